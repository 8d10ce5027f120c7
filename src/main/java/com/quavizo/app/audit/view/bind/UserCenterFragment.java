/*
 * Shows the logged-in user's profile, bound phone and real-name status, and sends taps to the
 * screens that change them. refreshAll reads the cached user info from AuditUserManager and fills
 * three groups of views. It runs once during setup, again in onReload, and when a screen started
 * with request code 2001 or 2002 returns. bindPhoneStatus sets hasPhone, and onClick reads it to
 * decide what the bind-phone row passes on and whether the modify row opens ChangePhoneFragment or
 * only warns. Logging out clears the session through AuditUserManager and pops this screen.
 */
package com.quavizo.app.audit.view.bind;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.douqugflsy.game.R;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.account.AccountCancelFragment;
import com.quavizo.app.glide.AvatarTransformation;
import com.quavizo.app.utils.DateUtils;

/**
 * Uses the plain BaseViewModel as its type parameter and is its own click listener for most rows;
 * the real-name row is the exception and gets a lambda in bindRealNameStatus.
 */
public class UserCenterFragment extends BaseFragment<com.mvvm.base.BaseViewModel> implements View.OnClickListener {

    private LinearLayout contentLayout;

    private AppCompatImageView profileImage;
    private LinearLayout loginLayout;
    private TextView nicknameText;
    private TextView usernameText;
    private TextView bindPhoneText;
    private LinearLayout loginBannerLayout;

    private LinearLayout bindPhoneLayout;
    private TextView userPhoneText;

    private LinearLayout realNameLayout;
    private TextView realNameText;
    private ImageView realNameArrow;


    private LinearLayout userAgreementLayout;
    private LinearLayout privacyAgreementLayout;

    private LinearLayout modifyLayout;

    private Button logoutButton;
    private LinearLayout cancelAccountLayout;
    /**
     * Matches whether the cached user had a non-empty mobile at the last bindPhoneStatus call; it
     * stays false before that and is left unchanged when the user info is null.
     */
    private boolean hasPhone = false;

    @Override
    public Object createPresenter() {
        // No code in this screen calls a presenter or viewModel.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audit_user_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitleBar();
        setTitle("个人中心");
        setBackIcon(R.mipmap.ic_actionbar_back_white);
        setRightVisibility(View.GONE);
        setTitleColor(ContextCompat.getColor(_mActivity, com.allen.library.R.color.white));

        initViews();
    }

    @Override
    public int getContentViewId() {
        // The same id is looked up again as contentLayout in initViews.
        return R.id.ll_content_layout;
    }


    private void initViews() {
        contentLayout = findViewById(R.id.ll_content_layout);

        profileImage = findViewById(R.id.profile_image);
        loginLayout = findViewById(R.id.ll_layout_login);
        nicknameText = findViewById(R.id.tv_user_nickname);
        usernameText = findViewById(R.id.tv_username);
        bindPhoneText = findViewById(R.id.tv_bind_phone);
        loginBannerLayout = findViewById(R.id.ll_layout_login_banner);

        bindPhoneLayout = findViewById(R.id.ll_bind_phone);
        userPhoneText = findViewById(R.id.tv_user_bind_phone);

        realNameLayout = findViewById(R.id.ll_real_name_system);
        realNameText = findViewById(R.id.tv_real_name_system);
        realNameArrow = findViewById(R.id.iv_arrow_real_name_system);

        userAgreementLayout = findViewById(R.id.ll_user_agreement);
        privacyAgreementLayout = findViewById(R.id.ll_privacy_agreement);
        modifyLayout = findViewById(R.id.ll_modify);
        logoutButton = findViewById(R.id.btn_logout);

        cancelAccountLayout = findViewById(R.id.ll_cancellation_account);

        // The real-name row is not wired here because bindRealNameStatus sets or clears its
        // listener depending on whether verification is complete.
        bindPhoneLayout.setOnClickListener(this);
        modifyLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);
        privacyAgreementLayout.setOnClickListener(this);
        cancelAccountLayout.setOnClickListener(this);


        // The logout button and the login banner each get their own GradientDrawable with a corner
        // radius of 20 times the base class's density (60 when density is 3) and a white fill.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(20 * density);
        gradientDrawable.setColor(Color.parseColor("#FFFFFF"));
        logoutButton.setBackground(gradientDrawable);

        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadius(20 * density);
        int color = ContextCompat.getColor(_mActivity, com.allen.library.R.color.white);
        gradientDrawable2.setColor(color);
        loginBannerLayout.setBackground(gradientDrawable2);

        logoutButton.setOnClickListener(this);

