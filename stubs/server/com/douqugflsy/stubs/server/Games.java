package com.douqugflsy.stubs.server;

import static com.douqugflsy.stubs.server.ApiServer.fail;
import static com.douqugflsy.stubs.server.ApiServer.ok;
import static com.douqugflsy.stubs.server.ApiServer.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;

/**
 * Games: the game channels, lists, collections, detail, favourites (kept in Shells' follows, so the
 * circles see them), the server schedule. Seed: data/games.json. The packages are served by this stand-in.
 */
final class Games {
    private static final String[] INDEX = {"bt_game_index", "cg_game_index", "h5_game_index", "dj_game_index"};
    private final ApiServer server;
    private final Shells shells;
    private final JsonObject seed = ApiServer.seed("games").getAsJsonObject();
    private final List<JsonObject> games = new ArrayList<>();
    private final String apkUrl, h5Url;

    Games(ApiServer server, Shells shells) {
        this.server = server;
        this.shells = shells;
        for (JsonElement e : seed.getAsJsonArray("games")) games.add(e.getAsJsonObject());
        apkUrl = server.keep(new byte[256 * 1024]);
        h5Url = server.keep("<html><body>H5游戏</body></html>".getBytes(StandardCharsets.UTF_8));
        for (int i = 0; i < INDEX.length; i++) {
            int type = i + 1;
            server.register(INDEX[i], c -> ok(c.get("pagecount").isEmpty() ? index(type, c) : selected(type, c)));
            // a home menu's list (shells.json names it): the channel's games, paged
            server.register(INDEX[i].replace("_index", "_list"), c -> pageOrNull(ofType(type), c));
        }
        server.register("gameinfo", c -> {
            JsonObject g = game(c.num("gameid", 0));
            if (g == null) return fail("游戏不存在");
            g = g.deepCopy();
            g.addProperty("is_favorite", shells.follows.getOrDefault(uid(c), new HashSet<>()).contains(c.num("gameid", 0)) ? 1 : 0);
            g.addProperty("game_download_url", g.get("game_type").getAsInt() == 3 ? h5Url : apkUrl);
            return ok(g);
        });
        server.register("game_favorite", c -> favorite(c, true));
        server.register("game_favorite_cancel", c -> favorite(c, false));
        server.register("game_container", c -> {
            for (JsonElement e : seed.getAsJsonArray("collections")) {
                JsonObject col = e.getAsJsonObject();
                if (col.get("id").getAsInt() != c.num("id", 0)) continue;
                JsonObject data = new JsonObject();
                data.add("title", col.get("title"));
                data.add("description", col.get("description"));
                JsonArray list = new JsonArray();
                for (JsonElement id : col.getAsJsonArray("games")) list.add(game(id.getAsInt()));
                data.add("list", list);
                return ok(data);
            }
            return fail("合集不存在");
        });
        // By genre (the genre cards); else the trade search by name (Trade's answer, from its seed).
        server.register("gamelist", c -> {
            JsonArray out = new JsonArray();
            if (c.get("genre_id").isEmpty()) {
                for (JsonElement e : ApiServer.seed("trade").getAsJsonObject().getAsJsonArray("games")) {
                    if (e.getAsJsonObject().get("gamename").getAsString().contains(c.get(""))) out.add(e);
                }
            } else {
                for (JsonObject g : games) if (g.get("genre_id").getAsString().equals(c.get("genre_id"))) out.add(g);
            }
            return pageOrNull(out, c);
        });
        server.register("market_qa_ranking", c -> {
            List<JsonObject> sorted = new ArrayList<>(games);
            sorted.sort((a, b) -> b.get("play_count").getAsInt() - a.get("play_count").getAsInt());
            JsonArray out = new JsonArray();
            sorted.forEach(out::add);
            return pageOrNull(out, c);
        });
        server.registerPath("/server/list", this::servers);
    }

