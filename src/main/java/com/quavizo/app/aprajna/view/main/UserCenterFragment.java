/*
 * Builds a personal-center screen with white title text and a white back icon. It shows the
 * avatar, nickname and username, the bound phone, a masked real-name line, agreement links,
 * account cancellation and logout, plus a community block for messages, likes, comments and Q&A.
 * refreshUserInfo fills the profile from user info held by AuditUserManager at setup, on reload,
 * and after the bind-phone (2001) or real-name (2002) screens return RESULT_OK. Community stats
 * come asynchronously through the view model on setup and on pull-to-refresh, and only the praised
 * count is stored, for the like toast. AppConfig flags hide the real-name row and the community
 * block.
 */
package com.quavizo.app.aprajna.view.main;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.douqugflsy.game.R;
import com.quavizo.app.aprajna.view.community.CommentListFragment2;
import com.quavizo.app.aprajna.view.community.QaListFragment2;
import com.quavizo.app.core.view.message.MessageListFragment;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.audit.view.bind.BindPhoneFragment;
import com.quavizo.app.audit.view.bind.ChangePhoneFragment;
import com.quavizo.app.audit.view.bind.RealNameFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.community.CommunityUserVo;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.account.AccountCancelFragment;
import com.quavizo.app.glide.AvatarTransformation;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;

public class UserCenterFragment extends BaseFragment<CommunityUserViewModel> implements View.OnClickListener {

    /**
     * Written by loadPhone. It gates the change-phone entry and is handed to the bind-phone
     * screen, and it stays false until a non-empty number is found.
     */
    private boolean hasBoundPhone = false;

    private AppCompatImageView avatarImage;
    private TextView nicknameText;
    private TextView usernameText;
    private TextView phoneText;
    private LinearLayout realNameLayout;
    private TextView realNameText;
    private ImageView realNameArrow;

    private View commentLayout;
    private TextView myCommentText;
    private TextView myQaText;
    private TextView myLikeText;
    private TextView myMessageText;
    private VerticalSwipeRefreshLayout refreshLayout;
    private ScrollView scrollView;

    /**
     * Starts at 0 and changes only when a stats response carries a stat block. Until then the like
     * entry reports no likes.
     */
    private int praisedCount;

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.aop_user_1;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The content state is shown immediately because the profile comes from in-memory user
        // info. The stats callback calls showSuccess again in onFinish.
        showSuccess();
        setTitle("个人中心");
        setBackIcon(R.mipmap.ic_actionbar_back_white);
        setTitleLineVisibility(View.GONE);

        // The title color is set to white to match the white back icon set above.
        setTitleColor(ContextCompat.getColor(_mActivity, com.allen.library.R.color.white));

        initViews();
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    private void initViews() {
        avatarImage = findViewById(R.id.profile_image);
        nicknameText = findViewById(R.id.tv_user_nickname);
        usernameText = findViewById(R.id.tv_user_name);
        LinearLayout bindPhoneLayout = findViewById(R.id.ll_bind_phone);
        phoneText = findViewById(R.id.tv_user_bind_phone);
        realNameLayout = findViewById(R.id.ll_real_name_system);
        realNameText = findViewById(R.id.tv_real_name_system);
        realNameArrow = findViewById(R.id.iv_arrow_real_name_system);
        LinearLayout accountCancelLayout = findViewById(R.id.ll_account_cancel);
        LinearLayout userAgreementLayout = findViewById(R.id.ll_user_agreement);
        LinearLayout privacyAgreementLayout = findViewById(R.id.ll_privacy_agreement);
        LinearLayout modifyLayout = findViewById(R.id.ll_modify);
        Button logoutButton = findViewById(R.id.btn_logout);

        bindPhoneLayout.setOnClickListener(this);
        modifyLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);
        privacyAgreementLayout.setOnClickListener(this);
        accountCancelLayout.setOnClickListener(this);
        GradientDrawable logoutBtnBg = new GradientDrawable();
        // The corner radius is 20 times the density field in pixels, for example 40 px at density
        // 2.0.
        logoutBtnBg.setCornerRadius(20 * density);
        logoutBtnBg.setColor(Color.parseColor("#FFFFFF"));
        logoutButton.setBackground(logoutBtnBg);
        logoutButton.setOnClickListener(this);

        // The profile is populated before the stats request is sent, so it does not depend on the
        // network.
        refreshUserInfo();

        initRefreshAndStats();

