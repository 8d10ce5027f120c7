package com.quavizo.app.audit2.data.community;

import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;

/**
 * 用户评论，同 core 的 CommentInfoVo（DataBean / PicInfoVo 沿用）
 */
public class AuditCommentInfoVo extends CommentInfoVo {
}
