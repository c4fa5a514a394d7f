/*
 * Writes notes as user 1 through EditorTestCase and then works on them in the note editor. It
 * continues a note with a new stamp, revises a stamp without the list growing, and pages through
 * seven stamps, including a page that failed. It also acts on the note from the editor and checks
 * that a new cover reloads each stamp once. The editor's list has a header row followed by one row
 * per stamp.
 */
package cn.com.calbedor.travel.module.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.model.bean.TripEntity;
import cn.com.calbedor.travel.module.recommend.CommentActivity;
import cn.com.calbedor.travel.module.recommend.StampDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class EditTravelActivityTest extends EditorTestCase {

    /** The editor of the note, once it shows the header and the number of stamps. */
    static EditTravelActivity editor(String tId, int stamps) throws Exception {
        // The note id travels as an int extra, so the string tId is parsed.
        EditTravelActivity edit = open(EditTravelActivity.class, intent(EditTravelActivity.class).putExtra("tId", Integer.parseInt(tId)));
        // The count includes one header row plus one row per stamp. For example, one stamp gives
        // two rows.
        waitFor(() -> list(edit, R.id.lst_step_note).getCount() == 1 + stamps);
        return edit;
    }

    static String title(ListView steps, int position) {
        return text(row(steps, position), R.id.title_tv);
    }

    /** Whether user 1 has an item on the note in the collection. */
    boolean byUser1(String collection, String tId) {
        // Scans the stored collection for an item with objType 0, this note's id and user 1, and
        // returns false when none matches.
        for (JsonElement e : server.store.list(collection)) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("objType").getAsInt() == 0 && item.get("objId").getAsString().equals(tId) && item.get("uId").getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void continuesRevisesAndActsOnOnesOwnNote() throws Exception {
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        // publishNote writes a note with one stamp and returns its id from the stamp screen's
        // result.
        String tId = publishNote("断桥残雪");
        EditTravelActivity edit = editor(tId, 1);
        // Continuing the note opens the stamp screen titled for continuing a stamp.
        click(edit, R.id.text_create_mark);
        Intent continueIntent = started(edit, StampActivity.class);
        StampActivity stamp = open(StampActivity.class, continueIntent);
        assertEquals("续写印记", text(stamp, R.id.txt_titlebar_title));
        type(stamp, R.id.edt_title, "苏堤春晓");
        addPictures(stamp);
        // Publishing finishes the stamp screen and opens the stamp's detail.
        slowClick(stamp, R.id.txt_page_bottom);
        waitFor(stamp::isFinishing);
        started(stamp, StampDetailActivity.class);
        // Handing the stamp screen's result back makes the editor finish.
        back(edit, continueIntent, stamp);
        assertTrue(edit.isFinishing());

        // A reopened editor now shows two stamps, with the first one still in row 1.
        EditTravelActivity again = editor(tId, 2);
        ListView steps = list(again, R.id.lst_step_note);
        assertEquals("断桥残雪", title(steps, 1));
        row(steps, 2).findViewById(R.id.edit_revise_stamp).performClick();
        Intent reviseIntent = started(again, StampActivity.class);
        StampActivity revise = open(StampActivity.class, reviseIntent);
        assertEquals("苏堤春晓", text(revise, R.id.edt_title));
        // The revise screen is filled with the stamp's stored title and destination.
        assertEquals("浙江杭州西湖区西湖", text(revise, R.id.txt_trip_destination));
        type(revise, R.id.edt_title, "苏堤春晓 柳浪闻莺");
        slowClick(revise, R.id.txt_page_bottom);
        waitFor(revise::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(revise).getResultCode());
        back(again, reviseIntent, revise);
        // After the revised result comes back the list still has three rows, so the stamp is
        // replaced, not appended, and shows the new title.
        waitFor(() -> steps.getAdapter().getCount() == 3 && title(steps, 2).equals("苏堤春晓 柳浪闻莺"));

        // the cover goes to the cover screen; like, collect and comment act on the note
        row(steps, 0).findViewById(R.id.edit_travel_cover).performClick();
        // The cover screen receives a TripEntity carrying this note's id.
        assertEquals(tId, ((TripEntity) started(again, TravelCoverActivity.class).getParcelableExtra("data")).gettId());
        click(again, R.id.img_like);
        click(again, R.id.img_collection);
        // Like and collect are both stored against the note, as objType 0 for user 1.
        waitFor(() -> byUser1("likes", tId) && byUser1("favorites", tId));
        click(again, R.id.text_comment);
        // Comments open CommentActivity with the note id as objId.
        Intent comments = started(again, CommentActivity.class);
        assertEquals(tId, comments.getStringExtra("objId"));
    }

    @Test
    public void pagesThroughTheStampsInOrder() throws Exception {
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        String tId = publishNote("第1站");
        // This adds stamps 2 to 7, six of them, so the note has seven. The first page shows five.
        addStamps(tId, 2);
        EditTravelActivity edit = editor(tId, 5);
        // a page that fails is asked for again by the next pull
        server.stop();
        // This pull is made while the server is stopped, so the page request fails.
        pullUp(edit, R.id.lst_step_note);
        startServer();
        // All seven stamps, from the first, are stored on the restarted server before the next
        // pull.
        addStamps(tId, 1);
        pullUp(edit, R.id.lst_step_note);
        // Eight rows are the header plus seven stamps, so the page that failed was asked for again
        // rather than skipped.
        waitFor(() -> list(edit, R.id.lst_step_note).getCount() == 8);
        for (int i = 1; i <= 7; i++) {
            // Row i holds stamp i, so the pages come back in order with no gap or repeat.
            assertEquals("第" + i + "站", title(list(edit, R.id.lst_step_note), i));
        }
    }

    /** Stores the note's stamps from the given one to the seventh. */
    private void addStamps(String tId, int first) {
        // Stores every stamp from first through 7; first = 2 stores six. The day is a single digit
        // because the index never passes 7.
        for (int i = first; i <= 7; i++) {
            JsonObject stamp = new JsonObject();
            stamp.addProperty("tId", Integer.parseInt(tId));
            stamp.addProperty("uId", 1);
            stamp.addProperty("title", "第" + i + "站");
            stamp.addProperty("travelTime", "2017-05-0" + i + " 08:00:00");
            stamp.add("imgList", new JsonArray());
            // The store gives each added stamp an sId.
            server.store.add("stamps", "sId", stamp);
        }
    }

    @Test
    public void aNewCoverReloadsEachStampOnce() throws Exception {
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        EditTravelActivity edit = editor(publishNote("断桥残雪"), 1);
        ListView steps = list(edit, R.id.lst_step_note);
        row(steps, 0).findViewById(R.id.edit_travel_cover).performClick();
        // The cover screen's OK result makes the editor reload its stamps.
        shadowOf(edit).receiveResult(started(edit, TravelCoverActivity.class), Activity.RESULT_OK, null);
        // Two rows, header and one stamp, so the reload replaced the list rather than adding to
        // it.
        waitFor(() -> steps.getAdapter().getCount() == 2);
        row(steps, 1).findViewById(R.id.root_layout).performClick();
        // The stamp detail receives one sId, so the stamp was loaded once.
        assertEquals(1, started(edit, StampDetailActivity.class).getStringArrayListExtra("sId_list").size());
    }
}
