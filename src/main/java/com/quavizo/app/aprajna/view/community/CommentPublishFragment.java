/*
 * Reuses the comment submit page for a game review, passing the game id from the arguments to the
 * inherited view model after the base setup.
 */
package com.quavizo.app.aprajna.view.community;

import android.os.Bundle;

import com.quavizo.app.audit.view.comment.SubmitCommentFragment;

/**
 * 游戏点评：与发布评论同一页面，评论发到该游戏
 */
public class CommentPublishFragment extends SubmitCommentFragment {

    public static CommentPublishFragment newInstance(String gameid, String gamename) {
        CommentPublishFragment fragment = new CommentPublishFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gameid", gameid);
        bundle.putString("gamename", gamename);
        // The game name is stored in the arguments, but only the game id is read here.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // When either the view model or the arguments are missing, no game id is set and the base
        // page runs unchanged.
        if (viewModel != null && getArguments() != null) {
            viewModel.setGameId(getArguments().getString("gameid"));
        }
    }
}
