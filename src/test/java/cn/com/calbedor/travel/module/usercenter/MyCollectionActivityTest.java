/*
 * Drives the collection screen against the test server from seeded data. Two users, one note with
 * a stamp and two favourites are created, then the test logs in and checks several things in turn:
 * the counts, the note tab's row and its detail link, cancelling a favourite through the
 * confirmation popup, the stamp tab, and the result returned on leaving. The lists fill from
 * server replies, so each check first waits on the screen's own views. The array from note holds
 * the note id first and the stamp id second, as the two detail intents show.
 */
package cn.com.calbedor.travel.module.usercenter;

import static cn.com.calbedor.travel.module.usercenter.UserCenterData.collect;
import static cn.com.calbedor.travel.module.usercenter.UserCenterData.note;
import static cn.com.calbedor.travel.module.usercenter.UserCenterData.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.module.recommend.StampDetailActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;

@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest extends ServerTestCase {

    @Test
    public void listsTheCollectedNotesAndStampsAndCancelsOne() throws Exception {
        int me = user(server, "13900000001", "看客");
        int[] note = note(server, user(server, "13900000002", "行者"), "雪山");
        // Kind 0 collects the note and kind 1 collects its stamp, so each tab starts with one
        // entry.
        collect(server, me, 0, note[0]);
        collect(server, me, 1, note[1]);
        waitFor(logIn("13900000001", "abc123")::isFinishing);
        // The screen starts with modify_type 2, and after the cancellation below the back press
        // must return 1 in that extra.
        MyCollectionActivity screen = Robolectric.buildActivity(MyCollectionActivity.class,
                new Intent().putExtra("modify_type", 2)).setup().get();
        // Only the stamp count is awaited; the note count is then asserted at once, so it must
        // already be set by the time the stamp count reads one.
        waitFor(() -> " (1)".equals(text(screen, R.id.tv_stamp_count)));
        assertEquals(" (1)", text(screen, R.id.tv_travel_note_count));
        waitFor(() -> list(screen, R.id.ptr_list).getAdapter().getCount() == 1);
        View row = row(screen.findViewById(R.id.ptr_list), 0);
        assertEquals("雪山", text(row, R.id.title_tv));
        row.findViewById(R.id.root_layout).performClick();
        // getNextStartedActivity removes the intent from the queue, so the later stamp check sees
        // only what starts after this point.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(TravelNoteDetailActivity.class.getName(), open.getComponent().getClassName());
        // The note detail takes the id as an int extra, while the stamp detail below takes it as a
        // string.
        assertEquals(note[0], open.getIntExtra("tId", 0));

        // cancelling asks first, then drops the row and the counts
        row.findViewById(R.id.rl_collection_cancel).performClick();
        // The confirmation is a PopupWindow, so it is read from the application shadow rather than
        // from the activity.
        PopupWindow dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("确定要取消收藏吗", ((TextView) dialog.getContentView().findViewById(R.id.dialog_title)).getText().toString());
        // dialog_btnb confirms the cancel; the other button would leave the favourite in place.
        dialog.getContentView().findViewById(R.id.dialog_btnb).performClick();
        waitFor(() -> " (0)".equals(text(screen, R.id.tv_travel_note_count)));
        // The title total goes from two to one because only the note was removed and the stamp is
        // still collected.
        assertEquals("我的收藏（1）", text(screen, R.id.txt_titlebar_title));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlt_empty_page).getVisibility());
        // The server store keeps the one remaining favourite, the stamp.
        assertEquals(1, server.store.list("favorites").size());

        click(screen, R.id.rl_stamp_tab);
        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.fl_collection_content);
        // The stamp tab's view becomes a second child of the content frame, and the test waits for
        // it before looking inside it.
        waitFor(() -> tabs.getChildCount() == 2);
        View stamps = tabs.getChildAt(1).findViewById(R.id.ptr_list);
        waitFor(() -> ((PullToRefreshListView) stamps).getRefreshableView().getAdapter().getCount() == 1);
        View stamp = row(stamps, 0);
        stamp.findViewById(R.id.normal_Iv).performClick();
        // Row 0 is fetched again because the list may rebind its rows after the like reply comes
        // in.
        waitFor(() -> row(stamps, 0).findViewById(R.id.normal_Iv).isSelected());
        stamp.findViewById(R.id.root_layout).performClick();
        open = shadowOf(screen).getNextStartedActivity();
        assertEquals(StampDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(String.valueOf(note[1]), open.getStringExtra("sId"));

        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("modify_type", 0));
    }
}
