/*
 * Tests the "mine" tab of HomeActivity, opened directly on the fourth tab. Users, notes, a
 * collection and a follow are built with UserCenterData. Logged out, the tab shows only a login
 * button. Logging in through the verification-code screen and then the password screen must fill
 * in the user's name and counts. After that, each entry of the tab must start its own screen.
 */
package cn.com.calbedor.travel.module.usercenter;

import static cn.com.calbedor.travel.module.usercenter.UserCenterData.collect;
import static cn.com.calbedor.travel.module.usercenter.UserCenterData.follow;
import static cn.com.calbedor.travel.module.usercenter.UserCenterData.note;
import static cn.com.calbedor.travel.module.usercenter.UserCenterData.user;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.module.Login.LoginWithPasswdActivity;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.editor.FeedBackActivity;
import cn.com.calbedor.travel.module.home.HomeActivity;
import cn.com.calbedor.travel.utils.constant.KeyConstants;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest extends ServerTestCase {

    @Test
    public void countsTheLoggedInUsersItemsAndOpensEachEntry() throws Exception {
        // user returns the new user's id, used to link the notes, collection and follow.
        int me = user(server, "13900000001", "看客");
        int other = user(server, "13900000002", "行者");
        note(server, me, "西湖一日");
        // The collected object is the second value of what note returns for the other user's note.
        collect(server, me, 1, note(server, other, "雪山")[1]);
        follow(server, me, other);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                new Intent().putExtra(KeyConstants.KEY_HOMEPAGE_INDEX, KeyConstants.KEY_HOMEPAGE_FOUR)).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_function).getVisibility());

        // logging in from the tab broadcasts the login, and the tab counts from the store
        click(home, R.id.ll_personal_info);
        LoginWithVerifiCodeActivity login = next(home, LoginWithVerifiCodeActivity.class);
        click(login, R.id.txt_login_with_passwd);
        // Peeked, so the same intent can carry the password screen's OK result back to the login
        // screen.
        Intent started = shadowOf(login).peekNextStartedActivity();
        LoginWithPasswdActivity passwd = next(login, LoginWithPasswdActivity.class);
        type(passwd, R.id.edt_phone_num, "13900000001");
        type(passwd, R.id.edt_passwd, "abc123");
        click(passwd, R.id.btn_login);
        waitFor(passwd::isFinishing);
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, null);
        // The travel count turning "1" marks that the counts have loaded; the other fields are
        // read after it.
        waitFor(() -> "1".equals(text(home, R.id.txt_travels_count)));
        assertEquals("看客", text(home, R.id.txt_username));
        assertEquals("1", text(home, R.id.txt_collection_count));
        assertEquals("1", text(home, R.id.txt_follow_count));
        // No comments were seeded, and the comment count stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.txt_comment_count).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btn_login).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_count_info).getVisibility());

        // entries and screens are parallel and must keep the same length and order. Each click's
        // started activity is taken off the queue, so the next check sees only its own.
        int[] entries = {R.id.rlt_travels, R.id.rlt_circle, R.id.rlt_footprint, R.id.rlt_collection, R.id.rlt_follow,
                R.id.rlt_message, R.id.rlt_comment, R.id.rlt_draft, R.id.rlt_setting, R.id.txt_titlebar_right_btn,
                R.id.ll_personal_info};
        Class<?>[] screens = {MyTravelNotesActivity.class, MyCircleActivity.class, MyFootPrintActivity.class,
                MyCollectionActivity.class, MyAttentionActivity.class, InformationActivity.class, MyCommentsActivity.class,
                MyDraftActivity.class, AppSettingActivity.class, FeedBackActivity.class, PersonalDataActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(home, entries[i]);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