        // A realNameSwitch of 0 hides the row, so any listener loadRealName attached is
        // unreachable.
        if(com.quavizo.app.AppConfig.realNameSwitch == 0) {
            realNameLayout.setVisibility(View.GONE);
        }
    }

    private void initRefreshAndStats() {
        refreshLayout = findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(com.mobile.auth.R.color.colorPrimary,
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);
        // A pull-down refreshes only the stats; profile fields are refreshed on reload and after a
        // result from the bind-phone or real-name screens.
        refreshLayout.setOnRefreshListener(this::requestRefresh);
        scrollView = findViewById(R.id.scroll_view);
        refreshLayout.setScrollUpChild(scrollView);

        commentLayout = findViewById(R.id.comment_layout);

        // Only a commentSwitch of 0 hides the community block; every other value shows it.
        // Listeners are still attached below.
        if(com.quavizo.app.AppConfig.commentSwitch == 0) {
            commentLayout.setVisibility(View.GONE);
        } else {
            commentLayout.setVisibility(View.VISIBLE);
        }

        myCommentText = findViewById(R.id.my_comment);
        myQaText = findViewById(R.id.my_qa);

        myLikeText = findViewById(R.id.my_like);
        myMessageText = findViewById(R.id.my_message);

        // These entries bypass onClick. Messages, comments and Q&A check login first; the like
        // entry just reports praisedCount.
        myMessageText.setOnClickListener(this::openMessages);
        myLikeText.setOnClickListener(this::showLikeCount);
        myCommentText.setOnClickListener(this::openComments);
        myQaText.setOnClickListener(this::openQa);

        // First stats load, skipped when no user is signed in.
        requestRefresh();
    }

    private void openMessages(View view) {
        if(checkLogin()) {
            start(new MessageListFragment());
        }
    }

    private void showLikeCount(View view) {
        // With praisedCount 12 the toast reads 被赞12次，真棒！; zero or less shows the no-likes text.
        if(praisedCount > 0) {
            ToastUtils.normal("被赞" + praisedCount + "次，真棒！");
        } else {
            ToastUtils.normal("暂未收到赞哦~");
        }
    }

    private void openComments(View view) {
        if(checkLogin()) {
            // communityType 1 selects CommentListFragment2, every other value QaListFragment2.
            // Both receive 0 and the type; openQa is identical except that it passes 1.
            if(com.quavizo.app.AppConfig.communityType == 1) {
                start(CommentListFragment2.newInstance(0, com.quavizo.app.AppConfig.communityType));
            } else {
                start(QaListFragment2.newInstance(0, com.quavizo.app.AppConfig.communityType));
            }
        }
    }

    private void openQa(View view) {
        if(checkLogin()) {
            if(com.quavizo.app.AppConfig.communityType == 1) {
                start(CommentListFragment2.newInstance(1, com.quavizo.app.AppConfig.communityType));
            } else {
                start(QaListFragment2.newInstance(1, com.quavizo.app.AppConfig.communityType));
            }
        }
    }

    /**
     * Every loader re-reads the user info and exits without changing any view when it is null,
     * leaving the old text in place.
     */
    private void refreshUserInfo() {
        loadAvatarAndName();
        loadPhone();
        loadRealName();
    }

    private void loadAvatarAndName() {
        LhhUserInfoVo.DataBean userInfo = AuditUserManager.getInstance().getUserInfo();
        if (null == userInfo) {
            return;
        }
        // Bitmap load with AvatarTransformation given (int)(3 × density), for example 9 at density
        // 3.0. The placeholder shows until the image is ready.
        Glide.with(_mActivity)
                .load(userInfo.getUser_icon())
                .asBitmap()
                .transform(new BitmapTransformation[]{new AvatarTransformation(_mActivity, (int) (3 * ScreenUtils.getDensity(_mActivity)))})
                .placeholder(R.mipmap.ic_user_login)
                .into(avatarImage);
        nicknameText.setText(userInfo.getUser_nickname());
        usernameText.setText(userInfo.getUsername());
    }

    private void loadPhone() {
        LhhUserInfoVo.DataBean userInfo = AuditUserManager.getInstance().getUserInfo();
        if (null == userInfo) {
            return;
        }
        String phone = userInfo.getMobile();
        // isEmpty covers both null and "". A number sets hasBoundPhone true; otherwise the 未设置
        // placeholder is shown and the flag is cleared.
        if (!TextUtils.isEmpty(phone)) {
            phoneText.setText(phone);
            hasBoundPhone = true;
        } else {
            phoneText.setText("未设置");
            hasBoundPhone = false;
        }
    }

    private void loadRealName() {
        LhhUserInfoVo.DataBean userInfo = AuditUserManager.getInstance().getUserInfo();
        if (null == userInfo) {
            return;
        }
        String realName = userInfo.getReal_name();
        String idCard = userInfo.getIdcard();
        // Verified means both the name and the ID number are non-empty. The row then shows the
        // masked pair separated by a comma, hides the arrow and removes the click listener.
        if (!TextUtils.isEmpty(realName) && !TextUtils.isEmpty(idCard)) {
            String hideRealName = DateUtils.maskName(realName);
            String hideIdCard = DateUtils.maskIdCard(idCard);
            realNameText.setText(hideRealName + "," + hideIdCard);
            realNameArrow.setVisibility(View.GONE);
            realNameLayout.setOnClickListener(null);
        } else {
            realNameText.setText("未设置");
            realNameArrow.setVisibility(View.VISIBLE);
            // The listener captures the current name and ID number, possibly one filled and one
            // empty, and is replaced on the next loadRealName call.
            realNameLayout.setOnClickListener((view) -> openRealNameVerify(realName, idCard, view));
        }
    }

    private void openRealNameVerify(String realName, String idCard, View view) {
        // Request code 2002 is matched in onFragmentResult to refresh the profile.
        startForResult(RealNameFragment.newInstance(realName, idCard), 2002);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_modify:
                // Opens the change-number screen only when a number is bound; otherwise a warning
                // toast appears.
                if (hasBoundPhone) {
                    start(ChangePhoneFragment.newInstance());
                } else {
                    ToastUtils.warning("您还未绑定手机号");
                }
                break;
            case R.id.ll_bind_phone:
                // Hands over the displayed text, which is the placeholder when unbound, plus the
                // flag. A RESULT_OK for request code 2001 refreshes the profile.
                startForResult(BindPhoneFragment.newInstance(hasBoundPhone, phoneText.getText().toString()), 2001);
                break;
            case R.id.ll_account_cancel:// 注销账号
                start(AccountCancelFragment.newInstance());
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
            default:
                break;
        }
    }

    @Override
    protected void onReload() {
        super.onReload();
        // Only the profile is re-read here; stats wait for a pull-to-refresh.
        refreshUserInfo();
    }

    private void showLogoutDialog() {
        new AlertDialog.Builder(_mActivity).setTitle("提示").setMessage("是否退出登录")
                .setPositiveButton("是", this::logout)
                .setNegativeButton("否", UserCenterFragment::dismissDialog).create().show();
    }

    private void logout(DialogInterface dialog, int which) {
        // Order: close the dialog, end the session in AuditUserManager, then leave this screen
        // with pop.
        dialog.dismiss();
        AuditUserManager.getInstance().logout();
        pop();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Both 2001 and 2002 must come back with RESULT_OK to trigger a profile re-read. Stats are
        // not reloaded here, and any other code is ignored.
        if (resultCode == RESULT_OK && (requestCode == 2001 || requestCode == 2002)) {
            refreshUserInfo();
        }
    }

    private void requestRefresh() {
        // Shared entry for initial setup and the refresh listener.
        loadCommunityStats();
    }

    private void loadCommunityStats() {
        // With no view model the method exits before any spinner handling.
        if (null == viewModel) {
            return;
        }
        // Like the load methods, nothing is requested without a signed-in user.
        LhhUserInfoVo.DataBean userInfo = AuditUserManager.getInstance().getUserInfo();
        if (null == userInfo) {
            if (null != refreshLayout && refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            return;
        }
        // Requests the community record by uid. onFinish shows content and stops the spinner.
        // onSuccess applies the data only when isStateOK, shows data.getMsg() as an error toast
        // otherwise, and skips a null response.
        viewModel.requestCommunityUser(userInfo.getUid(), new HttpCallback<CommunityUserVo>() {
            @Override
            public void onFinish() {
                super.onFinish();
                UserCenterFragment.this.showSuccess();
                if (null != refreshLayout && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(CommunityUserVo data) {
                if (null != data) {
                    if (data.isStateOK()) {
                        applyCommunityStats(data.getData());
                    }else {
                        ToastUtils.error(data.getMsg());
                    }
                }
            }
        });
        // The spinner is cleared as soon as the request is issued, not only in onFinish.
        if (null != refreshLayout && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    private void applyCommunityStats(CommunityUserVo.DataBean dataBean) {
        // A missing data block or stat block leaves praisedCount unchanged.
        if (null == dataBean) {
            return;
        }
        CommunityUserVo.CommunityStatBean stat = dataBean.getCommunity_stat();
        if (null == stat) {
            return;
        }
        praisedCount = stat.getBe_praised_count();
    }

}
