/*
 * Tests the wonderful-stamp list against stamps placed in the stub server's "stamps" collection.
 * They cover narrowing the list by city and theme through FilterSystemActivity and
 * SelectThemeActivity, paging, asking again for a page that failed, the latest tab fed by a
 * keyword or a theme, and a municipality going straight to its city page. addStamp builds the JSON
 * rows, pick taps a named row in a filter list, and rows waits until the stamp list holds an exact
 * count. Each test seeds the inherited server before the first screen is set up, since the screens
 * load from it as soon as they start.
 */
package cn.com.calbedor.travel.module.searchfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.base.TravelApplication;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;
import cn.com.calbedor.travel.model.db.Province;
import cn.com.calbedor.travel.model.db.Theme;
import cn.com.calbedor.travel.model.db.ThemeType;
import cn.com.calbedor.travel.model.db.TravelDBHelper;
import cn.com.calbedor.travel.module.Login.LoginWithVerifiCodeActivity;
import cn.com.calbedor.travel.module.editor.SelectCityActivity;
import cn.com.calbedor.travel.module.editor.SendCommentActivity;
import cn.com.calbedor.travel.module.product.CityDetailActivity;
import cn.com.calbedor.travel.module.recommend.StampDetailActivity;
import cn.com.calbedor.travel.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StampListActivityTest extends ServerTestCase {

    /** A wonderful stamp of the city with one tag, newer as sId grows. */
    static void addStamp(StubServer server, int sId, String city, String tag) {
        JsonObject stamp = new JsonObject();
        stamp.addProperty("sId", sId);
        stamp.addProperty("title", city + tag + sId);
        stamp.addProperty("city", city);
        stamp.addProperty("isWonderful", 1);
        stamp.addProperty("createTime", String.format("2030-01-01 10:%02d:%02d", sId / 60 % 60, sId % 60));
        JsonObject tagItem = new JsonObject();
        tagItem.addProperty("text", tag);
        JsonArray tags = new JsonArray();
        tags.add(tagItem);
        stamp.add("tagList", tags);
        // Appended to the store's list, so stamps are kept in the order they are added.
        server.store.list("stamps").add(stamp);
    }

    @Test
    public void aCityAndAThemePickedThroughTheFilterListJustTheirStampsPaged() throws Exception {
        // Twenty-one matching stamps, 201 to 221, are one more than the first page of 20, so a
        // second page holds exactly one row.
        for (int i = 1; i <= 21; i++) {
            addStamp(server, 200 + i, "丽江", "古镇");
        }
        // 230 differs only by tag and 231 only by city, so the city-and-theme filter must drop
        // both.
        addStamp(server, 230, "丽江", "徒步");
        addStamp(server, 231, "大理", "古镇");
        TravelDBHelper db = TravelDBHelper.instance;
        // the provinces, cities and themes are stored from the assets in the background at start
        waitFor(() -> db.loadAllProvince().size() > 0 && db.loadAllCity().size() > 0 && db.loadAllThemeType().size() > 0
                && db.loadAllTheme().size() > 0);

        // Unfiltered list, opened only to reach the city filter from its location label.
        StampListActivity all = Robolectric.setupActivity(StampListActivity.class);
        click(all, R.id.search_lable_location_tv);
        FilterSystemActivity byCity = next(all, FilterSystemActivity.class);
        ListView provinces = byCity.findViewById(R.id.lst_city);
        pick(provinces, "云南");
        // Picking a province does not filter yet; it hands the province and filter type 3 on to
        // the city picker.
        Intent selectCity = started(byCity, SelectCityActivity.class);
        assertEquals("云南", ((Province) selectCity.getParcelableExtra("province")).getProvinceName());
        assertEquals(3, selectCity.getIntExtra("key_filter_type", 0));
        // what SelectCityActivity does with a city picked for filter type 3
        Bundle extras = selectCity.getExtras();
        // The chosen city goes in under the key "cityId", and the list is relaunched with the same
        // extras the picker would return.
        extras.putParcelable("cityId", db.queryCity("丽江").get(0));
        StampListActivity inCity = Robolectric.buildActivity(StampListActivity.class, new Intent().putExtras(extras)).setup().get();
        // 22 stamps are in 丽江 (201–221 and 230), so the first page is full at 20.
        rows(inCity, 20);

        click(inCity, R.id.search_lable_zijia_tv);
        FilterSystemActivity byTheme = next(inCity, FilterSystemActivity.class);
        pick((ListView) byTheme.findViewById(R.id.lst_theme), "旅游");
        SelectThemeActivity themes = next(byTheme, SelectThemeActivity.class);
        pick((ListView) themes.findViewById(R.id.lst_theme), "古镇");
        StampListActivity inCityOfTheme = next(themes, StampListActivity.class);
        // Both labels now show the active filters, which means the city chosen before survived the
        // theme pick.
        assertEquals("古镇", text(inCityOfTheme, R.id.search_lable_zijia_tv));
        assertEquals("丽江", text(inCityOfTheme, R.id.search_lable_location_tv));
        View[] page = rows(inCityOfTheme, 20);
        // Newest first: 221 heads the page because 230 has the other tag and 231 is in the other
        // city.
        assertTrue(text(page[0], R.id.title_tv).endsWith("丽江古镇221"));
        PullToRefreshListView list = inCityOfTheme.findViewById(R.id.lst_wonderful_stamp);
        // Calling the refresh listener directly stands in for a pull; the extra page brings in
        // 201, the oldest match, as row 21.
        list.getOnRefreshListener().onRefresh(2);
        page = rows(inCityOfTheme, 21);
        assertTrue(text(page[20], R.id.title_tv).endsWith("丽江古镇201"));

        // The row's parts lead to different screens. The body opens the detail with sId as a
        // string, and the comment icon opens the comment editor for object type 1. The other icon
        // asks for a login, because no one is logged in here.
        page[0].findViewById(R.id.root_layout).performClick();
        assertEquals("221", started(inCityOfTheme, StampDetailActivity.class).getStringExtra("sId"));
        page[0].findViewById(R.id.comment_Iv).performClick();
        Intent comment = started(inCityOfTheme, SendCommentActivity.class);
        assertEquals("221", comment.getStringExtra("objId"));
        assertEquals(1, comment.getIntExtra("objType", 0));
        page[0].findViewById(R.id.normal_Iv).performClick();
        started(inCityOfTheme, LoginWithVerifiCodeActivity.class);
    }

    @Test
    public void aFailedPageIsAskedForAgain() throws Exception {
        // 41 stamps fill pages of 20, 20 and 1.
        for (int i = 1; i <= 41; i++) {
            addStamp(server, 400 + i, "丽江", "古镇");
        }
        StampListActivity stamps = Robolectric.setupActivity(StampListActivity.class);
        rows(stamps, 20);
        // With the server down, the pull for page two fails and the list stays at 20 rows.
        server.stop();
        pullUp(stamps, R.id.lst_wonderful_stamp);
        // The stamps are added again to the server started afresh before the retry.
        startServer();
        for (int i = 1; i <= 41; i++) {
            addStamp(server, 400 + i, "丽江", "古镇");
        }
        pullUp(stamps, R.id.lst_wonderful_stamp);
        // Reaching 40 rather than 41 shows the retry fetched page two again instead of skipping on
        // to page three.
        rows(stamps, 40);
    }

    @Test
    public void theLatestTabListsEveryStampOfTheKeywordOrTheThemeNewestFirst() throws Exception {
        // Each of the two stamps matches only one part of the keyword's city-plus-tag, so only 302
        // should list under "杭州古镇".
        addStamp(server, 301, "杭州", "自驾");
        addStamp(server, 302, "杭州", "古镇");
        Intent intent = new Intent().putExtra("key_filter_from", 2).putExtra("keyword", "杭州古镇");
        StampListActivity latest = Robolectric.buildActivity(StampListActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, latest.findViewById(R.id.img_lastest).getVisibility());
        assertTrue(text(rows(latest, 1)[0], R.id.title_tv).endsWith("杭州古镇302"));
        addStamp(server, 303, "杭州", "徒步");
        // A theme passed in place of a keyword: only 303 carries the tag 徒步.
        intent = new Intent().putExtra("key_filter_from", 2).putExtra("themeId", new Theme(null, "徒步", "2004", "旅游"));
        StampListActivity ofTheme = Robolectric.buildActivity(StampListActivity.class, intent).setup().get();
        assertTrue(text(rows(ofTheme, 1)[0], R.id.title_tv).endsWith("杭州徒步303"));
        // Without a server the default list cannot load, so the empty page must appear.
        server.stop();
        StampListActivity offline = Robolectric.setupActivity(StampListActivity.class);
        waitFor(() -> offline.findViewById(R.id.llt_empty_page).getVisibility() == View.VISIBLE);
    }

    @Test
    public void theFilterTakesAMunicipalityStraightToItsCityPage() throws Exception {
        // The province list is read from the local database, so the test waits for it to be stored
        // first.
        waitFor(() -> TravelDBHelper.instance.loadAllProvince().size() > 0);
        StampListActivity all = Robolectric.setupActivity(StampListActivity.class);
        click(all, R.id.search_lable_screen_tv);
        FilterSystemActivity filter = next(all, FilterSystemActivity.class);
        assertEquals(View.VISIBLE, filter.findViewById(R.id.llt_filter_type).getVisibility());
        pick((ListView) filter.findViewById(R.id.lst_city), "北京");
        // A municipality skips the city picker: the city page opens at once, and the app's current
        // city is set to it.
        assertEquals("北京", started(filter, CityDetailActivity.class).getStringExtra("key_city_name"));
        assertEquals("北京", TravelApplication.getInstance().getCurrentCity());
    }

    /** Taps the row whose name is given, as FilterBy*Fragment and SelectThemeActivity show them. */
    private static void pick(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            if (row.findViewById(R.id.txt_name) != null && name.equals(text(row, R.id.txt_name))) {
                list.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    /** Waits until the shown stamp list holds count rows; returns them. */
    private static View[] rows(Activity screen, int count) throws InterruptedException {
        ListView list = list(screen, R.id.lst_wonderful_stamp);
        waitFor(() -> list.getAdapter().getCount() == count);
        View[] rows = new View[count];
        for (int i = 0; i < count; i++) {
            rows[i] = row(list, i);
        }
        return rows;
    }
}
