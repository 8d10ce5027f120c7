/*
 * Form for requesting a game-transfer reward. The game name, reward text and description come from
 * the arguments. The user's five entries are sent together with index_id in a single request. On
 * success the page posts result code 202 and closes; on failure the server's message is shown and
 * the form stays open for another try.
 */
package com.quavizo.app.core.view.transfer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.vm.transfer.TransferViewModel;

/**
 * 申请转游戏奖励: 填写小号, 区服和角色后提交; 成功后以 202 返回 (转游戏页随之关闭).
 */
public class TransferRewardFragment extends BaseFragment<TransferViewModel> {

    /**
     * The index_id argument is kept here and sent unchanged with the submission.
     */
    private String indexId;

    private EditText xhUsernameEdit;
    private EditText serverNameEdit;
    private EditText roleNameEdit;
    private EditText roleIdEdit;
    private EditText remarkEdit;

    public static TransferRewardFragment newInstance(String indexId, String gameName, String rewardContent, String des) {
        TransferRewardFragment fragment = new TransferRewardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("index_id", indexId);
        bundle.putString("gamename", gameName);
        bundle.putString("reward_content", rewardContent);
        bundle.putString("des", des);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_transfer_reward;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // An empty Bundle stands in for missing arguments, so the getString calls below return
        // null instead of throwing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        indexId = args.getString("index_id");
        initTitleBar("申请奖励");
        ((TextView) findViewById(R.id.tv_game_name)).setText(args.getString("gamename"));
        ((TextView) findViewById(R.id.tv_reward_content)).setText("奖励：" + args.getString("reward_content"));
        ((TextView) findViewById(R.id.tv_des)).setText(args.getString("des"));
        xhUsernameEdit = findViewById(R.id.et_xh_username);
        serverNameEdit = findViewById(R.id.et_server_name);
        roleNameEdit = findViewById(R.id.et_role_name);
        roleIdEdit = findViewById(R.id.et_role_id);
        remarkEdit = findViewById(R.id.et_remark);
        findViewById(R.id.btn_submit).setOnClickListener(this::onSubmitClick);
    }

    private void onSubmitClick(View v) {
        // Each field is sent trimmed, in the order the view model takes them: the username field,
        // server, role name, role id and remark.
        viewModel.applyTransferReward(indexId, text(xhUsernameEdit), text(serverNameEdit), text(roleNameEdit),
                text(roleIdEdit), text(remarkEdit), new HttpCallback<BaseVo>() {
                    @Override
                    public void onSuccess(BaseVo data) {
                        if (data != null && data.isStateOK()) {
                            ToastUtils.showSuccess(_mActivity, data.getMsg());
                            // The 202 result is posted before pop, so it reaches the calling page
                            // when this one closes.
                            setFragmentResult(202, null);
                            pop();
                        } else if (data != null) {
                            ToastUtils.showError(_mActivity, data.getMsg());
                        }
                    }
                });
    }

    private static String text(EditText editText) {
        // Trimming removes leading and trailing spaces, so a field holding only spaces is sent as
        // an empty string.
        return editText.getText().toString().trim();
    }
}
