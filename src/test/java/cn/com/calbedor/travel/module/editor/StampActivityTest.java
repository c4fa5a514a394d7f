package cn.com.calbedor.travel.module.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.google.gson.JsonObject;

import java.util.Calendar;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.PageBottomButton;

@RunWith(RobolectricTestRunner.class)
public class StampActivityTest extends EditorTestCase {

    @Test
    public void refusesAFutureTimeAWrongCostASensitiveWordAndAnExpiredLogin() throws Exception {
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        StampActivity stamp = newStamp();
        slowClick(stamp, R.id.rlt_trip_time);
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        DatePicker date = picker.getContentView().findViewById(R.id.dpk_time);
        date.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
        picker.getContentView().findViewById(R.id.txt_sure).performClick();
        assertEquals("不能选择未来的时间", dialogTitle());
        dialogButton(R.id.dialog_btna);
        assertTrue(((PageBottomButton) stamp.findViewById(R.id.txt_page_bottom)).isDisabled());
        date.updateDate(2017, 4, 3);
        TimePicker time = picker.getContentView().findViewById(R.id.tpk_time);
        time.setCurrentHour(9);
        time.setCurrentMinute(30);
        picker.getContentView().findViewById(R.id.txt_sure).performClick();
        assertEquals("2017-05-03 09:30", text(stamp, R.id.txt_trip_time));

        type(stamp, R.id.edt_min, "300");
        type(stamp, R.id.edt_max, "100");
        slowClick(stamp, R.id.txt_page_bottom);
        assertEquals("最高花费不能低于最低花费", dialogTitle());
        type(stamp, R.id.edt_max, "");

        type(stamp, R.id.edt_content, "夜里去看了一场赌博");
        slowClick(stamp, R.id.txt_page_bottom);
        waitFor(() -> dialogTitle().equals("内容包含敏感词<赌博>，请修改后再提交"));

        type(stamp, R.id.edt_content, "夜里去看了一场演出");
        server.store.find("users", "uId", "1").addProperty("token", "expired");
        int stamps = server.store.list("stamps").size();
        slowClick(stamp, R.id.txt_page_bottom);
        waitForToast("网络异常，上传失败");
        assertEquals(stamps, server.store.list("stamps").size());
    }

    @Test
    public void publishesANoteWithItsFirstStamp() throws Exception {
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        StampActivity stamp = newStamp();
        type(stamp, R.id.edt_title, "断桥残雪");
        type(stamp, R.id.edt_content, "沿着湖边走了一圈");
        addPictures(stamp);
        // the time follows the earliest picture, the place is looked up where it was taken
        waitFor(() -> text(stamp, R.id.txt_trip_destination).equals("浙江杭州西湖区西湖"));
        assertEquals("2017-05-01 08:00", text(stamp, R.id.txt_trip_time));

        slowClick(stamp, R.id.rlt_tag);
        Intent tagIntent = shadowOf(stamp).getNextStartedActivity();
        SelectTagActivity tags = Robolectric.buildActivity(SelectTagActivity.class, tagIntent).setup().get();
        click(tags, R.id.txt_play);
        click(tags, R.id.txt_island);
        click(tags, R.id.txt_page_bottom);
        shadowOf(stamp).receiveResult(tagIntent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        assertEquals("游玩·海岛", text(stamp, R.id.txt_tag));

        type(stamp, R.id.edt_min, "100");
        type(stamp, R.id.edt_max, "300");
        slowClick(stamp, R.id.txt_page_bottom);
        waitFor(stamp::isFinishing);
        assertEquals(0xff18, shadowOf(stamp).getResultCode());
        String tId = shadowOf(stamp).getResultIntent().getStringExtra("tId");
        JsonObject note = server.store.find("notes", "tId", tId);
        assertEquals("杭州三日", note.get("title").getAsString());
        assertEquals("北京", note.get("starting").getAsString());
        JsonObject saved = server.store.find("stamps", "sId", shadowOf(stamp).getResultIntent().getStringExtra("sId"));
        assertEquals(tId, saved.get("tId").getAsString());
        assertEquals("断桥残雪", saved.get("title").getAsString());
        assertEquals("2017-05-01 08:00:00", saved.get("travelTime").getAsString());
        assertEquals("浙江杭州西湖区西湖", saved.get("destination").getAsString());
        assertEquals("100", saved.get("startCost").getAsString());
        assertEquals("湖景2", saved.getAsJsonArray("imgList").get(1).getAsJsonObject().get("description").getAsString());
        assertEquals("[{\"code\":\"1\",\"text\":\"游玩\"},{\"code\":\"102\",\"text\":\"海岛\"}]", saved.get("tagList").toString());
    }
}
