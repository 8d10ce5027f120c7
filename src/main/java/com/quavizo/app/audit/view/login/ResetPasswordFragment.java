/*
 * Lets a user reset a password with a phone number, an SMS code and a new password. The send-code
 * view checks the phone field and asks the view model for a code. Only a reply whose state is OK
 * starts countdownRunnable, which hides the send view behind a per-second counter and brings it
 * back when the counter runs out. The complete button checks all three fields in turn, calls
 * changePassword, and leaves the page with pop on success. The handler, the runnable and
 * secondsLeft are shared by the request callback, the countdown and onDestroy.
 */
package com.quavizo.app.audit.view.login;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.viewmodel.login.AuditUserPresenter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;
import com.quavizo.app.core.view.contact.SubPageFragment;

/**
 * @description 忘记密码
 */
public class ResetPasswordFragment extends BaseFragment<AuditUserPresenter> implements View.OnClickListener {

    private LinearLayout contentLayout;
    private EditText phoneEdit;
    private EditText passwordEdit;
    private EditText verificationCodeEdit;
    private CheckBox passwordVisibleCheck;
    private Button completeButton;
    private FrameLayout codeFrame;
    private TextView sendCodeText;
    private LinearLayout resendLayout;
    private TextView secondsText;
    private TextView notAcceptCodeText;
    /**
     * Declared as a field initializer, so the listener already exists when bindViews registers it
     * on the visibility check box.
     */
    CompoundButton.OnCheckedChangeListener checkedListener =  (buttonView, isChecked) -> onPasswordVisibleChanged(buttonView, isChecked);
    @Override
    public Object getEventKey() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audit_reset_password;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        showSuccess();
        bindViews();
        initTitleBar("忘记密码");
    }

    private void bindViews() {
        contentLayout = (LinearLayout) findViewById(R.id.ll_content_layout);
        phoneEdit = (EditText) findViewById(R.id.et_account);
        verificationCodeEdit = (EditText) findViewById(R.id.et_verification_code);
        codeFrame = (FrameLayout) findViewById(R.id.fl_code);
        sendCodeText = (TextView) findViewById(R.id.tv_send_code);
        resendLayout = (LinearLayout) findViewById(R.id.ll_re_send);
        secondsText = (TextView) findViewById(R.id.tv_second);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        passwordVisibleCheck = (CheckBox) findViewById(R.id.cb_password_visible);
        completeButton = (Button) findViewById(R.id.btn_complete);
        notAcceptCodeText = (TextView) findViewById(R.id.tv_not_accept_code);

        // False gives the code frame its yellow fill, which is the look used while a code can be
        // sent; true gives the gray fill used during the countdown.
        setResendEnabled(false);

        passwordVisibleCheck.setOnCheckedChangeListener(checkedListener);
        // If this changes the check state, the listener registered above calls setPasswordVisible,
        // so the new-password field starts with its text shown.
        passwordVisibleCheck.setChecked(true);
        sendCodeText.setOnClickListener(this);
        notAcceptCodeText.setOnClickListener(this);
        notAcceptCodeText.setVisibility(View.GONE);
        completeButton.setOnClickListener(this);

        GradientDrawable gradientDrawable = new GradientDrawable();
        // The radius is scaled by the inherited density; with a density of 3.0 it is 15 pixels.
        gradientDrawable.setCornerRadius(5 * density);
        // With BOTTOM_TOP the first color sits at the bottom edge and the second at the top.
        gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);
        gradientDrawable.setColors(new int[]{
                ContextCompat.getColor(_mActivity, R.color.color_ffcb00),
                ContextCompat.getColor(_mActivity, R.color.color_ffe900)
        });
        completeButton.setBackground(gradientDrawable);
    }

    private void onPasswordVisibleChanged(CompoundButton buttonView, boolean isChecked) {
        // Any view id other than the visibility check box is ignored.
        switch (buttonView.getId()) {
            case R.id.cb_password_visible:
                setPasswordVisible(passwordEdit, isChecked);
                break;
        }
    }

    private void setPasswordVisible(EditText editText, boolean checked) {
        // Checked shows the text as a visible password; unchecked masks it.
        if (checked) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // Moves the cursor back after the last character once the input type has changed.
        editText.setSelection(editText.getText().length());
    }

    private void setResendEnabled(boolean isEnable){
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(13 * density);
        if (isEnable) {
            gradientDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_eaeaea));
        } else {
            gradientDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_ffd000));
        }
        codeFrame.setBackground(gradientDrawable);
    }

    /**
     * Seconds left before another code can be requested; it is reset to 60 when the countdown
     * ends, ready for the next one.
     */
    private int secondsLeft = 60;
    /**
     * Created without a Looper, so it posts to the looper of the thread that builds the fragment.
     */
    Handler handler = new Handler();
    // Counts down once per second until the code can be sent again
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // Worked run: the first post after a successful request drops 60 to 59 and shows 59.
            // Each later run, one second apart, shows one less and reaches 0 on the 60th run. The
            // 61st run, about 60 seconds in, sees -1 and restores the send view.
            secondsLeft--;
            if (secondsLeft < 0) {
                sendCodeText.setVisibility(View.VISIBLE);
                resendLayout.setVisibility(View.GONE);
                setResendEnabled(false);

                secondsLeft = 60;
                // This branch does not repost, so the countdown stops here; removing callbacks
                // also drops any copy still queued.
                handler.removeCallbacks(this);
            } else {
                // While the countdown runs the send view is GONE and takes no clicks, so no second
                // countdown can be started on top of this one from it.
                sendCodeText.setVisibility(View.GONE);
                resendLayout.setVisibility(View.VISIBLE);
                setResendEnabled(true);
                secondsText.setText(String.valueOf(secondsLeft));

                // Reposting itself is what keeps the countdown going; each run schedules only the
                // next one.
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending tick so the runnable does not touch this fragment's views after it is
        // destroyed.
        handler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_not_accept_code:
                openCodeNotReceivedPage();
                break;
            case R.id.tv_send_code:
                onSendCodeClick();
                break;
            case R.id.btn_complete:
                submitReset();
                break;
        }
    }

    public void onSendCodeClick(){
        // The number is trimmed, so a field holding only spaces counts as empty and no request is
        // made.
        String phoneStr = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.success(_mActivity, R.string.string_phone_number_tips);
            return;
        }
        requestVerificationCode(phoneStr);
    }

    public void openCodeNotReceivedPage() {
        start(new SubPageFragment());
    }

    public void submitReset(){
        // Fields are checked in the order phone, new password, code; the first empty one shows its
        // hint and stops. All three are trimmed, so leading or trailing spaces in the password are
        // not sent.
        String phoneStr = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.success(_mActivity, R.string.string_phone_number_tips);
            return;
        }
        String pwdStr = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(pwdStr)) {
            ToastUtils.warning(_mActivity, "请输入新密码");
            return;
        }
        String codeStr = verificationCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(codeStr)) {
            ToastUtils.success(_mActivity, R.string.string_verification_code_tips);
            return;
        }

        resetPassword(phoneStr, codeStr, pwdStr);
    }

    private void requestVerificationCode(String mobile) {
        // Without a view model, nothing is sent and no loading dialog appears.
        if(viewModel == null){
            return;
        }
        // The 2 is passed through to requestSmsCode unchanged.
        viewModel.requestSmsCode(mobile, 2, new HttpCallback<VerificationCodeVo>() {
            @Override
            public void onBefore() {
                // onBefore and onAfter show the loading dialog for the length of the request.
                super.onBefore();
                showLoading("正在发送验证码");
            }

            @Override
            public void onAfter() {
                super.onAfter();
                hideLoading();
            }

            @Override
            public void onSuccess(VerificationCodeVo data) {
                // A null reply does nothing: no message and no countdown.
                if (data != null) {
                    if (data.isStateOK()) {
                        ToastUtils.success(_mActivity, _mActivity.getResources().getString(R.string.string_verification_code_sent));
                        // post runs the first tick at once, so 59 appears right after the success
                        // message.
                        handler.post(countdownRunnable);
                    } else {
                        ToastUtils.error(_mActivity, data.getMsg());
                    }
                }
            }
        });
    }

    private void resetPassword(String mobile, String vCode, String password) {
        if(viewModel == null){
            return;
        }
        viewModel.changePassword(mobile, vCode, password, new HttpCallback<BaseVo>() {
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
            public void onSuccess(BaseVo data) {
                if (data != null) {
                    if (data.isStateOK()) {
                        ToastUtils.success(_mActivity, "修改成功");
                        // On success the page closes and returns to the one below it on the stack.
                        pop();
                    } else {
                        // A failed state shows the server's message and leaves the form filled in,
                        // so the user can try again.
                        ToastUtils.error(data.getMsg());
                    }
                }
            }
        });
    }
}
