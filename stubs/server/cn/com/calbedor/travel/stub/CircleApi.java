/*
 * Stand-in for the circle and column part of the app's API server (see StubServer): circles and
 * their members, topics published and edited in them, the circle home and circle lists, one
 * user's topics, a topic's page and data, and the column's past stars and their follows. Likes,
 * collects and comments are read from the collections other areas write ("likes", "favorites",
 * "comments"); a topic there is objType 4, a stamp 1, a note 0, a comment 2.
 */
package cn.com.calbedor.travel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static cn.com.calbedor.travel.stub.Store.text;
import static cn.com.calbedor.travel.stub.StubServer.error;
import static cn.com.calbedor.travel.stub.StubServer.ok;

class CircleApi {
    private static final int NOTE = 0, STAMP = 1, COMMENT = 2, TOPIC = 4;
    /** What a topic takes from the posted circleInfo; an edit replaces all of them. */
    private static final String[] FIELDS = {"source", "title", "content", "city", "destination", "lllocation", "imgList", "tagList"};

    static void register(StubServer server) {
        Store store = server.store;
        // web, 8486
        server.on("/circle/getcircleindexdetail", req -> circleIndex(store, num(req.param("uId"))));
        server.on("/circle/getsocircledetails", req -> circleDetail(store, req));
        server.on("/circle/getcircleindexjourneylist", req -> circleList(store, req));
        server.on("/circle/user/joinorexit", req -> joinOrExit(store, req));
        server.on("/circle/publish", req -> publish(store, req.json("param"), false));
        server.on("/circle/modify", req -> publish(store, req.json("param"), true));
        server.on("/travel/journey/myorhis", req -> userTopics(store, req));
        server.on("/zyjdetails/toTopicInfo", req -> topicPage(store, req.param("topicId")));
        // the topic screen asks the stamp paths for its data (with topicId) and its pictures (with
        // sId = topicId; topic ids, seeded from 1001, stay apart from stamp ids); other requests
        // go on to NoteApi's answers, registered before these
        StubServer.Endpoint[] stamp = new StubServer.Endpoint[2];
        stamp[0] = server.on("/travelnote/zyj/getStampInfo",
                req -> req.param("topicId") != null ? topicDetail(store, req) : stamp[0].answer(req));
        stamp[1] = server.on("/travel/basic/journey/pic",
                req -> store.find("stamps", "sId", req.param("sId")) == null ? topicImages(store, req.param("sId")) : stamp[1].answer(req));
        server.on("/column/paststar/list", req -> pastStars(store, req));
        server.on("/column/paststar/follow", req -> follow(store, req));
    }

    private static Object circleIndex(Store store, int uId) {
        JsonArray circles = new JsonArray();
        for (JsonElement e : store.list("circles")) {
            JsonObject circle = e.getAsJsonObject();
            JsonObject card = new JsonObject();
            card.addProperty("circleId", text(circle, "circleId"));
            card.addProperty("name", text(circle, "name"));
            card.addProperty("imgUrl", text(circle, "imgUrl"));
            card.addProperty("isJoin", String.valueOf(isMember(circle, uId)));
            circles.add(card);
        }
        JsonObject result = new JsonObject();
        result.add("circles", circles);
        result.add("recommend", recommend(store, null));
        return ok(result);
    }

    private static Object circleDetail(Store store, StubServer.Request req) {
        JsonObject circle = store.find("circles", "circleId", req.param("circleId"));
        if (circle == null) {
            return error(1, "圈子不存在");
        }
        JsonObject result = new JsonObject();
        result.addProperty("name", text(circle, "name"));
        result.addProperty("imgUrl", text(circle, "imgUrl"));
        result.addProperty("summary", text(circle, "summary"));
        result.addProperty("usersCount", circle.getAsJsonArray("members").size());
        result.addProperty("topicCount", topicsOf(store, text(circle, "circleId"), false).size());
        result.addProperty("isJoin", isMember(circle, num(req.param("uId"))));
        result.add("recommend", recommend(store, text(circle, "circleId")));
        return ok(result);
    }

