/*
 * Tests the user's own topic list. It adds 20 topics for user 2 on top of the 2 the title count
 * shows were already stored, and pages through them 20 then 22. It then edits one topic through
 * PublishTopicActivity and checks the new content both in the store and in the list's adapter
 * after the result is handed back.
 */
package cn.com.calbedor.travel.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.commonview.adapter.MyCircleAdapter;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.module.editor.PublishTopicActivity;

@RunWith(RobolectricTestRunner.class)
public class MyCircleActivityTest extends ServerTestCase {

    @Test
    public void pagesThroughOwnTopicsAndEditsOne() throws Exception {
        // i runs from 10 to 29, so every day of month in the times has two digits, and each topic
        // is a day later than the one before.
        for (int i = 10; i < 30; i++) {
            server.store.add("topics", "topicId", JsonParser.parseString("{uId: 2, source: '102', title: '帖子" + i
                    + "', createTime: '2017-07-" + i + " 10:00:00', isWonderful: 0, viewCount: 0}").getAsJsonObject());
        }
        waitFor(logIn("13800000002", "abc123")::isFinishing);
        MyCircleActivity mine = Robolectric.setupActivity(MyCircleActivity.class);
        PullToRefreshListView list = mine.findViewById(R.id.list_mine_circle);
        ListView rows = list.getRefreshableView();
        TextView title = mine.findViewById(R.id.txt_titlebar_title);
        // Both conditions are waited on together, because the list and the title count can arrive
        // at different times.
        waitFor(() -> rows.getAdapter().getCount() == 20 && "我的帖子（22）".equals(title.getText().toString()));
        // The listener is called directly to load the second page, which adds the remaining 2
        // topics.
        list.getOnRefreshListener().onRefresh(2);
        waitFor(() -> rows.getAdapter().getCount() == 22);
        MyCircleAdapter adapter = (MyCircleAdapter) rows.getAdapter();
        // Row 20 is the first of the two earlier topics, placed after all 20 newer ones.
        assertEquals("新手自驾要带什么", adapter.getData().get(20).getTitle());

        // A view is built from the adapter for position 20, because the row may not be laid out on
        // screen.
        adapter.getView(20, null, rows).findViewById(R.id.txt_modify).performClick();
        // Peeked so the intent can be paired with the editor's result below.
        Intent started = shadowOf(mine).peekNextStartedActivity();
        PublishTopicActivity edit = next(mine, PublishTopicActivity.class);
        assertEquals("编辑帖子", ((TextView) edit.findViewById(R.id.txt_titlebar_title)).getText().toString());
        assertEquals("新手自驾要带什么", ((TextView) edit.findViewById(R.id.publish_topic_edt_title)).getText().toString());
        type(edit, R.id.publish_topic_edt_content, "备胎、拖车绳和急救包。");
        click(edit, R.id.txt_page_bottom);
        waitFor(edit::isFinishing);
        // The test expects the edited topic to be stored under id "1003".
        assertEquals("备胎、拖车绳和急救包。", server.store.find("topics", "topicId", "1003").get("content").getAsString());
        // The editor's result code and intent are delivered to the list, which must update its row
        // with the new content.
        shadowOf(mine).receiveResult(started, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertEquals("备胎、拖车绳和急救包。", adapter.getData().get(20).getContent());
    }
}
