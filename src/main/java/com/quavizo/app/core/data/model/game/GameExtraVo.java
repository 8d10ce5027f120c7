/*
 * Game details attached to a download task: id, name, icon and client package name, all set once
 * in the constructor with no setters afterwards. It implements Serializable and holds only an int
 * and strings, so instances go through Java serialization as they are.
 */
package com.quavizo.app.core.data.model.game;

import java.io.Serializable;

/**
 * 下载任务附带的游戏信息
 */
public class GameExtraVo implements Serializable {

    private int gameid;
    private String gamename;
    private String gameicon;
    private String client_package_name;

    public GameExtraVo(int gameid, String gamename, String gameicon, String client_package_name) {
        this.gameid = gameid;
        this.gamename = gamename;
        this.gameicon = gameicon;
        this.client_package_name = client_package_name;
    }

    public int getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getClient_package_name() {
        return client_package_name;
    }
}
