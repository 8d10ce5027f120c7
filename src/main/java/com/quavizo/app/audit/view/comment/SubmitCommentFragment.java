/*
 * A screen where the user writes a text comment, attaches pictures and posts both. The typed text
 * is saved as a draft on every edit, restored when the view is built, and removed only after a
 * successful post. Pictures picked in the image selector arrive as a sticky EventBus
 * ImageSelectEvent and are prepended to the ThumbnailAdapter list, which keeps a trailing
 * add-button entry. A post runs onClick, then checkLogin, then submitComment (length and per-file
 * size checks), then compressAndUpload (skipped when there are no files), then uploadComment. On
 * an OK response it clears the draft, sets result -1 and pops.
 */
package com.quavizo.app.audit.view.comment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.douqugflsy.game.R;
import com.quavizo.app.audit.presenter.ShareLifePresenter;
import com.quavizo.app.audit.view.comment.adapter.ThumbnailAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.utils.file.FileSize;
import com.quavizo.app.core.utils.file.FileUtil;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.ThumbnailBean;
import com.quavizo.app.utils.cache.DraftStore;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.utils.storage.DownloadDirManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubmitCommentFragment extends BaseFragment<ShareLifePresenter> implements View.OnClickListener {

    private ImageView backIcon;
    private TextView titleView;
    private TextView postButton;
    private EditText commentEdit;
    private RecyclerView thumbnailList;

    ThumbnailAdapter thumbnailAdapter;
    /**
     * Every draft method builds its storage key as commentKeyPrefix + draftKey. Changing either
     * string means drafts saved under the old key are no longer found.
     */
    private String commentKeyPrefix = "COMMENT_EDIT_KEY";
    private String draftKey = "temp";

    public static SubmitCommentFragment newInstance() {
        return new SubmitCommentFragment();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        initViews();
    }

    private void initViews() {
        backIcon = findView(R.id.ic_actionbar_back);
        titleView = findView(R.id.ic_actionbar_title);
        postButton=findView(R.id.tv_post_comment);
        commentEdit = findView(R.id.et_comment);
        thumbnailList = findView(R.id.recyclerView_thumbnail);
        backIcon.setOnClickListener(this::onBackClick);
        titleView.setText("");

        GradientDrawable gradientDrawable = new GradientDrawable();
        int nowColor = ResourceUtils.getColor(R.color.audit_main_color);
        gradientDrawable.setColor(nowColor);
        // The 24 is scaled by the inherited density field. The post button gets a rounded pill
        // background in the audit main color.
        float radius = density*24;
        gradientDrawable.setCornerRadius(radius);
        postButton.setBackground(gradientDrawable);

        postButton.setOnClickListener(this);

        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The draft is saved with the trimmed text before the length check. If the user
                // pastes 520 characters, all 520 are saved first. setText then cuts the text to
                // 499, which fires this watcher again, saving the 499-character text and stopping
                // because 499 is not above the limit.
                String editKey = commentEdit.getText().toString().trim();
                saveDraft(draftKey,editKey);
                if(editKey.length() > 499){
                    commentEdit.setText(editKey.substring(0,499));
                    commentEdit.setSelection(commentEdit.getText().toString().length());
                    ToastUtils.warning("亲，字数超过啦~");
                }
            }
        });
        //是否存在草稿
        String draftKey = this.loadDraft(this.draftKey);
        // The local draftKey holds the loaded text and hides the field, so the field is reached as
        // this.draftKey. The watcher is already attached, so this setText saves the same draft
        // back.
        if (!TextUtils.isEmpty(draftKey)) {
            commentEdit.setText(draftKey);
            commentEdit.setSelection(draftKey.length());
        }
        setupThumbnailList();
    }

    private void onBackClick(View v) {
        pop();
    }

    private void setupThumbnailList() {
        // Four columns per row. ThumbnailAdapter allows at most six pictures plus the add button.
        GridLayoutManager layoutManager = new GridLayoutManager(_mActivity, 4);
        thumbnailList.setLayoutManager(layoutManager);

        // The list starts with one type-1 entry, the add button. Picked pictures are inserted in
        // front of it, so it stays last.
        List<ThumbnailBean> thumbnailBeans = new ArrayList<>();
        ThumbnailBean bean = new ThumbnailBean();
        bean.setType(1);
        thumbnailBeans.add(bean);
        thumbnailAdapter = new ThumbnailAdapter(_mActivity, thumbnailBeans);
        thumbnailList.setAdapter(thumbnailAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_submit_comment;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_post_comment:
                // Nothing is sent unless checkLogin, inherited from the base class, returns true.
                if(checkLogin()){
                    submitComment();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registration is paired with unregistration in onDestroyView. Because the subscriber is
        // sticky, registering delivers the last posted ImageSelectEvent straight away.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnEvent(com.donkingliang.imageselector.event.ImageSelectEvent event) {
        List<ThumbnailBean> thumbnails = new ArrayList<>();
        for (String image :event.getImages()) {
            ThumbnailBean bean = new ThumbnailBean();
            bean.setType(0);
            bean.setImageType(0);
            bean.setLocalUrl(image);
            thumbnails.add(bean);
        }
        if(thumbnailAdapter != null ){
            thumbnailAdapter.addThumbnails(thumbnails);
            thumbnailAdapter.notifyDataSetChanged();
            thumbnailAdapter.refreshAddButton();
        }
    }


    /**
     * 提交评论
     */
    private void submitComment(){
        String commentText = commentEdit.getText().toString().trim();
        // Trimmed text must be 15 to 499 characters long. The upper limit is enforced by the
        // watcher while typing.
        if (commentText.length() < 15) {
            ToastUtils.warning("亲，点评内容不要少于15字哦~");
            return;
        }
        if(thumbnailAdapter != null){
            List<ThumbnailBean> thumbnails = thumbnailAdapter.getThumbnails();
            List<File> thumbnailFiles = new ArrayList<>();
            for(int i=0;i<thumbnails.size();i++){
                ThumbnailBean thumbnailBean = thumbnails.get(i);
                // The add button (type 1) and imageType-1 entries are skipped. Every other entry
                // is read as a local file path.
                if(thumbnailBean.getType() != 1 && thumbnailBean.getImageType() != 1){
                    File file = new File(thumbnailBean.getLocalUrl());
                    // The MB size is cast to int before the comparison, so a file is rejected only
                    // when that whole number is 4 or more. The first rejected file aborts the
                    // whole submission and shows its 1-based position.
                    int size = (int) FileUtil.getFileSize(file, FileSize.SizeUnit.MB);
                    if(size>3){
                        ToastUtils.warning(""+(i+1)+"");
                        return;
                    }
                    thumbnailFiles.add(file);
                }
            }
            compressAndUpload(commentText,thumbnailFiles);
        }
    }



    private void compressAndUpload(String commentText,List<File> thumbnailFiles){
        if(thumbnailFiles == null){
            return;
        }

        // With no pictures the upload starts directly, without showLoading.
        if(thumbnailFiles.isEmpty()){
            uploadComment(commentText,thumbnailFiles);
        }else{
            showLoading("");
            // Loading is shown before compression starts. It is hidden in onError, or by
            // uploadComment's onAfter once the compressed files have been posted.
            me.shaohui.advancedluban.Luban.compress(_mActivity, thumbnailFiles)
                    .putGear(3)
                    .setMaxSize(200)
                    .launch(new me.shaohui.advancedluban.OnMultiCompressListener() {
                        @Override
                        public void onStart() {
                            Logger.d("compress start");
                        }
                        @Override
                        public void onSuccess(List<File> files) {
                            // The compressed files, not the originals, are what get posted.
                            uploadComment(commentText,files);
                        }
                        @Override
                        public void onError(Throwable e) {
                            Logger.d("compress error");
                            e.printStackTrace();
                            hideLoading();
                            ToastUtils.error("图片压缩失败，请重试");
                        }
                    });
        }
    }



    private void uploadComment(String commentText,List<File> thumbnailFiles){
        // When viewModel is null, no request is made.
        if (viewModel != null) {
            viewModel.postComment(commentText, thumbnailFiles, new HttpCallback<BaseVo>() {
                @Override
                public void onAfter() {
                    // This hides the loading indicator that was shown before compression.
                    super.onAfter();
                    hideLoading();
                }

                @Override
                public void onSuccess(BaseVo data) {
                    // A null response does nothing. An OK state clears the draft so the next open
                    // starts empty, and reports -1 (the value of Activity.RESULT_OK) before
                    // popping. Any other state shows the server message.
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtils.success("");
                            clearDraft(draftKey);
                            setFragmentResult(-1, null);
                            pop();
                        } else {
                            ToastUtils.error(data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * 保存草稿
     *
     * @param value 草稿内容
     */
    private void saveDraft(String draftKey, String value) {
        // The draft store lives in the directory that DownloadDirManager returns for this
        // activity.
        DraftStore.get(DownloadDirManager.getInstance().getDir(_mActivity)).put(commentKeyPrefix + draftKey, value);
    }

    /**
     * 移除草稿
     */
    private void clearDraft(String draftKey) {
        DraftStore.get(DownloadDirManager.getInstance().getDir(_mActivity)).remove(commentKeyPrefix + draftKey);
    }

    /**
     * 加载草稿箱
     */
    private String loadDraft(String draftKey) {
        try {
            // Returns null when reading throws. The caller treats null and empty the same way, so
            // the edit box stays blank.
            return DraftStore.get(DownloadDirManager.getInstance().getDir(_mActivity)).getAsString(commentKeyPrefix + draftKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public Object getEventKey() {
        return null;
    }
}
