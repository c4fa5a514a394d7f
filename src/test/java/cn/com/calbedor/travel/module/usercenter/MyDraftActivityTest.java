package cn.com.calbedor.travel.module.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

@RunWith(RobolectricTestRunner.class)
public class MyDraftActivityTest extends EditorTestCase {

    @Test
    public void keepsResumesAndDeletesAnUnfinishedStamp() throws Exception {
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        String tId = publishNote("断桥残雪");
        // as the write button of my notes opens it
        StampActivity stamp = open(StampActivity.class, intent(StampActivity.class)
                .putExtra("stampTag", 65299).putExtra("tId", tId).putExtra("isStampSave", true));
        type(stamp, R.id.edt_title, "雷峰夕照");
        slowClick(stamp, R.id.img_titlebar_back_btn);
        assertEquals("是否保存为草稿？", dialogTitle());
        dialogButton(R.id.dialog_btnb);
        assertTrue(stamp.isFinishing());

        MyDraftActivity drafts = Robolectric.setupActivity(MyDraftActivity.class);
        assertEquals("草稿箱(1)", text(drafts, R.id.txt_titlebar_title));
        View row = row(list(drafts, R.id.ptr_draft_list), 0);
        assertEquals("雷峰夕照", text(row, R.id.title_tv));
        row.findViewById(R.id.edit_btn).performClick();
        StampActivity resumed = next(drafts, StampActivity.class);
        assertEquals("雷峰夕照", text(resumed, R.id.edt_title));
        // unchanged, it leaves without asking
        slowClick(resumed, R.id.img_titlebar_back_btn);
        assertTrue(resumed.isFinishing());

        row.findViewById(R.id.delete_btn).performClick();
        assertEquals("确定删除这条草稿吗？", dialogTitle());
        dialogButton(R.id.dialog_btnb);
        assertEquals("草稿箱(0)", text(drafts, R.id.txt_titlebar_title));
        assertNull(TravelDBHelper.newInstance(drafts).querySNote(tId));
    }
}
