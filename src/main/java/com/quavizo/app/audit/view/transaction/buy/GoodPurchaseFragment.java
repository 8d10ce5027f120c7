/*
 * Purchase screen for one goods item. The factories pack the goods id, text and price into the
 * arguments, and initView fills the labels and wires the pay and cancel buttons. Paying sends the
 * goods id and a pay type code to createOrder. A paid order closes the screen with RESULT_OK; an
 * unpaid one keeps its orderId and shows the status line and cancel button. Cancelling uses that
 * stored orderId.
 */
package com.quavizo.app.audit.view.transaction.buy;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.viewmodel.feedback.TradeGoodsPresenter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.transaction.PayBeanVo;
import com.quavizo.app.core.utils.ToastUtils;

/**
 * 购买商品：选择支付方式下单；未支付的订单可取消
 */
public class GoodPurchaseFragment extends BaseFragment<TradeGoodsPresenter> {
    private String gid;
    /**
     * Set only by an OK createOrder response; null before that.
     */
    private String orderId;
    private TextView tvOrderStatus;
    private View btnCancelOrder;

    public static GoodPurchaseFragment newInstance(String gid, String remarkUrl, String goodTitle, String subTitle, String amount, String gameId, String gameType) {
        // A plain purchase uses mode 0.
        return newInstanceWithMode(gid, remarkUrl, goodTitle, subTitle, amount, gameId, gameType, 0);
    }

    /**
     * @param mode 1: 继续支付已下的订单
     */
    public static GoodPurchaseFragment newInstanceWithMode(String gid, String remarkUrl, String goodTitle, String subTitle, String amount, String gameId, String gameType, int mode) {
        GoodPurchaseFragment fragment = new GoodPurchaseFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        bundle.putString("remark_url", remarkUrl);
        bundle.putString("goods_title", goodTitle);
        bundle.putString("gamename", subTitle);
        bundle.putString("goods_price", amount);
        bundle.putString("gameid", gameId);
        bundle.putString("game_type", gameType);
        bundle.putInt("mode", mode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_good_purchase;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        Bundle args = getArguments();
        gid = args.getString("gid");
        // mode decides only the title here.
        initTitleBar(args.getInt("mode") == 1 ? "继续支付" : "购买商品");
        showSuccess();
        this.<TextView>findViewById(R.id.tv_good_title).setText(args.getString("goods_title"));
        this.<TextView>findViewById(R.id.tv_game_name).setText(args.getString("gamename"));
        // The price string is shown after a yen sign, e.g. "30" gives ¥30.
        this.<TextView>findViewById(R.id.tv_good_price).setText("¥" + args.getString("goods_price"));
        tvOrderStatus = findViewById(R.id.tv_order_status);
        btnCancelOrder = findViewById(R.id.btn_cancel_order);
        RadioGroup payType = findViewById(R.id.rg_pay_type);
        // The WeChat radio maps to pay type 2; any other checked button, or none, maps to 1.
        findViewById(R.id.btn_pay).setOnClickListener(v -> createOrder(payType.getCheckedRadioButtonId() == R.id.rb_wechat ? 2 : 1));
        btnCancelOrder.setOnClickListener(v -> cancelOrder());
    }

    private void createOrder(int payType) {
        viewModel.createOrder(gid, payType, new HttpCallback<PayBeanVo>() {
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
            public void onSuccess(PayBeanVo data) {
                // A non-OK response shows the message and stores no order id.
                if (!data.isStateOK()) {
                    ToastUtils.showError(data.getMsg());
                    return;
                }
                orderId = data.getData().getOrderid();
                // pay_status 1 counts as bought: success toast, RESULT_OK, and the screen closes.
                if (data.getData().getPay_status() == 1) {
                    ToastUtils.showSuccess("购买成功");
                    setFragmentResult(RESULT_OK, null);
                    pop();
                } else {
                    tvOrderStatus.setVisibility(View.VISIBLE);
                    // e.g. an order id 123 gives 订单123未支付.
                    tvOrderStatus.setText("订单" + orderId + "未支付");
                    btnCancelOrder.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void cancelOrder() {
        // No callback is passed, so the label, button and result change right away.
        viewModel.markFeedbackRead(orderId);
        tvOrderStatus.setText("订单已取消");
        btnCancelOrder.setVisibility(View.GONE);
        // RESULT_OK is set but the screen stays open.
        setFragmentResult(RESULT_OK, null);
    }
}
