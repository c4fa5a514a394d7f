/*
 * Exercises the screen listing the logged-in user's own notes. The first test adds notes to the
 * server store next to a published one, checks the count in the title, pages to the second page,
 * and checks the intents started by a row's read, edit and write buttons. The second test saves a
 * new note's cover and stamp as a draft. It then checks that the create button offers to continue
 * or to start over: continuing publishes and clears the draft from the database and the tripCache
 * preference, and starting over deletes it.
 */
package cn.com.calbedor.travel.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.bean.MyTravleNoteEntity;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.editor.EditTravelActivity;
import cn.com.calbedor.travel.module.editor.EditorTestCase;
import cn.com.calbedor.travel.module.editor.StampActivity;
import cn.com.calbedor.travel.module.editor.TravelCoverActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;
import cn.com.calbedor.travel.utils.tools.SharedPreferencesUtils;

@RunWith(RobolectricTestRunner.class)
public class MyTravelNotesActivityTest extends EditorTestCase {

    @Test
    public void listsPagesAndOpensOnesOwnNotes() throws Exception {
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        String tId = publishNote("断桥残雪");
        for (int i = 0; i < 10; i++) {
            JsonObject note = new JsonObject();
            // The last added note belongs to user 2, so it must not show up in this user's list.
            note.addProperty("uId", i == 9 ? 2 : 1);
            note.addProperty("title", "旧游记" + i);
            // All added notes share one creation time.
            note.addProperty("createTime", "2017-01-01 10:00:00");
            note.addProperty("isWonderful", 0);
            note.addProperty("viewCount", 0);
            server.store.add("notes", "tId", note);
        }
        MyTravelNotesActivity notes = Robolectric.setupActivity(MyTravelNotesActivity.class);
        ListView list = list(notes, R.id.lst_travel_notes);
        // user 1 has two notes in the seed data, the published one and nine more
        waitFor(() -> text(notes, R.id.txt_titlebar_title).equals("我的游记(12)") && list.getCount() == 10);
        ((PullToRefreshListView) notes.findViewById(R.id.lst_travel_notes)).getOnRefreshListener().onRefresh(2);
        waitFor(() -> list.getCount() == 12);

        // newest first: the published one follows the nine added after it
        assertEquals(Integer.parseInt(tId), ((MyTravleNoteEntity.ResultBean.TravelListBean) list.getAdapter().getItem(9)).getTId());
        View row = row(list, 9);
        // The row shows the title and content the note was published with, which are not the
        // string passed to publishNote.
        assertEquals("杭州三日", text(row, R.id.title_tv));
        assertEquals("沿着湖边走了一圈", text(row, R.id.content_tv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_b).getVisibility());
        row.findViewById(R.id.read_btn).performClick();
        Intent read = started(notes, TravelNoteDetailActivity.class);
        // Read and edit take the id as an int extra, while write takes it as a string along with
        // stampTag 65299.
        assertEquals(Integer.parseInt(tId), read.getIntExtra("tId", 0));
        row.findViewById(R.id.edit_btn).performClick();
        assertEquals(Integer.parseInt(tId), started(notes, EditTravelActivity.class).getIntExtra("tId", 0));
        row.findViewById(R.id.write_btn).performClick();
        Intent write = started(notes, StampActivity.class);
        assertEquals(65299, write.getIntExtra("stampTag", 0));
        assertEquals(tId, write.getStringExtra("tId"));
    }

    @Test
    public void offersToContinueTheUnfinishedNoteOrToStartOver() throws Exception {
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        MyTravelNotesActivity notes = Robolectric.setupActivity(MyTravelNotesActivity.class);
        // With no draft stored yet, the create button goes straight to the cover screen without a
        // prompt.
        click(notes, R.id.btn_create);
        TravelCoverActivity cover = next(notes, TravelCoverActivity.class);
        type(cover, R.id.edt_title, "杭州三日");
        slowClick(cover, R.id.txt_page_bottom);
        // The cover starts the stamp screen asynchronously after its bottom button, so the test
        // waits until an activity is queued.
        waitFor(() -> shadowOf(cover).peekNextStartedActivity() != null);
        Intent stampIntent = started(cover, StampActivity.class);
        StampActivity stamp = open(StampActivity.class, stampIntent);
        type(stamp, R.id.edt_title, "断桥残雪");
        slowClick(stamp, R.id.img_titlebar_back_btn);
        // The stamp screen's back result is returned to the cover, and only then does leaving the
        // cover ask about the draft.
        back(cover, stampIntent, stamp);
        slowClick(cover, R.id.img_titlebar_back_btn);
        assertEquals("是否保存为草稿？", dialogTitle());
        dialogButton(R.id.dialog_btnb);
        assertTrue(cover.isFinishing());

        // continue: the stamp screen comes back with the draft, which publishing clears
        click(notes, R.id.btn_create);
        assertEquals("有未发布的草稿，是否继续编辑？", dialogTitle());
        // dialog_btnb continues: the stamp screen opens directly with the saved stamp title,
        // skipping the cover.
        dialogButton(R.id.dialog_btnb);
        StampActivity resumed = next(notes, StampActivity.class);
        assertEquals("断桥残雪", text(resumed, R.id.edt_title));
        addPictures(resumed);
        slowClick(resumed, R.id.txt_page_bottom);
        waitFor(resumed::isFinishing);
        JsonArray stored = server.store.list("notes");
        // The newest stored note carries the title typed on the cover, so the resumed draft
        // published the whole note.
        assertEquals("杭州三日", stored.get(stored.size() - 1).getAsJsonObject().get("title").getAsString());
        assertNull(TravelDBHelper.newInstance(notes).querySNote("-1"));
        assertEquals("", SharedPreferencesUtils.getValue(notes, "tripCache", ""));

        // start over: the draft goes and the cover screen opens
        TravelDBHelper.newInstance(notes).updateSNote("-1", "{}");
        click(notes, R.id.btn_create);
        // dialog_btna starts over: the draft row is removed and the cover screen opens.
        dialogButton(R.id.dialog_btna);
        next(notes, TravelCoverActivity.class);
        assertNull(TravelDBHelper.newInstance(notes).querySNote("-1"));
    }
}
