/*
 * Stand-in for the user-centre part of the app's API server (see StubServer): my centre and
 * another user's centre, counted from the store; the notes and stamps a user collected
 * ("favorites"); another user's notes; whom a user follows (the user's "follows": [uId]) and
 * follow / unfollow. The follow list answers in the shape of the topic list the app reads it as:
 * topicId = the followed uId, title = name, content = signature, imgList[0] = avatar,
 * isCollect = whether the asking user follows that one.
 */
package cn.com.calbedor.travel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

import static cn.com.calbedor.travel.stub.StubServer.error;
import static cn.com.calbedor.travel.stub.StubServer.ok;

class UserCenterApi {
    /** Where the object of each objType (0 note, 1 stamp, 2 comment, 4 topic) is kept. */
    private static final String[][] OBJECTS = {{"notes", "tId"}, {"stamps", "sId"}, {"comments", "cid"}, null, {"topics", "topicId"}};

    static void register(StubServer server) {
        Store store = server.store;
        // user, 8480
        server.on("/personal/mypersonalcenterinfo", req -> {
            JsonObject user = store.user(req);
            if (user == null) {
                return error(2, "登录已失效，请重新登录");
            }
            String uId = req.param("uId");
            int noticeNum = count(store, "notices", n -> !n.has("readBy") || !n.getAsJsonArray("readBy").contains(new JsonPrimitive(user.get("uId").getAsInt())));
            JsonObject result = new JsonObject();
            result.add("user", profile(store, user));
            result.addProperty("unRead", noticeNum > 0 ? 1 : 0);
            result.addProperty("noticeNum", noticeNum);
            result.addProperty("travelNum", count(store, "notes", mine(uId)));
            result.addProperty("cycleNum", count(store, "topics", mine(uId)));
            result.addProperty("footprintNum", count(store, "footprints", mine(uId)));
            result.addProperty("collectNum", count(store, "favorites", mine(uId).and(f -> f.get("objType").getAsInt() <= 1)));
            result.addProperty("commentNum", count(store, "comments", mine(uId)));
            result.addProperty("focusNum", follows(user).size());
            return ok(result);
        });
        server.on("/personal/noLoginPersonalCenterInfo", req -> ok(null));
        server.on("/personal/otherpersonalcenterinfo", req -> {
            JsonObject other = store.find("users", "uId", req.param("otherId"));
            if (other == null) {
                return error(1, "用户不存在");
            }
            String otherId = req.param("otherId");
            JsonObject viewer = store.user(req);
            JsonObject user = profile(store, other);
            user.addProperty("isFollow", viewer != null && follows(viewer).contains(other.get("uId")) ? 1 : 0);
            JsonObject result = new JsonObject();
            result.add("user", user);
            result.addProperty("travelNum", count(store, "notes", mine(otherId)));
            result.addProperty("topicNum", count(store, "topics", mine(otherId)));
            result.addProperty("footprintNum", count(store, "footprints", mine(otherId)));
            result.addProperty("collectNum", count(store, "favorites", mine(otherId).and(f -> f.get("objType").getAsInt() <= 1)));
            return ok(result);
        });
        // whose follows: objId when given (another user's list), else the asking user's own
        server.on("/personal/attentionlist", req -> {
            String whose = req.param("objId") == null || "0".equals(req.param("objId")) ? req.param("uId") : req.param("objId");
            JsonObject owner = store.find("users", "uId", whose);
            if (owner == null) {
                return error(1, "用户不存在");
            }
            JsonObject viewer = store.find("users", "uId", req.param("uId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement id : follows(owner)) {
                JsonObject user = store.find("users", "uId", id.getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("topicId", id.getAsString());
                row.add("title", user.get("userName"));
                row.add("content", user.get("signature"));
                JsonArray imgList = new JsonArray();
                JsonObject avatar = new JsonObject();
                avatar.add("imgUrl", user.get("avatar"));
                imgList.add(avatar);
                row.add("imgList", imgList);
                row.addProperty("isCollect", viewer != null && follows(viewer).contains(id) ? 1 : 0);
                rows.add(row);
            }
            Collections.reverse(rows);
            JsonObject result = new JsonObject();
            result.add("topicList", req.pageArray(rows));
            return ok(result);
        });
        // actionType 1 follows objId, 0 unfollows
        server.on("/personal/attention", req -> {
            JsonObject user = store.find("users", "uId", req.param("uId"));
            JsonObject target = store.find("users", "uId", req.param("objId"));
            if (user == null || target == null) {
                return error(1, "用户不存在");
            }
            if (user == target) {
                return error(1, "不能关注自己");
            }
            JsonArray follows = follows(user);
            follows.remove(target.get("uId"));
            if ("1".equals(req.param("actionType"))) {
                follows.add(target.get("uId"));
            }
            return ok(null);
        });
        // web, 8486
        server.on("/favorite/zyj/getfavoritelistbyuserid", req -> {
            if (store.user(req) == null) {
                return error(2, "登录已失效，请重新登录");
            }
            return favorites(store, req.param("uId"), req);
        });
        server.on("/favorite/zyj/gethefavoritelistbyuserid", req -> favorites(store, req.param("otherId"), req));
        server.on("/travel/basic/his_list", req -> {
            List<JsonObject> notes = new ArrayList<>();
            for (JsonElement e : store.list("notes")) {
                if (mine(req.param("objId")).test(e.getAsJsonObject())) {
                    notes.add(noteRow(store, e.getAsJsonObject()));
                }
            }
            notes.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
            JsonObject result = new JsonObject();
            result.add("travelList", req.pageArray(notes));
            return ok(result);
        });
    }

    private static Predicate<JsonObject> mine(String uId) {
        return o -> o.has("uId") && o.get("uId").getAsString().equals(uId);
    }

    private static int count(Store store, String name, Predicate<JsonObject> which) {
        int n = 0;
        for (JsonElement e : store.list(name)) {
            n += which.test(e.getAsJsonObject()) ? 1 : 0;
        }
        return n;
    }

    /** Whom the user follows, kept on the user. */
    private static JsonArray follows(JsonObject user) {
        if (!user.has("follows")) {
            user.add("follows", new JsonArray());
        }
        return user.getAsJsonArray("follows");
    }

    /** The user's profile as the centres show it, with fans and likes received counted. */
    private static JsonObject profile(Store store, JsonObject user) {
        JsonObject p = new JsonObject();
        for (String field : new String[]{"uId", "avatar", "userName", "gender", "signature", "registDate", "location", "birthYear", "birthMonth", "birthDay"}) {
            if (user.has(field)) {
                p.add(field, user.get(field));
            }
        }
        p.addProperty("fansCount", count(store, "users", u -> follows(u).contains(user.get("uId"))));
        p.addProperty("likeCount", count(store, "likes", l -> l.get("action").getAsInt() == 1 && user.get("uId").equals(owner(store, l))));
        return p;
    }

    /** The uId of whoever owns the liked, collected or commented object, or null. */
    private static JsonElement owner(Store store, JsonObject ref) {
        int objType = ref.get("objType").getAsInt();
        if (objType >= OBJECTS.length || OBJECTS[objType] == null) {
            return null;
        }
        JsonObject obj = store.find(OBJECTS[objType][0], OBJECTS[objType][1], ref.get("objId").getAsString());
        return obj == null ? null : obj.get("uId");
    }

    /** The notes (objType 0) or stamps (1) whose uId collected, newest first, as the viewer uId sees them. */
    private static Object favorites(Store store, String whose, StubServer.Request req) {
        String objType = req.param("objType");
        List<JsonObject> rows = new ArrayList<>();
        int travelCount = 0;
        int stampCount = 0;
        for (JsonElement e : store.list("favorites")) {
            JsonObject fav = e.getAsJsonObject();
            JsonElement owner = owner(store, fav);
            if (!mine(whose).test(fav) || owner == null) {
                continue;
            }
            int type = fav.get("objType").getAsInt();
            travelCount += type == 0 ? 1 : 0;
            stampCount += type == 1 ? 1 : 0;
            if (objType.equals(String.valueOf(type))) {
                JsonObject obj = store.find(OBJECTS[type][0], OBJECTS[type][1], fav.get("objId").getAsString());
                rows.add(type == 0 ? noteRow(store, obj) : stampRow(store, obj, req.param("uId")));
            }
        }
        Collections.reverse(rows);
        JsonObject result = new JsonObject();
        result.add("0".equals(objType) ? "travelList" : "steplList", req.pageArray(rows));
        result.addProperty("travelCount", travelCount);
        result.addProperty("stampCount", stampCount);
        return ok(result);
    }

    /** A note as the lists show it: its stamps give the content, the route and the pictures. */
    private static JsonObject noteRow(Store store, JsonObject note) {
        String tId = note.get("tId").getAsString();
        JsonObject row = new JsonObject();
        for (String field : new String[]{"tId", "title", "isWonderful", "createTime", "viewCount"}) {
            row.add(field, note.get(field));
        }
        // the route: the departure, then each stamp's city where it changes
        JsonArray travelLine = new JsonArray();
        JsonElement last = note.get("starting");
        if (last != null) {
            travelLine.add(last);
        }
        JsonArray imgList = new JsonArray();
        for (JsonElement e : store.list("stamps")) {
            JsonObject stamp = e.getAsJsonObject();
            if (stamp.get("tId").getAsString().equals(tId)) {
                if (!row.has("content")) {
                    row.add("content", stamp.get("content"));
                }
                if (stamp.has("city") && !stamp.get("city").equals(last)) {
                    last = stamp.get("city");
                    travelLine.add(last);
                }
                if (stamp.has("imgList")) {
                    imgList.addAll(stamp.getAsJsonArray("imgList"));
                }
            }
        }
        row.add("travelLine", travelLine);
        row.add("imgList", imgList);
        row.addProperty("commentCount", count(store, "comments", about(0, tId)));
        row.addProperty("likeCount", count(store, "likes", about(0, tId).and(l -> l.get("action").getAsInt() == 1)));
        JsonObject author = store.find("users", "uId", note.get("uId").getAsString());
        JsonObject user = new JsonObject();
        for (String field : new String[]{"uId", "userName", "avatar"}) {
            user.add(field, author.get(field));
        }
        row.add("user", user);
        return row;
    }

    /** A stamp as the collection lists show it, with the viewer's like and collect. */
    private static JsonObject stampRow(Store store, JsonObject stamp, String viewer) {
        String sId = stamp.get("sId").getAsString();
        JsonObject row = new JsonObject();
        for (String field : new String[]{"title", "isWonderful", "createTime", "content", "destination", "viewCount", "imgList"}) {
            row.add(field, stamp.get(field));
        }
        row.addProperty("sId", sId);
        row.addProperty("commentCount", count(store, "comments", about(1, sId)));
        row.addProperty("likeCount", count(store, "likes", about(1, sId).and(l -> l.get("action").getAsInt() == 1)));
        row.addProperty("isLike", count(store, "likes", about(1, sId).and(mine(viewer)).and(l -> l.get("action").getAsInt() == 1)) > 0 ? 1 : 0);
        row.addProperty("isCollect", count(store, "favorites", about(1, sId).and(mine(viewer))) > 0 ? 1 : 0);
        JsonObject note = store.find("notes", "tId", stamp.get("tId").getAsString());
        row.addProperty("fromType", 1);
        row.add("fromId", stamp.get("tId"));
        row.add("fromTitle", note == null ? null : note.get("title"));
        return row;
    }

    private static Predicate<JsonObject> about(int objType, String objId) {
        return o -> o.get("objType").getAsInt() == objType && o.get("objId").getAsString().equals(objId);
    }
}
