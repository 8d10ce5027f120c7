/*
 * Builds its view in code: one centered TextView with fixed placeholder text, and no layout
 * resource.
 */
package com.mvvm.page;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 缺省页: shown where a screen has nothing to load.
 */
public class DefaultPage extends SupportFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText("暂无数据");
        return view;
    }
}
