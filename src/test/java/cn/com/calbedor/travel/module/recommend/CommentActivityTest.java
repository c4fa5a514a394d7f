/*
 * Tests the comment list and the composer against the stub server's store. The static helper note
 * clears the seeded comments and adds note 90 owned by user 1; comment inserts one stored comment
 * and returns its cid. The private helper comments opens the list for an object type, an object id
 * and a viewing user. The tests log in, compose a comment with a picked picture, reply as the
 * note's owner, like a comment, page through 25 comments and list one stored without imgList,
 * waiting on each load.
 */
package cn.com.calbedor.travel.module.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.commonview.adapter.DragImagesAdapter;
import cn.com.calbedor.travel.commonview.view.DragGridView;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.ImageEntity;
import cn.com.calbedor.travel.module.editor.SelectImagesActivity;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;
import cn.com.calbedor.travel.stub.Store;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest extends ServerTestCase {

    /**
     * A note of user 1 ("小旅") apart from the seeded ones, added to the stub's store; returns its
     * tId. The seeded comments are dropped, so that the lists hold the test's own only.
     */
    public static String note(Store store) {
        // Removing from the head until the list is empty clears the store's own list in place
        // rather than replacing it.
        while (store.list("comments").size() > 0) {
            store.list("comments").remove(0);
        }
        // The tId is returned as a string because the screens take objId as a String extra.
        store.list("notes").add(JsonParser.parseString("{tId: 90, uId: 1, title: '西湖一日'}"));
        return "90";
    }

    /** A comment as the stub stores a published one; returns its cid. */
    public static String comment(Store store, int uId, int objType, String objId, String content) {
        // Fields shared by every test comment come from a fixed template, and the caller's values
        // are added on top. store.add is given the key name cid, and the returned object carries
        // the cid read back here.
        JsonObject comment = JsonParser.parseString("{action: 0, imgList: [], commentTime: '2017-06-01 08:00:00', floor: 1}")
                .getAsJsonObject();
        comment.addProperty("uId", uId);
        comment.addProperty("objType", objType);
        comment.addProperty("objId", objId);
        comment.addProperty("content", content);
        return store.add("comments", "cid", comment).get("cid").getAsString();
    }

    /**
     * setup() takes the activity through create, start and resume, so its first load has been
     * requested when this returns. uId is the viewing user; 0 is used where nobody is logged in.
     */
    private static CommentActivity comments(int objType, String objId, int uId) {
        Intent intent = new Intent().putExtra("objType", objType).putExtra("objId", objId).putExtra("uId", uId);
        return Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
    }

    @Test
    public void writesALikedPictureCommentAndAReplyThatShowInTheList() throws Exception {
        String tId = note(server.store);
        // Logging in as the second account makes it the commenter on user 1's note. waitFor polls
        // until the login screen finishes.
        waitFor(logIn("13800000002", "abc123")::isFinishing);
        CommentActivity list = comments(0, tId, 2);
        // With the seeded comments cleared by note, the list starts empty and shows the empty page
        // with its prompt.
        waitFor(() -> list.findViewById(R.id.llt_empty_page).getVisibility() == View.VISIBLE);
        assertEquals("还没有评论，快来抢沙发吧", ((TextView) list.findViewById(R.id.txt_empty)).getText().toString());

        click(list, R.id.btn_send_comment);
        SendCommentActivity send = next(list, SendCommentActivity.class);
        click(send, R.id.send_comment_like);
        type(send, R.id.edt_content, "断桥边的早晨人最少");
        DragGridView grid = (DragGridView) send.findViewById(R.id.grd_images);
        DragImagesAdapter images = (DragImagesAdapter) grid.getAdapter();
        // The last cell is built by hand before addBtn is clicked, because no layout pass has
        // asked the grid for it.
        images.getView(images.getCount() - 1, null, grid);
        images.addBtn.performClick();
        Intent pick = shadowOf(send).peekNextStartedActivity();
        assertEquals(SelectImagesActivity.class.getName(), pick.getComponent().getClassName());
        // With no image chosen yet, the picker is allowed up to 9.
        assertEquals(9, pick.getIntExtra("imageCheckMax", 0));
        ImageEntity picked = new ImageEntity();
        picked.setImgUrl("http://127.0.0.1:8486/upload/1.jpg");
        picked.setWidth("640");
        picked.setHeight("480");
        ArrayList<ImageEntity> checked = new ArrayList<>();
        checked.add(picked);
        // The picked image comes back as the picker's result for the request the composer made.
        // Its width, held here as the string "640", is checked later in the stored comment.
        shadowOf(send).receiveResult(pick, 65394, new Intent().putParcelableArrayListExtra("imageEntityListCheck", checked));
        click(send, R.id.txt_page_bottom);
        // The toast is awaited because publishing is asynchronous.
        waitForToast("发布成功");

        // After publishing, the composer starts a fresh comment list, and that list is the one
        // read.
        CommentActivity written = next(send, CommentActivity.class);
        waitFor(() -> list(written, R.id.comments_Lv).getAdapter().getCount() == 1);
        View row = row(list(written, R.id.comments_Lv), 0);
        assertEquals("断桥边的早晨人最少", text(row, R.id.text_content_tv));
        // The row names the note's owner, user 1, with an at sign.
        assertEquals("@小旅", text(row, R.id.text_like_name));
        // Floor 1, since it is the only comment on the note.
        assertEquals("1楼", text(row, R.id.text_floor));
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_layout).getVisibility());
        JsonObject stored = server.store.find("comments", "content", "断桥边的早晨人最少");
        // The store keeps the width as the number 640, although the picked ImageEntity held it as
        // a string.
        assertEquals(640, stored.getAsJsonArray("imgList").get(0).getAsJsonObject().get("width").getAsInt());

        // the owner answers it: the reply is listed with the note, addressed to the commenter
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        // Now logged in as user 1, the list is opened with uId 1, the note's owner.
        CommentActivity owner = comments(0, tId, 1);
        waitFor(() -> list(owner, R.id.comments_Lv).getAdapter().getCount() == 1);
        // The reply icon of the comment opens the composer aimed at that comment.
        row(list(owner, R.id.comments_Lv), 0).findViewById(R.id.comment_Iv).performClick();
        SendCommentActivity reply = next(owner, SendCommentActivity.class);
        // objType 2 with the comment's cid as objId addresses the reply to the comment. Even so,
        // the thread below lists the reply together with the note's comments.
        assertEquals(2, reply.getIntent().getIntExtra("objType", 0));
        assertEquals(stored.get("cid").getAsString(), reply.getIntent().getStringExtra("objId"));
        type(reply, R.id.edt_content, "谢谢推荐");
        click(reply, R.id.txt_page_bottom);
        waitFor(reply::isFinishing);
        CommentActivity thread = next(reply, CommentActivity.class);
        // Two rows: the reply comes first, ahead of the comment it answers, on floor 2 and naming
        // the commenter.
        waitFor(() -> list(thread, R.id.comments_Lv).getAdapter().getCount() == 2);
        View answer = row(list(thread, R.id.comments_Lv), 0);
        assertEquals("谢谢推荐", text(answer, R.id.text_content_tv));
        assertEquals("@阿行", text(answer, R.id.text_no_name));
        assertEquals("2楼", text(answer, R.id.text_floor));
    }

    @Test
    public void likesAComment() throws Exception {
        String tId = note(server.store);
        waitFor(logIn("13800000002", "abc123")::isFinishing);
        comment(server.store, 1, 0, tId, "欢迎");
        CommentActivity screen = comments(0, tId, 2);
        waitFor(() -> list(screen, R.id.comments_Lv).getAdapter().getCount() == 1);
        // normal_Iv is the like button. The wait reads the adapter's data rather than a view,
        // because the change lands in the item's isLike field.
        row(list(screen, R.id.comments_Lv), 0).findViewById(R.id.normal_Iv).performClick();
        waitFor(() -> ((CommentActivity.CommentsAdapter) list(screen, R.id.comments_Lv).getAdapter()).getData().get(0).getIsLike() == 1);

        // A second list opened for the same viewer loads again from the store, so the single like
        // in the count comes from the server and not from the tapped row.
        CommentActivity again = comments(0, tId, 2);
        waitFor(() -> list(again, R.id.comments_Lv).getAdapter().getCount() == 1);
        assertEquals("1赞 · 0踩", text(row(list(again, R.id.comments_Lv), 0), R.id.text_like_hate_tv));
    }

    @Test
    public void asksForTheNextPageAfterTheFirst() throws Exception {
        String tId = note(server.store);
        // 25 comments are more than a first page of 20, which leaves 5 for page 2.
        for (int i = 1; i <= 25; i++) {
            comment(server.store, 2, 0, tId, "第" + i + "条");
        }
        CommentActivity screen = comments(0, tId, 0);
        waitFor(() -> list(screen, R.id.comments_Lv).getAdapter().getCount() == 20);
        ((PullToRefreshListView) screen.findViewById(R.id.comments_Lv)).getOnRefreshListener().onRefresh(2);
        waitFor(() -> list(screen, R.id.comments_Lv).getAdapter().getCount() == 25);
        // Row 24, the last one, holds the first comment stored, so rows run newest first across
        // both pages.
        assertEquals("第1条", text(row(list(screen, R.id.comments_Lv), 24), R.id.text_content_tv));
    }

    @Test
    public void listsACommentWithoutPictures() throws Exception {
        String tId = note(server.store);
        // Removing imgList after storing leaves a comment with no picture field at all, not an
        // empty list. The row still has to render and hide its image count.
        server.store.find("comments", "cid", comment(server.store, 2, 0, tId, "没带照片")).remove("imgList");
        CommentActivity screen = comments(0, tId, 0);
        waitFor(() -> list(screen, R.id.comments_Lv).getAdapter().getCount() == 1);
        View row = row(list(screen, R.id.comments_Lv), 0);
        assertEquals("没带照片", text(row, R.id.text_content_tv));
        assertEquals(View.GONE, row.findViewById(R.id.image_count_tv).getVisibility());
    }
}
