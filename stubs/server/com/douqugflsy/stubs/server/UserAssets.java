/*
 * Serves the user-asset endpoints from per-user maps keyed by the uid string (coupons, favourites,
 * gift cards, points, logs, tasks). Each map entry is filled from a deep copy of the "userassets"
 * seed on first access and then changed in place for the rest of the run. signed and claimed are
 * string sets built from the uid plus a date or an id, so each key allows one sign-in or one
 * claim. Most handlers go through signedIn, which fails when account.user gives no user and
 * otherwise passes on the uid as a string. Points change only through earn, which adds the amount
 * and puts a new log row ahead of the old ones; spend first refuses when the balance is below the
 * price. In this stub the three buy paths always answer unpaid, is_member is always 0, and the
 * daily luck prize is the entry at the day of the year modulo the number of prizes.
 */
package com.douqugflsy.stubs.server;

import static com.douqugflsy.stubs.server.ApiServer.fail;
import static com.douqugflsy.stubs.server.ApiServer.ok;
import static com.douqugflsy.stubs.server.ApiServer.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Main app user areas (1): new-user gift, my coupons, favourites, gift cards, messages, sign-in, tasks,
 * integral log and mall, VIP; the games' gift codes, whose claims join 我的礼包. Per-user state (coupons,
 * favourites, gift, gift cards, points, sign-ins, tasks, claims) is kept for the run; paying answers unpaid.
 */
final class UserAssets {
    private final ApiServer server;
    private final JsonObject seed = ApiServer.seed("userassets").getAsJsonObject();
    private final Map<String, JsonArray> coupons = new HashMap<>(), favorites = new HashMap<>(), cards = new HashMap<>();
    private final Map<String, JsonObject> given = new HashMap<>(); // gift id -> uid -> the code handed out
    private final Map<String, Boolean> giftTaken = new HashMap<>();
    private final Map<String, Integer> points = new HashMap<>();
    private final Map<String, JsonArray> logs = new HashMap<>(), tasks = new HashMap<>();
    private final Set<String> signed = new HashSet<>(), claimed = new HashSet<>();

