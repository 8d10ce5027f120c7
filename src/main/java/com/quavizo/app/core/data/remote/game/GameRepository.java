/*
 * Wraps the game endpoints: each request method builds a sorted map with the params helper, or
 * copies a caller map, then hands it to buildParams and send, so the reply reaches the callback as
 * its declared type. filter is the only state: setFilter stores it and loadConfig sends it.
 * logEvent and trackEvent only write debug log lines and send no request.
 */
package com.quavizo.app.core.data.remote.game;

import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.RemoteApi;

import java.util.Map;
import java.util.TreeMap;

/**
 * 游戏数据
 */
public class GameRepository extends RemoteApi {

    /**
     * filter starts at 0 and only loadConfig reads it, so setFilter must run before loadConfig for
     * any other type to be sent; the value is shared by every call on this instance.
     */
    private int filter;

    /**
     * Turns alternating key and value arguments into a sorted map of strings; for example
     * params("gameid", 5, "game_type", 2) gives {game_type=2, gameid=5}, because an underscore
     * sorts before the letter i.
     */
    private Map<String, String> params(Object... kv) {
        Map<String, String> map = new TreeMap<>();
        // The i + 1 < kv.length bound drops a trailing key that has no value, a repeated key keeps
        // its last value, and String.valueOf turns a null into the text null.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            map.put(String.valueOf(kv[i]), String.valueOf(kv[i + 1]));
        }
        return map;
    }

    /** 预约/取消预约游戏 */
    public void queryById(int id, ResultCallback callback) {
        // Reserving and cancelling use the same call with only gameid, so no flag tells them
        // apart.
        Map<String, String> map = params("gameid", id);
        send(apiService.reserveGame(buildParams(map)), map, callback);
    }

    /** 游戏详情 (按平台) */
    public void queryByIds(int id, int platform, ResultCallback callback) {
        // platform goes out under the key game_type next to gameid, while loadDetail sends gameid
        // alone to the same getGameInfo call.
        Map<String, String> map = params("gameid", id, "game_type", platform);
        send(apiService.getGameInfo(buildParams(map)), map, callback);
    }

    /** 游戏详情 */
    public void loadDetail(int id, ResultCallback callback) {
        Map<String, String> map = params("gameid", id);
        send(apiService.getGameInfo(buildParams(map)), map, callback);
    }

    /** 淘号 */
    public void loadPage(int id, int cardId, ResultCallback callback) {
        Map<String, String> map = params("gameid", id, "cardid", cardId);
        send(apiService.getAppIndex("tao_card", buildParams(map)), map, callback);
    }

    /** 游戏活动 */
    public void loadComments(int id, ResultCallback callback) {
        Map<String, String> map = params("gameid", id);
        send(apiService.getGameActivity(buildParams(map)), map, callback);
    }

    /** 游戏列表 (begin..end 页) */
    public void loadRange(int begin, int end, ResultCallback callback) {
        // pagecount is the inclusive span end - begin + 1, so begin 3 and end 5 send page 3 and
        // pagecount 3; an end below begin gives zero or a negative count, which is passed on as
        // is.
        Map<String, String> map = params("page", begin, "pagecount", end - begin + 1, "list_type", "game_list");
        send(apiService.getGameList(buildParams(map)), map, callback);
    }

    /** 游戏活动资讯 */
    public void loadScreenshots(int id, ResultCallback callback) {
        Map<String, String> map = params("gameid", id);
        send(apiService.getHdNewsList(buildParams(map)), map, callback);
    }

    /** 游戏开服 */
    public void loadRelated(int id, ResultCallback callback) {
        Map<String, String> map = params("gameid", id);
        send(apiService.getGameServer(buildParams(map)), map, callback);
    }

    /** 领取代金券 */
    public void loadTags(int id, ResultCallback callback) {
        // Only coupon_id is sent, so the id argument is used as a coupon id, not a game id.
        Map<String, String> map = params("coupon_id", id);
        send(apiService.receiveUserAssetsCoupon(buildParams(map)), map, callback);
    }

    /** 本周新游 top10 */
    public void loadFeatured(ResultCallback callback) {
        // The ranking type is fixed to week_new; loadRanking and submitForm use the same
        // getGameRanking call with a type the caller chooses.
        Map<String, String> map = params("type", "week_new");
        send(apiService.getGameRanking(buildParams(map)), map, callback);
    }

    /** 游戏合集 */
    public void loadStatus(int id, ResultCallback callback) {
        Map<String, String> map = params("id", id);
        send(apiService.getGameContainer(buildParams(map)), map, callback);
    }

    /** 游戏大厅选项 */
    public void loadHome(ResultCallback callback) {
        Map<String, String> map = params();
        send(apiService.getGameHallOption(buildParams(map)), map, callback);
    }

    /** 游戏返利 */
    public void loadSummary(int id, ResultCallback callback) {
        Map<String, String> map = params("gameid", id);
        send(apiService.getGameBenefit(buildParams(map)), map, callback);
    }

    /** H5 游戏 */
    public void loadConfig(ResultCallback callback) {
        Map<String, String> map = params("type", filter);
        send(apiService.getGameH5List(buildParams(map)), map, callback);
    }

    /** 游戏代金券 */
    public void loadDownloads(int id, ResultCallback callback) {
        Map<String, String> map = params("gameid", id);
        send(apiService.getGameCoupon(buildParams(map)), map, callback);
    }

    /** 新游预约 */
    public void loadCategory(int page, ResultCallback callback) {
        Map<String, String> map = params("page", page);
        send(apiService.getGameReserveList(buildParams(map)), map, callback);
    }

    /** 排行 */
    public void loadRanking(int type, ResultCallback callback) {
        Map<String, String> map = params("type", type);
        send(apiService.getGameRanking(buildParams(map)), map, callback);
    }

    /** 游戏资讯 */
    public void loadNews(int id, ResultCallback callback) {
        Map<String, String> map = params("gameid", id);
        // Builds the same request as loadScreenshots: gameid sent to getHdNewsList.
        send(apiService.getHdNewsList(buildParams(map)), map, callback);
    }

    /** 游戏礼包 */
    public void loadGuide(int id, ResultCallback callback) {
        Map<String, String> map = params("gameid", id);
        send(apiService.getAppIndex("game_card_list", buildParams(map)), map, callback);
    }

    /** 今日首发 */
    public void loadAll(ResultCallback callback) {
        Map<String, String> map = params();
        send(apiService.getGameLaunchedList(buildParams(map)), map, callback);
    }

    public void setFilter(int type) {
        filter = type;
    }

    /** 游戏的评论列表 (GameCommentFragment: gameid, type_id, hq_status, order hottest / newest, page, pagecount) */
    public void submitGame(int id, String name, String desc, String pkg, int type, int version, ResultCallback callback) {
        // Arguments map to keys by position, not by name: name goes out as type_id, desc as
        // hq_status, pkg as order, type as page and version as pagecount, so submitGame(7, a, b,
        // c, 2, 20, cb) asks for page 2 with pagecount 20.
        Map<String, String> map = params("gameid", id, "type_id", name, "hq_status", desc, "order", pkg, "page", type, "pagecount", version);
        send(apiService.getAppIndex("comment_game_list", buildParams(map)), map, callback);
    }

    public void submitRating(int id, String score, String content, ResultCallback callback) {
        // score arrives as a string and is sent unchanged; a null score or content becomes the
        // text null through String.valueOf.
        Map<String, String> map = params("gameid", id, "score", score, "content", content);
        send(apiService.getAppIndex("game_score", buildParams(map)), map, callback);
    }

    /** 领取礼包 */
    public void search(int id, String cardId, ResultCallback callback) {
        // cardid is a String here but an int in loadPage; params converts both with
        // String.valueOf, so either one reaches the request as text.
        Map<String, String> map = params("gameid", id, "cardid", cardId);
        send(apiService.getAppIndex("get_card", buildParams(map)), map, callback);
    }

    public void logEvent(String event) {
        // Writes a debug log line under the GameRepository tag and sends nothing.
        android.util.Log.d("GameRepository", event);
    }

    public void trackEvent(String name, Map<String, String> props) {
        // props is joined through string concatenation, so a null map prints as null instead of
        // throwing.
        android.util.Log.d("GameRepository", name + " " + props);
    }

    /** 排行 (type: hot / new / discount) */
    public void submitForm(Map<String, String> data, ResultCallback callback) {
        // Copies the caller's map into a TreeMap, which sorts its keys and leaves their map
        // untouched; a null map or a null key throws NullPointerException.
        Map<String, String> map = new TreeMap<>(data);
        send(apiService.getGameRanking(buildParams(map)), map, callback);
    }
}
