/*
 * Requests the market customer-service info through the inherited post, sending only the
 * market_kefu api key. It passes the Gson-parsed AuditMarketKefuInfoVo to the ResultCallback and
 * skips parsing when that callback is null.
 */
package com.quavizo.app.audit.data.kefu;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.api.ApiRequest;
import com.quavizo.app.audit.data.api.JsonCallback;
import com.quavizo.app.audit.data.model.kefu.AuditMarketKefuInfoVo;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.model.BaseVo;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class KefuApi extends ApiRequest {

    //获取客服信息
    public void getKefuInfo( ResultCallback callback){
        Map<String, String> map = new TreeMap<>();
        // No other parameters are added, so the TreeMap holds this single entry.
        map.put("api", "market_kefu");

        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String s) {
                if (callback == null) {
                    return;
                }
                Gson gson = new Gson();
                Type type = new TypeToken<AuditMarketKefuInfoVo>(){}.getType();
                callback.onResult((BaseVo) gson.fromJson(s,type));
            }
        });
    }


}
