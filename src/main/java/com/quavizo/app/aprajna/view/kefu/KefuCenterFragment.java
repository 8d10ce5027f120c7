/*
 * Customer-service screen that fetches contact details and fills in the QQ numbers, the QQ group
 * and the email address. initView binds the views and then requests the data through the view
 * model, hiding the loading state in the request's onFinish. showKefuInfo stores the result in
 * kefuInfo and attaches the button listeners. These listeners copy text to the clipboard or open
 * the group through an intent.
 */
package com.quavizo.app.aprajna.view.kefu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.kefu.AuditMarketKefuInfoVo;
import com.quavizo.app.audit.viewmodel.comment.KefuPresenter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.utils.DateUtils;

/**
 * @Desc： 客服中心
 */
public class KefuCenterFragment extends BaseFragment<KefuPresenter> {
    private TextView fanliQqText;
    private Button fanliQqButton;

    private LinearLayout qqGroupLayout;
    private TextView qqGroupText;
    private Button qqGroupButton;

    private TextView emailText;
    private Button copyEmailButton;

    private TextView kefuQqText;
    private Button kefuQqButton;


    /**
     * Last response shown. The group and email click handlers read it, and they are attached only
     * after it is set, so they never see it as null.
     */
    AuditMarketKefuInfoVo.DataBean kefuInfo;

    @Override
    public int getLayoutId() {
        return R.layout.aop_kefu_center;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;

    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle("");

        bindViews();


        loadKefuInfo();

    }

    private void bindViews() {
        fanliQqText = findView(R.id.tv_fanli_qq);
        fanliQqButton = findView(R.id.btn_fanli_qq);

        qqGroupLayout = findView(R.id.ll_tag_1);
        qqGroupText = findView(R.id.tv_qq_group);
        qqGroupButton = findView(R.id.btn_game_qq_group);

        emailText = findView(R.id.tv_email);
        copyEmailButton = findView(R.id.btn_copy_email);

        kefuQqText = findView(R.id.tv_kefu_qq);
        kefuQqButton = findView(R.id.btn_kefu_qq);
    }

    /**
     * Fetches only when viewModel is set; otherwise no request is made. Data is shown only for a
     * non-null response whose state is OK and which carries a data object. Any other response
     * leaves the views as they were laid out.
     */
    private void loadKefuInfo() {
        if (viewModel != null) {
            viewModel.fetchComments(new HttpCallback<AuditMarketKefuInfoVo>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoading();
                }

                @Override
                public void onSuccess(AuditMarketKefuInfoVo data) {
                    if (data != null && data.isStateOK() && data.getData() != null) {
                        showKefuInfo(data.getData());
                    }
                }
            });
        }
    }

    private void showKefuInfo(AuditMarketKefuInfoVo.DataBean data) {
        if (data == null) {
            return;
        }

        kefuInfo = data;

        fanliQqText.setText("");


        // A null or empty group name hides the whole group row, including its button.
        if (TextUtils.isEmpty(data.getQq_qun())) {
            qqGroupLayout.setVisibility(View.GONE);
        } else {
            qqGroupLayout.setVisibility(View.VISIBLE);
            qqGroupText.setText(data.getQq_qun());
        }
        kefuQqText.setText(data.getQq_num());
        // Captures this response's data, so a copy uses the number shown when the listener was
        // attached.
        kefuQqButton.setOnClickListener(v -> onKefuQqClick(data,v));

        fanliQqText.setText(data.getQq_num());
        if (TextUtils.isEmpty(data.getQq_qun())) {
            qqGroupLayout.setVisibility(View.GONE);
        } else {
            qqGroupLayout.setVisibility(View.VISIBLE);
            qqGroupText.setText(data.getQq_qun());
        }
        emailText.setText(data.getTs_email());
        // Static method reference, so this button gets a listener that does nothing.
        fanliQqButton.setOnClickListener(KefuCenterFragment::onFanliQqClick);
        qqGroupButton.setOnClickListener(this::onQqGroupClick);
        copyEmailButton.setOnClickListener(this::onCopyEmailClick);
    }

    private void onKefuQqClick(AuditMarketKefuInfoVo.DataBean data, View v) {

        // The toast appears only when copyText reports success.
        if (DateUtils.copyText(_mActivity, data.getQq_num())) {
            showToast("");
        }
    }

    private static void onFanliQqClick(View v) {
        // 点击不做处理
    }

    private void onQqGroupClick(View v) {
        openQq(kefuInfo.getQq_qun_key());
    }

    private void onCopyEmailClick(View v) {

        if (DateUtils.copyText(_mActivity, kefuInfo.getTs_email())) {
            showToast("");
        }
    }

    /**
     * Builds an intent with only a data URI and no action, so the system picks whichever app
     * handles that URI. If none does, startActivity throws and the user sees a toast instead of a
     * crash.
     */
    private void openQq(String key) {
        Intent intent = new Intent();

        intent.setData(Uri.parse("" + key));
        try {
            _mActivity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast("未安装手Q或安装的版本不支持");
        }
    }

    private void showToast(String msg) {
        Toast.makeText(_mActivity, msg, Toast.LENGTH_SHORT).show();
    }
}
