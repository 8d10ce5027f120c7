/*
 * Sends text with photo files through ContentApi, routed either to a game or to the user's own
 * content.
 */
package com.quavizo.app.audit.presenter;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.api.ContentApi;
import com.quavizo.app.core.callback.ResultCallback;

import java.io.File;
import java.util.List;

/**
 * 发布动态 / 点评（带图）
 */
public class ShareLifePresenter extends BaseViewModel<ContentApi> {
    public ShareLifePresenter(Application application) {
        super(application);
    }

    /*设置后，评论发到这个游戏*/
    private String gameId;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void postComment(String content, List<File> photos, ResultCallback callback) {
        // When repository is null the call returns silently and the callback is never invoked.
        if (repository == null) return;
        // Any non-null gameId, even an empty string, goes to addGameContent; only null falls back
        // to addUserContent.
        if (gameId != null) repository.addGameContent(gameId, content, photos, callback);
        else repository.addUserContent(content, photos, callback);
    }

    public void submitShare(String typeId, String content, List<File> photos, ResultCallback callback) {
        // Ignores gameId and always posts to addGameContent under typeId.
        if (repository != null) repository.addGameContent(typeId, content, photos, callback);
    }
}
