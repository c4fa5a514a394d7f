/*
 * Checks the list of people who collected the logged-in user's travel note. It seeds one note and
 * a single favorite of it by user 2. It then checks the row's name, action text, quoted note
 * title, stored time and unread spot. Opening the row must start TravelNoteDetailActivity for the
 * note and clear the spot.
 */
package cn.com.calbedor.travel.module.usercenter;

import static cn.com.calbedor.travel.module.recommend.CommentActivityTest.note;
import static cn.com.calbedor.travel.module.usercenter.InformationActivityTest.only;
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
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class BeCollectsActivityTest extends ServerTestCase {

    @Test
    public void listsWhoCollectedTheUsersNoteAndMarksItRead() throws Exception {
        String tId = note(server.store);
        // The seeded favorites are replaced so the list holds exactly this one row.
        only(server.store, "favorites", "{objType: 0, objId: '" + tId + "', uId: 2, createTime: '2017-06-01 09:00:00'}");
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        BeCollectsActivity collected = Robolectric.setupActivity(BeCollectsActivity.class);
        waitFor(() -> list(collected, R.id.list_be_collect).getAdapter().getCount() == 1);
        View row = row(list(collected, R.id.list_be_collect), 0);
        assertEquals("阿行", text(row, R.id.text_name));
        assertEquals("收藏了你的游记", text(row, R.id.text_like_travels));
        assertEquals("《西湖一日》", text(row, R.id.text_travels_title));
        assertEquals("2017-06-01 09:00:00", text(row, R.id.text_date));
        // Not yet opened, so the row is marked unread.
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_red_spot).getVisibility());

        row.findViewById(R.id.llt_layout).performClick();
        Intent open = shadowOf(collected).getNextStartedActivity();
        assertEquals(TravelNoteDetailActivity.class.getName(), open.getComponent().getClassName());
        // The note id is passed as an int extra, and the test expects the seeded note to carry 90.
        assertEquals(90, open.getIntExtra("tId", 0));
        // The spot is cleared after the row opens, so the wait is on the re-read row rather than
        // on the view held above.
        waitFor(() -> row(list(collected, R.id.list_be_collect), 0).findViewById(R.id.img_red_spot).getVisibility() == View.GONE);
    }
}
