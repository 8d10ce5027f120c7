/*
 * Shows one game collection fetched by container id: a header carrying the collection's
 * description followed by its games, or a single empty-data placeholder. initView reads the id
 * from the arguments and starts a refresh. Both pull-to-refresh and reload call loadCollection,
 * which replaces the list on each non-null response. Paging is switched off, so the whole
 * collection arrives in one request, and the page title is taken from the response.
 */
package com.quavizo.app.audit.view.base;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.api.game.AuditGameApi;
import com.quavizo.app.audit.data.model.game.AuditGameCollectionHeaderVo;
import com.quavizo.app.audit.data.model.game.AuditGameCollectionVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.view.game.CollectionHeaderAdapter;
import com.quavizo.app.audit.view.mainpage.NormalItemProvider;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;

/**
 * @description 按合集 id 展示的游戏合集列表
 **/
public class AuditCollectionFragment extends BaseRecyclerFragment<AuditGameApi> {

    /**
     * Collection id from the container_id argument, also returned as the id text; it stays 0 when
     * no arguments were set.
     */
    int containerId;

    public static AuditCollectionFragment newInstance(int containerId) {
        AuditCollectionFragment fragment = new AuditCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("container_id", containerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Object getEventKey() {
        return AppConstants.PAGE_AUDIT_GAME_COLLECTION;
    }

    @Override
    protected String getIdText() {
        return String.valueOf(containerId);
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Maps each row type to its binder: game entries, the empty placeholder and the
        // description header. The fragment itself is attached to the adapter under tag_fragment.
        return new ItemAdapter.Builder<>()
                .register(AuditGameInfoVo.class, new NormalItemProvider(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(AuditGameCollectionHeaderVo.class, new CollectionHeaderAdapter(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Read before super.initView and the refresh below, so the first request already
            // carries the id.
            containerId = getArguments().getInt("container_id");
        }
        super.initView(savedInstanceState);
        // The title starts empty and is replaced by the collection title once a full response
        // arrives.
        setTitle("");
        // Load-more stays off because each request fetches the whole collection and clears the
        // list before adding it.
        setLoadingMoreEnabled(false);
        startRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadCollection();
    }

    @Override
    protected void onReload() {
        super.onReload();
        loadCollection();
    }

    private void loadCollection() {
        // Without an api instance no request is made and the current rows stay as they are.
        if (null == api) {
            return;
        }
        api.getCollection(containerId,
                new HttpCallback<AuditGameCollectionVo>() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or failure alike, so the loading indicator is cleared
                        // even when the request fails.
                        resetState();
                        stopLoading();
                    }

                    @Override
                    public void onSuccess(AuditGameCollectionVo data) {
                        if (data != null) {
                            // Rows are cleared only when a response object arrives; a null
                            // response keeps whatever was shown. After clearing, a non-OK state, a
                            // missing body or a missing list each end up as a single empty-data
                            // row.
                            clearAndNotify();
                            if (data.isStateOK()) {
                                if (data.getData() != null) {
                                    if (data.getData().getList() != null) {
                                        setTitle(data.getData().getTitle());

                                        AuditGameCollectionHeaderVo headerVo = new AuditGameCollectionHeaderVo();
                                        headerVo.setDescription(data.getData().getDescription());
                                        // The header is added before the games so the description
                                        // sits above them.
                                        addItem(headerVo);

                                        addItems(data.getData().getList());
                                    } else {
                                        addItem(new EmptyDataVo(R.mipmap.img_empty_data_2));
                                    }
                                } else {
                                    addItem(new EmptyDataVo(R.mipmap.img_empty_data_2));
                                }
                            } else {
                                addItem(new EmptyDataVo(R.mipmap.img_empty_data_2));
                            }
                        }
                    }
                });
    }
}
