/*
 * Fetches one page of market game news through the inherited post, and hands the response, parsed
 * by Gson as InformationListVo, to the ResultCallback.
 */
package com.quavizo.app.audit.data.news;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.api.ApiRequest;
import com.quavizo.app.audit.data.api.JsonCallback;
import com.quavizo.app.audit.data.model.recommended.InformationListVo;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.model.BaseVo;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.TreeMap;

public class NewsApi extends ApiRequest {

    public void getMarketNewsList(int page, int pageCount, ResultCallback callback) {
        Map<String, String> map = new TreeMap<>();
        map.put("api", "market_game_news");
        // Paging values go out as decimal strings: page 3 with pageCount 15 gives page=3,
        // pagecount=15. Neither value is range-checked here.
        map.put("page", String.valueOf(page));
        map.put("pagecount", String.valueOf(pageCount));
        post(map, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String s) {
                // With a null callback the response is dropped before Gson runs.
                if (callback == null) {
                    return;
                }
                Gson gson = new Gson();
                Type type = new TypeToken<InformationListVo>(){}.getType();
                callback.onResult((BaseVo) gson.fromJson(s,type));
            }
        });

    }
}
