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
 * The shells: the audit home and game circle, the news, the code-11 home and community, the user
 * centre counts, game follows, circles and friends, the aop pages. Seed: data/shells.json.
 */
final class Shells {
    private final ApiServer server;
    private final JsonObject seed = ApiServer.seed("shells").getAsJsonObject();
    /** uid -> followed game ids, uid -> friend uids (kept for the run). */
    final Map<Integer, Set<Integer>> follows = new HashMap<>();
    final Map<Integer, Set<Integer>> friends = new HashMap<>();

    Shells(ApiServer server) {
        this.server = server;
        server.register("market_recommend_page", c -> ok(recommendPage()));
        server.register("market_group_page", c -> ok(group()));
        server.register("market_game_news", this::news);
        server.register("sub_home_page_data", c -> {
            JsonObject data = new JsonObject();
            data.add("banner", links(seed.getAsJsonArray("banners")));
            data.add("data", page(links(seed.getAsJsonArray("articles")), c));
            return ok(data);
        });
        server.register("sub_community_page_data", this::community);
        server.register("community_user_center", this::userCenter);
        server.register("game_favorite", c -> follow(c, true));
        server.register("game_favorite_cancel", c -> follow(c, false));
        server.register("module_circle_data", this::circles);
        server.register("market_friend_recommend_list", c -> friendList(c, false));
        server.register("market_my_friends", c -> friendList(c, true));
        server.register("market_friend_add", this::addFriend);
        server.register("market_kefu", c -> ok(seed.get("kefu")));
        server.register("market_main_data", c -> ok(tradeMain()));
        server.register("marketv2_recommend_page", c -> ok(aopPage(seed.getAsJsonArray("home_modules"))));
        server.register("marketv2_game_group", c -> {
            JsonArray modules = new JsonArray();
            for (int id = 1; id <= 2; id++) {
                JsonObject m = new JsonObject();
                m.addProperty("id", id);
                m.addProperty("title", id == 1 ? "游戏类型" : "游戏分类");
                m.addProperty("name", "");
                modules.add(m);
            }
            JsonObject page = aopPage(modules);
            page.addProperty("group_text", "选择你喜欢的游戏圈");
            return ok(page);
        });
        server.register("marketv2_shiping_page", c -> ok(videoPage()));
        // PageRequest.loadServerPage sends an empty api name: that is the server page.
        server.register("", c -> ok(serverPage()));
        server.register("marketv2_tuku_index", c -> ok(wallIndex()));
        server.register("marketv2_tuku_list", c -> ok(page(seed.getAsJsonArray("pics"), c)));
    }

    /** The item with the jump to the game's detail: page_type game_detail, param gameid and game_type. */
    static JsonObject toDetail(JsonObject item, JsonObject game) {
        JsonObject p = new JsonObject();
        p.add("gameid", game.get("gameid"));
        p.add("game_type", game.get("game_type"));
        item.addProperty("page_type", "game_detail");
        item.add("param", p);
        return item;
    }

    private JsonObject gameRow(JsonObject g, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (g.has(k)) o.add(k, g.get(k));
        return o;
    }

