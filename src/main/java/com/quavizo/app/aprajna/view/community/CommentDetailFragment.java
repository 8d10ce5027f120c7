/*
 * Shows one comment followed by its replies in a paged recycler list, and lets the user post a
 * reply to the comment or to a single reply. The comment id comes in as the "cid" argument.
 * initView adds a bottom reply button and starts a refresh. A refresh or lazy load runs
 * loadComments, which resets paging and replaces the list with the comment and its first replies.
 * Load-more runs loadMoreComments, which appends further pages until pageIndex is set to -1.
 * replyTargetId is shared state: the reply button clears it, onReplyTo sets it, and postReply
 * sends it.
 */
package com.quavizo.app.aprajna.view.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.repository.comment.CommentRepository;
import com.quavizo.app.audit.data.model.comment.AuditCommentInfoVo;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfoVo;
import com.quavizo.app.audit.data.model.comment.AuditReplyListVo;
import com.quavizo.app.aprajna.view.community.reply.AuditCommentBinder;
import com.quavizo.app.aprajna.view.reply.AuditReplyAdapter;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;

public class CommentDetailFragment extends BaseRecyclerFragment<CommentRepository> {

    private String commentId;
    /**
     * An empty string targets the comment itself. onReplyTo fills in a reply's rid, and postReply
     * sends whichever value is current.
     */
    private String replyTargetId;
    private InputDialog inputDialog;
    /**
     * Set to 1 by each first load and increased by each load-more. It becomes -1 once a page comes
     * back short or with null data, and from then on onLoadMore returns early.
     */
    int pageIndex = 1;
    /**
     * Also returned by getPageSize, so it is the threshold that marks a short, final page.
     */
    int pageSize2 = 10;

