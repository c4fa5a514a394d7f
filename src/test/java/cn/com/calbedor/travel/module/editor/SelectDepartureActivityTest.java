/*
 * Tests choosing a location province by province, by search, and through the GPS row when locating
 * fails. position finds a row by place name among Province and City items, and db waits for the
 * background import of places before returning the helper. With key_filter_type 2, the chosen city
 * is saved as the user's profile location on the server and in the local user row. Without that
 * extra, the screen opens as a departure picker, and a failed GPS fix must not be pickable.
 */
package cn.com.calbedor.travel.module.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.calbedor.travel.R;
import cn.com.calbedor.travel.model.db.City;
import cn.com.calbedor.travel.model.db.Province;
import cn.com.calbedor.travel.model.db.TravelDBHelper;

@RunWith(RobolectricTestRunner.class)
public class SelectDepartureActivityTest extends EditorTestCase {

    /** The list position of the row whose province or city has the name. */
    static int position(ListView list, String name) {
        // Linear scan over the adapter. Rows may hold Province or City objects, so each type is
        // matched through its own name getter.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Province && name.equals(((Province) item).getProvinceName())
                    || item instanceof City && name.equals(((City) item).getCityname())) {
                return i;
            }
        }
        // -1 when no row carries the name.
        return -1;
    }

    static TravelDBHelper db() throws Exception {
        TravelDBHelper db = TravelDBHelper.newInstance(RuntimeEnvironment.getApplication());
        // the application loads the places in the background
        waitFor(() -> db.loadAllProvince().size() == 34 && !db.queryProvinceCity("江苏").isEmpty());
        return db;
    }

    @Test
    public void savesTheProfileLocationPickedByProvinceAndCity() throws Exception {
        waitFor(logIn("13800000002", "abc123")::isFinishing);
        TravelDBHelper db = db();
        // as the personal data screen opens it
        SelectDepartureActivity departure = open(SelectDepartureActivity.class, intent(SelectDepartureActivity.class).putExtra("key_filter_type", 2));
        ListView provinces = list(departure, R.id.lst_city);
        provinces.performItemClick(null, position(provinces, "江苏"), 0);
        // The intent the departure screen launched is kept, so that the city screen's result can
        // be returned to it later.
        Intent cityIntent = started(departure, SelectCityActivity.class);
        SelectCityActivity cities = open(SelectCityActivity.class, cityIntent);
        ListView list = list(cities, R.id.lst_city);
        list.performItemClick(null, position(list, "苏州"), 0);
        waitFor(cities::isFinishing);
        // The location is stored as "province city" joined by one space, identical on the server
        // and in the local user row.
        assertEquals("江苏 苏州", server.store.find("users", "uId", "2").get("location").getAsString());
        assertEquals("江苏 苏州", db.queryUser().getLocation());
        // Handing the city screen's result back makes the departure screen finish with RESULT_OK
        // as well.
        back(departure, cityIntent, cities);
        assertTrue(departure.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(departure).getResultCode());
    }

    @Test
    public void searchesACityAndReportsAFailedSave() throws Exception {
        waitFor(logIn("13800000002", "abc123")::isFinishing);
        TravelDBHelper db = db();
        SearchCityActivity search = open(SearchCityActivity.class, intent(SearchCityActivity.class).putExtra("key_filter_type", 2));
        type(search, R.id.edt_search, "火星");
        click(search, R.id.btn_search);
        assertEquals("没有找到相关城市", text(search, R.id.txt_empty));
        type(search, R.id.edt_search, "苏州");
        click(search, R.id.btn_search);
        ListView list = list(search, R.id.lst_city);
        waitFor(() -> list.getChildCount() == 1);
        // Replacing the stored token makes the next save fail on the server. The failure toast
        // then shows, and the local location keeps its earlier value.
        server.store.find("users", "uId", "2").addProperty("token", "expired");
        list.performItemClick(null, 0, 0);
        waitForToast("修改所在地失败，请稍后重试");
        assertEquals("杭州", db.queryUser().getLocation());
        // Logging in again gives a valid token, after which the same row click saves and closes
        // the search screen.
        waitFor(logIn("13800000002", "abc123")::isFinishing);
        list.performItemClick(null, 0, 0);
        waitFor(search::isFinishing);
        assertEquals("江苏 苏州", db.queryUser().getLocation());
    }

    @Test
    public void aFailedLocationIsNotPickedAsTheDeparture() throws Exception {
        // An empty city property makes locating fail. The finally block clears the property so
        // that later tests see the default behaviour.
        System.setProperty("bdlocation.city", "");
        try {
            // as the cover screen opens it
            SelectDepartureActivity departure = open(SelectDepartureActivity.class, intent(SelectDepartureActivity.class));
            waitFor(() -> text(departure, R.id.txt_gps_location).equals("定位失败"));
            // Clicking the first row while it shows the failed fix must leave the screen open.
            list(departure, R.id.lst_city).performItemClick(null, 0, 0);
            assertFalse(departure.isFinishing());
        } finally {
            System.clearProperty("bdlocation.city");
        }
    }
}
