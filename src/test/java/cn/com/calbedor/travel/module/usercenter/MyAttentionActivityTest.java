/*
 * Tests the followed-users lists. me follows other and other follows third. In
 * MyAttentionActivity, tapping a row opens that user's page, and the follow button unfollows,
 * emptying the list and the stored follows. From other's centre, OthersAttentionActivity lists his
 * follows, and its follow button lets the logged-in user follow third, flipping the label and
 * storing the follow.
 */
package cn.com.calbedor.travel.module.usercenter;

import static cn.com.calbedor.travel.module.usercenter.UserCenterData.follow;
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

@RunWith(RobolectricTestRunner.class)
public class MyAttentionActivityTest extends ServerTestCase {

    @Test
    public void listsWhomAUserFollowsAndFollowsOrUnfollowsFromTheList() throws Exception {
        int me = user(server, "13900000001", "看客");
        int other = user(server, "13900000002", "行者");
        int third = user(server, "13900000003", "山人");
        follow(server, me, other);
        follow(server, other, third);
        waitFor(logIn("13900000001", "abc123")::isFinishing);

        MyAttentionActivity mine = Robolectric.setupActivity(MyAttentionActivity.class);
        // Only other is followed by me, so exactly one row.
        waitFor(() -> list(mine, R.id.list_mine_attention).getAdapter().getCount() == 1);
        View row = row(mine.findViewById(R.id.list_mine_attention), 0);
        assertEquals("行者", text(row, R.id.txt_username));
        row.performClick();
        assertEquals(other, shadowOf(mine).getNextStartedActivity().getIntExtra("uId", 0));
        // Unfollowing the only entry leaves the list empty, so the empty layout shows and the
        // stored follows list has no items.
        row.findViewById(R.id.tv_btn_follow).performClick();
        waitFor(() -> mine.findViewById(R.id.rlt_layout_empty).getVisibility() == View.VISIBLE);
        assertEquals(0, server.store.find("users", "uId", String.valueOf(me)).getAsJsonArray("follows").size());

        // his follows, from the follow row of his centre
        OthersCenterActivity centre = Robolectric.buildActivity(OthersCenterActivity.class,
                new Intent().putExtra("uId", other)).setup().get();
        click(centre, R.id.rlt_follow);
        OthersAttentionActivity his = next(centre, OthersAttentionActivity.class);
        waitFor(() -> list(his, R.id.list_mine_attention).getAdapter().getCount() == 1);
        assertEquals("山人", text(row(his.findViewById(R.id.list_mine_attention), 0), R.id.txt_username));
        // me does not yet follow third, so the button reads "关注".
        assertEquals("关注", follows(his));
        row(his.findViewById(R.id.list_mine_attention), 0).findViewById(R.id.tv_btn_follow).performClick();
        waitFor(() -> "已关注".equals(follows(his)));
        // The follow is stored on the logged-in user, me, and not on the owner of the list.
        assertEquals(third, server.store.find("users", "uId", String.valueOf(me)).getAsJsonArray("follows").get(0).getAsInt());
    }

    /**
     * Reads the follow button label of the first row; both lists share the list id.
     */
    private static String follows(Activity screen) {
        return text(row(screen.findViewById(R.id.list_mine_attention), 0), R.id.tv_btn_follow);
    }
}
