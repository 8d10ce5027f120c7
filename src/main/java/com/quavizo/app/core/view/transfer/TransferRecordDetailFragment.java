/*
 * Shows the details of one points transfer record, loaded by index id through the
 * TransferViewModel. initView reads the arguments from newInstance, binds every view field, sets
 * the game name as the title and then requests the record. On success, bindData fills the views
 * and picks one of two layouts by reward type: a card code with a copy button, or a time range
 * with a tips line. A customer service link opens SubPageFragment.
 */
package com.quavizo.app.core.view.transfer;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.SuperButton;
import com.douqugflsy.game.R;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.transfer.TransferRecordVo;
import com.quavizo.app.core.view.contact.SubPageFragment;
import com.quavizo.app.core.vm.transfer.TransferViewModel;
import com.quavizo.app.user.UserManager;
import com.quavizo.app.utils.DateUtils;

/**
 * 点数明细详情
 */
public class TransferRecordDetailFragment extends BaseFragment<TransferViewModel> {

    /**
     * Taken from the "gamename" argument and used only as the page title.
     */
    private String gameName;
    /**
     * Taken from the "index_id" argument and sent as the key of the detail request.
     */
    private String indexId;

    private TextView serviceText;
    private TextView tipsText;
    private LinearLayout codeLayout;
    private TextView codeText;
    private SuperButton copyButton;
    private TextView codeUsageText;
    private TextView transferAccountText;
    private TextView transferTotalText;
    private TextView xhUsernameText;
    private TextView serverNameText;
    private TextView roleNameText;
    private TextView roleIdText;

    private LinearLayout timeLayout;
    private SuperButton timeButton;

    private TextView endTimeText;
    private TextView endText;
    private TextView rewardContentText;
    private TextView rewardProvideText;

    private LinearLayout requirementsLayout;
    private TextView requirementsText;

    private TextView noticeText;

