/*
 * Implemented by the page that hosts the thumbnail list, to remove one pending image at a list
 * position.
 */
package com.quavizo.app.core.view.comment;

import com.quavizo.app.core.data.model.ThumbnailBean;

/**
 * 缩略图列表所在的页面实现它，删除一张待上传的图片
 */
public interface ThumbnailDeleteHandler {
    void deleteThumbnail(ThumbnailBean thumbnail, int position);
}
