/*
 * Stand-in for the destination part of the app's API server (see StubServer), port 8483: city and
 * province pages, their introductions and pictures, product lists and details, want-to-go and
 * been-there marks, and each user's footprints. It works from the store: provinces, cityInfo and
 * products (seeded by data-places.json), the stamps, notes, comments, likes and favorites other
 * areas write, and the marks ("wantOrWent") and footprints it keeps itself.
 *
 * Ids: a city is its code (cityId, as in the app's cities.json), a province its provinceId, a
 * product its productId. objType of the lists and introductions: 10 province, 11 city; of the
 * pictures: 10 product, 11 city; of footprints: 0 product, 1 city.
 */
package cn.com.calbedor.travel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static cn.com.calbedor.travel.stub.Store.text;
import static cn.com.calbedor.travel.stub.StubServer.error;
import static cn.com.calbedor.travel.stub.StubServer.ok;

/**
 * Each path registered here runs a handler that reads the shared Store on every request and
 * answers through ok or error. Handlers build their rows with shared helpers: pictures, the
 * city-name and destination matches for stamps, count and marked. cityInfo and productDetails also
 * call visit. For a logged-in user, visit removes any earlier footprint of the same place and
 * appends a new one, so footprints, which reverses the list, shows the latest visit first. Every
 * list is cut into pages of 20 by req.page.
 */
class PlaceApi {
    private static final String[] TYPE_NAMES = {"景点", "美食", "住宿", "购物", "夜生活"};
    private static final String[] INFO_FIELDS = {"beforeReading", "introduction", "traffic"};
    private static final String[] DETAIL_FIELDS = {"summary", "address", "serviceTime", "price", "traffic"};

    static void register(StubServer server) {
        Store store = server.store;
        server.on("/cityinfo/getcitybaseinfo", req -> cityInfo(store, req));
        // the city page and the product page share this path: the city page sends cityId
        server.on("/relevant/journeys", req -> {
            List<JsonObject> stamps = req.param("cityId") != null
                    ? cityStamps(store, req.param("cityId")) : productStamps(store, req.param("productId"));
            JsonArray travelList = new JsonArray();
            for (JsonObject stamp : req.page(stamps, 20)) {
                travelList.add(stampRow(store, stamp, req.param("uId")));
            }
            JsonObject result = new JsonObject();
            result.add("travelList", travelList);
            return ok(result);
        });
        server.on("/product/user/wantorwent", req -> wantOrWent(store, req));
        server.on("/cityinfo/all/pic", req -> {
            JsonArray picList = new JsonArray();
            for (JsonObject pic : req.page(pictures(store, req.param("objType"), req.param("objId")), 20)) {
                picList.add(pic);
            }
            JsonObject result = new JsonObject();
            result.add("picList", picList);
            return ok(result);
        });
        server.on("/productDetail/getcityproductinfolist", req -> {
            JsonObject place = "10".equals(req.param("objType"))
                    ? store.find("provinces", "provinceId", req.param("objId"))
                    : store.find("cityInfo", "cityId", req.param("objId"));
            if (place == null) {
                return error(1, "没有该目的地");
            }
            String field = INFO_FIELDS[Integer.parseInt(req.param("detailType"))];
            JsonObject result = new JsonObject();
            result.add("info", place.has(field) ? place.get(field) : new JsonArray());
            return ok(result);
        });
        server.on("/productDetail/getcityproductdetailslist", req -> productList(store, req));
        server.on("/productDetail/getproductdetailsbyid", req -> productDetails(store, req));
        server.on("/productDetail/productDetails", req -> {
            JsonObject product = store.find("products", "productId", req.param("productId"));
            if (product == null) {
                return error(1, "没有该产品");
            }
            JsonObject result = new JsonObject();
            result.add("details", product.getAsJsonObject("detail").get(DETAIL_FIELDS[Integer.parseInt(req.param("objtype"))]));
            return ok(result);
        });
        server.on("/cityinfo/getProvinceDetailInfo", req -> provinceInfo(store, req));
        server.on("/cityinfo/travel_list", req -> {
            List<JsonObject> notes = new ArrayList<>();
            for (JsonElement e : store.list("notes")) {
                JsonObject note = e.getAsJsonObject();
                for (JsonElement s : store.list("stamps")) {
                    JsonObject stamp = s.getAsJsonObject();
                    JsonObject city = cityOf(store, text(stamp, "city"));
                    if (stamp.get("tId").getAsString().equals(note.get("tId").getAsString())
                            && city != null && city.get("provinceId").getAsString().equals(req.param("provinceId"))) {
                        notes.add(note);
                        break;
                    }
                }
            }
            notes.sort(Comparator.comparing((JsonObject n) -> text(n, "createTime")).reversed());
            JsonArray travelList = new JsonArray();
            for (JsonObject note : req.page(notes, 20)) {
                JsonObject row = new JsonObject();
                for (String field : new String[]{"tId", "title", "imgUrl", "isWonderful", "createTime", "viewCount"}) {
                    row.add(field, note.get(field));
                }
                travelList.add(row);
            }
            JsonObject result = new JsonObject();
            result.add("travelList", travelList);
            return ok(result);
        });
        server.on("/productDetail/getproductcitiesbyproviceid", req -> {
            JsonArray cityList = new JsonArray();
            for (JsonElement e : store.list("cityInfo")) {
                JsonObject city = e.getAsJsonObject();
                if (city.get("provinceId").getAsString().equals(req.param("provinceId"))) {
                    JsonObject row = new JsonObject();
                    row.add("cityId", city.get("cityId"));
                    row.add("cityName", city.get("cityName"));
                    cityList.add(row);
                }
            }
            JsonObject result = new JsonObject();
            result.add("cityList", cityList);
            return ok(result);
        });
        server.on("/product/user/getfootprint", req -> footprints(store, req));
    }

