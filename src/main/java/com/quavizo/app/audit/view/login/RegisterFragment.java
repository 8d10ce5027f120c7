/*
 * Runs the registration screen, which keeps a phone form and a username form as children of a
 * ViewAnimator; the child currently showing decides which form the register button submits. The
 * phone form first asks the presenter for an SMS code. A successful request starts a once-a-second
 * countdown on the Handler that hides the send-code control until the countdown resets. Each form
 * is checked locally before its presenter call: password length, Chinese characters, username
 * format and the matching confirmation. The agreement box starts unchecked and controls the
 * register button. A successful registration stores the account and user info through
 * AuditUserManager and finishes the host activity.
 */
package com.quavizo.app.audit.view.login;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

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
import com.quavizo.app.core.data.model.user.VerificationCodeVo;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.utils.validate.AccountValidator;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.newproject.FeatureFlags;
import com.quavizo.app.utils.DateUtils;

public class RegisterFragment extends BaseFragment<AuditUserPresenter> implements
        View.OnClickListener {

    private LinearLayout contentLayout;
    /**
     * isPhoneRegister reads this animator's current child id to decide which form is active.
     */
    private ViewAnimator viewAnimator;

    /**
     * Phone form views: codeFrame is the background of the send-code button, and sendCodeText
     * trades visibility with the reSendLayout countdown, whose seconds appear in secondText.
     */
    private LinearLayout phoneLayout;
    private EditText phoneEdit;
    private EditText verificationCodeEdit;
    private FrameLayout codeFrame;
    private TextView sendCodeText;
    private LinearLayout reSendLayout;
    private TextView secondText;
    private EditText phonePasswordEdit;
    private CheckBox phonePasswordVisibleCheck;

    /**
     * Username form views, where each password field has its own visibility box.
     */
    private LinearLayout accountLayout;
    private EditText accountEdit;
    private EditText accountPasswordEdit;
    private CheckBox passwordVisibleCheck;
    private EditText confirmPasswordEdit;
    private CheckBox confirmVisibleCheck;
    private CheckBox agreementCheck;
    private TextView registerAgreementText;
    private TextView userAgreementText;
    private Button registerButton;
    private TextView registerActionText;
    private TextView privacyText;

    @Override
    public Object getEventKey() {
        return AppConstants.registerFragmentMode;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        // The starting title names the phone form ("手机快速注册", quick phone registration), and
        // onClick retitles the screen after each switch.
        initTitleBar("手机快速注册");
        initViews();
    }

    private void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.ll_content_layout);
        viewAnimator = (ViewAnimator) findViewById(R.id.mViewAnimator);

        phoneLayout = (LinearLayout) findViewById(R.id.ll_layout_register_phone);
        phoneEdit = (EditText) findViewById(R.id.et_register_phone);
        verificationCodeEdit = (EditText) findViewById(R.id.et_verification_code);
        codeFrame = (FrameLayout) findViewById(R.id.fl_code);
        sendCodeText = (TextView) findViewById(R.id.tv_send_code);
        reSendLayout = (LinearLayout) findViewById(R.id.ll_re_send);
        secondText = (TextView) findViewById(R.id.tv_second);
        phonePasswordEdit = (EditText) findViewById(R.id.et_phone_password);
        phonePasswordVisibleCheck = (CheckBox) findViewById(R.id.cb_password_visible_phone);

        accountLayout = (LinearLayout) findViewById(R.id.ll_layout_register_account);
        accountEdit = (EditText) findViewById(R.id.et_register_account);
        accountPasswordEdit = (EditText) findViewById(R.id.et_register_account_password);
        passwordVisibleCheck = (CheckBox) findViewById(R.id.cb_password_visible);
        confirmPasswordEdit = (EditText) findViewById(R.id.et_register_account_password_confirm);
        confirmVisibleCheck = (CheckBox) findViewById(R.id.cb_password_visible_confirm);

        agreementCheck = (CheckBox) findViewById(R.id.cb_agreement);
        registerAgreementText = (TextView) findViewById(R.id.tv_register_agreement);
        userAgreementText = (TextView) findViewById(R.id.tv_user_agreement);
        registerButton = (Button) findViewById(R.id.btn_register);
        registerActionText = (TextView) findViewById(R.id.tv_register_action);
        privacyText = (TextView) findViewById(R.id.tv_user_privacy);
        // Draws the send-code button in its idle yellow state before any countdown has run.
        updateSendCodeButton(false);

        registerActionText.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        sendCodeText.setOnClickListener(this);
        // One listener serves all three visibility boxes and picks the field by the box's id.
        passwordVisibleCheck.setOnCheckedChangeListener(passwordVisibleListener);
        phonePasswordVisibleCheck.setOnCheckedChangeListener(passwordVisibleListener);
        confirmVisibleCheck.setOnCheckedChangeListener(passwordVisibleListener);

        // Loads the slide-in and slide-out animations that showNext plays when the forms are
        // switched.
        viewAnimator.setInAnimation(AnimationUtils.loadAnimation(_mActivity, R.anim.anim_in_slide_right));
        viewAnimator.setOutAnimation(AnimationUtils.loadAnimation(_mActivity, R.anim.anim_out_slide_left));

        // The listener is attached before this call, so if the box's state changes here,
        // setPasswordVisible runs and the confirm field starts out showing its text.
        confirmVisibleCheck.setChecked(true);

        initAgreement();
    }

    /**
     * Maps each box to its field: cb_password_visible goes to the account password,
     * cb_password_visible_confirm to the confirmation, and cb_password_visible_phone to the phone
     * password. Other ids are ignored.
     */
    CompoundButton.OnCheckedChangeListener passwordVisibleListener = (buttonView, isChecked) -> {
        int id = buttonView.getId();
        switch (id) {
            case R.id.cb_password_visible:
                setPasswordVisible(accountPasswordEdit, isChecked);
                break;
            case R.id.cb_password_visible_confirm:
                setPasswordVisible(confirmPasswordEdit, isChecked);
                break;
            case R.id.cb_password_visible_phone:
                setPasswordVisible(phonePasswordEdit, isChecked);
                break;
        }
    };

    /**
     * Switches between masked and visible input types, then puts the caret back at the end because
     * changing the type can move it.
     */
    private void setPasswordVisible(EditText editText, boolean isVisible) {
        if (isVisible) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        editText.setSelection(editText.getText().length());
    }

    private void initAgreement() {
        agreementCheck.setOnCheckedChangeListener(this::onAgreementChecked);
        // Unlike the login screen, the box starts unchecked. updateRegisterButton is called
        // directly because setChecked(false) on a box that is already unchecked does not notify
        // the listener, and this ensures the register button starts grey and disabled.
        agreementCheck.setChecked(false);
        updateRegisterButton(agreementCheck, false);
        registerAgreementText.setOnClickListener(this::toggleAgreement);
        userAgreementText.setOnClickListener(this::openUserAgreement);

        // Builds the same "和《隐私协议》" text as the login screen, with only the first character
        // coloured color_333333.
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
        updateRegisterButton(buttonView, isChecked);
    }

    private void toggleAgreement(View v) {
        agreementCheck.setChecked(!agreementCheck.isChecked());
    }

    /**
     * The browser pages here use request code 6000, the code this fragment's onFragmentResult
     * checks for.
     */
    private void openUserAgreement(View v) {
        Intent intent = new Intent(_mActivity, BrowserActivity.class);
        intent.putExtra("url", AppUrls.USER_AGREEMENT_URL);
        _mActivity.startActivityForResult(intent, 6000);
    }

    private void openPrivacyPolicy(View v) {
        Intent intent = new Intent(_mActivity, BrowserActivity.class);
        intent.putExtra("url", AppUrls.PRIVACY_POLICY_URL);
        _mActivity.startActivityForResult(intent, 6000);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A result with request code 6000 ticks the agreement box, which enables the register
        // button through the listener.
        if (requestCode == 6000) {
            agreementCheck.setChecked(true);
        }
    }

    /**
     * Works the same way as the login screen's button: checked gives the yellow gradient,
     * color_333333 text and an enabled button, while unchecked gives flat color_cbcbcb,
     * color_e8e8e8 text and a disabled button, which blocks both submit paths. It also swaps the
     * checkbox icon.
     */
    private void updateRegisterButton(CompoundButton buttonView, boolean isChecked) {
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
        registerButton.setBackground(drawable);
        registerButton.setTextColor(ContextCompat.getColor(_mActivity,
                isChecked ? R.color.color_333333 : R.color.color_e8e8e8));
        registerButton.setEnabled(isChecked);

        buttonView.setButtonDrawable(
                isChecked ? R.mipmap.ic_login_check : R.mipmap.ic_login_un_check);
    }

    /**
     * The corner radius is 12 scaled by density. The background is grey color_eaeaea while
     * counting down and yellow color_ffd000 when idle, and the countdown runnable calls this on
     * every tick.
     */
    private void updateSendCodeButton(boolean isCountingDown) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(density * 12f);
        if (isCountingDown) {
            drawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_eaeaea));
        } else {
            drawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_ffd000));
        }
        codeFrame.setBackground(drawable);
    }

    /**
     * Returns true only when the current child is the phone layout; any other child is treated as
     * the username form.
     */
    private boolean isPhoneRegister() {
        return viewAnimator.getCurrentView().getId() == R.id.ll_layout_register_phone;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audit_register;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_action:
                //格式切换
                viewAnimator.showNext();
                if (isPhoneRegister()) {
                    registerActionText.setText("用户名注册");
                    setTitle("手机快速注册");
                } else {
                    registerActionText.setText("手机快速注册");
                    setTitle("用户名注册（不推荐）");
                }
                break;
            case R.id.btn_register:
                //注册
                if (isPhoneRegister()) {
                    submitPhoneRegister();
                } else {
                    submitAccountRegister();
                }
                break;
            case R.id.tv_send_code:
                onSendCodeClicked();

                break;
        }
    }

    /**
     * Only checks that the trimmed phone number is not empty; its format is not checked before the
     * request.
     */
    private void onSendCodeClicked() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showWarning(_mActivity, _mActivity.getResources().getString(R.string.string_phone_number_tips));
            return;
        }
        sendVerificationCode(phone);
    }

    /**
     * Checks run in order: phone not empty, code not empty, password free of Chinese, password not
     * empty, and length from 6 to 18 inclusive. The first failure shows a message and stops. For
     * example, "abc12" (5 characters) shows the password hint, while "abc123" goes on to
     * registerByPhone.
     */
    private void submitPhoneRegister() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSuccess(_mActivity, R.string.string_phone_number_tips);
            return;
        }
        String verificationCode = verificationCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtils.showWarning(_mActivity, verificationCodeEdit.getHint());
            return;
        }
        String password = phonePasswordEdit.getText().toString().trim();
        // Passwords that DateUtils.containsChinese flags are rejected with "密码不支持中文" (Chinese not
        // supported in passwords). This runs before the empty check, so an empty password falls
        // through to the hint warning.
        if (DateUtils.containsChinese(password)) {
            ToastUtils.showWarning(_mActivity, "密码不支持中文");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showWarning(_mActivity, phonePasswordEdit.getHint());
            return;
        }
        if (password.length() >= 6 && password.length() <= 18) {
            registerByPhone(phone, verificationCode, password);
        } else {
            ToastUtils.showWarning(_mActivity, phonePasswordEdit.getHint());
        }
    }

    private void submitAccountRegister() {
        String username = accountEdit.getText().toString().trim();
        // The username must pass AccountValidator.isValidUsername; if it fails, the field's hint
        // is shown and nothing else is checked.
        if (!AccountValidator.isValidUsername(username)) {
            ToastUtils.showWarning(_mActivity, accountEdit.getHint());
            return;
        }

        String password = accountPasswordEdit.getText().toString().trim();
        if (DateUtils.containsChinese(password)) {
            ToastUtils.showWarning(_mActivity, "密码不支持中文");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showWarning(_mActivity, accountPasswordEdit.getHint());
            return;
        }
        // Same 6 to 18 inclusive range as the phone form: 5 or 19 characters shows the hint.
        if (password.length() < 6 || password.length() > 18) {
            ToastUtils.showWarning(_mActivity, accountPasswordEdit.getHint());
            return;
        }
        String confirmStr = confirmPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(confirmStr)) {
            ToastUtils.showWarning(_mActivity, confirmPasswordEdit.getHint());
            return;
        }

        // Both strings are trimmed before the exact comparison, so "secret1" and "secret1 " match
        // while "Secret1" does not, and a mismatch shows "两次密码不一致" (passwords differ).
        if (!TextUtils.equals(password, confirmStr)) {
            ToastUtils.showWarning(_mActivity, "两次密码不一致");
            return;
        }
        registerByAccount(username, password);
    }

    private void sendVerificationCode(String phone) {
        // When viewModel is null, no code is requested. A state-OK response starts the countdown
        // by posting countdownRunnable, whose first run hides the send control. A non-OK response
        // shows its msg, and a null response is ignored.
        if (viewModel != null) {
            viewModel.requestSmsCode(phone, 1, new HttpCallback<VerificationCodeVo>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    RegisterFragment.this.showLoading("获取验证码...");
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    RegisterFragment.this.hideLoading();
                }

                @Override
                public void onSuccess(VerificationCodeVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtils.showSuccess(_mActivity, _mActivity.getResources().getString(R.string.string_verification_code_sent));
                            handler.post(countdownRunnable);
                        } else {
                            ToastUtils.showError(RegisterFragment.this._mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends the phone number, code and password through the presenter; the phone number becomes
     * the account name stored on success.
     */
    private void registerByPhone(String phone, String verificationCode, String password) {
        if (viewModel != null) {
            viewModel.register(phone, verificationCode, password, new HttpCallback<LhhUserInfoVo>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    RegisterFragment.this.showLoading("正在注册...");
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    RegisterFragment.this.hideLoading();
                }

                @Override
                public void onSuccess(LhhUserInfoVo data) {
                    onRegisterResult(phone, data);
                }
            });
        }
    }

    /**
     * The username form sends the username and password through the presenter's bindPhone, and the
     * response goes to the same onRegisterResult with the username as the account name.
     */
    private void registerByAccount(String username, String password) {
        if (viewModel != null) {
            viewModel.bindPhone(username, password, new HttpCallback<LhhUserInfoVo>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    RegisterFragment.this.showLoading("正在注册...");
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    RegisterFragment.this.hideLoading();
                }

                @Override
                public void onSuccess(LhhUserInfoVo data) {
                    onRegisterResult(username, data);
                }
            });
        }
    }

    /**
     * Success needs isStateOK and a data payload. The account name is then added to the history,
     * the user info is saved, and the whole host activity finishes instead of popping this
     * fragment. A non-OK or payload-less response shows msg, and a null response only hides the
     * loading state.
     */
    private void onRegisterResult(String account, LhhUserInfoVo data) {
        hideLoading();
        if (null != data) {
            if (data.isStateOK() && null != data.getData()) {
                Logger.d(data.getData().toString());
                ToastUtils.showSuccess("注册成功");
                AuditUserManager.getInstance().saveAccount(account);
                AuditUserManager.getInstance().saveUserInfo(data.getData());
                _mActivity.finish();
            } else {
                ToastUtils.showError(_mActivity, data.getMsg());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown posts so the runnable does not touch this fragment's views
        // after it is destroyed.
        handler.removeCallbacks(countdownRunnable);
    }

    /**
     * Seconds left in the resend countdown. countdownRunnable is the only code that changes it,
     * and it resets to 60 when the countdown ends.
     */
    private int countdown = 60;
    /**
     * countdownRunnable reposts itself to this Handler after each visible tick.
     */
    Handler handler = new Handler();

    //验证码重发倒计时，每秒执行一次
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Tracing from 60: the first run shows "59s" and reposts after 1000 ms, and the 60th
            // run shows "0s". The 61st run takes the value to -1, restores the send control and
            // its idle colour, and resets to 60, so the control returns about a minute after the
            // first tick.
            countdown--;

            if (countdown < 0) {
                sendCodeText.setVisibility(View.VISIBLE);
                reSendLayout.setVisibility(View.GONE);
                updateSendCodeButton(false);
                countdown = 60;
                // This branch does not repost, which ends the loop; removeCallbacks also clears
                // any other pending post of this runnable.
                handler.removeCallbacks(this);
            } else {
                // The send control stays hidden while counting, so no new code request can start
                // until the reset.
                sendCodeText.setVisibility(View.GONE);
                reSendLayout.setVisibility(View.VISIBLE);
                updateSendCodeButton(true);
                secondText.setText(String.valueOf(countdown) + "s");
                handler.postDelayed(this, 1000);
            }
        }
    };
}
