package cn.com.calbedor.travel.module.recommend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;

/** Helpers of the reading tests: list rows, texts, started screens and stored items. */
public abstract class ReadingTestCase extends ServerTestCase {

    /** The rows the list knows of: its adapter's count as of the last change it was told of. */
    protected static int count(PullToRefreshListView list) {
        return list.getRefreshableView().getCount();
    }

    /** The row view the list's adapter makes for position i (its click listeners are set). */
    protected static View row(PullToRefreshListView list, int i) {
        ListView listView = list.getRefreshableView();
        return listView.getAdapter().getView(i, null, listView);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Whether some TextView under root shows text. */
    protected static boolean shows(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The screen from started last, checked to be of the given class. */
    protected static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Adds an item, given as JSON, to a collection of the server's store. */
    protected JsonObject store(String collection, String json) {
        JsonObject item = JsonParser.parseString(json).getAsJsonObject();
        server.store.list(collection).add(item);
        return item;
    }
}
