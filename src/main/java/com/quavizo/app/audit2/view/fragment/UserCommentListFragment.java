/*
 * Shows a paged list of one user's comments; the user's id and nickname come from the fragment
 * arguments. pageNo is reset to 1 on setup, refresh and reload, and load-more increments it before
 * each request. A failed later page is rolled back, and -1 marks that the last page was reached.
 * Page 1 replaces the rows and later pages append to them. Liking a comment updates the matching
 * row in place.
 */
package com.quavizo.app.audit2.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.sub.viewmodel.SubViewModel;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.audit2.data.community.AuditCommentInfoVo;
import com.quavizo.app.audit2.data.community.AuditUserCommentInfoVo;
import com.quavizo.app.audit2.view.item.AuditCommentCenterAdapter;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.user.UserManager;

import java.util.List;

public class UserCommentListFragment extends BaseRecyclerFragment<SubViewModel> {

    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private int userId;
    private String userNickname;

    /**
     * A 1-based page number. -1 means no more pages, which blocks load-more until a refresh sets
     * it back to 1.
     */
    private int pageNo = 1;
    private int pageSize = 12;

    /**
     * The keys stored here are the ones initView reads back.
     */
    public static UserCommentListFragment newInstance(int userId, String userNickname) {
        UserCommentListFragment fragment = new UserCommentListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("user_id", userId);
        bundle.putString("user_nickname", userNickname);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ItemAdapter createAdapter() {
        return new ItemAdapter.Builder()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(AuditCommentInfoVo.DataBean.class, new AuditCommentCenterAdapter(_mActivity))
                .build().putExtra(R.id.tag_fragment, this).putExtra(R.id.tag_sub_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The arguments are read before super.initView, so userId and userNickname are set before
        // the base setup runs.
        if (getArguments() != null) {
            userId = getArguments().getInt("user_id");
            userNickname = getArguments().getString("user_nickname");
        }
        super.initView(savedInstanceState);

        addUserHeader();

        refreshComments();
    }

    /**
     * 添加自定义标题栏
     */
    private void addUserHeader() {
        // The header is added only when the base class provides fixedTopLayout. Otherwise the list
        // has no back button or nickname row.
        if (fixedTopLayout != null) {
            View view = LayoutInflater.from(_mActivity).inflate(R.layout.audit_user_comment_list_title, null);
            ImageView back = view.findViewById(R.id.iv_back);
            TextView title = view.findViewById(com.library.R.id.tv_title);
            ImageView profileImage = view.findViewById(R.id.profile_image);
            TextView nicknameTv = view.findViewById(R.id.tv_user_nickname);

            back.setOnClickListener(this::onBackClick);

            // The avatar comes from the logged-in user in AuditUserManager, while the nickname
            // comes from the arguments.
            String iconUrl = AuditUserManager.getInstance().getUserInfo().getUser_icon();

            ImageLoader.load(_mActivity, iconUrl, profileImage, R.mipmap.ic_user_login, 3, com.allen.library.R.color.white);

            nicknameTv.setText(userNickname);

            fixedTopLayout.addView(view);
        }
    }

    private void onBackClick(View view) {
        pop();
    }

    @Override
    protected void onReload() {
        super.onReload();

        refreshComments();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        refreshComments();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();

        // Once the last page set pageNo to -1, further load-more calls do nothing.
        if (pageNo < 0) {
            return;
        }
        // The page number is raised before the request. onFailure lowers it again when the request
        // fails.
        pageNo++;
        loadComments();
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    /**
     * 刷新列表
     */
    private void refreshComments() {
        pageNo = 1;

        loadComments();
    }

    /**
     * 加载列表数据
     */
    private void loadComments() {
        if (viewModel != null) {
            viewModel.loadUserComments(userId, pageNo, pageSize, new HttpCallback<AuditUserCommentInfoVo>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    // Finish runs after success and failure, so the content state is shown and
                    // loading stops either way.
                    showSuccess();
                    stopLoading();
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    // Only pages above 1 are rolled back. For example, if page 3 fails, pageNo
                    // returns to 2 and the next load-more asks for 3 again.
                    if (pageNo > 1) {
                        pageNo--;
                    }
                }

                @Override
                public void onSuccess(AuditUserCommentInfoVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                if (data.getData().getList() != null) {
                                    if (pageNo == 1) {
                                        // Old rows are cleared only when a first page with a list
                                        // arrives, so a failed refresh keeps them.
                                        clearAndNotify();
                                    }
                                    // A non-null list is appended even when it is empty. The end
                                    // is detected only when the list is null.
                                    addItems(data.getData().getList());
                                } else {
                                    if (pageNo == 1) {
                                        clearAndNotify();
                                        // A null list on the first page shows one empty-data row
                                        // padded by 24 dp.
                                        addItem(new EmptyDataVo(R.mipmap.img_empty_data_1).setLayout(2).setPaddingTop((int) (24 * density)));
                                    } else {
                                        // A null list on a later page marks the end, and
                                        // onLoadMore then returns early.
                                        pageNo = -1;
                                    }
                                    setNoMore(true);
                                    notifyAdapter();
                                }
                            }
                        } else {
                            ToastUtils.showToast(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * The like is sent through the view model. Only an OK response changes the row, setting its
     * like state to 1.
     */
    public void likeComment(int commentId) {
        if (viewModel != null) {
            viewModel.likeComment(commentId, new HttpCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            updateLikeState(commentId, 1);
                        } else {
                            ToastUtils.showToast(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Runs only while UserManager reports a login. The scan increments index before comparing cid,
     * so index - 1 is the matching row's position. That row gets the new like state and one more
     * like, and the scan stops at the first match. Any exception is caught and printed, and the
     * list stays as it was.
     */
    private void updateLikeState(int commentId, int state){
        if (adapter != null && UserManager.getInstance().isLogin()) {
            try {
                List<CommentInfoVo.DataBean> list = adapter.getData();
                int index = 0;
                for (CommentInfoVo.DataBean item : list) {
                    index++;
                    if (item.getCid() == commentId) {
                        item.setMe_like(state);
                        item.setLike_count(item.getLike_count() + 1);
                        adapter.notifyItemChanged(index - 1);
                        break;
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
