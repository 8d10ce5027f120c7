/*
 * Serves main-app game data from the mainapp and games seeds. The constructor builds two HTML
 * lists, all games by play_count descending and the reserve games, keeps them on ApiServer, and
 * registers one JSON handler per path. Coupon claims and reservations are kept only in the
 * in-memory sets received and reserved, keyed uid:id. Remaining stock and reservation counts are
 * counted from those keys, and the home menus' target_url is replaced with the value that keep
 * returned.
 */
package com.douqugflsy.stubs.server;

import static com.douqugflsy.stubs.server.ApiServer.fail;
import static com.douqugflsy.stubs.server.ApiServer.ok;
import static com.douqugflsy.stubs.server.ApiServer.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The main app: home page, game list and search, rankings, new games and reservations, the game
 * detail (/game/info), the game footprint (/user/game_track), the pages of the home's menu entries. Seed: data/mainapp.json for the home sections, data/games.json for the games.
 */
final class MainApp {
    private final ApiServer server;
    private final JsonObject seed = ApiServer.seed("mainapp").getAsJsonObject();
    private final JsonArray games = ApiServer.seed("games").getAsJsonObject().getAsJsonArray("games");
    private final Set<String> reserved = new HashSet<>();
    private final Set<String> received = new HashSet<>();
    /** The web pages of the home's menu entries (their param target_url names one): the ranking and the new games. */
    private final Map<String, String> pages = new HashMap<>();

