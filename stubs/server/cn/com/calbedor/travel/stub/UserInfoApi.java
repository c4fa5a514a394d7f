/*
 * Stand-in for the profile part of the app's API server (see StubServer), on the user port 8480:
 * /user/modifyuserbasicinfo changes one field of the user that uId and token name, chosen by
 * "type" (1 avatar, 2 userName, 3 gender, 4 location, 5 birthYear + birthMonth + birthDay,
 * 6 signature), and answers the whole profile as it is stored then.
 */
package cn.com.calbedor.travel.stub;

import com.google.gson.JsonObject;

import static cn.com.calbedor.travel.stub.StubServer.error;
import static cn.com.calbedor.travel.stub.StubServer.ok;

class UserInfoApi {
    private static final String[][] FIELDS = {{"avatar"}, {"userName"}, {"gender"}, {"location"},
            {"birthYear", "birthMonth", "birthDay"}, {"signature"}};

    static void register(StubServer server) {
        Store store = server.store;
        server.on("/user/modifyuserbasicinfo", req -> {
            JsonObject user = store.user(req);
            if (user == null) {
                return error(2, "登录已失效，请重新登录");
            }
            int type = req.param("type") == null ? 0 : Integer.parseInt(req.param("type"));
            if (type < 1 || type > FIELDS.length) {
                return error(1, "不支持的修改类型");
            }
            for (String field : FIELDS[type - 1]) {
                if (req.param(field) == null || req.param(field).isEmpty()) {
                    return error(1, "修改内容不能为空");
                }
            }
            for (String field : FIELDS[type - 1]) {
                if (type == 3) {
                    user.addProperty(field, Integer.parseInt(req.param(field)));
                } else {
                    user.addProperty(field, req.param(field));
                }
            }
            JsonObject result = new JsonObject();
            for (String field : new String[]{"avatar", "userName", "gender", "signature", "registDate",
                    "location", "birthYear", "birthMonth", "birthDay"}) {
                if (user.has(field)) {
                    result.add(field, user.get(field));
                }
            }
            return ok(result);
        });
    }
}
