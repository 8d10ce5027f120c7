/*
 * Serves the account-trading endpoints from in-memory lists, which the constructor fills from the
 * "trade" seed before registering each handler with the ApiServer by name. Goods change status
 * only through these handlers: a new listing starts at 1, an order sets 4 and stores an order with
 * status 0, cancelling sets that order to -1 and the good back to 3, and a take-down sets -2. list
 * filters goods by scene and gameid, sorts them by time or price, shapes each row with item and
 * pages the result, and statusFor changes the status each viewer sees. In this stub no call sets
 * status 10 or a buyer, so sold and bought rows come only from the seed. trade_get_code sends
 * nothing; add only compares against the one code from the seed. Every picture is reported as 3 by
 * 2.
 */
package com.douqugflsy.stubs.server;

import static com.douqugflsy.stubs.server.ApiServer.fail;
import static com.douqugflsy.stubs.server.ApiServer.ok;
import static com.douqugflsy.stubs.server.ApiServer.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** Trade: goods for sale, detail, take-down, orders (unpaid), records by scene, selling an account. */
final class Trade {
    private final ApiServer server;
    private final String code;
    private final List<JsonObject> games = new ArrayList<>(), xh = new ArrayList<>(), goods = new ArrayList<>(), orders = new ArrayList<>();