    MainApp(ApiServer server) {
        this.server = server;
        List<JsonElement> ranked = new ArrayList<>();
        games.forEach(ranked::add);
        ranked.sort((a, b) -> b.getAsJsonObject().get("play_count").getAsInt() - a.getAsJsonObject().get("play_count").getAsInt());
        pages.put("ranking", server.keep(html("排行榜", ranked)));
        List<JsonElement> reserve = new ArrayList<>();
        games(seed.getAsJsonArray("reserve")).forEach(reserve::add);
        pages.put("new_game", server.keep(html("新游", reserve)));
        server.registerPath("/index/home_page", c -> ok(home()));
        server.registerPath("/game/list", c -> ok(page(filter(c.get("game_type"), c.get("genre_ids"), ""), c)));
        server.registerPath("/game/search_page", c -> ok(page(filter("", "", c.get("keyword")), c)));
        server.registerPath("/game/info", c -> {
            JsonObject g = game(c.get("gameid"));
            return g == null ? fail("游戏不存在") : ok(g);
        });
        server.registerPath("/game/ranking", c -> {
            JsonArray list = filter("", "", "");
            if ("week_new".equals(c.get("type"))) return ok(list); // the week's top 10 reads a plain list
            if ("discount".equals(c.get("type"))) {
                JsonArray discounted = new JsonArray();
                for (JsonElement e : list) if (e.getAsJsonObject().get("discount").getAsFloat() > 0) discounted.add(e);
                list = discounted;
            }
            JsonObject d = new JsonObject();
            d.add("list", list);
            return ok(d);
        });
        server.registerPath("/game/launched_list", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("launched")) {
                JsonObject group = new JsonObject();
                group.add("name", e.getAsJsonObject().get("name"));
                group.add("list", games(e.getAsJsonObject().getAsJsonArray("games")));
                out.add(group);
            }
            return ok(out);
        });
        server.registerPath("/game/container", c -> {
            JsonObject box = container(c.get("container_id").isEmpty() ? c.get("id") : c.get("container_id"));
            return box == null ? fail("合集不存在") : ok(box);
        });
        server.registerPath("/game/server", c -> {
            if (game(c.get("gameid")) == null) return fail("游戏不存在");
            JsonArray out = new JsonArray();
            JsonObject all = seed.getAsJsonObject("servers");
            if (all.has(c.get("gameid"))) {
                long now = System.currentTimeMillis() / 1000;
                for (JsonElement e : all.getAsJsonArray(c.get("gameid"))) {
                    JsonObject s = e.getAsJsonObject().deepCopy();
                    s.addProperty("begintime", now + s.remove("hours").getAsLong() * 3600);
                    out.add(s);
                }
            }
            return ok(out);
        });
        server.registerPath("/game/benefit", c -> {
            if (game(c.get("gameid")) == null) return fail("游戏不存在");
            JsonElement b = seed.getAsJsonObject("benefits").get(c.get("gameid"));
            JsonObject d = new JsonObject();
            d.add("benefit_content", b);
            return ok(b == null ? null : d);
        });
        server.registerPath("/game/coupon", c -> {
            if (game(c.get("gameid")) == null) return fail("游戏不存在");
            JsonObject u = server.account.user(c);
            JsonArray out = new JsonArray();
            JsonObject all = seed.getAsJsonObject("coupons");
            if (all.has(c.get("gameid"))) {
                for (JsonElement e : all.getAsJsonArray(c.get("gameid"))) {
                    JsonObject coupon = e.getAsJsonObject().deepCopy();
                    String id = coupon.get("coupon_id").getAsString();
                    int status = coupon.remove("stock").getAsInt() - taken(id) <= 0 ? -1 : 1;
                    if (u != null && received.contains(u.get("uid").getAsString() + ":" + id)) status = 10;
                    coupon.addProperty("status", status);
                    out.add(coupon);
                }
            }
            return ok(out);
        });
        server.registerPath("/user_assets/receive_coupon", c -> {
            JsonObject u = server.account.user(c);
            if (u == null) return fail("请先登录");
            JsonObject coupon = null;
            String gameid = null;
            for (java.util.Map.Entry<String, JsonElement> g : seed.getAsJsonObject("coupons").entrySet()) {
                for (JsonElement e : g.getValue().getAsJsonArray()) {
                    if (e.getAsJsonObject().get("coupon_id").getAsString().equals(c.get("coupon_id"))) {
                        coupon = e.getAsJsonObject();
                        gameid = g.getKey();
                    }
                }
            }
            if (coupon == null) return fail("代金券不存在");
            String key = u.get("uid").getAsString() + ":" + c.get("coupon_id");
            if (received.contains(key)) return fail("已领取");
            if (coupon.get("stock").getAsInt() - taken(c.get("coupon_id")) <= 0) return fail("已领完");
            received.add(key);
            JsonObject mine = coupon.deepCopy(); // joins 我的代金券
            mine.remove("stock");
            mine.addProperty("coupon_name", game(gameid).get("gamename").getAsString() + " 代金券");
            mine.addProperty("type", "game");
            mine.addProperty("status", 0);
            server.assets.coupons(u.get("uid").getAsString()).add(mine);
            return ok(null);
        });
        // the games a user played: user_id's, else the signed-in user's
        server.registerPath("/user/game_track", c -> {
            JsonObject u = server.account.user(c);
            if (u == null) return fail("请先登录");
            JsonElement played = seed.getAsJsonObject("game_track").get(c.num("user_id", 0) > 0 ? c.get("user_id") : u.get("uid").getAsString());
            return Games.pageOrNull(played == null ? new JsonArray() : games(played.getAsJsonArray()), c);
        });
        server.registerPath("/game/reserve_list", c -> {
            JsonArray list = new JsonArray();
            JsonObject u = server.account.user(c);
            for (JsonElement id : seed.getAsJsonArray("reserve")) {
                JsonObject g = game(id.getAsString());
                boolean mine = u != null && reserved.contains(u.get("uid").getAsString() + ":" + id.getAsString());
                g.addProperty("game_status", mine ? 1 : 0);
                g.addProperty("online_text", "即将上线");
                g.addProperty("online_time", String.valueOf(System.currentTimeMillis() / 1000 + 86400 * (list.size() + 1)));
                g.addProperty("appointment_count", reservations(id.getAsString()));
                list.add(g);
            }
            return ok(list);
        });
        server.registerPath("/game/reserve", c -> {
            JsonObject u = server.account.user(c);
            if (u == null) return fail("请先登录");
            if (game(c.get("gameid")) == null) return fail("游戏不存在");
            String key = u.get("uid").getAsString() + ":" + c.get("gameid");
            JsonObject d = new JsonObject();
            d.addProperty("op", reserved.add(key) ? "reserve" : "cancel");
            if ("cancel".equals(d.get("op").getAsString())) reserved.remove(key);
            d.addProperty("share_url", server.baseUrl() + "game/" + c.get("gameid"));
            JsonObject o = ok(d);
            o.addProperty("msg", "reserve".equals(d.get("op").getAsString()) ? "预约成功" : "已取消预约");
            return o;
        });
    }

    private int taken(String couponId) {
        int n = 0;
        for (String key : received) if (key.endsWith(":" + couponId)) n++;
        return n;
    }

    private int reservations(String gameid) {
        int n = 0;
        for (String key : reserved) if (key.endsWith(":" + gameid)) n++;
        return n;
    }

    /** The game of the seed in the shape GameInfoVo reads, or null. */
    private JsonObject game(String id) {
        for (JsonElement e : games) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("gameid").getAsString().equals(id)) {
                JsonObject vo = new JsonObject();
                for (String key : new String[]{"gameid", "gamename", "gameicon", "game_type", "genre_str", "server_str", "game_summary", "game_labels", "discount", "flash_discount"}) {
                    if (g.has(key)) vo.add(key, g.get(key));
                }
                vo.addProperty("game_desc", g.has("game_description") ? g.get("game_description").getAsString() : "");
                JsonArray labels = new JsonArray();
                labels.add(g.get("genre_str"));
                vo.add("labels", labels);
                return vo;
            }
        }
        return null;
    }

    private JsonArray games(JsonArray ids) {
        JsonArray out = new JsonArray();
        for (JsonElement id : ids) out.add(game(id.getAsString()));
        return out;
    }

    /** A collection (合集) of the seed: title, texts, pic and its games as "list", or null. */
    private JsonObject container(String id) {
        if (!seed.getAsJsonObject("containers").has(id)) return null;
        JsonObject box = seed.getAsJsonObject("containers").getAsJsonObject(id).deepCopy();
        box.addProperty("id", id);
        box.add("list", games(box.remove("games").getAsJsonArray()));
        return box;
    }

    private JsonArray filter(String type, String genre, String keyword) {
        JsonArray out = new JsonArray();
        for (JsonElement e : games) {
            JsonObject g = e.getAsJsonObject();
            if (!type.isEmpty() && !"0".equals(type) && !g.get("game_type").getAsString().equals(type)) continue;
            if (!genre.isEmpty() && !(g.has("genre_id") && g.get("genre_id").getAsString().equals(genre))) continue;
            if (!keyword.isEmpty() && !g.get("gamename").getAsString().contains(keyword)) continue;
            out.add(game(g.get("gameid").getAsString()));
        }
        return out;
    }

    /** A web page: the title, then the games' names in order. */
    private static byte[] html(String title, List<JsonElement> games) {
        StringBuilder b = new StringBuilder("<html><body><h3>").append(title).append("</h3><ol>");
        for (JsonElement g : games) b.append("<li>").append(g.getAsJsonObject().get("gamename").getAsString()).append("</li>");
        return b.append("</ol></body></html>").toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    private JsonArray home() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("home")) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            JsonArray data = new JsonArray();
            if (s.has("games")) {
                for (JsonElement id : s.remove("games").getAsJsonArray()) {
                    JsonObject g = game(id.getAsString());
                    g.addProperty("gameid", g.get("gameid").getAsString());
                    data.add(g);
                }
            }
            if (s.has("menus")) {
                data = s.remove("menus").getAsJsonArray();
                for (JsonElement m : data) {
                    JsonObject param = m.getAsJsonObject().getAsJsonObject("param");
                    param.addProperty("target_url", pages.get(param.get("target_url").getAsString()));
                }
            }
            if (s.has("banners")) { // photo_carousel: each game's picture opens its detail
                for (JsonElement id : s.remove("banners").getAsJsonArray()) {
                    JsonObject g = game(id.getAsString()), banner = new JsonObject();
                    banner.add("pic", g.get("gameicon"));
                    data.add(Shells.toDetail(banner, g));
                }
            }
            if (s.has("container_id")) s.add("container", container(s.remove("container_id").getAsString()));
            s.add("data", data);
            out.add(s);
        }
        return out;
    }
}
