/*
 * Tests the product list screen for one city category. The first test checks the 景点 list, opens
 * the theme menu, filters the list to 亲子 and opens the remaining product's details. The second
 * test adds twenty copies of a product to the store and pages through them with pull-up calls
 * until a page comes back empty, leaving the footer in its no-result state.
 */
package cn.com.calbedor.travel.module.product;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.commonview.view.pull.LoadingFooter;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;

@RunWith(RobolectricTestRunner.class)
public class ProductsListActivityTest extends PlacesTestCase {

    @Test
    public void listsACityCategoryAndFiltersItByTheme() throws Exception {
        waitForLocalData();
        // The title follows sortType: 20 shows 景点 here, and the same city is paged with 21 in the
        // next test.
        ProductsListActivity screen = open(ProductsListActivity.class, "objType", 11, "objId", "330100", "sortType", 20);
        assertEquals("景点", text(screen, R.id.txt_titlebar_title));
        ListView rows = list(screen, R.id.lst_products);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        assertEquals("一湖两塔三岛，苏堤白堤环湖而行", text(row(rows, 0), R.id.txt_product_info));

        // the travel themes; 亲子 leaves only the wetland
        click(screen, R.id.rlt_filter_by_theme);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.flt_menu).getVisibility());
        ListView menu = (ListView) screen.findViewById(R.id.lst_menu);
        assertEquals(5, menu.getAdapter().getCount());
        int kids = find(menu, R.id.txt_menu_title, "亲子");
        // The menu position is found by title, so the menu's order does not matter; the row view,
        // position and id are passed as a real tap would.
        menu.performItemClick(row(menu, kids), kids, kids);
        assertEquals("亲子", text(screen, R.id.txt_type_name));
        // Choosing a theme sends a new request, so the test polls until the count drops from two
        // to one.
        waitFor(() -> rows.getAdapter().getCount() == 1);
        assertEquals("西溪湿地", text(row(rows, 0), R.id.txt_product_name));

        rows.performItemClick(row(rows, 0), 0, 0);
        Intent details = started(screen, ProductDetailsActivity.class);
        // The productId is passed as a string.
        assertEquals("2", details.getStringExtra("productId"));
        assertEquals("西溪湿地", details.getStringExtra("title"));
    }

    @Test
    public void pullingUpAddsTheNextPageUntilOneComesBackEmpty() throws Exception {
        for (int i = 0; i < 20; i++) {
            // The copy is deep, so renaming it leaves product 3 as stored.
            JsonObject product = server.store.find("products", "productId", "3").deepCopy();
            product.addProperty("name", "小吃" + i);
            server.store.add("products", "productId", product);
        }
        ProductsListActivity screen = open(ProductsListActivity.class, "objType", 11, "objId", "330100", "sortType", 21);
        PullToRefreshListView pull = (PullToRefreshListView) screen.findViewById(R.id.lst_products);
        // The first page holds twenty rows.
        waitFor(() -> pull.getRefreshableView().getAdapter().getCount() == 20);
        pull.getOnRefreshListener().onRefresh(2);
        // Pulling up loads the next page, which adds one row: 21 in all, with 小吃19 at position 20.
        waitFor(() -> pull.getRefreshableView().getAdapter().getCount() == 21);
        assertEquals(20, find(pull.getRefreshableView(), R.id.txt_product_name, "小吃19"));
        pull.getOnRefreshListener().onRefresh(2);
        // Child 2 of the pull view is read as its loading footer.
        LoadingFooter footer = (LoadingFooter) pull.getChildAt(2);
        // A third page comes back empty, which sets the footer to no-result and adds no rows.
        waitFor(() -> footer.getLoadingState() == LoadingFooter.STATE_NO_RESULT);
        assertEquals(21, pull.getRefreshableView().getAdapter().getCount());
    }
}
