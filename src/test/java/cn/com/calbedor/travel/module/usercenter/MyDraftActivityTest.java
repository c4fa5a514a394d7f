/*
 * Covers the draft box with EditorTestCase's editor helpers. The first test saves an unfinished
 * stamp for a published note as a draft keyed by that note's id. It then resumes the draft from
 * the list, leaves without changes and no prompt, and deletes it through a confirmation dialog.
 * The second test stores a new note's draft under the key "-1" in the database and under the
 * tripCache preference. It then checks that resuming it starts StampActivity with another stampTag
 * and that publishing empties the box.
 */
package cn.com.calbedor.travel.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.editor.EditorTestCase;
import cn.com.calbedor.travel.module.editor.StampActivity;
import cn.com.calbedor.travel.utils.tools.SharedPreferencesUtils;

@RunWith(RobolectricTestRunner.class)
public class MyDraftActivityTest extends EditorTestCase {

    @Test
    public void keepsResumesAndDeletesAnUnfinishedStamp() throws Exception {
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        String tId = publishNote("断桥残雪");
        // as the write button of my notes opens it
        StampActivity stamp = open(StampActivity.class, intent(StampActivity.class)
                .putExtra("stampTag", 65299).putExtra("tId", tId).putExtra("isStampSave", true));
        // Entering a title gives the screen something unsaved, so leaving triggers the
        // save-as-draft question.
        type(stamp, R.id.edt_title, "雷峰夕照");
        slowClick(stamp, R.id.img_titlebar_back_btn);
        assertEquals("是否保存为草稿？", dialogTitle());
        // dialog_btnb chooses to save, and the stamp screen closes.
        dialogButton(R.id.dialog_btnb);
        assertTrue(stamp.isFinishing());

        MyDraftActivity drafts = Robolectric.setupActivity(MyDraftActivity.class);
        assertEquals("草稿箱(1)", text(drafts, R.id.txt_titlebar_title));
        View row = row(list(drafts, R.id.ptr_draft_list), 0);
        assertEquals("雷峰夕照", text(row, R.id.title_tv));
        row.findViewById(R.id.edit_btn).performClick();
        // next builds the activity from the intent the draft list started, so the resumed screen
        // carries the saved title.
        StampActivity resumed = next(drafts, StampActivity.class);
        assertEquals("雷峰夕照", text(resumed, R.id.edt_title));
        // unchanged, it leaves without asking
        slowClick(resumed, R.id.img_titlebar_back_btn);
        assertTrue(resumed.isFinishing());

        // row is still the view taken before the resume, and its delete button opens a
        // confirmation.
        row.findViewById(R.id.delete_btn).performClick();
        assertEquals("确定删除这条草稿吗？", dialogTitle());
        dialogButton(R.id.dialog_btnb);
        assertEquals("草稿箱(0)", text(drafts, R.id.txt_titlebar_title));
        // Once deleted, the draft is gone from the local table where it was stored under the
        // note's id.
        assertNull(TravelDBHelper.newInstance(drafts).querySNote(tId));
    }

    @Test
    public void aNewNotesDraftContinuesAsANewNoteAndLeavesOncePublished() throws Exception {
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        StampActivity stamp = newStamp();
        type(stamp, R.id.edt_title, "雷峰夕照");
        slowClick(stamp, R.id.img_titlebar_back_btn);
        // kept as the cover screen keeps a new note's draft
        String draft = shadowOf(stamp).getResultIntent().getStringExtra("tripCacheSelf");
        SharedPreferencesUtils.putValue(stamp, "tripCache", draft);
        TravelDBHelper.newInstance(stamp).updateSNote("-1", draft);

        MyDraftActivity drafts = Robolectric.setupActivity(MyDraftActivity.class);
        row(list(drafts, R.id.ptr_draft_list), 0).findViewById(R.id.edit_btn).performClick();
        // started only inspects the intent, so stampTag is checked before open builds the screen
        // from it.
        Intent started = started(drafts, StampActivity.class);
        // A new note's draft resumes with 65298, where the first test's screen for a published
        // note used 65299.
        assertEquals(65298, started.getIntExtra("stampTag", 0));
        StampActivity resumed = open(StampActivity.class, started);
        assertEquals("雷峰夕照", text(resumed, R.id.edt_title));
        type(resumed, R.id.edt_content, "沿着湖边走了一圈");
        addPictures(resumed);
        slowClick(resumed, R.id.txt_page_bottom);
        waitFor(resumed::isFinishing);
        // back delivers the resumed screen's result to the list, which then shows a count of zero.
        back(drafts, started, resumed);
        assertEquals("草稿箱(0)", text(drafts, R.id.txt_titlebar_title));
    }
}
