/*
 * Checks the list of comments other users left on the logged-in user's content. User 1 owns the
 * note: their own comment on it is left out, and user 2's comment is shown with an unread red
 * spot. The test then checks the reply intent, liking the comment, and opening the note. Opening
 * the note hides the spot and sets isRead to 1 in the server store.
 */
package cn.com.calbedor.travel.module.usercenter;

import static cn.com.calbedor.travel.module.recommend.CommentActivityTest.comment;
import static cn.com.calbedor.travel.module.recommend.CommentActivityTest.note;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.commonview.adapter.ReceiveCommentsAdapter;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class ReceiveCommentsActivityTest extends ServerTestCase {

    @Test
    public void listsRepliesLikesAndMarksReadWhatOthersWrote() throws Exception {
        String tId = note(server.store);
        // A comment by the note's own author must not appear among received comments, so the list
        // holds one row.
        comment(server.store, 1, 0, tId, "自己的不算");
        String cid = comment(server.store, 2, 0, tId, "求攻略");
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        ReceiveCommentsActivity received = Robolectric.setupActivity(ReceiveCommentsActivity.class);
        waitFor(() -> list(received, R.id.list_receive_comments).getAdapter().getCount() == 1);
        View row = row(list(received, R.id.list_receive_comments), 0);
        assertEquals("阿行", text(row, R.id.text_name));
        assertEquals("求攻略", text(row, R.id.text_content_tv));
        assertEquals("小旅的游记", text(row, R.id.user_name_tv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_red_spot).getVisibility());

        row.findViewById(R.id.comment_Iv).performClick();
        Intent reply = shadowOf(received).getNextStartedActivity();
        assertEquals(SendCommentActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(cid, reply.getStringExtra("objId"));
        // The reply targets the comment (objType 2) and carries the note's id and kind as jump
        // extras.
        assertEquals(2, reply.getIntExtra("objType", 0));
        assertEquals(tId, reply.getStringExtra("comment_jump_id"));
        // The default of -1 makes a missing extra fail, rather than pass as 0.
        assertEquals(0, reply.getIntExtra("comment_jump_type", -1));

        row.findViewById(R.id.normal_Iv).performClick();
        ReceiveCommentsAdapter adapter = (ReceiveCommentsAdapter) list(received, R.id.list_receive_comments).getAdapter();
        // The like is checked in the adapter's data rather than in the row view.
        waitFor(() -> adapter.getData().get(0).getIsLike() == 1);

        row.findViewById(R.id.root_layout).performClick();
        Intent read = shadowOf(received).getNextStartedActivity();
        assertEquals(TravelNoteDetailActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(90, read.getIntExtra("tId", 0));
        // The spot is looked up on a freshly fetched row, since the list rebinds after marking the
        // comment read.
        waitFor(() -> row(list(received, R.id.list_receive_comments), 0).findViewById(R.id.img_red_spot).getVisibility() == View.GONE);
        assertEquals(1, server.store.find("comments", "cid", cid).get("isRead").getAsInt());
    }
}