    static JsonObject pageOrNull(JsonArray all, ApiServer.Call c) {
        JsonArray p = page(all, c);
        return ok(p.size() == 0 ? null : p);
    }

    private int uid(ApiServer.Call c) {
        JsonObject u = server.account.user(c);
        return u == null ? 0 : u.get("uid").getAsInt();
    }

    private JsonObject game(int gameid) {
        for (JsonObject g : games) if (g.get("gameid").getAsInt() == gameid) return g;
        return null;
    }

    private JsonArray ofType(int type) {
        JsonArray out = new JsonArray();
        for (JsonObject g : games) if (g.get("game_type").getAsInt() == type) out.add(g);
        return out;
    }

    private JsonObject favorite(ApiServer.Call c, boolean add) {
        int uid = uid(c), gameid = c.num("gameid", 0);
        if (uid == 0) return fail("请先登录");
        if (game(gameid) == null) return fail("游戏不存在");
        java.util.Set<Integer> set = shells.follows.computeIfAbsent(uid, k -> new HashSet<>());
        if (add) set.add(gameid); else set.remove(gameid);
        return ok(null);
    }

    /** The channel's first page: banners, boutique, hot/newest tabs and the first 10 selected rows. */
    private JsonObject index(int type, ApiServer.Call c) {
        JsonObject data = new JsonObject();
        JsonArray list = ofType(type), newest = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) newest.add(list.get(i));
        data.add("slider_list", seed.get("banners"));
        data.add("recommend_list", list);
        data.add("fuli_list", list);
        data.add("hot_list", list);
        data.add("newest_list", newest);
        data.addProperty("max_gameid", newest.size() == 0 ? 0 : newest.get(0).getAsJsonObject().get("gameid").getAsInt());
        data.add("selected_list", selected(type, c).get("selected_list"));
        return data;
    }

    /** The selected rows (a figure push, an album, an album list, then the channel's games), 10 a page. */
    private JsonObject selected(int type, ApiServer.Call c) {
        JsonArray all = new JsonArray();
        all.add(tp(1, "figure_push", seed.get("figure_push")));
        all.add(tp(2, "game_album", seed.get("album")));
        JsonObject albumList = new JsonObject();
        albumList.addProperty("title", "本周精选");
        albumList.addProperty("title_color", "#FFFFFF");
        albumList.addProperty("background", "");
        albumList.add("game_items", ofType(type));
        all.add(tp(3, "game_album_list", albumList));
        all.addAll(ofType(type));
        int count = c.num("pagecount", 10), from = (c.num("page", 1) - 1) * count;
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + count, all.size()); i++) out.add(all.get(i));
        JsonObject data = new JsonObject();
        data.add("selected_list", out);
        return data;
    }

    private static JsonObject tp(int type, String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.addProperty("tp_type", type);
        o.add(key, value);
        return o;
    }

    /** date: soon (from now on), today, tomorrow, next_days (after tomorrow); sorted by start time. */
    private JsonObject servers(ApiServer.Call c) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        long today = day.getTimeInMillis() / 1000, now = System.currentTimeMillis() / 1000;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("servers")) {
            JsonObject s = e.getAsJsonObject();
            int d = s.get("day").getAsInt();
            long begin = today + d * 86400L + s.get("hour").getAsInt() * 3600L;
            String date = c.get("date");
            boolean in = "today".equals(date) ? d == 0 : "tomorrow".equals(date) ? d == 1
                    : "next_days".equals(date) ? d > 1 : begin >= now;
            if (!in) continue;
            JsonObject row = game(s.get("gameid").getAsInt()).deepCopy();
            row.addProperty("servername", s.get("servername").getAsString());
            row.addProperty("payrate", s.get("payrate").getAsString());
            row.addProperty("begintime", begin);
            rows.add(row);
        }
        rows.sort((a, b) -> Long.compare(a.get("begintime").getAsLong(), b.get("begintime").getAsLong()));
        JsonArray out = new JsonArray();
        rows.forEach(out::add);
        return ok(page(out, c));
    }
}
