/*
 * Stand-in for the reading part of the app's API server (see StubServer), on the web port 8486
 * (likes on the comment port 8481): the home page, the recommended and wonderful/latest note
 * lists, a note with its paged steps and its route, a stamp as JSON and as the web page the app
 * shows (with the JsBridge hooks goUserCenter, callPhotoBrowser and refreshCount), the stamp's
 * pictures, and like, dislike and collect for every objType (0 note, 1 stamp, 2 comment,
 * 3 product, 4 topic). All of it is built from the stored notes, stamps, users, circles and
 * comments; counts and the reader's isLike/isCollect come from "likes" and "favorites".
 * Pages are 0-based. Reading a note or a stamp counts a view.
 */
package cn.com.calbedor.travel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static cn.com.calbedor.travel.stub.Store.text;
import static cn.com.calbedor.travel.stub.StubServer.error;
import static cn.com.calbedor.travel.stub.StubServer.ok;

class NoteApi {
    /** The form field that carries the object's id, by objType. */
    private static final String[] ID_FIELDS = {"tId", "sId", "cId", "productId", "topicId"};

    static void register(StubServer server) {
        Store store = server.store;
        server.on("/index/zyj/getindexpagemaindata", req -> ok(home(store)));
        server.on("/index/zyj/getindexpagelistdata", req -> {
            JsonObject result = new JsonObject();
            result.add("wonderfulList", tiles(req.page(notes(store, n -> is(n, "isWonderful")))));
            return ok(result);
        });
        server.on("/index/zyj/getrecommendlistdata", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject note : req.page(notes(store, n -> is(n, "isRecommend")))) {
                list.add(card(store, note));
            }
            JsonObject result = new JsonObject();
            result.add("travelList", list);
            return ok(result);
        });
        server.on("/index/zyj/getneworwonderfullistdata", req -> {
            JsonObject result = new JsonObject();
            result.add("travelList", tiles(req.page(notes(store, n -> matches(store, n, req)))));
            return ok(result);
        });
        server.on("/travel/basic/detail", req -> {
            JsonObject note = store.find("notes", "tId", req.param("tId"));
            return note == null ? error(1, "游记不存在") : ok(noteDetail(store, note, req.param("uId")));
        });
        server.on("/travel/basic/journey_list", req -> {
            JsonArray list = new JsonArray();
            for (JsonObject stamp : req.page(stamps(store, req.param("tId")))) {
                list.add(step(store, stamp, req.param("uId")));
            }
            JsonObject result = new JsonObject();
            result.add("travelList", list);
            return ok(result);
        });
        server.on("/travel/basic/all/route", req -> ok(route(stamps(store, req.param("tId")))));
        server.on("/travelnote/zyj/getStampInfo", req -> {
            JsonObject stamp = store.find("stamps", "sId", req.param("sId"));
            return stamp == null ? error(1, "点印不存在") : ok(stampInfo(store, stamp, req.param("uId")));
        });
        server.on("/travel/basic/journey/pic", req -> {
            JsonObject stamp = store.find("stamps", "sId", req.param("sId"));
            if (stamp == null) {
                return error(1, "点印不存在");
            }
            JsonObject result = new JsonObject();
            result.add("imgList", images(stamp));
            return ok(result);
        });
        server.on("/zyjdetails/toStampInfo", req -> stampPage(store, store.find("stamps", "sId", req.param("sId"))));
        server.on("/like/addLike", req -> like(store, req, 1));
        server.on("/like/addunlike", req -> like(store, req, 2));
        server.on("/favorite/zyj/operatefavoritebyuserid", req -> collect(store, req));
    }

    // ---- home ----

    private static JsonObject home(Store store) {
        JsonObject result = new JsonObject();
        // the search bar offers the theme most stamps are tagged with
        Map<String, Integer> tags = new HashMap<>();
        String top = null;
        for (JsonObject stamp : all(store, "stamps")) {
            for (JsonElement tag : array(stamp, "tagList")) {
                String text = tag.getAsJsonObject().get("text").getAsString();
                tags.merge(text, 1, Integer::sum);
                if (top == null || tags.get(text) > tags.get(top)) {
                    top = text;
                }
            }
        }
        if (top != null) {
            JsonObject searchBar = new JsonObject();
            searchBar.addProperty("title", top);
            result.add("searchBar", searchBar);
        }
        List<JsonObject> popular = notes(store, n -> true);
        popular.sort(Comparator.comparingInt((JsonObject n) -> n.get("viewCount").getAsInt()).reversed());
        JsonArray banner = new JsonArray();
        for (JsonObject note : popular.subList(0, Math.min(5, popular.size()))) {
            JsonObject item = new JsonObject();
            item.addProperty("tId", note.get("tId").getAsInt());
            item.addProperty("bigImgUrl", text(note, "imgUrl"));
            banner.add(item);
        }
        result.add("banner", banner);
        // the column card: the most read note, with the avatars of the authors read most
        JsonArray column = new JsonArray();
        if (!popular.isEmpty()) {
            JsonObject item = card(store, popular.get(0));
            item.addProperty("imgUrl", text(popular.get(0), "imgUrl"));
            JsonArray icons = new JsonArray();
            for (JsonObject note : popular.subList(0, Math.min(3, popular.size()))) {
                icons.add(user(store, note.get("uId").getAsString()).get("avatar"));
            }
            item.add("iconList", icons);
            column.add(item);
        }
        result.add("column", column);
        // one card a circle: its members' most read note
        JsonArray theme = new JsonArray();
        for (JsonObject circle : all(store, "circles")) {
            JsonArray members = array(circle, "members");
            for (JsonObject note : popular) {
                if (members.contains(note.get("uId"))) {
                    JsonObject item = card(store, note);
                    item.addProperty("circleId", circle.get("circleId").getAsString());
                    item.addProperty("themeTitle", text(circle, "name"));
                    item.addProperty("imgUrl", text(note, "imgUrl"));
                    JsonArray icons = new JsonArray();
                    for (int i = 0; i < members.size() && i < 3; i++) {
                        icons.add(user(store, members.get(i).getAsString()).get("avatar"));
                    }
                    item.add("iconList", icons);
                    theme.add(item);
                    break;
                }
            }
        }
        result.add("theme", theme);
        JsonArray recommend = new JsonArray();
        for (JsonObject note : notes(store, n -> is(n, "isRecommend"))) {
            if (recommend.size() < 3) {
                recommend.add(card(store, note));
            }
        }
        result.add("recommendList", recommend);
        return result;
    }

    /** A keyword searches titles, stamps and places; otherwise city and theme narrow the list. */
    private static boolean matches(Store store, JsonObject note, StubServer.Request req) {
        if ("0".equals(req.param("type")) && !is(note, "isWonderful")) {
            return false;
        }
        List<JsonObject> stamps = stamps(store, note.get("tId").getAsString());
        String keyword = req.param("keyword");
        if (keyword != null) {
            boolean found = text(note, "title").contains(keyword);
            for (JsonObject stamp : stamps) {
                found |= (text(stamp, "title") + text(stamp, "content") + text(stamp, "destination")).contains(keyword);
            }
            return found;
        }
        String city = req.param("city");
        String themeId = req.param("themeId");
        boolean inCity = city == null || city.equals(text(note, "starting"));
        boolean inTheme = themeId == null;
        for (JsonObject stamp : stamps) {
            inCity |= city != null && city.equals(text(stamp, "city"));
            for (JsonElement tag : array(stamp, "tagList")) {
                inTheme |= tag.getAsJsonObject().get("code").getAsString().equals(themeId);
            }
        }
        return inCity && inTheme;
    }

    // ---- notes and stamps ----

    private static JsonObject noteDetail(Store store, JsonObject note, String uId) {
        view(note);
        String tId = note.get("tId").getAsString();
        List<JsonObject> stamps = stamps(store, tId);
        JsonObject result = card(store, note);
        result.addProperty("imgUrl", text(note, "imgUrl"));
        result.addProperty("starting", text(note, "starting"));
        result.addProperty("hateCount", count(store, "likes", 0, tId, 2));
        result.addProperty("collectCount", count(store, "favorites", 0, tId, -1));
        result.addProperty("dayCount", route(stamps).getAsJsonArray("days").size());
        JsonObject travelInfo = new JsonObject();
        travelInfo.addProperty("isLike", mine(store, "likes", 0, tId, uId, 1));
        travelInfo.addProperty("isCollect", mine(store, "favorites", 0, tId, uId, -1));
        result.add("travelInfo", travelInfo);
        JsonArray menu = new JsonArray();
        for (JsonObject stamp : stamps) {
            JsonObject item = new JsonObject();
            item.addProperty("title", text(stamp, "title"));
            menu.add(item);
        }
        result.add("menuInfo", menu);
        result.add("commentList", comments(store, 0, tId, uId, user(store, note.get("uId").getAsString())));
        return result;
    }

    /** A note as the recommend lists show it: counts, route, the stamps' pictures and text. */
    private static JsonObject card(Store store, JsonObject note) {
        String tId = note.get("tId").getAsString();
        List<JsonObject> stamps = stamps(store, tId);
        JsonObject card = new JsonObject();
        card.addProperty("tId", note.get("tId").getAsInt());
        card.addProperty("title", text(note, "title"));
        card.addProperty("isWonderful", note.get("isWonderful").getAsInt());
        card.addProperty("content", stamps.isEmpty() ? "" : text(stamps.get(0), "content"));
        card.addProperty("createTime", text(note, "createTime"));
        card.addProperty("viewCount", note.get("viewCount").getAsInt());
        card.addProperty("commentCount", comments(store, 0, tId));
        card.addProperty("likeCount", count(store, "likes", 0, tId, 1));
        JsonArray line = new JsonArray();
        JsonArray imgList = new JsonArray();
        for (JsonObject stamp : stamps) {
            if (line.isEmpty() || !line.get(line.size() - 1).getAsString().equals(text(stamp, "destination"))) {
                line.add(text(stamp, "destination"));
            }
            imgList.addAll(images(stamp));
        }
        card.add("travelLine", line);
        card.add("imgList", imgList);
        card.add("user", user(store, note.get("uId").getAsString()));
        return card;
    }

    /** A note as the wonderful/latest lists show it. */
    private static JsonArray tiles(List<JsonObject> notes) {
        JsonArray list = new JsonArray();
        for (JsonObject note : notes) {
            JsonObject tile = new JsonObject();
            for (String field : new String[]{"tId", "imgUrl", "title", "isWonderful", "createTime", "viewCount"}) {
                tile.add(field, note.get(field));
            }
            list.add(tile);
        }
        return list;
    }

    /** A stamp as a step of its note. */
    private static JsonObject step(Store store, JsonObject stamp, String uId) {
        String sId = stamp.get("sId").getAsString();
        JsonObject step = stamp.deepCopy();
        step.addProperty("sId", sId);
        step.addProperty("location", text(stamp, "destination"));
        step.addProperty("commentCount", comments(store, 1, sId));
        step.addProperty("likeCount", count(store, "likes", 1, sId, 1));
        step.addProperty("isLike", mine(store, "likes", 1, sId, uId, 1));
        step.addProperty("isCollect", mine(store, "favorites", 1, sId, uId, -1));
        return step;
    }

    /** The stamps grouped by travel day, in order. */
    private static JsonObject route(List<JsonObject> stamps) {
        JsonArray days = new JsonArray();
        String date = null;
        JsonArray locations = null;
        for (JsonObject stamp : stamps) {
            String day = text(stamp, "travelTime").substring(0, 10);
            if (!day.equals(date)) {
                date = day;
                locations = new JsonArray();
                JsonObject item = new JsonObject();
                item.addProperty("day", "第" + (days.size() + 1) + "天 " + day);
                item.add("locations", locations);
                days.add(item);
            }
            JsonObject location = new JsonObject();
            location.addProperty("sId", stamp.get("sId").getAsString());
            location.addProperty("location", text(stamp, "destination"));
            locations.add(location);
        }
        JsonObject result = new JsonObject();
        result.add("days", days);
        return result;
    }

    private static JsonObject stampInfo(Store store, JsonObject stamp, String uId) {
        view(stamp);
        String sId = stamp.get("sId").getAsString();
        JsonObject result = new JsonObject();
        result.addProperty("type", 0);
        result.addProperty("isLike", mine(store, "likes", 1, sId, uId, 1));
        result.addProperty("isCollect", mine(store, "favorites", 1, sId, uId, -1));
        result.addProperty("commentCount", comments(store, 1, sId));
        result.add("commentList", comments(store, 1, sId, uId, user(store, stamp.get("uId").getAsString())));
        JsonObject share = new JsonObject();
        share.addProperty("title", text(stamp, "title"));
        share.addProperty("content", text(stamp, "content"));
        JsonArray images = images(stamp);
        share.addProperty("imgUrl", images.isEmpty() ? "" : text(images.get(0).getAsJsonObject(), "imgUrl"));
        result.add("shareInfo", share);
        return result;
    }

    /** The stamp's web page; the app's JsBridge client injects window.JsBridge when it loads. */
    private static String stampPage(Store store, JsonObject stamp) {
        if (stamp == null) {
            return "<html><body><p>点印不存在</p></body></html>";
        }
        JsonObject author = user(store, stamp.get("uId").getAsString());
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(escape(text(stamp, "title"))).append("</title></head><body>")
                .append("<div onclick=\"JsBridge.call('goUserCenter', ").append(author.get("uId").getAsInt()).append(")\">")
                .append("<img width=\"36\" src=\"").append(escape(text(author, "avatar"))).append("\"> ")
                .append(escape(text(author, "userName"))).append("</div>")
                .append("<h2>").append(escape(text(stamp, "title"))).append("</h2>")
                .append("<p>").append(escape(text(stamp, "travelTime"))).append(" · ")
                .append(escape(text(stamp, "destination"))).append("</p>")
                .append("<p>").append(escape(text(stamp, "content"))).append("</p>");
        JsonArray images = images(stamp);
        for (int i = 0; i < images.size(); i++) {
            JsonObject image = images.get(i).getAsJsonObject();
            html.append("<figure onclick=\"JsBridge.call('callPhotoBrowser', '").append(i + 1).append("')\">")
                    .append("<img width=\"100%\" src=\"").append(escape(text(image, "imgUrl"))).append("\">")
                    .append("<figcaption>").append(escape(text(image, "description"))).append("</figcaption></figure>");
        }
        html.append("<p>").append(stamp.get("viewCount").getAsInt()).append("阅读</p>")
                .append("<script>document.addEventListener('JsBridgeReady', function () {")
                .append("JsBridge.register('refreshCount', function () { return null; });});</script>")
                .append("</body></html>");
        return html.toString();
    }

    // ---- like, dislike, collect ----

    /** action 1 likes, 2 dislikes; the reader's earlier like or dislike of the object is replaced. */
    private static Object like(Store store, StubServer.Request req, int action) {
        if (store.user(req) == null) {
            return error(2, "登录已失效，请重新登录");
        }
        String objId = objId(req);
        if (objId == null) {
            return error(1, "缺少对象");
        }
        JsonObject like = mineItem(store, "likes", Integer.parseInt(req.param("objType")), objId, req.param("uId"));
        if (like == null) {
            like = item(req, objId);
            store.list("likes").add(like);
        }
        like.addProperty("action", action);
        like.addProperty("createTime", Store.now());
        return ok(null);
    }

    /** action 1 collects, 0 removes the reader's collect of the object. */
    private static Object collect(Store store, StubServer.Request req) {
        if (store.user(req) == null) {
            return error(2, "登录已失效，请重新登录");
        }
        String objId = objId(req);
        if (objId == null) {
            return error(1, "缺少对象");
        }
        JsonObject favorite = mineItem(store, "favorites", Integer.parseInt(req.param("objType")), objId, req.param("uId"));
        if ("1".equals(req.param("action")) && favorite == null) {
            favorite = item(req, objId);
            favorite.addProperty("createTime", Store.now());
            store.list("favorites").add(favorite);
        } else if ("0".equals(req.param("action")) && favorite != null) {
            store.list("favorites").remove(favorite);
        }
        return ok(null);
    }

    /** The id in the field of the objType; some screens send it as objId or in another id field. */
    private static String objId(StubServer.Request req) {
        if (req.param("objType") == null) {
            return null;
        }
        int objType = Integer.parseInt(req.param("objType"));
        List<String> fields = new ArrayList<>();
        if (objType < ID_FIELDS.length) {
            fields.add(ID_FIELDS[objType]);
        }
        fields.add("objId");
        fields.addAll(List.of(ID_FIELDS));
        for (String field : fields) {
            if (req.param(field) != null) {
                return req.param(field);
            }
        }
        return null;
    }

    private static JsonObject item(StubServer.Request req, String objId) {
        JsonObject item = new JsonObject();
        item.addProperty("objType", Integer.parseInt(req.param("objType")));
        item.addProperty("objId", objId);
        item.addProperty("uId", Integer.parseInt(req.param("uId")));
        return item;
    }

    // ---- counts and comments ----

    /** The reader's like (action) or favorite (action -1) of the object, as 1 or 0. */
    private static int mine(Store store, String name, int objType, String objId, String uId, int action) {
        JsonObject item = mineItem(store, name, objType, objId, uId);
        return item != null && (action < 0 || item.get("action").getAsInt() == action) ? 1 : 0;
    }

    private static JsonObject mineItem(Store store, String name, int objType, String objId, String uId) {
        for (JsonObject item : all(store, name)) {
            if (item.get("objType").getAsInt() == objType && item.get("objId").getAsString().equals(objId)
                    && item.get("uId").getAsString().equals(uId)) {
                return item;
            }
        }
        return null;
    }

    /** Likes (action 1), dislikes (2) or favorites (-1) of the object. */
    private static int count(Store store, String name, int objType, String objId, int action) {
        int count = 0;
        for (JsonObject item : all(store, name)) {
            if (item.get("objType").getAsInt() == objType && item.get("objId").getAsString().equals(objId)
                    && (action < 0 || item.get("action").getAsInt() == action)) {
                count++;
            }
        }
        return count;
    }

    private static int comments(Store store, int objType, String objId) {
        return commentsOf(store, objType, objId).size();
    }

    private static List<JsonObject> commentsOf(Store store, int objType, String objId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : all(store, "comments")) {
            if (c.get("objType").getAsInt() == objType && c.get("objId").getAsString().equals(objId)) {
                list.add(c);
            }
        }
        return list;
    }

    /** The three newest comments on the object, as the app's comment rows read them. */
    private static JsonArray comments(Store store, int objType, String objId, String uId, JsonObject author) {
        List<JsonObject> list = commentsOf(store, objType, objId);
        JsonArray result = new JsonArray();
        for (int i = list.size() - 1; i >= 0 && result.size() < 3; i--) {
            JsonObject c = list.get(i);
            String cId = c.get("cid").getAsString();
            JsonObject row = new JsonObject();
            row.addProperty("cid", cId);
            row.addProperty("floor", c.get("floor").getAsString());
            row.addProperty("commentTime", text(c, "commentTime"));
            row.addProperty("action", c.get("action").getAsInt());
            row.addProperty("userName", text(author, "userName"));
            row.addProperty("content", text(c, "content"));
            row.addProperty("likeCount", count(store, "likes", 2, cId, 1));
            row.addProperty("hateCount", count(store, "likes", 2, cId, 2));
            row.addProperty("isLike", mine(store, "likes", 2, cId, uId, 1));
            row.add("imgList", array(c, "imgList"));
            row.add("user", user(store, c.get("uId").getAsString()));
            result.add(row);
        }
        return result;
    }

    // ---- store helpers ----

    private static List<JsonObject> all(Store store, String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : store.list(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    /** The notes that pass, newest first. */
    private static List<JsonObject> notes(Store store, Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject note : all(store, "notes")) {
            if (filter.test(note)) {
                list.add(note);
            }
        }
        list.sort(Comparator.comparing((JsonObject n) -> text(n, "createTime")).reversed());
        return list;
    }

    /** The note's stamps in travel order. */
    private static List<JsonObject> stamps(Store store, String tId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject stamp : all(store, "stamps")) {
            if (stamp.get("tId").getAsString().equals(tId)) {
                list.add(stamp);
            }
        }
        list.sort(Comparator.comparing(s -> text(s, "travelTime")));
        return list;
    }

    private static JsonObject user(Store store, String uId) {
        JsonObject stored = store.find("users", "uId", uId);
        JsonObject user = new JsonObject();
        user.addProperty("uId", Integer.parseInt(uId));
        user.addProperty("userName", stored == null ? "" : text(stored, "userName"));
        user.addProperty("avatar", stored == null ? "" : text(stored, "avatar"));
        return user;
    }

    private static JsonArray images(JsonObject stamp) {
        JsonArray images = new JsonArray();
        for (JsonElement e : array(stamp, "imgList")) {
            JsonObject image = new JsonObject();
            image.addProperty("imgUrl", text(e.getAsJsonObject(), "imgUrl"));
            image.addProperty("description", text(e.getAsJsonObject(), "description"));
            images.add(image);
        }
        return images;
    }

    private static void view(JsonObject item) {
        item.addProperty("viewCount", item.get("viewCount").getAsInt() + 1);
    }

    private static boolean is(JsonObject item, String flag) {
        return item.has(flag) && item.get(flag).getAsInt() == 1;
    }

    private static JsonArray array(JsonObject item, String name) {
        return item.has(name) ? item.getAsJsonArray(name) : new JsonArray();
    }

    /** Text made safe to stand in the HTML pages the app shows. */
    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
