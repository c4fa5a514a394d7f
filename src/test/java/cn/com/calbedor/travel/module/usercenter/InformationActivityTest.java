/*
 * Tests the message centre's unread counts and the system notices list. The only helper replaces a
 * store collection's seeded items with one JSON item, so counts depend only on what a test adds.
 * The test adds a comment, a like and a favorite by user 2 on a note and then checks each badge.
 * It opens the newest notice, checks that it is marked read in the list and in the store, and
 * follows the link in its text to a travel note.
 */
package cn.com.calbedor.travel.module.usercenter;

import static cn.com.calbedor.travel.module.recommend.CommentActivityTest.comment;
import static cn.com.calbedor.travel.module.recommend.CommentActivityTest.note;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;
import cn.com.calbedor.travel.stub.Store;

@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest extends ServerTestCase {

    /** Drops the seeded items of a collection and adds the given one (JSON) instead. */
    static void only(Store store, String name, String json) {
        while (store.list(name).size() > 0) {
            store.list(name).remove(0);
        }
        store.list(name).add(JsonParser.parseString(json));
    }

    @Test
    public void countsWhatIsUnreadThenListsOpensAndMarksANotice() throws Exception {
        String tId = note(server.store);
        comment(server.store, 2, 0, tId, "拍得真美");
        only(server.store, "likes", "{objType: 0, objId: '" + tId + "', uId: 2, action: 1}");
        only(server.store, "favorites", "{objType: 0, objId: '" + tId + "', uId: 2, createTime: '2017-06-01 09:00:00'}");
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        InformationActivity info = Robolectric.setupActivity(InformationActivity.class);
        // The first badge becoming visible is taken as the counts having arrived.
        waitFor(() -> info.findViewById(R.id.text_notice_red_num).getVisibility() == View.VISIBLE);
        int[] badges = {R.id.text_notice_red_num, R.id.text_comment_red_num, R.id.text_like_red_num, R.id.text_collect_red_num};
        // Badges and counts are parallel arrays: notices 2, and one each for comments, likes and
        // favorites.
        String[] counts = {"2", "1", "1", "1"};
        for (int i = 0; i < 4; i++) {
            assertEquals(counts[i], ((TextView) info.findViewById(badges[i])).getText().toString());
        }

        click(info, R.id.rlt_system_notice);
        NotificationActivity notices = next(info, NotificationActivity.class);
        waitFor(() -> list(notices, R.id.list_notification).getAdapter().getCount() == 2);
        View newest = row(list(notices, R.id.list_notification), 0);
        assertEquals("旅行小助手", text(newest, R.id.text_name));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.img_red_spot).getVisibility());
        newest.findViewById(R.id.llt_layout).performClick();
        NotificationDetailActivity detail = next(notices, NotificationDetailActivity.class);
        // The red spot must clear in the list once the notice is opened.
        waitFor(() -> row(list(notices, R.id.list_notification), 0).findViewById(R.id.img_red_spot).getVisibility() == View.GONE);
        // The store must record reader 1 first in the notice's readBy list.
        assertEquals(1, server.store.find("notices", "noticeId", "2").getAsJsonArray("readBy").get(0).getAsInt());

        TextView content = (TextView) detail.findViewById(R.id.text_detail_context);
        assertEquals("本周的精选游记已经更新，快去看看吧", content.getText().toString());
        Spanned linked = (Spanned) content.getText();
        // Calls the first ClickableSpan's onClick, as a tap on the linked text would, and expects
        // it to open note 1.
        linked.getSpans(0, linked.length(), ClickableSpan.class)[0].onClick(content);
        Intent read = shadowOf(detail).getNextStartedActivity();
        assertEquals(TravelNoteDetailActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(1, read.getIntExtra("tId", 0));
    }
}
