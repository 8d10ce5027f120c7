/*
 * Activity that hosts GameDetailFragment. It reads the "gameid" and "game_type" extras, defaulting
 * each to 0 when absent, and loads the fragment for that game into R.id.content. Video playback is
 * released every time the activity stops.
 */
package com.quavizo.app.core.view.game;

import android.os.Bundle;

import cn.jzvd.Jzvd;

import com.quavizo.app.core.R;
import com.quavizo.app.core.view.FragmentHolderActivity;

public class GameDetailInfoActivity extends FragmentHolderActivity {

    private int gameId;
    private int gameType;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The extras are read before super.initView and loadRootFragment, so both fields are set
        // when the fragment is built.
        if (null != getIntent()) {
            gameId = getIntent().getIntExtra("gameid", 0);
            gameType = getIntent().getIntExtra("game_type", 0);
        }
        super.initView(savedInstanceState);
        loadRootFragment(R.id.content, GameDetailFragment.newInstance(gameId, gameType));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Jzvd.releaseAllVideos() is called each time the activity stops.
        Jzvd.releaseAllVideos();
    }

}
