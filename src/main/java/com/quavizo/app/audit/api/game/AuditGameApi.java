/*
 * Passes game page requests to a GameApi that BaseViewModel creates by reflection from the type
 * argument. Each method forwards its arguments unchanged to one repository method, mostly under
 * another name. Results come back only through the ResultCallback; nothing is stored here.
 */
package com.quavizo.app.audit.api.game;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.game.GameApi;
import com.quavizo.app.core.callback.ResultCallback;

import java.util.Map;

/**
 * 游戏频道、列表、合集与详情请求，转给GameApi
 */
public class AuditGameApi extends BaseViewModel<GameApi> {

    public AuditGameApi(Application application) {
        // By the time this returns, BaseViewModel has already set `repository` to a new GameApi.
        super(application);
    }

    public void getHomeIndex(int gameType, int page, ResultCallback callback) {
        repository.getIndexGameList(gameType, page, callback);
    }

    public void getHomeIndexPage(int gameType, int page, int pageCount, ResultCallback callback) {
        // Passes both the page number and the page size, where getHomeIndex sends only the page.
        repository.getIndexMoreGameList(gameType, page, pageCount, callback);
    }

    public void getGameList(Map<String, String> params, ResultCallback callback) {
        repository.getGameItemList(params, callback);
    }

    public void getCollection(int containerId, ResultCallback callback) {
        repository.getGameContainer(containerId, callback);
    }

    public void getGameInfo(int gameId, ResultCallback callback) {
        repository.getGameInfo(gameId, callback);
    }

    public void favoriteGame(int gameId, int type, ResultCallback callback) {
        repository.favoriteGame(gameId, type, callback);
    }

    public void unfavoriteGame(int gameId, ResultCallback callback) {
        // Goes to cancelFavoriteGame, which takes no type, unlike favoriteGame.
        repository.cancelFavoriteGame(gameId, callback);
    }

    public void getCommentList(int gameId, int page, int pageCount, ResultCallback callback) {
        repository.getGameCommentList(gameId, page, pageCount, callback);
    }

    public void getTradeGoodList(int gameId, int page, int pageCount, ResultCallback callback) {
        repository.getTradeGoodsList(gameId, page, pageCount, callback);
    }
}
