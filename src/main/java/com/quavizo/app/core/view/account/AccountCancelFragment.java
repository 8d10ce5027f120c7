/*
 * Account deletion page with two steps. A tap first asks the server whether the account may be
 * deleted. Only when that check passes does the page show a confirmation dialog. Confirming sends
 * the actual delete request. On success the page logs the user out locally, reports RESULT_OK to
 * the fragment that opened it, and closes.
 */
package com.quavizo.app.core.view.account;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.BaseResponseVo;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.vm.user.AccountCancelViewModel;

/**
 * @describe 注销账号
 */
public class AccountCancelFragment extends BaseFragment<AccountCancelViewModel> {

    /**
     * Arguments start as an empty bundle; this page reads nothing from them.
     */
    public static AccountCancelFragment newInstance() {
        AccountCancelFragment fragment = new AccountCancelFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_cancel;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitleBar("注销账号");
        findViewById(R.id.btn_cancel_account).setOnClickListener(this::onCancelClick);
    }

    /**
     * Nothing happens when there is no view model or the login check fails. The eligibility check
     * shows no loading indicator. A state that is not OK only shows the server message, so no
     * dialog appears.
     */
    private void onCancelClick(View v) {
        if (viewModel == null || !checkLogin()) {
            return;
        }
        viewModel.canDestroyUser(new HttpCallback<BaseResponseVo>() {
            @Override
            public void onSuccess(BaseResponseVo data) {
                if (data.isStateOK()) {
                    new AlertDialog.Builder(_mActivity)
                            .setTitle("提示")
                            .setMessage("注销后账号将无法恢复，确定注销吗？")
                            .setPositiveButton("确定", (dialog, which) -> destroyUser())
                            .setNegativeButton("取消", null)
                            .create().show();
                } else {
                    ToastUtils.showError(_mActivity, data.getMsg());
                }
            }
        });
    }

    /**
     * Loading is shown in onBefore and hidden in onAfter, so the spinner covers the whole request.
     * On failure the page stays open with an error toast.
     */
    private void destroyUser() {
        viewModel.destroyUser(new HttpCallback<BaseResponseVo>() {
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
            public void onSuccess(BaseResponseVo data) {
                if (data.isStateOK()) {
                    ToastUtils.showSuccess(_mActivity, "账号已注销");
                    // The local logout runs before the result is set and the page is popped, so
                    // the previous page sees the logged-out state when it handles RESULT_OK.
                    AuditUserManager.getInstance().logout();
                    setFragmentResult(RESULT_OK, null);
                    pop();
                } else {
                    ToastUtils.showError(_mActivity, data.getMsg());
                }
            }
        });
    }
}
