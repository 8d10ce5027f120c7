/*
 * Shows a form that either binds a new phone number or unbinds the current one, chosen by the
 * isSetBindPhone argument passed through newInstance. initView reads the arguments before wiring
 * the views, and onClick picks the bind or unbind branch from the same flag for both the send-code
 * link and the main button. A code request goes through viewModel.requestCode, using type 1 on the
 * bind path and 2 on the unbind path. A state-OK reply starts a one-second countdown on the shared
 * handler, which swaps the send link for a resend counter. Confirming calls viewModel.login to
 * bind or viewModel.signUp to unbind; on success it reports RESULT_OK, updates the mobile held by
 * AuditUserManager and pops the page.
 */
package com.quavizo.app.audit.view.bind;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.audit.data.model.user.LhhUserInfoVo;
import com.quavizo.app.audit.viewmodel.login.AuditUserPresenter2;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.user.BindPhoneTempVo;
import com.quavizo.app.core.data.model.user.VerificationCodeVo;
import com.quavizo.app.core.view.contact.SubPageFragment;
import com.quavizo.app.utils.DateUtils;

/**
 * @describe 绑定/解绑手机号
 */
public class BindPhoneFragment extends BaseFragment<AuditUserPresenter2> implements View.OnClickListener {

    /**
     * Fixed once from the arguments. It decides the title, the button text, whether the phone
     * field is editable, and which request each click sends.
     */
    private boolean isSetBindPhone;//是否已绑定手机号
    private String mobile;

    private LinearLayout llContent;

    private LinearLayout llUnbind;
    private TextView tvUnbindTips;
    private LinearLayout llBindPhone;
    private EditText etBindPhone;
    private LinearLayout llBindCode;
    private EditText etVerificationCode;
    private TextView tvSendCode;
    private LinearLayout llResendCode;
    private TextView tvCountdown;

    private Button btnBindPhone;
    private TextView tvUnablePhone;

    /**
     * The keys "isSetBindPhone" and "mob" must match the ones initView reads back.
     */
    public static BindPhoneFragment newInstance(boolean isSetBindPhone, String mob) {
        BindPhoneFragment fragment = new BindPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSetBindPhone", isSetBindPhone);
        bundle.putString("mob", mob);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Arguments are read first so the flag is already set when setTitle and initViews run
        // below. Without arguments the flag stays false and the page opens in bind mode.
        if (getArguments() != null) {
            isSetBindPhone = getArguments().getBoolean("isSetBindPhone");
            mobile = getArguments().getString("mob");
        }

        super.initView(savedInstanceState);

        initTitleBar();
        setTitle(!isSetBindPhone ? "绑定手机" : "解绑手机");

        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audit_user_bind_phone;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    private void initViews() {
        llContent = findViewById(R.id.ll_content_layout);

        llUnbind = findViewById(R.id.fl_unbind);
        tvUnbindTips = findViewById(R.id.tv_unbind_tips);
        llBindPhone = findViewById(R.id.ll_bind_phone);
        etBindPhone = findViewById(R.id.et_bind_phone_unbind);
        llBindCode = findViewById(R.id.ll_bind_code);
        etVerificationCode = findViewById(R.id.et_verification_code_unbind);
        tvSendCode = findViewById(R.id.tv_send_code_unbind);
        llResendCode = findViewById(R.id.ll_re_send_unbind);
        tvCountdown = findViewById(R.id.tv_second_unbind);
        btnBindPhone = findViewById(R.id.btn_bind_phone);
        tvUnablePhone = findViewById(R.id.tv_unable_phone);

        // This must run after the lookups above, because it sets backgrounds on llBindPhone,
        // llBindCode and btnBindPhone.
        initButtonStyle();

        tvSendCode.setOnClickListener(this);
        btnBindPhone.setOnClickListener(this);
        tvUnablePhone.setOnClickListener(this);


        // In bind mode the user types the number. In unbind mode the stored number is shown masked
        // by DateUtils.formatMobile and locked, and the requests read the number from
        // AuditUserManager rather than from this field.
        if (!isSetBindPhone) {
            //未绑定
            etBindPhone.setEnabled(true);
            btnBindPhone.setText("绑定手机");
            tvUnablePhone.setVisibility(View.GONE);
            tvUnbindTips.setVisibility(View.GONE);
        } else {
            //已绑定
            LhhUserInfoVo.DataBean userInfo = AuditUserManager.getInstance().getUserInfo();
            // If no user info is stored, the field stays editable and empty even in unbind mode.
            if (userInfo != null) {
                etBindPhone.setEnabled(false);
                etBindPhone.setText(DateUtils.formatMobile(userInfo.getMobile()));
            }
            tvUnablePhone.setVisibility(View.VISIBLE);
            tvUnbindTips.setVisibility(View.VISIBLE);
            btnBindPhone.setText("确认解绑");
        }

        tvUnablePhone.setVisibility(View.GONE);
    }

    private void initButtonStyle() {
        GradientDrawable inputViewDrawable = new GradientDrawable();
        // Sizes are in dp scaled by density. For example, density 2 gives a 6px corner and a 2px
        // stroke; density 1.5 gives a 4.5px corner and a stroke truncated by the int cast to 1px.
        inputViewDrawable.setCornerRadius(3 * density);
        inputViewDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_f5f5f5));
        inputViewDrawable.setStroke((int) (1 * density), ContextCompat.getColor(_mActivity, R.color.color_e2e2e2));

        // One drawable object backs both rows, so any later change to it shows on both.
        llBindPhone.setBackground(inputViewDrawable);
        llBindCode.setBackground(inputViewDrawable);

