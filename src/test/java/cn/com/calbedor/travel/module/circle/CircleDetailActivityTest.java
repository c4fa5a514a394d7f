/*
 * Opens a circle's detail screen as user 2. It checks the title, the member and topic counts, and
 * both topic lists. It then joins the circle on two screens and leaves it, reading the counts back
 * after header refreshes and the member list stored on the server. Last, it checks what the
 * publish button sends to the topic editor.
 */
package cn.com.calbedor.travel.module.circle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshScrollView;
import cn.com.calbedor.travel.module.editor.PublishTopicActivity;

@RunWith(RobolectricTestRunner.class)
public class CircleDetailActivityTest extends ServerTestCase {

    @Test
    public void showsTheCircleCountsJoinsAndOpensPublishing() throws Exception {
        // Joining needs a logged-in user, so the login finishes before the circle opens.
        waitFor(logIn("13800000002", "abc123")::isFinishing);
        // The title is built from the circleName extra.
        CircleDetailActivity detail = Robolectric.buildActivity(CircleDetailActivity.class,
                new Intent().putExtra("circleId", "101").putExtra("circleName", "自驾")).setup().get();
        // The count line and both lists load separately, so the wait covers all three: two newest
        // topics and at least one wonderful topic.
        waitFor(() -> detail.findViewById(R.id.tv_count_info) != null && list(detail, R.id.ptr_newest_list).getAdapter().getCount() == 2
                && list(detail, R.id.ptr_wonderful_list).getAdapter().getCount() > 0);
        assertEquals("自驾圈子", text(detail, R.id.txt_titlebar_title));
        // Zero members and two topics before anyone joins.
        assertEquals("0成员 · 2帖子", text(detail, R.id.tv_count_info));
        assertEquals(1, list(detail, R.id.ptr_wonderful_list).getAdapter().getCount());

        // a second screen still offers to join: joining there again counts once
        CircleDetailActivity other = Robolectric.buildActivity(CircleDetailActivity.class,
                new Intent().putExtra("circleId", "101")).setup().get();
        // The second screen is opened before the first one joins, so it still shows the join
        // button.
        waitFor(() -> other.findViewById(R.id.tv_header_join) != null);
        detail.findViewById(R.id.tv_header_join).performClick();
        waitFor(() -> "已加入".equals(text(detail, R.id.tv_header_join)));
        // Joining again from the stale screen still shows "joined". The refreshed count of one
        // member shows the server did not add user 2 twice.
        other.findViewById(R.id.tv_header_join).performClick();
        waitFor(() -> "已加入".equals(text(other, R.id.tv_header_join)));
        PullToRefreshScrollView header = detail.findViewById(R.id.sv_circle);
        // onRefresh(1) pulls the header down, which reloads the counts.
        header.getOnRefreshListener().onRefresh(1);
        waitFor(() -> "1成员 · 2帖子".equals(text(detail, R.id.tv_count_info)));
        // Clicking "joined" asks for confirmation; dialog_btnb confirms leaving.
        detail.findViewById(R.id.tv_header_join).performClick();
        dialogButton(R.id.dialog_btnb);
        waitFor(() -> "加入".equals(text(detail, R.id.tv_header_join)));
        header.getOnRefreshListener().onRefresh(1);
        waitFor(() -> "0成员 · 2帖子".equals(text(detail, R.id.tv_count_info)));
        // After leaving, the circle's stored member list is empty.
        assertEquals("[]", server.store.find("circles", "circleId", "101").get("members").toString());

        // The publish button starts the topic editor with topic_type 1 and the circle id as the
        // source.
        detail.findViewById(R.id.tv_topic_publish).performClick();
        Intent publish = shadowOf(detail).getNextStartedActivity();
        assertEquals(PublishTopicActivity.class.getName(), publish.getComponent().getClassName());
        assertEquals(1, publish.getIntExtra("topic_type", 0));
        assertEquals("101", publish.getStringExtra("source"));
    }
}
