/*
 * Shows one game collection, chosen by a container id passed through the fragment arguments, as a
 * single list with no paging. initView reads the id before the base setup runs, turns off
 * load-more and starts a refresh. onRefresh and onReload both call loadCollection, which fetches
 * the collection through AuditGameApi and replaces the list with a description header followed by
 * the games, or with a single empty-data item. The adapter maps each of its three item classes to
 * its own binder.
 */
package com.quavizo.app.aprajna.view.game;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.game.AuditGameCollectionHeaderVo;
import com.quavizo.app.audit.data.model.game.AuditGameCollectionVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.view.game.CollectionHeaderAdapter;
import com.quavizo.app.audit.view.mainpage.NormalItemProvider;
import com.quavizo.app.audit.api.game.AuditGameApi;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;

public class AuditGameCollectionFragment extends BaseRecyclerFragment<AuditGameApi> {

    /**
     * The id is stored under container_id, the same key initView reads it back from.
     */
    public static AuditGameCollectionFragment newInstance(int containerId) {
        AuditGameCollectionFragment fragment = new AuditGameCollectionFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("container_id", containerId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stays 0 until initView reads the arguments, and stays 0 if none were set; it is used both as
     * the request key and as the state event tag.
     */
    int containerId;

    @Override
    public Object getEventKey() {
        return AppConstants.EVENT_KEY_AUDIT_GAME_COLLECTION;
    }

    @Override
    protected String getStateEventTag() {
        // Derived from containerId, so it reflects the real id only after initView has run.
        return String.valueOf(containerId);
    }

    @Override
    protected ItemAdapter createAdapter() {
        return new ItemAdapter.Builder<>()
                .register(AuditGameInfoVo.class, new NormalItemProvider(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(AuditGameCollectionHeaderVo.class, new CollectionHeaderAdapter(_mActivity))
                .build()
                .setTag(R.id.tag_fragment,this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if(getArguments() != null){
            // Set before super.initView and startRefresh run, so the calls that follow in this
            // method see the passed id.
            containerId = getArguments().getInt("container_id");
        }

        super.initView(savedInstanceState);
        initTitleBar("");
        setLoadingMoreEnabled(false);
        startRefresh();
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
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
        // With no api instance nothing is requested.
        if(api != null){
            api.getCollection(containerId, new HttpCallback<AuditGameCollectionVo>() {
                // Once the request completes, switches to the content state and stops the loading
                // indicator.
                @Override
                public void onAfter() {
                    super.onAfter();
                    showSuccess();
                    stopLoading();
                }

                @Override
                public void onSuccess(AuditGameCollectionVo data) {
                    if(data != null){
                        // Clears only when a response arrived, so a null response keeps the
                        // earlier items. A non-OK state, missing data or a null list each leave
                        // exactly one empty-data item. The title and header are set only when the
                        // list is present, and a present but empty list shows the header alone.
                        clearAndNotify();

                        if(data.isStateOK() && data.getData() != null){
                            if(data.getData().getList() != null){

                                setTitle(data.getData().getTitle());
                                AuditGameCollectionHeaderVo headerVo = new AuditGameCollectionHeaderVo();
                                headerVo.setDescription(data.getData().getDescription());
                                addItem(headerVo);
                                addItems( data.getData().getList());
                            }else {
                                addItem(new EmptyDataVo(R.mipmap.img_empty_data_2));
                            }
                        }else {
                            addItem(new EmptyDataVo(R.mipmap.img_empty_data_2));
                        }
                    }
                }
            });
        }
    }
}
