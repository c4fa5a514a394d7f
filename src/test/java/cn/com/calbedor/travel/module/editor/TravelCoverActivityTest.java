/*
 * Drives the trip cover screen through a logged-in test server in two ways. In the first test the
 * screen is reached from the notes list's create button. The title, the picture returned by the
 * image picker and the departure chosen on the city screen are filled in turn. The screen then
 * hands a CoverInfoEntity to the stamp screen, and that screen's result replaces the cover with
 * the stamp's detail page. In the second test a TripEntity for an already published note is passed
 * in with tag 2, and saving writes the new title to the stored note and finishes with RESULT_OK.
 */
package cn.com.calbedor.travel.module.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.PageBottomButton;
import cn.com.calbedor.travel.model.bean.CoverInfoEntity;
import cn.com.calbedor.travel.model.bean.TripEntity;
import cn.com.calbedor.travel.module.recommend.StampDetailActivity;
import cn.com.calbedor.travel.module.usercenter.MyTravelNotesActivity;

@RunWith(RobolectricTestRunner.class)
public class TravelCoverActivityTest extends EditorTestCase {

    @Test
    public void startsANoteWithTitlePictureAndDeparture() throws Exception {
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        MyTravelNotesActivity notes = Robolectric.setupActivity(MyTravelNotesActivity.class);
        click(notes, R.id.btn_create);
        TravelCoverActivity cover = next(notes, TravelCoverActivity.class);
        // With nothing entered the bottom button starts disabled, so the test fills every field
        // before clicking it.
        assertTrue(((PageBottomButton) cover.findViewById(R.id.txt_page_bottom)).isDisabled());
        // Forty characters are typed, the four-character title repeated ten times, and the counter
        // reads 32/32. Input is therefore cut at 32 characters, the eight repeats the stamp screen
        // later receives.
        type(cover, R.id.edt_title, "杭州三日".repeat(10));
        assertEquals("32/32", text(cover, R.id.txt_title_count));
        slowClick(cover, R.id.txt_add_cover_img);
        Intent pick = started(cover, SelectImagesActivity.class);
        // The picker is asked for a single image, the one cover picture.
        assertEquals(1, pick.getIntExtra("imageCheckMax", 0));
        // Feeds back the picker's answer as if an image had been chosen; the screen takes the
        // cover's URL from the upImageUrl extra.
        shadowOf(cover).receiveResult(pick, 65394, new Intent().putExtra("upImageUrl", "http://127.0.0.1:8486/upload/1.jpg"));
        // the departure is the city the location stand-in reports
        slowClick(cover, R.id.rlt_location);
        Intent departureIntent = started(cover, SelectDepartureActivity.class);
        SelectDepartureActivity departure = open(SelectDepartureActivity.class, departureIntent);
        // The departure screen fills its location line after opening, so the test waits for it
        // before choosing the first city in the list.
        waitFor(() -> text(departure, R.id.txt_gps_location).equals("北京"));
        list(departure, R.id.lst_city).performItemClick(null, 0, 0);
        back(cover, departureIntent, departure);
        assertEquals("北京", text(cover, R.id.txt_location));

        slowClick(cover, R.id.txt_page_bottom);
        // Moving on does not happen at once after the click, so the test polls until an activity
        // has been started.
        waitFor(() -> shadowOf(cover).peekNextStartedActivity() != null);
        Intent stampIntent = started(cover, StampActivity.class);
        assertEquals(65298, stampIntent.getIntExtra("stampTag", 0));
        CoverInfoEntity info = stampIntent.getParcelableExtra("coverInfo");
        // Eight repeats are the 32 characters the title field kept.
        assertEquals("杭州三日".repeat(8), info.getCoverTitle());
        assertEquals("http://127.0.0.1:8486/upload/1.jpg", info.getImgUrl());
        assertEquals("北京", info.getStarting());
        // once the stamp is published, its page opens in place of the cover
        shadowOf(cover).receiveResult(stampIntent, 65304, new Intent().putExtra("sId", "7").putExtra("tId", "3"));
        Intent detail = started(cover, StampDetailActivity.class);
        assertEquals("7", detail.getStringExtra("sId"));
        assertTrue(cover.isFinishing());
    }

    @Test
    public void editsTheCoverOfOnesOwnNote() throws Exception {
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        // publishNote stores a note and returns the tId that the trip below carries.
        String tId = publishNote("断桥残雪");
        // as the note editor opens it
        CoverInfoEntity info = new CoverInfoEntity();
        info.setCoverTitle("杭州三日");
        info.setStarting("北京");
        TripEntity trip = new TripEntity();
        trip.setuId("1");
        // The edit is sent with the token the stub store holds for user 1.
        trip.setToken(server.store.find("users", "uId", "1").get("token").getAsString());
        trip.settId(tId);
        trip.setCoverInfo(info);
        // Tag 2 with a trip as data opens the screen on an existing note, prefilled from its cover
        // info, as the location text shows.
        TravelCoverActivity cover = open(TravelCoverActivity.class, intent(TravelCoverActivity.class).putExtra("tag", 2).putExtra("data", trip));
        assertEquals("北京", text(cover, R.id.txt_location));
        type(cover, R.id.edt_title, "杭州五日");
        slowClick(cover, R.id.txt_page_bottom);
        waitFor(cover::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cover).getResultCode());
        // The title change reaches the stored note, while the departure taken from the cover info
        // is kept.
        assertEquals("杭州五日", server.store.find("notes", "tId", tId).get("title").getAsString());
        assertEquals("北京", server.store.find("notes", "tId", tId).get("starting").getAsString());
    }
}
