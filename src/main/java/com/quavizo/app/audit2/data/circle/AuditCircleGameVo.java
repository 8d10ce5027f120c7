/*
 * Read-only holder for one game of a circle: id, icon, name and summary. It has no setters or
 * constructor arguments, so it only exposes values placed in its fields elsewhere.
 */
package com.quavizo.app.audit2.data.circle;

/**
 * 圈子里的游戏
 */
public class AuditCircleGameVo {
    private int gameid;
    private String gameicon;
    private String gamename;
    private String game_summary;

    public int getGameid() {
        return gameid;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGame_summary() {
        return game_summary;
    }
}
