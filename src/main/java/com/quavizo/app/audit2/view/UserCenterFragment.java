/*
 * Runs the account page: it shows the avatar, username, nickname, bound phone and real-name
 * status, lets the user copy two contact texts, and opens the agreement, cancellation and logout
 * flows. initView binds the views first and then calls refreshUserState. refreshUserState fills
 * every row from AuditUserManager's cached user info, or resets the rows when no one is logged in.
 * It runs again on every login-state change and on fragment results 2001 and 2002. The avatar flow
 * goes from the picker dialog and a permission request to album or camera, then onActivityResult,
 * compressAndUpload, uploadAvatar and toCircleBitmap. phoneBound and headPortraitFile are written
 * by the refresh path and read later by the click and result handlers.
 */
package com.quavizo.app.audit2.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.orhanobut.logger.Logger;
import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.sub.viewmodel.SubViewModel;
import com.quavizo.app.audit.view.bind.BindPhoneFragment;
import com.quavizo.app.audit.view.bind.ChangePhoneFragment;
import com.quavizo.app.audit.view.bind.RealNameFragment;
import com.quavizo.app.config.AppUrls;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.ui.dialog.BottomPopupDialog;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.account.AccountCancelFragment;
import com.quavizo.app.glide.AvatarTransformation;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.PermissionUtils;
import com.quavizo.app.utils.storage.DownloadDirManager;

import java.io.File;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * 用户首页
 */
public class UserCenterFragment extends BaseFragment<SubViewModel> implements View.OnClickListener {

    @Override
    public Object getEventKey() {
        // Returns null, so this page hands no event key to the base class.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.audit_fragment_user_main;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    private LinearLayout userMineLayout;

    private AppCompatImageView profileImage;
    private LinearLayout loginLayout;
    private TextView usernameText;

    private LinearLayout nicknameLayout;
    private TextView nicknameText;
    private LinearLayout bindPhoneLayout;
    private TextView bindPhoneText;

    private LinearLayout modifyLayout;

    private LinearLayout realNameLayout;
    private TextView realNameText;
    private ImageView realNameArrow;

    private TextView kefuText;
    private TextView copyKefuText;
    private TextView tsEmailText;
    private TextView copyTsEmailText;

    private LinearLayout logoutLayout;

    /**
     * Written only by showPhone and the logged-out branch of refreshUserState. The bind-phone row
     * passes it to BindPhoneFragment, and the modify row opens ChangePhoneFragment only when it is
     * true.
     */
    private boolean phoneBound = false;

    /**
     * Stays null until showUserInfo runs with a logged-in user who has user info. onActivityResult
     * with code 2000 later reads this path.
     */
    private File headPortraitFile = null;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The base setup runs first, then the data, then view binding. bindViews must come before
        // refreshUserState, because the refresh writes to the view fields and would throw
        // NullPointerException if they were unbound.
        super.initView(savedInstanceState);

        initData();

        bindViews();

        refreshUserState();

    }

    private void refreshUserState() {
        // The logged-in branch hands off to three show methods. Each one returns early when
        // getUserInfo() is null, so in that case the rows keep whatever they showed before.
        if (AuditUserManager.getInstance().isLogin()) {
            //已登录

            showUserInfo();

            showPhone();

            showRealName();

            logoutLayout.setVisibility(View.VISIBLE);

        } else {
            //未登录
            profileImage.setImageResource(R.mipmap.ic_user_un_login);
            // The username row is hidden while logged out, and showUserInfo makes it visible
            // again.
            usernameText.setVisibility(View.GONE);
            nicknameText.setText("未登录");

            logoutLayout.setVisibility(View.GONE);

            bindPhoneText.setText("未设置");
            phoneBound = false;

            realNameText.setText("未设置");
            realNameArrow.setVisibility(View.VISIBLE);

            // This replaces any listener showRealName set earlier. After logout, tapping the
            // real-name row only runs checkLogin and no longer opens RealNameFragment.
            realNameLayout.setOnClickListener((v) -> {
                checkLogin();
            });
        }
    }

