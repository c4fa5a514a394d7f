/*
 * Stand-in for the account part of the app's API server (see StubServer): SMS codes, register,
 * log in by password or by code, check a number, change the password. Having no SMS gateway,
 * it prints each code it sends and keeps it per number in the store ("verifyCodes"), where
 * tests read it. Passwords arrive DES-encoded by the app and are stored and compared as sent.
 */
package cn.com.calbedor.travel.stub;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Random;
import java.util.UUID;

import static cn.com.calbedor.travel.stub.StubServer.error;
import static cn.com.calbedor.travel.stub.StubServer.ok;

class AccountApi {
    private static final Random RANDOM = new Random();

    static void register(StubServer server) {
        Store store = server.store;
        // user, 8480
        server.on("/user/verification/sendMessageVervificationCode", req -> sendCode(store, req));
        server.on("/user/verification/checkexist", req -> {
            JsonObject user = store.find("users", "mobileNum", req.param("mobileNum"));
            if (user == null) {
                return error(1, "该手机号未注册");
            }
            return codeMatches(store, req) ? ok(null) : error(1, "验证码错误");
        });
        server.on("/user/registeraccount", req -> {
            if (store.find("users", "mobileNum", req.param("mobileNum")) != null) {
                return error(1, "该手机号已注册");
            }
            if (!codeMatches(store, req)) {
                return error(1, "验证码错误");
            }
            JsonObject user = new JsonObject();
            String mobileNum = req.param("mobileNum");
            user.addProperty("mobileNum", mobileNum);
            user.addProperty("password", req.param("password"));
            user.addProperty("userName", "旅行者" + mobileNum.substring(mobileNum.length() - 4));
            user.addProperty("avatar", "");
            user.addProperty("registDate", LocalDate.now().toString());
            store.add("users", "uId", user);
            useCode(store, req);
            return login(user);
        });
        server.on("/login/accountLogin", req -> {
            JsonObject user = store.find("users", "mobileNum", req.param("mobileNum"));
            if (user == null) {
                return error(1, "该手机号未注册");
            }
            if (!user.get("password").getAsString().equals(req.param("password"))) {
                return error(1, "密码错误");
            }
            return login(user);
        });
        server.on("/login/phoneLogin", req -> {
            JsonObject user = store.find("users", "mobileNum", req.param("mobileNum"));
            if (user == null) {
                return error(1, "该手机号未注册");
            }
            if (!codeMatches(store, req)) {
                return error(1, "验证码错误");
            }
            useCode(store, req);
            return login(user);
        });
        server.on("/user/modifyuserpwd", req -> {
            JsonObject user = store.user(req);
            if (user == null) {
                return error(2, "登录已失效，请重新登录");
            }
            if (!user.get("mobileNum").getAsString().equals(req.param("mobileNum")) || !codeMatches(store, req)) {
                return error(1, "验证码错误");
            }
            user.addProperty("password", req.param("password"));
            useCode(store, req);
            return ok(null);
        });
    }

    /** type 1 registers a new number; 0 (log in) and 2 (change password) need a registered one. */
    private static Object sendCode(Store store, StubServer.Request req) {
        String mobileNum = req.param("mobileNum");
        boolean registered = store.find("users", "mobileNum", mobileNum) != null;
        if ("1".equals(req.param("type")) && registered) {
            return error(1, "该手机号已注册");
        }
        if (!"1".equals(req.param("type")) && !registered) {
            return error(1, "该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject item = store.find("verifyCodes", "mobileNum", mobileNum);
        if (item == null) {
            item = new JsonObject();
            item.addProperty("mobileNum", mobileNum);
            store.list("verifyCodes").add(item);
        }
        item.addProperty("code", code);
        System.out.println("SMS to " + mobileNum + ": " + code);
        return ok(null);
    }

    private static boolean codeMatches(Store store, StubServer.Request req) {
        JsonObject item = store.find("verifyCodes", "mobileNum", req.param("mobileNum"));
        return item != null && item.has("code") && item.get("code").getAsString().equals(req.param("verCode"));
    }

    /** A code serves once. */
    private static void useCode(Store store, StubServer.Request req) {
        store.find("verifyCodes", "mobileNum", req.param("mobileNum")).remove("code");
    }

    /** Gives the user a fresh token and answers it, without the password, as the login result. */
    private static JsonObject login(JsonObject user) {
        user.addProperty("token", UUID.randomUUID().toString());
        JsonObject result = user.deepCopy();
        result.remove("password");
        return ok(result);
    }
}
