/*
 * Drives the password login screen against the test server through Robolectric. A malformed number
 * and a wrong password are rejected, then the right password logs in and closes the login flow. It
 * also checks that a second account replaces the stored user, that registering from this screen
 * counts as a login, and that the login button tracks whether both fields are filled.
 */
package cn.com.calbedor.travel.module.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.model.db.TravelDBHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginWithPasswdActivityTest extends ServerTestCase {

    @Test
    public void logsInEachAccountWithItsPassword() throws Exception {
        LoginWithVerifiCodeActivity login = Robolectric.setupActivity(LoginWithVerifiCodeActivity.class);
        click(login, R.id.txt_login_with_passwd);
        // Peeking leaves the intent queued. The intent is kept so the password screen's result can
        // later be handed back to the code login screen that started it.
        Intent started = shadowOf(login).peekNextStartedActivity();
        LoginWithPasswdActivity screen = next(login, LoginWithPasswdActivity.class);

        // The number has eleven digits but starts with 2, so it fails the format check even though
        // the password is right for that account.
        type(screen, R.id.edt_phone_num, "23800000002");
        type(screen, R.id.edt_passwd, "abc123");
        click(screen, R.id.btn_login);
        waitForToast("手机号格式不正确");

        // This is the right number with the last password character changed, so the toast comes
        // from the password check.
        type(screen, R.id.edt_phone_num, "13800000002");
        type(screen, R.id.edt_passwd, "abc124");
        click(screen, R.id.btn_login);
        waitForToast("密码错误");

        // Only the password is retyped, because the phone field still holds the number typed
        // before.
        type(screen, R.id.edt_passwd, "abc123");
        click(screen, R.id.btn_login);
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The saved user is the account just logged in: the number ending in 2 is user 2.
        assertEquals(2, TravelDBHelper.newInstance(screen).queryUser().getuId());
        // Handing RESULT_OK back makes the code screen finish too, so a password login closes the
        // whole login flow.
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());

        // A second login by another account overwrites the stored user, which is why its name is
        // read back.
        LoginWithPasswdActivity other = logIn("13800000001", "abc123");
        waitFor(other::isFinishing);
        assertEquals("小旅", TravelDBHelper.newInstance(other).queryUser().getUserName());
    }

    @Test
    public void registeringFromHereCountsAsLoggedIn() {
        LoginWithPasswdActivity screen = Robolectric.setupActivity(LoginWithPasswdActivity.class);
        click(screen, R.id.txt_register);
        // getNextStartedActivity removes the registration intent from the queue and hands it to
        // receiveResult.
        Intent register = shadowOf(screen).getNextStartedActivity();
        // An OK result from registration is passed on as this screen's own OK result.
        shadowOf(screen).receiveResult(register, Activity.RESULT_OK, null);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void clearingThePasswordDisablesLogin() {
        LoginWithPasswdActivity screen = Robolectric.setupActivity(LoginWithPasswdActivity.class);
        // With both fields filled the button is enabled; emptying the password alone disables it
        // again.
        type(screen, R.id.edt_phone_num, "13800000002");
        type(screen, R.id.edt_passwd, "abc123");
        assertTrue(screen.findViewById(R.id.btn_login).isEnabled());
        type(screen, R.id.edt_passwd, "");
        assertFalse(screen.findViewById(R.id.btn_login).isEnabled());
    }
}
