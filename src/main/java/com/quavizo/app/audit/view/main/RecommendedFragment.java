/*
 * Builds the audit-mode recommended feed. A refresh asks the presenter's fetchAccount for data,
 * and a successful response's JSON string is parsed into list row models, one set per section of
 * its "data" array. parseRecommendJson first clears the adapter, then sends each section by its
 * "type" to a parse helper that appends rows with addItem, and calls notifyAdapter once at the
 * end. createAdapter maps each row model class to its own adapter, so a helper may only add
 * instances of the registered classes. The parent fragment is attached to the adapter as an extra.
 */
package com.quavizo.app.audit.view.main;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavizo.app.audit.data.model.AuditBaseVo;
import com.quavizo.app.audit.data.model.information.InformationTitleVo;
import com.quavizo.app.audit.data.model.recommended.AmwayWallVo;
import com.quavizo.app.audit.data.model.recommended.EveryBodyWatchingVo;
import com.quavizo.app.audit.data.model.recommended.InformationVo;
import com.quavizo.app.audit.data.model.recommended.LoadMoreVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.data.model.recommended.RecommendedMenuVo;
import com.quavizo.app.audit.presenter.recommended.RecommendPresenter;
import com.quavizo.app.audit.view.main.adapter.AmwayWallAdapter;
import com.quavizo.app.audit.view.main.adapter.EveryBodyWatchingAdapter;
import com.quavizo.app.audit.view.main.adapter.GameCircleAdapter;
import com.quavizo.app.audit.view.main.adapter.InformationAdapter;
import com.quavizo.app.audit.view.main.adapter.InformationTitleAdapter;
import com.quavizo.app.audit.view.main.adapter.LoadMoreAdapter;
import com.quavizo.app.audit.view.main.adapter.RecommendedMenuAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.core.callback.HttpCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendedFragment extends AuditListFragment<RecommendPresenter> {

    @Override
    public Object getEventKey() {
        return AppConstants.PAGE_AUDIT_RECOMMENDED;
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Casting throws ClassCastException if the parent is not a BaseFragment. With no parent
        // the cast yields null, and null is what gets stored as the extra.
        BaseFragment fragment = (BaseFragment) this.getParentFragment();
        // Rows are drawn by the adapter registered for their class, so a model added to the list
        // without a registration here has nothing to draw it.
        return new ItemAdapter.Builder<>()
                .register(RecommendedMenuVo.class, new RecommendedMenuAdapter(_mActivity))
                .register(EveryBodyWatchingVo.class, new EveryBodyWatchingAdapter(_mActivity))
                .register(ReGameCircleVo.class, new GameCircleAdapter(_mActivity))
                .register(AmwayWallVo.class, new AmwayWallAdapter(_mActivity))
                .register(InformationTitleVo.class, new InformationTitleAdapter(_mActivity))
                .register(InformationVo.class, new InformationAdapter(_mActivity))
                .register(LoadMoreVo.class, new LoadMoreAdapter(_mActivity))
                .build().putExtra(R.id.tag_fragment, fragment);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this._mActivity);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        initRecyclerView();

        // The feed is parsed from a single response, so only pull refresh is turned on. The feed
        // ends with a LoadMoreVo row instead of paging.
        setPullRefreshEnabled(true);
        setLoadingMoreEnabled(false);

        // Starts a pull refresh, which makes the first load through onRefresh.
        startRefresh();
    }

    @Override
    public void onRefresh() {
        // Runs the base refresh handling first, then reloads the feed, which replaces the list
        // only on success.
        super.onRefresh();
        loadRecommendData();
    }

    /**
     * Reloads the same feed as onRefresh, but does not call the base refresh handler.
     */
    protected void onPullRefresh() {
        loadRecommendData();
    }

    /**
     * 加载审核版推荐数据
     */
    private void loadRecommendData() {
        // With no presenter, no request is made and the list keeps what it already shows.
        if (viewModel != null) {
            viewModel.fetchAccount(new HttpCallback<AuditBaseVo>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // The loading indicator is stopped as soon as the request starts, not when the
                    // response arrives.
                    stopLoading();
                }

                @Override
                public void onSuccess(AuditBaseVo data) {
                    // A null response, or one whose state is not OK, leaves the current rows
                    // untouched. Only a good response clears and rebuilds the list.
                    if (data != null && data.isStateOK()) {
                        String jsonResult = data.getJsonResult();
                        com.orhanobut.logger.Logger.d("jsonResult = " + jsonResult);
                        parseRecommendJson(jsonResult);
                    }
                }
            });
        }
    }


    /**
     * 解析JSON数据
     */
    private void parseRecommendJson(String jsonResult) {
        try {
            // A malformed string throws here, before clearAndNotify, so the old rows stay. A
            // JSONException later in the loop skips notifyAdapter and leaves a cleared, partly
            // filled list.
            JSONObject root = new JSONObject(jsonResult);
            JSONArray dataArray = root.optJSONArray("data");

            // Clearing first makes each successful load replace the list instead of appending to
            // it.
            clearAndNotify();

            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject item = dataArray.getJSONObject(i);
                    // optString turns a numeric type into text, so 1 and "1" both match "1". A
                    // missing type gives an empty string, and that section is skipped, like any
                    // type outside 1 to 7.
                    String type = item.optString("type");

                    if ("1".equals(type)) {
                        // 推荐菜单
                        JSONArray subData = item.optJSONArray("sub_data");
                        parseMenuItems(subData);
                    } else if ("2".equals(type)) {
                        // 大家都在看
                        JSONArray subData = item.optJSONArray("sub_data");
                        parseWatchingItems(subData);
                    } else if ("3".equals(type)) {
                        // 游戏圈相关
                        JSONObject subData = item.optJSONObject("sub_data");
                        parseCircleItem(subData);
                    } else if ("4".equals(type)) {
                        // 安利墙
                        JSONArray subData = item.optJSONArray("sub_data");
                        parseWallItems(subData);
                    } else if ("5".equals(type)) {
                        // 资讯列表
                        JSONArray subData = item.optJSONArray("sub_data");
                        parseInformationItems(subData);
                    } else if ("6".equals(type)) {
                        JSONArray subData = item.optJSONArray("sub_data");
                        // Type 6 sections are dispatched, but their handler adds no rows.
                        parseUnusedSection(subData);
                    } else if ("7".equals(type)) {
                        // id列表
                        JSONArray subData = item.optJSONArray("sub_data");
                        parseIdList(subData);
                    }
                }
            }

            // 刷新Adapter
            notifyAdapter();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析菜单项
     */
    private void parseMenuItems(JSONArray dataArray) {
        // A null or empty array adds nothing. Otherwise all entries go into one RecommendedMenuVo,
        // so the menu is a single row however many entries arrive.
        if (dataArray != null && dataArray.length() > 0) {
            RecommendedMenuVo menuVo = new RecommendedMenuVo();
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the nested generic type available at runtime
            // for Gson.
            Type dataBeanType = new TypeToken<RecommendedMenuVo.DataBean>() {
            }.getType();

            for (int i = 0; i < dataArray.length(); i++) {
                try {
                    JSONObject obj = dataArray.getJSONObject(i);
                    // Each entry is converted on its own. A non-object entry (JSONException from
                    // getJSONObject) or one Gson cannot map is printed and skipped, and the
                    // remaining entries still load.
                    RecommendedMenuVo.DataBean dataBean = gson.fromJson(obj.toString(), dataBeanType);
                    menuVo.addData(dataBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The row is added even when every entry failed, which leaves a menu row with no data.
            addItem(menuVo);
        }
    }

    /**
     * 解析大家都在看
     */
    private void parseWatchingItems(JSONArray dataArray) {
        // Works like the menu: one EveryBodyWatchingVo row collects every convertible entry, and
        // null or empty input adds no row.
        if (dataArray != null && dataArray.length() > 0) {
            EveryBodyWatchingVo watchingVo = new EveryBodyWatchingVo();
            Gson gson = new Gson();
            Type dataBeanType = new TypeToken<EveryBodyWatchingVo.DataBean>() {
            }.getType();

            for (int i = 0; i < dataArray.length(); i++) {
                try {
                    JSONObject obj = dataArray.getJSONObject(i);
                    EveryBodyWatchingVo.DataBean dataBean = gson.fromJson(obj.toString(), dataBeanType);
                    watchingVo.addData(dataBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            addItem(watchingVo);
        }
    }

    /**
     * 解析游戏圈项
     */
    private void parseCircleItem(JSONObject obj) {
        // The whole object maps straight to a ReGameCircleVo. Gson parse errors are not caught in
        // this method, and the JSONException handler in parseRecommendJson does not cover them.
        if (obj != null) {
            String jsonStr = obj.toString();
            Gson gson = new Gson();
            Type dataBeanType = new TypeToken<ReGameCircleVo>() {
            }.getType();
            ReGameCircleVo circleVo = gson.fromJson(jsonStr, dataBeanType);
            addItem(circleVo);
        }
    }

    /**
     * 解析安利墙
     */
    private void parseWallItems(JSONArray dataArray) {
        // One AmwayWallVo row collects every convertible entry and skips bad ones. Null or empty
        // input adds nothing.
        if (dataArray != null && dataArray.length() > 0) {
            AmwayWallVo wallVo = new AmwayWallVo();
            Gson gson = new Gson();
            Type dataBeanType = new TypeToken<AmwayWallVo.DataBean>() {
            }.getType();

            for (int i = 0; i < dataArray.length(); i++) {
                try {
                    JSONObject obj = dataArray.getJSONObject(i);
                    AmwayWallVo.DataBean dataBean = gson.fromJson(obj.toString(), dataBeanType);
                    wallVo.addData(dataBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            addItem(wallVo);
        }
    }

    /**
     * 解析资讯列表
     */
    private void parseInformationItems(JSONArray dataArray) {
        // The whole array is mapped in one Gson call, unlike the other list sections. A single bad
        // entry therefore throws for the whole section instead of being skipped.
        if (dataArray != null && dataArray.length() > 0) {
            String jsonStr = dataArray.toString();
            Gson gson = new Gson();
            Type dataBeanType = new TypeToken<List<InformationVo>>() {
            }.getType();

            List<InformationVo> items = gson.fromJson(jsonStr, dataBeanType);
            // The section becomes rows in this order: a title row, one InformationVo row per
            // entry, then a LoadMoreVo footer.
            InformationTitleVo titleVo = new InformationTitleVo();
            addItem(titleVo);
            addItems(items);

            LoadMoreVo loadMoreVo = new LoadMoreVo();
            // The footer is added with addItemAndNotify, and notifyAdapter still runs once more
            // after all sections are parsed.
            addItemAndNotify(loadMoreVo);
        }
    }

    /**
     * 类型6，不做处理
     */
    private void parseUnusedSection(JSONArray dataArray) {
    }

    /**
     * 解析id列表
     */
    private void parseIdList(JSONArray dataArray) {
        // getInt also accepts numeric strings such as "12". The first entry that cannot be read as
        // an int throws, ends the loop, and the error is printed.
        if (dataArray != null && dataArray.length() > 0) {
            try {
                List<Integer> idList = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    idList.add(dataArray.getInt(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
