package com.douqugflsy.stubs.server;

import static com.douqugflsy.stubs.server.ApiServer.fail;
import static com.douqugflsy.stubs.server.ApiServer.ok;
import static com.douqugflsy.stubs.server.ApiServer.page;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** Comments, replies, likes, posts with photos, questions and answers. */
final class Comments {
    private final ApiServer server;
    private final JsonObject users;
    private final List<JsonObject> comments = new ArrayList<>(), replies = new ArrayList<>(), questions = new ArrayList<>(), community = new ArrayList<>();
    private final Set<String> likes = new HashSet<>();

    Comments(ApiServer server) {
        this.server = server;
        JsonObject seed = ApiServer.seed("comments").getAsJsonObject();
        users = seed.getAsJsonObject("users");
        for (JsonElement e : seed.getAsJsonArray("comments")) comments.add(0, e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("replies")) replies.add(e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("questions")) questions.add(0, e.getAsJsonObject());
        for (JsonElement e : ApiServer.seed("shells").getAsJsonObject().getAsJsonArray("comments")) { // as the detail reads a comment
            e.getAsJsonObject().add("release_time", e.getAsJsonObject().get("comment_time"));
            community.add(e.getAsJsonObject());
        }
        server.register("comment_game_list", c -> ok(page(ordered(list(c, x -> (c.get("gameid").isEmpty() || c.get("gameid").equals(x.get("gameid").getAsString()))
                && (c.get("user_id").isEmpty() || c.get("user_id").equals(x.get("uid").getAsString()))), c.get("order")), c)));
        server.register("comment_user_list", c -> {
            JsonArray mine = list(c, x -> c.get("user_id").equals(x.get("uid").getAsString()));
            JsonObject d = new JsonObject();
            d.add("community_info", person(c.num("user_id", 0)));
            d.getAsJsonObject("community_info").addProperty("comment_count", mine.size());
            d.add("list", mine.size() == 0 ? null : page(mine, c));
            return ok(d);
        });
        server.register("comment_info", c -> {
            JsonObject x = comment(c.get("cid"));
            return x == null ? fail("评论不存在") : ok(view(x, c));
        });
        server.register("comment_reply_list", c -> ok(page(repliesOf(c.get("cid")), c)));
        server.register("market_content_reply_list", c -> ok(page(repliesOf(c.get("cid")), c)));
        server.register("market_content_reply_add", this::reply);
        server.registerPath("/comment/like", this::like);
        server.registerPath("/comment/add", c -> post(c, c.get("gameid")));
        server.register("market_user_content_add", c -> post(c, "0"));
        server.register("comment_game_question_list", c -> {
            JsonObject d = new JsonObject();
            d.addProperty("can_question", 1);
            JsonArray qs = new JsonArray();
            for (JsonObject q : questions) if (c.get("gameid").equals(q.get("gameid").getAsString())) qs.add(question(q, c));
            d.add("question_list", page(qs, c));
            return ok(d);
        });
        server.register("comment_question_add", c -> {
            JsonObject u = server.account.user(c);
            if (u == null) return fail("请先登录");
            String text = text(c);
            if (text.isEmpty()) return fail("请输入内容");
            JsonObject q = new JsonObject();
            q.addProperty("qid", questions.size() + 1);
            q.addProperty("gameid", c.num("gameid", 0));
            q.addProperty("gamename", "");
            q.addProperty("uid", u.get("uid").getAsInt());
            q.addProperty("content", text);
            q.addProperty("add_time", System.currentTimeMillis() / 1000);
            q.add("answers", new JsonArray());
            questions.add(0, q);
            return ok(null);
        });
        server.register("comment_question_info", c -> {
            JsonObject q = find(questions, "qid", c.get("qid"));
            if (q == null) return fail("问题不存在");
            JsonObject d = question(q, c);
            d.add("answerlist", page(d.remove("answer_list").getAsJsonArray(), c));
            return ok(d);
        });
        // type 2: the questions the user answered (UserQaFragment's answers tab); otherwise those the user asked
        server.register("comment_my_question_list", c -> {
            JsonArray mine = new JsonArray();
            for (JsonObject q : questions) if ("2".equals(c.get("type")) ? answeredBy(q, c.get("user_id"))
                    : c.get("user_id").equals(q.get("uid").getAsString())) mine.add(question(q, c));
            return ok(page(mine, c));
        });
        server.register("comment_question_answer_center", c -> {
            JsonObject d = new JsonObject();
            JsonObject info = person(c.num("user_id", 0));
            int n = 0;
            for (JsonObject q : questions) if (c.get("user_id").equals(q.get("uid").getAsString())) n++;
            info.addProperty("question_verify_count", n);
            d.add("community_info", info);
            return ok(d);
        });
    }

    private static boolean answeredBy(JsonObject q, String uid) {
        for (JsonElement a : q.getAsJsonArray("answers")) if (uid.equals(a.getAsJsonObject().get("uid").getAsString())) return true;
        return false;
    }

    private interface Filter { boolean test(JsonObject x); }

    private JsonArray list(ApiServer.Call c, Filter f) {
        JsonArray out = new JsonArray();
        for (JsonObject x : comments) if (f.test(x)) out.add(view(x, c));
        return out;
    }

    /** order "hottest": most likes first; otherwise newest first (the stored order). */
    private static JsonArray ordered(JsonArray a, String order) {
        if (!"hottest".equals(order)) return a;
        List<JsonElement> l = new ArrayList<>();
        a.forEach(l::add);
        l.sort((x, y) -> y.getAsJsonObject().get("like_count").getAsInt() - x.getAsJsonObject().get("like_count").getAsInt());
        JsonArray out = new JsonArray();
        l.forEach(out::add);
        return out;
    }

