/*
 * Builds records for the stub server's store in user-centre tests, each written as lenient JSON
 * filled in by String.format. user and note hand back the ids the store assigns, and later calls
 * such as collect and follow take those ids.
 */
package cn.com.calbedor.travel.module.usercenter;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import cn.com.calbedor.travel.stub.StubServer;

/** What the user-centre tests put in the stub store. */
final class UserCenterData {

    /** A new user with the password abc123; returns its uId. */
    static int user(StubServer server, String mobileNum, String userName) {
        // The uId is read back from what store.add returns, because the store assigns it under the
        // key named here.
        return server.store.add("users", "uId", json("{mobileNum: '%s', password: 'R8taZwbRWoI=', userName: '%s', avatar: '',"
                + " gender: 1, location: '杭州', signature: '在路上', registDate: '2017-05-01'}", mobileNum, userName)).get("uId").getAsInt();
    }

    /** A note of uId with one stamp; returns {tId, sId}. */
    static int[] note(StubServer server, int uId, String title) {
        int tId = server.store.add("notes", "tId", json("{uId: %d, title: '%s', imgUrl: '', starting: '北京',"
                + " createTime: '2017-06-01 10:00:00', isWonderful: 0, viewCount: 3, isRecommend: 0}", uId, title)).get("tId").getAsInt();
        // The stamp's tId links it to the note just added, and its title is the note's title with
        // 的第一站 appended.
        int sId = server.store.add("stamps", "sId", json("{tId: %d, uId: %d, title: '%s的第一站', content: '湖边走走',"
                + " travelTime: '2017-06-01 10:00', destination: '西湖', city: '杭州', imgList: [], tagList: [],"
                + " createTime: '2017-06-01 10:00:00', isWonderful: 0, viewCount: 1}", tId, uId, title)).get("sId").getAsInt();
        return new int[]{tId, sId};
    }

    /** uId collects the note (objType 0) or stamp (1) objId. */
    static void collect(StubServer server, int uId, int objType, int objId) {
        // The quotes in the format store objId as a string, while uId stays a number.
        server.store.list("favorites").add(json("{objType: %d, objId: '%d', uId: %d, createTime: '2017-06-02 10:00:00'}", objType, objId, uId));
    }

    /** uId follows objId. */
    static void follow(StubServer server, int uId, int objId) {
        // uId must already be in users, because find gives null for an unknown one and the next
        // line would then throw.
        JsonObject user = server.store.find("users", "uId", String.valueOf(uId));
        if (!user.has("follows")) {
            user.add("follows", new JsonArray());
        }
        // Each call appends, so following the same objId twice lists it twice.
        user.getAsJsonArray("follows").add(objId);
    }

    /**
     * Gson parses leniently here, so keys may be unquoted and strings single-quoted. An argument
     * holding a single quote would break the JSON.
     */
    static JsonObject json(String format, Object... args) {
        return JsonParser.parseString(String.format(format, args)).getAsJsonObject();
    }
}
