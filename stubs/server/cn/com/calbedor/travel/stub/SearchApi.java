/*
 * Stand-in for the search part of the app's API server (see StubServer): hot cities and themes
 * counted from the stored stamps, keyword search over destinations (cities and provinces of the
 * app's own asset files, stored provinces and products), stamps and notes, and the stamp list
 * filtered by city, theme and keyword. A stamp's themes are the texts of its tags; cities and
 * themes are looked up by code in src/main/assets.
 */
package cn.com.calbedor.travel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static cn.com.calbedor.travel.stub.Store.text;
import static cn.com.calbedor.travel.stub.StubServer.ok;

/**
 * Each handler reads stamps, notes, products and provinces from the Store and re-reads the needed
 * asset files from disk on each request. Lists are ordered newest first by comparing createTime as
 * text. For the hot lists, cities and themes are tallied with Map.merge, and top keeps at most
 * five of them. Keyword matches use String.contains, and a missing keyword is searched as the
 * empty string.
 */
class SearchApi {
    private static final int HOT_COUNT = 5;

    static void register(StubServer server) {
        Store store = server.store;
        // web, 8486
        server.on("/search/screen/hot", req -> {
            List<JsonObject> allThemes = asset("themes.json");
            Map<String, Integer> cities = new LinkedHashMap<>();
            Map<String, Integer> themes = new LinkedHashMap<>();
            for (JsonObject stamp : items(store, "stamps")) {
                if (!text(stamp, "city").isEmpty()) {
                    cities.merge(text(stamp, "city"), 1, Integer::sum);
                }
                for (JsonObject tag : items(stamp, "tagList")) {
                    if (find(allThemes, "themeName", text(tag, "text")) != null) {
                        themes.merge(text(tag, "text"), 1, Integer::sum);
                    }
                }
            }
            JsonArray hotCities = new JsonArray();
            for (String name : top(cities)) {
                JsonObject city = new JsonObject();
                city.addProperty("cityName", name);
                hotCities.add(city);
            }
            JsonArray hotThemes = new JsonArray();
            for (String name : top(themes)) {
                JsonObject theme = new JsonObject();
                theme.addProperty("themeId", text(find(allThemes, "themeName", name), "themeCode"));
                theme.addProperty("themeName", name);
                hotThemes.add(theme);
            }
            JsonObject result = new JsonObject();
            result.add("hotCities", hotCities);
            result.add("hotThemes", hotThemes);
            return ok(result);
        });
        server.on("/search/screen/result", req -> {
            String keyword = req.param("keyword") == null ? "" : req.param("keyword");
            JsonArray destinations = new JsonArray();
            List<JsonObject> cities = asset("cities.json");
            for (JsonObject product : items(store, "products")) {
                if (text(product, "name").contains(keyword)) {
                    destinations.add(destination(0, text(product, "productId"), text(product, "name"),
                            text(find(cities, "citycode", text(product, "cityId")), "cityname"), text(product, "imgUrl")));
                }
            }
            for (JsonObject city : cities) {
                if (text(city, "cityname").contains(keyword)) {
                    destinations.add(destination(1, text(city, "citycode"), text(city, "cityname"),
                            text(city, "provincename") + "·" + text(city, "cityname"), ""));
                }
            }
            for (JsonObject province : items(store, "provinces")) {
                if (text(province, "provinceName").contains(keyword)) {
                    destinations.add(destination(2, text(province, "provinceId"), text(province, "provinceName"),
                            "中国·" + text(province, "provinceName"), ""));
                }
            }
            JsonArray stamps = new JsonArray();
            for (JsonObject stamp : newestFirst(items(store, "stamps"))) {
                if (matches(stamp, keyword)) {
                    stamps.add(stampBean(store, stamp, req.param("uId")));
                }
            }
            JsonArray notes = new JsonArray();
            for (JsonObject note : newestFirst(items(store, "notes"))) {
                if (text(note, "title").contains(keyword) || text(note, "starting").contains(keyword)) {
                    JsonObject bean = new JsonObject();
                    for (String field : new String[]{"tId", "title", "imgUrl", "isWonderful", "createTime", "viewCount"}) {
                        bean.add(field, note.get(field));
                    }
                    notes.add(bean);
                }
            }
            JsonObject result = new JsonObject();
            result.add("destinationtList", destinations);
            result.add("stepList", stamps);
            result.add("travelList", notes);
            return ok(result);
        });
        server.on("/search/screen/stamp", req -> {
            JsonObject city = find(asset("cities.json"), "citycode", req.param("cityId"));
            JsonObject theme = find(asset("themes.json"), "themeCode", req.param("themeId"));
            String keyword = req.param("keyword") == null ? "" : req.param("keyword");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject stamp : newestFirst(items(store, "stamps"))) {
                if ((city == null || text(stamp, "city").equals(text(city, "cityname")))
                        && (theme == null || hasTag(stamp, text(theme, "themeName")))
                        && matches(stamp, keyword)
                        && (!"1".equals(req.param("isWonderful")) || "1".equals(text(stamp, "isWonderful")))) {
                    found.add(stamp);
                }
            }
            JsonArray page = new JsonArray();
            for (JsonObject stamp : req.page(found, 20)) {
                page.add(stampBean(store, stamp, req.param("uId")));
            }
            JsonObject result = new JsonObject();
            result.add("travelList", page);
            return ok(result);
        });
    }

    /** The keyword occurs in the stamp's title, content, city, destination or a tag's text. */
    private static boolean matches(JsonObject stamp, String keyword) {
        for (String field : new String[]{"title", "content", "city", "destination"}) {
            if (text(stamp, field).contains(keyword)) {
                return true;
            }
        }
        for (JsonObject tag : items(stamp, "tagList")) {
            if (text(tag, "text").contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasTag(JsonObject stamp, String text) {
        for (JsonObject tag : items(stamp, "tagList")) {
            if (text(tag, "text").equals(text)) {
                return true;
            }
        }
        return false;
    }

    /** A stored stamp as the lists read it, with its counts and this user's like and collect. */
    private static JsonObject stampBean(Store store, JsonObject stamp, String uId) {
        String sId = text(stamp, "sId");
        JsonObject bean = new JsonObject();
        bean.addProperty("sId", sId);
        for (String field : new String[]{"title", "content", "createTime", "isWonderful", "viewCount"}) {
            bean.add(field, stamp.get(field));
        }
        JsonArray imgList = new JsonArray();
        for (JsonObject img : items(stamp, "imgList")) {
            JsonObject url = new JsonObject();
            url.add("imgUrl", img.get("imgUrl"));
            imgList.add(url);
        }
        bean.add("imgList", imgList);
        bean.addProperty("location", text(stamp, "destination").isEmpty() ? text(stamp, "city") : text(stamp, "destination"));
        bean.addProperty("commentCount", count(store, "comments", sId, null, null));
        bean.addProperty("likeCount", count(store, "likes", sId, null, "1"));
        bean.addProperty("isLike", count(store, "likes", sId, uId, "1") > 0 ? 1 : 0);
        bean.addProperty("isCollect", count(store, "favorites", sId, uId, null) > 0 ? 1 : 0);
        return bean;
    }

    /** Items of the collection about stamp sId (objType 1), of user uId and action when given. */
    private static int count(Store store, String name, String sId, String uId, String action) {
        int n = 0;
        for (JsonObject item : items(store, name)) {
            if ("1".equals(text(item, "objType")) && sId.equals(text(item, "objId"))
                    && (uId == null || uId.equals(text(item, "uId")))
                    && (action == null || action.equals(text(item, "action")))) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject destination(int type, String id, String name, String path, String imgUrl) {
        JsonObject bean = new JsonObject();
        bean.addProperty("destinationtId", id);
        bean.addProperty("destinationtName", name);
        bean.addProperty("destinationtPath", path);
        bean.addProperty("destinationtType", type);
        bean.addProperty("imgUrl", imgUrl);
        return bean;
    }

    /** The names counted most often, most first. */
    private static List<String> top(Map<String, Integer> counts) {
        List<String> names = new ArrayList<>(counts.keySet());
        names.sort(Comparator.comparing(counts::get).reversed());
        return names.subList(0, Math.min(HOT_COUNT, names.size()));
    }

    private static List<JsonObject> newestFirst(List<JsonObject> items) {
        items.sort(Comparator.comparing((JsonObject o) -> text(o, "createTime")).reversed());
        return items;
    }

    private static List<JsonObject> items(Store store, String name) {
        return items(store.list(name));
    }

    private static List<JsonObject> items(JsonObject item, String name) {
        return item.has(name) && item.get(name).isJsonArray() ? items(item.getAsJsonArray(name)) : new ArrayList<>();
    }

    private static List<JsonObject> items(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject find(List<JsonObject> items, String field, String value) {
        for (JsonObject item : items) {
            if (text(item, field).equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** One of the app's asset files (cities, provinces, themes), a JSON array. */
    private static List<JsonObject> asset(String name) throws IOException {
        return items(JsonParser.parseString(Files.readString(Paths.get("src/main/assets", name), StandardCharsets.UTF_8)).getAsJsonArray());
    }
}
