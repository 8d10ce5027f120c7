/*
 * Game list opened by game type and, optionally, a genre id. It builds its request filters from
 * the fragment arguments and hands them to GameListFragment's loadWithFilter. Arguments that are
 * missing or empty are left out, which gives the unfiltered list. A title bar appears only when
 * the arguments ask for one.
 */
package com.quavizo.app.core.view.game;

import android.os.Bundle;
import android.text.TextUtils;

import com.quavizo.app.core.view.main.GameListFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 按游戏类型 / 分类打开的游戏列表; 不带参数时是全部游戏
 */
public class GameListArgs extends GameListFragment {

    public static GameListArgs newInstance(String gameType) {
        // No title bar by default (showTitle 0).
        return newInstance(gameType, 0);
    }

    /** showTitle 1: 带返回的标题栏 */
    public static GameListArgs newInstance(String gameType, int showTitle) {
        GameListArgs fragment = new GameListArgs();
        Bundle bundle = new Bundle();
        bundle.putString("game_type", gameType);
        // Only the value 1 turns on the title bar; any other value leaves it off.
        bundle.putBoolean("show_title", showTitle == 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static GameListArgs newGenreInstance(String gameType, String genreId) {
        GameListArgs fragment = newInstance(gameType, 1);
        // The genre goes into the same bundle already set as the arguments, so initView reads it.
        // Genre lists always get a title bar.
        fragment.getArguments().putString("genre_id", genreId);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // An empty or null game_type or genre_id is not added to the filter, so newInstance("")
        // requests all games.
        Map<String, String> params = new HashMap<>();
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (!TextUtils.isEmpty(bundle.getString("game_type"))) {
                params.put("game_type", bundle.getString("game_type"));
            }
            if (!TextUtils.isEmpty(bundle.getString("genre_id"))) {
                params.put("genre_id", bundle.getString("genre_id"));
            }
            if (bundle.getBoolean("show_title")) {
                initTitleBar("游戏列表");
            }
        }
        // Loading starts right after super.initView, with whatever filters were collected.
        loadWithFilter(params, null);
    }
}