    Trade(ApiServer server) {
        this.server = server;
        JsonObject seed = ApiServer.seed("trade").getAsJsonObject();
        code = seed.get("code").getAsString();
        for (JsonElement e : seed.getAsJsonArray("games")) games.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("xh")) xh.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("goods")) goods.add(e.getAsJsonObject());
        server.register("trade_goods_list", this::list);
        server.register("trade_goods_info", this::info);
        server.register("trade_goods_off", c -> withGood(c, c.get(""), (me, g) -> {
            if (g.get("uid").getAsInt() != me) return fail("只能下架自己的商品");
            if (g.get("goods_status").getAsInt() != 3 && g.get("goods_status").getAsInt() != 1) return fail("该商品不能下架");
            g.addProperty("goods_status", -2);
            return ok(null);
        }));
        server.register("trade_goods_order", c -> withGood(c, c.get(""), (me, g) -> {
            JsonObject pending = pendingOrder(g.get("gid").getAsString());
            if (g.get("uid").getAsInt() == me) return fail("不能购买自己的商品");
            if (pending != null && pending.get("uid").getAsInt() == me) return ok(orderView(pending));
            if (g.get("goods_status").getAsInt() != 3) return fail("商品已下架或已售出");
            if (!c.get("pay_type").equals("1") && !c.get("pay_type").equals("2")) return fail("请选择支付方式");
            JsonObject o = new JsonObject();
            o.addProperty("orderid", "T" + (100001 + orders.size()));
            o.addProperty("gid", g.get("gid").getAsString());
            o.addProperty("uid", me);
            o.addProperty("status", 0);
            orders.add(o);
            g.addProperty("goods_status", 4);
            return ok(orderView(o));
        }));
        server.register("trade_pay_cancel", c -> {
            JsonObject me = server.account.user(c);
            for (JsonObject o : orders) {
                if (o.get("orderid").getAsString().equals(c.get("orderid")) && me != null && o.get("uid").getAsInt() == me.get("uid").getAsInt() && o.get("status").getAsInt() == 0) {
                    o.addProperty("status", -1);
                    find(goods, "gid", o.get("gid").getAsString()).addProperty("goods_status", 3);
                    return ok(null);
                }
            }
            return fail("订单不存在");
        });
        server.register("trade_add_check", c -> server.account.user(c) == null ? fail("请先登录") : ok(null));
        server.register("realname_check", c -> {
            JsonObject me = server.account.user(c);
            if (me == null) return fail("请先登录");
            return server.account.byUid(me.get("uid").getAsInt()).get("real_name").getAsString().isEmpty() ? fail("请先完成实名认证") : ok(null);
        });
        server.register("trade_user_game", c -> {
            JsonObject me = server.account.user(c);
            if (me == null) return fail("请先登录");
            JsonArray out = new JsonArray();
            for (JsonObject g : games) {
                if (xh.stream().anyMatch(x -> x.get("uid").getAsInt() == me.get("uid").getAsInt() && x.get("gameid").equals(g.get("gameid")))) out.add(g);
            }
            return ok(out.size() == 0 ? null : out);
        });
        server.register("trade_user_xhlist", c -> {
            JsonObject me = server.account.user(c);
            if (me == null) return fail("请先登录");
            JsonArray out = new JsonArray();
            for (JsonObject x : xh) if (x.get("uid").getAsInt() == me.get("uid").getAsInt() && x.get("gameid").getAsString().equals(c.get("gameid"))) out.add(x);
            return ok(out);
        });
        server.register("trade_get_code", c -> {
            if (server.account.user(c) == null) return fail("请先登录");
            if (c.get("gameid").isEmpty()) return fail("请选择游戏");
            JsonObject r = ok(null);
            r.addProperty("msg", "交易码已发送至绑定手机");
            return r;
        });
        server.register("trade_goods_add", this::add);
        server.register("marketv2_trading_page", c -> {
            JsonArray onSale = list(c).getAsJsonArray("data"), hot = new JsonArray();
            onSale.forEach(hot::add);
            List<JsonElement> sorted = new ArrayList<>();
            hot.forEach(sorted::add);
            sorted.sort(Comparator.comparingDouble((JsonElement e) -> e.getAsJsonObject().get("xh_pay_total").getAsDouble()).reversed());
            JsonObject d = new JsonObject();
            d.add("tutui", new JsonArray());
            d.add("hotlist", ApiServer.GSON.toJsonTree(sorted.subList(0, Math.min(4, sorted.size()))));
            d.add("newList", onSale);
            return ok(d);
        });
        server.register("gamelist", c -> {
            JsonArray out = new JsonArray();
            for (JsonObject g : games) if (g.get("gamename").getAsString().contains(c.get(""))) out.add(g);
            JsonArray p = page(out, c);
            return ok(p.size() == 0 ? null : p);
        });
    }

    private interface GoodAction {
        JsonObject run(int me, JsonObject good);
    }

    private JsonObject withGood(ApiServer.Call c, String gid, GoodAction action) {
        JsonObject me = server.account.user(c);
        if (me == null) return fail("请先登录");
        JsonObject g = find(goods, "gid", gid);
        return g == null ? fail("商品不存在") : action.run(me.get("uid").getAsInt(), g);
    }

    private JsonObject list(ApiServer.Call c) {
        JsonObject user = server.account.user(c);
        int me = user == null ? 0 : user.get("uid").getAsInt();
        String scene = c.get("scene");
        Predicate<JsonObject> p;
        switch (scene) {
            case "trends": p = g -> status(g) == 10; break;
            case "user_all": p = g -> seller(g) == me || buyer(g) == me; break;
            case "user_buy": p = g -> buyer(g) == me; break;
            case "user_selling": p = g -> seller(g) == me && (status(g) == 1 || status(g) == 3 || status(g) == 4); break;
            case "user_sold": p = g -> seller(g) == me && status(g) == 10; break;
            default: p = g -> status(g) == 3;
        }
        if (scene.startsWith("user_") && user == null) return fail("请先登录");
        String time = scene.equals("trends") ? "trade_time" : "show_time";
        JsonArray out = new JsonArray();
        Comparator<JsonObject> order = Comparator.comparingLong((JsonObject g) -> g.has(time) ? g.get(time).getAsLong() : 0).reversed();
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(g -> g.get("goods_price").getAsDouble());
        if (c.get("orderby").equals("price_up")) order = byPrice;
        if (c.get("orderby").equals("price_down")) order = byPrice.reversed();
        goods.stream().filter(p).filter(g -> c.get("gameid").isEmpty() || g.get("gameid").getAsString().equals(c.get("gameid")))
                .sorted(order)
                .forEach(g -> out.add(item(g, me, time)));
        JsonArray pg = page(out, c);
        return ok(pg.size() == 0 ? null : pg);
    }

    private JsonObject item(JsonObject g, int me, String time) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"gid", "gameid", "goods_title", "goods_price"}) o.add(k, g.get(k));
        o.addProperty("gamename", game(g).get("gamename").getAsString());
        JsonArray pics = g.getAsJsonArray("pics");
        for (int i = 0; i < 3; i++) o.addProperty(i == 0 ? "goods_pic" : "goods_pic" + i, pics.size() > i ? pics.get(i).getAsString() : "");
        o.add("gameicon", game(g).get("gameicon"));
        o.add("xh_pay_total", find(xh, "id", g.get("xh_id").getAsString()).get("xh_pay_total"));
        o.addProperty("show_time", g.has(time) ? g.get(time).getAsLong() : 0);
        o.addProperty("goods_status", statusFor(g, me));
        o.addProperty("count_down", status(g) == 4 ? 900 : 0);
        return o;
    }

    private JsonObject info(ApiServer.Call c) {
        JsonObject g = find(goods, "gid", c.get(""));
        if (g == null) return fail("商品不存在");
        JsonObject user = server.account.user(c);
        int me = user == null ? 0 : user.get("uid").getAsInt();
        JsonObject game = game(g), x = find(xh, "id", g.get("xh_id").getAsString());
        JsonObject d = item(g, me, "show_time");
        d.addProperty("game_type", game.get("game_type").getAsString());
        d.add("genre_list", game.get("genre_str"));
        for (String k : new String[]{"goods_description", "server_info", "cdays", "trade_time"}) if (g.has(k)) d.add(k, g.get(k));
        d.add("verify_time", g.get("show_time"));
        d.add("xh_showname", x.get("xh_showname"));
        d.addProperty("xh_pay_total", x.get("xh_pay_total").getAsString());
        JsonArray pics = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("pics")) {
            JsonObject pic = new JsonObject();
            pic.add("pic_path", e);
            pic.addProperty("pic_width", 3);
            pic.addProperty("pic_height", 2);
            pics.add(pic);
        }
        d.add("pic_list", pics);
        d.addProperty("is_seller", seller(g) == me ? 1 : 0);
        return ok(d);
    }

    /** The status a viewer sees: a buyer sees a finished purchase as 5; a good locked by someone else's order as sold. */
    private int statusFor(JsonObject g, int me) {
        int s = status(g);
        if (s == 10 && buyer(g) == me) return 5;
        if (s == 4 && seller(g) != me) {
            JsonObject o = pendingOrder(g.get("gid").getAsString());
            return o != null && o.get("uid").getAsInt() == me ? 4 : 10;
        }
        return s;
    }

    private JsonObject add(ApiServer.Call c) {
        JsonObject user = server.account.user(c);
        if (user == null) return fail("请先登录");
        JsonObject x = find(xh, "id", c.get("xh_id"));
        if (x == null || x.get("uid").getAsInt() != user.get("uid").getAsInt() || !x.get("gameid").getAsString().equals(c.get("gameid"))) return fail("请选择自己的游戏小号");
        if (c.get("goods_title").isEmpty() || c.get("goods_price").isEmpty()) return fail("请填写标题和价格");
        if (!code.equals(c.get("code"))) return fail("交易码错误");
        for (JsonObject g : goods) {
            if (g.get("xh_id").equals(x.get("id")) && (status(g) == 1 || status(g) == 3 || status(g) == 4)) return fail("该小号已在出售中");
        }
        JsonObject g = new JsonObject();
        g.addProperty("gid", String.valueOf(9001 + goods.size()));
        g.addProperty("gameid", x.get("gameid").getAsInt());
        g.addProperty("uid", user.get("uid").getAsInt());
        g.add("xh_id", x.get("id"));
        for (String k : new String[]{"goods_title", "goods_price", "goods_description"}) g.addProperty(k, c.get(k));
        g.addProperty("goods_status", 1);
        g.addProperty("show_time", System.currentTimeMillis() / 1000);
        g.addProperty("server_info", "");
        g.addProperty("cdays", 1);
        JsonArray pics = new JsonArray();
        for (Map.Entry<String, byte[]> f : c.files.entrySet()) if (f.getKey().startsWith("upload_pic")) pics.add(server.keep(f.getValue()));
        g.add("pics", pics);
        goods.add(g);
        return ok(null);
    }

    private JsonObject orderView(JsonObject o) {
        JsonObject v = new JsonObject();
        v.add("orderid", o.get("orderid"));
        v.addProperty("pay_status", 0);
        return v;
    }

    private JsonObject pendingOrder(String gid) {
        for (JsonObject o : orders) if (o.get("gid").getAsString().equals(gid) && o.get("status").getAsInt() == 0) return o;
        return null;
    }

    private JsonObject game(JsonObject g) {
        return find(games, "gameid", g.get("gameid").getAsString());
    }

    private static int status(JsonObject g) {
        return g.get("goods_status").getAsInt();
    }

    private static int seller(JsonObject g) {
        return g.get("uid").getAsInt();
    }

    private static int buyer(JsonObject g) {
        return g.has("buyer") ? g.get("buyer").getAsInt() : -1;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) if (o.get(key).getAsString().equals(value)) return o;
        return null;
    }
}
