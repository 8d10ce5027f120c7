/*
 * Shows a user's community counts for verified comments, verified answers and praise received,
 * with pull-to-refresh, loaded through the view model. initView reads the uid argument and whether
 * it is the logged-in user, then builds the views and requests data. Refresh, lazy init and login
 * changes reload it. Until data arrives, the three rows only check login; bindData then installs
 * listeners that read the count stored in each row's tag. As a tab of Audit2MainActivity,
 * navigation goes through FragmentHolderActivity rather than the base class.
 */
package com.quavizo.app.audit2.view;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.audit.sub.modle.SubCommunityUserVo;
import com.quavizo.app.audit.sub.viewmodel.SubViewModel;
import com.quavizo.app.audit2.view.fragment.UserCommentListFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.qa.UserQaFragment;

import me.yokeyword.fragmentation.ISupportFragment;

public class CommunityFragment extends BaseFragment<SubViewModel> {

    /**
     * User whose stats are shown. It is replaced by the logged-in user's uid whenever isSelf is
     * true.
     */
    private int userId;
    /**
     * Defaults to true, so without arguments the fragment shows the logged-in user's stats.
     */
    private boolean isSelf = true;

    private SwipeRefreshLayout swipeRefresh;
    private LinearLayout commentLayout;
    private TextView commentCountText;
    private LinearLayout likeLayout;
    private TextView likeCountText;
    private LinearLayout qaLayout;
    private TextView qaCountText;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without arguments, userId stays 0 and isSelf stays true.
        if (null != getArguments()) {
            userId = getArguments().getInt("uid");
            isSelf = AuditUserManager.getInstance().isCurrentUser(userId);
        }
        super.initView(savedInstanceState);
        // The flag is false when hosted as a tab of Audit2MainActivity and true in any other
        // activity.
        initTitleBar("",
                !(_mActivity instanceof Audit2MainActivity)
        );
        showSuccess();

