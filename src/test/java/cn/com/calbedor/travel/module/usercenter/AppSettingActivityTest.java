/*
 * Tests the app settings screen for a logged-in user. Each of the three text entries must open
 * CommonTextActivity with content that starts with its title. The password change goes through
 * CheckMobileNumberActivity and then UpdatePasswordActivity, rejecting a wrong code and a
 * too-short password before accepting valid input. The result is handed back by hand so the check
 * screen can finish; afterwards the new password must log in, the second account must be
 * unaffected, and logging out must clear the stored user and hide the password entry.
 */
package cn.com.calbedor.travel.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.model.db.TravelDBHelper;

@RunWith(RobolectricTestRunner.class)
public class AppSettingActivityTest extends ServerTestCase {

    @Test
    public void showsTheTextsChangesThePasswordAndLogsOut() throws Exception {
        // The login screen finishing marks a completed login, so the wait is on isFinishing.
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        AppSettingActivity settings = Robolectric.setupActivity(AppSettingActivity.class);
        // Entries and titles are parallel arrays: index i of one belongs to index i of the other.
        int[] entries = {R.id.txt_user_agreement, R.id.txt_function_introduce, R.id.txt_law_introduce};
        String[] titles = {"用户协议", "功能介绍", "法律声明"};
        for (int i = 0; i < 3; i++) {
            click(settings, entries[i]);
            CommonTextActivity text = next(settings, CommonTextActivity.class);
            assertTrue(((TextView) text.findViewById(R.id.txt_content)).getText().toString().startsWith(titles[i]));
        }

        click(settings, R.id.txt_update_passwd);
        CheckMobileNumberActivity check = next(settings, CheckMobileNumberActivity.class);
        type(check, R.id.edt_phone_num, "13800000001");
        click(check, R.id.btn_get_verfy_code);
        // "x" is a wrong code, which must be refused with a toast before the real one is tried.
        type(check, R.id.edt_verfy_code, "x");
        click(check, R.id.btn_next);
        waitForToast("验证码错误");
        // The code is read back from what the stub server sent for this number after the get-code
        // tap.
        String code = smsCode("13800000001");
        type(check, R.id.edt_verfy_code, code);
        click(check, R.id.btn_next);
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        // The intent is peeked, not taken, so it can be paired with the update screen's result
        // below.
        Intent started = shadowOf(check).peekNextStartedActivity();
        UpdatePasswordActivity update = next(check, UpdatePasswordActivity.class);
        type(update, R.id.edt_passwd, "xyz");
        type(update, R.id.edt_passwd_comfirm, "xyz");
        click(update, R.id.btn_finish);
        // "xyz" has three characters, below the minimum of four named in the toast.
        waitForToast("密码应为4-16位字母或数字");
        type(update, R.id.edt_passwd, "xyz789");
        type(update, R.id.edt_passwd_comfirm, "xyz789");
        click(update, R.id.btn_finish);
        waitFor(update::isFinishing);
        // The update screen's result code is delivered to the check screen, which must finish on
        // it.
        shadowOf(check).receiveResult(started, shadowOf(update).getResultCode(), null);
        assertTrue(check.isFinishing());

        // the new password logs this account in, the other account keeps its own
        waitFor(logIn("13800000001", "xyz789")::isFinishing);
        waitFor(logIn("13800000002", "abc123")::isFinishing);

        click(settings, R.id.btn_logout);
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // Logout must leave no stored user in the local database.
        assertFalse(TravelDBHelper.newInstance(settings).isUserExit());
        AppSettingActivity loggedOut = Robolectric.setupActivity(AppSettingActivity.class);
        // Opened again while logged out, the settings screen hides the password entry.
        assertEquals(View.GONE, loggedOut.findViewById(R.id.txt_update_passwd).getVisibility());
    }
}
