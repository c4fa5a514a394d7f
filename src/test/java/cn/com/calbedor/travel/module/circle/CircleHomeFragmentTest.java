/*
 * Shows the circle tab of the home screen against the test server. It loads the circle cards, the
 * newest list and the wonderful list. The join button on a card sends a logged-out user to login
 * and lets a logged-in user join and leave. The second test pages the wonderful list, shows that a
 * header pull resets it to its first page, and checks that a like reply marks only the list it was
 * sent from.
 */
package cn.com.calbedor.travel.module.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.commonview.adapter.CircleAdapter;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshScrollView;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.home.HomeActivity;

@RunWith(RobolectricTestRunner.class)
public class CircleHomeFragmentTest extends ServerTestCase {

    /**
     * Index 2 of key_homepage_index selects the circle tab.
     */
    private static HomeActivity openCircleTab() {
        return Robolectric.buildActivity(HomeActivity.class, new Intent().putExtra("key_homepage_index", 2)).setup().get();
    }

    @Test
    public void showsCirclesAndTopicsJoinsAndLeaves() throws Exception {
        HomeActivity home = openCircleTab();
        // One card per circle; three circles are expected.
        LinearLayout cards = home.findViewById(R.id.ll_info_card);
        // the circles' topics and the travel notes' stamps, newest first
        CircleAdapter wonderful = (CircleAdapter) list(home, R.id.ptr_wonderful_list).getAdapter();
        // Cards and lists fill independently, so the wait covers three cards, eight newest topics
        // and four wonderful items together.
        waitFor(() -> cards.getChildCount() == 3 && list(home, R.id.ptr_newest_list).getAdapter().getCount() == 8
                && wonderful.getCount() == 4);
        // Each row shows its title followed by the title of the place it comes from.
        assertEquals("乌镇西栅 江南古镇慢时光", wonderful.getItem(0).getTitle() + " " + wonderful.getItem(0).getFromTitle());
        assertEquals("西湖日落机位 摄影", wonderful.getItem(1).getTitle() + " " + wonderful.getItem(1).getFromTitle());
        // The third card is circle 103, as the stored member list checked below shows.
        TextView food = cards.getChildAt(2).findViewById(R.id.tv_circle_join);
        // With no user logged in, the join click opens the code login screen instead of joining.
        food.performClick();
        assertEquals(LoginWithVerifiCodeActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        waitFor(logIn("13800000001", "abc123")::isFinishing);
        // After login, the same click joins, and user 1 is stored as a member of circle 103.
        food.performClick();
        waitForToast("加入成功");
        assertEquals("已加入", food.getText().toString());
        assertEquals("[1]", server.store.find("circles", "circleId", "103").get("members").toString());
        // Clicking "joined" asks for confirmation; dialog_btnb confirms leaving and empties the
        // member list.
        food.performClick();
        dialogButton(R.id.dialog_btnb);
        waitFor(() -> "加入".equals(food.getText().toString()));
        assertEquals("[]", server.store.find("circles", "circleId", "103").get("members").toString());
    }

    @Test
    public void pullDownReloadsTheFirstPageAndALikeMarksItsOwnList() throws Exception {
        // This adds twenty wonderful topics in circle 102, days 10 to 29. They are newer than the
        // seeded ones, so they fill the first page, and the total becomes 24.
        for (int i = 10; i < 30; i++) {
            server.store.add("topics", "topicId", JsonParser.parseString("{uId: 2, source: '102', title: '帖子" + i
                    + "', createTime: '2017-07-" + i + " 10:00:00', isWonderful: 1, viewCount: 0}").getAsJsonObject());
        }
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        HomeActivity home = openCircleTab();
        CircleAdapter wonderful = (CircleAdapter) list(home, R.id.ptr_wonderful_list).getAdapter();
        // Both lists stop at twenty, the size of a first page.
        waitFor(() -> wonderful.getCount() == 20 && list(home, R.id.ptr_newest_list).getAdapter().getCount() == 20);
        ((PullToRefreshListView) home.findViewById(R.id.ptr_wonderful_list)).getOnRefreshListener().onRefresh(2);
        // Loading page 2 appends the remaining four: 20 + 4 = 24.
        waitFor(() -> wonderful.getCount() == 24);
        ((PullToRefreshScrollView) home.findViewById(R.id.sv_circle)).getOnRefreshListener().onRefresh(1);
        // A header pull reloads only the first page, so the list drops back to twenty instead of
        // keeping the appended rows.
        waitFor(() -> wonderful.getCount() == 20);

        // the reply comes after the newest tab is shown: it still marks the wonderful row
        wonderful.getView(0, null, null).findViewById(R.id.normal_Iv).performClick();
        // The newest tab is shown before the like reply arrives.
        home.findViewById(R.id.rl_refresh_newest).performClick();
        // The like still lands on the wonderful row that was clicked.
        waitFor(() -> wonderful.getItem(0).getIsLike() == 1);
        // Newest row 0 stays unliked even though the like went to a topic, because the mark is
        // applied only to the list that sent the like.
        assertEquals(0, ((CircleAdapter) list(home, R.id.ptr_newest_list).getAdapter()).getItem(0).getIsLike());
        // The stored like records the topic id, objType 4 and user 1.
        JsonObject like = server.store.list("likes").get(0).getAsJsonObject();
        assertEquals(wonderful.getItem(0).getTopicId(), like.get("objId").getAsString());
        assertTrue(like.get("objType").getAsInt() == 4 && like.get("uId").getAsInt() == 1);
    }
}
