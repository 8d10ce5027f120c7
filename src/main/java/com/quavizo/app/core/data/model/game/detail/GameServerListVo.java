/*
 * Holds one list of GameInfoVo.ServerListBean entries, each a server name and an int begin time.
 */
package com.quavizo.app.core.data.model.game.detail;

import java.util.List;

import com.quavizo.app.core.data.model.game.GameInfoVo;

public class GameServerListVo {
    private List<GameInfoVo.ServerListBean> serverlist;

    public List<GameInfoVo.ServerListBean> getServerlist() {
        return serverlist;
    }
}
