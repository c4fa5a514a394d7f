/*
 * Tests the comment screen for a note and for a stamp. commentOn logs in as the second test user
 * and opens SendCommentActivity with the object's id and type, and with key_comment_type set to 1.
 * A sensitive word must raise a dialog and store no comment. A like with no text must be stored as
 * a like and then open CommentActivity for the same object. Whitespace-only text must leave the
 * send button disabled and store nothing.
 */
package cn.com.calbedor.travel.module.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.commonview.view.PageBottomButton;
import cn.com.calbedor.travel.module.recommend.CommentActivity;
import cn.com.calbedor.travel.module.recommend.CommentActivityTest;

@RunWith(RobolectricTestRunner.class)
public class SendCommentActivityTest extends ServerTestCase {

    private SendCommentActivity commentOn(int objType, String objId) throws InterruptedException {
        waitFor(logIn("13800000002", "abc123")::isFinishing);
        // In these tests objType 0 goes with a note id and objType 1 with a stamp id.
        Intent intent = new Intent().putExtra("objId", objId).putExtra("objType", objType).putExtra("key_comment_type", 1);
        return Robolectric.buildActivity(SendCommentActivity.class, intent).setup().get();
    }

    @Test
    public void aSensitiveWordIsShownAndNothingIsPublished() throws Exception {
        // CommentActivityTest.note supplies the id of a note present in the test store.
        SendCommentActivity send = commentOn(0, CommentActivityTest.note(server.store));
        type(send, R.id.edt_content, "楼下有人搞赌博");
        click(send, R.id.txt_page_bottom);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String title = ((TextView) dialog.getContentView().findViewById(R.id.dialog_title)).getText().toString();
        // Any tab-newline pair in the dialog title is stripped before comparing it with the
        // expected message.
        assertEquals("内容包含敏感词<赌博>，请修改后再提交", title.replace("\t\n", ""));
        assertFalse(send.isFinishing());
        assertNull(server.store.find("comments", "content", "楼下有人搞赌博"));
    }

    @Test
    public void aLikeWithoutWordsIsALikeAndLeadsToTheStampsComments() throws Exception {
        // Seeds a stamp with sId 90, so that objType 1 with objId 90 refers to an object that
        // exists.
        server.store.list("stamps").add(JsonParser.parseString("{sId: 90, tId: 90, uId: 1, title: '断桥'}"));
        SendCommentActivity send = commentOn(1, "90");
        click(send, R.id.send_comment_like);
        click(send, R.id.txt_page_bottom);
        waitFor(send::isFinishing);
        JsonObject like = server.store.find("likes", "objId", "90");
        // The like records the commenting user, id 2, and the object type taken from the intent.
        assertEquals(2, like.get("uId").getAsInt());
        assertEquals(1, like.get("objType").getAsInt());
        // After the like, the screen opens the comment list for the same object, carrying the same
        // id and type.
        Intent list = next(send, CommentActivity.class).getIntent();
        assertEquals("90", list.getStringExtra("objId"));
        assertEquals(1, list.getIntExtra("objType", 0));
    }

    @Test
    public void aBlankCommentPostsNothing() throws Exception {
        server.store.list("stamps").add(JsonParser.parseString("{sId: 90, tId: 90, uId: 1, title: '断桥'}"));
        SendCommentActivity send = commentOn(1, "90");
        type(send, R.id.edt_content, "   ");
        assertTrue(((PageBottomButton) send.findViewById(R.id.txt_page_bottom)).isDisabled());
        click(send, R.id.txt_page_bottom);
        // Waits real time for any network reply, then drains the main looper so that a late
        // callback would have run before the checks.
        Thread.sleep(500);
        shadowOf(send.getMainLooper()).idle();
        assertFalse(send.isFinishing());
        assertNull(server.store.find("likes", "objId", "90"));
    }
}
