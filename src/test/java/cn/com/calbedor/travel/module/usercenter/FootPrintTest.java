/*
 * Checks that product and city pages a logged-in user opens become footprints. MyFootPrintActivity
 * must count and list them most recent first. OtherFootPrintActivity must show the same entries
 * for user 1 and open the matching page for each row. Each page is waited on until its content has
 * loaded, so the visit is recorded before the footprints are read.
 */
package cn.com.calbedor.travel.module.usercenter;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.module.product.CityDetailActivity;
import cn.com.calbedor.travel.module.product.PlacesTestCase;
import cn.com.calbedor.travel.module.product.ProductDetailsActivity;

@RunWith(RobolectricTestRunner.class)
public class FootPrintTest extends PlacesTestCase {

    @Test
    public void placesTheUserOpensShowInTheirFootprintsForThemAndOthers() throws Exception {
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        // The city page reads local data, so it must be in place before that page opens.
        waitForLocalData();
        ProductDetailsActivity product = open(ProductDetailsActivity.class, "productId", "1", "title", "西湖");
        // A set adapter shows the product page has loaded.
        waitFor(() -> list(product, R.id.lst_product_details).getAdapter() != null);
        CityDetailActivity city = open(CityDetailActivity.class, "key_city_name", "宁波");
        // Waiting for the city's own row shows the city page finished loading.
        waitFor(() -> "宁波".equals(text(row(list(city, R.id.lst_city_stamp), 0), R.id.txt_city_name)));

        MyFootPrintActivity mine = open(MyFootPrintActivity.class);
        // The count in the title, 2, is one entry per page opened.
        waitFor(() -> "我的足迹（2）".equals(text(mine, R.id.txt_titlebar_title)));
        ListView steps = list(mine, R.id.list_mine_foot_print);
        // The city was opened last, so it is row 0. The product, opened first, is row 1 and shows
        // its place as province and city.
        assertEquals("宁波", text(row(steps, 0), R.id.txt_scenic_spot));
        assertEquals("浙江 杭州", text(row(steps, 1), R.id.txt_city));
        row(steps, 1).performClick();
        Intent opened = started(mine, ProductDetailsActivity.class);
        assertEquals("1", opened.getStringExtra("productId"));
        assertEquals("西湖", opened.getStringExtra("title"));

        OtherFootPrintActivity others = open(OtherFootPrintActivity.class, "otherId", 1);
        waitFor(() -> "他的足迹（2）".equals(text(others, R.id.txt_titlebar_title)));
        ListView theirs = list(others, R.id.list_mine_foot_print);
        // Each kind of row opens its own screen: a product row opens the product page and a city
        // row opens the city page.
        row(theirs, 1).performClick();
        assertEquals("西湖", started(others, ProductDetailsActivity.class).getStringExtra("title"));
        row(theirs, 0).performClick();
        assertEquals("宁波", started(others, CityDetailActivity.class).getStringExtra("key_city_name"));
    }
}
