/*
 * Shows one comment followed by its replies in a paged list, with a fixed bottom bar for writing a
 * reply. initView reads the comment id, builds the bar and starts a refresh. Refresh and retry
 * both run loadDetail, which rebuilds the list from the comment and then either its embedded
 * replies or the first fetched reply page. Load-more continues through loadReplies, and the two
 * methods share the replyPage counter, where -1 marks the end of the replies. The write area opens
 * a reused bottom dialog whose release button posts the text and refreshes the whole screen on
 * success.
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
import com.quavizo.app.audit.data.model.comment.AuditComment;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfo;
import com.quavizo.app.audit.data.model.comment.AuditReplyList;
import com.quavizo.app.audit.repository.CommentRepository;
import com.quavizo.app.audit.repository.model.CommentDetailModel;
import com.quavizo.app.audit.view.comment.holder.AuditCommentItemHolder;
import com.quavizo.app.audit.view.comment.holder.AuditReplyItemHolder;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.ui.dialog.BottomPopupDialog;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.utils.resource.ResourceUtils;

public class CommentDetailFragment2 extends BaseRecyclerFragment<CommentDetailModel> implements View.OnClickListener {

    /**
     * Read from the "cid" argument and sent with every detail, reply-list and reply-post request.
     */
    private String commentId;
    private FrameLayout contentFrame, writeCommentView, commentLayout;
    private LinearLayout contentLayout2;
    private TextView replyCountView, releaseButton;
    private ImageView praiseView;
    private BottomPopupDialog replyDialog;
    private EditText commentInput;

    /**
     * Reset to an empty string each time the write area opens the dialog, then passed to
     * replyComment with the text.
     */
    private String replyToId;

    /**
     * Number of the last reply page loaded: 0 before any, -1 once no more pages exist. loadDetail
     * resets it, and loadReplies increments it before each request, so the first request asks for
     * page 1.
     */
    int replyPage = 0;

    /**
     * Used both as the request size and in getPageSize, so a page shorter than 10 items ends the
     * paging.
     */
    int pageSize8 = 10;

    /**
     * Stores the id under "cid", the same key initView reads back.
     */
    public static CommentDetailFragment2 newInstance(final String commendId) {
        CommentDetailFragment2 fragment = new CommentDetailFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("cid", commendId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Rows are the AuditComment first, then AuditReplyInfo rows or an EmptyDataVo placeholder.
        // The extra tag gives the holders a reference to this fragment.
        return new ItemAdapter.Builder<>()
                .register(AuditComment.class, new AuditCommentItemHolder(_mActivity))
                .register(AuditReplyInfo.class, new AuditReplyItemHolder(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, this);
    }


    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // The id must be set before startRefresh, because the refresh request sends it.
        if (getArguments() != null) {
            commentId = getArguments().getString("cid");
        }
        super.initView(savedInstanceState);
        initViews3();
        initTitleBar("动态详情");
        startRefresh();
    }


    @Override
    public Object getEventKey() {
        return null;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadDetail();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // -1 is set by loadReplies after a short or empty page, so no further request is made.
        if (replyPage < 0) {
            return;
        }
        loadReplies();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        loadDetail();
    }

    private void initViews3() {
        contentFrame = findView(R.id.fl_content_layout);
        contentLayout2 = findView(R.id.content_layout);
        contentLayout2.setBackgroundColor(ContextCompat.getColor(_mActivity, R.color.color_f4f4f4));

        // Inflated without a parent; its size and position come from the params used when it is
        // added to contentFrame.
        View bottomView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_comment_detail_write, null);

        replyCountView = (TextView) bottomView.findViewById(R.id.tv_comment_count);
        praiseView = (ImageView) bottomView.findViewById(R.id.iv_action_comment_prize);
        writeCommentView = (FrameLayout) bottomView.findViewById(R.id.fl_write_comment);
        commentLayout = (FrameLayout) bottomView.findViewById(R.id.fl_comment);

        GradientDrawable countDraw = new GradientDrawable();
        countDraw.setColor(ContextCompat.getColor(_mActivity, R.color.color_ff4f4f));
        countDraw.setCornerRadius(6 * density);
        replyCountView.setBackground(countDraw);

        // Stays hidden until a loaded detail reports a positive reply count.
        replyCountView.setVisibility(View.GONE);

        //设置底部写评论部分的高度
        int bottomHeight = (int) (48 * density);

        // The list gets a bottom margin equal to the bar height so the bar never covers the last
        // rows; at density 3 both are 144 px.
        FrameLayout.LayoutParams contentLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLp.setMargins(0, 0, 0, bottomHeight);
        contentLayout2.setLayoutParams(contentLp);

        FrameLayout.LayoutParams bottomLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomHeight);
        bottomLp.gravity = Gravity.BOTTOM;

        contentFrame.addView(bottomView, bottomLp);

        writeCommentView.setOnClickListener(this);
        praiseView.setOnClickListener(this);
    }

    private void loadDetail() {
        // Reset before the request so a refresh pages from the start; it ends at 1 either from
        // embedded replies or from loadReplies' increment.
        replyPage = 0;
        new CommentRepository().getCommentDetail(commentId, new CommentRepository.DetailCallback() {
            @Override
            public void onSuccess(AuditComment detail) {

                if (detail.getReply_count() > 0) {
                    replyCountView.setText(String.valueOf(detail.getReply_count()));
                    replyCountView.setVisibility(View.VISIBLE);
                } else {
                    replyCountView.setVisibility(View.GONE);
                }

                // A value of 1 shows the selected icon and disables the view so it cannot be
                // tapped again; any other value re-enables it.
                if (detail.getMe_like() == 1) {
                    praiseView.setImageResource(R.mipmap.ic_comment_praise_select);
                    praiseView.setEnabled(false);
                } else {
                    praiseView.setImageResource(R.mipmap.ic_comment_praise);
                    praiseView.setEnabled(true);
                }

                // Cleared first so repeated refreshes do not duplicate rows; the comment is always
                // the first item.
                clearAndNotify();
                addItem(detail);

                // Embedded replies count as page 1 whatever their size, so the end is only
                // detected by a later load-more.
                if (detail.getReply_list() != null) {
                    addItems(detail.getReply_list());
                    replyPage = 1;
                } else {
                    loadReplies();
                }
                notifyAdapter();

                stopLoading();

            }

            @Override
            public void onFailure(String error) {
                // The list keeps whatever rows it already had.
                ToastUtils.showError(error);
                stopLoading();
            }

            @Override
            public void onFinish() {}

        });
    }

    @Override
    public int getPageSize() {
        return pageSize8;
    }

    /**
     * With no viewModel nothing is requested and the counter is not advanced.
     */
    private void loadReplies() {
        if (viewModel != null) {
            // Advanced before the request and lowered again on failure, so a retry asks for the
            // same page; e.g. 2 becomes 3, the request fails, and it goes back to 2.
            replyPage++;
            viewModel.getReplyList(commentId, replyPage, pageSize8, new HttpCallback<AuditReplyList>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    stopLoading();
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    if (replyPage > 0) {
                        replyPage--;
                    }
                }

                @Override
                public void onSuccess(AuditReplyList resultVo) {
                    if (resultVo != null) {
                        if (resultVo.isStateOK()) {
                            if (resultVo.getData() != null) {
                                addItems(resultVo.getData());
                                // A short page is the last one; e.g. 4 items with page size 10
                                // sets replyPage to -1.
                                if (resultVo.getData().size() < getPageSize()) {
                                    replyPage = -1;
                                }
                            } else {
                                // The placeholder is added only when the very first reply page has
                                // no data; a null data list on a later page just ends paging.
                                if (replyPage == 1) {
                                    EmptyDataVo emptyDataVo = new EmptyDataVo(R.mipmap.audit_no_data);
                                    addItemAndNotify(emptyDataVo);
                                }
                                replyPage = -1;
                                setNoMore(true);
                            }
                            notifyAdapter();
                        } else {
                            ToastUtils.showError(resultVo.getMsg());
                        }
                    }
                    // Runs for every success callback, including a null or non-OK response.
                    showSuccess();
                }

            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_write_comment:
                // After the login check, the reply target is cleared before the dialog opens.
                if (checkLogin()) {
                    replyToId = "";
                    showReplyDialog("向Ta请教");
                }
                break;
            case R.id.iv_action_comment_prize:
                break;
            // The trimmed text must be 1 to 150 characters; if the user is not logged in, an open
            // dialog is closed instead.
            case R.id.tv_comment_release:
                if (checkLogin()) {
                    String s = commentInput.getText().toString().trim();
                    if (TextUtils.isEmpty(s)) {
                        ToastUtils.showWarning("请输入内容");
                        return;
                    } else if (s.length() > 150) {
                        ToastUtils.showWarning("亲，字数超过了~");
                        return;
                    }
                    ToastUtils.showInfo("您回复的内容为：" + s);
                    postReply(s);
                } else {
                    if (replyDialog != null && replyDialog.isShowing()) {
                        replyDialog.dismiss();
                    }
                }
                break;
        }
    }

    private void postReply(String s) {
        if (viewModel != null) {
            // On success the screen reloads from the detail, and dismissing the dialog clears its
            // input; on an error state the dialog stays open with the text kept.
            viewModel.replyComment(commentId, replyToId, s, new HttpCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo resultVo) {
                    if (resultVo != null) {
                        if (resultVo.isStateOK()) {
                            ToastUtils.showSuccess("回复成功");
                            startRefresh();

                            if (replyDialog != null && replyDialog.isShowing()) {
                                replyDialog.dismiss();
                            }
                        } else {
                            ToastUtils.showError(resultVo.getMsg());
                        }
                    }
                }
            });
        }
    }

    private void showReplyDialog(String hintStr) {
        // Built once and reused, so later calls only change the hint and show it again.
        if (replyDialog == null) {
            View view = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_edit_comment, null);
            replyDialog = new BottomPopupDialog(_mActivity, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            commentInput = (EditText) view.findViewById(R.id.et_comment);
            releaseButton = (TextView) view.findViewById(R.id.tv_comment_release);

            commentInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void afterTextChanged(Editable s) {
                    // Text over 149 trimmed characters is cut to 149 with the cursor moved to the
                    // end; e.g. 160 pasted characters keep 149. The setText call fires this
                    // watcher again, but 149 no longer exceeds the limit, so it does not loop.
                    String str = commentInput.getText().toString().trim();
                    if (str.length() > 149) {
                        commentInput.setText(str.substring(0, 149));
                        commentInput.setSelection(commentInput.getText().toString().length());
                        ToastUtils.showWarning("亲，字数超过啦~");
                    }
                    // The release button is enabled only while the trimmed text is non-empty.
                    if (str.length() == 0) {
                        releaseButton.setEnabled(false);
                        releaseButton.setTextColor(ResourceUtils.getColor(R.color.color_b7b7b7));
                    } else {
                        releaseButton.setEnabled(true);
                        releaseButton.setTextColor(ResourceUtils.getColor(R.color.color_007aff));
                    }
                }
            });

            releaseButton.setOnClickListener(this);
            replyDialog.setOnDismissListener(this::onDialogDismiss);

            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(ResourceUtils.getColor(R.color.color_f4f5f6));
            drawable.setCornerRadius(18 * density);
            drawable.setStroke((int) (1 * density), ResourceUtils.getColor(R.color.color_efefef));

            commentInput.setBackground(drawable);
        }
        commentInput.setHint(hintStr);
        showSoftInput(commentInput);
        replyDialog.show();

    }

    /**
     * Clearing the text fires the watcher, which disables the release button for the next opening.
     */
    private void onDialogDismiss(DialogInterface dialog) {
        commentInput.getText().clear();
        hideSoftInput();
    }

    /**
     * Always reports load-more as on; onLoadMore itself stops requesting once replyPage is -1.
     */
    protected boolean isLoadMoreEnabled() {
        return true;
    }
}
