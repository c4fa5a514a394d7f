/*
 * Stand-in for the picture and feedback part of the app's API server (see StubServer), on the
 * web port 8486. An upload is a multipart post whose part "file" holds the image: its bytes are
 * kept in memory (numbered from 1) and served back by GET /upload/<n>.jpg; the answer gives that
 * URL and the image's size. Feedback (contact, text, uploaded pictures) is kept in the store
 * ("feedbacks"); a logged-in sender is checked by uId and token, a logged-out one sends uId 0.
 */
package cn.com.calbedor.travel.stub;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static cn.com.calbedor.travel.stub.StubServer.error;
import static cn.com.calbedor.travel.stub.StubServer.ok;

class UploadApi {

    static void register(StubServer server) {
        Store store = server.store;
        List<byte[]> files = new ArrayList<>();
        server.on("/app/upload/zyjuploadpic", req -> {
            byte[] file = part(req.body, "file");
            BufferedImage image = file == null ? null : ImageIO.read(new ByteArrayInputStream(file));
            if (image == null) {
                return error(1, "请上传图片");
            }
            synchronized (files) {
                files.add(file);
                JsonObject result = new JsonObject();
                result.addProperty("imgUrl", "http://" + req.host + ":8486/upload/" + files.size() + ".jpg");
                result.addProperty("width", String.valueOf(image.getWidth()));
                result.addProperty("height", String.valueOf(image.getHeight()));
                return ok(result);
            }
        });
        server.on("/upload/*", req -> {
            String name = req.path.substring("/upload/".length());
            int n = name.matches("\\d+\\.jpg") ? Integer.parseInt(name.substring(0, name.length() - 4)) : 0;
            synchronized (files) {
                return n >= 1 && n <= files.size() ? files.get(n - 1) : error(404, "unknown path");
            }
        });
        server.on("/feedback/zyj/savefeedback", req -> {
            JsonObject params = req.json("params");
            int uId = params.has("uId") ? params.get("uId").getAsInt() : 0;
            if (uId != 0 && store.user(params) == null) {
                return error(2, "登录已失效，请重新登录");
            }
            if (!params.has("content") && !params.has("imgList")) {
                return error(1, "请填写反馈内容");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("uId", uId);
            for (String field : new String[]{"uuid", "contact", "content", "imgList"}) {
                if (params.has(field)) {
                    feedback.add(field, params.get(field));
                }
            }
            feedback.addProperty("createTime", Store.now());
            store.add("feedbacks", "fId", feedback);
            return ok(null);
        });
    }

    /** The content of the multipart part called name, or null; the body's first line is its boundary. */
    private static byte[] part(byte[] body, String name) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int eol = text.indexOf("\r\n");
        if (!text.startsWith("--") || eol < 0) {
            return null;
        }
        for (String part : text.split(Pattern.quote("\r\n" + text.substring(0, eol)))) {
            int head = part.indexOf("\r\n\r\n");
            if (head >= 0 && part.substring(0, head).contains("name=\"" + name + "\"")) {
                return part.substring(head + 4).getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }
}
