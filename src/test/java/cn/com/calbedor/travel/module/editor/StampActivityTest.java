/*
 * Tests creating a stamp on StampActivity and publishing it together with its note, along with the
 * stamp's tag, destination and time pickers. newStamp and addPictures come from EditorTestCase.
 * The added pictures set the default time and the destination looked up from where they were
 * taken. The first test publishes and then reads the note back on TravelNoteDetailActivity. Later
 * tests check refusals for a future time, a maximum cost below the minimum, a sensitive word and
 * an expired token. They also check that clearing the costs sends an empty string, cover
 * destination search and hiding, and test typed tags under the limit of three.
 */
package cn.com.calbedor.travel.module.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.PageBottomButton;
import cn.com.calbedor.travel.model.bean.TagEntity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class StampActivityTest extends EditorTestCase {

    @Test
    public void publishesANoteWithItsFirstStamp() throws Exception {
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        StampActivity stamp = newStamp();
        type(stamp, R.id.edt_title, "断桥残雪");
        addPictures(stamp);
        // the time follows the earliest picture, the place is looked up where it was taken
        waitFor(() -> text(stamp, R.id.txt_trip_destination).equals("浙江杭州西湖区西湖"));
        // The time comes from the earliest added picture. It is shown to the minute here and
        // stored with seconds.
        assertEquals("2017-05-01 08:00", text(stamp, R.id.txt_trip_time));
        slowClick(stamp, R.id.rlt_tag);
        Intent tagIntent = started(stamp, SelectTagActivity.class);
        SelectTagActivity tags = open(SelectTagActivity.class, tagIntent);
        // Two preset tags are clicked, and the label joins them with a middle dot in click order.
        click(tags, R.id.txt_play);
        click(tags, R.id.txt_island);
        click(tags, R.id.txt_page_bottom);
        back(stamp, tagIntent, tags);
        assertEquals("游玩·海岛", text(stamp, R.id.txt_tag));
        type(stamp, R.id.edt_min, "100");
        type(stamp, R.id.edt_max, "300");
        slowClick(stamp, R.id.txt_page_bottom);
        waitFor(stamp::isFinishing);

        // The result code the stamp screen finishes with after publishing. Its intent carries the
        // new note's tId and the stamp's sId.
        assertEquals(0xff18, shadowOf(stamp).getResultCode());
        Intent published = shadowOf(stamp).getResultIntent();
        String tId = published.getStringExtra("tId");
        assertEquals("北京", server.store.find("notes", "tId", tId).get("starting").getAsString());
        JsonObject saved = server.store.find("stamps", "sId", published.getStringExtra("sId"));
        assertEquals(tId, saved.get("tId").getAsString());
        assertEquals("2017-05-01 08:00:00", saved.get("travelTime").getAsString());
        // Only the minimum cost is stored as startCost.
        assertEquals("100", saved.get("startCost").getAsString());
        // Descriptions are stored per picture, and index 1 holds the second picture's text from
        // addPictures.
        assertEquals("湖景2", saved.getAsJsonArray("imgList").get(1).getAsJsonObject().get("description").getAsString());
        // Preset tags are stored with their own codes, in click order.
        assertEquals("[{\"code\":\"1\",\"text\":\"游玩\"},{\"code\":\"102\",\"text\":\"海岛\"}]", saved.get("tagList").toString());
        // the reading screen shows what was published
        TravelNoteDetailActivity reading = open(TravelNoteDetailActivity.class, new Intent().putExtra("tId", Integer.parseInt(tId)));
        ListView steps = list(reading, R.id.lst_step_note);
        // Two rows: the note header at 0 and the stamp at 1.
        waitFor(() -> steps.getCount() == 2);
        assertEquals("杭州三日", text(row(steps, 0), R.id.txt_travle_title));
        View step = row(steps, 1);
        assertEquals("断桥残雪", text(step, R.id.title_tv));
        assertEquals("浙江杭州西湖区西湖", text(step, R.id.location_tv));
    }

    @Test
    public void refusesAFutureTimeAWrongCostASensitiveWordAndAnExpiredLogin() throws Exception {
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        StampActivity stamp = newStamp();
        slowClick(stamp, R.id.rlt_trip_time);
        PopupWindow picker = dialog();
        DatePicker date = picker.getContentView().findViewById(R.id.dpk_time);
        // January 1st of next year is in the future whatever day the test runs.
        date.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
        picker.getContentView().findViewById(R.id.txt_sure).performClick();
        assertEquals("不能选择未来的时间", dialogTitle());
        // Closing the warning leaves the send button disabled while the time is refused.
        dialogButton(R.id.dialog_btna);
        assertTrue(((PageBottomButton) stamp.findViewById(R.id.txt_page_bottom)).isDisabled());
        // DatePicker months are zero-based, so 4 means May and is shown as 05.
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
        // Clearing the maximum removes the cost conflict, so the sensitive-word check can run
        // next.
        type(stamp, R.id.edt_max, "");
        type(stamp, R.id.edt_content, "夜里去看了一场赌博");
        slowClick(stamp, R.id.txt_page_bottom);
        waitFor(() -> dialogTitle().equals("内容包含敏感词<赌博>，请修改后再提交"));
        type(stamp, R.id.edt_content, "夜里去看了一场演出");
        // The expired token makes the upload fail on the server, so the number of stamps must not
        // change.
        server.store.find("users", "uId", "1").addProperty("token", "expired");
        int stamps = server.store.list("stamps").size();
        slowClick(stamp, R.id.txt_page_bottom);
        waitForToast("网络异常，上传失败");
        assertEquals(stamps, server.store.list("stamps").size());
    }

    @Test
    public void aCostClearedAfterARefusalIsNotPublished() throws Exception {
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        StampActivity stamp = newStamp();
        type(stamp, R.id.edt_title, "断桥残雪");
        addPictures(stamp);
        type(stamp, R.id.edt_min, "300");
        type(stamp, R.id.edt_max, "100");
        slowClick(stamp, R.id.txt_page_bottom);
        assertEquals("最高花费不能低于最低花费", dialogTitle());
        dialogButton(R.id.dialog_btna);
        // With both costs cleared after the refusal, the stamp is published with an empty
        // startCost rather than the refused values.
        type(stamp, R.id.edt_min, "");
        type(stamp, R.id.edt_max, "");
        slowClick(stamp, R.id.txt_page_bottom);
        waitFor(stamp::isFinishing);
        JsonObject saved = server.store.find("stamps", "sId", shadowOf(stamp).getResultIntent().getStringExtra("sId"));
        assertEquals("", saved.get("startCost").getAsString());
    }

    @Test
    public void picksASearchedDestinationOrHidesIt() throws Exception {
        StampActivity stamp = newStamp();
        slowClick(stamp, R.id.rlt_destination);
        Intent selectIntent = started(stamp, SelectDestinationActivity.class);
        SelectDestinationActivity select = open(SelectDestinationActivity.class, selectIntent);
        // Search opens from the destination screen, and each screen's result goes back through
        // back, innermost screen first.
        click(select, R.id.txt_search);
        Intent searchIntent = started(select, SearchDestinationActivity.class);
        SearchDestinationActivity search = open(SearchDestinationActivity.class, searchIntent);
        type(search, R.id.edt_search, "火星");
        click(search, R.id.btn_search);
        waitFor(() -> text(search, R.id.txt_empty).equals("没有找到相关地点"));
        type(search, R.id.edt_search, "西湖");
        click(search, R.id.btn_search);
        ListView places = list(search, R.id.lst_destination);
        waitFor(() -> places.getChildCount() == 1);
        places.performItemClick(null, 0, 0);
        back(select, searchIntent, search);
        back(stamp, selectIntent, select);
        assertEquals("西湖", text(stamp, R.id.txt_trip_destination));

        slowClick(stamp, R.id.rlt_destination);
        Intent again = started(stamp, SelectDestinationActivity.class);
        SelectDestinationActivity hide = open(SelectDestinationActivity.class, again);
        // On reopening, the destination screen shows the current choice.
        assertEquals("西湖", text(hide, R.id.txt_default_destination));
        click(hide, R.id.txt_hide);
        back(stamp, again, hide);
        // Choosing hide returns a value that the stamp screen shows as its hidden-destination
        // label.
        assertEquals("不显示目的地", text(stamp, R.id.txt_trip_destination));
    }

    @Test
    public void checksTypedTagsAndKeepsAtMostThree() throws Exception {
        ArrayList<TagEntity> chosen = new ArrayList<>();
        chosen.add(new TagEntity("游玩", "1"));
        SelectTagActivity tags = open(SelectTagActivity.class, intent(SelectTagActivity.class).putParcelableArrayListExtra("tagSelect", chosen));
        ViewGroup added = tags.findViewById(R.id.llt_add_tag);
        // a space ends a typed tag
        type(tags, R.id.edt_tag, "游玩 ");
        assertEquals("这个标签已经添加过了", dialogTitle());
        type(tags, R.id.edt_tag, "赌博 ");
        waitFor(() -> dialogTitle().equals("内容包含敏感词<赌博>，请修改后再提交"));
        type(tags, R.id.edt_tag, "看日出 ");
        // Two children: the preset tag from the intent plus the newly typed one.
        waitFor(() -> added.getChildCount() == 2);
        click(tags, R.id.txt_hotel);
        click(tags, R.id.txt_diving);
        // Three tags are held (游玩, 看日出 and the hotel tag), so the diving tag is refused with a
        // dialog.
        assertEquals("最多选择3个标签", dialogTitle());
        // Clicking 游玩 again drops it, leaving the typed tag and the hotel tag.
        click(tags, R.id.txt_play);
        click(tags, R.id.txt_page_bottom);
        ArrayList<TagEntity> result = shadowOf(tags).getResultIntent().getParcelableArrayListExtra("tagSelect");
        assertEquals("看日出", result.get(0).getText());
        // The typed tag comes back with code 99, while the hotel tag keeps its preset code.
        assertEquals("99", result.get(0).getCode());
        assertEquals("301", result.get(1).getCode());
        assertEquals(2, result.size());
    }
}