    /** City header; a logged-in visit is recorded in the user's footprints. */
    private static Object cityInfo(Store store, StubServer.Request req) {
        JsonObject city = store.find("cityInfo", "cityId", req.param("cityId"));
        if (city == null) {
            return error(1, "没有该城市");
        }
        visit(store, req, 1, req.param("cityId"));
        JsonObject info = new JsonObject();
        info.add("imgUrl", city.get("imgUrl"));
        info.add("czhName", city.get("cityName"));
        info.add("enName", city.get("enName"));
        info.add("weather", city.get("weather"));
        info.add("temperature", city.get("temperature"));
        info.addProperty("imagesCount", pictures(store, "11", req.param("cityId")).size());
        info.addProperty("isHadGone", marked(store, req.param("uId"), req.param("cityId"), 1));
        info.addProperty("isWantGo", marked(store, req.param("uId"), req.param("cityId"), 0));
        JsonObject result = new JsonObject();
        result.add("cityInfo", info);
        return ok(result);
    }

    /** action 1 marks, 0 unmarks; actionType 0 want to go, 1 been there. Needs a login. */
    private static Object wantOrWent(Store store, StubServer.Request req) {
        if (store.user(req) == null) {
            return error(2, "登录已失效，请重新登录");
        }
        JsonObject mark = null;
        for (JsonElement e : store.list("wantOrWent")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("uId").getAsString().equals(req.param("uId")) && m.get("objId").getAsString().equals(req.param("objId"))
                    && m.get("actionType").getAsString().equals(req.param("actionType"))) {
                mark = m;
            }
        }
        if ("1".equals(req.param("action")) && mark == null) {
            mark = new JsonObject();
            mark.addProperty("uId", Integer.parseInt(req.param("uId")));
            mark.addProperty("objType", Integer.parseInt(req.param("objType")));
            mark.addProperty("objId", req.param("objId"));
            mark.addProperty("actionType", Integer.parseInt(req.param("actionType")));
            store.list("wantOrWent").add(mark);
        } else if ("0".equals(req.param("action")) && mark != null) {
            store.list("wantOrWent").remove(mark);
        }
        return ok(null);
    }

    /** Products of one category (sortType) in a province (objType 10) or city (11), by theme code. */
    private static Object productList(Store store, StubServer.Request req) {
        String code = req.param("code");
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement e : store.list("products")) {
            JsonObject product = e.getAsJsonObject();
            String placeId = "10".equals(req.param("objType"))
                    ? store.find("cityInfo", "cityId", product.get("cityId").getAsString()).get("provinceId").getAsString()
                    : product.get("cityId").getAsString();
            if (placeId.equals(req.param("objId")) && product.get("productType").getAsString().equals(req.param("sortType"))
                    && (code == null || "0".equals(code) || code.equals(text(product, "themeCode")))) {
                products.add(product);
            }
        }
        JsonArray productList = new JsonArray();
        for (JsonObject product : req.page(products, 20)) {
            JsonObject row = new JsonObject();
            row.addProperty("productId", product.get("productId").getAsString());
            row.add("name", product.get("name"));
            row.addProperty("stampCount", productStamps(store, product.get("productId").getAsString()).size());
            row.addProperty("commentCount", comments(store, product.get("productId").getAsString()).size());
            row.add("summary", product.get("summary"));
            row.add("imgUrl", product.get("imgUrl"));
            productList.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("productList", productList);
        return ok(result);
    }

    /** Header, latest comments and the city's other products; a logged-in visit is recorded. */
    private static Object productDetails(Store store, StubServer.Request req) {
        String productId = req.param("productId");
        JsonObject product = store.find("products", "productId", productId);
        if (product == null) {
            return error(1, "没有该产品");
        }
        visit(store, req, 0, productId);
        JsonObject info = new JsonObject();
        info.add("objId", product.get("cityId"));
        info.addProperty("productId", productId);
        info.add("imgUrl", product.get("imgUrl"));
        info.add("productName", product.get("name"));
        info.addProperty("imgCount", pictures(store, "10", productId).size());
        info.add("productType", product.get("productType"));
        info.addProperty("isWantGo", marked(store, req.param("uId"), productId, 0));
        info.addProperty("isHadGone", marked(store, req.param("uId"), productId, 1));
        info.add("productDetail", product.get("detail"));

        JsonArray commentList = new JsonArray();
        List<JsonObject> comments = comments(store, productId);
        for (JsonObject comment : comments.subList(Math.max(0, comments.size() - 3), comments.size())) {
            commentList.add(commentRow(store, comment, req.param("uId")));
        }

        JsonArray others = new JsonArray();
        for (int type = 20; type <= 24; type++) {
            JsonArray productsList = new JsonArray();
            for (JsonElement e : store.list("products")) {
                JsonObject other = e.getAsJsonObject();
                if (productsList.size() < 2 && other.get("productType").getAsInt() == type
                        && other.get("cityId").equals(product.get("cityId")) && !other.get("productId").getAsString().equals(productId)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("productId", other.get("productId").getAsString());
                    row.add("productName", other.get("name"));
                    row.add("imgUrl", other.get("imgUrl"));
                    productsList.add(row);
                }
            }
            if (productsList.size() > 0) {
                JsonObject group = new JsonObject();
                group.addProperty("productType", type);
                group.addProperty("productTypeName", TYPE_NAMES[type - 20]);
                group.add("productsList", productsList);
                others.add(group);
            }
        }
        JsonObject result = new JsonObject();
        result.add("productInfo", info);
        result.add("commentList", commentList);
        result.add("product", others);
        return ok(result);
    }

    /** Province header and its function grid: all cities, introduction, traffic, then each category it has. */
    private static Object provinceInfo(Store store, StubServer.Request req) {
        JsonObject province = store.find("provinces", "provinceId", req.param("provinceId"));
        if (province == null) {
            return error(1, "没有该省份");
        }
        JsonArray functionList = new JsonArray();
        functionList.add(function(5, "全部城市"));
        functionList.add(function(6, "简介"));
        functionList.add(function(7, "交通"));
        for (int type = 20; type <= 24; type++) {
            for (JsonElement e : store.list("products")) {
                JsonObject product = e.getAsJsonObject();
                JsonObject city = store.find("cityInfo", "cityId", product.get("cityId").getAsString());
                if (product.get("productType").getAsInt() == type && city.get("provinceId").equals(province.get("provinceId"))) {
                    functionList.add(function(type, TYPE_NAMES[type - 20]));
                    break;
                }
            }
        }
        JsonObject info = new JsonObject();
        info.add("provinceName", province.get("provinceName"));
        info.add("enName", province.get("enName"));
        info.add("imgUrl", province.get("imgUrl"));
        JsonObject result = new JsonObject();
        result.add("provinceInfo", info);
        result.add("functionList", functionList);
        return ok(result);
    }

    /** The user's footprints, latest first; each names the place and the way to it. */
    private static Object footprints(Store store, StubServer.Request req) {
        List<JsonObject> steps = new ArrayList<>();
        for (JsonElement e : store.list("footprints")) {
            if (e.getAsJsonObject().get("uId").getAsString().equals(req.param("uId"))) {
                steps.add(e.getAsJsonObject());
            }
        }
        Collections.reverse(steps);
        JsonArray stepList = new JsonArray();
        for (JsonObject step : req.page(steps, 20)) {
            String objId = step.get("objId").getAsString();
            JsonObject place = step.get("objType").getAsInt() == 0 ? store.find("products", "productId", objId) : null;
            JsonObject city = store.find("cityInfo", "cityId", place == null ? objId : place.get("cityId").getAsString());
            JsonObject province = store.find("provinces", "provinceId", city.get("provinceId").getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("objId", objId);
            row.add("objType", step.get("objType"));
            row.add("name", place == null ? city.get("cityName") : place.get("name"));
            row.addProperty("path", text(province, "provinceName") + (place == null ? "" : " " + text(city, "cityName")));
            row.add("imgUrl", place == null ? city.get("imgUrl") : place.get("imgUrl"));
            stepList.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("stepList", stepList);
        result.addProperty("totcalCount", steps.size());
        return ok(result);
    }

    // ---- helpers ----

    /** Records a logged-in user's visit; a place visited again moves to the front. */
    private static void visit(Store store, StubServer.Request req, int objType, String objId) {
        if (store.user(req) == null) {
            return;
        }
        JsonArray footprints = store.list("footprints");
        for (int i = footprints.size() - 1; i >= 0; i--) {
            JsonObject step = footprints.get(i).getAsJsonObject();
            if (step.get("uId").getAsString().equals(req.param("uId")) && step.get("objType").getAsInt() == objType
                    && step.get("objId").getAsString().equals(objId)) {
                footprints.remove(i);
            }
        }
        JsonObject step = new JsonObject();
        step.addProperty("uId", Integer.parseInt(req.param("uId")));
        step.addProperty("objType", objType);
        step.addProperty("objId", objId);
        step.addProperty("time", Store.now());
        footprints.add(step);
    }

    private static int marked(Store store, String uId, String objId, int actionType) {
        for (JsonElement e : store.list("wantOrWent")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("uId").getAsString().equals(uId) && m.get("objId").getAsString().equals(objId)
                    && m.get("actionType").getAsInt() == actionType) {
                return 1;
            }
        }
        return 0;
    }

    /** The seeded city whose name matches a stamp's city, "市" or not. */
    private static JsonObject cityOf(Store store, String name) {
        for (JsonElement e : store.list("cityInfo")) {
            JsonObject city = e.getAsJsonObject();
            if (city.get("cityName").getAsString().equals(name.replace("市", ""))) {
                return city;
            }
        }
        return null;
    }

    /** The stamps published in the city, latest first. */
    private static List<JsonObject> cityStamps(Store store, String cityId) {
        List<JsonObject> stamps = new ArrayList<>();
        for (JsonElement e : store.list("stamps")) {
            JsonObject city = cityOf(store, text(e.getAsJsonObject(), "city"));
            if (city != null && city.get("cityId").getAsString().equals(cityId)) {
                stamps.add(e.getAsJsonObject());
            }
        }
        stamps.sort(Comparator.comparing((JsonObject s) -> text(s, "createTime")).reversed());
        return stamps;
    }

    /** The stamps whose destination names the product, latest first. */
    private static List<JsonObject> productStamps(Store store, String productId) {
        List<JsonObject> stamps = new ArrayList<>();
        JsonObject product = store.find("products", "productId", productId);
        for (JsonElement e : store.list("stamps")) {
            if (product != null && text(e.getAsJsonObject(), "destination").contains(product.get("name").getAsString())) {
                stamps.add(e.getAsJsonObject());
            }
        }
        stamps.sort(Comparator.comparing((JsonObject s) -> text(s, "createTime")).reversed());
        return stamps;
    }

    /** A stamp as the lists show it, with its counts and the user's like and collect. */
    private static JsonObject stampRow(Store store, JsonObject stamp, String uId) {
        String sId = stamp.get("sId").getAsString();
        JsonObject row = new JsonObject();
        row.addProperty("sId", sId);
        for (String field : new String[]{"title", "isWonderful", "viewCount", "createTime", "content"}) {
            row.add(field, stamp.get(field));
        }
        row.add("imgList", stamp.has("imgList") ? stamp.get("imgList") : new JsonArray());
        row.add("location", stamp.get("destination"));
        row.addProperty("commentCount", count(store, "comments", 1, sId, null, null));
        row.addProperty("likeCount", count(store, "likes", 1, sId, null, 1));
        row.addProperty("isLike", Math.min(1, count(store, "likes", 1, sId, uId, 1)));
        row.addProperty("isCollect", Math.min(1, count(store, "favorites", 1, sId, uId, null)));
        return row;
    }

    /** The product's comments, oldest first. */
    private static List<JsonObject> comments(Store store, String productId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement e : store.list("comments")) {
            JsonObject comment = e.getAsJsonObject();
            if (comment.get("objType").getAsInt() == 3 && comment.get("objId").getAsString().equals(productId)) {
                comments.add(comment);
            }
        }
        return comments;
    }

    private static JsonObject commentRow(Store store, JsonObject comment, String uId) {
        String cId = comment.get("cid").getAsString();
        JsonObject author = store.find("users", "uId", comment.get("uId").getAsString());
        JsonObject user = new JsonObject();
        user.add("userName", author.get("userName"));
        user.add("avatar", author.get("avatar"));
        JsonObject row = new JsonObject();
        row.addProperty("cId", cId);
        row.add("user", user);
        row.add("userName", author.get("userName"));
        row.addProperty("floor", text(comment, "floor"));
        for (String field : new String[]{"commentTime", "action", "content"}) {
            row.add(field, comment.get(field));
        }
        row.add("imgList", comment.has("imgList") ? comment.get("imgList") : new JsonArray());
        row.addProperty("likeCount", count(store, "likes", 2, cId, null, 1));
        row.addProperty("hateCount", count(store, "likes", 2, cId, null, 2));
        row.addProperty("isLike", Math.min(1, count(store, "likes", 2, cId, uId, 1)));
        return row;
    }

    /** Items of the collection on the object, by the user and with the action when given. */
    private static int count(Store store, String name, int objType, String objId, String uId, Integer action) {
        int n = 0;
        for (JsonElement e : store.list(name)) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("objType").getAsInt() == objType && item.get("objId").getAsString().equals(objId)
                    && (uId == null || item.get("uId").getAsString().equals(uId))
                    && (action == null || item.get("action").getAsInt() == action)) {
                n++;
            }
        }
        return n;
    }

    /** A product's own pictures (objType 10); a city's (11), then those of the stamps published there. */
    private static List<JsonObject> pictures(Store store, String objType, String objId) {
        List<JsonObject> pictures = new ArrayList<>();
        JsonObject place = "10".equals(objType) ? store.find("products", "productId", objId) : store.find("cityInfo", "cityId", objId);
        if (place == null) {
            return pictures;
        }
        for (JsonElement e : place.getAsJsonArray("pictures")) {
            pictures.add(e.getAsJsonObject());
        }
        if ("11".equals(objType)) {
            for (JsonObject stamp : cityStamps(store, objId)) {
                for (JsonElement e : stamp.has("imgList") ? stamp.getAsJsonArray("imgList") : new JsonArray()) {
                    JsonObject pic = new JsonObject();
                    pic.add("imgUrl", e.getAsJsonObject().get("imgUrl"));
                    pic.add("imgNote", e.getAsJsonObject().get("description"));
                    pictures.add(pic);
                }
            }
        }
        return pictures;
    }

    private static JsonObject function(int code, String title) {
        JsonObject function = new JsonObject();
        function.addProperty("code", code);
        function.addProperty("title", title);
        function.addProperty("imgUrl", "");
        return function;
    }
}
