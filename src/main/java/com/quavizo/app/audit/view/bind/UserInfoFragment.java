/*
 * Shows the account name, nickname and portrait from the cached user info, and lets the user edit
 * the nickname, replace the portrait or log out. refreshUserInfo fills the views and sets
 * portraitFile, a per-username JPEG path in the download directory, which it hands to
 * setImageOutputFile. onActivityResult for request code 2000 reads the image back from that same
 * path, compresses it with Luban and uploads it through viewModel.uploadAvatar, then draws it as a
 * circle. A nickname edit goes through viewModel.checkUsername, and viewModel.restoreSession
 * follows either success. Both dialogs are built on first use and reused afterwards.
 */
package com.quavizo.app.audit.view.bind;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.orhanobut.logger.Logger;
import com.douqugflsy.game.R;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.viewmodel.login.AuditUserPresenter2;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.ui.dialog.BottomPopupDialog;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.PermissionUtils;
import com.quavizo.app.utils.storage.DownloadDirManager;
import com.quavizo.app.widget.imageview.ClipRoundImageView;

import java.io.File;
import java.util.List;

/**
 * Profile screen showing account, nickname and portrait, letting the user edit the nickname,
 * replace the portrait or log out. The base class builds the presenter from the type parameter;
 * every presenter call is still guarded by a null check.
 */
public class UserInfoFragment extends BaseFragment<AuditUserPresenter2> implements View.OnClickListener {

    private LinearLayout accountLayout;
    private TextView accountText;

    private LinearLayout nicknameLayout;
    private TextView nicknameText;

    private LinearLayout portraitLayout;
    private ClipRoundImageView portraitImage;

    private Button logoutButton;

