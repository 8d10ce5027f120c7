/*
 * Shows a paged list of users in one of two modes picked by the "type" argument: 0 loads
 * recommended users, and any other value loads the current user's follows. The base recycler
 * fragment owns the adapter and the refresh and load-more gestures. This class keeps page and
 * friendType, and feeds each response into the adapter through addItem, addItems and
 * notifyAdapter. An empty first page shows a placeholder, and an empty later page ends paging.
 * toggleFollow sends a follow or unfollow request for one row and, on success, flips that row's
 * flag in place.
 */
package com.quavizo.app.audit2.view.friend;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.sub.viewmodel.SubViewModel;
import com.quavizo.app.audit2.data.friend.AuditFriendListVo;
import com.quavizo.app.audit2.view.friend.list.FriendRecommendAdapter;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;

import java.util.List;

/**
 * 审核模式 - 好友列表(推荐关注&我的关注)
 */
public class FriendListFragment extends BaseRecyclerFragment<SubViewModel> {


    /**
     * 1-based page; -1 marks that a later page came back empty, which makes onLoadMore return
     * until reloadFirstPage sets it back to 1.
     */
    private int page = 1;
    private int pageSize = 12;
    /**
     * 0 selects the recommended list and any other value selects the follow list; a missing
     * argument keeps the default 0.
     */
    private int friendType;

