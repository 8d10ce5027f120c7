/*
 * Shows one comment and its replies in a list, with a fixed bottom bar for writing a reply and a
 * bottom dialog for typing it. newInstance stores the type and comment id in the arguments;
 * initView reads them, sets up the bar and starts a refresh. loadComments fetches the detail
 * through viewModel.getCommentDetail, rebuilds the list with the comment first and its replies
 * after it, and resets the page counter. Loading more asks getReplyList for the next page until a
 * short or empty page sets the counter to -1. replyId is empty for a reply to the comment itself
 * or a reply's rid, and a successful replyComment call starts a new refresh.
 */
package com.quavizo.app.audit.view.comment;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.quavizo.app.audit.view.comment.binder.CommentItemBinder;
import com.quavizo.app.audit.view.comment.binder.ReplyItemBinder;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.ui.dialog.BottomPopupDialog;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.glide.ImageLoader;

public class CommentDetailFragment extends BaseRecyclerFragment<CommentRepository> implements
        View.OnClickListener {
    /**
     * The comment id from the arguments; it is sent with every detail, reply-list and reply
     * request.
     */
    private String cid;

    /**
     * 评论类型
     * 0-游戏评论
     * 1-社区评论
     */
    private int commentType = 0;

    private FrameLayout contentLayout;
    private LinearLayout contentView;
    private ImageView praiseView;
    private FrameLayout writeCommentView;
    private TextView commentCountView;
    private FrameLayout commentView;


    private BottomPopupDialog commentDialog;
    private EditText commentEditText;
    private TextView releaseView;

    /**
     * Target of the next reply: an empty string when replying to the comment itself, or the rid of
     * the reply chosen in onReplyClick.
     */
    private String replyId;

    /**
     * The header added for comment type 1, kept so that a later load can remove it before adding a
     * new one.
     */
    private View userHeaderView;

    public static CommentDetailFragment newInstance(String cid) {
        // The one-argument form sets the type to 0.
        return newInstance(0, cid);
    }

    public static CommentDetailFragment newInstance(int type, String cid) {
        CommentDetailFragment fragment = new CommentDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("cid", cid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Binds each data class to its binder: the comment itself, each reply and the empty
        // placeholder. The fragment is attached as an adapter extra under R.id.tag_fragment.
        return new ItemAdapter.Builder<>()
                .register(AuditCommentVo.class, new CommentItemBinder(_mActivity))
                .register(AuditReplyInfoVo.class, new ReplyItemBinder(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, this);
    }

    @Override
    protected boolean hasStatusBar() {
        // Only type 1 returns false; type 0 and every other value keep the status bar.
        if (commentType == 0) {
            return true;
        }
        if (commentType == 1) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Arguments are read before super.initView, so commentType and cid already hold the passed
        // values during the base setup. Without arguments the type stays 0 and cid stays null.
        if (getArguments() != null) {
            commentType = getArguments().getInt("type", commentType);
            cid = getArguments().getString("cid");
        }

        super.initView(savedInstanceState);

        initViews2();

        // The title first shows the raw cid; for type 0 a successful load replaces it with the
        // game name.
        setTitle(cid);
        startRefresh();
    }

    /**
     * Next reply page to load: 1 after a refresh, raised by each load-more, and -1 once the last
     * page has been seen.
     */
    int page = 1;
    /**
     * Page size for reply requests; it is also the threshold for a short page.
     */
    int pageSize7 = 10;

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadComments();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // a negative page means there is nothing more to load
        if (this.page < 0) {
            return;
        }
        loadMoreReplies();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        loadComments();
    }

    private void initViews2() {

        contentLayout = findView(R.id.fl_content_layout);
        contentView = findView(R.id.content_layout);
        contentView.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.color_f4f4f4));

        // The bottom bar is inflated without a parent and added to contentLayout further down with
        // explicit layout params.
        View itemView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_comment_detail_write, null);
        commentCountView = itemView.findViewById(R.id.tv_comment_count);
        praiseView = itemView.findViewById(R.id.iv_action_comment_prize);
        writeCommentView = itemView.findViewById(R.id.fl_write_comment);
        commentView = itemView.findViewById(R.id.fl_comment);

        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setColor(ContextCompat.getColor(_mActivity, R.color.color_ff4f4f));
        // density scales dp to pixels, giving the red count badge a 6dp corner radius. The badge
        // stays hidden until a load reports replies.
        gd.setCornerRadius(density * 6f);
        commentCountView.setBackground(gd);
        commentCountView.setVisibility(View.GONE);

        // The bar is 48dp tall, and the list container gets the same bottom margin so the bar
        // doesn't cover the last rows. E.g. at density 3 both come to 144 px.
        int bottomHeight = (int) (48 * density);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams1.setMargins(0, 0, 0, bottomHeight);
        contentView.setLayoutParams(layoutParams1);

        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight);
        // Gravity BOTTOM pins the bar to the bottom of the FrameLayout, in the space left by
        // contentView's margin.
        layoutParams2.gravity = Gravity.BOTTOM;

        contentLayout.addView(itemView, layoutParams2);

        // Only the write area and the praise icon get this fragment as click listener here; the
        // release button is wired when the dialog is first built.
        writeCommentView.setOnClickListener(this);
        praiseView.setOnClickListener(this);
    }

    private void addUserHeader(String user_icon, String user_nickname) {
        View headView = LayoutInflater.from(_mActivity).inflate(R.layout.audit_user_comment_list_title, null);
        ImageView back = headView.findViewById(R.id.iv_back);
        TextView tv_title = headView.findViewById(com.library.R.id.tv_title);
        ImageView profile_image = headView.findViewById(R.id.profile_image);
        TextView tv_user_nickname = headView.findViewById(R.id.tv_user_nickname);

        adjustStatusBarHeight(headView);

        back.setOnClickListener(v -> this.onBackClick(v));

        ImageLoader.loadCircleImage(_mActivity, user_icon, profile_image, R.mipmap.ic_user_login, 3, com.allen.library.R.color.white);
        tv_user_nickname.setText(user_nickname);
        headView.setBackgroundColor(ContextCompat.getColor(_mActivity, com.allen.library.R.color.white));
        // Any earlier header is removed first, so reloading a type-1 comment replaces the header
        // rather than stacking another one.
        if (userHeaderView != null) {
            fixedTopLayout.removeView(userHeaderView);
        }
        userHeaderView = headView;
        fixedTopLayout.addView(headView);
    }

    private void onBackClick(View v) {
        pop();
    }

    /**
     * 下拉刷新,获取评论与回复
     */
    private void loadComments() {
        if (viewModel != null) {
            // The counter is reset before the request, so the first load-more after it asks for
            // page 2.
            this.page = 1;
            viewModel.getCommentDetail(cid, new HttpCallback<AuditCommentInfoVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    stopLoading();
                }

                @Override
                public void onSuccess(AuditCommentInfoVo data) {
                    showSuccess();
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {

                                // Type 0 shows the game name as the title. Type 1 hides the title
                                // bar and, if community_info is present, shows the author's icon
                                // and nickname in a header instead.
                                if (commentType == 0) {
                                    setTitle(data.getData().getGamename());
                                } else if (commentType == 1) {
                                    setTitleBarVisibility(View.GONE);
                                    if (data.getData().getCommunity_info() != null) {
                                        addUserHeader(data.getData().getCommunity_info().getUser_icon(),
                                                data.getData().getCommunity_info().getUser_nickname());
                                    }
                                }

                                // A zero or negative reply count hides the badge.
                                if (data.getData().getReply_count() > 0) {
                                    commentCountView.setText(String.valueOf(data.getData().getReply_count()));
                                    commentCountView.setVisibility(View.VISIBLE);
                                } else {
                                    commentCountView.setVisibility(View.GONE);
                                }

                                // When me_like is 1, the praise icon shows the selected image and
                                // is disabled so it can't be pressed again. Any other value
                                // restores the normal image and enables it.
                                if (data.getData().getMe_like() == 1) {
                                    praiseView.setImageResource(R.mipmap.ic_comment_praise_select);
                                    praiseView.setEnabled(false);
                                } else {
                                    praiseView.setImageResource(R.mipmap.ic_comment_praise);
                                    praiseView.setEnabled(true);
                                }

                                // The list is cleared before the comment is added, so a reload
                                // replaces the old rows instead of appending; the comment item
                                // carries commentType for its binder.
                                clearAndNotify();
                                data.getData().setComment_layout_type(commentType);
                                addItem(data.getData());
                                // A null reply list shows the empty placeholder and marks that
                                // there is no more data. An empty but non-null list adds nothing
                                // and leaves load-more enabled.
                                if (data.getData().getReply_list() != null) {
                                    addItems(data.getData().getReply_list());
                                } else {
                                    addItemAndNotify(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                    setNoMore(true);
                                }
                                notifyAdapter();
                            }
                        } else {
                            ToastUtils.showError(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }


    @Override
    public int getPageSize() {
        return pageSize7;
    }

    /**
     * 上滑加载,获取回复列表
     */
    private void loadMoreReplies() {
        if (viewModel != null) {
            // page is incremented before the request and is rolled back if the request fails.
            this.page++;
            viewModel.getReplyList(cid, page, pageSize7, new HttpCallback<AuditReplyListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    stopLoading();
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    // The rollback stops at 1. E.g. a failed request for page 3 sets page back to
                    // 2, so the next load-more asks for page 3 again.
                    if (page > 1) {
                        page--;
                    }
                }

                @Override
                public void onSuccess(AuditReplyListVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                addItems(data.getData());
                                // A page shorter than getPageSize marks the end. E.g. 7 replies
                                // with size 10 set page to -1, so onLoadMore returns early until
                                // the next refresh.
                                if (data.getData().size() < getPageSize()) {
                                    page = -1;
                                }
                            } else {
                                // A null list ends paging and also calls setNoMore, while the
                                // short-page case above only sets the counter.
                                page = -1;
                                setNoMore(true);
                            }
                            notifyAdapter();
                        } else {
                            ToastUtils.showError(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_write_comment:

                if (checkLogin()) {
                    // An empty replyId addresses the comment itself rather than one of its
                    // replies.
                    replyId = "";
                    showCommentDialog("向Ta请教");
                }

                break;
            case R.id.iv_action_comment_prize:
                break;
            case R.id.tv_comment_release:
                if (checkLogin()) {
                    String comment = commentEditText.getText().toString().trim();
                    // The text is trimmed first, so whitespace alone counts as empty.
                    if (TextUtils.isEmpty(comment)) {
                        ToastUtils.showWarning(_mActivity, "请输入内容");
                        return;
                    }
                    if (comment.length() > 150) {
                        ToastUtils.showWarning(_mActivity, "亲，字数超过了~");
                        return;
                    }
                    submitReply(comment);
                    return;
                } else {
                    // When checkLogin fails, an open dialog is closed.
                    if (commentDialog != null && commentDialog.isShowing()) {
                        commentDialog.dismiss();
                    }
                }
                break;
        }
    }

    /**
     * 提交评论回复
     */
    private void submitReply(String comment) {
        if (viewModel != null) {
            viewModel.replyComment(this.cid, replyId, comment, new HttpCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtils.showSuccess(_mActivity, "回复成功");
                            // startRefresh reloads the comment and its replies after a successful reply.
                            startRefresh();
                            // The dialog is closed only on success, so after a failed reply it
                            // stays open with the typed text.
                            if (commentDialog != null && commentDialog.isShowing()) {
                                commentDialog.dismiss();
                            }
                        } else {
                            ToastUtils.showError(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 点击回复弹窗
     */
    public void onReplyClick(AuditReplyInfoVo replyInfoVo) {
        if (checkLogin()) {
            // Nothing happens without community_info, because the hint needs the nickname of the
            // reply's author.
            if (replyInfoVo == null || replyInfoVo.getCommunity_info() == null) {
                return;
            }
            // The chosen reply's rid becomes the target of the next submitReply.
            replyId = replyInfoVo.getRid();
            showCommentDialog("回复：" + replyInfoVo.getCommunity_info().getUser_nickname());
        }
    }

    /**
     * 评论弹窗
     */
    private void showCommentDialog(String hintText) {
        // The dialog and its views are built once and reused; later calls only change the hint and
        // show it again.
        if (commentDialog == null) {
            View view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_edit_comment, null);
            commentDialog = new BottomPopupDialog(_mActivity, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            commentEditText = view.findViewById(R.id.et_comment);
            releaseView = view.findViewById(R.id.tv_comment_release);

            commentEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                }


                @Override
                public void afterTextChanged(Editable editable) {
                    // The trimmed text is checked, and above 149 characters it is cut to its first
                    // 149 with the cursor moved to the end. setText fires this method again, which
                    // then finds 149 characters and stops.
                    String comment = commentEditText.getText().toString().trim();
                    if (comment.length() > 149) {
                        commentEditText.setText(comment.substring(0, 149));
                        commentEditText.setSelection(commentEditText.getText().toString().length());
                        ToastUtils.showWarning(_mActivity, "亲，字数超过啦~");
                    }

                    // Release is enabled only while the trimmed text is non-empty, with a matching
                    // text colour.
                    if (comment.length() == 0) {
                        releaseView.setEnabled(false);
                        releaseView.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_b7b7b7));
                    } else {
                        releaseView.setEnabled(true);
                        releaseView.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_007aff));
                    }
                }
            });

            // Release clicks go to onClick under the tv_comment_release case.
            releaseView.setOnClickListener(this);
            commentDialog.setOnDismissListener(dialogInterface -> {
                this.onDialogDismiss(dialogInterface);
            });

            GradientDrawable gd = new GradientDrawable();//创建drawable
            gd.setColor(ContextCompat.getColor(_mActivity, R.color.color_f4f5f6));
            gd.setCornerRadius(density * 18f);
            gd.setStroke((int) (density * 1), ContextCompat.getColor(_mActivity, R.color.color_efefef));

            commentEditText.setBackground(gd);
        }

        commentEditText.setHint(hintText);
        showSoftInput(commentEditText);
        commentDialog.show();
    }

    private void onDialogDismiss(DialogInterface dialogInterface) {
        // Clearing on dismiss makes the next opening start with an empty field, whichever target
        // it is for.
        commentEditText.getText().clear();
        hideSoftInput();
    }

    @Override
    public Object getEventKey() {
        return null;
    }
}
