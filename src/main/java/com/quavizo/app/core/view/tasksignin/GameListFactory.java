/*
 * Supplies the game list page; create and newInstance both return a new GameListFragment.
 */
package com.quavizo.app.core.view.tasksignin;

import com.quavizo.app.core.view.main.GameListFragment;

/**
 * 游戏列表页
 */
public class GameListFactory {

    public static GameListFragment create() {
        return new GameListFragment();
    }

    public static GameListFragment newInstance() {
        return create();
    }
}