        GradientDrawable buttonDrawable = new GradientDrawable();
        buttonDrawable.setCornerRadius(5 * density);
        buttonDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.color_ff8f19));

        btnBindPhone.setBackground(buttonDrawable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bind_phone:
                if (!isSetBindPhone) {
                    //绑定手机
                    confirmBind();
                } else {
                    //解绑手机
                    confirmUnbind();
                }
                break;
            case R.id.tv_send_code_unbind:
                if (!isSetBindPhone) {
                    //绑定手机
                    sendBindCode();
                } else {
                    //解绑手机
                    sendUnbindCode();
                }
                break;
            case R.id.tv_unable_phone:
                start(new SubPageFragment());
                break;
            default:
                break;
        }
    }

    /**
     * Shared by the bind and unbind paths. Each tick decrements before displaying, so the first
     * value shown is 59. After 0 is shown, the next tick reaches -1, restores the send link and
     * resets to 60, so the cycle lasts about 60 seconds.
     */
    private int countdownSeconds = 60;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so the
     * ticks run on that thread and may touch views.
     */
    Handler handler = new Handler();
    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds < 0) {
                // Bringing the send link back is what lets the user request a new code. Resetting
                // to 60 lets the next successful request start a full count.
                tvSendCode.setVisibility(View.VISIBLE);
                llResendCode.setVisibility(View.GONE);
                countdownSeconds = 60;
                handler.removeCallbacks(this);
            } else {
                // Hiding the send link during the count stops a second click from posting the
                // runnable again, which would make it tick twice per second.
                tvSendCode.setVisibility(View.GONE);
                llResendCode.setVisibility(View.VISIBLE);
                tvCountdown.setText(String.valueOf(countdownSeconds));
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops pending ticks so they do not update views after the fragment is destroyed.
        handler.removeCallbacks(countdownRunnable);
    }

    private void sendBindCode() {
        final String phone = etBindPhone.getText().toString().trim();
        // Only emptiness is checked here; any other text is sent to the server as typed.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.error(_mActivity, _mActivity.getResources().getString(R.string.string_phone_number_tips));
            return;
        }

        requestBindCode(phone);
    }

    private void sendUnbindCode() {
        final LhhUserInfoVo.DataBean userInfo = AuditUserManager.getInstance().getUserInfo();
        // Without stored user info, no request is made and no message is shown.
        if (userInfo == null) {
            return;
        }

        requestUnbindCode(userInfo.getMobile());
    }

    private void requestBindCode(String phone) {
        if (viewModel != null) {
            // The loading indicator is shown in onBefore and hidden in onAfter. The countdown
            // starts only on a non-null, state-OK reply; a null reply does nothing visible.
            viewModel.requestCode(phone, 1, new HttpCallback<VerificationCodeVo>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    showLoading("");
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    hideLoading();
                }

                @Override
                public void onSuccess(VerificationCodeVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtils.success(_mActivity, _mActivity.getResources().getString(R.string.string_verification_code_sent));
                            //开始倒计时
                            handler.post(countdownRunnable);
                        } else {
                            ToastUtils.error(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    private void requestUnbindCode(String mobile) {
        if (viewModel != null) {
            // Same flow as the bind request, but it uses type 2 and the stored number.
            viewModel.requestCode(mobile, 2, new HttpCallback<BaseVo>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    showLoading("");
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
                            ToastUtils.success(_mActivity, _mActivity.getResources().getString(R.string.string_verification_code_sent));
                            //开始倒计时
                            handler.post(countdownRunnable);
                        } else {
                            ToastUtils.error(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    private void confirmUnbind() {
        final String code = etVerificationCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.warning(_mActivity, _mActivity.getResources().getString(R.string.string_verification_code_tips));
            return;
        }

        // If no user info is stored, an empty string is sent as the mobile.
        LhhUserInfoVo.DataBean userInfo = AuditUserManager.getInstance().getUserInfo();
        //解绑手机
        unbindPhone(userInfo != null ? userInfo.getMobile() : "", code);
    }

    private void confirmBind() {
        final String phone = etBindPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.warning(_mActivity, _mActivity.getResources().getString(R.string.string_phone_number_tips));
            return;
        }
        // The phone is checked before the code, so if both are empty only the phone warning
        // appears.
        final String code = etVerificationCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.warning(_mActivity, _mActivity.getResources().getString(R.string.string_verification_code_tips));
            return;
        }
        bindPhone(phone, code);
    }

    private void bindPhone(final String phone, String code) {
        if (viewModel != null) {
            // phone is final so the success callback can store it. The stored value is the number
            // as typed, not a masked form.
            viewModel.login(phone, code, new HttpCallback<BindPhoneTempVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    hideLoading();
                }

                @Override
                public void onBefore() {
                    super.onBefore();
                    showLoading("");
                }

                @Override
                public void onSuccess(BindPhoneTempVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtils.success(_mActivity, "绑定成功");
                            // The result is set before pop so the previous page receives RESULT_OK
                            // when this one closes.
                            setFragmentResult(RESULT_OK, null);

                            AuditUserManager.getInstance().setMobile(phone);

                            pop();
                        } else {
                            ToastUtils.error(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }

    private void unbindPhone(String mobile, String code) {
        if (viewModel != null) {
            // On a state-OK reply, the mobile in AuditUserManager is cleared before the page pops;
            // any other reply shows the server message and keeps the page open.
            viewModel.signUp(mobile, code, new HttpCallback<BaseVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    hideLoading();
                }

                @Override
                public void onBefore() {
                    super.onBefore();
                    showLoading("");
                }

                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtils.success(_mActivity, "解绑成功");
                            setFragmentResult(RESULT_OK, null);

                            AuditUserManager.getInstance().clearMobile();

                            pop();
                        } else {
                            ToastUtils.error(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }
}