    UserAssets(ApiServer server) {
        this.server = server;
        server.registerPath("/rmb_user/reward", c -> signedIn(c, uid -> ok(gift(uid))));
        server.registerPath("/rmb_user/receive", c -> signedIn(c, uid -> {
            if (giftTaken.getOrDefault(uid, false)) return fail("礼包已领取");
            for (JsonElement e : seed.getAsJsonArray("rmb_gift")) {
                JsonObject coupon = e.getAsJsonObject().deepCopy();
                coupon.addProperty("range", "全部游戏");
                coupon.addProperty("status", 0);
                coupons(uid).add(coupon);
            }
            giftTaken.put(uid, true);
            return ok(gift(uid));
        }));
        server.registerPath("/user_assets/coupon", c -> signedIn(c, uid -> {
            String type = c.get("type");
            JsonArray list = new JsonArray();
            for (JsonElement e : coupons(uid)) {
                JsonObject o = e.getAsJsonObject();
                boolean usable = o.get("status").getAsInt() == 0;
                if ("history".equals(type) ? !usable : usable && o.get("type").getAsString().equals(type)) list.add(o);
            }
            return ok(page(list, c));
        }));
        server.registerPath("/user_assets/coupon_stat", c -> signedIn(c, uid -> {
            int game = 0, platform = 0;
            for (JsonElement e : coupons(uid)) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("status").getAsInt() != 0) continue;
                if ("game".equals(o.get("type").getAsString())) game++; else platform++;
            }
            JsonObject d = new JsonObject();
            d.addProperty("usable_game_count", game);
            d.addProperty("usable_platform_count", platform);
            d.addProperty("usable_count", game + platform);
            return ok(d);
        }));
        server.registerPath("/user_assets/favorite_list", c -> signedIn(c, uid -> ok(page(favorites(uid), c))));
        server.registerPath("/user_assets/favorite", c -> signedIn(c, uid -> {
            JsonArray list = favorites(uid);
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getAsJsonObject().get("gameid").getAsString().equals(c.get("gameid"))) {
                    list.remove(i);
                    return ok(null);
                }
            }
            for (JsonElement e : ApiServer.seed("games").getAsJsonObject().getAsJsonArray("games")) {
                JsonObject g = e.getAsJsonObject(), f = new JsonObject();
                if (!g.get("gameid").getAsString().equals(c.get("gameid"))) continue;
                for (String key : new String[]{"gameid", "gamename", "gameicon", "genre_str"}) f.add(key, g.get(key));
                list.add(f);
                JsonObject r = ok(null);
                r.addProperty("msg", "收藏成功");
                return r;
            }
            return fail("游戏不存在");
        }));
        server.registerPath("/user_assets/benefit", c -> signedIn(c, uid -> ok(page(cards(uid), c))));
        server.register("game_card_list", c -> {
            JsonObject u = server.account.user(c);
            JsonArray list = new JsonArray();
            for (JsonElement e : gifts(c.get("gameid"))) {
                JsonObject g = e.getAsJsonObject().deepCopy(), out = given(g);
                int total = g.remove("codes").getAsJsonArray().size();
                g.remove("given");
                g.addProperty("card_total", total);
                g.addProperty("card_stock", total - out.size());
                JsonElement mine = u == null ? null : out.get(u.get("uid").getAsString());
                if (mine != null) g.add("card", mine);
                g.addProperty("is_get_card", mine != null);
                list.add(g);
            }
            return ok(list);
        });
        server.register("get_card", c -> signedIn(c, uid -> gameGift(c, g -> {
            JsonObject out = given(g);
            JsonArray codes = g.getAsJsonArray("codes");
            if (out.has(uid)) return fail("已领取过该礼包");
            if (g.get("card_type").getAsInt() == 2) return fail("未达到领取条件"); // no recharge is ever paid
            if (out.size() >= codes.size()) return fail("礼包已领完");
            out.add(uid, codes.get(out.size()));
            JsonObject mine = new JsonObject();
            mine.addProperty("gamename", gameName(c.get("gameid")));
            mine.add("card_name", g.get("card_name"));
            mine.add("card", out.get(uid));
            mine.add("expiry", g.get("expiry_label"));
            cards(uid).add(mine);
            return card(out.get(uid).getAsString());
        })));
        // 淘号: a code already handed out, the latest
        server.register("tao_card", c -> signedIn(c, uid -> gameGift(c, g -> {
            String latest = null;
            for (java.util.Map.Entry<String, JsonElement> e : given(g).entrySet()) latest = e.getValue().getAsString();
            return latest == null ? fail("暂无可淘的礼包码") : card(latest);
        })));
        server.registerPath("/message/list", c -> ok(page(seed.getAsJsonArray("messages"), c)));
        server.registerPath("/message/interaction", c -> signedIn(c, uid -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("interactions")) if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) mine.add(e);
            return ok(page(mine, c));
        }));
        server.registerPath("/message/red_tip", c -> {
            int message = newer("messages", c.num("message_max", 0)), interaction = newer("interactions", c.num("interaction_max", 0));
            JsonObject d = new JsonObject();
            d.addProperty("message_tip", message);
            d.addProperty("interaction_tip", interaction);
            d.addProperty("overall_tip", message + interaction);
            return ok(d);
        });
        server.register("community_sign_page", c -> signedIn(c, uid -> ok(signPage(uid))));
        server.register("community_sign", c -> signedIn(c, this::sign));
        server.registerPath("/sign/into", c -> signedIn(c, this::sign));
        server.registerPath("/sign/info", c -> signedIn(c, uid -> {
            JsonObject d = new JsonObject();
            d.addProperty("is_sign", signed.contains(uid + LocalDate.now()) ? 1 : 0);
            JsonArray list = new JsonArray();
            for (int i = 1; i <= 7; i++) {
                JsonObject day = new JsonObject();
                day.addProperty("week_num", i);
                day.addProperty("is_signed", signed.contains(uid + LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() - i)));
                day.addProperty("reward_integral", seed.get("sign_integral").getAsInt());
                list.add(day);
            }
            d.add("sign_list", list);
            return ok(d);
        }));
        server.registerPath("/task/everyday_task_list", c -> signedIn(c, uid -> ok(tasks(uid, "tasks"))));
        server.registerPath("/task/newbie_task_list", c -> signedIn(c, uid -> ok(tasks(uid, "newbie_tasks"))));
        server.registerPath("/task/finished_task", c -> signedIn(c, uid -> task(uid, c, t -> {
            t.addProperty("status", "finish");
            return ok(null);
        })));
        server.registerPath("/task/get_reward", c -> signedIn(c, uid -> task(uid, c, t -> {
            String status = t.get("status").getAsString();
            if (!"finish".equals(status)) return fail("is_get_reward".equals(status) ? "奖励已领取" : "任务未完成");
            t.addProperty("status", "is_get_reward");
            earn(uid, t.get("reward_integral").getAsInt(), "完成任务：" + t.get("task_name").getAsString(), "任务");
            return ok(null);
        })));
        server.registerPath("/user/integral_log", c -> signedIn(c, uid -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : log(uid)) {
                int amount = e.getAsJsonObject().get("amount").getAsInt();
                if (c.num("type", 1) == 1 ? amount > 0 : amount < 0) list.add(e);
            }
            return ok(page(list, c));
        }));
        server.registerPath("/mall/product_list", c -> signedIn(c, uid -> {
            JsonObject d = new JsonObject();
            d.addProperty("integral", points(uid));
            d.add("products_list", seed.getAsJsonArray("products"));
            return ok(d);
        }));
        server.registerPath("/mall/product_exchange", c -> signedIn(c, uid -> {
            for (JsonElement e : seed.getAsJsonArray("products")) {
                JsonObject p = e.getAsJsonObject();
                if (!p.get("product_id").getAsString().equals(c.get("product_id"))) continue;
                return spend(uid, p.get("price").getAsInt(), "兑换 " + p.get("product_name").getAsString()) ? ok(null) : fail("积分不足");
            }
            return fail("商品不存在");
        }));
        server.registerPath("/member/info", c -> signedIn(c, uid -> {
            JsonObject d = new JsonObject();
            d.addProperty("is_member", 0);
            d.add("card_list", seed.getAsJsonArray("member_cards"));
            JsonArray coupons = seed.getAsJsonArray("member_coupons").deepCopy();
            for (JsonElement e : coupons) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("has_get", claimed.contains(uid + "coupon" + o.get("coupon_id").getAsString()) ? "yes" : "no");
            }
            d.add("coupon_list", coupons);
            return ok(d);
        }));
        server.registerPath("/money_card/info", c -> {
            JsonObject d = new JsonObject();
            d.add("card_list", seed.getAsJsonArray("money_cards"));
            return ok(d);
        });
        server.registerPath("/member/get_coupon", c -> signedIn(c, uid -> {
            if (!claimed.add(uid + "coupon" + c.get("coupon_id"))) return fail("已领取");
            for (JsonElement e : seed.getAsJsonArray("member_coupons")) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("coupon_id").getAsString().equals(c.get("coupon_id"))) continue;
                JsonObject coupon = new JsonObject();
                coupon.addProperty("coupon_name", "会员代金券");
                coupon.addProperty("amount", o.get("amount").getAsString());
                coupon.addProperty("use_cdt", o.get("range").getAsString());
                coupon.addProperty("range", o.get("range").getAsString());
                coupon.addProperty("expiry", o.get("expiry_label").getAsString());
                coupon.addProperty("type", "platform");
                coupon.addProperty("status", 0);
                coupons(uid).add(coupon);
            }
            return ok(null);
        }));
        server.registerPath("/member/sign_luck", c -> signedIn(c, uid -> ok(seed.getAsJsonArray("sign_luck"))));
        server.registerPath("/member/sign_get_reward", c -> signedIn(c, uid -> {
            if (!claimed.add(uid + "luck" + LocalDate.now())) return fail("今日已抽奖");
            JsonArray prizes = seed.getAsJsonArray("sign_luck"), won = new JsonArray();
            won.add(prizes.get(LocalDate.now().getDayOfYear() % prizes.size()));
            return ok(won);
        }));
        server.registerPath("/member/day_reward_list", c -> signedIn(c, uid -> {
            JsonObject d = new JsonObject();
            int today = LocalDate.now().getDayOfWeek().getValue();
            d.addProperty("current_week", today);
            JsonArray list = new JsonArray();
            String[] labels = {"一", "二", "三", "四", "五", "六", "日"};
            for (int i = 1; i <= 7; i++) {
                JsonObject day = new JsonObject();
                day.addProperty("week", i);
                day.addProperty("week_label", labels[i - 1]);
                JsonArray rewards = seed.getAsJsonArray("day_rewards").deepCopy();
                for (JsonElement e : rewards) {
                    JsonObject r = e.getAsJsonObject();
                    r.addProperty("status", claimed.contains(uid + "day" + LocalDate.now() + r.get("id").getAsString()) && i == today ? "yes" : "no");
                }
                day.add("reward_list", rewards);
                list.add(day);
            }
            d.add("list", list);
            return ok(d);
        }));
        server.registerPath("/member/day_reward_exchange", c -> signedIn(c, uid -> {
            for (JsonElement e : seed.getAsJsonArray("day_rewards")) {
                JsonObject r = e.getAsJsonObject();
                if (!r.get("id").getAsString().equals(c.get("id"))) continue;
                if (claimed.contains(uid + "day" + LocalDate.now() + c.get("id"))) return fail("今日已领取");
                if (!spend(uid, r.get("integral").getAsInt(), "兑换 " + r.get("title").getAsString())) return fail("积分不足");
                claimed.add(uid + "day" + LocalDate.now() + c.get("id"));
                return ok(null);
            }
            return fail("礼物不存在");
        }));
        for (String path : new String[]{"/member/day_reward_buy", "/member/buy", "/money_card/buy"}) {
            server.registerPath(path, c -> signedIn(c, uid -> fail("支付未完成")));
        }
    }

    JsonObject signedIn(ApiServer.Call c, Function<String, JsonObject> then) {
        JsonObject u = server.account.user(c);
        return u == null ? fail("登录已失效，请重新登录") : then.apply(u.get("uid").getAsString());
    }

    private JsonObject gift(String uid) {
        JsonObject d = new JsonObject();
        JsonArray list = seed.getAsJsonArray("rmb_gift");
        d.addProperty("coupon_total", list.size());
        d.addProperty("has_give", giftTaken.getOrDefault(uid, false) ? "no" : "yes");
        d.add("coupon_list", list);
        return d;
    }

    /** 我的代金券: the seed's, then the coupons this user got (member and game coupons). */
    JsonArray coupons(String uid) {
        return coupons.computeIfAbsent(uid, k -> seed.getAsJsonArray("coupons").deepCopy());
    }

    /** 我的礼包: the seed's, then the codes this user got. */
    private JsonArray cards(String uid) {
        return cards.computeIfAbsent(uid, k -> seed.getAsJsonArray("gift_cards").deepCopy());
    }

    private JsonArray gifts(String gameid) {
        JsonArray gifts = seed.getAsJsonObject("game_gifts").getAsJsonArray(gameid);
        return gifts == null ? new JsonArray() : gifts;
    }

    /** The uids a game gift's codes went to (the seed's "given" first), and their codes. */
    private JsonObject given(JsonObject gift) {
        return given.computeIfAbsent(gift.get("id").getAsString(), k -> gift.has("given") ? gift.getAsJsonObject("given").deepCopy() : new JsonObject());
    }

    private JsonObject gameGift(ApiServer.Call c, Function<JsonObject, JsonObject> then) {
        for (JsonElement e : gifts(c.get("gameid"))) {
            if (e.getAsJsonObject().get("id").getAsString().equals(c.get("cardid"))) return then.apply(e.getAsJsonObject());
        }
        return fail("礼包不存在");
    }

    private static JsonObject card(String code) {
        JsonObject d = new JsonObject();
        d.addProperty("card", code);
        return ok(d);
    }

    private static String gameName(String gameid) {
        for (JsonElement e : ApiServer.seed("games").getAsJsonObject().getAsJsonArray("games")) {
            if (e.getAsJsonObject().get("gameid").getAsString().equals(gameid)) return e.getAsJsonObject().get("gamename").getAsString();
        }
        return "";
    }

    private JsonArray favorites(String uid) {
        return favorites.computeIfAbsent(uid, k -> seed.getAsJsonArray("favorites").deepCopy());
    }

    /** How many rows of the list have an id above max. */
    private int newer(String list, int max) {
        int n = 0;
        for (JsonElement e : seed.getAsJsonArray(list)) if (e.getAsJsonObject().get("id").getAsInt() > max) n++;
        return n;
    }

    private JsonObject signPage(String uid) {
        JsonObject d = new JsonObject();
        JsonArray list = new JsonArray();
        int continued = 0, total = 0;
        for (int i = -8; i <= 1; i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            boolean s = signed.contains(uid + day);
            JsonObject o = new JsonObject();
            o.addProperty("day_time", day.getMonthValue() + "." + day.getDayOfMonth());
            o.addProperty("is_today", i == 0 ? 1 : i == 1 ? 2 : 0);
            o.addProperty("is_sign", s ? 1 : 0);
            o.addProperty("integral", seed.get("sign_integral").getAsInt());
            list.add(o);
            if (s) total++;
            continued = i > 0 ? continued : s ? continued + 1 : 0;
        }
        d.add("sign_list", list);
        d.addProperty("continued_days", continued);
        d.addProperty("signed_days", total);
        d.addProperty("integral", points(uid));
        d.addProperty("sign_integral", seed.get("sign_integral").getAsInt());
        return d;
    }

    private JsonObject sign(String uid) {
        if (!signed.add(uid + LocalDate.now())) return fail("今日已签到");
        int got = seed.get("sign_integral").getAsInt();
        earn(uid, got, "每日签到", "签到");
        JsonObject d = new JsonObject();
        d.addProperty("integral", got);
        return ok(d);
    }

    private JsonArray tasks(String uid, String list) {
        return tasks.computeIfAbsent(uid + list, k -> seed.getAsJsonArray(list).deepCopy());
    }

    private JsonObject task(String uid, ApiServer.Call c, Function<JsonObject, JsonObject> then) {
        for (String list : new String[]{"tasks", "newbie_tasks"}) {
            for (JsonElement e : tasks(uid, list)) {
                if (e.getAsJsonObject().get("task_id").getAsString().equals(c.get("task_id"))) return then.apply(e.getAsJsonObject());
            }
        }
        return fail("任务不存在");
    }

    private int points(String uid) {
        return points.computeIfAbsent(uid, k -> seed.get("integral").getAsInt());
    }

    private JsonArray log(String uid) {
        return logs.computeIfAbsent(uid, k -> seed.getAsJsonArray("integral_log").deepCopy());
    }

    private void earn(String uid, int amount, String remark, String type) {
        points.put(uid, points(uid) + amount);
        JsonObject o = new JsonObject();
        o.addProperty("add_time", System.currentTimeMillis() / 1000);
        o.addProperty("amount", amount);
        o.addProperty("remark", remark);
        o.addProperty("type_name", type);
        JsonArray log = new JsonArray();
        log.add(o);
        log.addAll(log(uid));
        logs.put(uid, log);
    }

    private boolean spend(String uid, int amount, String remark) {
        if (points(uid) < amount) return false;
        earn(uid, -amount, remark, "兑换");
        return true;
    }
}