    public static CommentDetailFragment newInstance(String commentId) {
        CommentDetailFragment fragment = new CommentDetailFragment();

        Bundle bundle = new Bundle();
        // initView reads the id back under the same "cid" key.
        bundle.putString("cid", commentId);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Binds the comment header, each reply and the empty placeholder to their own binders, and
        // attaches this fragment to the adapter under the R.id.tag_fragment key.
        return new ItemAdapter.Builder<>()
                .register(AuditCommentVo.class, new AuditCommentBinder(_mActivity))
                .register(AuditReplyInfoVo.class, new AuditReplyAdapter(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .build().putExtra(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        inputDialog = new InputDialog(_mActivity);
        // commentId is read before super.initView and before setTitle and startRefresh, because
        // those steps use it.
        if (getArguments() != null) {
            this.commentId = getArguments().getString("cid");
        }
        super.initView(savedInstanceState);

        setupLayout();
        // The title shows the raw id until loadComments replaces it with the game name.
        setTitle(commentId);
        startRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadComments();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // -1 marks that the last page has already arrived.
        if (pageIndex < 0)
            return;

        loadMoreComments();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        loadComments();
    }

    private void setupLayout() {
        FrameLayout fl_content_layout = findView(R.id.fl_content_layout);
        LinearLayout content_layout = findView(R.id.content_layout);
        content_layout.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.color_f4f4f4));

        // Inflated without a parent. Its size and position come from the params given to addView
        // below.
        View rootView = LayoutInflater.from(_mActivity).inflate(R.layout.aop_btn, null);
        TextView action = (TextView) rootView.findViewById(R.id.action);

        // Converts 88 density-independent units to pixels. At a density of 2 this gives 176 px.
        int height = (int) (88 * density);

        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The bottom margin equals the bar height, so the list ends above the bottom-aligned reply
        // bar and is not covered by it.
        contentLayoutParams.setMargins(0, 0, 0, height);


        content_layout.setLayoutParams(contentLayoutParams);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.BOTTOM;


        fl_content_layout.addView(rootView, params);

        action.setOnClickListener(v -> this.onReplyClick(v));
    }


    private void onReplyClick(View v) {
        if (isAlive()) {
            // Cleared so that a reply chosen earlier through onReplyTo does not become the target
            // of a reply to the comment.
            replyTargetId = "";
            // The text the user enters in the dialog is passed to submitReply.
            inputDialog.show(0, s -> submitReply(s));
        }
    }


    @Override
    public int getPageSize() {
        return pageSize2;
    }

    /**
     * 获取评论
     */
    private void loadComments() {
        if (repository != null) {
            // Reset before the request, so the next load-more asks for page 2.
            pageIndex = 1;
            repository.getCommentDetail(commentId, new HttpCallback<AuditCommentInfoVo>() {
                @Override
                public void onStart() {
                    super.onStart();
                    stopLoading();
                }

                @Override
                public void onSuccess(AuditCommentInfoVo vo) {
                    hideLoading();

                    if (vo != null) {
                        if (vo.isStateOK()) {
                            if (vo.getData() != null) {

                                setTitle(vo.getData().getGamename());
                                // Clearing before adding makes a refresh replace the list instead
                                // of appending to it.
                                clearAndNotify();

                                // The comment itself becomes the first row, and its replies follow
                                // it.
                                addItem(vo.getData());
                                if (vo.getData().getReply_list() != null) {
                                    addItems(vo.getData().getReply_list());
                                } else {
                                    // A null reply list shows the empty placeholder and stops
                                    // load-more. An empty but non-null list is added as it is.
                                    addItemAndNotify(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                    setNoMore(true);
                                }

                                notifyAdapter();

                            }
                        } else {
                            ToastUtils.showError(vo.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 获取更多回复
     */
    private void loadMoreComments() {
        if (repository != null) {
            // Increased before the request. onFailure steps it back, so the next load-more asks
            // for the same page again.
            pageIndex++;
            repository.getReplyList(commentId, pageIndex, pageSize2, new HttpCallback<AuditReplyListVo>() {
                @Override
                public void onStart() {
                    super.onStart();
                    stopLoading();
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    // The guard keeps pageIndex from going below 1 on a failure.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                }

                @Override
                public void onSuccess(AuditReplyListVo vo) {
                    if (vo != null) {
                        if (vo.isStateOK()) {
                            if (vo.getData() != null) {
                                addItems(vo.getData());

                                // With a page size of 10, a page of 7 replies sets pageIndex to
                                // -1, so later load-more calls return early.
                                if (vo.getData().size() < getPageSize()) {
                                    pageIndex = -1;
                                }
                            } else {
                                pageIndex = -1;
                                setNoMore(true);
                            }

                            notifyAdapter();
                        } else {
                            ToastUtils.showError(vo.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Checks the text length before sending. Empty text or more than 150 characters shows a
     * warning and sends nothing.
     */
    private void submitReply(String replyMessage) {
        if (isAlive()) {
            if (TextUtils.isEmpty(replyMessage)) {
                ToastUtils.showWarning("请输入内容");
                return;
            }

            // Exactly 150 characters is still accepted.
            if (replyMessage.length() > 150) {
                ToastUtils.showWarning("亲，字数超过了~");
                return;
            }

            ToastUtils.showInfo("您回复的内容为：" + replyMessage);
            postReply(replyMessage);
        }
    }

    private void postReply(String replyMessage) {
        if (repository != null) {
            // The reply goes to the reply in replyTargetId, or to the comment itself when
            // replyTargetId is empty.
            repository.replyComment(commentId, replyTargetId, replyMessage, new HttpCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo vo) {
                    if (vo != null) {
                        if (vo.isStateOK()) {
                            ToastUtils.showSuccess("回复成功");
                            // After a successful reply the list is reloaded through a pull refresh.
                            startRefresh();
                        } else {
                            ToastUtils.showError(vo.getMsg());
                        }
                    }
                }
            });
        }
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    /**
     * Sets the target to the given reply's rid, then opens the input dialog with a prefix built
     * from that reply's user nickname. A null vo does nothing.
     */
    public void onReplyTo(AuditReplyInfoVo vo) {
        if (isAlive()) {
            if (vo == null) return;

            this.replyTargetId = vo.getRid();
            inputDialog.show(0,
                    "回复：" + vo.getCommunity_info().getUser_nickname()
                    , s -> submitReply(s));
        }
    }
}
