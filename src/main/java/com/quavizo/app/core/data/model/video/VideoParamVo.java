/*
 * Holds a video's URL and preview as two read-only strings, which are null when unset.
 */
package com.quavizo.app.core.data.model.video;

/**
 * 视频参数
 */
public class VideoParamVo {

    private String video_url;
    private String video_preview;

    public String getVideo_url() {
        return video_url;
    }

    public String getVideo_preview() {
        return video_preview;
    }
}
