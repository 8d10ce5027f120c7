/*
 * Requests one page of a game's server list and hands it to the caller. The parameters go into a
 * map that ApiRequest.post sends, and the reply text is parsed with Gson into AuditServerListVo
 * and passed to the callback if there is one.
 */
package com.quavizo.app.audit.data.api.serverlist;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.api.ApiRequest;
import com.quavizo.app.audit.data.api.JsonCallback;
import com.quavizo.app.audit.data.model.game.AuditServerListVo;
import com.quavizo.app.core.callback.ResultCallback;

import java.util.Map;
import java.util.TreeMap;

public class ServerListApi extends ApiRequest{

    public void requestServerList(int gameid,String uuid,int pageNum,int pageSize,final ResultCallback callback){
        StringBuilder apiStr = new StringBuilder();
        apiStr.append(gameid).append("&").append(uuid);

        // A TreeMap keeps its keys sorted, so the parameters are always iterated in the same
        // order.
        Map<String, String> map = new TreeMap<>();
        map.put("api", "serverlist");
        map.put("", uuid);
        map.put("page", String.valueOf(pageNum));
        map.put("pagecount", String.valueOf(pageSize));
        map.put("game_type", String.valueOf(gameid));
        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                AuditServerListVo serverListVo = new Gson().fromJson(data, new TypeToken<AuditServerListVo>() {
                }.getType());
                if (callback != null) {
                    callback.onResult(serverListVo);
                }
            }
        });

    }
}