    private void bindViews() {
        userMineLayout = findView(R.id.ll_user_mine);
        profileImage = findView(R.id.profile_image);
        loginLayout = findView(R.id.ll_layout_login);
        usernameText = findView(R.id.tv_username);
        nicknameLayout = findView(R.id.ll_user_nickname);
        nicknameText = findView(R.id.tv_user_nickname);
        bindPhoneLayout = findView(R.id.ll_bind_phone);
        bindPhoneText = findView(R.id.tv_user_bind_phone);
        modifyLayout = findView(R.id.ll_modify);

        realNameLayout = findView(R.id.ll_real_name_system);
        realNameText = findView(R.id.tv_real_name_system);
        realNameArrow = findView(R.id.iv_arrow_real_name_system);

        kefuText = findView(R.id.tv_kefu);
        copyKefuText = findView(R.id.tv_copy_kefu);
        tsEmailText = findView(R.id.tv_ts_email);
        copyTsEmailText = findView(R.id.tv_copy_ts_email);

        logoutLayout = findView(R.id.ll_logout);

        // These five rows go through onClick by view id. The copy buttons, agreement links and
        // cancellation row use their own lambdas below.
        bindPhoneLayout.setOnClickListener(this);
        modifyLayout.setOnClickListener(this);
        userMineLayout.setOnClickListener(this);
        nicknameLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);

        copyKefuText.setOnClickListener((v) -> {
            // Copies the trimmed text on screen. The success toast appears only when
            // copyToClipboard returns true, and a false result shows nothing.
            boolean b = DateUtils.copyToClipboard(_mActivity, kefuText.getText().toString().trim());
            if (b) {
                ToastUtils.showSuccess(_mActivity, "复制成功");
            }
        });
        copyTsEmailText.setOnClickListener((v) -> {
            boolean b = DateUtils.copyToClipboard(_mActivity, tsEmailText.getText().toString().trim());
            if (b) {
                ToastUtils.showSuccess(_mActivity, "复制成功");
            }
        });

        findView(R.id.ll_user).setOnClickListener((v) -> {
            // Both agreement rows open BrowserActivity with the address in the "url" extra.
            // Neither row checks login.
            Intent intent = new Intent(_mActivity, BrowserActivity.class);
            intent.putExtra("url", AppUrls.USER_AGREEMENT_URL);
            _mActivity.startActivity(intent);
        });
        findView(R.id.ll_private).setOnClickListener((v) -> {
            Intent intent = new Intent(_mActivity, BrowserActivity.class);
            intent.putExtra("url", AppUrls.PRIVACY_POLICY_URL);
            _mActivity.startActivity(intent);
        });

