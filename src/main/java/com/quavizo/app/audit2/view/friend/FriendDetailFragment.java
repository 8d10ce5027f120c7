/*
 * Shows one user's profile page: a collapsing header with avatar, nickname, counts and a follow
 * button, and below it two tabs that page that user's comments into an XRecyclerView. initView
 * reads the user id and binds the views. initViews wires the listeners and clicks the first tab,
 * so the first comment page is requested before loadUserInfo fetches the header data. The fields
 * page, tabIndex and commentType carry the paging position and filter between reloadComments,
 * onLoadMore and the request callbacks. isFriend holds the follow state between showUserInfo and
 * followUser. A pull-to-refresh reloads both the header and the current tab from page 1.
 */
package com.quavizo.app.audit2.view.friend;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.douqugflsy.game.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.quavizo.app.audit.data.model.comment.AuditCommentListVo;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.sub.modle.SubCommunityInfoVo;
import com.quavizo.app.audit.sub.modle.SubCommunityUserVo;
import com.quavizo.app.audit.sub.viewmodel.SubViewModel;
import com.quavizo.app.audit2.view.item.AuditSubCommunityAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.widget.appbar.AppBarStateListener;

/**
 * 审核模式 - 好友详情(个人主页)
 */
public class FriendDetailFragment extends BaseFragment<SubViewModel> {

    /**
     * Id of the profiled user, from the "friend_uid" argument; it is sent with the profile,
     * comment and follow requests.
     */
    private int friendUid;
    /**
     * Filled by showUserInfo and used as the title only while the toolbar is collapsed; it stays
     * null until a profile load succeeds.
     */
    private String nickname;

    private LinearLayout llGameTitle;
    private RelativeLayout rlTitleBar;
    private ImageView ivBack;
    private TextView tvTitle;
    private LinearLayout llFollow;
    private TextView tvFollow;
    private LinearLayout llAppbar;
    private RelativeLayout rlTab1;
    private TextView tvTab1;
    private View tabLine1;
    private TextView tvTabCount1;
    private RelativeLayout rlTab2;
    private TextView tvTab2;
    private View tabLine2;
    private TextView tvTabCount2;
    private XRecyclerView xRecyclerView;
    private SwipeRefreshLayout swipeRefresh;
    private CoordinatorLayout contentLayout;
    private AppBarLayout appBarLayout;
    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * 0 until a tab is clicked, then 1 for the comment tab or 2 for the second tab; reloadComments
     * turns it into commentType.
     */
    private int tabIndex = 0;
    /**
     * 1-based page of the comment list; -1 means a later page came back empty, which makes
     * onLoadMore do nothing until reloadComments sets it back to 1.
     */
    private int page = 1;
    /**
     * A returned page with fewer items than this marks the list as having no more pages.
     */
    private int pageSize = 12;

    /**
     * Filter value passed to loadGameComments, set only by reloadComments: 0 for tab 1, 100000 for
     * tab 2.
     */
    private int commentType;
    private ItemAdapter adapter;


    private ImageView profileImage;
    private TextView tvUserNickname;
    private TextView tvUserCommentsCount;
    private TextView tvUserQaCount;
    private TextView tvUserLikeCount;

    /**
     * Whether the profiled user is followed; it picks the action in followUser and is flipped
     * after each successful follow or unfollow.
     */
    private boolean isFriend = false;

    public static FriendDetailFragment newInstance(int uid) {
        FriendDetailFragment friendDetailFragment = new FriendDetailFragment();
        Bundle args = new Bundle();
        args.putInt("friend_uid", uid);
        friendDetailFragment.setArguments(args);
        return friendDetailFragment;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.audit_fragment_friend_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Read before super.initView and before any request, so the first loads carry the uid;
        // with no arguments it stays 0.
        if (getArguments() != null) friendUid = getArguments().getInt("friend_uid");
        super.initView(savedInstanceState);
        setTitle("");
        // initViews clicks the first tab, so the comment request goes out before the loadUserInfo
        // call below.
        initViews();
        // 加载用户信息
        loadUserInfo();
    }

    @Override
    protected void onRetry() {
        // Retry reloads only the header data, not the comment list.
        super.onRetry();
        // 加载用户信息
        loadUserInfo();
    }

