/*
 * Drives the province screen against the stub server, waiting through waitFor for each
 * asynchronous load before reading views. The first test publishes a note in a city of province
 * 330000 and opens the province. It follows the note row, the function grid (all cities, traffic
 * introduction, scenic products) and the filter to the screens they start, checking the extras
 * each one passes. The second test fills more than one page of notes and stops the server so the
 * page-2 request fails. It then restarts the server and asks for page 2 again, showing that the
 * list grows after the failure.
 */
package cn.com.calbedor.travel.module.product;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.module.recommend.TravelNoteDetailActivity;
import cn.com.calbedor.travel.module.searchfilter.FilterSystemActivity;

@RunWith(RobolectricTestRunner.class)
public class ProvinceActivityTest extends PlacesTestCase {

    @Test
    public void showsTheProvinceItsNotesCitiesIntroductionAndProducts() throws Exception {
        // The published note's id is kept so the tap on its row can be matched against the tId
        // extra the detail screen receives.
        int tId = publish("宁波", "天一阁", "书香天一阁").get("tId").getAsInt();
        ProvinceActivity province = open(ProvinceActivity.class, "provinceId", "330000");
        waitFor(() -> "浙江".equals(text(province, R.id.txt_titlebar_title)));
        ListView notes = list(province, R.id.ptr_travel_note_list);
        // The row is searched for by the longer title the list shows, not the published one.
        // Waiting for a position above 0 keeps the click from landing before the row exists, since
        // row 0 is the header holding the function grid.
        waitFor(() -> find(notes, R.id.title_tv, "书香天一阁之旅") > 0);
        row(notes, find(notes, R.id.title_tv, "书香天一阁之旅")).findViewById(R.id.item_layout).performClick();
        assertEquals(tId, started(province, TravelNoteDetailActivity.class).getIntExtra("tId", 0));

        // all cities, introduction, traffic and the five categories the province has products in
        GridView functions = (GridView) row(notes, 0).findViewById(R.id.gv_function);
        // The count pins the grid's layout, so the cell indexes 0, 2 and 3 tapped below keep
        // meaning the same cells.
        assertEquals(8, functions.getAdapter().getCount());
        row(functions, 0).performClick();
        AllCitiesActivity cities = next(province, AllCitiesActivity.class);
        GridView grid = (GridView) cities.findViewById(R.id.gra_all_cities);
        // Three cities are listed, and index 1 must be the city the note was published in.
        waitFor(() -> grid.getAdapter().getCount() == 3);
        row(grid, 1).performClick();
        assertEquals("宁波", started(cities, CityDetailActivity.class).getStringExtra("key_city_name"));

        row(functions, 2).performClick();
        IntroductionActivity traffic = next(province, IntroductionActivity.class);
        assertEquals("交通", text(traffic, R.id.txt_titlebar_title));
        ListView entries = (ListView) traffic.findViewById(R.id.list_introduction);
        waitFor(() -> entries.getAdapter().getCount() == 1);
        assertEquals("高铁连通杭州、宁波、温州，萧山机场有航线通往各地。", text(row(entries, 0), R.id.txt_introduction_context));

        // scenic spots of the whole province
        row(functions, 3).performClick();
        Intent scenic = started(province, ProductsListActivity.class);
        // objType 10 is what the province sends for its scenic spots. The same intent is then used
        // to open the product list for real.
        assertEquals(10, scenic.getIntExtra("objType", 0));
        ProductsListActivity products = open(ProductsListActivity.class, scenic);
        ListView rows = list(products, R.id.lst_products);
        waitFor(() -> rows.getAdapter().getCount() == 4);
        // 西湖 must be the first of the four rows.
        assertEquals(0, find(rows, R.id.txt_product_name, "西湖"));

        // the filter leads on to a city page
        province.findViewById(R.id.search_lable_screen_tv).performClick();
        // The filter screen is started with filter type 4.
        assertEquals(4, started(province, FilterSystemActivity.class).getIntExtra("key_filter_type", 0));
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        // 21 notes are more than one page of 20, so page 2 has rows to return.
        for (int i = 0; i < 21; i++) {
            publish("宁波", "天一阁", "天一阁" + i);
        }
        ProvinceActivity province = open(ProvinceActivity.class, "provinceId", "330000");
        PullToRefreshListView notes = province.findViewById(R.id.ptr_travel_note_list);
        ListAdapter notesAdapter = ((HeaderViewListAdapter) list(province, R.id.ptr_travel_note_list).getAdapter()).getWrappedAdapter();
        waitFor(() -> notesAdapter.getCount() == 20);
        // Stopping the server before asking for page 2 makes that request fail, and the list shows
        // the failure text.
        server.stop();
        notes.getOnRefreshListener().onRefresh(2);
        waitFor(() -> shows(notes, "加载失败，请稍后重试"));
        // The notes are published again after the restart, so the repeated page-2 request has rows
        // to return.
        startServer();
        for (int i = 0; i < 21; i++) {
            publish("宁波", "天一阁", "天一阁" + i);
        }
        // The same page number 2 is asked for again. A count above 20 shows the failed page was
        // requested anew rather than skipped.
        notes.getOnRefreshListener().onRefresh(2);
        waitFor(() -> notesAdapter.getCount() > 20);
    }
}
