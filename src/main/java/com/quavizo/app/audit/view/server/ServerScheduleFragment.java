/*
 * Server schedule tab. It adds only a factory; the list behaviour comes from ServerListFragment.
 */
package com.quavizo.app.audit.view.server;

import android.os.Bundle;

import com.quavizo.app.core.view.server.ServerListFragment;

/**
 * 开服表Tab
 */
public class ServerScheduleFragment extends ServerListFragment {

    /**
     * Creates the tab with gameType stored in its arguments under game_type.
     */
    public static ServerScheduleFragment newInstance(int gameType) {
        ServerScheduleFragment fragment = new ServerScheduleFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("game_type", gameType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
