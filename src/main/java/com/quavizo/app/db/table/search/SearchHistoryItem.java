/*
 * Search-history entry serialized with Gson. SearchHistoryManager treats entries with the same
 * gameId and historyType as one entry and filters lists by historyType.
 */
package com.quavizo.app.db.table.search;

/**
 * 搜索历史记录
 */
public class SearchHistoryItem {
    /**
     * Fields are public so Gson and SearchHistoryManager read them directly.
     */
    public int gameId;
    public int gameType;
    public String gameName;
    public long addTime;
    public int historyType;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setHistoryType(int historyType) {
        this.historyType = historyType;
    }
}
