/*
 * Shows the signed-in account's avatar, names, bound phone, real-name status and three community
 * counters, and sends taps to the bind, change-phone, real-name, profile and agreement screens.
 * refreshLoginState repaints everything from AuditUserManager. It runs once the views are looked
 * up, when the login state changes, and when a result arrives with request code 2001 or 2002. Both
 * of its branches end in loadCommunityStats, which resets the counters to 0 and then fills them
 * from SubViewModel asynchronously. phoneBound is set during the repaint and decides how the
 * bind-phone screen opens and whether change-phone may open.
 */
package com.quavizo.app.audit.sub;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.douqugflsy.game.R;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.sub.modle.SubCommunityUserVo;
import com.quavizo.app.audit.sub.viewmodel.SubViewModel;
import com.quavizo.app.audit.view.bind.BindPhoneFragment;
import com.quavizo.app.audit.view.bind.ChangePhoneFragment;
import com.quavizo.app.audit.view.bind.RealNameFragment;
import com.quavizo.app.audit.view.bind.UserInfoFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.glide.AvatarTransformation;
import com.quavizo.app.utils.DateUtils;

/**
 * @Description 用户中心Fragment
 *              未登录：显示未登录头像，隐藏退出登录按钮
 *              已登录：显示头像/昵称/用户名 + 退出登录
 */
public class UserMineFragment extends BaseFragment<SubViewModel> implements View.OnClickListener {

    // 登录布局
    private LinearLayout loginLayout;


    // 已登录状态 - 用户信息
    private AppCompatImageView profileImage;
    private TextView nicknameText;
    private TextView usernameText;
    private TextView bindPhoneText;
    private AppCompatTextView logoutButton;

    // 已登录状态 - 统计数据
    private AppCompatTextView commentCountText;
    private AppCompatTextView qaCountText;
    private AppCompatTextView likeCountText;

    // 功能菜单
    private LinearLayout bindPhoneLayout;
    private TextView userBindPhoneText;
    private TextView unsavedHintText;
    private LinearLayout realNameLayout;
    private TextView realNameText;
    private ImageView realNameArrow;
    private LinearLayout modifyLayout;
    private LinearLayout userAgreementLayout, privacyAgreementLayout;
    private LinearLayout userMineLayout;

    /**
     * True only when the stored user has a non-empty mobile. It is set to false again in the
     * logged-out repaint, and onClick reads it.
     */
    private boolean phoneBound = false;

    @Override
    public int getLayoutId() { return R.layout.audit_sub_fragment_user_mine; }

    @Override
    public Object createPresenter() { return null; }

