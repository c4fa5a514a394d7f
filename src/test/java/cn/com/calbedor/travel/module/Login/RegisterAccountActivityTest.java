/*
 * Walks the registration screen opened from the code login screen. It covers the agreement link,
 * the code button's countdown, and refusal of a number already registered. It also covers the
 * password-confirmation check and a successful registration, which stores the new user. Handing
 * the OK result back closes the login screen as logged in, and the new password is then used to
 * log in.
 */
package cn.com.calbedor.travel.module.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.usercenter.CommonTextActivity;

@RunWith(RobolectricTestRunner.class)
public class RegisterAccountActivityTest extends ServerTestCase {

    @Test
    public void registersANewNumberAndTheLoginScreenClosesLoggedIn() throws Exception {
        LoginWithVerifiCodeActivity login = Robolectric.setupActivity(LoginWithVerifiCodeActivity.class);
        click(login, R.id.txt_register);
        // The intent-for-result is peeked rather than taken, and it is kept so the registration
        // result can be delivered to the login screen at the end.
        IntentForResult started = shadowOf(login).peekNextStartedActivityForResult();
        RegisterAccountActivity register = next(login, RegisterAccountActivity.class);

        // The agreement link opens CommonTextActivity, whose text is expected to begin with the
        // agreement heading.
        click(register, R.id.txt_user_agreement);
        CommonTextActivity agreement = next(register, CommonTextActivity.class);
        assertTrue(((TextView) agreement.findViewById(R.id.txt_content)).getText().toString().startsWith("用户协议"));

        // This number is already registered. The button still disables and counts down before the
        // server's refusal shows as a toast.
        type(register, R.id.edt_phone_num, "13800000001");
        click(register, R.id.btn_get_verfy_code);
        Button codeButton = register.findViewById(R.id.btn_get_verfy_code);
        assertFalse(codeButton.isEnabled());
        // The countdown starts at sixty seconds.
        waitFor(() -> codeButton.getText().toString().equals("60秒后重新获取"));
        waitForToast("该手机号已注册");

        // The number is unregistered, so a code is issued and read back from the server.
        type(register, R.id.edt_phone_num, "13900000003");
        click(register, R.id.btn_get_verfy_code);
        type(register, R.id.edt_verfy_code, smsCode("13900000003"));
        type(register, R.id.edt_passwd, "abc123");
        // The confirmation is one character short, so registration stops at the mismatch check.
        type(register, R.id.edt_passwd_comfirm, "abc12");
        click(register, R.id.btn_register);
        waitForToast("两次输入的密码不一致");

        type(register, R.id.edt_passwd_comfirm, "abc123");
        click(register, R.id.btn_register);
        waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        // A successful registration stores the new number as the current user.
        assertEquals("13900000003", TravelDBHelper.newInstance(register).queryUser().getMobileNum());

        // Receiving OK finishes the login screen with OK as well, so registering from login counts
        // as logging in.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());

        // the password registered here logs in
        LoginWithPasswdActivity again = logIn("13900000003", "abc123");
        waitFor(again::isFinishing);
    }
}