        // Fills in the data once while the views are set up. Later updates arrive through
        // onFragmentResult and onReload (back from 更换手机, which binds the new phone in a new screen).
        refreshAll();
    }

    @Override
    protected void onReload() {
        super.onReload();
        refreshAll();
    }

    private void refreshAll() {
        //用户信息绑定
        bindProfile();
        //绑定手机状态
        bindPhoneStatus();
        //绑定实名认证状态
        bindRealNameStatus();
    }

    private void bindProfile() {
        // With no cached user info this returns early, so the avatar and header texts keep
        // whatever the layout or an earlier bind put there.
        LhhUserInfoVo.DataBean userInfo = AuditUserManager.getInstance().getUserInfo();
        if (userInfo == null) {
            return;
        }
        // Glide loads the icon URL as a bitmap and applies AvatarTransformation with 3 ×
        // ScreenUtils.getDensity as its size argument, which is 9 when getDensity returns 3.
        // ic_user_login shows while the image loads.
        Glide.with(_mActivity)
                .load(userInfo.getUser_icon())
                .asBitmap()
                .transform(new BitmapTransformation[]{new AvatarTransformation(_mActivity, (int) (ScreenUtils.getDensity(_mActivity) * 3f))})
                .placeholder(R.mipmap.ic_user_login)
                .into(profileImage);

        nicknameText.setText("昵称：" + userInfo.getUser_nickname());
        usernameText.setText("用户名：" + userInfo.getUsername());

        // TextUtils.isEmpty is true for both null and "", so in either case the header shows 未绑定
        // instead of a blank or the word null.
        String mobile = userInfo.getMobile();
        if(TextUtils.isEmpty(mobile)){
            mobile = "未绑定";
        }
        bindPhoneText.setText("绑定手机：" + mobile);
    }

    /**
     * Writes the bare number into userPhoneText, or 未设置 when it is empty. onClick later reads this
     * text back as the phone for BindPhoneFragment, so while hasPhone is true the view must hold
     * only the number.
     */
    private void bindPhoneStatus() {
        LhhUserInfoVo.DataBean userInfo = AuditUserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String mobile = userInfo.getMobile();
            if (!TextUtils.isEmpty(mobile)) {
                userPhoneText.setText(mobile);
                hasPhone = true;
            } else {
                userPhoneText.setText("未设置");
                hasPhone = false;
            }
        }
    }

    /**
     * The user counts as verified only when both the real name and the ID card are non-empty. The
     * row then shows masked values, hides its arrow and drops its click listener, so it can no
     * longer be opened.
     */
    private void bindRealNameStatus() {
        LhhUserInfoVo.DataBean userInfo = AuditUserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String realName = userInfo.getReal_name();
            String idCard = userInfo.getIdcard();
            if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCard)) {
                realName = DateUtils.maskName(realName);
                idCard = DateUtils.maskIdCard(idCard);
                realNameText.setText(realName + "," + idCard);
                realNameArrow.setVisibility(View.GONE);
                realNameLayout.setOnClickListener(null);
            } else {
                realNameText.setText("未设置");
                realNameArrow.setVisibility(View.VISIBLE);
                // The lambda needs effectively final copies. On this branch at least one value is
                // empty or null, and RealNameFragment receives both unmasked, exactly as the user
                // info holds them.
                String finalRealName = realName;
                String finalIdCard = idCard;
                realNameLayout.setOnClickListener(v -> {
                    // Request code 2002 makes onFragmentResult rebind the screen when
                    // RealNameFragment returns.
                    startForResult(RealNameFragment.newInstance(finalRealName,finalIdCard), 2002);
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_bind_phone:
                // This passes the bare number from userPhoneText, or an empty value when unbound.
                startForResult(BindPhoneFragment.newInstance(hasPhone, hasPhone ? userPhoneText.getText().toString() : ""), 2001);
                break;
            case R.id.ll_modify:
                // Changing the phone requires a bound number; otherwise only a warning toast
                // appears. ChangePhoneFragment is opened with start rather than startForResult, so
                // onFragmentResult never sees its return.
                if (hasPhone) {
                    start(ChangePhoneFragment.newInstance());
                } else {
                    ToastUtils.showWarning(_mActivity, "您还未绑定手机号");
                }
                break;
            case R.id.ll_user_agreement:
                openUserAgreement();
                break;
            case R.id.ll_privacy_agreement:
                openPrivacyPolicy();
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
            case R.id.ll_cancellation_account:
                startFragment(AccountCancelFragment.newInstance());
                break;
            default:
                break;
        }
    }

    private void showLogoutDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(_mActivity)
                .setTitle("提示")
                .setMessage("是否退出登录")
                .setPositiveButton("是", (dialog, which) -> {
                    // Dismisses the dialog, clears the session through AuditUserManager, then pops
                    // this fragment; the negative button only dismisses.
                    dialog.dismiss();
                    AuditUserManager.getInstance().logout();
                    pop();
                }).setNegativeButton("否", (dialog, which) -> {
                    dialog.dismiss();
                }).create().show();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Only request codes 2001 and 2002 refresh the screen. resultCode and data are ignored, so
        // a cancelled bind or verification also rebinds from the cache.
        super.onFragmentResult(requestCode, resultCode, data);
        //绑定手机、实名认证回调
        if (requestCode == 2001 || requestCode == 2002) {
            refreshAll();
        }
    }
}
