/*
 * Checks the screen that lists the logged-in user's own comments. Comments are seeded straight
 * into the server store with CommentActivityTest's helpers. The first test covers a reply to a
 * comment and a comment on a note, the screen each one opens, and editing a comment through
 * SendCommentActivity, with the edited text going back to the list as an activity result. The
 * second test checks that a second page of results is appended below the first.
 */
package cn.com.calbedor.travel.module.usercenter;

import static cn.com.calbedor.travel.module.recommend.CommentActivityTest.comment;
import static cn.com.calbedor.travel.module.recommend.CommentActivityTest.note;
import static org.junit.Assert.assertEquals;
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
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;
import cn.com.calbedor.travel.module.recommend.CommentActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class MyCommentsActivityTest extends ServerTestCase {

    @Test
    public void listsOpensAndEditsTheUsersComments() throws Exception {
        String tId = note(server.store);
        // User 2 comments on the note (kind 0). User 1's question is then answered by user 2 with
        // kind 2, aimed at the comment id rather than the note, so the list for user 2 has exactly
        // two rows.
        String first = comment(server.store, 2, 0, tId, "去过三次了");
        String answered = comment(server.store, 1, 0, tId, "哪个季节最好？");
        comment(server.store, 2, 2, answered, "春天");
        waitFor(logIn("13800000002", "abc123")::isFinishing);
        MyCommentsActivity mine = Robolectric.setupActivity(MyCommentsActivity.class);
        waitFor(() -> list(mine, R.id.list_mine_comments).getAdapter().getCount() == 2);
        waitFor(() -> "评论（2）".equals(((TextView) mine.findViewById(R.id.txt_titlebar_title)).getText().toString()));

        // Newest first: the later reply is row 0, and the earlier comment on the note is row 1.
        View reply = row(list(mine, R.id.list_mine_comments), 0);
        assertEquals("小旅的评论", text(reply, R.id.user_name_tv));
        reply.findViewById(R.id.root_layout).performClick();
        Intent thread = shadowOf(mine).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals(answered, thread.getStringExtra("objId"));
        // A reply opens the comment thread of its target, passing the answered comment's id with
        // objType 2 and uId 2.
        assertEquals(2, thread.getIntExtra("objType", 0));
        assertEquals(2, thread.getIntExtra("uId", 0));

        View onNote = row(list(mine, R.id.list_mine_comments), 1);
        assertEquals("小旅的游记", text(onNote, R.id.user_name_tv));
        onNote.findViewById(R.id.root_layout).performClick();
        Intent read = shadowOf(mine).getNextStartedActivity();
        assertEquals(TravelNoteDetailActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(90, read.getIntExtra("tId", 0));

        onNote.findViewById(R.id.text_modify_comment).performClick();
        // peek leaves the intent queued, so next can still build the editor from it. The same
        // intent is kept so the result can be delivered against it at the end.
        Intent edit = shadowOf(mine).peekNextStartedActivity();
        SendCommentActivity send = next(mine, SendCommentActivity.class);
        assertEquals("去过三次了", ((TextView) send.findViewById(R.id.edt_content)).getText().toString());
        type(send, R.id.edt_content, "去过三次了，人太多");
        // Saving takes two clicks: send_comment_step first, then the bottom button.
        click(send, R.id.send_comment_step);
        click(send, R.id.txt_page_bottom);
        waitForToast("修改成功");
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        // The result is passed back by hand, and the row then shows the new text and makes
        // text_hate_name visible.
        shadowOf(mine).receiveResult(edit, Activity.RESULT_OK, shadowOf(send).getResultIntent());
        View edited = row(list(mine, R.id.list_mine_comments), 1);
        assertEquals("去过三次了，人太多", text(edited, R.id.text_content_tv));
        assertEquals(View.VISIBLE, edited.findViewById(R.id.text_hate_name).getVisibility());
        // On the server, the edited comment's action field must read 2 and its content must hold
        // the new text.
        assertEquals(2, server.store.find("comments", "cid", first).get("action").getAsInt());
        assertEquals("去过三次了，人太多", server.store.find("comments", "cid", first).get("content").getAsString());
    }

    @Test
    public void theSecondPageFollowsTheFirst() throws Exception {
        String tId = note(server.store);
        for (int i = 1; i <= 25; i++) {
            // Twenty-five comments give a full first page of twenty and a second page of five.
            comment(server.store, 2, 0, tId, "第" + i + "条");
        }
        waitFor(logIn("13800000002", "abc123")::isFinishing);
        MyCommentsActivity mine = Robolectric.setupActivity(MyCommentsActivity.class);
        // The refresh listener is called with page 2 directly, instead of a pull gesture.
        waitFor(() -> list(mine, R.id.list_mine_comments).getAdapter().getCount() == 20);
        ((PullToRefreshListView) mine.findViewById(R.id.list_mine_comments)).getOnRefreshListener().onRefresh(2);
        // the page that has come in changes the shown list only on the UI thread, with its notify
        Thread.sleep(1000);
        // After the sleep the adapter still reports twenty, so the new page is not counted until
        // the UI-thread update runs.
        assertEquals(20, list(mine, R.id.list_mine_comments).getAdapter().getCount());
        waitFor(() -> list(mine, R.id.list_mine_comments).getAdapter().getCount() == 25);
        // The oldest comment ends up last, at index 24, after both pages are joined.
        assertEquals("第1条", text(row(list(mine, R.id.list_mine_comments), 24), R.id.text_content_tv));
    }
}
