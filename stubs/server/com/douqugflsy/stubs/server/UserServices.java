/*
 * Answers a set of user-facing API paths registered on ApiServer from the "user2" seed JSON, after
 * rewriting each relative "url" value so it starts with the server's base address. Paths that need
 * a user go through signedIn, which asks server.account for the caller and passes the uid string
 * to the handler, or fails with a login message when there is none. Writes persist in memory for
 * this object's lifetime: point balances, "A1", "A2"… transfer applications, refund and feedback
 * records, and the recycled and canRefund flags, the last two set on the seed's own objects in
 * place. Trial joins, claimed tasks and used redeem codes are "uid:id" strings in sets, so a
 * repeat is refused when Set.add returns false. /user/pay_gold always fails, and /recycle/get_code
 * does nothing but return success, while record_add checks the code against the seed's fixed
 * recycle_code.
 */
package com.douqugflsy.stubs.server;

import static com.douqugflsy.stubs.server.ApiServer.fail;
import static com.douqugflsy.stubs.server.ApiServer.ok;
import static com.douqugflsy.stubs.server.ApiServer.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Main app user areas (2): transfer points, refunds, sub-account recycling, try-play, activities and
 * announcements, customer service, feedback, notices, redeem codes. Writes are kept for the run; paying answers unpaid.
 */
final class UserServices {
    private final ApiServer server;
    private final JsonObject seed;
    private final Map<String, Integer> points = new HashMap<>();
    private final JsonArray transferRecords, orders, refunds = new JsonArray(), xh, feedback = new JsonArray();
    private final Map<String, JsonObject> applies = new HashMap<>();
    private final Set<String> joined = new HashSet<>(), claimed = new HashSet<>(), usedCodes = new HashSet<>();

    UserServices(ApiServer server) {
        this.server = server;
        // the seed's page addresses ("/hd/1") are on this server
        seed = com.google.gson.JsonParser.parseString(ApiServer.seed("user2").toString().replace("\"url\":\"/", "\"url\":\"" + server.baseUrl())).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("points").entrySet()) points.put(e.getKey(), e.getValue().getAsInt());
        transferRecords = seed.getAsJsonArray("transfer_records");
        orders = seed.getAsJsonArray("orders");
        xh = seed.getAsJsonArray("xh");

