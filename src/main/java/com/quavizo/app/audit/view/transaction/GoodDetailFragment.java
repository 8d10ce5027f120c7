/*
 * Shows one trade listing's detail screen, for either its seller or a would-be buyer. initView
 * reads the listing id, game id and an extra string from the arguments, binds and styles the
 * views, then asks the presenter for the detail. A successful response flows into showGoodDetail,
 * which fills the game, listing and screenshot sections. It then picks the bottom bar from
 * is_seller and goods_status: a buy button, or a status line with up to two action buttons.
 * goodData keeps the last shown detail for the buy click. Taking a listing down goes through a
 * confirm dialog, then the presenter's deleteFeedback call, then a reload; swipe-to-refresh
 * repeats the same load.
 */
package com.quavizo.app.audit.view.transaction;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.donkingliang.imageselector.entry.Image;
import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodDetailInfoVo;
import com.quavizo.app.audit.view.transaction.buy.GoodPurchaseFragment;
import com.quavizo.app.audit.viewmodel.feedback.TradeGoodsPresenter;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页面（出售方 or 购买方）
 */

public class GoodDetailFragment extends BaseFragment<TradeGoodsPresenter> implements View.OnClickListener {

    /**
     * goodId is the listing id sent with every detail request and passed to the purchase screen.
     * extraValue holds newInstance's remarkUrl argument and is forwarded unchanged to
     * GoodPurchaseFragment as its second argument.
     */
    private String goodId, extraValue;
    /**
     * gameId starts as the argument value. showGoodDetail overwrites it, and sets gameName, from
     * each loaded response.
     */
    private String gameId, gameName;



    /**
     * The bundle keys written here must match the ones initView reads. Otherwise the fields stay
     * null and the detail request goes out with a null id. remarkUrl is stored under the same key
     * that initView reads into extraValue.
     */
    public static GoodDetailFragment newInstance(String goodId, String fromGameId, String remarkUrl) {
        Bundle bundle = new Bundle();
        GoodDetailFragment fragment = new GoodDetailFragment();
        bundle.putString("goodid", goodId);
        bundle.putString("gameid", fromGameId);
        bundle.putString("", remarkUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_audit_transaction_good_detail;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Arguments are copied into fields before refreshGoodDetail runs, because the request uses
        // goodId.
        if (getArguments() != null) {
            goodId = getArguments().getString("goodid");
            gameId = getArguments().getString("gameid");
            extraValue = getArguments().getString("");
        }
        super.initView(savedInstanceState);

        setTitle("");
        initTitleBar();

        initViews();

        // First load of the detail. The same call is reused by swipe-to-refresh and after a
        // successful take-down.
        refreshGoodDetail();
    }


    /**
     * Swipe container whose pull gesture reloads the detail; its spinner is stopped in the
     * request's onAfter.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    private LinearLayout rootLayout;
    /**
     * 游戏基本信息
     */
    private ImageView gameIconView;
    private TextView tvGameName;
    private TextView tvGameSize;
    private View midLineView;
    private TextView tvGameType;
    private TextView btnGameDetail;

    /**
     * 商品属性信息
     */
    private LinearLayout llGoodShelves;
    private TextView tvTradingOrTraded;
    private TextView tvOnlineTime;

    private TextView tvGoodUnShelves;
    private TextView tvXhAccount;
    private TextView tvServerName;
    private TextView tvGoodPrice;
    private TextView tvGoodValue;

    /**
     * 商品标题信息
     */
    private TextView tvGoodTag;
    private TextView tvGoodTitle;
    private TextView tvGoodDescription;

    private LinearLayout llSecondaryPassword;
    private TextView tvSecondaryPassword;

    /**
     * 商品截图
     */
    private LinearLayout llScreenshotList;
    /**
     * 相关商品
     */
    private LinearLayout llRelatedGoodList;
    /**
     * 更多游戏
     */
    private TextView tvGameNameSub;
    private LinearLayout llMoreGame;


    private RecyclerView moreRecycler;

    /**
     * 底部购买&出售 操作信息
     */
    private FrameLayout flGoodBottomView;

    /**
     * 底部购买商品
     */
    private FrameLayout flBtnBuyGood;
    private Button btnBuyGood;


    /**
     * 出售方信息
     */
    private FrameLayout flGoodStatus;
    private TextView tvGoodStatus;
    private TextView tvBtnAction1;
    private TextView tvBtnAction2;

    private FrameLayout flGoodFailReason;
    private TextView tvGoodFailReason;


    /**
     * Binds every view field by id. It must run before initButtonStyles and before any response
     * reaches showGoodDetail, since both dereference these fields without null checks.
     */
    private void initViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);

