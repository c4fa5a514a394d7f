/*
 * Logs in with an SMS code against the test server. A malformed number gets no code, and a wrong
 * code is rejected. The real code finishes the screen with RESULT_OK, stores the user and
 * broadcasts the login. A second account on a fresh screen proves that each login broadcasts once
 * and replaces the stored user.
 */
package cn.com.calbedor.travel.module.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.model.db.TravelDBHelper;

@RunWith(RobolectricTestRunner.class)
public class LoginWithVerifiCodeActivityTest extends ServerTestCase {

    @Test
    public void logsInEachAccountWithTheCodeSentToIt() throws Exception {
        // Counts the local "action_user_login" broadcasts, one for each successful login.
        AtomicInteger logins = new AtomicInteger();
        LoginWithVerifiCodeActivity screen = Robolectric.setupActivity(LoginWithVerifiCodeActivity.class);
        // The receiver is registered through the screen's LocalBroadcastManager, so the test sees
        // the broadcast that a login sends.
        LocalBroadcastManager.getInstance(screen).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logins.incrementAndGet();
            }
        }, new IntentFilter("action_user_login"));

        // Ten digits, one short, so the number is rejected before any code is sent.
        type(screen, R.id.edt_phone_num, "1380000001");
        click(screen, R.id.btn_get_verfy_code);
        waitForToast("手机号格式不正确");

        type(screen, R.id.edt_phone_num, "13800000001");
        click(screen, R.id.btn_get_verfy_code);
        // smsCode reads the code the server issued for this number.
        String code = smsCode("13800000001");
        // This keeps the first five characters and swaps the sixth between '0' and '1', so the
        // entry never matches. For example, "482910" becomes "482911" and "482911" becomes
        // "482910".
        type(screen, R.id.edt_verfy_code, code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0'));
        click(screen, R.id.btn_login);
        waitForToast("验证码错误");

        type(screen, R.id.edt_verfy_code, code);
        click(screen, R.id.btn_login);
        // The test waits on the broadcast rather than on finishing, because the broadcast marks a
        // completed login.
        waitFor(() -> logins.get() == 1);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The number ending in 1 is user 1.
        assertEquals(1, TravelDBHelper.newInstance(screen).queryUser().getuId());

        // A fresh screen is used for the second account. The counter reaching 2 shows a second
        // broadcast.
        LoginWithVerifiCodeActivity other = Robolectric.setupActivity(LoginWithVerifiCodeActivity.class);
        type(other, R.id.edt_phone_num, "13800000002");
        click(other, R.id.btn_get_verfy_code);
        type(other, R.id.edt_verfy_code, smsCode("13800000002"));
        click(other, R.id.btn_login);
        waitFor(() -> logins.get() == 2);
        assertEquals("阿行", TravelDBHelper.newInstance(other).queryUser().getUserName());
    }
}
