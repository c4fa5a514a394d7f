/*
 * Seeds a stamp of user 1 with three likes in the stub store and logs in. It then checks that the
 * received-likes screen lists one unread row for that stamp, that tapping the row opens the
 * stamp's detail with its sId, and that the like is then marked read both on screen and in the
 * store.
 */
package cn.com.calbedor.travel.module.usercenter;

import static cn.com.calbedor.travel.module.usercenter.InformationActivityTest.only;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.module.recommend.StampDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class ReceiveLikesActivityTest extends ServerTestCase {

    @Test
    public void listsOthersLikesOfTheUsersStampAndMarksThemRead() throws Exception {
        server.store.list("stamps").add(JsonParser.parseString("{sId: 90, tId: 90, uId: 1, title: '断桥', content: '清晨的断桥',"
                + " imgList: [{imgUrl: 'http://127.0.0.1:8486/upload/1.jpg'}]}"));
        // Of these three likes only one is expected in the list: this one is by the stamp's owner,
        // uId 1, and the next one has action 2.
        only(server.store, "likes", "{objType: 1, objId: '90', uId: 1, action: 1}");
        server.store.list("likes").add(JsonParser.parseString("{objType: 1, objId: '90', uId: 2, action: 2}"));
        server.store.list("likes").add(JsonParser.parseString("{objType: 1, objId: '90', uId: 2, action: 1}"));
        // The likes screen is opened only after the login screen finishes, so it loads as the
        // logged-in user.
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        ReceiveLikesActivity likes = Robolectric.setupActivity(ReceiveLikesActivity.class);
        // Rows arrive asynchronously, so the test waits for the adapter to hold exactly one row
        // before reading it.
        waitFor(() -> list(likes, R.id.list_receive_likes).getAdapter().getCount() == 1);
        View row = row(list(likes, R.id.list_receive_likes), 0);
        assertEquals("阿行", text(row, R.id.text_name));
        assertEquals("赞了你的印记", text(row, R.id.text_like_travels));
        assertEquals("断桥", text(row, R.id.text_praise_title));
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_layout).getVisibility());
        // The red spot marks the like as unread before it is tapped.
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_red_spot).getVisibility());

        row.findViewById(R.id.llt_layout).performClick();
        Intent open = shadowOf(likes).getNextStartedActivity();
        assertEquals(StampDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("90", open.getStringExtra("sId"));
        // Marking the like read goes through the server, so the test waits until the row, looked
        // up again, hides its spot.
        waitFor(() -> row(list(likes, R.id.list_receive_likes), 0).findViewById(R.id.img_red_spot).getVisibility() == View.GONE);
        // Index 2 is the third like added above, the one the row shows.
        assertEquals(1, server.store.list("likes").get(2).getAsJsonObject().get("isRead").getAsInt());
    }
}
