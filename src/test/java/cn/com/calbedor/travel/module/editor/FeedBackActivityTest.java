/*
 * Drives the feedback screen through Robolectric against the test server from ServerTestCase, then
 * checks what that server stored. The first test logs in and fills the contact and content fields.
 * It answers the add-photo request with one picture, writes a note on that picture in
 * ImgNoteActivity and submits. The stored feedback must carry user id 1, both texts, the picture
 * URL and the note. The second test submits whitespace-only content and expects a failure toast,
 * an open screen and no stored feedback.
 */
package cn.com.calbedor.travel.module.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.commonview.view.DragGridView;
import cn.com.calbedor.travel.model.bean.ImageEntity;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest extends ServerTestCase {

    @Test
    public void sendsContactTextAndAPicture() throws Exception {
        // Login must finish before the screen opens, so that the submitted feedback carries the
        // logged-in user's id, which is asserted as 1 at the end.
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        FeedBackActivity feedback = Robolectric.setupActivity(FeedBackActivity.class);
        type(feedback, R.id.edit_contact_information, "QQ 10001");
        type(feedback, R.id.edt_content, "希望能按城市筛选游记");
        // the picker hands back a picture it has uploaded
        DragGridView images = feedback.findViewById(R.id.grd_images);
        // Clicking the add cell at position 0 starts the picker. Its intent is taken below and
        // answered directly, so no picker screen ever runs.
        images.getAdapter().getView(0, null, images).findViewById(R.id.rlt_add_photo).performClick();
        // Built from the travel.api.host system property so it points at the test server's upload
        // path. The final assertion compares the stored imgUrl with this same string.
        String imgUrl = "http://" + System.getProperty("travel.api.host") + ":8486/upload/1.jpg";
        ImageEntity picture = new ImageEntity();
        picture.setImgUrl(imgUrl);
        picture.setWidth("40");
        picture.setHeight("30");
        ArrayList<ImageEntity> picked = new ArrayList<>();
        picked.add(picture);
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivity(), 65394,
                new Intent().putParcelableArrayListExtra("imageEntityListCheck", picked));
        // and a note is written on it
        images.performItemClick(null, 0, 0);
        // Peeked rather than taken, so next can still open ImgNoteActivity while this intent is
        // kept to route the note screen's result back.
        Intent started = shadowOf(feedback).peekNextStartedActivity();
        ImgNoteActivity note = next(feedback, ImgNoteActivity.class);
        // Advances the main looper clock by 100 ms so that delayed work posted by the note screen
        // runs before the default note is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        slowClick(note, R.id.txt_default_note);
        View editor = shadowOf(note.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) editor.findViewById(R.id.edt_img_note)).setText("洱海边的日落");
        Thread.sleep(1000);
        editor.findViewById(R.id.txt_finish).performClick();
        // The back press sets the note screen's result code and intent, which are then handed to
        // the feedback screen as the answer to the kept intent.
        note.onBackPressed();
        shadowOf(feedback).receiveResult(started, shadowOf(note).getResultCode(), shadowOf(note).getResultIntent());

        slowClick(feedback, R.id.txt_page_bottom);
        waitFor(feedback::isFinishing);
        waitForToast(feedback.getString(R.string.text_submit_success));
        // Reads the first stored feedback, the one created by this submission in the test's store.
        JsonObject sent = server.store.list("feedbacks").get(0).getAsJsonObject();
        assertEquals(1, sent.get("uId").getAsInt());
        assertEquals("QQ 10001", sent.get("contact").getAsString());
        assertEquals("希望能按城市筛选游记", sent.get("content").getAsString());
        JsonObject sentPicture = sent.getAsJsonArray("imgList").get(0).getAsJsonObject();
        assertEquals(imgUrl, sentPicture.get("imgUrl").getAsString());
        assertEquals("洱海边的日落", sentPicture.get("imgNote").getAsString());
    }

    @Test
    public void blankTextIsNotSent() throws Exception {
        FeedBackActivity feedback = Robolectric.setupActivity(FeedBackActivity.class);
        type(feedback, R.id.edt_content, "   ");
        slowClick(feedback, R.id.txt_page_bottom);
        // Whitespace-only content is refused with the network-failure string's toast, and the
        // feedback store stays empty.
        waitForToast(feedback.getString(R.string.text_net_updata_fail));
        assertFalse(feedback.isFinishing());
        assertEquals(0, server.store.list("feedbacks").size());
    }
}
