/*
 * Opens the same comment detail page as CommentDetailFragment2, taking an int comment id.
 */
package com.quavizo.app.core.view.comment;

import android.os.Bundle;

import com.quavizo.app.audit.view.comment.CommentDetailFragment2;

/**
 * 点评详情 (评论与回复), 与 CommentDetailFragment2 同一页面, 以数字 cid 打开
 */
public class ContentDetailFragment extends CommentDetailFragment2 {

    public static ContentDetailFragment newInstance(int cid) {
        ContentDetailFragment fragment = new ContentDetailFragment();
        Bundle bundle = new Bundle();
        // The id is stored as a string, so 42 becomes "42" under the "cid" key.
        bundle.putString("cid", String.valueOf(cid));
        fragment.setArguments(bundle);
        return fragment;
    }
}
