// Stand-in for AndroidVideoCache (com.danikula:videocache): hands each video URL on for playing, without a local caching proxy.
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    /** The URL the player should open for url: here the source itself, played directly. */
    public String getProxyUrl(String url) {
        return url;
    }
}
