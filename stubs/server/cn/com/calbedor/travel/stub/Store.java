/*
 * Stand-in store for the stub API server (see StubServer): named collections of JSON objects,
 * loaded from the data file at start and kept in memory only; each start begins from the file.
 */
package cn.com.calbedor.travel.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

public class Store {
    private final JsonObject root;

    public Store(Path file) throws IOException {
        root = read(file);
        // Each area's seed data may stand in a file of its own beside it (data-*.json): its
        // collections are appended to the ones of the main file.
        try (DirectoryStream<Path> more = Files.newDirectoryStream(file.toAbsolutePath().getParent(), "data-*.json")) {
            for (Path extra : more) {
                for (Map.Entry<String, JsonElement> e : read(extra).entrySet()) {
                    list(e.getKey()).addAll(e.getValue().getAsJsonArray());
                }
            }
        }
    }

    private static JsonObject read(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The named collection, created empty when the data file has none. */
    public synchronized JsonArray list(String name) {
        if (!root.has(name)) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The first item of the collection whose field, read as text, equals value; null if none. */
    public synchronized JsonObject find(String name, String field, String value) {
        for (JsonElement e : list(name)) {
            JsonObject item = e.getAsJsonObject();
            if (item.has(field) && !item.get(field).isJsonNull()
                    && item.get(field).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    /** The user that the request's uId and token name, or null when they don't match a login. */
    public JsonObject user(StubServer.Request req) {
        return user(req.param("uId"), req.param("token"));
    }

    /** The user that the uId and token fields of a posted JSON name, or null. */
    public JsonObject user(JsonObject posted) {
        return user(text(posted, "uId"), text(posted, "token"));
    }

    private JsonObject user(String uId, String token) {
        JsonObject user = find("users", "uId", uId);
        return user != null && user.has("token") && user.get("token").getAsString().equals(token) ? user : null;
    }

    /** The present time as the app's beans show it, e.g. 2026-12-16 15:24:31. */
    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** The item's field as text; "" when the item or the field is missing or null. */
    public static String text(JsonObject item, String field) {
        return item == null || !item.has(field) || item.get(field).isJsonNull() ? "" : item.get(field).getAsString();
    }

    /** Adds item to the collection, giving it idField = highest id there + 1; returns the item. */
    public synchronized JsonObject add(String name, String idField, JsonObject item) {
        int max = 0;
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(idField)) {
                max = Math.max(max, o.get(idField).getAsInt());
            }
        }
        item.addProperty(idField, max + 1);
        list(name).add(item);
        return item;
    }
}
