/*
 * Stand-in for the note-writing part of the app's API server (see StubServer), on the web port
 * 8486: publish a new note with its first stamp, continue a note with another stamp, revise a
 * stamp, change a note's cover, and list one's own notes. The app posts a trip as JSON in the form
 * field "params" (uId, token, tId, sId, coverInfo, stampInfo); the writer is checked by uId and
 * token. Notes and stamps are stored in "notes" and "stamps" as the reading endpoints read them;
 * a stamp keeps its pictures as {imgUrl, description, width, height}, the picture note becoming
 * the description, and its time and place as sent.
 */
package cn.com.calbedor.travel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static cn.com.calbedor.travel.stub.Store.text;
import static cn.com.calbedor.travel.stub.StubServer.error;
import static cn.com.calbedor.travel.stub.StubServer.ok;

class WriteApi {

    static void register(StubServer server) {
        Store store = server.store;
        server.on("/travelnote/zyj/publish", req -> {
            JsonObject params = req.json("params");
            JsonObject user = store.user(params);
            if (user == null) {
                return error(2, "登录已失效，请重新登录");
            }
            JsonObject note = new JsonObject();
            note.add("uId", user.get("uId"));
            cover(note, params.getAsJsonObject("coverInfo"));
            note.addProperty("createTime", Store.now());
            note.addProperty("isWonderful", 0);
            note.addProperty("viewCount", 0);
            note.addProperty("isRecommend", 0);
            store.add("notes", "tId", note);
            return ids(addStamp(store, note, params));
        });
        server.on("/travelnote/zyj/continueWrite", req -> {
            JsonObject params = req.json("params");
            JsonObject user = store.user(params);
            if (user == null) {
                return error(2, "登录已失效，请重新登录");
            }
            JsonObject note = ownNote(store, user, params);
            return note == null ? error(1, "游记不存在") : ids(addStamp(store, note, params));
        });
        server.on("/travelnote/zyj/modify", req -> {
            JsonObject params = req.json("params");
            JsonObject user = store.user(params);
            if (user == null) {
                return error(2, "登录已失效，请重新登录");
            }
            JsonObject note = ownNote(store, user, params);
            JsonObject stamp = note == null || !params.has("sId") ? null
                    : store.find("stamps", "sId", params.get("sId").getAsString());
            if (stamp == null || !same(stamp, note, "tId")) {
                return error(1, "印记不存在");
            }
            stampInfo(stamp, params.getAsJsonObject("stampInfo"));
            return ids(stamp);
        });
        server.on("/tripnote/app/v3/modifycover", req -> {
            JsonObject params = req.json("params");
            JsonObject user = store.user(params);
            if (user == null) {
                return error(2, "登录已失效，请重新登录");
            }
            JsonObject note = ownNote(store, user, params);
            if (note == null) {
                return error(1, "游记不存在");
            }
            cover(note, params.getAsJsonObject("coverInfo"));
            return ok(null);
        });
        // my notes, newest first, paged from pageIndex 0
        server.on("/travel/basic/my_list", req -> {
            JsonObject user = store.user(req);
            if (user == null) {
                return error(2, "登录已失效，请重新登录");
            }
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : store.list("notes")) {
                if (same(e.getAsJsonObject(), user, "uId")) {
                    mine.add(0, e.getAsJsonObject());
                }
            }
            JsonArray travelList = new JsonArray();
            for (JsonObject note : req.page(mine)) {
                travelList.add(myNote(store, note, user));
            }
            JsonObject result = new JsonObject();
            result.add("travelList", travelList);
            return ok(result);
        });
    }

    /** The writer's note that the posted tId names, or null. */
    private static JsonObject ownNote(Store store, JsonObject user, JsonObject params) {
        JsonObject note = params.has("tId") ? store.find("notes", "tId", params.get("tId").getAsString()) : null;
        return note != null && same(note, user, "uId") ? note : null;
    }

    private static void cover(JsonObject note, JsonObject coverInfo) {
        note.addProperty("title", text(coverInfo, "coverTitle"));
        note.addProperty("imgUrl", text(coverInfo, "imgUrl"));
        note.addProperty("starting", text(coverInfo, "starting"));
    }

    private static JsonObject addStamp(Store store, JsonObject note, JsonObject params) {
        JsonObject stamp = new JsonObject();
        stamp.add("tId", note.get("tId"));
        stamp.add("uId", note.get("uId"));
        stampInfo(stamp, params.getAsJsonObject("stampInfo"));
        stamp.addProperty("createTime", Store.now());
        stamp.addProperty("isWonderful", 0);
        stamp.addProperty("viewCount", 0);
        return store.add("stamps", "sId", stamp);
    }

    private static void stampInfo(JsonObject stamp, JsonObject info) {
        stamp.addProperty("title", text(info, "stampTitle"));
        for (String field : new String[]{"content", "travelTime", "destination", "city", "lllocation", "startCost", "endCost"}) {
            stamp.addProperty(field, text(info, field));
        }
        JsonArray imgList = new JsonArray();
        if (info != null && info.has("imgList")) {
            for (JsonElement e : info.getAsJsonArray("imgList")) {
                JsonObject image = e.getAsJsonObject();
                JsonObject img = new JsonObject();
                img.addProperty("imgUrl", text(image, "imgUrl"));
                img.addProperty("description", text(image, "imgNote"));
                img.addProperty("width", number(image, "width"));
                img.addProperty("height", number(image, "height"));
                imgList.add(img);
            }
        }
        stamp.add("imgList", imgList);
        JsonArray tagList = new JsonArray();
        if (info != null && info.has("tagList")) {
            for (JsonElement e : info.getAsJsonArray("tagList")) {
                JsonObject tag = new JsonObject();
                tag.addProperty("code", text(e.getAsJsonObject(), "code"));
                tag.addProperty("text", text(e.getAsJsonObject(), "text"));
                tagList.add(tag);
            }
        }
        stamp.add("tagList", tagList);
    }

    /** A row of my notes: counts from the likes and comments, route and pictures from its stamps. */
    private static JsonObject myNote(Store store, JsonObject note, JsonObject user) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"tId", "title", "isWonderful", "createTime", "viewCount"}) {
            row.add(field, note.get(field));
        }
        String tId = note.get("tId").getAsString();
        int likes = 0;
        for (JsonElement e : store.list("likes")) {
            JsonObject like = e.getAsJsonObject();
            if (like.get("objType").getAsInt() == 0 && like.get("objId").getAsString().equals(tId) && like.get("action").getAsInt() == 1) {
                likes++;
            }
        }
        int comments = 0;
        for (JsonElement e : store.list("comments")) {
            JsonObject comment = e.getAsJsonObject();
            if (comment.get("objType").getAsInt() == 0 && comment.get("objId").getAsString().equals(tId)) {
                comments++;
            }
        }
        row.addProperty("likeCount", likes);
        row.addProperty("commentCount", comments);
        JsonArray travelLine = new JsonArray();
        JsonArray imgList = new JsonArray();
        String content = "";
        for (JsonElement e : store.list("stamps")) {
            JsonObject stamp = e.getAsJsonObject();
            if (stamp.get("tId").getAsString().equals(tId)) {
                if (!text(stamp, "destination").isEmpty()) {
                    travelLine.add(stamp.get("destination"));
                }
                imgList.addAll(stamp.getAsJsonArray("imgList"));
                content = text(stamp, "content");
            }
        }
        row.addProperty("content", content);
        row.add("travelLine", travelLine);
        row.add("imgList", imgList);
        JsonObject author = new JsonObject();
        author.add("avatar", user.get("avatar"));
        author.add("userName", user.get("userName"));
        row.add("user", author);
        return row;
    }

    private static JsonObject ids(JsonObject stamp) {
        JsonObject result = new JsonObject();
        result.add("tId", stamp.get("tId"));
        result.add("sId", stamp.get("sId"));
        return ok(result);
    }

    /** Whether both hold the field with the same text. */
    private static boolean same(JsonObject a, JsonObject b, String field) {
        return a.has(field) && b.has(field) && a.get(field).getAsString().equals(b.get(field).getAsString());
    }

    private static int number(JsonObject o, String field) {
        try {
            return Integer.parseInt(text(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
