/*
 * Drives the list of another user's topics: it shows user 2's two topics and checks like, collect,
 * comment and open on the first one. Like and collect are checked in the adapter's data and in the
 * server store, while comment and open are checked by their intents. The first topic's id is
 * expected to be "1003".
 */
package cn.com.calbedor.travel.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.commonview.adapter.OthersCircleAdapter;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.module.circle.TopicDetailActivity;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;

@RunWith(RobolectricTestRunner.class)
public class OthersCircleActivityTest extends ServerTestCase {

    @Test
    public void listsAnotherUsersTopicsToLikeCollectCommentAndOpen() throws Exception {
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        OthersCircleActivity others = Robolectric.buildActivity(OthersCircleActivity.class,
                new Intent().putExtra("othercircleId", 2)).setup().get();
        ListView rows = ((PullToRefreshListView) others.findViewById(R.id.list_mine_circle)).getRefreshableView();
        TextView title = others.findViewById(R.id.txt_titlebar_title);
        // Both the row count and the title total must reach two before the rows are used.
        waitFor(() -> rows.getAdapter().getCount() == 2 && "TA的帖子（2）".equals(title.getText().toString()));
        OthersCircleAdapter adapter = (OthersCircleAdapter) rows.getAdapter();
        // The row is built straight from the adapter for position 0, so its clicks act on the
        // first topic.
        View row = adapter.getView(0, null, rows);

        row.findViewById(R.id.img_normal).performClick();
        // The like is awaited in the adapter's data, since the row view itself is not checked.
        waitFor(() -> adapter.getData().get(0).getIsLike() == 1);
        assertEquals("1003", server.store.list("likes").get(0).getAsJsonObject().get("objId").getAsString());
        row.findViewById(R.id.img_collection).performClick();
        waitFor(() -> adapter.getData().get(0).getIsCollect() == 1);
        // Collecting adds exactly one favourite to the server store.
        assertEquals(1, server.store.list("favorites").size());

        row.findViewById(R.id.img_comment).performClick();
        Intent comment = shadowOf(others).getNextStartedActivity();
        assertEquals(SendCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("1003", comment.getStringExtra("objId"));
        // llt_layout is the row body; clicking it opens the topic detail, where img_comment opened
        // the comment editor.
        row.findViewById(R.id.llt_layout).performClick();
        Intent open = shadowOf(others).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1003", open.getStringExtra("topicId"));
    }
}
