/*
 * Shows a paged list of games whose query comes from a title, an optional description and a map of
 * extra parameters passed through the fragment arguments. Refresh and reload reset page to 1,
 * load-more advances it, and loadGameList merges the stored parameters with page and pagecount
 * into a sorted map before calling AuditGameApi. A page 1 response replaces the list and puts the
 * description header first; later pages append, and a later page with no data ends paging by
 * setting page to -1. Tapping a game row opens its detail by game id and type.
 */
package com.quavizo.app.aprajna.view.game;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.game.AuditGameCollectionHeaderVo;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.view.game.CollectionHeaderAdapter;
import com.quavizo.app.audit.view.game.GameItemAdapter;
import com.quavizo.app.audit.api.game.AuditGameApi;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AuditGameListFragment extends BaseRecyclerFragment<AuditGameApi> {

    public static AuditGameListFragment newInstance(String title, HashMap<String, String> params) {
       // Passes a null description, so fragments built this way never get a description header.
       return newInstance(title,null,params);
    }
    public static AuditGameListFragment newInstance(String title, String description, HashMap<String, String> params) {
        AuditGameListFragment fragment = new AuditGameListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title_name", title);
        // An empty description is not stored, so getString later returns null and
        // addDescriptionHeader skips the header.
        if(!TextUtils.isEmpty(description)){
            bundle.putString("description",description);
        }
        if (params != null) {
            // The HashMap is stored as a Serializable, and initView casts it back to
            // HashMap<String, String>.
            bundle.putSerializable("params", params);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    private String title;
    private String description;
    private HashMap<String, String> params;

    @Override
    public Object getEventKey() {
        return AppConstants.EVENT_KEY_AUDIT_GAME_LIST;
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

    /**
     * Pages are 1-based; -1 marks that no more pages exist, and onLoadMore checks for it before
     * incrementing.
     */
    private int page = 1;
    /**
     * Sent as pagecount and also returned by getPageSize, so the request size and the base class's
     * page size match.
     */
    private int pageCount = 12;

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            title = getArguments().getString("title_name");
            description = getArguments().getString("description");
            params = (HashMap<String, String>) getArguments().getSerializable("params");
        }

        super.initView(savedInstanceState);

        showSuccess();

        if (TextUtils.isEmpty(title)) {
            // A null or empty title falls back to a fixed default before the title bar is set up.
            title = "默认标题";
        }
        initTitleBar(title);
        startRefresh();

        setOnItemClickListener((view, position, data) -> {
            // Only DataBean rows respond to taps; header and empty-data rows fail the instanceof
            // check.
            if (data != null && data instanceof AuditGameItemListVo.DataBean) {
                AuditGameItemListVo.DataBean item = (AuditGameItemListVo.DataBean) data;
                goGameDetail(item.getGameid(),item.getGame_type());
            }
        });
    }

    @Override
    protected void onReload() {
        super.onReload();
        page = 1;
        loadGameList();
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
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
        // After the last page, page stays -1 and further load-more calls request nothing until a
        // refresh or reload sets it back to 1.
        if (page < 0) {
            return;
        }
        page += 1;
        loadGameList();
    }

    @Override
    public int getPageSize() {
        return pageCount;
    }

    private void loadGameList(){
        if(api != null){
            // The TreeMap orders keys alphabetically. page and pagecount are written after the
            // caller's parameters, so they replace any keys of the same name; a caller's page=5 is
            // overwritten by the current page.
            Map<String, String> map=new TreeMap<String, String>();
            if(this.params != null){
                Set<String> keys=this.params.keySet();
                for (String k:keys) {
                    map.put(k,this.params.get(k));
                }
            }
            map.put("page", String.valueOf(page));
            map.put("pagecount", String.valueOf(pageCount));

            ((AuditGameApi) api).getGameList(map, new HttpCallback<AuditGameItemListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    // Stops the loading indicator once the request completes.
                    stopLoading();
                }

                @Override
                public void onSuccess(AuditGameItemListVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                // For example, a refresh sets page to 1, so the list is cleared
                                // and the header is added before the first rows of at most 12; on
                                // load-more page is 2 and the new rows are appended after the
                                // existing ones.
                                if(page == 1){
                                    clearAndNotify();
                                    addDescriptionHeader();
                                }
                                addItems(data.getData());
                            } else {
                                // With no data, page 1 shows the header and an empty-data marker,
                                // while a later page ends paging.
                                if(page == 1){
                                    addDescriptionHeader();
                                    addItemAndNotify(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                }else {
                                    page = -1;
                                    setNoMore(true);
                                }
                            }
                        } else {
                            // A non-OK state shows the server message as a toast and leaves the
                            // list as it is.
                            ToastUtils.show(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Adds the header only when a description was passed; otherwise page 1 starts directly with
     * the game rows.
     */
    private void addDescriptionHeader(){
        if(TextUtils.isEmpty(description)){
            return;
        }
        AuditGameCollectionHeaderVo headerVo = new AuditGameCollectionHeaderVo();
        headerVo.setDescription(description);
        addItem(headerVo);
    }
}