    public static FriendListFragment newInstance(int type) {
        FriendListFragment friendListFragment = new FriendListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        friendListFragment.setArguments(args);
        return friendListFragment;
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    protected ItemAdapter createAdapter() {
        // The tag_fragment extra hands this fragment to the row binders.
        return new ItemAdapter.Builder<>()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(AuditFriendListVo.DataBean.class, new FriendRecommendAdapter(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) friendType = getArguments().getInt("type", friendType);
        super.initView(savedInstanceState);
        // Only types 0 and 1 get a title, though any non-zero type still loads the follow list.
        if(friendType==0){
            setTitle("推荐关注");
        }else if(friendType==1){
            setTitle("我的关注");
        }
        reloadFirstPage();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        reloadFirstPage();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Once page is -1, scrolling further sends no request.
        if (page < 0) return;
        page += 1;
        loadFriends();
    }

    @Override
    protected void onReload() {
        super.onReload();
        reloadFirstPage();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        reloadFirstPage();
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    /**
     * 重新加载第一页
     */
    private void reloadFirstPage() {
        page = 1;
        loadFriends();

    }

    /**
     * 加载好友
     */
    private void loadFriends() {
        if (viewModel == null) return;

        // Both branches handle responses the same way, except that the recommended list ranks the
        // top rows of page 1.
        if(friendType==0) {
            // 推荐关注
            viewModel.loadFriendRecommend(page, pageSize, new HttpCallback<AuditFriendListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    // Loading indicators are stopped in onAfter, so they end on both success and
                    // failure.
                    FriendListFragment.this.hideLoading();
                    FriendListFragment.this.stopLoading();
                }

                @Override
                public void onSuccess(AuditFriendListVo auditFriendListVo) {
                    if (auditFriendListVo != null) {
                        if (auditFriendListVo.isStateOK()) {
                            if (auditFriendListVo.getData() == null || auditFriendListVo.getData().isEmpty()) {
                                //显示暂无数据
                                if (page == 1) {
                                    // Old rows are cleared before the placeholder is added, so a
                                    // refresh where page 1 is now empty shows only the placeholder.
                                    clearAndNotify();
                                    addItem(new EmptyDataVo(R.mipmap.audit_img_empty_data_friends).setEmptyWord("暂时没有内容").setEmptyWordColor(R.color.color_3d3d3d));
                                } else {
                                    // An empty later page keeps the rows already shown and marks
                                    // paging as finished.
                                    page = -1;
                                }
                                setNoMore(true);
                                notifyAdapter();
                                return;
                            }
                            // Page 1 replaces the existing rows and later pages append to them.
                            if (page == 1) {
                                clearAndNotify();
                                //显示前三名
                                int ranking = 1;
                                // Only the first three rows of page 1 get a rank; for example,
                                // with 5 rows the ranks are 1, 2 and 3, and rows 4 and 5 are left
                                // unchanged.
                                for (AuditFriendListVo.DataBean gameBean : auditFriendListVo.getData()) {
                                    if (ranking > 3) {
                                        break;
                                    }
                                    gameBean.setRanking(ranking);
                                    ranking++;
                                }
                            }
                            // A non-empty page does not call setNoMore, so load-more stays active
                            // until a later page comes back empty.
                            addItems(auditFriendListVo.getData());
                        } else {
                            ToastUtils.show(FriendListFragment.this._mActivity, auditFriendListVo.getMsg());
                        }
                    }
                }
            });
        }else{
            // 我的关注
            viewModel.loadMyFriends(page, pageSize, new HttpCallback<AuditFriendListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    FriendListFragment.this.hideLoading();
                    FriendListFragment.this.stopLoading();
                }

                @Override
                public void onSuccess(AuditFriendListVo auditFriendListVo) {
                    if (auditFriendListVo != null) {
                        if (auditFriendListVo.isStateOK()) {
                            if (auditFriendListVo.getData() == null || auditFriendListVo.getData().isEmpty()) {
                                //显示暂无数据
                                if (page == 1) {
                                    // The follow list clears old rows before adding the
                                    // placeholder, the same way the recommended branch does.
                                    clearAndNotify();
                                    addItem(new EmptyDataVo(R.mipmap.audit_img_empty_data_friends).setEmptyWord("暂时没有内容").setEmptyWordColor(R.color.color_3d3d3d));
                                } else {
                                    page = -1;
                                }
                                setNoMore(true);
                                notifyAdapter();
                                return;
                            }
                            if (page == 1) {
                                clearAndNotify();
                            }
                            addItems(auditFriendListVo.getData());
                        } else {
                            ToastUtils.show(FriendListFragment.this._mActivity, auditFriendListVo.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 未关注-关注
     * 已关注-取消
     *
     * @param friend 好友
     */
    public void toggleFollow(AuditFriendListVo.DataBean friend) {
        // The action is fixed from the row's flag before the request is sent: 2 unfollows a
        // followed user and 1 follows otherwise.
        if (viewModel == null) return;
        if(friend==null) return;
        // 关注uid用户id
        int uid = friend.getUid();
        // 1 关注 2-取消
        int action = friend.isFriend() ? 2 : 1;

        viewModel.addFriend(uid, action, new HttpCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo baseVo) {
                if (baseVo != null) {
                    if (baseVo.isStateOK()) {
                        // On success the matching row is updated in place rather than reloading
                        // the page.
                        List list = adapter.getData();
                        if(list!=null&&!list.isEmpty()) {
                            for (AuditFriendListVo.DataBean bean : (List<AuditFriendListVo.DataBean>) list) {
                                // A row matches by object identity or by uid, and only the first
                                // match is updated.
                                if (friend == bean || friend.getUid() == bean.getUid()) {
                                    // The new value is computed from the row's current flag before
                                    // it is set, so it flips followed to 1 → 0 and unfollowed to 0
                                    // → 1.
                                    bean.setIs_friend(!friend.isFriend()?1:0);
                                    break;
                                }
                            }
                        }
                        // The adapter is redrawn even when no row matched; a non-OK response shows
                        // the server message and changes no row.
                        notifyAdapter();
                        ToastUtils.showSuccess(FriendListFragment.this._mActivity, action == 1 ? "关注成功" : "已取消关注");
                    } else {
                        ToastUtils.show(FriendListFragment.this._mActivity, baseVo.getMsg());
                    }
                }
            }
        });
    }




}
