/*
 * Builds a text post with optional images and sends it through the view model. The submit button
 * is restyled and enabled as the trimmed text turns non-empty. Picked images arrive as a sticky
 * EventBus ImageSelectEvent and are appended to a four-column thumbnail grid, which starts with an
 * add-picture placeholder. A submit checks, in order, the login state, a stored mobile number, a
 * 15-character minimum and a 3 MB limit per image. The images are then compressed with Luban and
 * uploaded. On success the fragment returns RESULT_OK and pops itself. EventBus registration
 * follows the view's lifetime.
 */
package com.quavizo.app.audit2.view.fragment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.event.ImageSelectEvent;
import com.douqugflsy.game.R;
import com.orhanobut.logger.Logger;
import com.quavizo.app.audit.presenter.ShareLifePresenter;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.audit.view.comment.adapter.ThumbnailAdapter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.ThumbnailBean;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.utils.file.FileSize;
import com.quavizo.app.core.utils.file.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnMultiCompressListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShareLifeFragment extends BaseFragment<ShareLifePresenter> {

    private TextView cancelButton;
    private TextView submitButton;

    private AppCompatEditText contentEdit;
    private RecyclerView thumbnailList;

    /**
     * Holds both the placeholder and the picked images. It is null until setupThumbnails runs, so
     * OnEvent and submitComment check for that first.
     */
    ThumbnailAdapter shareAdapter;

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.audit_fragment_share_life;
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // No initial request is made, so the content state is shown at once.
        showSuccess();

        initViews();
    }

    private void initViews() {
        cancelButton = findView(R.id.tv_cancel);
        submitButton = findView(R.id.tv_submit);
        contentEdit = findView(R.id.et_share_copy);
        thumbnailList = findView(R.id.recyclerView_thumbnail);

        cancelButton.setOnClickListener(this::onCancelClick);

        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The text is read from the field and trimmed, so input made only of spaces keeps
                // the button disabled.
                String content = contentEdit.getText().toString().trim();
                updateSubmitState(content.length() > 0);
            }
        });

        submitButton.setOnClickListener(this::onSubmitClick);

        // The button starts disabled until the watcher sees non-blank text.
        updateSubmitState(false);

        setupThumbnails();
    }

    private void onCancelClick(View view) {
        pop();
    }

    private void onSubmitClick(View view) {
        // Submission stops here when checkLogin returns false.
        if (!checkLogin()) {
            return;
        }

        // A user with no mobile number on record is stopped with a warning before any length or
        // image checks.
        if (TextUtils.isEmpty(AuditUserManager.getInstance().getUserInfo().getMobile())) {
            ToastUtils.showWarning(_mActivity, "");
            return;
        }

        submitComment();
    }

    private void updateSubmitState(boolean enable) {
        // A new background is built on each call, so the enabled and disabled styles never share
        // state.
        GradientDrawable drawable = new GradientDrawable();
        // Multiplying by density makes the radius 30 dp on any screen.
        drawable.setCornerRadius(30 * density);
        // When enabled, the background is a left-to-right gradient between two colors. When
        // disabled, it is a single solid color.
        if (enable) {
            drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            drawable.setColors(new int[]{
                    androidx.core.content.ContextCompat.getColor(_mActivity, R.color.color_ff9900),
                    androidx.core.content.ContextCompat.getColor(_mActivity, R.color.color_ff4e00)});
        } else {
            drawable.setColor(androidx.core.content.ContextCompat.getColor(_mActivity, R.color.color_d6d6d6));
        }
        submitButton.setBackground(drawable);
        submitButton.setEnabled(enable);
    }

    private void setupThumbnails() {
        GridLayoutManager layoutManager = new GridLayoutManager(_mActivity, 4);
        thumbnailList.setLayoutManager(layoutManager);

        List<ThumbnailBean> thumbnails = new ArrayList<>();

        // "add picture" placeholder entry
        ThumbnailBean addInfo = new ThumbnailBean();
        // Type 1 marks the placeholder, and submitComment skips type 1 entries when collecting
        // files.
        addInfo.setType(1);
        addInfo.setImageType(2);
        addInfo.setImageResId(R.mipmap.ic_comment_add_pic);
        thumbnails.add(addInfo);

        shareAdapter = new ThumbnailAdapter(_mActivity, thumbnails);
        thumbnailList.setAdapter(shareAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*----------------------------start 注册EventBus绑定--------------------------------*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering in onCreateView and unregistering in onDestroyView ties delivery to the
        // view's lifetime. The isRegistered checks prevent a double registration, which EventBus
        // rejects with an exception.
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

    /**
     * Because the event is sticky, a selection posted before this fragment registered is still
     * delivered when it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void OnEvent(ImageSelectEvent mResult) {
        List<ThumbnailBean> list = new ArrayList<>();
        for (String url : mResult.getImages()) {
            ThumbnailBean info = new ThumbnailBean();
            // Picked paths become type 0 and image type 0 entries with a local URL, which is the
            // only kind submitComment turns into files.
            info.setType(0);
            info.setImageType(0);
            info.setLocalUrl(url);
            list.add(info);
        }

        if (shareAdapter != null) {
            shareAdapter.addThumbnails(list);
            shareAdapter.notifyDataSetChanged();
            shareAdapter.refreshAddButton();
        }
    }
    /*-----------------------------end 注册EventBus绑定-------------------------------*/

    private void submitComment() {
        String content = contentEdit.getText().toString().trim();

        // The length is measured after trimming. For example, 14 characters are refused with a
        // warning and nothing is uploaded.
        if (content.length() < 15){
            ToastUtils.showWarning(_mActivity, "亲，点评内容不要少于15字哦~");
            return;
        }

        List<File> files = new ArrayList<>();
        if (shareAdapter != null) {
            List<ThumbnailBean> thumbnails = shareAdapter.getThumbnails();

            for (int i = 0; i < thumbnails.size(); i++) {
                ThumbnailBean b = thumbnails.get(i);
                // Placeholder entries and image type 1 entries are skipped, so only local picked
                // images are uploaded.
                if (b.getType() == 1 || b.getImageType() == 1) {
                    continue;
                } else {
                    File file = new File(b.getLocalUrl());
                    // The cast to int drops the fraction. A 3.9 MB image counts as 3 and passes,
                    // while a 4.0 MB image fails the check below.
                    int fileSize = (int) FileUtil.getFileSize(file, FileSize.SizeUnit.MB);
                    if (fileSize > 3) {
                        // The warning uses the image's 1-based position in the adapter's list.
                        ToastUtils.showWarning(_mActivity, "" + (i + 1) + "");
                        // One oversized image stops the whole submission before any compression or
                        // upload.
                        return;
                    }
                    files.add(file);
                }
            }

            // Upload starts only when the adapter exists. With no picked images, files is empty.
            compressAndSubmit(content, files);
        }
    }

    private void compressAndSubmit(String content, List<File> files) {
        if (files == null) {
            return;
        }

        // Without images, the post is sent at once with no loading dialog. The upload's finish
        // hook still calls hideLoading.
        if (files.isEmpty()) {
            submitToServer(content, files);
        } else {
            showLoading("");

            // Luban compresses all files with gear 3 and a size limit of 200, then returns the
            // compressed list through the listener.
            Luban.compress(_mActivity, files)
                    .putGear(3)
                    .setMaxSize(200)
                    .launch(new OnMultiCompressListener() {
                        @Override
                        public void onStart() {
                            Logger.d("compress start");
                        }

                        @Override
                        public void onSuccess(List<File> fileList) {
                            // The compressed files replace the originals. The loading dialog stays
                            // up until the upload's finish hook hides it.
                            submitToServer(content, fileList);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.d("compress error");
                            e.printStackTrace();
                            // No upload follows a compression failure, so the dialog is hidden
                            // here.
                            hideLoading();
                            ToastUtils.showToast(_mActivity, "图片压缩失败，请重试");
                        }
                    });
        }
    }

    private void submitToServer(String content, List<File> fileList) {
        if (viewModel != null) {
            // Every post is sent with this same fixed type id.
            String typeId = String.valueOf(100000);
            viewModel.submitShare(typeId, content, fileList, new HttpCallback<BaseVo>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    // This hides the dialog shown before compression, after both success and
                    // failure.
                    hideLoading();
                }

                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtils.showSuccess(_mActivity, "");
                            // Setting the result before pop lets the opener learn that a post was
                            // made.
                            setFragmentResult(RESULT_OK, null);
                            pop();
                        } else {
                            ToastUtils.showToast(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }
}