    private void initViews() {
        swipeRefresh = findView(R.id.swipe_refresh_layout);
        contentLayout = findView(R.id.ll_content_layout);
        appBarLayout = findView(R.id.appBarLayout);
        collapsingToolbar = findView(R.id.collapsing);

        profileImage = findView(R.id.profile_image);
        tvUserNickname = findView(R.id.tv_user_nickname);
        tvUserCommentsCount = findView(R.id.tv_user_comments_count);
        tvUserQaCount = findView(R.id.tv_user_qa_count);
        tvUserLikeCount = findView(R.id.tv_user_like_count);

        llGameTitle = findView(R.id.ll_game_title);
        rlTitleBar = findView(R.id.rl_title_bar);
        ivBack = findView(R.id.iv_back);
        tvTitle = findView(com.library.R.id.tv_title);
        llFollow = findView(R.id.ll_layout_follow);
        tvFollow = findView(R.id.tv_follow);
        llAppbar = findView(R.id.ll_appbar);
        rlTab1 = findView(R.id.rl_tab_1);
        tvTab1 = findView(R.id.tv_tab_1);
        tabLine1 = findView(R.id.tab_line1);
        tvTabCount1 = findView(R.id.tv_tab_count_1);
        rlTab2 = findView(R.id.rl_tab_2);
        tvTab2 = findView(R.id.tv_tab_2);
        tabLine2 = findView(R.id.tab_line2);
        tvTabCount2 = findView(R.id.tv_tab_count_2);
        xRecyclerView = findView(R.id.xrecyclerView);

        // 返回点击事件
        ivBack.setOnClickListener(this::onBackClick);
        // appbar变化监听
        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // Pull-to-refresh is enabled only while the header is fully expanded (offset 0),
                // so a downward drag on a collapsed header scrolls it instead of refreshing.
                if (offset >= 0) {
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // The collapsed fraction is scaled to a 0–255 alpha; for example, offset -100 with
                // a range of 200 gives 0.5 × 255 = 127.5, which rounds to 128, "80", and the
                // colour "#80FFFFFF".
                int alpha = Math.round(Math.abs(offset) / (float) totalScrollRange * 255);
                String sAlpha = Integer.toHexString(alpha);
                sAlpha = sAlpha.toUpperCase();
                // Pads one-digit hex so the colour string keeps 8 digits; for example, alpha 10
                // gives "A", which becomes "0A".
                if(sAlpha.length()==1){
                    sAlpha = "0"+sAlpha;
                }
                String color = "#"+sAlpha+"FFFFFF";
                // Color.parseColor throws on a malformed string; catching it leaves the bar's
                // previous background in place.
                try {
                    llGameTitle.setBackgroundColor(Color.parseColor(color));
                }catch (Exception e){
                    e.printStackTrace();
                }

                super.onOffsetChanged(appBarLayout, offset);
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                // Fully expanded or collapsed states fix the bar colours and title; the in-between
                // IDLE state only clears the title.
                switch (state) {
                    case EXPANDED:
                        onToolbarExpanded();
                        break;
                    case COLLAPSED:
                        onToolbarCollapsed();
                        break;
                    case IDLE:
                        setTitle("");
                        break;
                }
            }
        });

        // A pull reloads both the header and page 1 of the current tab; loadUserInfo's onAfter
        // stops the spinner.
        swipeRefresh.setOnRefreshListener(this::refreshAll);
        initRecyclerView();
        // tab选中 未选中
        rlTab1.setOnClickListener(this::onCommentTabClick);
        rlTab2.setOnClickListener(this::onQaTabClick);
        // Both tab listeners and the adapter must exist before this click, because it runs
        // onCommentTabClick, which requests the first comment page.
        rlTab1.performClick();
    }

    /**
     * 返回事件处理
     */
    private void onBackClick(View v) {
        pop();
    }

    /**
     * 刷新
     */
    private void refreshAll() {
        reloadAll();
    }

    /**
     * tab1 评论记录 Tab点击事件处理
     */
    private void onCommentTabClick(View v) {
        // tabIndex is set before reloadComments because reloadComments reads it to choose
        // commentType.
        showTab1();
        tabIndex = 1;
        reloadComments();
    }

    /**
     * tab2 Tab点击事件处理
     */
    private void onQaTabClick(View v) {
        showTab2();
        tabIndex = 2;
        reloadComments();
    }

    /**
     * toolbar展开时
     */
    private void onToolbarExpanded() {
        // Expanded header: the bar becomes transparent and the title is cleared so the header
        // shows through.
        llGameTitle.setBackgroundColor(ContextCompat.getColor(_mActivity, com.quavizo.app.core.R.color.transparent));
        setTitleBarColor(0xCCCCCC);
        setTitle("");
    }

    /**
     * toolbar折叠时
     */
    private void onToolbarCollapsed() {
        // Collapsed header: the bar becomes opaque white and shows the loaded nickname as its
        // title.
        llGameTitle.setBackgroundColor(ContextCompat.getColor(_mActivity, com.allen.library.R.color.white));
        setTitleBarColor(0xFFCCCCCC);
        setTitle(nickname);
    }

    /**
     * 重新加载
     */
    private void reloadAll() {
        // 加载用户信息
        loadUserInfo();
        // 加载评论数据
        reloadComments();
    }

    /**
     * 显示tab1
     */
    private void showTab1() {
        tvTab1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tabLine1.setVisibility(View.VISIBLE);
        tvTab2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tabLine2.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示tab2
     */
    private void showTab2() {
        tvTab1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tabLine1.setVisibility(View.INVISIBLE);
        tvTab2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tabLine2.setVisibility(View.VISIBLE);
    }

    /**
     * 重新加载评论数据
     */
    private void reloadComments() {
        // Switching tabs or refreshing starts again at page 1, so the first successful response
        // replaces the old rows; if tabIndex is neither 1 nor 2, commentType keeps its previous
        // value.
        page = 1;
        if(tabIndex==1){
            commentType = 0;
        }else if(tabIndex==2){
            commentType = 100000;
        }

        loadComments();
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        xRecyclerView.setLayoutManager(layoutManager);

        // Registers one binder for the empty placeholder and one for comment rows; the
        // tag_fragment extra hands this fragment to the binders.
        adapter = new ItemAdapter.Builder<>()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(AuditCommentVo.class, new AuditSubCommunityAdapter(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, this);

        // The list's own pull refresh is off because the outer SwipeRefreshLayout handles
        // refreshing; only load-more is used here.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                // page is -1 once an empty later page has ended the list, so further scrolls send
                // no request.
                if (page < 0) return;
                page++;
                loadComments();
            }

            @Override
            public void onRefresh() {
            }
        });
        xRecyclerView.setAdapter(adapter);
    }

    /**
     * 显示用户信息
     */
    private void showUserInfo(SubCommunityUserVo.DataBean dataBean) {
        // A null section is skipped, which leaves the views showing whatever they held before.
        if (dataBean != null) {
            SubCommunityInfoVo communityInfoVo = dataBean.getCommunity_info();
            if (communityInfoVo != null) {
                ImageLoader.loadAvatar(_mActivity, communityInfoVo.getUser_icon(), profileImage, R.mipmap.ic_user_login);
                nickname = communityInfoVo.getUser_nickname();
                tvUserNickname.setText(nickname);
                //设置关注按钮UI
                this.isFriend = communityInfoVo.isFriend();
                updateFollowButton(this.isFriend);
                // The follow button gets its click handler only after profile info loads, so taps
                // before then do nothing.
                llFollow.setOnClickListener(this::onFollowClick);
            }
            SubCommunityUserVo.CommunityStatBean communityStatBean = dataBean.getCommunity_stat();
            if (communityStatBean != null) {
                // The first tab's count repeats the comment count; the second tab uses
                // faxian_count, not the Q&A count shown in the header.
                tvUserCommentsCount.setText(String.valueOf(communityStatBean.getComment_verify_count()));
                tvUserQaCount.setText(String.valueOf(communityStatBean.getAnswer_verify_count()));
                tvUserLikeCount.setText(String.valueOf(communityStatBean.getBe_praised_count()));
                tvTabCount1.setText(String.valueOf(communityStatBean.getComment_verify_count()));
                tvTabCount2.setText(String.valueOf(communityStatBean.getFaxian_count()));
            }
        }
    }

    /**
     * 关注按钮点击事件
     */
    private void onFollowClick(View v) {
        // The follow request is sent only when checkLogin() returns true.
        if (checkLogin()) {
            followUser(this.friendUid);
        }
    }

    /**
     * 设置关注按钮UI
     */
    private void updateFollowButton(boolean isFollowed){
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Sizes are in dp scaled by density; for example, at density 3 the corner radius is 72 px
        // and the stroke is 3 px.
        float px = ScreenUtils.getDensity(_mActivity);
        gradientDrawable.setCornerRadius(24 * px);
        if(isFollowed){
            //已关注
            gradientDrawable.setStroke((int) (1 * px),ContextCompat.getColor(_mActivity,R.color.color_cecece));
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvFollow.setTextColor(ContextCompat.getColor(_mActivity,R.color.color_888888));
            tvFollow.setText("已关注");
        }else{
            //未关注
            gradientDrawable.setStroke((int) (1 * px),ContextCompat.getColor(_mActivity,R.color.color_ff5400));
            tvFollow.setCompoundDrawablesWithIntrinsicBounds(_mActivity.getResources().getDrawable(R.mipmap.audit_ic_add_friend), null, null, null);
            tvFollow.setTextColor(ContextCompat.getColor(_mActivity,R.color.color_ff5400));
            tvFollow.setText("关注");
        }
        llFollow.setBackground(gradientDrawable);
    }

    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        if (viewModel == null) return;
        viewModel.loadCommunityUser(friendUid, new HttpCallback<SubCommunityUserVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                hideLoading();
                // Stops a spinner started by pull-to-refresh, whether the request succeeded or
                // failed.
                if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(SubCommunityUserVo subCommunityUserVo) {
                if (subCommunityUserVo != null) {
                    // A response that is not OK shows its message and leaves the header unchanged.
                    if (subCommunityUserVo.isStateOK()) {
                        showUserInfo(subCommunityUserVo.getData());
                    } else {
                        ToastUtils.show(subCommunityUserVo.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 加载评论数据列表
     */
    private void loadComments() {
        if (viewModel == null) return;

        viewModel.loadGameComments(commentType, friendUid, page, pageSize, new HttpCallback<AuditCommentListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                hideLoading();
                // Load-more finishes in onAfter, so the footer stops both on success and on
                // failure.
                xRecyclerView.loadMoreComplete();
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                // Undoes the increment made by onLoadMore, so the next scroll asks for the same
                // page again; page 1 is left as it is.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onSuccess(AuditCommentListVo auditCommentListVo) {
                if (auditCommentListVo != null) {
                    if (auditCommentListVo.isStateOK()) {
                        if (auditCommentListVo.getData() == null || auditCommentListVo.getData().isEmpty()) {
                            // An empty page 1 shows the placeholder; an empty later page sets page
                            // to -1 and keeps the rows already shown.
                            if (page == 1) {
                                adapter.clearItems();
                                adapter.addItem(new EmptyDataVo(R.mipmap.img_empty_data_2));
                            } else {
                                page = -1;
                            }
                            xRecyclerView.setNoMore(true);
                            adapter.notifyDataSetChanged();
                            return;
                        }

                        // Page 1 replaces the list and later pages append to it.
                        if (page == 1) {
                            adapter.clearItems();
                        }
                        adapter.addItems(auditCommentListVo.getData());
                        adapter.notifyDataSetChanged();
                        // With pageSize 12, a page of 12 items allows another load, while a page
                        // of 7 items ends the list.
                        xRecyclerView.setNoMore(auditCommentListVo.getData().size() >= pageSize?false:true);
                    } else {
                        ToastUtils.show(_mActivity, auditCommentListVo.getMsg());
                    }
                }
            }
        });
    }

    // 未关注-关注
    // 已关注-取消

    /**
     * 关注用户
     *
     * @param uid 用户id
     */
    public void followUser(int uid) {
        // The action is taken from isFriend when the request is sent: 2 unfollows a followed user
        // and 1 follows otherwise.
        if (viewModel == null) return;

        // 1 关注 2-取消
        int action = isFriend?2:1;

        viewModel.addFriend(uid, action, new HttpCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo baseVo) {
                if (baseVo != null) {
                    if (baseVo.isStateOK()) {
                        // The button is redrawn from the action that was sent, then isFriend is
                        // flipped; a failed or non-OK response changes neither.
                        updateFollowButton(action==1);
                        isFriend = !isFriend;
                        ToastUtils.showSuccess(_mActivity, action==1 ? "关注成功" : "已取消关注");
                    } else {
                        ToastUtils.show(_mActivity, baseVo.getMsg());
                    }
                }
            }
        });
    }


}
