/*
 * Stand-in for the comment and message parts of the app's API server (see StubServer):
 * comments (list, publish, modify, mine, received), received likes, what others collected,
 * and the message centre (unread counts, system notices, marking read). Comments and notices
 * live in the store ("comments", "notices"); likes and collects are read from the "likes" and
 * "favorites" collections that the like/collect endpoints write. A comment's object is
 * objType 0 note (tId), 1 stamp (sId), 2 comment (cid), 3 product (productId), 4 topic
 * (topicId); a reply (objType 2) is listed with every object above it.
 */
package cn.com.calbedor.travel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import static cn.com.calbedor.travel.stub.StubServer.error;
import static cn.com.calbedor.travel.stub.StubServer.ok;

class CommentApi {

    static void register(StubServer server) {
        Store store = server.store;
        // comment, 8481
        server.on("/commentlist", req -> {
            int objType = Integer.parseInt(req.param("objType"));
            int viewer = intParam(req.param("uId"));
            List<JsonObject> found = newest(store, "comments", "cid",
                    c -> under(store, c, objType, req.param("objId")));
            return list("commentList", req.page(found), c -> comment(store, c, viewer));
        });
        server.on("/publishcomment", req -> {
            JsonObject params = req.json("params");
            JsonObject user = store.user(params);
            if (user == null) {
                return error(2, "登录已失效，请重新登录");
            }
            int objType = params.get("objType").getAsInt();
            String objId = params.get("objId").getAsString();
            if (object(store, objType, objId) == null) {
                return error(1, "评论的内容不存在");
            }
            JsonObject root = root(store, objType, objId);
            JsonObject comment = new JsonObject();
            comment.addProperty("objType", objType);
            comment.addProperty("objId", objId);
            comment.add("uId", user.get("uId"));
            fill(comment, params);
            comment.addProperty("commentTime", Store.now());
            comment.addProperty("floor", newest(store, "comments", "cid", c -> {
                JsonObject r = root(store, c.get("objType").getAsInt(), c.get("objId").getAsString());
                return r.get("objType").equals(root.get("objType")) && r.get("objId").equals(root.get("objId"));
            }).size() + 1);
            store.add("comments", "cid", comment);
            return ok(null);
        });
        server.on("/modifycomment", req -> {
            JsonObject params = req.json("params");
            JsonObject user = store.user(params);
            if (user == null) {
                return error(2, "登录已失效，请重新登录");
            }
            JsonObject comment = store.find("comments", "cid", params.get("objId").getAsString());
            if (comment == null || !comment.get("uId").equals(user.get("uId"))) {
                return error(1, "只能修改自己的评论");
            }
            fill(comment, params);
            return ok(null);
        });
        server.on("/mycommentlist", req -> {
            JsonObject user = store.user(req);
            if (user == null) {
                return error(2, "登录已失效，请重新登录");
            }
            List<JsonObject> found = newest(store, "comments", "cid", c -> c.get("uId").equals(user.get("uId")));
            return list("commentList", req.page(found), c -> fromComment(store, c, user.get("uId").getAsInt()));
        });
        server.on("/receivedcomment", req -> {
            JsonObject user = store.user(req);
            if (user == null) {
                return error(2, "登录已失效，请重新登录");
            }
            return list("commentList", req.page(received(store, "comments", "cid", user)),
                    c -> fromComment(store, c, user.get("uId").getAsInt()));
        });
        server.on("/like/getreceivedlike", req -> {
            JsonObject user = store.user(req);
            if (user == null) {
                return error(2, "登录已失效，请重新登录");
            }
            return list("like", req.page(received(store, "likes", "nId", user)), l -> notice(store, l));
        });
        // web, 8486
        server.on("/favorite/zyj/getbefavoritelistbyuserid", req -> {
            JsonObject user = store.find("users", "uId", req.param("uId"));
            if (user == null) {
                return error(1, "用户不存在");
            }
            return list("collectionList", req.page(received(store, "favorites", "nId", user)), f -> notice(store, f));
        });
        // message, 8482
        server.on("/user/messageIndex", req -> {
            JsonObject user = store.user(req);
            if (user == null) {
                return error(2, "登录已失效，请重新登录");
            }
            JsonObject result = new JsonObject();
            result.addProperty("sysNotice", newest(store, "notices", "noticeId", n -> !readBy(n, user)).size());
            result.addProperty("commentNotice", unread(received(store, "comments", "cid", user)));
            result.addProperty("likeNotice", unread(received(store, "likes", "nId", user)));
            result.addProperty("collectNotice", unread(received(store, "favorites", "nId", user)));
            return ok(result);
        });
        server.on("/notice/list", req -> {
            JsonObject user = store.user(req);
            if (user == null) {
                return error(2, "登录已失效，请重新登录");
            }
            return list("notice", req.page(newest(store, "notices", "noticeId", n -> true)), n -> {
                JsonObject bean = n.deepCopy();
                bean.remove("readBy");
                bean.add("id", n.get("noticeId"));
                // 0 shows the red dot, 1 is read
                bean.addProperty("unRead", readBy(n, user) ? 1 : 0);
                JsonObject from = store.find("users", "uId", n.get("userId").getAsString());
                if (from != null && !bean.has("name")) {
                    bean.add("name", from.get("userName"));
                    bean.add("avatar", from.get("avatar"));
                }
                return bean;
            });
        });
        server.on("/notice/set_read", req -> {
            JsonObject user = store.user(req);
            if (user == null) {
                return error(2, "登录已失效，请重新登录");
            }
            String[] names = {"notices", "comments", "likes", "favorites"};
            String[] ids = {"noticeId", "cid", "nId", "nId"};
            int objType = Integer.parseInt(req.param("objType"));
            for (String id : req.param("objIds").split(",")) {
                JsonObject item = store.find(names[objType], ids[objType], id);
                if (item == null || objType > 0 && !owner(store, item).equals(user.get("uId"))) {
                    return error(1, "消息不存在");
                }
                if (objType == 0) {
                    if (!readBy(item, user)) {
                        item.getAsJsonArray("readBy").add(user.get("uId"));
                    }
                } else {
                    item.addProperty("isRead", 1);
                }
            }
            return ok(null);
        });
    }

