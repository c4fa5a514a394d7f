package cn.com.calbedor.travel.module.recommend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.com.calbedor.travel.ServerTestCase;
import cn.com.calbedor.travel.commonview.view.pull.PullToRefreshListView;

/** Helpers of the reading tests: list counts and stored items. */
public abstract class ReadingTestCase extends ServerTestCase {

    /** The rows the list knows of: its adapter's count as of the last change it was told of. */
    protected static int count(PullToRefreshListView list) {
        return list.getRefreshableView().getCount();
    }

    /** Adds an item, given as JSON, to a collection of the server's store. */
    protected JsonObject store(String collection, String json) {
        JsonObject item = JsonParser.parseString(json).getAsJsonObject();
        server.store.list(collection).add(item);
        return item;
    }
}
