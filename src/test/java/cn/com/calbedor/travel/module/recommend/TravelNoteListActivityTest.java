/*
 * Tests the travel-note list with its wonderful and latest tabs. One test sets the current city
 * and theme both on the application and in the bundle extra, then expects one matching note in the
 * wonderful tab and two in the latest tab. The other passes only a keyword and expects the same
 * note in both tabs. Switching tabs is a click followed by idling the main looper before the
 * second list is read.
 */
package cn.com.calbedor.travel.module.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.db.Theme;

@RunWith(RobolectricTestRunner.class)
public class TravelNoteListActivityTest extends ReadingTestCase {

    @Test
    public void listsTheNotesOfTheCurrentCityAndTheme() throws Exception {
        // City and theme are set on the application and in the bundle alike, so both sources the
        // screen could read agree.
        TravelApplication.getInstance().setCurrentCity("北京");
        TravelApplication.getInstance().setCurrentTheme(new Theme(null, "自驾", "2001", "旅游"));
        Bundle bundle = new Bundle();
        // The bundle is passed as a single extra named "bundle", not as separate extras.
        bundle.putString("current_city", "北京");
        bundle.putString("homepage_theme", "自驾");
        TravelNoteListActivity screen = Robolectric.buildActivity(TravelNoteListActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        PullToRefreshListView wonderful = screen.findViewById(R.id.lst_wonderful_travel_note);
        waitFor(() -> count(wonderful) == 1);
        // endsWith is used because the row's title holds more than the note's own title.
        assertTrue(text(row(wonderful, 0), R.id.title_tv).endsWith("京郊自驾两日游"));
        assertEquals("自驾", text(screen.getWindow().getDecorView(), R.id.search_lable_zijia_tv));

        screen.findViewById(R.id.llt_lastest).performClick();
        // Idling runs the tab switch posted by the click before the latest list is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshListView lastest = screen.findViewById(R.id.lst_lastest_travel_note);
        waitFor(() -> count(lastest) == 2);
        row(lastest, 0).findViewById(R.id.item_layout).performClick();
        // The first latest row is note 3.
        assertEquals(3, started(screen, TravelNoteDetailActivity.class).getIntExtra("tId", 0));
    }

    @Test
    public void searchKeywordFindsItsNotesInBothTabs() throws Exception {
        Bundle bundle = new Bundle();
        // Only a keyword is given, with no city or theme.
        bundle.putString("keyword", "乌镇");
        TravelNoteListActivity screen = Robolectric.buildActivity(TravelNoteListActivity.class,
                new Intent().putExtra("bundle", bundle)).setup().get();
        PullToRefreshListView wonderful = screen.findViewById(R.id.lst_wonderful_travel_note);
        waitFor(() -> count(wonderful) == 1);
        assertTrue(text(row(wonderful, 0), R.id.title_tv).endsWith("江南古镇慢时光"));
        screen.findViewById(R.id.llt_lastest).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PullToRefreshListView lastest = screen.findViewById(R.id.lst_lastest_travel_note);
        waitFor(() -> count(lastest) == 1);
        assertTrue(text(row(lastest, 0), R.id.title_tv).endsWith("江南古镇慢时光"));
    }
}
