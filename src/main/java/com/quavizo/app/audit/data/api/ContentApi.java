/*
 * Posts user-written content with optional photos and reports the server's reply as a BaseVo
 * through the callback. The text is Base64-encoded, and the photos become file parts named
 * upload_pic1, upload_pic2 and so on. Game content goes to the comment endpoint through addComment
 * with a "gameid" and no "api". User content goes to the base URL through postWithFiles with its
 * own "api" value.
 */
package com.quavizo.app.audit.data.api;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.network.utils.Base64Utils;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ContentApi extends ApiRequest {

    public void addGameContent(String gameId, String content, List<File> photoList, ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        // getBytes uses the platform default charset (UTF-8 on Android). A null content throws
        // before any request is made.
        params.put("content", Base64Utils.encode(content.getBytes()));
        params.put("gameid", gameId);

        Map<String, File> fileMap = new TreeMap<>();
        if (photoList != null) {
            // Numbering starts at 1, so three photos give upload_pic1 to upload_pic3. The TreeMap
            // sorts keys as strings, so with ten or more photos upload_pic10 comes before
            // upload_pic2.
            for (int i = 0; i < photoList.size(); i++) {
                fileMap.put("upload_pic" + (i + 1), photoList.get(i));
            }
        }
        // With no "api" here, buildParams adds the stored credentials whenever a user is stored.
        addComment(params, fileMap, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                if (null != callback) {
                    Gson gson = new Gson();
                    BaseVo responseObject = gson.fromJson(data, new TypeToken<BaseVo>() {
                    }.getType());
                    callback.onSuccess(responseObject);
                }
            }
        });
    }

    public void addUserContent(String content, List<File> photoList, ResultCallback callback) {
        Map<String, String> params = new TreeMap<>();
        params.put("api", "market_user_content_add");
        params.put("content", Base64Utils.encode(content.getBytes()));

        Map<String, File> fileMap = new TreeMap<>();
        if (photoList != null) {
            for (int i = 0; i < photoList.size(); i++) {
                fileMap.put("upload_pic" + (i + 1), photoList.get(i));
            }
        }

        postWithFiles(params, fileMap, callback, new JsonCallback() {
            @Override
            protected void onSuccess(String data) {
                if (null != callback) {
                    Gson gson = new Gson();
                    BaseVo responseObject = gson.fromJson(data, new TypeToken<BaseVo>() {
                    }.getType());
                    callback.onSuccess(responseObject);
                }
            }
        });
    }
}
