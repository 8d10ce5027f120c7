/*
 * Collects a real name and an ID card number and submits them, or shows values that are already
 * known as read-only. newInstance passes both values as arguments, and initView reads them before
 * building the views. initViews prefills and locks each non-empty field, and hides the tips and
 * submit button only when both values are present. The submit click requires both fields to be
 * non-empty, using each field's hint as the warning, then sends them through
 * viewModel.resetPassword. A state-OK reply reports RESULT_OK, stores the pair in AuditUserManager
 * and pops the page.
 */
package com.quavizo.app.audit.view.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.audit.viewmodel.login.AuditUserPresenter2;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.BaseVo;

/**
 * @describe 实名认证
 */
public class RealNameFragment extends BaseFragment<AuditUserPresenter2> implements View.OnClickListener {

    /**
     * Both values come from the arguments and stay null if no arguments were set.
     */
    private String name;
    private String idCardNumber;

    private TextView tvTips;
    private EditText etRealName;
    private EditText etIdCardNumber;
    private Button btnCommit;

    /**
     * Empty strings fail the isEmpty checks, so this opens a blank, fully editable form.
     */
    public static RealNameFragment newInstance() {
        return newInstance("", "");
    }

    public static RealNameFragment newInstance(String name, String idCardNumber) {
        RealNameFragment fragment = new RealNameFragment();
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("id_card_number", idCardNumber);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Read before super.initView and initViews, so the prefill checks see the passed values.
        if (getArguments() != null) {
            name = getArguments().getString("name");
            idCardNumber = getArguments().getString("id_card_number");
        }
        super.initView(savedInstanceState);

        setTitle("实名认证");
        initTitleBar();

        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audit_certification;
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
        tvTips = findViewById(R.id.tv_tips);
        etRealName = findViewById(R.id.edit_real_name);
        etIdCardNumber = findViewById(R.id.edit_id_card_number);
        btnCommit = findViewById(R.id.btn_commit);

        btnCommit.setOnClickListener(this);

        if (!TextUtils.isEmpty(name)) {
            etRealName.setText(name);
            // The cursor is placed after the text; for a name of 3 characters the selection index
            // is 3.
            etRealName.setSelection(name.length());
            etRealName.setEnabled(false);
        }

        if (!TextUtils.isEmpty(idCardNumber)) {
            etIdCardNumber.setText(idCardNumber);
            etIdCardNumber.setSelection(idCardNumber.length());
            etIdCardNumber.setEnabled(false);
        }

        // If only one value is known, the button stays visible so the user can fill in the other
        // field while the known one stays locked.
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(idCardNumber)) {
            tvTips.setVisibility(View.GONE);
            btnCommit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_commit:
                final String realName = etRealName.getText().toString().trim();
                if (TextUtils.isEmpty(realName)) {
                    // The field's hint from the layout doubles as the warning text.
                    ToastUtils.warning(_mActivity, etRealName.getHint());
                    return;
                }
                // This local variable shadows the field of the same name, which keeps its argument
                // value.
                final String idCardNumber = etIdCardNumber.getText().toString().trim();
                if (TextUtils.isEmpty(idCardNumber)) {
                    ToastUtils.warning(_mActivity, etIdCardNumber.getHint());
                    return;
                }
                submitRealName(realName, idCardNumber);
                break;
            default:
                break;
        }
    }

    /**
     * The parameters are final so the success callback can hand them to AuditUserManager.
     */
    private void submitRealName(final String realName, final String idCardNumber) {
        if (viewModel != null) {
            viewModel.resetPassword(realName, idCardNumber, new HttpCallback<BaseVo>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                    showLoading("正在实名认证...");
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    hideLoading();
                }

                @Override
                public void onSuccess(BaseVo data) {
                    // A null reply does nothing beyond hiding the loading indicator in onAfter.
                    // Any non-OK reply shows the server message and keeps the page open.
                    if (data != null) {
                        if (data.isStateOK()) {
                            ToastUtils.success(_mActivity, "实名认证成功");

                            setFragmentResult(RESULT_OK, null);

                            AuditUserManager.getInstance().setRealName(realName, idCardNumber);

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