    /** Home / game group of the aop shell: the module list says which sections show. */
    private JsonObject aopPage(JsonArray modules) {
        JsonObject page = new JsonObject();
        page.add("module", modules);
        JsonArray banners = new JsonArray(), menus = new JsonArray(), info = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("games")) {
            banners.add(toDetail(gameRow(e.getAsJsonObject(), "pic", "gamename", "gameicon", "genre_str"), e.getAsJsonObject()));
        }
        int id = 1;
        for (JsonElement e : seed.getAsJsonArray("menus")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            m.addProperty("id", id++);
            m.addProperty("api_flag", m.get("api_flag").getAsInt() == 1 ? 1 : 0);
            menus.add(m);
        }
        for (JsonElement e : links(seed.getAsJsonArray("news"))) {
            JsonObject n = gameRow(e.getAsJsonObject(), "id", "title", "pic", "url", "fabutime");
            n.addProperty("num", 100 + n.get("id").getAsInt());
            info.add(n);
        }
        page.add("tutui", banners);
        page.add("daohang", menus);
        page.add("game_type_data", seed.get("game_types"));
        page.add("genre_data", seed.get("genres"));
        page.add("zixun", info);
        return page;
    }

    private JsonObject videoPage() {
        JsonObject page = new JsonObject();
        page.add("module", seed.get("video_modules"));
        JsonArray videos = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("games")) {
            JsonObject v = gameRow(e.getAsJsonObject(), "gameid", "game_type", "gamename", "pic", "play_count");
            v.add("game_summary", e.getAsJsonObject().get("content"));
            v.add("video_pic", e.getAsJsonObject().get("pic"));
            v.addProperty("video_url", server.baseUrl() + "video/" + v.get("gameid").getAsInt() + ".mp4");
            videos.add(v);
        }
        for (String k : new String[]{"lunbo", "tuijian1", "tuijian2", "tuijian3", "tuijian4"}) page.add(k, videos);
        return page;
    }

    /** begintime: today / tomorrow at the seed's hour (seconds). */
    private JsonObject serverPage() {
        java.time.LocalDate today = java.time.LocalDate.now();
        JsonArray todayList = new JsonArray(), tomorrow = new JsonArray(), all = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("servers")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject row = gameRow(game(s.get("gameid").getAsInt()), "gameid", "game_type", "gamename", "gameicon", "genre_str");
            boolean isToday = "today".equals(s.get("day").getAsString());
            row.add("servername", s.get("servername"));
            row.addProperty("begintime", (isToday ? today : today.plusDays(1)).atTime(s.get("hour").getAsInt(), 0)
                    .atZone(java.time.ZoneId.systemDefault()).toEpochSecond());
            (isToday ? todayList : tomorrow).add(row);
            all.add(row);
        }
        JsonObject page = new JsonObject();
        page.add("today", todayList);
        page.add("tomorrow", tomorrow);
        page.add("newList", all);
        return page;
    }

    private JsonObject wallIndex() {
        JsonArray pics = seed.getAsJsonArray("pics"), hot = new JsonArray(), news = new JsonArray(), banner = new JsonArray(), blocks = new JsonArray();
        banner.add(pics.get(0));
        for (int i = 0; i < 6; i++) hot.add(pics.get(i));
        for (int i = 6; i < 12; i++) news.add(pics.get(i));
        for (JsonElement t : seed.getAsJsonArray("wall_tags")) {
            JsonObject block = new JsonObject();
            JsonArray tulist = new JsonArray();
            String name = t.getAsJsonObject().get("lx_name").getAsString();
            for (JsonElement p : pics) if (name.equals(p.getAsJsonObject().get("lx").getAsString()) && tulist.size() < 4) tulist.add(p);
            block.addProperty("zt_name", name + "专题");
            block.add("tulist", tulist);
            blocks.add(block);
        }
        JsonObject page = new JsonObject();
        page.add("lunbolist", banner);
        page.add("douzaiyonglist", hot);
        page.add("lx_list", seed.get("wall_tags"));
        page.add("anlilist", news);
        page.add("zt_list", blocks);
        return page;
    }

    /** The next shell's home: hot, new and sold goods (list_rm, list_zs, list_ys). */
    private JsonObject tradeMain() {
        JsonObject data = new JsonObject();
        JsonArray rm = new JsonArray(), zs = new JsonArray(), ys = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("trade_main")) {
            JsonObject t = e.getAsJsonObject(), row = t.deepCopy();
            JsonObject g = game(Integer.parseInt(t.get("gameid").getAsString()));
            row.add("gamename", g.get("gamename"));
            row.add("gameicon", g.get("gameicon"));
            String status = t.get("status").getAsString();
            ("hot".equals(status) ? rm : "new".equals(status) ? zs : ys).add(row);
        }
        data.add("list_rm", rm);
        data.add("list_zs", zs);
        data.add("list_ys", ys);
        return data;
    }

    private JsonArray section(String type, JsonElement subData, JsonArray data) {
        JsonObject s = new JsonObject();
        s.addProperty("type", type);
        s.add("sub_data", subData);
        data.add(s);
        return data;
    }

    private JsonArray recommendPage() {
        JsonArray data = new JsonArray();
        section("1", seed.get("menus"), data);
        JsonArray watching = new JsonArray(), wall = new JsonArray(), ids = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject(), w = new JsonObject();
            w.add("pic", g.get("pic"));
            w.add("gamename", g.get("gamename"));
            w.add("genre_list", g.get("genre_list"));
            watching.add(toDetail(w, g));
            JsonObject a = g.deepCopy();
            a.add("genre_name_str", g.get("genre_str"));
            wall.add(a);
            ids.add(g.get("gameid"));
        }
        section("2", watching, data);
        section("3", group(), data);
        section("4", wall, data);
        JsonArray news = links(seed.getAsJsonArray("news")), first = new JsonArray();
        for (int i = 0; i < Math.min(4, news.size()); i++) first.add(news.get(i));
        section("5", first, data);
        return section("7", ids, data);
    }

    private JsonObject group() {
        JsonObject g = new JsonObject();
        g.add("game_type_data", seed.get("game_types"));
        g.add("genre_data", seed.get("genres"));
        return g;
    }

    /** Relative urls of the seed ("/news/1") are served by this stand-in. */
    private JsonArray links(JsonArray list) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (o.has("url") && o.get("url").getAsString().startsWith("/")) {
                o.addProperty("url", server.baseUrl() + o.get("url").getAsString().substring(1));
            }
            out.add(o);
        }
        return out;
    }

    private JsonObject news(ApiServer.Call c) {
        JsonArray all = new JsonArray();
        for (JsonElement e : links(seed.getAsJsonArray("news"))) {
            if (c.get("type").isEmpty() || "0".equals(c.get("type")) || c.get("type").equals(e.getAsJsonObject().get("type").getAsString())) all.add(e);
        }
        return ok(page(all, c));
    }

    private JsonObject game(int gameid) {
        for (JsonElement e : seed.getAsJsonArray("games")) {
            if (e.getAsJsonObject().get("gameid").getAsInt() == gameid) return e.getAsJsonObject();
        }
        return null;
    }

    private int uid(ApiServer.Call c) {
        JsonObject u = server.account.user(c);
        return u == null ? 0 : u.get("uid").getAsInt();
    }

    private static Set<Integer> of(Map<Integer, Set<Integer>> map, int uid) {
        return map.computeIfAbsent(uid, k -> new HashSet<>());
    }

    /** sort "newest": by time, else by likes. */
    private JsonObject community(ApiServer.Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("comments")) list.add(e.getAsJsonObject());
        String key = "newest".equals(c.get("sort")) ? "comment_time" : "like_count";
        list.sort((a, b) -> Long.compare(b.get(key).getAsLong(), a.get(key).getAsLong()));
        Set<Integer> followed = of(follows, uid(c));
        JsonArray all = new JsonArray();
        for (JsonObject cm : list) {
            JsonObject row = new JsonObject(), g = game(cm.get("gameid").getAsInt()).deepCopy(), u = new JsonObject();
            g.addProperty("user_followed", followed.contains(g.get("gameid").getAsInt()) ? 1 : 0);
            JsonObject author = server.account.byUid(cm.get("uid").getAsInt());
            u.add("user_icon", author.get("user_icon"));
            u.add("user_nickname", author.get("user_nickname"));
            row.add("game_info", g);
            row.add("comment_info", cm);
            row.add("user_info", u);
            all.add(row);
        }
        return ok(page(all, c));
    }

    private JsonObject userCenter(ApiServer.Call c) {
        int userId = c.num("user_id", 0);
        JsonObject u = server.account.byUid(userId);
        if (u == null) return fail("用户不存在");
        int comments = 0, praised = 0;
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject cm = e.getAsJsonObject();
            if (cm.get("uid").getAsInt() == userId) {
                comments++;
                praised += cm.get("like_count").getAsInt();
            }
        }
        JsonObject info = new JsonObject(), stat = new JsonObject(), data = new JsonObject();
        info.add("user_icon", u.get("user_icon"));
        info.add("user_nickname", u.get("user_nickname"));
        info.addProperty("is_friend", of(friends, uid(c)).contains(userId) ? 1 : 0);
        stat.addProperty("comment_verify_count", comments);
        stat.addProperty("answer_verify_count", 0);
        stat.addProperty("be_praised_count", praised);
        stat.addProperty("faxian_count", 0);
        data.add("community_info", info);
        data.add("community_stat", stat);
        return ok(data);
    }

    private JsonObject follow(ApiServer.Call c, boolean add) {
        int uid = uid(c), gameid = c.num("gameid", 0);
        if (uid == 0) return fail("请先登录");
        if (game(gameid) == null) return fail("游戏不存在");
        if (add) of(follows, uid).add(gameid); else of(follows, uid).remove(gameid);
        return ok(null);
    }

    /** "user": the games followed by the signed-in user; "recommended": the rest. */
    private JsonObject circles(ApiServer.Call c) {
        Set<Integer> followed = of(follows, uid(c));
        JsonArray user = new JsonArray(), recommended = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("games")) {
            JsonObject g = e.getAsJsonObject(), row = new JsonObject();
            row.add("gameid", g.get("gameid"));
            row.add("gameicon", g.get("gameicon"));
            row.add("gamename", g.get("gamename"));
            row.add("game_summary", g.get("content"));
            (followed.contains(g.get("gameid").getAsInt()) ? user : recommended).add(row);
        }
        JsonObject data = new JsonObject();
        data.add("user", user);
        data.add("recommended", recommended);
        return ok(data);
    }

    private JsonObject friendList(ApiServer.Call c, boolean mine) {
        int uid = uid(c);
        if (mine && uid == 0) return fail("请先登录");
        Set<Integer> my = of(friends, uid);
        JsonArray all = new JsonArray();
        for (int other = 10001; other < 10100; other++) {
            JsonObject u = server.account.byUid(other);
            if (u == null || other == uid || (mine && !my.contains(other))) continue;
            JsonObject row = new JsonObject();
            row.addProperty("uid", other);
            row.add("user_icon", u.get("user_icon"));
            row.add("user_nickname", u.get("user_nickname"));
            row.addProperty("is_friend", my.contains(other) ? 1 : 0);
            all.add(row);
        }
        return ok(page(all, c));
    }

    /** type 1 follows, 2 unfollows. */
    private JsonObject addFriend(ApiServer.Call c) {
        int uid = uid(c), friend = c.num("friend_uid", 0);
        if (uid == 0) return fail("请先登录");
        if (server.account.byUid(friend) == null || friend == uid) return fail("用户不存在");
        if (c.num("type", 1) == 1) of(friends, uid).add(friend); else of(friends, uid).remove(friend);
        return ok(null);
    }
}