    /** A comment by cid: a game comment, else one of the community list's (Shells, data/shells.json), which open in the same detail. */
    private JsonObject comment(String cid) {
        JsonObject x = find(comments, "cid", cid);
        return x != null ? x : find(community, "cid", cid);
    }

    private static JsonObject find(List<JsonObject> all, String key, String id) {
        for (JsonObject x : all) if (x.get(key).getAsString().equals(id)) return x;
        return null;
    }

    private JsonObject person(int uid) {
        JsonObject p = users.has(String.valueOf(uid)) ? users.getAsJsonObject(String.valueOf(uid)).deepCopy() : new JsonObject();
        p.addProperty("user_id", uid);
        if (!p.has("user_nickname")) p.addProperty("user_nickname", "玩家" + uid);
        if (!p.has("user_icon")) p.addProperty("user_icon", "");
        return p;
    }

    /** A comment as every comment VO reads it (flat user fields, community_info, pic_list and pics, me_like). */
    private JsonObject view(JsonObject x, ApiServer.Call c) {
        JsonObject v = x.deepCopy();
        JsonObject p = person(x.get("uid").getAsInt());
        v.add("community_info", p);
        v.add("user_icon", p.get("user_icon"));
        v.add("user_nickname", p.get("user_nickname"));
        v.add("pic_list", x.get("pics"));
        JsonObject u = server.account.user(c);
        v.addProperty("me_like", u != null && likes.contains(u.get("uid").getAsString() + ":" + x.get("cid").getAsString()) ? 1 : 0);
        JsonArray rs = repliesOf(x.get("cid").getAsString());
        v.addProperty("reply_count", rs.size());
        if (rs.size() > 0) v.add("reply_list", rs);
        return v;
    }

    private JsonArray repliesOf(String cid) {
        JsonArray out = new JsonArray();
        for (JsonObject r : replies) {
            if (!r.get("cid").getAsString().equals(cid)) continue;
            JsonObject v = r.deepCopy();
            JsonObject p = person(r.get("uid").getAsInt());
            v.add("community_info", p);
            v.add("user_nickname", p.get("user_nickname"));
            v.add("user_icon", p.get("user_icon"));
            if (r.has("to_uid")) {
                JsonObject to = person(r.get("to_uid").getAsInt());
                v.add("to_community_info", to);
                v.add("tonickname", to.get("user_nickname"));
            }
            out.add(v);
        }
        return out;
    }

    private JsonObject question(JsonObject q, ApiServer.Call c) {
        JsonObject v = q.deepCopy();
        v.add("community_info", person(q.get("uid").getAsInt()));
        JsonArray as = new JsonArray();
        for (JsonElement e : q.getAsJsonArray("answers")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.add("community_info", person(a.get("uid").getAsInt()));
            as.add(a);
        }
        v.remove("answers");
        v.addProperty("a_count", as.size());
        v.add("answer_list", as);
        return v;
    }

    private static String text(ApiServer.Call c) {
        return new String(Base64.getMimeDecoder().decode(c.get("content")), StandardCharsets.UTF_8).trim();
    }

    private JsonObject reply(ApiServer.Call c) {
        JsonObject u = server.account.user(c);
        if (u == null) return fail("请先登录");
        if (comment(c.get("cid")) == null) return fail("评论不存在");
        String text = text(c);
        if (text.isEmpty()) return fail("请输入内容");
        JsonObject r = new JsonObject();
        r.addProperty("rid", replies.size() + 1);
        r.addProperty("cid", c.num("cid", 0));
        r.addProperty("uid", u.get("uid").getAsInt());
        r.addProperty("content", text);
        r.addProperty("reply_time", System.currentTimeMillis() / 1000);
        JsonObject to = find(replies, "rid", c.get("rid"));
        if (to != null) r.add("to_uid", to.get("uid"));
        replies.add(r);
        return ok(null);
    }

    private JsonObject like(ApiServer.Call c) {
        JsonObject u = server.account.user(c);
        if (u == null) return fail("请先登录");
        JsonObject x = comment(c.get("cid"));
        if (x == null) return fail("评论不存在");
        if (!likes.add(u.get("uid").getAsString() + ":" + c.get("cid"))) return fail("已经点过赞了");
        x.addProperty("like_count", x.get("like_count").getAsInt() + 1);
        return ok(null);
    }

    /** A post or game comment: content (Base64) and upload_pic1..n. */
    private JsonObject post(ApiServer.Call c, String gameid) {
        JsonObject u = server.account.user(c);
        if (u == null) return fail("请先登录");
        String text = text(c);
        if (text.isEmpty()) return fail("请输入内容");
        JsonArray pics = new JsonArray();
        Map<String, byte[]> files = new TreeMap<>(c.files);
        for (byte[] f : files.values()) {
            JsonObject p = new JsonObject();
            String url = server.keep(f);
            p.addProperty("pic_path", url);
            p.addProperty("high_pic_path", url);
            pics.add(p);
        }
        JsonObject x = new JsonObject();
        x.addProperty("cid", comments.size() + 1);
        x.addProperty("gameid", gameid.isEmpty() ? "0" : gameid);
        x.addProperty("gamename", "");
        x.addProperty("gameicon", "");
        x.addProperty("uid", u.get("uid").getAsInt());
        x.addProperty("content", text);
        x.addProperty("release_time", String.valueOf(System.currentTimeMillis() / 1000));
        x.addProperty("like_count", 0);
        x.add("pics", pics);
        comments.add(0, x);
        return ok(null);
    }
}
