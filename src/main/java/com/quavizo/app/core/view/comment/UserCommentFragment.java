/*
 * Shows a paged list of one user's comments inside a recycler fragment, fetched through the view
 * model 12 at a time. initView reads the user id, then refresh resets to page 1 and loadComments
 * requests it, and onLoadMore advances the page counter. The response callback either appends
 * items, clears the list on page 1 or shows an empty placeholder. likeComment sends a like request
 * and, on success, updates the matching row in place. The page field is shared by these paths: a
 * request that fails is rolled back, and -1 stops further paging.
 */
package com.quavizo.app.core.view.comment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.user.UserManager;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import com.quavizo.app.core.data.model.community.comment.UserCommentInfoVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.comment.item.UserCommentCenterAdapter;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.community.comment.UserCommentViewModel;

import java.util.List;

/**
 * @Description: 用户评论列表
 */
public class UserCommentFragment extends BaseRecyclerFragment<UserCommentViewModel> {

    private int page = 1;
    private int pageSize = 12;
    
    private int userId;

    /**
     * Stores the id in the arguments Bundle under "user_id", the same key initView reads back.
     */
    public static UserCommentFragment newInstance(int id) {
        UserCommentFragment fragment = new UserCommentFragment();
        Bundle args = new Bundle();
        args.putInt("user_id",id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Comment rows and the empty placeholder each get their own binder, and the parent
        // fragment and this fragment are attached to the adapter as extras under tag ids.
        return new ItemAdapter.Builder()
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .register(CommentInfoVo.DataBean.class, new UserCommentCenterAdapter(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, getParentFragment())
                .putExtra(R.id.tag_sub_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public Object getFooterData() {
        return null;
    }
    
    @Override
    public void initView(Bundle savedInstanceState) {
        // userId must be set before refresh, because loadComments sends it with the first request;
        // with no arguments it stays 0.
        if (getArguments()!=null){
            userId = getArguments().getInt("user_id");
        }
        super.initView(savedInstanceState);
        refresh();
    }

    @Override
    protected void onReload() {
        super.onReload();
        refresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        refresh();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // a negative page marks that there is nothing more to load
        if (page<0){
            return;
        }
        // The page advances before the request, and onFinish steps it back if the request did not
        // succeed: if page 2 fails, loaded is false and 2 > 1, so page returns to 1 and the next
        // load-more retries it.
        page++;
        loadComments();
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    private void refresh() {
        // Resetting to 1 makes a successful response clear the list first, and also resumes paging
        // after the end set page to -1.
        page = 1;
        loadComments();
    }

    private void loadComments() {
        if (viewModel != null) {
            viewModel.getUserComments(userId,page, pageSize, new HttpCallback<UserCommentInfoVo>() {
                // Belongs to this one request and becomes true only when the server reports OK;
                // onFinish uses it to decide the rollback.
                private boolean loaded;

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Page 1 is never rolled back, so a failed refresh stays on page 1.
                    if (!loaded && page > 1) {
                        page--;
                    }
                    hideLoading();
                    stopLoading();
                }

                @Override
                public void onSuccess(UserCommentInfoVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            loaded = true;
                            // A non-null list, even an empty one, is appended without marking
                            // no-more; only a null list ends paging, adding the placeholder with
                            // 24 times density of top padding when on page 1.
                            if (data.getData()!=null){
                                if (data.getData().getList()!=null){
                                    if (page==1){
                                        clearAndNotify();
                                    }
                                    addItems(data.getData().getList());
                                }else{
                                    if (page==1){
                                        clearAndNotify();
                                        addItem(new EmptyDataVo(R.mipmap.img_empty_data_1).setLayout(2).setPaddingTop((int) (24*density)));
                                    }else{
                                        page = -1;
                                    }
                                    setNoMore(true);
                                    notifyAdapter();
                                }
                            }
                        } else {
                            ToastUtils.show(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }
    
    public void likeComment(final int commentId){
        if (viewModel!=null){
            // Local state changes only after the server confirms; a refusal shows the server's
            // message.
            viewModel.likeComment(commentId, new HttpCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            updateLikeState(commentId,1);
                        } else {
                            ToastUtils.show(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }
    
    private void updateLikeState(int id,int state){
        // Nothing is updated unless the user is logged in.
        if (adapter!=null && UserManager.getInstance().isLogin()){
            try{
                // The unchecked cast only fails when the loop reads an element of another type,
                // such as the EmptyDataVo placeholder, and the catch then logs it.
                List<CommentInfoVo.DataBean> data = (List<CommentInfoVo.DataBean>) adapter.getData();
                int index = 0;
                for (CommentInfoVo.DataBean bean : data) {
                    // index counts before the match check, so the matched position is index - 1: a
                    // match on the first item gives index 1 and notifies position 0.
                    index++;
                    if (bean.getCid() == id) {
                        bean.setMe_like(state);
                        // The count is raised by one locally without a refetch, and only the first
                        // item with that cid changes.
                        bean.setLike_count(bean.getLike_count()+1);
                        adapter.notifyItemChanged(index - 1);
                        break;
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
