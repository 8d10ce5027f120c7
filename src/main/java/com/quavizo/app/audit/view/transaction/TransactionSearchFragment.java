/*
 * Game search screen where typing schedules a debounced pull-to-refresh, which resets paging and
 * requests the first page of matching games; scrolling further loads later pages into the same
 * XRecyclerView. Picking a result or a history entry returns the game name and id to the caller,
 * as an activity result or a fragment result, and pops the screen. Search history is read, saved
 * and deleted on plain background threads, and each change is followed by a reload that rebuilds
 * the flexbox on the UI thread. pageNumber is shared by the request, the callback and load-more:
 * -1 marks the end of results, and a failed later page is rolled back.
 */
package com.quavizo.app.audit.view.transaction;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.douqugflsy.game.R;
import com.google.android.flexbox.FlexboxLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameListVo;
import com.quavizo.app.audit.viewmodel.feedback.TradeGoodsPresenter;
import com.quavizo.app.audit.view.transaction2.GameItemViewBinder;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.utils.keyboard.KeyboardUtils;
import com.quavizo.app.db.table.search.SearchHistoryItem;
import com.quavizo.app.db.table.search.SearchHistoryManager;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 游戏搜索页面
 */
public class TransactionSearchFragment extends BaseFragment<TradeGoodsPresenter> {
    private ImageView backIcon;
    private LinearLayout searchLayout;
    private EditText searchEditText;

    private TextView searchTextView;
    private LinearLayout historyLayout;
    private XRecyclerView resultList;

    private com.quavizo.app.base.ItemAdapter resultAdapter;
    private FlexboxLayout historyFlexBox;

    /**
     * Created lazily in resetPaging and cleared and refilled with the query, the page and the page
     * size on each request.
     */
    private Map<String, String> requestParams;

    /**
     * When set, the next text change is consumed without scheduling a search or showing history.
     */
    private boolean ignoreNextChange = false;

    private Handler handler = new Handler();
    /**
     * Calling refresh on XRecyclerView invokes the loading listener's onRefresh, which leads to
     * resetPaging and a page-1 request.
     */
    Runnable searchRunnable = () -> {
        startRefresh();
    };

    /**
     * Each edit cancels the pending runnable and posts it again, so a search starts 500 ms after
     * the last keystroke.
     */
    long debounceMillis = 500;
    /**
     * Page numbers start at 1; -1 means the last page was reached and makes onLoadMore return
     * early.
     */
    private int pageNumber = 1;
    /**
     * Sent as "pagecount" with every request.
     */
    private int pageSize = 12;

