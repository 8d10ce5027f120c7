package com.douqugflsy.stubs.server;

import static com.douqugflsy.stubs.server.ApiServer.fail;
import static com.douqugflsy.stubs.server.ApiServer.ok;

import com.douqugflsy.stubs.server.ApiServer.Call;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Users and sessions (audit UserAuthApi / ApiRequest): login, auto_login, get_userinfo, get_code, mobile_register,
 * account_register. Seed: data/account.json (users with passwords, the SMS code every get_code "sends").
 * A user's answer is the LhhUserInfoVo data: the stored user without its password, with uid, token and auth.
 */
public final class Account {
    private final Map<Integer, JsonObject> users = new HashMap<>();
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final String smsCode;
    private int nextUid;

    Account(ApiServer server) {
        JsonObject seed = ApiServer.seed("account").getAsJsonObject();
        smsCode = seed.get("sms_code").getAsString();
        for (JsonElement e : seed.getAsJsonArray("users")) add(e.getAsJsonObject());
        server.register("login", this::login);
        server.register("auto_login", c -> {
            JsonObject u = users.get(c.num("uid", 0));
            return u != null && u.get("username").getAsString().equals(c.get("username"))
                    && u.has("auth") && u.get("auth").getAsString().equals(c.get("auth")) ? ok(session(u)) : fail("登录已失效，请重新登录");
        });
        server.register("get_userinfo", c -> {
            JsonObject u = user(c);
            return u == null ? fail("登录已失效，请重新登录") : ok(view(u, c.get("token")));
        });
        server.register("get_code", this::getCode);
        server.register("mobile_register", c -> {
            if (c.get("mobile").isEmpty() || !c.get("code").equals(codes.get(c.get("mobile")))) return fail("验证码错误");
            return create(c.get("mobile"), c.get("password"), c.get("mobile"));
        });
        server.register("account_register", c -> {
            if (!c.get("password").equals(c.get("repassword"))) return fail("两次密码不一致");
            return create(c.get("username"), c.get("password"), "");
        });
    }

    /** The signed-in user of a call (its uid and token), or null. */
    public JsonObject user(Call c) {
        JsonObject u = tokens.get(c.get("token"));
        return u != null && u.get("uid").getAsString().equals(c.get("uid")) ? u : null;
    }

    private JsonObject login(Call c) {
        if (c.get("username").isEmpty() || c.get("password").isEmpty()) return fail("请输入用户名和密码");
        for (JsonObject u : users.values()) {
            if (u.get("username").getAsString().equals(c.get("username"))) {
                return u.get("password").getAsString().equals(c.get("password")) ? ok(session(u)) : fail("密码错误");
            }
        }
        return fail("用户不存在");
    }

    private JsonObject getCode(Call c) {
        String mobile = c.get("mobile");
        if (mobile.isEmpty()) return fail("请输入手机号");
        boolean known = byMobile(mobile) != null;
        if ("1".equals(c.get("is_check")) && known) return fail("该手机号已注册");
        if ("2".equals(c.get("is_check")) && !known) return fail("该手机号未注册");
        codes.put(mobile, smsCode);
        return ok(null);
    }

    private JsonObject create(String username, String password, String mobile) {
        if (username.isEmpty() || password.isEmpty()) return fail("请输入用户名和密码");
        for (JsonObject u : users.values()) {
            if (u.get("username").getAsString().equals(username)) return fail("用户名已存在");
        }
        if (!mobile.isEmpty() && byMobile(mobile) != null) return fail("该手机号已注册");
        JsonObject u = new JsonObject();
        u.addProperty("uid", nextUid);
        u.addProperty("username", username);
        u.addProperty("password", password);
        u.addProperty("mobile", mobile);
        u.addProperty("user_nickname", username);
        return ok(session(add(u)));
    }

    private JsonObject add(JsonObject u) {
        int uid = u.get("uid").getAsInt();
        users.put(uid, u);
        nextUid = Math.max(nextUid, uid + 1);
        return u;
    }

    private JsonObject byMobile(String mobile) {
        for (JsonObject u : users.values()) {
            if (u.has("mobile") && u.get("mobile").getAsString().equals(mobile)) return u;
        }
        return null;
    }

    /** A new token for the user (its auth, for auto_login, is made once). */
    private JsonObject session(JsonObject u) {
        if (!u.has("auth")) u.addProperty("auth", UUID.randomUUID().toString().replace("-", ""));
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return view(u, token);
    }

    private static JsonObject view(JsonObject u, String token) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.addProperty("token", token);
        return v;
    }
}