    @Override
    public int getContentViewId() { return R.id.ll_content_layout; }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        initViews();
    }

    /**
     * Repaints the whole screen whenever the base fragment reports that the login state changed.
     */
    @Override
    protected void onLoginStateChanged() {
        super.onLoginStateChanged();
        refreshLoginState();
    }

    /**
     * Every lookup and listener must be set before refreshLoginState at the end, because that
     * method writes into nearly all of these fields.
     */
    private void initViews() {
        profileImage = (AppCompatImageView) findViewById(R.id.profile_image);
        loginLayout = (LinearLayout) findViewById(R.id.ll_layout_login);

        nicknameText = (TextView) findViewById(R.id.tv_user_nickname);
        usernameText = (TextView) findViewById(R.id.tv_username);
        bindPhoneText = (TextView) findViewById(R.id.tv_bind_phone);
        logoutButton = (AppCompatTextView) findViewById(R.id.btn_logout);

        commentCountText = (AppCompatTextView) findViewById(R.id.tv_comment_count);
        qaCountText = (AppCompatTextView) findViewById(R.id.tv_qa_count);
        likeCountText = (AppCompatTextView) findViewById(R.id.tv_like_count);

        bindPhoneLayout = (LinearLayout) findViewById(R.id.ll_bind_phone);
        userBindPhoneText = (TextView) findViewById(R.id.tv_user_bind_phone);
        unsavedHintText = (TextView) findViewById(R.id.tv_un_save);
        realNameLayout = (LinearLayout) findViewById(R.id.ll_real_name_system);
        realNameText = (TextView) findViewById(R.id.tv_real_name_system);
        realNameArrow = (ImageView) findViewById(R.id.iv_arrow_real_name_system);
        modifyLayout = (LinearLayout) findViewById(R.id.ll_modify);
        userAgreementLayout = (LinearLayout) findViewById(R.id.ll_user_agreement);
        privacyAgreementLayout = (LinearLayout) findViewById(R.id.ll_privacy_agreement);
        userMineLayout = (LinearLayout) findViewById(R.id.ll_user_mine);

        bindPhoneLayout.setOnClickListener(this);
        modifyLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);
        privacyAgreementLayout.setOnClickListener(this);
        userMineLayout.setOnClickListener(this);
        
        // 设置退出登录按钮边框
        GradientDrawable shape = new GradientDrawable();
        // The corner radius of 20 and the stroke of 1 are scaled by the screen density; for
        // example, density 3 gives a 60 px radius and a 3 px stroke.
        shape.setCornerRadius(20 * density);
        shape.setStroke((int)(1 * density), Color.parseColor(""));
        logoutButton.setBackground(shape);
        logoutButton.setOnClickListener(this);

        refreshLoginState();
    }


    /**
     * 加载用户信息
     */
    private void loadUserInfo() {
        // Without stored user info nothing is repainted, so the previous texts stay. Otherwise the
        // avatar loads as a bitmap through AvatarTransformation, which is given display density ×
        // 2, with a placeholder shown while it loads.
        LhhUserInfoVo.DataBean userInfo = AuditUserManager.getInstance().getUserInfo();
        if (userInfo == null) return;

        // 头像
        Glide.with(_mActivity)
            .load(userInfo.getUser_icon())
            .asBitmap()
            .transform(new BitmapTransformation[]{new AvatarTransformation(_mActivity, (int)(ScreenUtils
                    .getDisplayDensity(_mActivity) * 2))})
            .placeholder(R.mipmap.ic_user_login)
            .into(profileImage);

        // 昵称
        nicknameText.setText(userInfo.getUser_nickname());

        // 用户名
        usernameText.setText("" + userInfo.getUsername());

        // 绑定手机号
        String mobile = userInfo.getMobile();
        // A null mobile is replaced before the concatenation below, which would otherwise print
        // the word null.
        if (TextUtils.isEmpty(mobile)) {
            mobile = "";
        }
        bindPhoneText.setText("" + mobile);
    }

    /**
     * 更新绑定手机号显示
     */
    private void updatePhoneText() {
        // One mobile check feeds both the menu text and phoneBound. Without user info neither is
        // touched, so phoneBound keeps its last value.
        LhhUserInfoVo.DataBean userInfo = AuditUserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String mobile = userInfo.getMobile();
            if (!TextUtils.isEmpty(mobile)) {
                userBindPhoneText.setText(mobile);
                phoneBound = true;
            } else {
                userBindPhoneText.setText("");
                phoneBound = false;
            }
        }
    }

    /**
     * 更新认证显示
     */
    private void updateRealNameText() {
        // Only when both the name and the ID number exist are they masked through the DateUtils
        // formatters, shown as "name,id", and the arrow hidden. Otherwise the arrow shows, and
        // tapping the row opens RealNameFragment with request code 2002.
        LhhUserInfoVo.DataBean userInfo = AuditUserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            String realName = userInfo.getReal_name();
            String idcard = userInfo.getIdcard();
            if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idcard)) {
                realName = DateUtils.formatRealName(realName);
                idcard = DateUtils.formatIdCard(idcard);
                realNameText.setText(realName+ "," + idcard);
                realNameArrow.setVisibility(View.GONE);
            } else {
                realNameText.setText("");
                realNameArrow.setVisibility(View.VISIBLE);
                // Copies are needed because the lambda can capture only effectively final locals,
                // and realName and idcard are reassigned in the other branch.
                String finalRealName = realName;
                String finalIdcard = idcard;
                realNameLayout.setOnClickListener(v -> {
                    if (checkLogin()) {
                        startForResult(RealNameFragment.newInstance(finalRealName, finalIdcard), 2002);
                    }
                });
            }
        }
    }

    /**
     * 刷新登录状态
     */
    private void refreshLoginState() {
        // When logged out, every profile text is cleared, the logged-out avatar is set and
        // phoneBound goes false. The logout button is shown only when logged in.
        boolean isLogin = AuditUserManager.getInstance().isLogin();
        if (isLogin) {
            loadUserInfo();
            updatePhoneText();
            updateRealNameText();
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            profileImage.setImageResource(R.mipmap.ic_user_un_login);
            nicknameText.setText("");
            usernameText.setText("");
            bindPhoneText.setText("");
            logoutButton.setVisibility(View.GONE);
            userBindPhoneText.setText("");
            phoneBound = false;
            realNameText.setText("");
            realNameArrow.setVisibility(View.VISIBLE);
        }
        // Runs in both branches, so the counters drop back to 0 after logout as well.
        loadCommunityStats();
    }

    @Override
    public void startForResult(me.yokeyword.fragmentation.ISupportFragment targetFragment, int requestCode) {
        // Inside AuditMainActivity, the target screen opens in a separate FragmentHolderActivity
        // with the same request code. Elsewhere the inherited in-activity navigation is used.
        // onFragmentResult below acts on codes 2001 and 2002.
        if (_mActivity instanceof com.quavizo.app.audit.view.main.AuditMainActivity) {
            com.quavizo.app.core.view.FragmentHolderActivity.startFragmentForResult(_mActivity,
                    (BaseFragment) targetFragment, requestCode);
        } else {
            super.startForResult(targetFragment, requestCode);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_logout:
                showLogoutDialog();
                break;
            case R.id.ll_bind_phone:
                if (checkLogin()) {
                    // The bind screen receives phoneBound and the header text set by loadUserInfo,
                    // and returns with request code 2001.
                    startForResult(BindPhoneFragment.newInstance(phoneBound, bindPhoneText.getText().toString()), 2001);
                }
                break;
            case R.id.ll_modify:
                if (checkLogin()) {
                    // Change-phone opens only once a phone is bound; otherwise a toast explains
                    // why.
                    if (phoneBound) {
                        startFragment(ChangePhoneFragment.newInstance());
                    } else {
                        ToastUtils.showToast(_mActivity, "您还未绑定手机号");
                    }
                }
                break;
            case R.id.ll_user_agreement:
                // The agreement pages need no login.
                openUserAgreement();
                break;
            case R.id.ll_privacy_agreement:
                openPrivacyPolicy();
                break;
            case R.id.ll_user_mine:
                if (checkLogin()) {
                    startFragment(new UserInfoFragment());
                }
                break;
        }
    }

    /**
     * The positive button runs logout and the negative one only dismisses. Both handlers are
     * static and do not touch this fragment.
     */
    private void showLogoutDialog() {
        new AlertDialog.Builder(_mActivity).setTitle("")
                .setMessage("是否退出登录").setPositiveButton("", UserMineFragment::logout)
                .setNegativeButton("", UserMineFragment::dismissDialog)
                .create().show();
    }

    /**
     * Closes the dialog first, then clears the session through AuditUserManager.
     */
    private static void logout(DialogInterface dialog, int which) {
        dialog.dismiss();
        AuditUserManager.getInstance().logout();
    }
    
    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only the bind-phone (2001) and real-name (2002) codes cause a repaint. resultCode is not
        // checked, so a cancelled screen also repaints.
        if (requestCode == 2001 || requestCode == 2002) {
            refreshLoginState();
        }
    }

    private void loadCommunityStats() {
        // Zeros are written first, so old values never stay visible while the request is pending,
        // after it fails, or once logged out.
        commentCountText.setText(String.valueOf(0));
        qaCountText.setText(String.valueOf(0));
        likeCountText.setText(String.valueOf(0));

        // No request is sent when logged out or when no view model is available, and the zeros
        // stay.
        if (!AuditUserManager.getInstance().isLogin() || viewModel == null) {
            return;
        }

        // Uses the uid of the stored user.
        int uid = AuditUserManager.getInstance().getUserInfo().getUid();
        viewModel.loadCommunityUser(uid, new HttpCallback<SubCommunityUserVo>() {
            @Override
            public void onSuccess(SubCommunityUserVo result) {
                // A null result, a state that is not OK, missing data or a missing stat all leave
                // the zeros on screen.
                if (result == null || !result.isStateOK() || result.getData() == null) {
                    return;
                }
                SubCommunityUserVo.CommunityStatBean stat = result.getData().getCommunity_stat();
                if (stat == null) {
                    return;
                }
                // Comments map to comment_verify_count, answers to answer_verify_count and likes
                // to be_praised_count.
                commentCountText.setText(String.valueOf(stat.getComment_verify_count()));
                qaCountText.setText(String.valueOf(stat.getAnswer_verify_count()));
                likeCountText.setText(String.valueOf(stat.getBe_praised_count()));
            }
        });
    }
}