        rootLayout = (LinearLayout) findViewById(R.id.ll_rootview);
        /* ---------------- 游戏基本信息 ---------------- */
        gameIconView = (ImageView) findViewById(R.id.iv_game_image);
        tvGameName = (TextView) findViewById(R.id.tv_game_name);

        tvGameSize = (TextView) findViewById(R.id.tv_game_size);
        midLineView = findViewById(R.id.view_mid_line);
        tvGameType = (TextView) findViewById(R.id.tv_game_type);
        btnGameDetail = (TextView) findViewById(R.id.btn_game_detail);

        /* ---------------- 商品属性信息 ---------------- */
        llGoodShelves = (LinearLayout) findViewById(R.id.ll_good_shelves);
        tvTradingOrTraded = (TextView) findViewById(R.id.tv_trading_or_traded);
        tvOnlineTime = (TextView) findViewById(R.id.tv_online_time);

        tvGoodUnShelves = (TextView) findViewById(R.id.tv_good_un_shelves);

        tvXhAccount = (TextView) findViewById(R.id.tv_xh_account);
        tvServerName = (TextView) findViewById(R.id.tv_server_name);
        tvGoodPrice = (TextView) findViewById(R.id.tv_good_price);
        tvGoodValue = (TextView) findViewById(R.id.tv_good_value);

        /* ---------------- 商品标题信息 ---------------- */
        tvGoodTag = (TextView) findViewById(R.id.tv_good_tag);
        tvGoodTitle = (TextView) findViewById(R.id.tv_good_title);
        tvGoodDescription = (TextView) findViewById(R.id.tv_good_description);

        llSecondaryPassword = (LinearLayout) findViewById(R.id.ll_secondary_password);
        tvSecondaryPassword = (TextView) findViewById(R.id.tv_secondary_password);

        /* ---------------- 商品详情信息 ---------------- */
        llScreenshotList = (LinearLayout) findViewById(R.id.ll_good_screenshot_list);
        llRelatedGoodList = (LinearLayout) findViewById(R.id.ll_related_good_list);
        tvGameNameSub = (TextView) findViewById(R.id.tv_game_name_2);
        llMoreGame = (LinearLayout) findViewById(R.id.ll_more_game);


        moreRecycler = (RecyclerView) findViewById(R.id.more_recycler);
        /* ---------------- 底部购买按钮信息 ---------------- */
        flGoodBottomView = (FrameLayout) findViewById(R.id.fl_good_bottom_view);
        flBtnBuyGood = (FrameLayout) findViewById(R.id.fl_btn_buy_good);
        btnBuyGood = (Button) findViewById(R.id.btn_buy_good);
        flGoodStatus = (FrameLayout) findViewById(R.id.fl_good_status);
        tvGoodStatus = (TextView) findViewById(R.id.tv_good_status);
        tvBtnAction1 = (TextView) findViewById(R.id.tv_btn_action_1);
        tvBtnAction2 = (TextView) findViewById(R.id.tv_btn_action_2);

        flGoodFailReason = (FrameLayout) findViewById(R.id.fl_good_fail_reason);
        tvGoodFailReason = (TextView) findViewById(R.id.tv_good_fail_reason);

        // The first colour is an app resource and the rest are platform colours; the spinner
        // cycles through them in this order.
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary,
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Passing true scales the spinner with the pull. The start offset of -20 and the end
        // offset of 100 are pixel values, not density-scaled.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        // Method reference to onRefresh, which only reloads the detail; onAfter later clears the
        // spinner.
        swipeRefreshLayout.setOnRefreshListener(this::onRefresh);

        bindClickListeners();

