/*
 * Runs the password login screen. initViews wires the widgets once, fills in the last used
 * account, and shows the history button only when saved accounts exist. It also sets the agreement
 * box to checked, and that box's state decides whether the login button is enabled and how it is
 * drawn. Tapping login checks the trimmed fields and passes them to the presenter. The presenter's
 * callback shows and hides a loading state and, on a response carrying user data, stores the
 * username through AuditUserManager and pops this fragment. The register and reset-password
 * screens are pushed from here.
 */
package com.quavizo.app.audit.view.login;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.orhanobut.logger.Logger;
import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.audit.viewmodel.login.AuditUserPresenter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.config.AppUrls;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.newproject.FeatureFlags;

import java.util.List;

public class AuditLoginFragment extends BaseFragment<AuditUserPresenter> implements
        View.OnClickListener {

    /**
     * Builds the fragment with an empty arguments bundle, since nothing needs to be passed in.
     */
    public static AuditLoginFragment newInstance() {
        Bundle args = new Bundle();
        AuditLoginFragment fragment = new AuditLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These view references are filled by initViews and stay null until initView has run, so the
     * click, check and result handlers rely on that order.
     */
    private AppCompatEditText usernameEdit;
    private AppCompatEditText passwordEdit;
    private ImageView historyButton;
    private CheckBox passwordVisibleCheck;
    private Button loginButton;
    private TextView registerButton;
    private TextView forgetPasswordButton;
    private ImageView logoView;
    private CheckBox agreementCheck;
    private TextView registerAgreementText;
    private TextView userAgreementText;
    private TextView privacyText;
    private LinearLayout extraLayout;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        initTitleBar("");
        // The title bar is created with an empty title and then hidden; the logo view serves as
        // the back control instead (see onBackClicked).
        setTitleBarVisibility(View.GONE);
        initViews();
    }

    private void initViews() {
        usernameEdit = (AppCompatEditText) findViewById(R.id.et_username);
        passwordEdit = (AppCompatEditText) findViewById(R.id.et_password);
        historyButton = (ImageView) findViewById(R.id.btn_history_account);
        passwordVisibleCheck = (CheckBox) findViewById(R.id.cb_password_visible_phone);
        loginButton = (Button) findViewById(R.id.btn_login);
        registerButton = (TextView) findViewById(R.id.btn_register);
        forgetPasswordButton = (TextView) findViewById(R.id.btn_forget_password);
        logoView = (ImageView) findViewById(R.id.iv_login_logo);
        agreementCheck = (CheckBox) findViewById(R.id.cb_agreement);
        registerAgreementText = (TextView) findViewById(R.id.tv_register_agreement);
        userAgreementText = (TextView) findViewById(R.id.tv_user_agreement);
        privacyText = (TextView) findViewById(R.id.tv_user_privacy);
        // Only the lead-in text "登录即同意" ("logging in means agreeing") is set here; the agreement
        // and privacy links are separate views with their own click handlers.
        registerAgreementText.setText("登录即同意");

        // This extra row is hidden, and nothing else in this class makes it visible again.
        extraLayout = (LinearLayout) findViewById(R.id.ll_fuck_it);
        extraLayout.setVisibility(View.GONE);

        // Tapping the logo pops this fragment off the stack.
        logoView.setOnClickListener(this::onBackClicked);
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);
        // Only the password field has a visibility toggle on this screen; the listener ignores any
        // other id.
        passwordVisibleCheck.setOnCheckedChangeListener(passwordVisibleListener);

        // The corner radius is 5 scaled by the density field, and the gradient runs from
        // color_ffcb00 at the bottom to color_ffe900 at the top. initAgreement redraws the button
        // the same way through updateLoginButton right after.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(density * 5f);
        drawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        drawable.setColors(new int[]{
                ContextCompat.getColor(_mActivity, R.color.color_ffcb00),
                ContextCompat.getColor(_mActivity, R.color.color_ffe900)});
        loginButton.setBackground(drawable);

        // The last account is filled in and the caret is moved to the end, so "user01" leaves the
        // caret at position 6. An empty or null value leaves the field as it is.
        String lastUsername = AuditUserManager.getInstance().getLastAccount();
        if (!TextUtils.isEmpty(lastUsername)) {
            usernameEdit.setText(lastUsername);
            usernameEdit.setSelection(usernameEdit.getText().length());
        }

        // The history button appears only when at least one account is saved; a null list counts
        // as empty.
        List<String> history = AuditUserManager.getInstance().getAccountList();
        if (history != null && history.size() != 0) {
            historyButton.setVisibility(View.VISIBLE);
        } else {
            historyButton.setVisibility(View.GONE);
        }

        initAgreement();
    }

    private void onBackClicked(View v) {
        pop();
    }

    private void initAgreement() {
        agreementCheck.setOnCheckedChangeListener(this::onAgreementChecked);
        // The box starts checked. setChecked notifies the listener only when the state actually
        // changes, so updateLoginButton is called directly and the styling still applies if the
        // layout had already checked the box.
        agreementCheck.setChecked(true);
        updateLoginButton(agreementCheck, true);
        // Tapping the lead-in text flips the box, and the flip reaches onAgreementChecked through
        // the listener.
        registerAgreementText.setOnClickListener(this::toggleAgreement);
        userAgreementText.setOnClickListener(this::openUserAgreement);

        // With the privacy flag on, privacyText shows "和《隐私协议》" ("and the privacy agreement"). The
        // span from 0 to 1 colours only the first character "和" with color_333333, leaving the
        // bracketed title in the view's own text colour.
        if (FeatureFlags.privacyPolicyEnabled) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("和");
            stringBuilder.append("《隐私协议》");

            SpannableString spannableString = new SpannableString(stringBuilder.toString());
            spannableString.setSpan(
                    new ForegroundColorSpan(
                            ContextCompat.getColor(_mActivity, R.color.color_333333)
                    ),
                    0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            privacyText.setText(spannableString);
            privacyText.setOnClickListener(this::openPrivacyPolicy);
        }
    }

    private void onAgreementChecked(CompoundButton buttonView, boolean isChecked) {
        updateLoginButton(buttonView, isChecked);
    }

    private void toggleAgreement(View v) {
        agreementCheck.setChecked(!agreementCheck.isChecked());
    }

    /**
     * Opens the user agreement page in BrowserActivity through the "url" extra, using request code
     * 6001, the code that onFragmentResult checks for.
     */
    private void openUserAgreement(View v) {
        Intent intent = new Intent(_mActivity, BrowserActivity.class);
        intent.putExtra("url", AppUrls.USER_AGREEMENT_URL);
        _mActivity.startActivityForResult(intent, 6001);
    }

    /**
     * Uses the same request code 6001 as the user agreement, so coming back from either page ticks
     * the agreement box.
     */
    private void openPrivacyPolicy(View v) {
        Intent intent = new Intent(_mActivity, BrowserActivity.class);
        intent.putExtra("url", AppUrls.PRIVACY_POLICY_URL);
        _mActivity.startActivityForResult(intent, 6001);
    }

    /**
     * Checked gives the yellow gradient, color_333333 text and an enabled button. Unchecked gives
     * a flat color_cbcbcb background, color_e8e8e8 text and a disabled button, so taps stop
     * reaching onClick. It also swaps the checkbox's own icon between the check and un-check
     * images.
     */
    private void updateLoginButton(CompoundButton buttonView, boolean isChecked) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(density * 5f);
        if (isChecked) {
            drawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
            drawable.setColors(new int[]{
                    ContextCompat.getColor(_mActivity, R.color.color_ffcb00),
                    ContextCompat.getColor(_mActivity, R.color.color_ffe900)});
        } else {
            drawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_cbcbcb));
        }
        loginButton.setBackground(drawable);
        loginButton.setTextColor(ContextCompat.getColor(_mActivity,
                isChecked ? R.color.color_333333 : R.color.color_e8e8e8));
        loginButton.setEnabled(isChecked);

        buttonView.setButtonDrawable(
                isChecked ? R.mipmap.ic_login_check : R.mipmap.ic_login_un_check);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A result with request code 6001 ticks the agreement box, and the listener then enables
        // and restyles the login button. Results with other codes change nothing here.
        if (requestCode == 6001) {
            agreementCheck.setChecked(true);
        }
    }

    @Override
    public Object getEventKey() {
        return AppConstants.loginFragmentMode;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audit_login;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    /**
     * The checked-change listener acts only for cb_password_visible_phone, the one box it is
     * attached to in this class.
     */
    CompoundButton.OnCheckedChangeListener passwordVisibleListener = (buttonView, isChecked) -> {
        int id = buttonView.getId();
        if (id == R.id.cb_password_visible_phone) {
            setPasswordVisible(passwordEdit, isChecked);
        }
    };

    /**
     * The input type switches the field between masked and visible text. Changing the type can
     * move the caret, so setSelection puts it back at the end; for example, 8 characters puts it
     * at position 8.
     */
    private void setPasswordVisible(EditText editText, boolean isVisible) {
        if (isVisible) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; logo clicks go to onBackClicked instead, and any id not listed
        // here does nothing.
        switch (v.getId()) {
            case R.id.btn_history_account:
                //历史账号
                showHistoryAccounts();
                break;
            case R.id.btn_login:
                //登录
                String username = usernameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.showWarning(_mActivity, usernameEdit.getHint());
                    return;
                }
                String password = passwordEdit.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showWarning(_mActivity, passwordEdit.getHint());
                    return;
                }
                login(username, password);

                break;
            case R.id.btn_register:
                //注册格式选择
                start(new RegisterFragment());
                break;
            case R.id.btn_forget_password:
                start(new ResetPasswordFragment());

                break;
        }
    }

    private void login(String username, String password) {
        // When viewModel is null the request is skipped and no loading is shown. Otherwise
        // onBefore and onAfter wrap the request with the "正在登录..." ("logging in...") loading
        // state.
        if (viewModel != null) {
            viewModel.loginByPassword(username, password, new HttpCallback<LhhUserInfoVo>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    AuditLoginFragment.this.showLoading("正在登录...");
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    AuditLoginFragment.this.hideLoading();
                }

                @Override
                public void onSuccess(LhhUserInfoVo data) {
                    // Success needs both the response and its data payload. The payload is then
                    // logged, only the username (not the password) is added to the account
                    // history, and the fragment pops. Without a payload, the response's msg is
                    // shown as an error.
                    if (null != data && null != data.getData()) {
                        Logger.d(data.getData().toString());
                        ToastUtils.showSuccess("登录成功");
                        AuditUserManager.getInstance().saveAccount(username);
                        pop();
                    } else {
                        ToastUtils.showError(_mActivity, data.getMsg());
                    }
                }
            });
        }
    }

    public void showHistoryAccounts() {
        List<String> history = AuditUserManager.getInstance().getAccountList();
        // Returns without showing anything when no accounts are saved.
        if (history == null || history.size() == 0) {
            return;
        }
        for (String account : history) {
            Logger.d("account:" + account);
        }

        // The list is copied into an array so the dialog's index maps straight to an account.
        // Choosing index which fills in only the username, with the caret at the end, and leaves
        // the password field as it is.
        String[] items = history.toArray(new String[history.size()]);

        new AlertDialog.Builder(_mActivity)
                .setTitle("请选择账号")
                .setItems(items, (dialog, which) -> {
                    usernameEdit.setText(items[which]);
                    usernameEdit.setSelection(usernameEdit.getText().length());
                })
                .create()
                .show();
    }
}
