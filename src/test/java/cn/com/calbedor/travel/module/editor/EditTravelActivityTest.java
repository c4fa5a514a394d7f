package cn.com.calbedor.travel.module.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.TripEntity;
import cn.com.calbedor.travel.module.recommend.CommentActivity;

@RunWith(RobolectricTestRunner.class)
public class EditTravelActivityTest extends EditorTestCase {

    /** The editor of the note, once it shows the header and the given number of stamps. */
    static EditTravelActivity editor(String tId, int stamps) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditTravelActivity.class).putExtra("tId", Integer.parseInt(tId));
        EditTravelActivity edit = Robolectric.buildActivity(EditTravelActivity.class, intent).setup().get();
        waitFor(() -> list(edit).getAdapter().getCount() == 1 + stamps);
        return edit;
    }

    static ListView list(EditTravelActivity edit) {
        return ((PullToRefreshListView) edit.findViewById(R.id.lst_step_note)).getRefreshableView();
    }

    /** The editor's row at the position, as the list draws it. */
    static View row(EditTravelActivity edit, int position) {
        return list(edit).getAdapter().getView(position, null, list(edit));
    }

    static String title(EditTravelActivity edit, int position) {
        return ((TextView) row(edit, position).findViewById(R.id.title_tv)).getText().toString();
    }

    /** Whether user 1 has an item on the note in the collection. */
    boolean byUser1(String collection, String tId) {
        for (JsonElement e : server.store.list(collection)) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("objType").getAsInt() == 0 && item.get("objId").getAsString().equals(tId) && item.get("uId").getAsInt() == 1) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void continuesRevisesAndReadsOnesOwnNote() throws Exception {
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        String tId = publishNote("断桥残雪");
        EditTravelActivity edit = editor(tId, 1);

        click(edit, R.id.text_create_mark);
        Intent continueIntent = shadowOf(edit).getNextStartedActivity();
        assertEquals(65299, continueIntent.getIntExtra("stampTag", 0));
        StampActivity stamp = Robolectric.buildActivity(StampActivity.class, continueIntent).setup().get();
        assertEquals("续写印记", text(stamp, R.id.txt_titlebar_title));
        type(stamp, R.id.edt_title, "苏堤春晓");
        addPictures(stamp);
        slowClick(stamp, R.id.txt_page_bottom);
        waitFor(stamp::isFinishing);
        assertNotNull(shadowOf(stamp).getNextStartedActivity().getStringExtra("sId"));
        shadowOf(edit).receiveResult(continueIntent, shadowOf(stamp).getResultCode(), null);
        assertTrue(edit.isFinishing());

        EditTravelActivity again = editor(tId, 2);
        assertEquals("断桥残雪", title(again, 1));
        assertEquals("苏堤春晓", title(again, 2));
        row(again, 2).findViewById(R.id.edit_revise_stamp).performClick();
        Intent reviseIntent = shadowOf(again).getNextStartedActivity();
        StampActivity revise = Robolectric.buildActivity(StampActivity.class, reviseIntent).setup().get();
        assertEquals("苏堤春晓", text(revise, R.id.edt_title));
        assertEquals("浙江杭州西湖区西湖", text(revise, R.id.txt_trip_destination));
        type(revise, R.id.edt_title, "苏堤春晓 柳浪闻莺");
        slowClick(revise, R.id.txt_page_bottom);
        waitFor(revise::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(revise).getResultCode());
        shadowOf(again).receiveResult(reviseIntent, Activity.RESULT_OK, null);
        waitFor(() -> list(again).getAdapter().getCount() == 3 && title(again, 2).equals("苏堤春晓 柳浪闻莺"));
        assertEquals("苏堤春晓 柳浪闻莺", server.store.find("stamps", "sId", reviseIntent.getStringExtra("sId")).get("title").getAsString());

        // the cover goes to the cover screen; like, collect and comment act on the note
        row(again, 0).findViewById(R.id.edit_travel_cover).performClick();
        Intent coverIntent = shadowOf(again).getNextStartedActivity();
        assertEquals(2, coverIntent.getIntExtra("tag", 0));
        assertEquals(tId, ((TripEntity) coverIntent.getParcelableExtra("data")).gettId());
        click(again, R.id.img_like);
        click(again, R.id.img_collection);
        waitFor(() -> byUser1("likes", tId) && byUser1("favorites", tId));
        click(again, R.id.text_comment);
        Intent comments = shadowOf(again).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(tId, comments.getStringExtra("objId"));
    }

    @Test
    public void pagesThroughTheStampsInOrder() throws Exception {
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        String tId = publishNote("第1站");
        for (int i = 2; i <= 7; i++) {
            JsonObject stamp = new JsonObject();
            stamp.addProperty("tId", Integer.parseInt(tId));
            stamp.addProperty("uId", 1);
            stamp.addProperty("title", "第" + i + "站");
            stamp.addProperty("travelTime", "2017-05-0" + i + " 08:00:00");
            stamp.add("imgList", new JsonArray());
            server.store.add("stamps", "sId", stamp);
        }
        EditTravelActivity edit = editor(tId, 5);
        ((PullToRefreshListView) edit.findViewById(R.id.lst_step_note)).getOnRefreshListener().onRefresh(2);
        waitFor(() -> list(edit).getAdapter().getCount() == 8);
        for (int i = 1; i <= 7; i++) {
            assertEquals("第" + i + "站", title(edit, i));
        }
    }
}
