package cn.com.calbedor.travel.module.product;

import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.model.db.TravelDBHelper;

/** The destination screens' tests: the local places, finding rows and the places' stamps in the stub store. */
public abstract class PlacesTestCase extends ServerTestCase {

    /** Waits for the provinces, cities and themes the app loads from its assets at start. */
    protected static void waitForLocalData() throws InterruptedException {
        TravelDBHelper db = TravelDBHelper.newInstance(RuntimeEnvironment.getApplication());
        waitFor(() -> db.queryCity("宁波").size() > 0 && db.queryThemeByThemeType("夜生活").size() > 0);
    }

    /** The position of the first row whose view id shows text (after any prefix), or -1. */
    protected static int find(AbsListView list, int id, String text) {
        // the screen sets its adapter when the first answer arrives
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView view = (TextView) row(list, i).findViewById(id);
            if (view != null && view.getText().toString().endsWith(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Stores a note with one stamp of the city, as publishing one would. */
    protected JsonObject publish(String city, String destination, String title) {
        JsonObject note = new JsonObject();
        note.addProperty("uId", 2);
        note.addProperty("title", title + "之旅");
        note.addProperty("imgUrl", "");
        note.addProperty("createTime", "2030-01-01 10:00:00");
        note.addProperty("isWonderful", 0);
        note.addProperty("viewCount", 5);
        server.store.add("notes", "tId", note);
        JsonObject stamp = new JsonObject();
        stamp.add("tId", note.get("tId"));
        stamp.addProperty("uId", 2);
        stamp.addProperty("title", title);
        stamp.addProperty("content", "湖上人家");
        stamp.addProperty("city", city);
        stamp.addProperty("destination", destination);
        JsonArray imgList = new JsonArray();
        JsonObject img = new JsonObject();
        img.addProperty("imgUrl", "");
        img.addProperty("description", title);
        imgList.add(img);
        stamp.add("imgList", imgList);
        stamp.addProperty("createTime", "2030-01-01 10:00:00");
        stamp.addProperty("isWonderful", 1);
        stamp.addProperty("viewCount", 3);
        return server.store.add("stamps", "sId", stamp);
    }

    /** How many items of the collection belong to the user and object. */
    protected int count(String name, int uId, String objId) {
        int n = 0;
        for (JsonElement e : server.store.list(name)) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("uId").getAsInt() == uId && item.get("objId").getAsString().equals(objId)) {
                n++;
            }
        }
        return n;
    }
}
