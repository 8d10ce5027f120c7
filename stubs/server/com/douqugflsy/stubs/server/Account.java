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
 * Users and sessions (audit UserAuthApi / ApiRequest / UserProfileApi): login, auto_login, get_userinfo, get_code,
 * mobile_register, account_register, get_pwd, bound_mobile, cert_add, user_nick_apply, user_icon_apply; the paths
 * /user/can_destory and /user/destory; LoginData's /auth/password_login, /auth/username_register and /user/info. Seed: data/account.json (users with passwords, the SMS code every get_code "sends").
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
        server.register("get_pwd", c -> {
            JsonObject u = byMobile(c.get("mobile"));
            if (u == null) return fail("该手机号未注册");
            if (!c.get("code").equals(codes.get(c.get("mobile")))) return fail("验证码错误");
            if (c.get("newpwd").isEmpty()) return fail("请输入新密码");
            u.addProperty("password", c.get("newpwd"));
            codes.remove(c.get("mobile"));
            return ok(null);
        });
        server.register("bound_mobile", this::boundMobile);
        server.register("cert_add", c -> signedIn(c, u -> {
            if (c.get("real_name").isEmpty() || c.get("idcard").isEmpty()) return fail("请填写真实姓名和身份证号");
            u.addProperty("real_name", c.get("real_name"));
            u.addProperty("idcard", c.get("idcard"));
            return ok(null);
        }));
        server.register("user_nick_apply", c -> signedIn(c, u -> {
            if (c.get("nickname").isEmpty()) return fail("请输入昵称");
            u.addProperty("user_nickname", c.get("nickname"));
            return ok(null);
        }));
        server.register("user_icon_apply", c -> signedIn(c, u -> {
            byte[] icon = c.files.get("upload_user_icon");
            if (icon == null) return fail("请选择头像");
            u.addProperty("user_icon", server.keep(icon));
            return ok(null);
        }));
        // core LoginData (Retrofit): password login, then /user/info with the login's uid and token
        server.registerPath("/auth/password_login", c -> {
            c.params.put("username", c.get("user_ident"));
            return login(c);
        });
        server.registerPath("/auth/username_register", c -> create(c.get("username"), c.get("password"), ""));
        server.registerPath("/user/info", c -> signedIn(c, u -> ok(view(u, c.get("token")))));
        server.registerPath("/user/can_destory", c -> signedIn(c, u -> ok(null)));
        server.registerPath("/user/destory", c -> signedIn(c, u -> {
            users.remove(u.get("uid").getAsInt());
            tokens.values().removeIf(t -> t == u);
            return ok(null);
        }));
    }

    /** The signed-in user of a call (its uid and token), or null. */
    public JsonObject user(Call c) {
        JsonObject u = tokens.get(c.get("token"));
        return u != null && u.get("uid").getAsString().equals(c.get("uid")) ? u : null;
    }

    /** The stored user with this uid, or null. */
    public JsonObject byUid(int uid) {
        return users.get(uid);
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

    private JsonObject signedIn(Call c, java.util.function.Function<JsonObject, JsonObject> then) {
        JsonObject u = user(c);
        return u == null ? fail("登录已失效，请重新登录") : then.apply(u);
    }

    /** type 1 binds the mobile to the signed-in user, type 2 checks the code of the bound mobile and unbinds it. */
    private JsonObject boundMobile(Call c) {
        return signedIn(c, u -> {
            String mobile = c.get("mobile");
            if (mobile.isEmpty()) return fail("请输入手机号");
            if (!c.get("code").equals(codes.get(mobile))) return fail("验证码错误");
            if ("2".equals(c.get("type"))) {
                if (!mobile.equals(u.get("mobile").getAsString())) return fail("手机号与绑定的不一致");
                mobile = "";
            } else if (byMobile(mobile) != null) {
                return fail("该手机号已绑定其他账号");
            }
            codes.remove(c.get("mobile"));
            u.addProperty("mobile", mobile);
            return ok(null);
        });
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
