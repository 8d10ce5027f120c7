/*
 * Holds the short comment list for a game as CommentInfoVo.DataBean entries; the setter replaces
 * the whole list and keeps the given reference.
 */
package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import java.util.List;

public class GameShortCommentVo {

    private List<CommentInfoVo.DataBean> short_comment_list;

    public List<CommentInfoVo.DataBean> getShort_comment_list() {
        return short_comment_list;
    }

    public void setShort_comment_list(List<CommentInfoVo.DataBean> short_comment_list) {
        this.short_comment_list = short_comment_list;
    }
}
