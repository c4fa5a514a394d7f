/*
 * Checks the home screen's recommendation feed against the test server's data. The first test
 * seeds a circle and waits for the local theme table. It then opens HomeActivity and follows each
 * feed section's link, checking the extras each started screen receives, and drives a pull-up page
 * and a switch to the circle tab. The other tests cover a home whose request fails, which shows
 * the empty page, and a recreated home, which must keep exactly one tab content visible. Rows are
 * addressed by position, so the feed's section order is part of what is checked.
 */
package cn.com.calbedor.travel.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.db.Theme;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.circle.CircleDetailActivity;
import cn.com.calbedor.travel.module.column.ColumnMainActivity;
import cn.com.calbedor.travel.module.product.CityDetailActivity;
import cn.com.calbedor.travel.module.recommend.ReadingTestCase;
import cn.com.calbedor.travel.module.recommend.RecommendActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;
import cn.com.calbedor.travel.module.recommend.TravelNoteListActivity;
import cn.com.calbedor.travel.module.searchfilter.StampListActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeRecommendFragmentTest extends ReadingTestCase {

    @Test
    public void homeTabShowsTheFeedAndOpensItsParts() throws Exception {
        // The circle is stored before the home opens, so the feed's circle card and the id its
        // theme link passes on come from this record.
        store("circles", "{\"circleId\": 7, \"name\": \"自驾圈\", \"imgUrl\": \"\", \"summary\": \"\", \"members\": [1, 2]}");
        TravelDBHelper db = TravelDBHelper.newInstance(null);
        // The home's labels and current theme come from the local theme table, which fills in the
        // background, so the test waits until it has rows.
        waitFor(() -> !db.loadAllTheme().isEmpty());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PullToRefreshListView list = home.findViewById(R.id.lst_homepage_recommend);
        // banner, the column, the circle's card, the editor picks' title and two picks, the notes' title
        waitFor(() -> count(list) == 7);
        assertEquals("北京", text(home.getWindow().getDecorView(), R.id.search_lable_location_tv));
        assertEquals("自驾", text(home.getWindow().getDecorView(), R.id.search_lable_zijia_tv));
        Theme theme = TravelApplication.getInstance().getCurrentTheme();
        // The theme shown on the label is also the application's current theme, checked here by
        // its code.
        assertEquals("2001", theme.getThemeCode());

        home.findViewById(R.id.search_lable_location_tv).performClick();
        assertEquals("北京", started(home, CityDetailActivity.class).getStringExtra("key_city_name"));
        home.findViewById(R.id.search_lable_zijia_tv).performClick();
        // The theme label passes the whole Theme parcel under themeId, not an id.
        assertEquals("自驾", ((Theme) started(home, StampListActivity.class).getParcelableExtra("themeId")).getThemeName());

        // Positions follow the feed's order: 1 is the column, 2 the circle card, 3 the picks'
        // title, 4 and 5 the two picks, and 6 the notes' title.
        row(list, 1).findViewById(R.id.txt_all_column).performClick();
        started(home, ColumnMainActivity.class);
        View card = row(list, 2);
        assertEquals("江南古镇慢时光", text(card, R.id.tv_title));
        card.findViewById(R.id.txt_theme).performClick();
        assertEquals("7", started(home, CircleDetailActivity.class).getStringExtra("circleId"));
        row(list, 3).findViewById(R.id.txt_all_recommend).performClick();
        started(home, RecommendActivity.class);
        row(list, 5).findViewById(R.id.root_layout).performClick();
        // tId is passed here as an int, unlike the string ids other screens take.
        assertEquals(1, started(home, TravelNoteDetailActivity.class).getIntExtra("tId", 0));
        row(list, 6).findViewById(R.id.txt_all_tnote).performClick();
        // The notes list gets the current city and theme names inside a bundle extra rather than
        // as top-level extras.
        Bundle bundle = started(home, TravelNoteListActivity.class).getBundleExtra("bundle");
        assertEquals("北京", bundle.getString("current_city"));
        assertEquals("自驾", bundle.getString("homepage_theme"));

        // pulling up pages the wonderful notes in under their title
        list.getOnRefreshListener().onRefresh(2);
        // A page of two notes is appended: seven rows plus two makes nine, and the last of them,
        // at position 8, is checked.
        waitFor(() -> count(list) == 9);
        assertEquals("128阅读", text(row(list, 8), R.id.browse_tv));
        row(list, 8).findViewById(R.id.item_layout).performClick();
        assertEquals(1, started(home, TravelNoteDetailActivity.class).getIntExtra("tId", 0));

        // The card view was kept from before the page loaded; its all-themes link switches the
        // home to the circle tab instead of starting a screen.
        card.findViewById(R.id.txt_all_theme).performClick();
        assertTrue(home.findViewById(R.id.txt_tab_circle).isSelected());
    }

    @Test
    public void failedHomeRequestShowsTheEmptyPage() throws Exception {
        // With the server stopped before the home is built, its first request fails.
        server.stop();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.llt_empty_page).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.lst_homepage_recommend).getVisibility());
        assertEquals("暂无内容", text(home.getWindow().getDecorView(), R.id.txt_empty));
    }

    @Test
    public void aRecreatedHomeShowsOneTab() {
        // After recreate() rebuilds the activity, only one child of flt_content may be visible.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().recreate().get();
        ViewGroup content = home.findViewById(R.id.flt_content);
        int shown = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            shown += content.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown);
    }
}