    /**
     * Set only by refreshUserInfo, and only when user info is cached. onActivityResult reads its
     * path inside a try block whose catch just prints the exception.
     */
    private File portraitFile = null;

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.audit_fragment_user_info;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitleBar();
        setTitle("个人资料");
        initViews();
        // Fills the views from the cached user info; onVisible repeats this so edits made
        // elsewhere appear when the screen comes back.
        refreshUserInfo();
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        refreshUserInfo();
    }

    private void initViews() {
        accountLayout = findViewById(R.id.ll_user_account);
        accountText = findViewById(R.id.tv_user_account);

        nicknameLayout = findViewById(R.id.ll_user_nickname);
        nicknameText = findViewById(R.id.tv_user_nickname);

        portraitLayout = findViewById(R.id.ll_user_portrait);
        portraitImage = findViewById(R.id.iv_user_portrait);

        logoutButton = findViewById(R.id.btn_logout);


        // Only the nickname row, the portrait row and logout are clickable. accountLayout is
        // looked up but gets no listener, so the account name is display-only.
        nicknameLayout.setOnClickListener(this);
        portraitLayout.setOnClickListener(this);

        // White fill with a corner radius of 20 times the base class's density, e.g. 60 when
        // density is 3.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(20 * density);
        gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
        logoutButton.setBackground(gradientDrawable);

        logoutButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_user_nickname:
                showNicknameDialog();
                break;
            case R.id.ll_user_portrait:
                showPortraitDialog();
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
            default:
                break;
        }
    }

    private void showLogoutDialog() {
        new AlertDialog.Builder(_mActivity)
                .setTitle("提示")
                .setMessage("是否退出登录")
                .setPositiveButton("是", (dialog, which) -> {
                    dialog.dismiss();
                    AuditUserManager.getInstance().logout();
                    pop();
                }).setNegativeButton("否", (dialog, which) -> {
                    dialog.dismiss();
                }).create().show();
    }


    /**
     * Built once in showNicknameDialog and kept for reuse; nicknameInput lives in its custom view,
     * so the two are always assigned together.
     */
    AlertDialog nicknameDialog;
    private AppCompatEditText nicknameInput;

    private void showNicknameDialog() {
        // Built only on the first tap. Later taps show the same dialog, still holding any text
        // left in the field, because the field is cleared only after a successful submit.
        if (nicknameDialog == null) {
            View customView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_nickname_edit, null);
            nicknameInput = customView.findViewById(R.id.et_nick_name);
            nicknameDialog = new AlertDialog.Builder(_mActivity)
                    .setTitle("请输入昵称")
                    .setView(customView)
                    .setPositiveButton("确定", null)
                    .create();

            nicknameDialog.setCanceledOnTouchOutside(false);

            // AlertDialog closes on its default button handling, so the positive button gets a
            // null listener at build time. A real one is set here once the dialog is shown,
            // because getButton returns the button only after show. This keeps the dialog open
            // when the input is empty or the request fails.
            nicknameDialog.setOnShowListener(dialogInterface -> {
                Button positiveButton = nicknameDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (positiveButton != null) {
                    positiveButton.setOnClickListener(v -> {
                        String nickName = nicknameInput.getText().toString().trim();
                        if (TextUtils.isEmpty(nickName)) {
                            // Whitespace-only input trims to empty and is rejected, with the
                            // field's hint used as the warning text.
                            ToastUtils.showWarning(nicknameInput.getHint());
                            return;
                        }
                        submitNickname(nickName);
                    });
                }
            });
        }
        showSoftInput(nicknameInput);
        nicknameDialog.show();
    }

    private void submitNickname(String nickName) {
        // Without a viewModel the confirm tap does nothing visible: no loading view, no toast, and
        // the dialog stays open.
        if (viewModel != null) {
            viewModel.checkUsername(nickName, new HttpCallback<BaseVo>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoading();
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    hideLoading();
                }

                @Override
                public void onSuccess(BaseVo baseVo) {
                    // A null response does nothing at all, so the dialog stays open with the typed
                    // text.
                    if (baseVo != null) {
                        if (baseVo.isStateOK()) {
                            // On an OK state the dialog closes and the field is emptied for the
                            // next edit. The label shows the new nickname at once, before
                            // restoreSession is called.
                            if (nicknameDialog != null && nicknameDialog.isShowing()) {
                                nicknameDialog.dismiss();
                            }
                            nicknameInput.getText().clear();
                            nicknameText.setText(nickName);
                            ToastUtils.showToast(_mActivity, R.string.string_commit_tips);
                            //刷新用户信息
                            viewModel.restoreSession();
                        } else {
                            // On a non-OK state the server message is shown and the dialog stays
                            // open, so the user can correct the name.
                            ToastUtils.showToast(_mActivity, baseVo.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing when no user info is cached. Otherwise, e.g. username abc gives portraitFile
     * abc_image_headPortrait.jpg in DownloadDirManager's directory. That file goes to
     * setImageOutputFile and is the path onActivityResult later reads.
     */
    private void refreshUserInfo() {
        LhhUserInfoVo.DataBean userInfo = AuditUserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            accountText.setText(userInfo.getUsername());
            nicknameText.setText(userInfo.getUser_nickname());
            ImageLoader.load(_mActivity, userInfo.getUser_icon(), portraitImage, R.mipmap.ic_user_login);
            portraitFile = new File(DownloadDirManager.getInstance().getDir(), userInfo.getUsername() + "_image_headPortrait.jpg");
            setImageOutputFile(portraitFile);
        }
    }

    BottomPopupDialog portraitDialog;
    private TextView cancelOption;
    private TextView cameraOption;
    private TextView albumOption;

    @SuppressLint("WrongConstant")
    private void showPortraitDialog() {
        if (portraitDialog == null) {
            // The pick layout is shown full width with wrapped height at the bottom of the screen,
            // and the three option views are then found through the dialog itself.
            portraitDialog = new BottomPopupDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_user_portrait_pick, null), WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            albumOption = portraitDialog.findViewById(R.id.tv_album);
            cameraOption = portraitDialog.findViewById(R.id.tv_camera);
            cancelOption = portraitDialog.findViewById(R.id.tv_cancel);

            // Each option first dismisses the sheet, so the sheet is gone before any permission
            // prompt or picker appears.
            cancelOption.setOnClickListener(v -> {
                if (portraitDialog != null && portraitDialog.isShowing()) {
                    portraitDialog.dismiss();
                }
            });
            albumOption.setOnClickListener(v -> {
                if (portraitDialog != null && portraitDialog.isShowing()) {
                    portraitDialog.dismiss();
                }

                // The album path asks only for storage write access, while the camera path below
                // also asks for CAMERA. When PermissionUtils reports a denial, both show the same
                // warning and open nothing.
                String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
                PermissionUtils.requestPermissions(new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openAlbum();
                    }

                    @Override
                    public void onDenied(List<String> grantedPermissions, List<String> deniedPermissions) {
                        ToastUtils.showWarning(_mActivity, "请授权后再尝试操作哦~");
                    }
                }, permissions);
            });

            cameraOption.setOnClickListener(v -> {
                if (portraitDialog != null && portraitDialog.isShowing()) {
                    portraitDialog.dismiss();
                }
                String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
                PermissionUtils.requestPermissions(new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openCamera();
                    }

                    @Override
                    public void onDenied(List<String> grantedPermissions, List<String> deniedPermissions) {
                        ToastUtils.showWarning(_mActivity, "请授权后再尝试操作哦~");
                    }
                }, permissions);
            });
        }

        portraitDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2000 with a non-null Intent is handled. The image is read from
        // portraitFile's path, not from the Intent's data, and any exception while building the
        // File or starting compression is printed, leaving the screen unchanged.
        if (requestCode == 2000) {
            if (data != null) {
                try {
                    String path = portraitFile.getPath();
                    Logger.d("path:" + path);

                    File preparImgFile = new File(path);
                    compressAndUpload(preparImgFile);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void compressAndUpload(File preparImgFile) {
        if (preparImgFile == null) {
            return;
        }
        // The loading view shown here is hidden by the upload callback's onEnd. If compression
        // fails, uploadAvatar is never reached, so the compress error callback hides it.
        showLoading("正在压缩图片...");
        // putGear(3) and setMaxSize(200) are passed to Luban as given; on success the compressed
        // File goes straight to uploadAvatar.
        me.shaohui.advancedluban.Luban.compress(_mActivity, preparImgFile)
                .putGear(3)
                .setMaxSize(200)
                .launch(new me.shaohui.advancedluban.OnCompressListener() {
                    @Override
                    public void onStart() {
                        Logger.d("compress start");

                    }

                    @Override
                    public void onSuccess(File file) {
                        uploadAvatar(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("compress error");
                        e.printStackTrace();
                        hideLoading();
                        ToastUtils.showToast(_mActivity, "图片压缩失败，请重试");
                    }
                });
    }

    /**
     * Uploads the compressed file. On an OK state that same local file is decoded and shown as a
     * circle right away, without waiting for a new icon URL, and then restoreSession is called. A
     * non-OK state shows the server message, and a null response does nothing.
     */
    private void uploadAvatar(File file) {
        if (viewModel != null) {
            viewModel.uploadAvatar(file, new HttpCallback<BaseVo>() {
                @Override
                public void onStart() {
                    super.onStart();
                    showLoading("正在上传图片...");
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    hideLoading();
                }

                @Override
                public void onSuccess(BaseVo baseVo) {
                    if (baseVo != null) {
                        if (baseVo.isStateOK()) {
                            ToastUtils.showToast(_mActivity, R.string.string_commit_tips);
                            // decodeFile returns null when the file cannot be decoded. The
                            // portrait then keeps its previous image, though the success toast has
                            // already shown.
                            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                            if (bitmap != null) {
                                portraitImage.setImageBitmap(toCircleBitmap(bitmap));
                            }
                            viewModel.restoreSession();
                        } else {
                            ToastUtils.showToast(_mActivity, baseVo.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * bitmap转为圆形bitmap
     */
    private Bitmap toCircleBitmap(Bitmap bitmap) {
        // The side is the shorter edge, so a 300×200 bitmap gives a 200×200 output. The CLAMP
        // shader starts at the source's top-left corner, so the circle centred at (100, 100) with
        // radius 100 shows the left 200 of the 300 columns, and the corners stay transparent in
        // the ARGB_8888 output.
        int width = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        //创建目标矩形
        Bitmap output = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        //创建绘制图像的圆形矩形
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(bitmapShader);
        //绘制圆形
        canvas.drawCircle(width / 2, width / 2, width / 2, paint);
        return output;
    }
}
