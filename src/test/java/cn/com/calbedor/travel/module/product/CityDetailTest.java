/*
 * Tests the destination screens for a city against the test server. The first test publishes a 杭州
 * stamp as user 2, logs in, sets 杭州 as the current city and opens the home on its third tab. There
 * the list header shows the city and weather and toggles want-to-go and been-there marks, which
 * are stored in the wantOrWent collection. Each stamp row sends likes and favorites and opens the
 * comment screen and the stamp page, and a CityDetailActivity opened afterwards must show the
 * remaining marks. The second test opens 宁波 directly and follows the header's links to the product
 * list, introductions, pictures and filter.
 */
package cn.com.calbedor.travel.module.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;
import cn.com.calbedor.travel.module.home.HomeActivity;
import cn.com.calbedor.travel.module.recommend.StampDetailActivity;
import cn.com.calbedor.travel.module.searchfilter.FilterSystemActivity;
import cn.com.calbedor.travel.utils.constant.KeyConstants;

@RunWith(RobolectricTestRunner.class)
public class CityDetailTest extends PlacesTestCase {

    @Test
    public void destinationTabShowsTheCurrentCityItsStampsAndMarks() throws Exception {
        String sId = publish("杭州市", "断桥", "断桥残雪").get("sId").getAsString();
        waitFor(logIn("13800000001", "abc123")::isFinishing);
        // The city and theme lookups the header needs come from the local tables, so they are
        // awaited first.
        waitForLocalData();
        // Setting the current city before the home opens makes the destination tab and the search
        // label show 杭州.
        TravelApplication.getInstance().setCurrentCity("杭州");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .putExtra(KeyConstants.KEY_HOMEPAGE_INDEX, KeyConstants.KEY_HOMEPAGE_THREE)).setup().get();
        ListView stamps = list(home, R.id.lst_city_stamp);
        View head = row(stamps, 0);
        // The header fills only once the server answers, so the city name is polled.
        waitFor(() -> "杭州".equals(text(head, R.id.txt_city_name)));
        assertEquals("多云 24℃", text(head, R.id.txt_weather));
        assertEquals("杭州", text(home, R.id.search_lable_location_tv));
        // find returns -1 until the adapter holds the stamp; the header is row 0, so any result
        // above 0 is a stamp row.
        waitFor(() -> find(stamps, R.id.title_tv, "断桥残雪") > 0);

        // want to go is stored for the user and shown marked; again, it is cleared
        head.findViewById(R.id.txt_want_to_go).performClick();
        assertEquals("已想去", text(head, R.id.txt_want_to_go));
        // Each mark is a separate wantOrWent item for user 1 and this city's objId. Want-to-go
        // makes one, been-there a second, and want-to-go clicked again removes its own item,
        // leaving the been-there one.
        waitFor(() -> count("wantOrWent", 1, "330100") == 1);
        head.findViewById(R.id.txt_has_gone).performClick();
        waitFor(() -> count("wantOrWent", 1, "330100") == 2);
        head.findViewById(R.id.txt_want_to_go).performClick();
        waitFor(() -> count("wantOrWent", 1, "330100") == 1);

        // a stamp's like and collect icons reach the server and mark the row
        View row = row(stamps, find(stamps, R.id.title_tv, "断桥残雪"));
        row.findViewById(R.id.normal_Iv).performClick();
        row.findViewById(R.id.collection_Iv).performClick();
        waitFor(() -> count("likes", 1, sId) == 1 && count("favorites", 1, sId) == 1);
        // The row view is looked up again rather than reused, so the check reads whatever view the
        // list shows at that position now.
        waitFor(() -> row(stamps, find(stamps, R.id.title_tv, "断桥残雪")).findViewById(R.id.normal_Iv).isSelected());
        row.findViewById(R.id.comment_Iv).performClick();
        Intent comment = started(home, SendCommentActivity.class);
        assertEquals(sId, comment.getStringExtra("objId"));
        // The comment screen gets the stamp's sId with object type 1, while the product detail's
        // comment uses 3.
        assertEquals(1, comment.getIntExtra("objType", 0));
        row.performClick();
        assertEquals(sId, started(home, StampDetailActivity.class).getStringExtra("sId"));

        // the marks stay with the city
        CityDetailActivity again = open(CityDetailActivity.class, "key_city_name", "杭州");
        View againHead = row(list(again, R.id.lst_city_stamp), 0);
        waitFor(() -> "杭州".equals(text(againHead, R.id.txt_city_name)));
        assertFalse(againHead.findViewById(R.id.txt_want_to_go).isSelected());
        assertTrue(againHead.findViewById(R.id.txt_has_gone).isSelected());
        assertEquals("已去过", text(againHead, R.id.txt_has_gone));
    }

    @Test
    public void cityFromTheFilterLinksToItsListsIntroductionsAndPictures() throws Exception {
        waitForLocalData();
        CityDetailActivity city = open(CityDetailActivity.class, "key_city_name", "宁波");
        assertEquals("宁波", text(city, R.id.txt_titlebar_title));
        View head = row(list(city, R.id.lst_city_stamp), 0);
        // The English name arrives with the server's answer, so it shows when the header has been
        // filled.
        waitFor(() -> "Ningbo".equals(text(head, R.id.txt_english_city_name)));
        assertEquals("1张图片", text(head, R.id.txt_city_images));

        head.findViewById(R.id.txt_night_life).performClick();
        Intent products = started(city, ProductsListActivity.class);
        // Header links reuse ProductsListActivity and are told apart by sortType: night life uses
        // 24, while the list tests use 20 and 21.
        assertEquals(24, products.getIntExtra("sortType", 0));
        assertEquals(11, products.getIntExtra("objType", 0));
        assertEquals("330200", products.getStringExtra("objId"));

        head.findViewById(R.id.txt_before_reading).performClick();
        IntroductionActivity intro = next(city, IntroductionActivity.class);
        assertEquals("行前须知", text(intro, R.id.txt_titlebar_title));
        ListView entries = (ListView) intro.findViewById(R.id.list_introduction);
        // Introduction entries load after the screen opens; this city has one.
        waitFor(() -> entries.getAdapter().getCount() == 1);
        assertEquals("梅雨季节请带好雨具。", text(row(entries, 0), R.id.txt_introduction_context));

        head.findViewById(R.id.llt_image_count).performClick();
        AllPictureActivity pictures = next(city, AllPictureActivity.class);
        assertEquals("宁波", text(pictures, R.id.txt_titlebar_title));
        // The grid sits inside the pull-to-refresh view, so its adapter is reached through
        // getRefreshableView.
        waitFor(() -> ((cn.com.calbedor.travel.commonview.view.pull.PullToRefreshGridView) pictures.findViewById(R.id.ptrgv_all_picture))
                .getRefreshableView().getAdapter().getCount() == 1);

        city.findViewById(R.id.search_lable_screen_tv).performClick();
        // The screen label opens the filter with index 3 and type 4.
        Intent filter = started(city, FilterSystemActivity.class);
        assertEquals(3, filter.getIntExtra("key_filter_index", 0));
        assertEquals(4, filter.getIntExtra("key_filter_type", 0));
    }
}