    /** Up to three wonderful topics (of one circle, or of all), most read first. */
    private static JsonArray recommend(Store store, String circleId) {
        List<JsonObject> topics = topicsOf(store, circleId, true);
        topics.sort(Comparator.comparingInt((JsonObject t) -> t.get("viewCount").getAsInt()).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject topic : topics.subList(0, Math.min(3, topics.size()))) {
            JsonObject row = new JsonObject();
            row.addProperty("topicId", text(topic, "topicId"));
            row.addProperty("title", text(topic, "title"));
            row.addProperty("imgUrl", first(topic, "imgList", "imgUrl"));
            row.addProperty("tag", first(topic, "tagList", "text"));
            row.addProperty("viewCount", topic.get("viewCount").getAsInt());
            out.add(row);
        }
        return out;
    }

    /** Type 0 the wonderful, 1 the newest; a circle's topics, or on the circle home all topics and stamps. */
    private static Object circleList(Store store, StubServer.Request req) {
        int uId = num(req.param("uId"));
        String circleId = req.param("circleId");
        boolean wonderful = "0".equals(req.param("type"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject topic : topicsOf(store, circleId, wonderful)) {
            rows.add(topicRow(store, topic, uId));
        }
        if (circleId == null) {
            for (JsonElement e : store.list("stamps")) {
                JsonObject stamp = e.getAsJsonObject();
                if (!wonderful || num(text(stamp, "isWonderful")) == 1) {
                    rows.add(stampRow(store, stamp, uId));
                }
            }
        }
        JsonObject result = new JsonObject();
        result.add("travelList", req.pageArray(newestFirst(rows)));
        return ok(result);
    }

    private static Object joinOrExit(Store store, StubServer.Request req) {
        int uId = num(req.param("uId"));
        if (store.find("users", "uId", String.valueOf(uId)) == null) {
            return error(2, "请先登录");
        }
        for (String id : req.param("circleId").split("\\|")) {
            JsonObject circle = store.find("circles", "circleId", id);
            if (circle == null) {
                return error(1, "圈子不存在");
            }
            JsonArray members = circle.getAsJsonArray("members");
            members.remove(new JsonPrimitive(uId));
            if ("1".equals(req.param("join"))) {
                members.add(uId);
            }
        }
        return ok(null);
    }

    /** Stores a new topic, or replaces the posted fields of the poster's own topic. */
    private static Object publish(Store store, JsonObject param, boolean modify) {
        JsonObject user = store.user(param);
        if (user == null) {
            return error(2, "登录已失效，请重新登录");
        }
        JsonObject topic;
        if (modify) {
            topic = store.find("topics", "topicId", text(param, "topicId"));
            if (topic == null || !text(topic, "uId").equals(text(user, "uId"))) {
                return error(1, "帖子不存在");
            }
        } else {
            topic = new JsonObject();
            topic.addProperty("uId", user.get("uId").getAsInt());
            topic.addProperty("createTime", Store.now());
            topic.addProperty("isWonderful", 0);
            topic.addProperty("viewCount", 0);
        }
        JsonObject info = param.getAsJsonObject("circleInfo");
        for (String field : FIELDS) {
            topic.remove(field);
            if (info.has(field)) {
                topic.add(field, info.get(field));
            }
        }
        // the app sends the sizes as text ("" when unknown); lists read them as numbers
        if (topic.has("imgList")) {
            for (JsonElement img : topic.getAsJsonArray("imgList")) {
                img.getAsJsonObject().addProperty("width", num(text(img.getAsJsonObject(), "width")));
                img.getAsJsonObject().addProperty("height", num(text(img.getAsJsonObject(), "height")));
            }
        }
        if (!modify) {
            store.add("topics", "topicId", topic);
        }
        JsonObject result = new JsonObject();
        result.addProperty("topicId", text(topic, "topicId"));
        return ok(result);
    }

    /** One user's topics, newest first, as the user with the posted token sees them. */
    private static Object userTopics(Store store, StubServer.Request req) {
        JsonObject viewer = store.find("users", "token", req.param("token"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("topics")) {
            if (text(e.getAsJsonObject(), "uId").equals(req.param("uId"))) {
                rows.add(topicRow(store, e.getAsJsonObject(), viewer == null ? 0 : viewer.get("uId").getAsInt()));
            }
        }
        JsonObject result = new JsonObject();
        result.add("topicList", req.pageArray(newestFirst(rows)));
        return ok(result);
    }

    /** The topic's web page. */
    private static Object topicPage(Store store, String topicId) {
        JsonObject topic = store.find("topics", "topicId", topicId);
        if (topic == null) {
            return "<html><body><p>帖子不存在</p></body></html>";
        }
        JsonObject author = store.find("users", "uId", text(topic, "uId"));
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
        html.append("<h2>").append(NoteApi.escape(text(topic, "title"))).append("</h2><p>")
                .append(NoteApi.escape(author == null ? "" : text(author, "userName"))).append(" · ").append(text(topic, "createTime"))
                .append(" · ").append(NoteApi.escape(text(topic, "destination"))).append("</p>");
        for (String line : text(topic, "content").split("\n")) {
            html.append("<p>").append(NoteApi.escape(line)).append("</p>");
        }
        if (topic.has("imgList")) {
            for (JsonElement img : topic.getAsJsonArray("imgList")) {
                html.append("<p><img width=\"100%\" src=\"").append(NoteApi.escape(text(img.getAsJsonObject(), "imgUrl"))).append("\"><br>")
                        .append(NoteApi.escape(text(img.getAsJsonObject(), "imgNote"))).append("</p>");
            }
        }
        return html.append("</body></html>").toString();
    }

    /** The topic screen's data: source, the viewer's like and collect, comments; counts a view. */
    private static Object topicDetail(Store store, StubServer.Request req) {
        JsonObject topic = store.find("topics", "topicId", req.param("topicId"));
        if (topic == null) {
            return error(1, "帖子不存在");
        }
        topic.addProperty("viewCount", topic.get("viewCount").getAsInt() + 1);
        String id = text(topic, "topicId");
        int uId = num(req.param("uId"));
        JsonObject circle = store.find("circles", "circleId", text(topic, "source"));
        JsonObject result = new JsonObject();
        result.addProperty("type", 1);
        result.addProperty("sourceId", text(topic, "source"));
        result.addProperty("sourceTitle", circle == null ? "" : text(circle, "name"));
        result.addProperty("isDelete", 0);
        result.addProperty("isLike", has(store, "likes", TOPIC, id, uId, 1));
        result.addProperty("isCollect", has(store, "favorites", TOPIC, id, uId, 0));
        JsonArray comments = new JsonArray();
        for (JsonObject comment : about(store, "comments", TOPIC, id, 0)) {
            String cid = text(comment, "cid");
            JsonObject author = store.find("users", "uId", text(comment, "uId"));
            JsonObject user = new JsonObject();
            user.addProperty("uId", comment.get("uId").getAsInt());
            user.addProperty("userName", author == null ? "" : text(author, "userName"));
            user.addProperty("avatar", author == null ? "" : text(author, "avatar"));
            JsonObject row = new JsonObject();
            row.addProperty("cid", cid);
            row.addProperty("floor", text(comment, "floor"));
            row.addProperty("commentTime", text(comment, "commentTime"));
            row.addProperty("action", num(text(comment, "action")));
            row.addProperty("userName", text(user, "userName"));
            row.addProperty("content", text(comment, "content"));
            row.addProperty("likeCount", about(store, "likes", COMMENT, cid, 1).size());
            row.addProperty("hateCount", about(store, "likes", COMMENT, cid, 2).size());
            row.addProperty("isLike", has(store, "likes", COMMENT, cid, uId, 1));
            row.add("imgList", comment.has("imgList") ? comment.get("imgList") : new JsonArray());
            row.add("user", user);
            comments.add(row);
        }
        result.addProperty("commentCount", comments.size());
        result.add("commentList", comments);
        JsonObject share = new JsonObject();
        share.addProperty("title", text(topic, "title"));
        share.addProperty("content", text(topic, "content"));
        share.addProperty("imgUrl", first(topic, "imgList", "imgUrl"));
        result.add("shareInfo", share);
        return ok(result);
    }

    /** A topic's pictures, as the stamp pictures are answered. */
    private static Object topicImages(Store store, String topicId) {
        JsonObject topic = store.find("topics", "topicId", topicId);
        if (topic == null) {
            return error(1, "帖子不存在");
        }
        JsonArray images = new JsonArray();
        for (JsonElement e : topic.has("imgList") ? topic.getAsJsonArray("imgList") : new JsonArray()) {
            JsonObject img = new JsonObject();
            img.addProperty("imgUrl", text(e.getAsJsonObject(), "imgUrl"));
            img.addProperty("description", text(e.getAsJsonObject(), "imgNote"));
            images.add(img);
        }
        JsonObject result = new JsonObject();
        result.add("imgList", images);
        return ok(result);
    }

    /** The authors of recommended notes, newest note first, and whether the viewer follows them. */
    private static Object pastStars(Store store, StubServer.Request req) {
        JsonObject viewer = store.find("users", "uId", req.param("uId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.list("notes")) {
            JsonObject note = e.getAsJsonObject();
            JsonObject author = store.find("users", "uId", text(note, "uId"));
            if (num(text(note, "isRecommend")) != 1 || author == null) {
                continue;
            }
            int fans = 0, authorLikes = 0;
            for (JsonElement u : store.list("users")) {
                fans += follows(u.getAsJsonObject(), text(author, "uId")) ? 1 : 0;
            }
            for (JsonElement n : store.list("notes")) {
                if (text(n.getAsJsonObject(), "uId").equals(text(author, "uId"))) {
                    authorLikes += about(store, "likes", NOTE, text(n.getAsJsonObject(), "tId"), 1).size();
                }
            }
            JsonObject user = new JsonObject();
            user.addProperty("uId", author.get("uId").getAsInt());
            user.addProperty("avatar", text(author, "avatar"));
            user.addProperty("userName", text(author, "userName"));
            user.addProperty("fansCount", fans);
            user.addProperty("likeCount", authorLikes);
            JsonObject info = new JsonObject();
            info.addProperty("tId", text(note, "tId"));
            info.addProperty("imgUrl", text(note, "imgUrl"));
            info.addProperty("title", text(note, "title"));
            info.addProperty("viewCount", num(text(note, "viewCount")));
            info.addProperty("commentCount", about(store, "comments", NOTE, text(note, "tId"), 0).size());
            info.addProperty("likeCount", about(store, "likes", NOTE, text(note, "tId"), 1).size());
            JsonObject row = new JsonObject();
            row.add("user", user);
            row.add("travelNoteInfo", info);
            row.addProperty("isFollow", viewer != null && follows(viewer, text(author, "uId")) ? 1 : 0);
            row.addProperty("createTime", text(note, "createTime"));
            rows.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("popularList", req.pageArray(newestFirst(rows)));
        return ok(result);
    }

    /** sign_code 1 follows the star, 0 stops following. */
    private static Object follow(Store store, StubServer.Request req) {
        JsonObject user = store.find("users", "uId", req.param("uId"));
        if (user == null) {
            return error(2, "请先登录");
        }
        if (store.find("users", "uId", req.param("red_travel_id")) == null) {
            return error(1, "用户不存在");
        }
        if (!user.has("follows")) {
            user.add("follows", new JsonArray());
        }
        JsonArray follows = user.getAsJsonArray("follows");
        follows.remove(new JsonPrimitive(num(req.param("red_travel_id"))));
        if ("1".equals(req.param("sign_code"))) {
            follows.add(num(req.param("red_travel_id")));
        }
        return ok(null);
    }

    // ---- rows ----

    /** A topic as both the circle lists and the user topic lists read it. */
    private static JsonObject topicRow(Store store, JsonObject topic, int uId) {
        String id = text(topic, "topicId");
        JsonObject circle = store.find("circles", "circleId", text(topic, "source"));
        JsonObject row = new JsonObject();
        for (String field : new String[]{"topicId", "title", "createTime", "content", "destination", "city", "source"}) {
            row.addProperty(field, text(topic, field));
        }
        row.addProperty("isWonderful", topic.get("isWonderful").getAsInt());
        row.addProperty("viewCount", topic.get("viewCount").getAsInt());
        row.addProperty("location", text(topic, "destination"));
        row.addProperty("commentCount", about(store, "comments", TOPIC, id, 0).size());
        row.addProperty("likeCount", about(store, "likes", TOPIC, id, 1).size());
        row.addProperty("isLike", has(store, "likes", TOPIC, id, uId, 1));
        row.addProperty("isCollect", has(store, "favorites", TOPIC, id, uId, 0));
        if (circle != null) {
            row.addProperty("sourceFrom", text(circle, "name"));
            row.addProperty("fromTitle", text(circle, "name"));
            row.addProperty("fromType", 2);
            row.addProperty("formId", text(circle, "circleId"));
        }
        row.add("imgList", topic.has("imgList") ? topic.get("imgList") : new JsonArray());
        row.add("tagList", topic.has("tagList") ? topic.get("tagList") : new JsonArray());
        return row;
    }

    /** A stamp on the circle home, from its travel note. */
    private static JsonObject stampRow(Store store, JsonObject stamp, int uId) {
        String id = text(stamp, "sId");
        JsonObject note = store.find("notes", "tId", text(stamp, "tId"));
        JsonObject row = new JsonObject();
        row.addProperty("sId", id);
        for (String field : new String[]{"title", "createTime", "content"}) {
            row.addProperty(field, text(stamp, field));
        }
        row.addProperty("isWonderful", num(text(stamp, "isWonderful")));
        row.addProperty("viewCount", num(text(stamp, "viewCount")));
        row.addProperty("location", text(stamp, "destination"));
        row.addProperty("commentCount", about(store, "comments", STAMP, id, 0).size());
        row.addProperty("likeCount", about(store, "likes", STAMP, id, 1).size());
        row.addProperty("isLike", has(store, "likes", STAMP, id, uId, 1));
        row.addProperty("isCollect", has(store, "favorites", STAMP, id, uId, 0));
        row.addProperty("fromTitle", note == null ? "" : text(note, "title"));
        row.addProperty("fromType", 0);
        row.addProperty("formId", text(stamp, "tId"));
        JsonArray images = new JsonArray();
        if (stamp.has("imgList")) {
            for (JsonElement e : stamp.getAsJsonArray("imgList")) {
                JsonObject img = new JsonObject();
                img.addProperty("imgUrl", text(e.getAsJsonObject(), "imgUrl"));
                img.addProperty("imgNote", text(e.getAsJsonObject(), "description"));
                images.add(img);
            }
        }
        row.add("imgList", images);
        return row;
    }

    // ---- helpers ----

    /** A circle's topics (all topics when circleId is null), only the wonderful ones if asked. */
    private static List<JsonObject> topicsOf(Store store, String circleId, boolean wonderful) {
        List<JsonObject> topics = new ArrayList<>();
        for (JsonElement e : store.list("topics")) {
            JsonObject topic = e.getAsJsonObject();
            if ((circleId == null || circleId.equals(text(topic, "source"))) && (!wonderful || topic.get("isWonderful").getAsInt() == 1)) {
                topics.add(topic);
            }
        }
        return topics;
    }

    /** Later-stored first, then by createTime, newest first. */
    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        Collections.reverse(rows);
        rows.sort(Comparator.comparing((JsonObject row) -> text(row, "createTime")).reversed());
        return rows;
    }

    /** Items of the collection about one object; with action != 0 only those of that action. */
    private static List<JsonObject> about(Store store, String name, int objType, String objId, int action) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("objType").getAsInt() == objType && text(o, "objId").equals(objId)
                    && (action == 0 || num(text(o, "action")) == action)) {
                found.add(o);
            }
        }
        return found;
    }

    /** 1 when the user has such an item about the object, else 0. */
    private static int has(Store store, String name, int objType, String objId, int uId, int action) {
        for (JsonObject o : about(store, name, objType, objId, action)) {
            if (o.get("uId").getAsInt() == uId) {
                return 1;
            }
        }
        return 0;
    }

    private static int isMember(JsonObject circle, int uId) {
        return circle.getAsJsonArray("members").contains(new JsonPrimitive(uId)) ? 1 : 0;
    }

    private static boolean follows(JsonObject user, String uId) {
        return user.has("follows") && user.getAsJsonArray("follows").contains(new JsonPrimitive(num(uId)));
    }

    /** A field of the first item of a list field, or "". */
    private static String first(JsonObject o, String list, String field) {
        return o.has(list) && o.getAsJsonArray(list).size() > 0 ? text(o.getAsJsonArray(list).get(0).getAsJsonObject(), field) : "";
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
