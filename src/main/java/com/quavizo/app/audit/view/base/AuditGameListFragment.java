/*
 * Lists games from a paged request whose filters come from a caller-supplied parameter map, with
 * an optional description header on top. The factory methods pack title, description, filters and
 * the pop-action flag into arguments. initView unpacks them before building the title bar and
 * starting a refresh. Refresh and reload reset the page to 1 and load-more advances it, all
 * through loadGameList, which merges the stored filters with paging keys. A page of -1 marks the
 * end and blocks further load-more; tapping a game row opens its detail.
 */
package com.quavizo.app.audit.view.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.api.game.AuditGameApi;
import com.quavizo.app.audit.data.model.game.AuditGameCollectionHeaderVo;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.view.game.CollectionHeaderAdapter;
import com.quavizo.app.audit.view.game.GameItemAdapter;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;

import java.util.Map;
import java.util.TreeMap;

/**
 * @Description 按请求参数筛选的游戏列表
 */

public class AuditGameListFragment extends BaseRecyclerFragment<AuditGameApi> {

    private String title, description;
    /**
     * Filters from the arguments; each request copies them, so they are never modified.
     */
    private TreeMap<String, String> params;

    /**
     * Current page, starting at 1; set to -1 once a later page returns no data, which stops
     * further load-more.
     */
    private int page = 1;
    /**
     * Games per page, sent as pagecount and also returned by getPageSize.
     */
    private int pageSize9 = 12;
    private boolean showPopAction;

    public static AuditGameListFragment newInstance(String title,
                                                    TreeMap<String, String> params) {
        return newInstance(title, null, params);
    }

    public static AuditGameListFragment newInstance(String title, String description,
                                                    TreeMap<String, String> params) {
        // The shorter factories pass a null description and false for the pop action, so a header
        // appears only when a non-empty description is given.
        return newInstance(title, description, params, false);
    }

    public static AuditGameListFragment newInstance(String title, String description,
                                                    TreeMap<String, String> params,
                                                    boolean isShowPopAction) {
        AuditGameListFragment fragment = new AuditGameListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title_name", title);
        // Empty descriptions are not stored, so initView reads null and showDescriptionHeader adds
        // nothing.
        if (!TextUtils.isEmpty(description)) {
            bundle.putString("description", description);
        }
        if (params != null) {
            bundle.putSerializable("params", params);
        }
        bundle.putSerializable("isShowPopAction", isShowPopAction);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public Object getEventKey() {
        return AppConstants.PAGE_AUDIT_GAME_LIST;
    }

    @Override
    protected ItemAdapter createAdapter() {
        return new ItemAdapter.Builder<>()
                .register(AuditGameCollectionHeaderVo.class, new CollectionHeaderAdapter(_mActivity))
                .register(AuditGameItemListVo.DataBean.class, new GameItemAdapter(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .build();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            title = getArguments().getString("title_name");
            description = getArguments().getString("description");
            params = (TreeMap<String, String>) getArguments().getSerializable("params");
            // newInstance always stores this flag, so the default of true applies only to
            // arguments built some other way.
            showPopAction = getArguments().getBoolean("isShowPopAction", true);
        }
        super.initView(savedInstanceState);
        resetState();
        // A null or empty title becomes an empty string before the title bar is built.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        initTitleBar(title, showPopAction);
        startRefresh();
        setOnItemClickListener(this::onItemClicked);
    }

    private void onItemClicked(View view, int position, Object data) {
        if (data == null) {
            return;
        }
        // Only game rows open a detail page; clicks on the header or the empty placeholder do
        // nothing.
        if (data instanceof AuditGameItemListVo.DataBean) {
            AuditGameItemListVo.DataBean bean = (AuditGameItemListVo.DataBean) data;
            openGameDetail(bean.getGameid(), bean.getGame_type());
        }
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    @Override
    protected void onReload() {
        super.onReload();
        page = 1;
        loadGameList();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        page = 1;
        loadGameList();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // A negative page means the end was already reached, so no request is made.
        if (page < 0) {
            return;
        }
        // Advanced before the request and never rolled back, so after a failed or non-OK response
        // the next load-more asks for the page after it.
        page++;
        loadGameList();
    }

    @Override
    public int getPageSize() {
        return pageSize9;
    }

    private void loadGameList() {
        if (api == null) {
            return;
        }
        // A fresh map is built on each call so the paging keys never end up in the stored filters.
        // Example: filters {type=1} on page 2 send {page=2, pagecount=12, type=1}, with keys
        // sorted by the TreeMap.
        Map<String, String> params = new TreeMap<>();
        if (this.params != null) {
            for (String key : this.params.keySet()) {
                params.put(key, this.params.get(key));
            }
        }
        params.put("page", String.valueOf(page));
        params.put("pagecount", String.valueOf(pageSize9));

        api.getGameList(params, new HttpCallback<AuditGameItemListVo>() {
            @Override
            public void onFinish() {
                super.onFinish();
                stopLoading();
            }

            @Override
            public void onSuccess(AuditGameItemListVo data) {
                if (null != data) {
                    if (data.isStateOK()) {
                        if (data.getData() != null) {
                            // Only the first page replaces the rows and re-adds the header; later
                            // pages append.
                            if (page == 1) {
                                clearAndNotify();
                                showDescriptionHeader();
                            }
                            addItems(data.getData());
                        } else {
                            // A first page with no data shows the header and the empty
                            // placeholder; a later empty page ends paging instead.
                            if (page == 1) {
                                showDescriptionHeader();
                                addItemAndNotify(new EmptyDataVo(R.mipmap.img_empty_data_1));
                            } else {
                                page = -1;
                                setNoMore(true);
                            }
                        }
                    } else {
                        // A non-OK response only shows the server message, and the rows stay as
                        // they were.
                        ToastUtils.show(_mActivity, data.getMsg());
                    }
                }
            }
        });
    }

    private void showDescriptionHeader() {
        if (!TextUtils.isEmpty(description)) {
            AuditGameCollectionHeaderVo headerVo = new AuditGameCollectionHeaderVo();
            headerVo.setDescription(description);
            addItem(headerVo);
        }
    }
}
