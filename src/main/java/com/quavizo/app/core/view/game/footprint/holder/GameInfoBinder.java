/*
 * Game row for the footprint list; it reuses GameItemAdapter as it is, passing the context
 * through.
 */
package com.quavizo.app.core.view.game.footprint.holder;

import android.content.Context;

import com.quavizo.app.core.view.main.item.GameItemAdapter;

/**
 * 足迹列表的游戏行
 */
public class GameInfoBinder extends GameItemAdapter {

    public GameInfoBinder(Context context) {
        super(context);
    }
}