    /**
     * The bundle keys here must match the ones initView reads back, or both fields stay null.
     */
    public static TransferRecordDetailFragment newInstance(String index_id, String gameName) {
        TransferRecordDetailFragment fragment = new TransferRecordDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("index_id", index_id);
        bundle.putString("gamename", gameName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTitle() {
        return AppConstants.TRANSFER_RECORD_DETAIL_PAGE;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // Arguments are read before the base initView so that gameName is already set when
        // setTitle runs below.
        if (getArguments() != null) {
            gameName = getArguments().getString("gamename");
            indexId = getArguments().getString("index_id");
        }
        super.initView(savedInstanceState);
        // Binding has to happen before loadData, because bindData writes into these fields and an
        // unbound one would throw on first use.
        bindViews();
        setTitle(gameName);
        loadData();
    }

    private void bindViews() {
        serviceText = (TextView) findViewById(R.id.tv_kefu);
        tipsText = (TextView) findViewById(R.id.tv_tips);
        codeLayout = (LinearLayout) findViewById(R.id.ll_code);
        codeText = (TextView) findViewById(R.id.tv_code);
        copyButton = (SuperButton) findViewById(R.id.tv_code_copy);
        codeUsageText = (TextView) findViewById(R.id.tv_code_usage);
        transferAccountText = (TextView) findViewById(R.id.tv_transfer_account);
        transferTotalText = (TextView) findViewById(R.id.tv_transfer_total);
        xhUsernameText = (TextView) findViewById(R.id.tv_transfer_xh_username);
        serverNameText = (TextView) findViewById(R.id.tv_transfer_servername);
        roleNameText = (TextView) findViewById(R.id.tv_transfer_role_name);
        roleIdText = (TextView) findViewById(R.id.tv_transfer_role_id);

        timeLayout = (LinearLayout) findViewById(R.id.ll_time);
        timeButton = (SuperButton) findViewById(R.id.tv_txt_time);

        endTimeText = (TextView) findViewById(R.id.tv_transfer_end_time);
        endText = (TextView) findViewById(R.id.tv_txt_end);
        rewardContentText = (TextView) findViewById(R.id.tv_transfer_reward);
        rewardProvideText = (TextView) findViewById(R.id.tv_transfer_issue);

        requirementsLayout = (LinearLayout) findViewById(R.id.ll_transfer_requirements);
        requirementsText = (TextView) findViewById(R.id.tv_transfer_requirements);


        noticeText = (TextView) findViewById(R.id.id_text_1);

        // The notice is an HTML string resource, so Html.fromHtml turns its markup into styled
        // text instead of showing raw tags.
        noticeText.setText(Html.fromHtml(_mActivity.getResources().getString(R.string.string_transfer_notice)));

        serviceText.setOnClickListener(this::onKefuClick);
    }

    private void onKefuClick(View v) {
        openCustomerService();
    }

    /** 联系客服: 客服中心页 */
    private void openCustomerService() {
        startFragment(new SubPageFragment());
    }

    private void bindData(TransferRecordVo.DataBean data) {
        if (data != null) {

            // The account line is filled only for a logged-in user; otherwise it keeps whatever
            // text the layout gives it.
            if (UserManager.getInstance().isLogin()) {
                String username = UserManager.getInstance().getUserInfo().getUsername();
                transferAccountText.setText(username);
            }

            transferTotalText.setText(String.valueOf(data.getPay_total()));

            // Reward type 2 hides the time row, and every other value shows it with the time tip
            // and the time range.
            if (data.getReward_type() == 2) {
                timeLayout.setVisibility(View.GONE);
            } else {
                timeLayout.setVisibility(View.VISIBLE);
                timeButton.setText(data.getTime_tip());
                endTimeText.setText(data.getTime_between());
            }

            xhUsernameText.setText(data.getXh_username());
            serverNameText.setText(data.getServername());
            roleNameText.setText(data.getRolename());
            roleIdText.setText(String.valueOf(data.getRole_id()));

            rewardContentText.setText(data.getReward_content());
            rewardProvideText.setText(data.getReward_provide());

            tipsText.setText(data.getReward_provide2());

            // shown only once the end time has passed
            endText.setVisibility(data.getEndtime() * 1000L >= System.currentTimeMillis() ? View.GONE : View.VISIBLE);

            String requirements = "";

            // Null and empty ex_more both leave requirements empty, which hides the whole
            // requirements block below.
            if (!TextUtils.isEmpty(data.getEx_more())) {
                requirements = data.getEx_more();
            }

            if (!TextUtils.isEmpty(requirements)) {
                requirementsText.setText(requirements);
                requirementsLayout.setVisibility(View.VISIBLE);
            } else {
                requirementsLayout.setVisibility(View.GONE);
            }

            // The same reward type test as above chooses between the code block and the tips line,
            // so type 2 shows the card id and its usage and hides the tips.
            if (2 == data.getReward_type()) {
                tipsText.setVisibility(View.GONE);
                codeLayout.setVisibility(View.VISIBLE);

                codeText.setText(data.getCard_id());
                codeUsageText.setText("使用方法：" + data.getCardusage());

                // The listener captures this record, so the copy button always copies the card id
                // of the data bound most recently.
                copyButton.setOnClickListener(v -> onCopyClick(data, v));
            } else {
                codeLayout.setVisibility(View.GONE);
                tipsText.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onCopyClick(TransferRecordVo.DataBean data, View v) {
        String msg = data.getCard_id();
        // A toast appears only when the copy reports true; a false result gives the user no
        // message.
        boolean b = DateUtils.copyToClipboard(_mActivity, msg);
        if (b) {
            ToastUtils.showSuccessToast(_mActivity, "复制成功");
        }
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transfer_record_detail;
    }

    private void loadData() {
        // Without a view model no request is sent and the page keeps its layout defaults.
        if (viewModel != null) {
            viewModel.getTransferRecordDetail(indexId, new HttpCallback<TransferRecordVo>() {

                @Override
                public void onSuccess(TransferRecordVo data) {
                    // A null response or a null data body is dropped silently, and only a state
                    // that is not OK shows the server message.
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                bindData(data.getData());
                            }
                        } else {
                            ToastUtils.showToast(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }


}
