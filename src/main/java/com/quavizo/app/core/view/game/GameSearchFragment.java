/*
 * Game search page. It adds a keyword bar above GameListFragment's list and first shows the
 * unfiltered list. Tapping the search button or pressing the keyboard's search action both run
 * search. search sends only the trimmed keyword as the filter through searchWithFilter.
 */
package com.quavizo.app.core.view.game;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.main.GameListFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索游戏: 输入关键字后按搜索接口分页列出
 */
public class GameSearchFragment extends GameListFragment {

    private EditText keywordEdit;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitleBar("搜索游戏");
        LinearLayout bar = new LinearLayout(_mActivity);
        // The padding is 10dp in pixels; at a density of 2.0 that is 20 px.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        keywordEdit = new EditText(_mActivity);
        keywordEdit.setHint("请输入游戏名称");
        keywordEdit.setSingleLine(true);
        keywordEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // Every editor action runs a search and is consumed by returning true, whatever its
        // actionId.
        keywordEdit.setOnEditorActionListener((v, actionId, event) -> {
            search();
            return true;
        });
        TextView searchButton = new TextView(_mActivity);
        searchButton.setText("搜索");
        searchButton.setPadding(padding, 0, 0, 0);
        searchButton.setOnClickListener(v -> search());
        bar.addView(keywordEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(searchButton);
        // The bar goes into the inherited fixedTopLayout so it stays above the list.
        fixedTopLayout.addView(bar);
        // An empty filter map loads the full list before any keyword is entered.
        loadWithFilter(new HashMap<>(), null);
    }

    private void search() {
        String keyword = keywordEdit.getText().toString().trim();
        // A keyword that is blank after trimming only shows a toast; no request is sent and the
        // keyboard stays open.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(_mActivity, "请输入搜索内容");
            return;
        }
        hideSoftInput();
        // A new map is built for each search, so every request carries only the current keyword.
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        searchWithFilter(params, null);
    }
}
