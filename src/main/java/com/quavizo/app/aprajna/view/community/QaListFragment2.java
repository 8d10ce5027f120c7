/*
 * A second entry to the comment and Q&A page, with identical arguments and behavior.
 */
package com.quavizo.app.aprajna.view.community;

/**
 * 我的评论与问答（问答社区样式）：与 CommentListFragment2 同一页面
 */
public class QaListFragment2 extends CommentListFragment2 {

    public static QaListFragment2 newInstance(int index, int type) {
        return withArgs(new QaListFragment2(), index, type);
    }
}