        // Called after bindClickListeners and after all views are found, because it sets
        // backgrounds on btnGameDetail, tvGoodTag and both action buttons.
        initButtonStyles();

    }

    private void onRefresh() {
        refreshGoodDetail();
    }

    /**
     * 刷新商品信息
     */
    private void refreshGoodDetail() {
        requestGoodDetail();
    }

    /**
     * Builds rounded outline backgrounds in code instead of drawable resources. Radius and stroke
     * are multiplied by density, so at density 3 the game-detail button gets a 162px radius and a
     * stroke of (int)2.4 = 2px.
     */
    private void initButtonStyles() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(density * 54.0f);
        gradientDrawable.setColor(ContextCompat.getColor(_mActivity, R.color.white));
        gradientDrawable.setStroke((int) (density * 0.8), ContextCompat.getColor(_mActivity, R.color.color_cccccc));
        btnGameDetail.setBackground(gradientDrawable);
        btnGameDetail.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorPrimary));

        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setCornerRadius(density * 25.0f);
        gradientDrawable2.setColor(ContextCompat.getColor(_mActivity, R.color.white));
        gradientDrawable2.setStroke((int) (density * 0.8), ContextCompat.getColor(_mActivity, R.color.color_007aff));
        tvGoodTag.setBackground(gradientDrawable2);
        tvGoodTag.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_007aff));
        // The tag starts hidden. showGoodDetail only makes it visible for goods_status 3, 4, 5 or
        // 10.
        tvGoodTag.setVisibility(View.GONE);


        // Each action button gets its own GradientDrawable instance. Some seller states later
        // replace tvBtnAction1's background with a primary-coloured outline.
        GradientDrawable actionBtnBg3 = new GradientDrawable();
        actionBtnBg3.setCornerRadius(density * 25.0f);
        actionBtnBg3.setColor(ContextCompat.getColor(_mActivity, R.color.white));
        actionBtnBg3.setStroke((int) (density * 0.8), ContextCompat.getColor(_mActivity, R.color.color_cccccc));
        tvBtnAction1.setBackground(actionBtnBg3);

        GradientDrawable actionBtnBg4 = new GradientDrawable();
        actionBtnBg4.setCornerRadius(density * 25.0f);
        actionBtnBg4.setColor(ContextCompat.getColor(_mActivity, R.color.white));
        actionBtnBg4.setStroke((int) (density * 0.8), ContextCompat.getColor(_mActivity, R.color.color_cccccc));
        tvBtnAction2.setBackground(actionBtnBg4);
    }

    /**
     * onClick tells the sources apart by view id and only acts on the buy button.
     */
    private void bindClickListeners() {
        btnBuyGood.setOnClickListener(this);
        llMoreGame.setOnClickListener(this);
    }

    /**
     * Request code given to startForResult when the purchase screen is opened, both from the buy
     * button and from the buyer's pay action.
     */
    private final int requestCode = 29777;

    private final int editRequestCode = 1876;

    @Override
    public void onClick(View v) {
        // Buying needs checkLogin to pass and a loaded goodData. A tap before the first successful
        // load does nothing.
        if (v.getId() == R.id.btn_buy_good) {
            if (!checkLogin()) return;
            if (goodData != null) {
                // Sends the argument goodId plus title, game, price and game type taken from the
                // last loaded detail.
                startForResult(GoodPurchaseFragment.newInstance(goodId, extraValue, goodData.getGoods_title(), goodData.getGamename(), goodData.getGoods_price(), goodData.getGameid(), goodData.getGame_type()), requestCode);
            }
        }
    }

    /**
     * Last detail shown by showGoodDetail. It is null until the first successful, non-null
     * response. A later failed request leaves the previous value in place.
     */
    private AuditTradeGoodDetailInfoVo.DataBean goodData;

    /**
     * 请求商品详情
     */
    private void requestGoodDetail() {
        // Without a viewModel no request is sent. The second argument is passed as a fixed
        // literal.
        if (null != viewModel)
            viewModel.replyFeedback(goodId, "", new HttpCallback<AuditTradeGoodDetailInfoVo>() {

                @Override
                public void onAfter() {
                    super.onAfter();

                    // Only a spinner started by a pull is stopped. onAfter runs for the request
                    // whatever its outcome, so the spinner does not stay on after a failure.
                    if ((swipeRefreshLayout != null) && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                }

                @Override
                public void onSuccess(AuditTradeGoodDetailInfoVo data) {
                    // A null body is ignored without feedback. A non-OK state shows the server
                    // message as a toast and leaves the screen showing the previous detail.
                    if (null != data) {
                        if (data.isStateOK()) {
                            showGoodDetail(data.getData());
                        } else {
                            ToastUtils.show(data.getMsg());
                        }
                    }
                }
            });
    }

    /**
     * Fills every section from one response and resets the bottom-bar state before choosing the
     * new one. With null data nothing is updated, but updateBottomPadding still runs.
     */
    private void showGoodDetail(AuditTradeGoodDetailInfoVo.DataBean data) {
        if (null != data) {
            goodData = data;

            // The game id and name from the response replace the values taken from the arguments.
            gameName = data.getGamename();
            gameId = data.getGameid();
            ImageLoader.loadIcon(_mActivity, data.getGameicon(), gameIconView, R.mipmap.ic_placeholder);
            tvGameName.setText(data.getGamename());
            tvGameNameSub.setText(data.getGamename());
            // A size of 0 hides the separator and gives the size label a pill outline with
            // padding. Otherwise the label shows the number with no padding and gets this drawable
            // with no stroke or colour set, which removes a pill left from an earlier load.
            GradientDrawable gradientDrawable2 = new GradientDrawable();
            if (data.getPackage_size() == 0) {
                midLineView.setVisibility(View.GONE);
                gradientDrawable2.setCornerRadius(density * 12.0f);
                gradientDrawable2.setStroke((int) (density * 0.8), ContextCompat.getColor(_mActivity, R.color.color_cccccc));
                tvGameSize.setPadding((int) (density * 6.0f), (int) (density * 1.0f), (int) (density * 6.0f), (int) (density * 1.0f));
                tvGameSize.setBackground(gradientDrawable2);
                tvGameSize.setText("");
            } else {
                midLineView.setVisibility(View.VISIBLE);
                // The size is shown as the raw number through string concatenation, with no unit
                // formatting.
                tvGameSize.setText(data.getPackage_size() + "");
                tvGameSize.setPadding(0, 0, 0, 0);
                tvGameSize.setBackground(gradientDrawable2);
            }

            tvGameType.setText(data.getGenre_list());
            // A new listener is set on each load, replacing the previous one and closing over this
            // load's data. A client_type of 2 shows a warning toast instead of navigating.
            // Non-numeric gameid or game_type strings throw NumberFormatException, which is caught
            // and printed, so the tap has no effect.
            btnGameDetail.setOnClickListener((View v) -> {
                //游戏未下架
                if (data.getGame_is_close() != 1) {
                    if (data.getClient_type() == 2) {
                        ToastUtils.warning(_mActivity, "");
                    } else {
                        try {
                            goGameDetail(Integer.parseInt(data.getGameid()), Integer.parseInt(data.getGame_type()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // The button is hidden when game_is_close is 1, matching the listener's own check.
            if (data.getGame_is_close() == 1) {
                btnGameDetail.setText("");
                btnGameDetail.setVisibility(View.GONE);
            } else {
                btnGameDetail.setText("");
                btnGameDetail.setVisibility(View.VISIBLE);
            }

            tvTradingOrTraded.setText("");
            // verify_time is treated as seconds and multiplied by 1000L to get milliseconds. The
            // long literal makes the product long; for example 1,700,000,000 × 1000 would not fit
            // in an int.
            tvOnlineTime.setText(DateUtils.formatTime(data.getVerify_time() * 1000L, ""));

            tvXhAccount.setText(data.getXh_showname());
            tvServerName.setText(data.getServer_info());
            tvGoodPrice.setText(String.valueOf(data.getGoods_price()));
            // The day count and cumulative top-up total are joined into a single blue sentence.
            String value = String.valueOf(data.getCdays());
            String totalPrice = data.getXh_pay_total();
            tvGoodValue.setText("此小号已创建" + value + "天，累计充值" + totalPrice + "");
            tvGoodValue.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_007aff));

            // The tag is only set and shown for these four statuses. For other statuses it keeps
            // whatever visibility it already has.
            if (data.getGoods_status() == 3 || data.getGoods_status() == 4 || data.getGoods_status() == 5 || data.getGoods_status() == 10) {
                String tagName = "";
                if (data.getGoods_status() == 3) {
                    tagName = "";

                } else if (data.getGoods_status() == 4) {
                    tagName = "";
                } else if (data.getGoods_status() == 5) {
                    tagName = "";
                } else if (data.getGoods_status() == 10) {
                    tagName = "";
                }
                tvGoodTag.setText(tagName);
                tvGoodTag.setVisibility(View.VISIBLE);
            }
            tvGoodTitle.setText("" + data.getGoods_title() + "");
            // A null or empty description hides the description line instead of leaving a blank
            // gap.
            if (TextUtils.isEmpty(data.getGoods_description())) {
                tvGoodDescription.setVisibility(View.GONE);

            } else {
                tvGoodDescription.setVisibility(View.VISIBLE);
                tvGoodDescription.setText(data.getGoods_description());
            }

            // Old screenshot views are removed first, so a refresh does not append a second copy
            // of every image.
            llScreenshotList.removeAllViews();
            List<AuditTradeGoodDetailInfoVo.PicListBean> screenshotList = data.getPic_list();
            if (screenshotList != null && screenshotList.size() != 0) {
                llScreenshotList.setVisibility(View.VISIBLE);
                // The preview list is built once with every path, in the same order as the
                // thumbnails. Thumbnail i therefore opens the preview at position i.
                ArrayList<Image> value1 = new ArrayList<>();
                for (AuditTradeGoodDetailInfoVo.PicListBean c : screenshotList) {
                    Image image = new Image();
                    image.setType(1);
                    image.setPath(c.getPic_path());
                    value1.add(image);
                }
                for (int i = 0; i < screenshotList.size(); i++) {
                    ImageView imgView = createPicView(screenshotList.get(i));
                    llScreenshotList.addView(imgView);
                    // The loop index is copied into an effectively final local so the click lambda
                    // can capture it.
                    int finalI = i;
                    imgView.setOnClickListener((View v) -> {
                        previewImages(value1, finalI);
                    });
                }
            } else {
                llScreenshotList.setVisibility(View.GONE);
            }

            // Resets the parts the status switch below may change: both action buttons hidden,
            // fail reason hidden, default status colour, shelves row shown. This keeps a refresh
            // from inheriting the previous status's layout.
            tvBtnAction1.setVisibility(View.GONE);
            tvBtnAction2.setVisibility(View.GONE);
            flGoodFailReason.setVisibility(View.GONE);
            tvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333));
            llGoodShelves.setVisibility(View.VISIBLE);
            tvGoodUnShelves.setVisibility(View.GONE);
            //判断是否有小号密码
            if (data.getHas_xh_passwd() == 1) {
                llSecondaryPassword.setVisibility(View.VISIBLE);
                tvSecondaryPassword.setText("");
            } else {
                llSecondaryPassword.setVisibility(View.GONE);
            }

            // Drops any status-line click handler installed by a previous load.
            tvGoodStatus.setOnClickListener(null);

            // is_seller equal to 1 selects the seller layout with the status line; any other value
            // goes to the buyer branch.
            if (data.getIs_seller() == 1) {

                flBtnBuyGood.setVisibility(View.GONE);
                flGoodStatus.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(data.getXh_passwd())) {
                    tvSecondaryPassword.setText(data.getXh_passwd());
                }

                String statusText = "";
                // Only statuses -2, -1, 1, 2, 3, 4 and 10 have cases. Any other value leaves
                // statusText at its initial literal and the reset state from above.
                switch (data.getGoods_status()) {
                    case -2:
                        statusText = "";
                        tvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_999999));
                        tvBtnAction1.setVisibility(View.VISIBLE);
                        tvBtnAction1.setText("");
                        // The editor handler receives the listing's gid from the response, not the
                        // argument goodId.
                        tvBtnAction1.setOnClickListener((View v) -> {
                            //打开发布页面
                            openGoodEditor(data.getGid());
                        });
                        break;
                    case -1:
                        statusText = "";
                        tvGoodStatus.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        flGoodFailReason.setVisibility(View.GONE);
                        // The fail reason text is set while its container stays hidden.
                        tvGoodFailReason.setText(data.getFail_reason());
                        tvGoodStatus.setOnClickListener((View v) -> {
                        });

                        tvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff4949));
                        tvBtnAction1.setVisibility(View.VISIBLE);
                        tvBtnAction1.setText("");
                        tvBtnAction1.setOnClickListener((View v) -> {
                            //重新提交打开发布页面
                            openGoodEditor(data.getGid());
                        });

                        break;
                    case 1:
                        // Status 1 offers edit on action 1 and take-down on action 2, through the
                        // plain confirm dialog.
                        statusText = "";
                        tvBtnAction1.setVisibility(View.VISIBLE);
                        tvBtnAction1.setText("");
                        tvBtnAction1.setOnClickListener((View v) -> {
                            //修改-- 打开发布页面
                            openGoodEditor(data.getGid());
                        });

                        tvBtnAction2.setVisibility(View.VISIBLE);
                        tvBtnAction2.setText("");
                        tvBtnAction2.setOnClickListener((View v) -> {
                            //下架
                            showUnshelveDialog(data.getGid());
                        });
                        // If the game is closed, the edit action is removed, leaving only
                        // take-down, and the status turns red.
                        if (data.getGame_is_close() == 1) {
                            tvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff0000));
                            tvBtnAction1.setVisibility(View.GONE);
                            statusText = "";
                        }
                        // Statuses 1 and 2 swap the shelves row for the un-shelves label.
                        llGoodShelves.setVisibility(View.GONE);
                        tvGoodUnShelves.setVisibility(View.VISIBLE);
                        break;
                    case 2:

                        statusText = "";
                        tvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_999999));

                        llGoodShelves.setVisibility(View.GONE);
                        tvGoodUnShelves.setVisibility(View.VISIBLE);

                        // For status 2 with a closed game, action 1 becomes a take-down button. It
                        // gets its own primary-coloured outline and text colour in place of the
                        // grey outline from initButtonStyles.
                        if (data.getGame_is_close() == 1) {
                            statusText = "";
                            tvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff0000));
                            tvBtnAction1.setVisibility(View.VISIBLE);
                            tvBtnAction1.setText("");
                            tvBtnAction1.setOnClickListener((View v) -> {
                                //下架
                                showUnshelveDialog(data.getGid());
                            });

                            GradientDrawable gradientDrawable6 = new GradientDrawable();
                            gradientDrawable6.setCornerRadius(density * 32.0f);
                            gradientDrawable6.setStroke((int) (density * 0.5), ContextCompat.getColor(_mActivity, R.color.colorPrimary));

                            tvBtnAction1.setBackground(gradientDrawable6);
                            tvBtnAction1.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorPrimary));
                        }

                        break;
                    case 3:
                        // Status 3 attaches the price-change handler to action 1. Its take-down on
                        // action 2 uses showOffShelfWarningDialog, which adds the price-change
                        // hint.
                        statusText = "";
                        tvBtnAction1.setVisibility(View.VISIBLE);
                        tvBtnAction1.setText("");
                        tvBtnAction1.setVisibility(View.GONE);
                        tvBtnAction1.setOnClickListener((View v) -> {
                            //改价
                            changeGoodPrice(data.getGid(), data.getGoods_price());
                        });

                        tvBtnAction2.setVisibility(View.VISIBLE);
                        tvBtnAction2.setText("");
                        tvBtnAction2.setOnClickListener((View v) -> {
                            //下架
                            showOffShelfWarningDialog(data.getGid());
                        });
                        // A closed game turns the status red and hides action 1.
                        if (data.getGame_is_close() == 1) {
                            statusText = "";
                            tvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff0000));
                            tvBtnAction1.setVisibility(View.GONE);
                        }
                        break;
                    case 4:
                        // Status 4 shows blue status text. A closed game adds a take-down action
                        // styled like the status-2 case.
                        statusText = "";
                        tvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_007aff));
                        if (data.getGame_is_close() == 1) {
                            statusText = "";
                            tvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff0000));
                            tvBtnAction1.setVisibility(View.VISIBLE);
                            tvBtnAction1.setText("");
                            tvBtnAction1.setOnClickListener((View v) -> {
                                showUnshelveDialog(data.getGid());

                            });

                            GradientDrawable gradientDrawable6 = new GradientDrawable();
                            gradientDrawable6.setCornerRadius(density * 32.0f);
                            gradientDrawable6.setStroke((int) (density * 0.5), ContextCompat.getColor(_mActivity, R.color.colorPrimary));

                            tvBtnAction1.setBackground(gradientDrawable6);
                            tvBtnAction1.setTextColor(ContextCompat.getColor(_mActivity, R.color.colorPrimary));
                        }

                        break;

                    case 10:
                        // Status 10 relabels the time row and shows trade_time, also in seconds,
                        // instead of the verify time.
                        statusText = "";
                        tvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_ff4949));
                        tvTradingOrTraded.setText("");
                        tvOnlineTime.setText(DateUtils.formatTime(data.getTrade_time() * 1000L, ""));
                        break;
                }

                // The text is applied after the switch, because several cases overwrite statusText
                // when the game is closed.
                tvGoodStatus.setText(statusText);


            } else {

                // Buyer branch. Status 5 shows the status line, the password when present and the
                // trade time. The order handler is attached to action 1 while that button stays
                // hidden.
                if (data.getGoods_status() == 5) {

                    flBtnBuyGood.setVisibility(View.GONE);
                    flGoodStatus.setVisibility(View.VISIBLE);

                    tvGoodStatus.setText("");

                    if (!TextUtils.isEmpty(data.getXh_passwd())) {
                        tvSecondaryPassword.setText(data.getXh_passwd());
                    }

                    tvBtnAction1.setVisibility(View.GONE);
                    tvBtnAction1.setText("");
                    tvBtnAction1.setOnClickListener((View v) -> {
                        //查看订单
                        openOrderPage();
                    });

                    tvTradingOrTraded.setText("");
                    tvOnlineTime.setText(DateUtils.formatTime(data.getTrade_time() * 1000L, ""));
                } else if (data.getGoods_status() == 4) {

                    flBtnBuyGood.setVisibility(View.GONE);
                    flGoodStatus.setVisibility(View.VISIBLE);

                    tvGoodStatus.setText("");
                    tvGoodStatus.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_007aff));

                    tvBtnAction1.setVisibility(View.VISIBLE);
                    tvBtnAction1.setText("");
                    tvBtnAction1.setOnClickListener((View v) -> {
                        //支付

                        String gid = data.getGid();
                        // The pay action uses the response's gid, while the buy button uses the
                        // argument goodId. The local gameId shadows the field.
                        String remarkUrl = extraValue;
                        String goodTitle = data.getGoods_title();
                        String subTitle = data.getGamename();
                        String amount = data.getGoods_price();
                        String gameId = data.getGameid();
                        String gameType = data.getGame_type();
                        // Same request code as the buy button, with an extra trailing mode
                        // argument that the plain buy path does not pass.
                        startForResult(GoodPurchaseFragment.newInstanceWithMode(gid, remarkUrl, goodTitle, subTitle, amount, gameId, gameType,
                                1), requestCode);
                    });

                } else {
                    // Any other status shows the buy button instead of the status line.
                    flGoodStatus.setVisibility(View.GONE);
                    flBtnBuyGood.setVisibility(View.VISIBLE);

                    // Status 10 disables buying, paints a grey pill with a 45dp radius and shows
                    // the trade time.
                    if (data.getGoods_status() == 10) {
                        btnBuyGood.setEnabled(false);
                        GradientDrawable buyBtnBg = new GradientDrawable();
                        buyBtnBg.setCornerRadius(density * 45.0f);
                        buyBtnBg.setColor(ContextCompat.getColor(_mActivity, R.color.color_cccccc));
                        btnBuyGood.setBackground(buyBtnBg);
                        btnBuyGood.setText("");

                        tvTradingOrTraded.setText("");
                        tvOnlineTime.setText(DateUtils.formatTime(data.getTrade_time() * 1000L, ""));
                    } else {
                        // Re-enabling and restoring the drawable resource undoes the grey disabled
                        // look if an earlier load had status 10.
                        btnBuyGood.setEnabled(true);
                        btnBuyGood.setBackgroundResource(R.drawable.shape_yellow_big_radius);
                        btnBuyGood.setText("");
                    }
                }

            }


        }

        // Runs after the bottom bar is chosen, because it reads the visibility of both bars.
        updateBottomPadding();
    }

    /**
     * Pads the root so content can scroll clear of the bottom bar: 80dp under the buy button, 60dp
     * under the status line. At density 2 that is 160px or 120px. If both bars or neither are
     * visible, the padding is left unchanged.
     */
    private void updateBottomPadding() {
        if (flBtnBuyGood.getVisibility() == View.VISIBLE && flGoodStatus.getVisibility() == View.GONE) {
            rootLayout.setPadding(0, 0, 0, (int) (80.0f * density));
        } else if (flBtnBuyGood.getVisibility() == View.GONE && flGoodStatus.getVisibility() == View.VISIBLE) {
            rootLayout.setPadding(0, 0, 0, (int) (60.0f * density));
        }
    }

    /**
     * Creates one screenshot view sized to keep the picture's aspect ratio against a reference
     * width of 328dp.
     */
    private ImageView createPicView(AuditTradeGoodDetailInfoVo.PicListBean c) {

        float viewWidth = density * 328.0f;
        // Height is pic_height divided by pic_width, times the reference width, truncated to int.
        // The layout width itself is MATCH_PARENT.
        int viewHeight = (int) (c.getPic_height() / c.getPic_width() * viewWidth);


        ImageView picView = new ImageView(_mActivity);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewHeight);
        picView.setLayoutParams(layoutParams);

        //设置间隔
        layoutParams.setMargins(0, (int) (24.0f * density), 0, 0);
        ImageLoader.loadImage(_mActivity, c.getPic_path(), picView, R.mipmap.ic_placeholder);
        picView.setAdjustViewBounds(true);
        return picView;
    }


    /**
     * 下架商品弹窗
     */
    public void showUnshelveDialog(String gId) {
        // In AlertDialog, -2 is BUTTON_NEGATIVE and -1 is BUTTON_POSITIVE. Here the negative
        // button confirms the take-down and the positive one only dismisses.
        AlertDialog alertDialog = new AlertDialog.Builder(_mActivity).create();
        alertDialog.setTitle("");
        alertDialog.setMessage("确定下架商品吗？");
        alertDialog.setButton(-2, "", (DialogInterface dialog, int which) -> {
            //下架商品
            dialog.dismiss();
            takeDownGood(gId);
        });
        alertDialog.setButton(-1, "", GoodDetailFragment::onCancelUnshelve);
        alertDialog.show();
        // Buttons are recoloured after show(), because AlertDialog creates its buttons only when
        // shown and getButton returns null before that.
        alertDialog.getButton(-2).setTextColor(Color.GRAY);
        alertDialog.getButton(-1).setTextColor(Color.BLACK);
        styleDialog(alertDialog);
    }

    /**
     * Dismiss-only handler for the positive button of the plain take-down dialog.
     */
    private static void onCancelUnshelve(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 下架商品弹窗（附改价提示）
     */
    public void showOffShelfWarningDialog(String gIdValue) {
        // Same wiring as showUnshelveDialog. The difference is a title and a two-point message
        // that warns about the resubmission wait and points to price change instead.
        String message = "①下架商品后，再次提交出售需等待24小时,请慎重操作！\n②若只需修改出售价格，可点击“改价”操作。";
        AlertDialog alertDialog = new AlertDialog.Builder(_mActivity).create();
        alertDialog.setTitle("确定要下架商品吗？");
        alertDialog.setMessage(message);
        alertDialog.setButton(-2, "", (DialogInterface dialog, int which) -> {
            //确定下架
            dialog.dismiss();
            takeDownGood(gIdValue);
        });
        alertDialog.setButton(-1, "", GoodDetailFragment::onCancelOffShelf);
        alertDialog.show();
        alertDialog.getButton(-2).setTextColor(Color.GRAY);
        alertDialog.getButton(-1).setTextColor(Color.BLACK);
        styleDialog(alertDialog);
    }

    /**
     * Dismiss-only handler for the positive button of the warning dialog.
     */
    private static void onCancelOffShelf(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 下架商品
     */
    private void takeDownGood(String gIdValue) {
        // Sends the take-down through the presenter's deleteFeedback call. Without a viewModel,
        // nothing is sent and no feedback is shown.
        if (null != viewModel) {
            viewModel.deleteFeedback(gIdValue, new HttpCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo baseVo) {

                    if (null != baseVo) {
                        // On success, it shows a toast, starts a reload so the status and buttons
                        // reflect the new state, then sets goodRemoved. On a non-OK state, the
                        // server message is shown as an error toast and the screen is unchanged.
                        if (baseVo.isStateOK()) {
                            ToastUtils.success(_mActivity, "");
                            refreshGoodDetail();
                            goodRemoved = true;
                        } else {
                            ToastUtils.error(_mActivity, baseVo.getMsg());
                        }
                    }

                }
            });
        }
    }

    /**
     * 编辑商品
     */
    public void openGoodEditor(String gIdValue) {
    }

    /**
     * 打开订单页面
     */
    public void openOrderPage() {

    }

    /**
     * 修改商品价格
     */
    public void changeGoodPrice(String gid, String goods_price) {
    }

    /**
     * Returns no event key to the base fragment.
     */
    @Override
    public Object getEventKey() {
        return null;
    }

    /**
     * Set to true once a take-down succeeds in this fragment instance.
     */
    private boolean goodRemoved = false;

    /**
     * Opens the image-selector library's preview activity over the given list, starting at the
     * tapped position.
     */
    private void previewImages(ArrayList<Image> images, int position) {
        com.donkingliang.imageselector.PreviewActivity.openActivity(_mActivity, images, true, position, true);
    }

    /**
     * The message view is looked up by the platform id after show(). A dialog without that view
     * returns null, and then the colour is left as is.
     */
    private void styleDialog(AlertDialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        if (message != null) {
            message.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_333333));
        }
    }
}
