/*
 * A form for listing a game account for sale. The user picks a game and xh on a child screen whose
 * result sets gameId and xhId, and can then ask for a trade code for that game. Pictures come from
 * the image picker as a sticky EventBus event. Submit sends title, price, code, description and
 * pictures in one request with files. A real-name check on start closes the screen if the server
 * refuses. EventBus is registered in initView and unregistered in onDestroyView.
 */
package com.quavizo.app.audit.view.trade.games;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.imageselector.event.ImageSelectEvent;
import com.donkingliang.imageselector.utils.ImageSelectorUtils;
import com.douqugflsy.game.R;
import com.quavizo.app.audit.viewmodel.feedback.TradeGoodsPresenter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.RealNameCheckVo;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.glide.ImageLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 出售账号：选择游戏和小号，获取交易码，填写描述和截图后提交
 */
public class TradeSellFragment extends BaseFragment<TradeGoodsPresenter> {
    /**
     * REQUEST_GAME is matched in onFragmentResult; REQUEST_PIC is handed to the image picker.
     */
    private static final int REQUEST_GAME = 1001;
    private static final int REQUEST_PIC = 1002;

    private TextView tvSelectGame;
    private EditText etCode, etTitle, etPrice, etDescription;
    private LinearLayout llPics;
    /**
     * Both are null until a game is chosen. xhId keeps the String form the result carries.
     */
    private String gameId, xhId;
    /**
     * Chosen picture paths in the order they arrived. The list size also limits how many more the
     * picker may offer.
     */
    private final ArrayList<String> picPaths = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_trade_sell;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitleBar("我要卖号");
        showSuccess();
        tvSelectGame = findViewById(R.id.tv_select_game);
        etCode = findViewById(R.id.et_code);
        etTitle = findViewById(R.id.et_title);
        etPrice = findViewById(R.id.et_price);
        etDescription = findViewById(R.id.et_description);
        llPics = findViewById(R.id.ll_pics);
        // The current choice is passed along; with no xh chosen, -1 is sent instead of parsing,
        // otherwise e.g. "37" becomes 37.
        tvSelectGame.setOnClickListener(v -> startForResult(GameSelectFragment.newInstance(gameId, xhId == null ? -1 : Integer.parseInt(xhId)), REQUEST_GAME));
        findViewById(R.id.tv_get_code).setOnClickListener(v -> getCode());
        // The picker allows 9 minus the pictures already chosen, e.g. with 3 chosen, up to 6 more.
        findViewById(R.id.tv_add_pic).setOnClickListener(v -> ImageSelectorUtils.openPhoto(_mActivity, REQUEST_PIC, false, 9 - picPaths.size()));
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
        // The subscriber is sticky, so a picker result posted before this registration is still
        // delivered.
        EventBus.getDefault().register(this);
        checkRealName();
    }

    private void checkRealName() {
        if (viewModel != null) {
            viewModel.checkRealName(new HttpCallback<RealNameCheckVo>() {
                @Override
                public void onSuccess(RealNameCheckVo data) {
                    // A null response or an OK state leaves the form open; only a non-OK answer
                    // shows the message and closes it.
                    if (data != null && !data.isStateOK()) {
                        ToastUtils.showError(data.getMsg());
                        pop();
                    }
                }
            });
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Cancelled results, empty results and other request codes are ignored.
        if (requestCode == REQUEST_GAME && resultCode == RESULT_OK && data != null) {
            gameId = data.getString("gameid");
            xhId = data.getString("xh_id");
            // The label joins the game name and xh name with " / ".
            tvSelectGame.setText(data.getString("gamename") + " / " + data.getString("xh_showname"));
        }
    }

    private void getCode() {
        // Only gameId is needed for the code request; xhId is checked at submit.
        if (TextUtils.isEmpty(gameId)) {
            ToastUtils.showError("请先选择游戏小号");
            return;
        }
        viewModel.getTradeCode(gameId, new HttpCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo data) {
                // The server's message is shown whatever the state.
                ToastUtils.show(data.getMsg());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onImagesSelected(ImageSelectEvent event) {
        for (String path : event.getImages()) {
            picPaths.add(path);
            ImageView imageView = new ImageView(_mActivity);
            int size = (int) (72 * density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.rightMargin = (int) (8 * density);
            llPics.addView(imageView, params);
            ImageLoader.loadLocalImage(_mActivity, path, imageView);
        }
    }

    private void submit() {
        String title = etTitle.getText().toString().trim();
        String price = etPrice.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // Checks run in order: the xh choice, then title and price, then the code. The first
        // failure shows its message and stops the submit.
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(xhId)) {
            ToastUtils.showError("请先选择游戏小号");
            return;
        }
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(price)) {
            ToastUtils.showError("请填写标题和价格");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showError("请输入交易码");
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("api", "trade_goods_add");
        params.put("gameid", gameId);
        params.put("xh_id", xhId);
        params.put("code", code);
        params.put("goods_title", title);
        params.put("goods_price", price);
        // The description is optional and may be sent as an empty string.
        params.put("goods_description", etDescription.getText().toString().trim());
        Map<String, File> files = new TreeMap<>();
        for (int i = 0; i < picPaths.size(); i++) {
            // Files are keyed upload_pic1, upload_pic2 and so on, in picPaths order, e.g. two
            // pictures give upload_pic1 and upload_pic2.
            files.put("upload_pic" + (i + 1), new File(picPaths.get(i)));
        }
        viewModel.submitFeedbackWithFiles(params, files, new HttpCallback<BaseVo>() {
            @Override
            public void onBefore() {
                super.onBefore();
                // A loading dialog is shown from onBefore until onAfter.
                showLoading();
            }

            @Override
            public void onAfter() {
                super.onAfter();
                hideLoading();
            }

            @Override
            public void onSuccess(BaseVo data) {
                if (data.isStateOK()) {
                    ToastUtils.showSuccess("提交成功，等待审核");
                    // The result has no bundle; the caller only sees RESULT_OK.
                    setFragmentResult(RESULT_OK, null);
                    pop();
                } else {
                    ToastUtils.showError(data.getMsg());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the base teardown, matching the registration in initView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