        initViews();
        // Data is requested here and again from onLazyInitView.
        refreshData();
    }

    private void initViews() {
        swipeRefresh = findViewById(R.id.swipe_refresh_layout);
        qaLayout = findViewById(R.id.ll_community_qa);
        qaCountText = findViewById(R.id.tv_qa_count);

        commentLayout = findViewById(R.id.ll_community_comment);
        commentCountText = findViewById(R.id.tv_comment_count);

        likeLayout = findViewById(R.id.ll_community_like);
        likeCountText = findViewById(R.id.tv_like_count);

        swipeRefresh.setColorSchemeResources(com.mobile.auth.R.color.colorPrimary, android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);

        swipeRefresh.setOnRefreshListener(this::onRefresh);

        commentLayout.setOnClickListener(this::onCommentClick);
        qaLayout.setOnClickListener(this::onQaClick);
        likeLayout.setOnClickListener(this::onLikeClick);
    }

    private void onRefresh() {
        refreshData();
    }

    /**
     * Placeholder handlers until bindData replaces them. They only trigger the login check.
     */
    private void onCommentClick(View view) {
        checkLogin();
    }

    private void onQaClick(View view) {
        checkLogin();
    }

    private void onLikeClick(View view) {
        checkLogin();
    }

    private void refreshData() {
        requestCommunityData();
    }

    private void bindData(SubCommunityUserVo.DataBean data) {
        if (data != null) {
            SubCommunityUserVo.CommunityStatBean community_stat = data.getCommunity_stat();
            if (community_stat != null) {
                commentCountText.setText(String.valueOf(community_stat.getComment_verify_count()));
                qaCountText.setText(String.valueOf(community_stat.getAnswer_verify_count()));
                likeCountText.setText(String.valueOf(community_stat.getBe_praised_count()));

                // Counts are stored as tags so the click handlers show the value bound last. Their
                // (int) casts rely on these being integers.
                commentLayout.setTag(community_stat.getComment_verify_count());
                qaLayout.setTag(community_stat.getAnswer_verify_count());
                likeLayout.setTag(community_stat.getBe_praised_count());

                // The nickname is read once per bind and handed to the comment list.
                String user_nickname = AuditUserManager.getInstance().getUserInfo().getUser_nickname();

                commentLayout.setOnClickListener(v -> onCommentCountClick(user_nickname, v));
                qaLayout.setOnClickListener(this::onQaCountClick);
                likeLayout.setOnClickListener(this::onLikeCountClick);
            } else {
                // With no stats object, the counts show 0 and the rows stop responding to clicks.
                showEmptyStats();
            }
        }
    }

    /**
     * Acts only when checkLogin returns true. For the user's own stats it opens their comment
     * list; for another user it only toasts the count stored in the row's tag.
     */
    private void onCommentCountClick(String nickname, View v) {
        if (checkLogin()) {
            if (isSelf) {
                userId = AuditUserManager.getInstance().getUserInfo().getUid();
                startFragment(UserCommentListFragment.newInstance(userId, nickname));
            } else {
                int qaCount = (int) v.getTag();
                if (qaCount > 0) {
                    ToastUtils.show(_mActivity, "" + qaCount + "");
                } else {
                    ToastUtils.show(_mActivity, "");
                }
            }
        }
    }

    /**
     * Same pattern as the comment row, but opens the answer list with
     * UserQaFragment.newInstance(2, userId).
     */
    private void onQaCountClick(View v) {
        if (checkLogin()) {
            if (isSelf) {
                userId = AuditUserManager.getInstance().getUserInfo().getUid();
                startFragment(UserQaFragment.newInstance(2, userId));
            } else {
                int qaCount = (int) v.getTag();
                if (qaCount > 0) {
                    ToastUtils.show(_mActivity, "" + qaCount + "");
                } else {
                    ToastUtils.show(_mActivity, "");
                }
            }
        }
    }

    private void onLikeCountClick(View v) {
        if (checkLogin()) {
            // Praise always toasts, for one's own stats and another user's alike. A count of 0
            // shows a "no likes yet" message.
            int likeCount = (int) v.getTag();
            if (likeCount > 0) {
                ToastUtils.show(_mActivity, "" + likeCount + "");
            } else {
                ToastUtils.show(_mActivity, "暂未收到赞哦~");
            }
        }
    }

    /**
     * As a tab of Audit2MainActivity, the target opens in a FragmentHolderActivity; in any other
     * host, the base class handles it.
     */
    public void startFragment(BaseFragment targetFragment) {
        if (_mActivity instanceof Audit2MainActivity) {
            FragmentHolderActivity.startFragment(_mActivity, targetFragment);
        } else {
            super.startFragment(targetFragment);
        }
    }


    @Override
    public void start(ISupportFragment toFragment) {
        // Routes start calls through startFragment so the same host check applies. The cast
        // expects the target to be a BaseFragment.
        if (_mActivity instanceof Audit2MainActivity) {
            startFragment((BaseFragment) toFragment);
        } else {
            super.start(toFragment);
        }
    }

    /**
     * Resets all counts to 0 and removes the row listeners. Used on logout, on a null response and
     * when the data has no stats.
     */
    private void showEmptyStats() {
        commentCountText.setText(String.valueOf(0));
        qaCountText.setText(String.valueOf(0));
        likeCountText.setText(String.valueOf(0));

        commentLayout.setOnClickListener(null);
        qaLayout.setOnClickListener(null);
        likeLayout.setOnClickListener(null);
    }

    @Override
    protected void onLoginStateChanged() {
        super.onLoginStateChanged();
        if (AuditUserManager.getInstance().isLogin()) {
            refreshData();
        } else {
            showEmptyStats();
        }
    }

    @Override
    protected void onLazyInitView() {
        super.onLazyInitView();
        refreshData();
    }

    private void requestCommunityData() {
        // Returns without a request if the view model is not set or checkLogin fails.
        if (viewModel == null) {
            return;
        }
        if (!checkLogin()) {
            return;
        }

        // Own stats always take the current uid, so a different logged-in user is picked up.
        if (isSelf) {
            userId = AuditUserManager.getInstance().getUserInfo().getUid();
        }

        viewModel.loadCommunityUser(userId, new HttpCallback<SubCommunityUserVo>() {
            @Override
            public void onFinish() {
                super.onFinish();
                showSuccess();
                // Stops the spinner only if a pull-to-refresh started it.
                if (null != swipeRefresh && swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(SubCommunityUserVo data) {
                if (data != null) {
                    // A non-OK state shows the server message as an error and leaves the previous
                    // counts. A null body clears them instead.
                    if (data.isStateOK()) {
                        bindData(data.getData());
                    } else {
                        ToastUtils.showError(data.getMsg());
                    }
                } else {
                    showEmptyStats();
                }
            }
        });
    }


    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.audit_fragment_message;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }
}