    private static int intParam(String value) {
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /** The item a comment, like or collect of this objType is about, or null. */
    private static JsonObject object(Store store, int objType, String objId) {
        switch (objType) {
            case 0:
                return store.find("notes", "tId", objId);
            case 1:
                return store.find("stamps", "sId", objId);
            case 2:
                return store.find("comments", "cid", objId);
            case 3:
                return store.find("products", "productId", objId);
            case 4:
                return store.find("topics", "topicId", objId);
            default:
                return null;
        }
    }

    /** The uId of the author of what the item (a comment, like or collect) is about; 0 for none. */
    private static JsonElement owner(Store store, JsonObject item) {
        JsonObject about = object(store, item.get("objType").getAsInt(), item.get("objId").getAsString());
        return about != null && about.has("uId") ? about.get("uId") : new JsonPrimitive(0);
    }

    /** The user's name, or the product's for products: the "from" a comment shows. */
    private static String title(Store store, int objType, String objId) {
        JsonObject about = object(store, objType, objId);
        if (about == null) {
            return "";
        }
        if (objType == 3) {
            return about.has("productName") ? about.get("productName").getAsString() : "";
        }
        JsonObject owner = about.has("uId") ? store.find("users", "uId", about.get("uId").getAsString()) : null;
        return owner == null ? "" : owner.get("userName").getAsString();
    }

    /** The object a comment thread hangs on: climbs from replies to the comment they answer. */
    private static JsonObject root(Store store, int objType, String objId) {
        JsonObject parent = objType == 2 ? store.find("comments", "cid", objId) : null;
        if (parent != null) {
            return root(store, parent.get("objType").getAsInt(), parent.get("objId").getAsString());
        }
        JsonObject root = new JsonObject();
        root.addProperty("objType", objType);
        root.addProperty("objId", objId);
        return root;
    }

    /** Whether the comment answers the object, directly or through the replies between them. */
    private static boolean under(Store store, JsonObject comment, int objType, String objId) {
        for (JsonObject c = comment; c != null; c = c.get("objType").getAsInt() == 2
                ? store.find("comments", "cid", c.get("objId").getAsString()) : null) {
            if (c.get("objType").getAsInt() == objType && c.get("objId").getAsString().equals(objId)) {
                return true;
            }
        }
        return false;
    }

    /** Copies the posted action, content and pictures onto a comment; what is left out is cleared. */
    private static void fill(JsonObject comment, JsonObject params) {
        comment.addProperty("action", params.has("action") ? params.get("action").getAsInt() : 0);
        comment.addProperty("content", params.has("content") ? params.get("content").getAsString() : "");
        JsonArray images = new JsonArray();
        if (params.has("imgList")) {
            for (JsonElement e : params.getAsJsonArray("imgList")) {
                JsonObject in = e.getAsJsonObject();
                JsonObject image = new JsonObject();
                image.add("imgUrl", in.get("imgUrl"));
                image.addProperty("description", in.has("description") ? in.get("description").getAsString() : "");
                image.addProperty("width", size(in, "width"));
                image.addProperty("height", size(in, "height"));
                images.add(image);
            }
        }
        comment.add("imgList", images);
    }

    private static int size(JsonObject image, String name) {
        return image.has(name) ? intParam(image.get(name).getAsString()) : 0;
    }

    /** The collection's items that match, newest (highest id) first. */
    private static List<JsonObject> newest(Store store, String name, String idField, Predicate<JsonObject> match) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : store.list(name)) {
            JsonObject item = e.getAsJsonObject();
            if (item.has(idField) && match.test(item)) {
                found.add(item);
            }
        }
        found.sort((a, b) -> b.get(idField).getAsInt() - a.get(idField).getAsInt());
        return found;
    }

    /**
     * Comments, likes or collects by others on what the user wrote, newest first. Likes and
     * collects get an id (nId) here the first time, so that they can be marked read.
     */
    private static List<JsonObject> received(Store store, String name, String idField, JsonObject user) {
        int max = 0;
        for (JsonElement e : store.list(name)) {
            max = Math.max(max, e.getAsJsonObject().has(idField) ? e.getAsJsonObject().get(idField).getAsInt() : 0);
        }
        for (JsonElement e : store.list(name)) {
            if (!e.getAsJsonObject().has(idField)) {
                e.getAsJsonObject().addProperty(idField, ++max);
            }
        }
        // a like counts, a dislike (action 2) does not
        return newest(store, name, idField, i -> !i.get("uId").equals(user.get("uId"))
                && !(name.equals("likes") && i.has("action") && i.get("action").getAsInt() != 1)
                && owner(store, i).equals(user.get("uId")));
    }

    private static int unread(List<JsonObject> items) {
        int count = 0;
        for (JsonObject item : items) {
            count += item.has("isRead") ? 0 : 1;
        }
        return count;
    }

    private static boolean readBy(JsonObject notice, JsonObject user) {
        if (!notice.has("readBy")) {
            notice.add("readBy", new JsonArray());
        }
        return notice.getAsJsonArray("readBy").contains(user.get("uId"));
    }

    private static JsonObject list(String field, List<JsonObject> items, Function<JsonObject, JsonObject> bean) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) {
            array.add(bean.apply(item));
        }
        JsonObject result = new JsonObject();
        result.add(field, array);
        return ok(result);
    }

    /** A comment as the lists show it, with its likes and dislikes counted and the viewer's like. */
    private static JsonObject comment(Store store, JsonObject c, int viewer) {
        JsonObject bean = c.deepCopy();
        bean.addProperty("cid", c.get("cid").getAsString());
        bean.addProperty("floor", c.get("floor").getAsInt() + "楼");
        int likes = 0;
        int hates = 0;
        int isLike = 0;
        for (JsonElement e : store.list("likes")) {
            JsonObject like = e.getAsJsonObject();
            if (like.get("objType").getAsInt() == 2 && like.get("objId").getAsString().equals(bean.get("cid").getAsString())) {
                int action = like.has("action") ? like.get("action").getAsInt() : 1;
                likes += action == 1 ? 1 : 0;
                hates += action == 2 ? 1 : 0;
                isLike |= action == 1 && like.get("uId").getAsInt() == viewer ? 1 : 0;
            }
        }
        bean.addProperty("likeCount", likes);
        bean.addProperty("hateCount", hates);
        bean.addProperty("isLike", isLike);
        bean.addProperty("userName", title(store, c.get("objType").getAsInt(), c.get("objId").getAsString()));
        bean.add("user", author(store, c));
        return bean;
    }

    /** A comment with the object it answers: fromType, fromId and fromTitle. */
    private static JsonObject fromComment(Store store, JsonObject c, int viewer) {
        JsonObject bean = comment(store, c, viewer);
        bean.add("fromType", c.get("objType"));
        bean.add("fromId", c.get("objId"));
        bean.addProperty("fromTitle", title(store, c.get("objType").getAsInt(), c.get("objId").getAsString()));
        bean.addProperty("isRead", c.has("isRead") ? 1 : 0);
        return bean;
    }

    /** A like or collect as the received lists show it: who did it, on what, and when. */
    private static JsonObject notice(Store store, JsonObject item) {
        JsonObject about = object(store, item.get("objType").getAsInt(), item.get("objId").getAsString());
        JsonObject bean = new JsonObject();
        bean.add("nId", item.get("nId"));
        bean.addProperty("objId", item.get("objId").getAsString());
        bean.add("objType", item.get("objType"));
        bean.add("title", about.has("title") ? about.get("title") : new JsonPrimitive(""));
        bean.add("content", about.has("content") ? about.get("content") : new JsonPrimitive(""));
        bean.add("imgList", about.has("imgList") && about.get("imgList").isJsonArray() ? about.get("imgList") : new JsonArray());
        bean.add("date", item.has("createTime") ? item.get("createTime") : new JsonPrimitive(""));
        bean.addProperty("isRead", item.has("isRead") ? 1 : 0);
        bean.add("user", author(store, item));
        return bean;
    }

    private static JsonObject author(Store store, JsonObject item) {
        JsonObject user = store.find("users", "uId", item.get("uId").getAsString());
        JsonObject bean = new JsonObject();
        bean.add("uId", item.get("uId"));
        bean.add("userName", user == null ? new JsonPrimitive("") : user.get("userName"));
        bean.add("avatar", user == null || !user.has("avatar") ? new JsonPrimitive("") : user.get("avatar"));
        return bean;
    }
}