        // 转游戏
        server.registerPath("/transfer/game_info", c -> signedIn(c, uid -> {
            JsonObject game = game(c.num("gameid", 0));
            if (game == null) return fail("游戏不存在");
            int mine = points.getOrDefault(uid, 0);
            JsonArray rewards = new JsonArray();
            for (JsonElement e : rewards(game)) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                r.addProperty("rewark_able", mine >= r.get("c1").getAsInt() ? 1 : 0);
                rewards.add(r);
            }
            JsonObject d = new JsonObject();
            d.add("gameinfo", game);
            d.addProperty("user_points", mine);
            d.add("transfer_reward_list", rewards);
            return ok(d);
        }));
        server.registerPath("/transfer/record_list", c -> signedIn(c, uid -> ok(page(mine(transferRecords, uid), c))));
        server.registerPath("/transfer/record_info", c -> signedIn(c, uid -> {
            JsonObject a = applies.get(c.get("index_id"));
            return a == null || !a.get("uid").getAsString().equals(uid) ? fail("记录不存在") : ok(a);
        }));
        server.registerPath("/transfer/apply", c -> signedIn(c, uid -> {
            JsonObject reward = null, game = null;
            for (JsonElement g : seed.getAsJsonArray("games")) {
                for (JsonElement r : rewards(g.getAsJsonObject())) {
                    if (r.getAsJsonObject().get("index_id").getAsString().equals(c.get("index_id"))) {
                        reward = r.getAsJsonObject();
                        game = g.getAsJsonObject();
                    }
                }
            }
            if (reward == null) return fail("奖励不存在");
            if (c.get("xh_username").isEmpty() || c.get("servername").isEmpty() || c.get("rolename").isEmpty() || c.get("role_id").isEmpty()) {
                return fail("请填写小号、区服、角色名和角色ID");
            }
            int cost = reward.get("c1").getAsInt(), left = points.getOrDefault(uid, 0) - cost;
            if (left < 0) return fail("点数不足");
            points.put(uid, left);
            String applyId = "A" + (applies.size() + 1);
            JsonObject a = reward.deepCopy();
            a.addProperty("uid", uid);
            a.addProperty("pay_total", cost);
            a.addProperty("time_tip", "发放时间");
            a.addProperty("time_between", "3个工作日内");
            a.addProperty("endtime", System.currentTimeMillis() / 1000 + 3 * 86400);
            for (String k : new String[]{"xh_username", "servername", "rolename", "role_id"}) a.addProperty(k, c.get(k));
            a.addProperty("card_id", "CARD" + applyId);
            a.addProperty("cardusage", "在游戏内兑换码界面输入");
            applies.put(applyId, a);
            JsonObject rec = new JsonObject();
            rec.addProperty("uid", Integer.parseInt(uid));
            rec.addProperty("add_time", System.currentTimeMillis() / 1000);
            rec.addProperty("points", -cost);
            rec.addProperty("balance", String.valueOf(left));
            rec.addProperty("gamename", game.get("gamename").getAsString());
            rec.addProperty("type", 2);
            rec.addProperty("apply_id", applyId);
            rec.addProperty("remark", c.get("remark"));
            transferRecords.add(rec);
            return ok(null);
        }));

        // 退款
        server.registerPath("/refund/game_list", c -> ok(seed.getAsJsonArray("games")));
        server.registerPath("/refund/order_list", c -> signedIn(c, uid -> {
            JsonArray list = new JsonArray();
            for (JsonElement o : mine(orders, uid)) {
                if (o.getAsJsonObject().get("gameid").getAsString().equals(c.get("gameid"))) list.add(o);
            }
            return ok(list);
        }));
        server.registerPath("/refund/apply", c -> signedIn(c, uid -> {
            if (c.get("orderids").isEmpty()) return fail("请选择订单");
            if (c.get("remark").isEmpty()) return fail("请填写退款原因");
            double total = 0;
            for (String id : c.get("orderids").split(",")) {
                JsonObject o = null;
                for (JsonElement e : mine(orders, uid)) {
                    if (e.getAsJsonObject().get("id").getAsString().equals(id)) o = e.getAsJsonObject();
                }
                if (o == null || !o.get("canRefund").getAsBoolean()) return fail("订单" + id + "不能退款");
                o.addProperty("canRefund", false);
                total += o.get("rmb_total").getAsDouble();
            }
            JsonObject game = game(c.num("gameid", 0));
            JsonObject rec = new JsonObject();
            rec.addProperty("uid", Integer.parseInt(uid));
            rec.addProperty("total", String.valueOf(total));
            rec.addProperty("gamename", game == null ? "" : game.get("gamename").getAsString());
            rec.addProperty("logtime", System.currentTimeMillis() / 1000);
            refunds.add(rec);
            return ok(null);
        }));
        server.registerPath("/refund/record_list", c -> signedIn(c, uid -> ok(page(mine(refunds, uid), c))));

        // 小号回收
        server.registerPath("/recycle/xh_list", c -> signedIn(c, uid -> ok(withGames(recycled(uid, false)))));
        server.registerPath("/recycle/get_code", c -> signedIn(c, uid -> ok(null)));
        server.registerPath("/recycle/record_add", c -> signedIn(c, uid -> {
            JsonObject x = xh(uid, c.get("xh_username"));
            if (x == null || x.get("recycled").getAsBoolean()) return fail("小号不存在");
            if (!seed.get("recycle_code").getAsString().equals(c.get("code"))) return fail("验证码错误");
            x.addProperty("recycled", true);
            x.addProperty("add_time", System.currentTimeMillis() / 1000);
            return ok(null);
        }));
        server.registerPath("/recycle/record_list", c -> signedIn(c, uid -> {
            JsonArray list = withGames(recycled(uid, true));
            double total = 0;
            for (JsonElement e : list) {
                e.getAsJsonObject().add("hs_gold_total", e.getAsJsonObject().get("total"));
                total += e.getAsJsonObject().get("total").getAsDouble();
            }
            JsonObject d = new JsonObject();
            d.addProperty("total", String.valueOf(total));
            d.add("xh_list", page(list, c));
            return ok(d);
        }));
        server.registerPath("/recycle/cancel", c -> signedIn(c, uid -> {
            JsonObject x = xh(uid, c.get("xh_username"));
            if (x == null || !x.get("recycled").getAsBoolean()) return fail("小号不存在");
            if (!x.get("canRansom").getAsBoolean()) return fail("该小号不能赎回");
            x.addProperty("recycled", false);
            return ok(null);
        }));
        server.registerPath("/user/pay_gold", c -> fail("支付未完成"));

        // 试玩
        server.registerPath("/trial/list", c -> ok(page(trials(null), c)));
        server.registerPath("/trial/user_trial", c -> signedIn(c, uid -> ok(page(trials(uid), c))));
        server.registerPath("/trial/info", c -> {
            JsonObject t = trial(c.num("tid", 0));
            if (t == null) return fail("试玩不存在");
            JsonObject me = server.account.user(c);
            String uid = me == null ? "" : me.get("uid").getAsString();
            boolean in = joined.contains(uid + ":" + t.get("tid"));
            JsonObject top = withGame(t);
            top.addProperty("is_join", in);
            JsonArray tasks = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("tasks")) {
                JsonObject k = e.getAsJsonObject().deepCopy();
                int status = !in || !k.get("done").getAsBoolean() ? 0 : claimed.contains(uid + ":" + k.get("id")) ? 2 : 1;
                k.addProperty("status", status);
                tasks.add(k);
            }
            JsonObject d = new JsonObject();
            d.add("top_info", top);
            d.add("list", tasks);
            return ok(d);
        });
        server.registerPath("/trial/join", c -> signedIn(c, uid -> {
            if (trial(c.num("tid", 0)) == null) return fail("试玩不存在");
            return joined.add(uid + ":" + c.get("tid")) ? ok(null) : fail("已报名该试玩");
        }));
        server.registerPath("/trial/quit", c -> signedIn(c, uid -> joined.remove(uid + ":" + c.get("tid")) ? ok(null) : fail("未报名该试玩")));
        server.registerPath("/trial/get_reward", c -> signedIn(c, uid -> {
            JsonObject t = trial(c.num("tid", 0));
            if (t == null || !joined.contains(uid + ":" + c.get("tid"))) return fail("请先报名试玩");
            for (JsonElement e : t.getAsJsonArray("tasks")) {
                JsonObject k = e.getAsJsonObject();
                if (!k.get("id").getAsString().equals(c.get("task_id"))) continue;
                if (!k.get("done").getAsBoolean()) return fail("任务未完成");
                return claimed.add(uid + ":" + c.get("task_id")) ? ok(null) : fail("奖励已领取");
            }
            return fail("任务不存在");
        }));

        // 活动和公告
        // a game's activities (the detail sends gameid), or all of them (the activity lists)
        server.registerPath("/game/activity", c -> ok(page(c.get("gameid").isEmpty() ? seed.getAsJsonArray("activities")
                : where(seed.getAsJsonArray("activities"), "gameid", c.get("gameid")), c)));
        server.registerPath("/hd/news_list", c -> ok(page(seed.getAsJsonArray("news"), c)));

        // 客服, 反馈, 通知, 兑换码
        server.registerPath("/customer/info", c -> ok(seed.get("kefu")));
        server.registerPath("/customer/vip_info", c -> signedIn(c, uid -> ok(seed.get("vip_kefu"))));
        server.registerPath("/customer/question", c -> ok(seed.get("questions")));
        server.registerPath("/extend/banner", c -> {
            JsonElement b = seed.getAsJsonObject("banners").get(c.get("id"));
            return ok(b == null ? new JsonArray() : b);
        });
        server.registerPath("/customer/feedback_info", c -> ok(seed.get("feedback_types")));
        server.registerPath("/customer/feedback_add", c -> signedIn(c, uid -> {
            if (c.get("content").isEmpty()) return fail("请输入反馈内容");
            JsonObject f = new JsonObject();
            f.addProperty("uid", Integer.parseInt(uid));
            for (String k : new String[]{"content", "qq_number", "cate_id"}) f.addProperty(k, c.get(k));
            feedback.add(f);
            return ok(null);
        }));
        server.registerPath("/notice/list", c -> {
            JsonArray list = new JsonArray();
            for (JsonElement n : seed.getAsJsonArray("notices")) {
                if (n.getAsJsonObject().get("type").getAsString().equals(c.get("type"))) list.add(n);
            }
            return ok(list);
        });
        server.registerPath("/notice/info", c -> {
            for (JsonElement n : seed.getAsJsonArray("notices")) {
                if (n.getAsJsonObject().get("id").getAsString().equals(c.get("id"))) return ok(n);
            }
            return fail("通知不存在");
        });
        server.registerPath("/redeem_code/get", c -> signedIn(c, uid -> {
            String code = c.get("card_str").trim();
            if (code.isEmpty()) return fail("请输入兑换码");
            JsonElement gift = seed.getAsJsonObject("redeem_codes").get(code);
            if (gift == null) return fail("兑换码无效");
            if (!usedCodes.add(uid + ":" + code)) return fail("兑换码已使用");
            JsonObject r = ok(null);
            r.addProperty("msg", "兑换成功：" + gift.getAsString());
            return r;
        }));
    }

    private JsonObject signedIn(ApiServer.Call c, Function<String, JsonObject> then) {
        JsonObject u = server.account.user(c);
        return u == null ? fail("请先登录") : then.apply(u.get("uid").getAsString());
    }

    private JsonObject game(int gameid) {
        for (JsonElement g : seed.getAsJsonArray("games")) {
            if (g.getAsJsonObject().get("gameid").getAsInt() == gameid) return g.getAsJsonObject();
        }
        return null;
    }

    private JsonArray rewards(JsonObject game) {
        JsonElement r = seed.getAsJsonObject("transfer_rewards").get(game.get("gameid").getAsString());
        return r == null ? new JsonArray() : r.getAsJsonArray();
    }

    private static JsonArray mine(JsonArray all, String uid) {
        return where(all, "uid", uid);
    }

    private static JsonArray where(JsonArray all, String key, String value) {
        JsonArray list = new JsonArray();
        for (JsonElement e : all) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) list.add(e);
        }
        return list;
    }

    /** A copy of o with its game's name, icon, type and genre. */
    private JsonObject withGame(JsonObject o) {
        JsonObject r = o.deepCopy();
        JsonObject g = game(o.get("gameid").getAsInt());
        if (g != null) {
            for (String k : new String[]{"gamename", "gameicon", "game_type", "genre_str"}) r.add(k, g.get(k));
        }
        return r;
    }

    private JsonArray withGames(JsonArray list) {
        JsonArray r = new JsonArray();
        for (JsonElement e : list) r.add(withGame(e.getAsJsonObject()));
        return r;
    }

    private JsonArray recycled(String uid, boolean recycled) {
        JsonArray r = new JsonArray();
        for (JsonElement e : mine(xh, uid)) {
            if (e.getAsJsonObject().get("recycled").getAsBoolean() == recycled) r.add(e);
        }
        return r;
    }

    private JsonObject xh(String uid, String name) {
        for (JsonElement e : mine(xh, uid)) {
            if (e.getAsJsonObject().get("xh_username").getAsString().equals(name)) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject trial(int tid) {
        for (JsonElement t : seed.getAsJsonArray("trials")) {
            if (t.getAsJsonObject().get("tid").getAsInt() == tid) return t.getAsJsonObject();
        }
        return null;
    }

    /** All trials, or those the user joined. */
    private JsonArray trials(String uid) {
        JsonArray r = new JsonArray();
        for (JsonElement t : seed.getAsJsonArray("trials")) {
            if (uid == null || joined.contains(uid + ":" + t.getAsJsonObject().get("tid"))) r.add(withGame(t.getAsJsonObject()));
        }
        return r;
    }
}
