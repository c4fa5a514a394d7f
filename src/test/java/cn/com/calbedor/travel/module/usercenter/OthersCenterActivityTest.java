/*
 * Tests the screen showing another user's centre. It checks his counts, following him, and the
 * screens opened from the note, collection, circle and footprint rows. The other user owns one
 * note and has collected one note written by the logged-in user. The note and collection screens
 * are built and checked against server data, while the circle and footprint rows are only checked
 * by the intents they start.
 */
package cn.com.calbedor.travel.module.usercenter;

import static cn.com.calbedor.travel.module.usercenter.UserCenterData.collect;
import static cn.com.calbedor.travel.module.usercenter.UserCenterData.note;
import static cn.com.calbedor.travel.module.usercenter.UserCenterData.user;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;

@RunWith(RobolectricTestRunner.class)
public class OthersCenterActivityTest extends ServerTestCase {

    @Test
    public void showsAnotherUsersCentreFollowsHimAndOpensHisLists() throws Exception {
        int me = user(server, "13900000001", "看客");
        int other = user(server, "13900000002", "行者");
        note(server, other, "雪山");
        // The other user collects a note written by me, so his collection count is one and his
        // collection list shows my note's title.
        collect(server, other, 0, note(server, me, "西湖一日")[0]);
        waitFor(logIn("13900000001", "abc123")::isFinishing);
        OthersCenterActivity centre = Robolectric.buildActivity(OthersCenterActivity.class,
                new Intent().putExtra("uId", other)).setup().get();
        waitFor(() -> "行者".equals(text(centre, R.id.txt_username)));
        assertEquals("1", text(centre, R.id.txt_travels_count));
        assertEquals("1", text(centre, R.id.txt_collection_count));
        // Before the click the follow button reads 关注; afterwards it must read 已关注.
        assertEquals("关注", text(centre, R.id.tv_btn_follow));
        click(centre, R.id.tv_btn_follow);
        waitFor(() -> "已关注".equals(text(centre, R.id.tv_btn_follow)));
        // Following is stored in my user record's follows array, with the other user's id as its
        // first entry.
        assertEquals(other, server.store.find("users", "uId", String.valueOf(me)).getAsJsonArray("follows").get(0).getAsInt());
        // The summary line is the text_count_info format string filled with "1", "1" and "0".
        assertEquals(String.format(centre.getString(R.string.text_count_info), "1", "1", "0"), text(centre, R.id.txt_count_info));

        click(centre, R.id.rlt_travels);
        OthersTravelNotesActivity notes = next(centre, OthersTravelNotesActivity.class);
        assertEquals("他的游记（1）", text(notes, R.id.txt_titlebar_title));
        waitFor(() -> list(notes, R.id.lst_travel_notes).getAdapter().getCount() == 1);
        assertEquals("雪山", text(row(notes.findViewById(R.id.lst_travel_notes), 0), R.id.title_tv));

        click(centre, R.id.rlt_collection);
        OthersCollectionActivity collection = next(centre, OthersCollectionActivity.class);
        waitFor(() -> " (1)".equals(text(collection, R.id.tv_travel_note_count)));
        waitFor(() -> list(collection, R.id.ptr_list).getAdapter().getCount() == 1);
        assertEquals("西湖一日", text(row(collection.findViewById(R.id.ptr_list), 0), R.id.title_tv));

        click(centre, R.id.rlt_circle);
        Intent topics = shadowOf(centre).getNextStartedActivity();
        assertEquals(OthersCircleActivity.class.getName(), topics.getComponent().getClassName());
        // The circle screen takes the user id as othercircleId and the footprint screen as
        // otherId, so each screen has its own extra key.
        assertEquals(other, topics.getIntExtra("othercircleId", 0));
        click(centre, R.id.rlt_footprint);
        Intent footprints = shadowOf(centre).getNextStartedActivity();
        assertEquals(OtherFootPrintActivity.class.getName(), footprints.getComponent().getClassName());
        assertEquals(other, footprints.getIntExtra("otherId", 0));
    }

}