        //注销账号
        findView(R.id.ll_cancellation).setOnClickListener((v) -> {
            // AccountCancelFragment opens only when checkLogin returns true, and it goes through
            // the startFragment override below.
            if (checkLogin()) {
                startFragment(AccountCancelFragment.newInstance());
            }
        });
    }

    private void showUserInfo() {
        // The cached user info can be null even while logged in. In that case the avatar, names
        // and headPortraitFile are left as they were.
        LhhUserInfoVo.DataBean dataBean = AuditUserManager.getInstance().getUserInfo();
        if (dataBean == null) {
            return;
        }

        //头像
        Glide.with(_mActivity)
                .load(dataBean.getUser_icon())
                .asBitmap()
                .transform(new AvatarTransformation(_mActivity, (int) (2 * ScreenUtils.getDensity(_mActivity))))
                .placeholder(R.mipmap.ic_user_login)
                .into(profileImage);

        //用户名、昵称
        nicknameText.setText(dataBean.getUser_nickname());
        usernameText.setText(dataBean.getUsername());
        usernameText.setVisibility(View.VISIBLE);

        // The file name comes from the username. For example, user "abc" gets
        // "abc_image_headPortrait.jpg" in the image directory. It is passed to setImageOutputFile
        // before any album or camera result can arrive, and onActivityResult reads the same path
        // back.
        headPortraitFile = new File(DownloadDirManager.getInstance().getImageDir(), dataBean.getUsername() + "_image_headPortrait.jpg");
        setImageOutputFile(headPortraitFile);
    }

    private void showPhone() {
        LhhUserInfoVo.DataBean dataBean = AuditUserManager.getInstance().getUserInfo();
        if (dataBean == null) {
            return;
        }
        String mobile = dataBean.getMobile();
        // TextUtils.isEmpty treats null and "" alike, so a missing mobile number shows "未设置" and
        // clears phoneBound.
        if (!TextUtils.isEmpty(mobile)) {
            bindPhoneText.setText(mobile);
            phoneBound = true;
        } else {
            bindPhoneText.setText("未设置");
            phoneBound = false;
        }
    }

    private void showRealName() {
        LhhUserInfoVo.DataBean dataBean = AuditUserManager.getInstance().getUserInfo();
        if (dataBean == null) {
            return;
        }

        String real_name = dataBean.getReal_name();
        String idcard = dataBean.getIdcard();

        // Both the name and the ID number must be present to count as verified. If either is
        // empty, the row shows "未设置" and keeps the arrow. The arrow is hidden only when both
        // values exist.
        if (!TextUtils.isEmpty(real_name) && !TextUtils.isEmpty(idcard)) {
            real_name = DateUtils.formatRealName(real_name);
            idcard = DateUtils.formatIdCard(idcard);
            realNameText.setText(real_name + "," + idcard);
            realNameArrow.setVisibility(View.GONE);
        } else {
            realNameText.setText("未设置");
            realNameArrow.setVisibility(View.VISIBLE);
        }

        // These copies are needed because the lambda can only capture effectively final locals,
        // and real_name and idcard may be reassigned above. When verified, RealNameFragment
        // receives the formatted values; otherwise it receives the raw values, which may be null.
        String finalReal_name = real_name;
        String finalIdcard = idcard;
        realNameLayout.setOnClickListener((v) -> {
            if (checkLogin()) {
                // Request code 2002 sends the result to onFragmentResult, which redraws the whole
                // page.
                startForResult(RealNameFragment.newInstance(finalReal_name, finalIdcard), 2002);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every row except logout and the two agreement ids must pass checkLogin before it acts.
        switch (v.getId()) {

            case R.id.ll_user_nickname: {
                //修改昵称
                if (checkLogin()) {
                    showNicknameDialog();
                }
            }
            break;
            case R.id.ll_bind_phone: {
                //绑定手机号
                if (checkLogin()) {
                    // The second argument is the text on screen, so an unbound phone sends "未设置"
                    // together with phoneBound false. Request code 2001 triggers a refresh when
                    // the fragment returns.
                    startForResult(BindPhoneFragment.newInstance(phoneBound, bindPhoneText.getText().toString()), 2001);
                }
            }
            break;
            case R.id.ll_modify: {
                if (checkLogin()) {
                    // Changing the phone is possible only after binding. An unbound account gets a
                    // warning toast and nothing opens.
                    if (phoneBound) {
                        startFragment(ChangePhoneFragment.newInstance());
                    } else {
                        ToastUtils.showWarning(_mActivity, "您还未绑定手机号");
                    }
                }
            }
            break;
            case R.id.ll_user_mine: {
                if (checkLogin()) {
                    //显示选择头像对话框
                    showPortraitDialog();
                }
            }
            break;
            case R.id.ll_user_agreement:
                openUserAgreement();
                break;
            case R.id.ll_privacy_agreement:
                openPrivacyPolicy();
                break;
            case R.id.ll_logout:
                //退出登录
                confirmLogout();
                break;
        }
    }

    @Override
    public void startFragment(SupportFragment fragment) {
        // When the host is Audit2MainActivity, the fragment opens in a separate
        // FragmentHolderActivity instead of this activity's fragment stack. Any other host uses
        // the default behavior.
        if (_mActivity instanceof Audit2MainActivity) {
            FragmentHolderActivity.startFragment(_mActivity, fragment);
        } else {
            super.startFragment(fragment);
        }
    }

    @Override
    public void startForResult(ISupportFragment targetFragment, int requestCode) {
        if (_mActivity instanceof Audit2MainActivity) {
            // The cast requires the target to be a SupportFragment, otherwise it throws
            // ClassCastException. Results still come back with the given request code to
            // onFragmentResult.
            FragmentHolderActivity.startFragmentForResult(_mActivity, (SupportFragment) targetFragment, requestCode);
        } else {
            super.startForResult(targetFragment, requestCode);
        }
    }

    @Override
    protected void onLoginStateChanged() {
        super.onLoginStateChanged();
        // This is the only place the page redraws after login or logout, and confirmLogout depends
        // on it.
        refreshUserState();
    }

    /**
     * The dialog and its edit field are built once on the first tap and reused afterward, so the
     * field keeps its text until a successful update clears it.
     */
    AlertDialog nickNameDialog;
    private AppCompatEditText nickNameEdit;

    private void showNicknameDialog() {
        if (nickNameDialog == null) {
            View dialogView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_nickname_edit, null);
            nickNameEdit = dialogView.findViewById(R.id.et_nick_name);
            // The positive button gets a null listener here, and its real handler is attached in
            // the show listener below. That way a tap can validate without the dialog closing
            // itself, and an empty input leaves the dialog open.
            nickNameDialog = new AlertDialog.Builder(_mActivity)
                    .setTitle("请输入昵称")
                    .setView(dialogView)
                    .setPositiveButton("确定", null)
                    .create();
            nickNameDialog.setCanceledOnTouchOutside(false);
            nickNameDialog.setOnShowListener((dialogInterface) -> {
                // AlertDialog creates its buttons only when shown, so getButton is called inside
                // the show listener rather than right after create().
                Button button = nickNameDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                if (button != null) {
                    button.setOnClickListener((view) -> {
                        String newNickname = nickNameEdit.getText().toString().trim();
                        if (TextUtils.isEmpty(newNickname)) {
                            // The edit field's hint doubles as the warning text when the trimmed
                            // input is empty.
                            ToastUtils.showWarning(nickNameEdit.getHint());
                        } else {
                            updateNickname(newNickname);
                        }
                    });
                }
            });
        }
        // showSoftInput runs before the dialog is shown, on every open.
        showSoftInput(nickNameEdit);

        nickNameDialog.show();
    }

    BottomPopupDialog portraitDialog;
    private TextView albumText, cameraText, cancelText;

    @SuppressLint("WrongConstant")
    private void showPortraitDialog() {
        if (portraitDialog == null) {
            // The picker is built once with its three handlers. Each of them dismisses the dialog
            // before doing anything else.
            portraitDialog = new BottomPopupDialog(_mActivity, LayoutInflater.from(_mActivity).inflate(R.layout.layout_dialog_user_portrait_pick, null), -1, -2, Gravity.BOTTOM);
            albumText = portraitDialog.findViewById(R.id.tv_album);
            cameraText = portraitDialog.findViewById(R.id.tv_camera);
            cancelText = portraitDialog.findViewById(R.id.tv_cancel);
            cancelText.setOnClickListener((v) -> {
                if (portraitDialog != null && portraitDialog.isShowing()) {
                    portraitDialog.dismiss();
                }
            });
            albumText.setOnClickListener((v) -> {
                if (portraitDialog != null && portraitDialog.isShowing()) {
                    portraitDialog.dismiss();
                }

                // The album needs only storage permission, while the camera below also needs
                // CAMERA. Denial in either case only shows a toast and opens nothing.
                String[] permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };

                PermissionUtils.PermissionCallback callback = new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openAlbum();
                    }

                    @Override
                    public void onDenied(List<String> deniedList, List<String> alwaysDeniedList) {
                        ToastUtils.showWarning(_mActivity, "请授权后再尝试操作哦~");
                    }
                };
                PermissionUtils.requestPermissions(callback, permissions);
            });
            cameraText.setOnClickListener((v) -> {
                if (portraitDialog != null && portraitDialog.isShowing()) {
                    portraitDialog.dismiss();
                }

                String[] permissions = new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                };
                PermissionUtils.PermissionCallback callback = new PermissionUtils.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        openCamera();
                    }

                    @Override
                    public void onDenied(List<String> deniedList, List<String> alwaysDeniedList) {
                        ToastUtils.showWarning(_mActivity, "请授权后再尝试操作哦~");
                    }
                };
                PermissionUtils.requestPermissions(callback, permissions);
            });

        }

        portraitDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 2000 is handled here, and it needs non-null data. The image is read
        // from headPortraitFile's path, not from the intent. Any exception while building the file
        // or starting compression is printed and dropped, so the avatar stays as it was.
        switch (requestCode) {
            case 2000:
                if (data != null) {
                    try {
                        String path = headPortraitFile.getPath();
                        Logger.d("path:" + path);
                        compressAndUpload(new File(path));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    //退出登录
    private void confirmLogout() {
        // Nothing changes unless the user picks "是". "否" only closes the dialog.
        new AlertDialog.Builder(_mActivity)
                .setTitle("提示")
                .setMessage("是否退出登录")
                .setPositiveButton("是", (dialog, which) -> {
                    dialog.dismiss();
                    // Logout only clears the login in the manager. This screen is redrawn when
                    // the login state change reaches onLoginStateChanged.
                    AuditUserManager.getInstance().logout();

                })
                .setNegativeButton("否", (dialog, which) -> {
                    dialog.dismiss();
                })
                .create()
                .show();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);

        // Both the bind-phone (2001) and real-name (2002) results redraw the whole page whatever
        // the resultCode is, since either flow may have changed the cached user info.
        if (requestCode == 2001 || requestCode == 2002) {
            refreshUserState();
        }
    }

    //更换昵称
    private void updateNickname(String nickname) {
        // With no viewModel, no request is sent and the dialog stays open. onBefore and onAfter
        // show and hide the loading view around the request.
        if (viewModel != null) {
            ((SubViewModel) viewModel).applyNickname(nickname, new HttpCallback<BaseVo>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    showLoading();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    hideLoading();
                }

                @Override
                public void onSuccess(BaseVo baseVo) {
                    if (baseVo != null) {
                        if (baseVo.isStateOK()) {
                            // On success the dialog closes and its field is cleared so the next
                            // open starts empty. The nickname row updates at once, and
                            // refreshUserInfo then reloads the cached info. A non-OK state shows
                            // the server message and leaves the dialog open, and a null response
                            // does nothing.
                            if (nickNameDialog != null && nickNameDialog.isShowing()) {
                                nickNameDialog.dismiss();
                            }
                            nickNameEdit.getText().clear();
                            nicknameText.setText(nickname);
                            ToastUtils.show(_mActivity, R.string.string_commit_tips);
                            ((SubViewModel) viewModel).refreshUserInfo();
                        } else {
                            ToastUtils.show(_mActivity, baseVo.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Compression runs before upload, and only the compressed file is uploaded. A compression
     * error is logged and the "正在压缩图片..." loading view is hidden on that path.
     */
    private void compressAndUpload(File imgFile) {
        // A null file returns before the loading view appears, so nothing needs hiding on that
        // path.
        if (imgFile == null) return;

        showLoading("正在压缩图片...");
        Luban
                .compress(_mActivity, imgFile)
                .putGear(3)
                .setMaxSize(200)
                .launch(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Logger.d("compress start");
                    }

                    @Override
                    public void onSuccess(File file) {
                        // On success the loading view stays up. uploadAvatar's onBefore replaces
                        // its text, and its onAfter hides it.
                        uploadAvatar(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.d("compress error");
                        hideLoading();
                        e.printStackTrace();
                    }
                });

    }

    //头像上传
    private void uploadAvatar(File imgFile) {
        // A null viewModel skips the upload, and the compression loading view then stays shown.
        if (viewModel != null) {
            ((SubViewModel) viewModel).uploadUserIcon(imgFile, new HttpCallback<BaseVo>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    showLoading("正在上传图片...");
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    hideLoading();
                }

                @Override
                public void onSuccess(BaseVo baseVo) {
                    if (baseVo != null) {
                        if (baseVo.isStateOK()) {
                            ToastUtils.show(_mActivity, R.string.string_commit_tips);
                            // The compressed file that was just uploaded is decoded locally, so
                            // the new avatar appears before refreshUserInfo returns. If decoding
                            // gives null, the old image stays.
                            Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getPath());
                            if (bitmap != null) {
                                profileImage.setImageBitmap(toCircleBitmap(bitmap));
                            }
                            ((SubViewModel) viewModel).refreshUserInfo();
                        } else {
                            ToastUtils.show(_mActivity, baseVo.getMsg());
                        }
                    }
                }
            });
        }
    }

    private Bitmap toCircleBitmap(Bitmap source) {
        // The output is a square the size of the shorter side. For example, a 400x300 source gives
        // a 300x300 bitmap with a circle of radius 150 centred at (150,150). Integer division
        // rounds an odd size down, so 301 gives a centre and radius of 150.
        int diameter = Math.min(source.getWidth(), source.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap des = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(des);
        // The shader is not shifted, so the circle samples the source from its top-left corner.
        // CLAMP repeats the edge pixels for any part of the circle that lies outside the source.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        canvas.drawCircle(diameter / 2, diameter / 2, diameter / 2, paint);
        return des;
    }

}