    /**
     * Used as the history type both when reading the history list and when saving new entries.
     */
    private int gameType = 2;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("");
        showSuccess();
        // bindViews must run first because setupList uses resultList and loadHistory ends up using
        // historyFlexBox.
        bindViews();
        setupList();
    }

    private void bindViews() {
        backIcon = (ImageView) findViewById(R.id.ic_actionbar_back);
        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
        searchEditText = (EditText) findViewById(R.id.et_search);
        searchTextView = (TextView) findViewById(R.id.tv_search);
        historyLayout = (LinearLayout) findViewById(R.id.ll_search_history);
        resultList = (XRecyclerView) findViewById(R.id.xRecyclerView);
        historyFlexBox = (FlexboxLayout) findViewById(R.id.flex_box_layout);

        // Listeners are attached only after every view is found, since they reference several of
        // them.
        setupListeners();
    }

    private void setupList() {
        loadHistory();

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(_mActivity);
        resultList.setLayoutManager(mLayoutManager);
        resultAdapter = new com.quavizo.app.base.ItemAdapter.Builder<>()
                .register(AuditGameInfoVo.class, new GameItemViewBinder(_mActivity))
                .build();
        resultList.setAdapter(resultAdapter);

        resultList.setRefreshProgressStyle(3);
        resultList.setArrowImageView(R.drawable.ic_pulltorefresh_arrow);
        resultAdapter.setOnItemClickListener((view,position,o)->{onResultItemClick(view,position,o);});

        resultList.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onRefresh() {
                TransactionSearchFragment.this.onRefresh();
            }

            @Override
            public void onLoadMore() {
                // Stops paging once handleSearchResult has set -1.
                if(pageNumber < 0) return;
                // The page is advanced before the request; onAfter steps it back if no success
                // arrived.
                pageNumber++;
                requestSearch();
            }
        });
    }

    private void onResultItemClick(View view, int position, Object o) {
        // Only game rows respond to clicks. The history write runs on its own thread, so it can
        // still finish after the fragment pops.
        if(o != null && o instanceof AuditGameInfoVo) {
            KeyboardUtils.hideSoftInput(_mActivity, searchEditText);
            AuditGameInfoVo gameInfoVo = (AuditGameInfoVo) o;
            recordGameHistory(gameInfoVo);
            finishWithResult(gameInfoVo.getGamename(), String.valueOf(gameInfoVo.getGameid()));
        }
    }

    private void startRefresh() {
        if (resultList != null) {
            resultList.refresh();
        }
    }

    /**
     * With no previous fragment in this stack, the result goes to the activity through setResult;
     * otherwise it goes to the previous fragment through setFragmentResult. Both paths then pop
     * this fragment.
     */
    private void finishWithResult(String gameName, String gameId) {
        if(getPreFragment() == null) {
            Intent intent = new Intent();
            intent.putExtra("gamename",gameName);
            intent.putExtra("gameid",gameId);
            _mActivity.setResult(Activity.RESULT_OK, intent);
        }else {
            Bundle bundle = new Bundle();
            bundle.putString("gamename",gameName);
            bundle.putString("gameid",gameId);
            setFragmentResult(Activity.RESULT_OK, bundle);
        }
        pop();
    }

    private void onBackClick(View view) {
        pop();
    }

    private void setupListeners() {
        backIcon.setOnClickListener((v) -> {
            onBackClick(v);
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The flag is cleared here, so it suppresses exactly one change.
                if (ignoreNextChange) {
                    ignoreNextChange = false;
                    return;
                }
                handler.removeCallbacks(searchRunnable);
                String content = searchEditText.getText().toString().trim();
                // Emptying the field hides the results and shows the history, and no search is
                // scheduled.
                if (TextUtils.isEmpty(content)) {
                    resultList.setVisibility(View.GONE);
                    showHistory();
                } else {
                    handler.postDelayed(searchRunnable, debounceMillis);
                }
            }
        });
        // Returning false lets the list still handle the touch for scrolling after the keyboard is
        // hidden.
        resultList.setOnTouchListener((v, event) -> {
            return hideKeyboardOnTouch(v, event);
        });
        searchEditText.setOnEditorActionListener((v,actionId, event)->{
           return onSearchAction(v,actionId,event);
        });
        searchTextView.setOnClickListener((v)->{onSearchClick(v);});
        // Focusing and opening the keyboard are delayed by 200 ms after the listeners are set.
        searchEditText.postDelayed(()-> focusSearch(),200);
    }

    private boolean hideKeyboardOnTouch(View v, MotionEvent event) {
        KeyboardUtils.hideSoftInput(_mActivity, searchEditText);
        return false;
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Both the IME send action and a hardware Enter key hide the keyboard and start a refresh;
        // returning false keeps the editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            KeyboardUtils.hideSoftInput(_mActivity, searchEditText);
            resultList.refresh();
        }
        return false;
    }

    private void onSearchClick(View v) {
        resultList.refresh();
    }

    private void focusSearch() {
        showHistory();
        showSoftInput(searchEditText);
    }

    /**
     * Clearing the no-more flag re-enables load-more before paging restarts at page 1.
     */
    private void onRefresh() {
        if (searchEditText != null && resultList != null) {
            resultList.setNoMore(false);
            resetPaging();
        }
    }

    private void resetPaging() {
        if (requestParams == null) {
            requestParams = new TreeMap<>();
        }
        pageNumber = 1;
        requestSearch();
    }

    private View createHistoryView(SearchHistoryItem item, int position) {
        View historyView = LayoutInflater.from(_mActivity).inflate(R.layout.item_search_history_transaction, null);

        LinearLayout rootView = historyView.findViewById(R.id.rootView);
        TextView tv_game_name = historyView.findViewById(R.id.tv_game_name);
        ImageView iv_delete = historyView.findViewById(com.lzf.easyfloat.R.id.iv_delete);
        GradientDrawable cButtonPressGradientDrawable = new GradientDrawable();
        // The corner radius of 4 and the stroke of 1 are multiplied by the base class density to
        // convert dp to pixels.
        cButtonPressGradientDrawable.setCornerRadius(4 * density);
        cButtonPressGradientDrawable.setColor(ContextCompat.getColor(_mActivity, com.allen.library.R.color.white));
        cButtonPressGradientDrawable.setStroke((int) (1 * density), ContextCompat.getColor(_mActivity, R.color.color_dddddd));
        rootView.setBackground(cButtonPressGradientDrawable);

        iv_delete.setOnClickListener((v)-> onHistoryDelete(item, v));
        rootView.setOnClickListener((v)-> onHistoryClick(item, v));

        tv_game_name.setText(item.gameName);

        // two items per row, 28dp of horizontal margins in total
        float screenDensity = ScreenUtils.getDensity(_mActivity);
        // For example, a 1080 px wide screen at density 3 gives (1080 - 84) / 2 = 498 px per item.
        int width = (int) ((ScreenUtils.getScreenWidth(_mActivity) - screenDensity * 28) / 2f);
        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        historyView.setLayoutParams(layoutParams);
        return historyView;
    }

    private void onHistoryDelete(SearchHistoryItem item, View v) {
        deleteHistoryAsync(item);
    }

    /**
     * The timestamp update runs in the background while the result returns at once.
     */
    private void onHistoryClick(SearchHistoryItem item, View v) {
        touchHistoryAsync(item);
        finishWithResult(item.getGameName(), String.valueOf(item.getGameId()));
    }


    private void showHistory() {
        historyLayout.setVisibility(View.VISIBLE);
    }

    private void loadHistory() {
        Runnable runnable = () -> {
            readHistoryInBackground();
        };
        // A new thread is started for every load, so the database read stays off the UI thread;
        // rendering is posted back through runOnUiThread.
        new Thread(runnable).start();
    }

    private void readHistoryInBackground() {
        List<SearchHistoryItem> historyItems = SearchHistoryManager.getInstance().getHistoryList(gameType);
        _mActivity.runOnUiThread(() -> {
            showHistoryItems(historyItems);
        });
    }

    private void showHistoryItems(List<SearchHistoryItem> historyItems) {
        // The box is rebuilt from scratch on each load. The history section is hidden when the
        // list is empty, and it is shown only while the search field is empty, so it does not
        // cover results for a typed query.
        historyFlexBox.removeAllViews();
        for (int i = 0; i < historyItems.size(); i++) {
            View historyItemView = createHistoryView(historyItems.get(i), i);
            historyFlexBox.addView(historyItemView);
        }
        if (historyItems.size() == 0) {
            historyLayout.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
                historyLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void recordGameHistory(AuditGameInfoVo gameInfoVo) {
        Runnable runnable = () -> {
            insertGameHistory(gameInfoVo);
        };
        new Thread(runnable).start();
    }

    /**
     * Stores the picked game with the current time as its add time and gameType as its history
     * type, then reloads the displayed history.
     */
    private void insertGameHistory(AuditGameInfoVo gameInfoVo) {
        SearchHistoryItem item = new SearchHistoryItem();
        item.setGameId(gameInfoVo.getGameid());
        item.setGameType(gameInfoVo.getGame_type());
        item.setGameName(gameInfoVo.getGamename());
        item.setAddTime(System.currentTimeMillis());
        item.setHistoryType(gameType);
        SearchHistoryManager.getInstance().saveHistory(item);
        loadHistory();
    }

    private void touchHistoryAsync(SearchHistoryItem item) {
        Runnable runnable = () -> {
            touchHistory(item);
        };
        new Thread(runnable).start();
    }

    /**
     * Saves the same entry again with a fresh add time, then reloads the displayed history.
     */
    private void touchHistory(SearchHistoryItem item) {
        item.setAddTime(System.currentTimeMillis());
        SearchHistoryManager.getInstance().saveHistory(item);
        loadHistory();
    }


    private void deleteHistoryAsync(SearchHistoryItem item) {
        Runnable runnable = () -> {
            deleteHistory(item);
        };
        new Thread(runnable).start();
    }

    /**
     * Deletes the entry in the background thread, then reloads the box so its view disappears.
     */
    private void deleteHistory(SearchHistoryItem item) {
        SearchHistoryManager.getInstance().deleteHistory(item);
        loadHistory();
    }

    /**
     * Empty text shows the field's hint as a toast and ends the refresh spinner without sending a
     * request.
     */
    private void requestSearch() {
        String content = searchEditText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showInfo(searchEditText.getHint());
            resultList.refreshComplete();
            return;
        }
        requestParams.clear();
        if (requestParams == null) {
            requestParams = new TreeMap<>();
        }
        requestParams.put("", content);
        requestParams.put("page", String.valueOf(pageNumber));
        requestParams.put("pagecount", String.valueOf(pageSize));

        // A first-page request re-enables load-more even when this call did not come from
        // onRefresh.
        if (pageNumber == 1) {
            resultList.setNoMore(false);
        }

        if (viewModel != null) {
            viewModel.fetchFeedbackDetail(requestParams, new HttpCallback<AuditGameListVo>() {
                // Each request gets its own callback, so this flag only records whether this
                // request succeeded.
                private boolean loaded;

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Page 1 ends the pull-to-refresh and scrolls back to the top; later pages end
                    // the load-more footer. For example, if page 3 fails, pageNumber drops back to
                    // 2, so the next load-more asks for page 3 again.
                    if (pageNumber == 1) {
                        resultList.refreshComplete();
                        resultList.smoothScrollToPosition(0);
                    } else {
                        resultList.loadMoreComplete();
                    }
                    historyLayout.setVisibility(View.GONE);
                    if (!loaded && pageNumber > 1) {
                        pageNumber--;
                    }
                }

                @Override
                public void onSuccess(AuditGameListVo data) {
                    loaded = true;
                    // The list is made visible first; handleSearchResult hides it again when page
                    // 1 has no data.
                    resultList.setVisibility(View.VISIBLE);
                    handleSearchResult(data);
                }
            });
        }
    }

    /**
     * A state-OK response with data replaces the rows on page 1 and appends them on later pages.
     * Null data on page 1 empties and hides the list and shows a not-found toast; null data on a
     * later page sets pageNumber to -1 and shows no-more. A failed state shows the server message
     * as an error toast.
     */
    private void handleSearchResult(AuditGameListVo data) {
        if (data.isStateOK()) {
            if (data.getData() != null) {
                if (pageNumber == 1) {
                    resultAdapter.clearItems();
                }
                resultAdapter.addItems(data.getData());
                resultAdapter.notifyDataSetChanged();
            } else {
                if (pageNumber == 1) {
                    resultAdapter.clearItems();
                    resultAdapter.notifyDataSetChanged();

                    resultList.setVisibility(View.GONE);

                    ToastUtils.showInfo("没有搜索到您想要的游戏");
                } else {
                    pageNumber = -1;
                    resultList.setNoMore(true);
                }
            }
        } else {
            ToastUtils.showError(data.getMsg());
        }
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audit_transaction_search;
    }

    @Override
    public int getContentViewId() {
        return com.douqugflsy.game.R.id.ll_content_layout;
    }
}
