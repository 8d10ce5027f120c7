/*
 * Builds parameter maps for the game list, detail, collection, comment, favorite and trade-goods
 * endpoints, and sends each through the inherited post with a JsonCallback. Each onSuccess parses
 * the JSON string with Gson into a response type chosen per method and passes it to the
 * ResultCallback, returning early when the callback is null. Some methods log the raw response
 * through Logger before that null check. The endpoint is named by the "api" entry. In the two
 * home-list methods it comes from a switch on a numeric type, and in getGameItemList the caller
 * supplies it inside the map.
 */
package com.quavizo.app.audit.data.game;

import com.orhanobut.logger.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.api.ApiRequest;
import com.quavizo.app.audit.data.api.JsonCallback;
import com.quavizo.app.audit.data.model.comment.AuditCommentListVo;
import com.quavizo.app.audit.data.model.game.AuditGameCollectionVo;
import com.quavizo.app.audit.data.model.game.AuditGameDataVo;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.data.model.mainpage.AuditHomeGameIndexVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.model.BaseVo;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class GameApi extends ApiRequest {

    /**
     * 首页游戏列表
     */
    public void getIndexGameList(int index_type, int page, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("page", String.valueOf(page));
        // Maps index_type to an endpoint: 1 is bt_game_index, 2 is cg_game_index, 3 is
        // h5_game_index and 4 is dj_game_index. Any other value leaves no api key, so the map
        // holds only page.
        switch (index_type) {
            case 1://bt
                map.put("api", "bt_game_index");
                break;
            case 2://cg
                map.put("api", "cg_game_index");
                break;
            case 3:
                map.put("api", "h5_game_index");
                break;
            case 4:
                map.put("api", "dj_game_index");
                break;
            default:
                break;
        }

        // Read after the switch so the log line names the chosen endpoint. It is null when
        // index_type is outside 1 to 4, which logs "api = null".
        final String api = map.get("api");

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String s) {
                Logger.d("api = " + api + "\n" + s);
                if (callback == null) {
                    return;
                }
                Gson gson = new Gson();
                Type type = new TypeToken<AuditHomeGameIndexVo>(){}.getType();
                callback.onResult((BaseVo) gson.fromJson(s,type));
            }
        });
    }

    /**
     * 首页更多游戏列表
     */
    public void getIndexMoreGameList(int game_type, int page, int pagecount, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();

        // Uses the same type-to-endpoint mapping as getIndexGameList. Here game_type is also sent
        // as its own key below.
        switch (game_type) {
            case 1:
                map.put("api", "bt_game_index");
                break;
            case 2:
                map.put("api", "cg_game_index");
                break;
            case 3:
                map.put("api", "h5_game_index");
                break;
            case 4:
                map.put("api", "dj_game_index");
                break;
            default:
                break;
        }

        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pagecount));
        map.put("game_type", String.valueOf(game_type));
        map.put("order", "hot");

        // Only type 1 adds index_tutui. Example: game_type 1, page 1 and pagecount 20 give
        // api=bt_game_index, game_type=1, index_tutui=1, order=hot, page=1, pagecount=20, in that
        // sorted key order.
        if (game_type == 1) {
            map.put("index_tutui", "1");
        }

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String s) {
                Logger.d("getAuditIndexMoreGameData:" + s);
                if (callback == null) {
                    return;
                }
                Gson gson = new Gson();
                // Parses into the same AuditHomeGameIndexVo as getIndexGameList, so both home-list
                // calls deliver one result type.
                Type type = new TypeToken<AuditHomeGameIndexVo>(){}.getType();
                callback.onResult((BaseVo) gson.fromJson(s,type));
            }
        });
    }

    /**
     * 游戏详情
     */
    public void getGameInfo(int gameid, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "gameinfo");
        map.put("gameid", String.valueOf(gameid));

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String s) {
                // The raw response is logged even when no callback is set, since logging comes
                // before the null check.
                Logger.d("gameinfo:" + s);
                if (callback == null) {
                    return;
                }
                Gson gson = new Gson();
                Type type = new TypeToken<AuditGameDataVo>(){}.getType();
                callback.onResult((BaseVo) gson.fromJson(s,type));
            }
        });
    }

    /**
     * 合集列表 游戏列表
     */
    public void getGameContainer(int id, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "game_container");
        map.put("id", String.valueOf(id));

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String s) {
                if (callback == null) {
                    return;
                }
                Gson gson = new Gson();
                Type type = new TypeToken<AuditGameCollectionVo>(){}.getType();
                callback.onResult((BaseVo) gson.fromJson(s,type));
            }
        });
    }

    public void getGameCommentList(int gameid, int page, int pageCount, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "comment_game_list");
        map.put("gameid", String.valueOf(gameid));
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pageCount));
        // reply_list is always sent as "1"; the page of comments is parsed as AuditCommentListVo.
        map.put("reply_list", "1");

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String s) {
                if (callback == null) {
                    return;
                }
                Gson gson = new Gson();
                Type type = new TypeToken<AuditCommentListVo>(){}.getType();
                callback.onResult((BaseVo) gson.fromJson(s,type));
            }
        });
    }

    public void favoriteGame(int gameid, int type, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "game_favorite");
        map.put("gameid", String.valueOf(gameid));
        // The int type is written into the map here, before post is called.
        map.put("type", String.valueOf(type));

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String s) {
                if (callback == null) {
                    return;
                }
                Gson gson = new Gson();
                // This local Type shadows the int parameter named type inside onSuccess, which is
                // legal in an anonymous class. The int has already been sent.
                Type type = new TypeToken<BaseVo>(){}.getType();
                callback.onResult((BaseVo) gson.fromJson(s,type));
            }
        });
    }

    public void cancelFavoriteGame(int gameid, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        // Sends only api and gameid, and the response is read as a plain BaseVo.
        map.put("api", "game_favorite_cancel");
        map.put("gameid", String.valueOf(gameid));

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String s) {
                if (callback == null) {
                    return;
                }
                Gson gson = new Gson();
                Type type = new TypeToken<BaseVo>(){}.getType();
                callback.onResult((BaseVo) gson.fromJson(s,type));
            }
        });
    }

    /**
     * The caller supplies the whole map, api key included. This method neither copies nor changes
     * it before post.
     */
    public void getGameItemList(Map<String,String> map, ResultCallback callback){
        // A null map sends no request and immediately reports new BaseVo("ok","ok"), or reports
        // nothing when the callback is also null.
        if (map == null){
            if (callback != null){
                callback.onResult(new BaseVo("ok","ok"));
            }
            return;
        }
        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String s) {
                Logger.d("getGameItemList:" + s);
                if (callback == null)return;
                Gson gson = new Gson();
                Type type = new TypeToken<AuditGameItemListVo>(){}.getType();
                callback.onResult((BaseVo) gson.fromJson(s,type));
            }
        });
    }
    public void getTradeGoodsList(int gameid, int pageNum, int pageCount, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "trade_goods_list");
        // scene is fixed at "normal", while gameid, page and pagecount come from the arguments as
        // decimal strings.
        map.put("scene", "normal");
        map.put("gameid",String.valueOf(gameid));
        map.put("page", String.valueOf(pageNum));
        map.put("pagecount", String.valueOf(pageCount));

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String s) {
                if (callback == null)return;
                Gson gson = new Gson();
                Type type = new TypeToken<AuditTradeGoodInfoListVo>(){}.getType();
                callback.onResult((BaseVo) gson.fromJson(s,type));
            }
        });
    }

}
