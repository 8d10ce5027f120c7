/*
 * Keeps in memory the latest OkGo Progress for each game id. A progress is stored only when its
 * extra1 is a GameExtraVo, and entries are dropped by game id.
 */
package com.quavizo.app.download;

import com.lzy.okgo.model.Progress;
import com.quavizo.app.core.data.model.game.GameExtraVo;

import java.util.HashMap;
import java.util.Map;

/**
 * 正在下载的游戏及其进度
 */
public class GameDownloadManager {

    private static final GameDownloadManager instance = new GameDownloadManager();

    private final Map<Integer, Progress> games = new HashMap<>();

    public static GameDownloadManager getInstance() {
        return instance;
    }

    public void updateProgress(Progress progress) {
        if (progress != null && progress.extra1 instanceof GameExtraVo) {
            // A later progress for the same game replaces the earlier one.
            games.put(((GameExtraVo) progress.extra1).getGameid(), progress);
        }
    }

    public void removeGame(int gameid) {
        games.remove(gameid);
    }

    public void removeDownload(int gameid) {
        // Same effect as removeGame.
        removeGame(gameid);
    }
}
