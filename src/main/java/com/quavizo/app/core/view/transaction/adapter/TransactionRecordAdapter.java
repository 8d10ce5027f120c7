/*
 * Binds each transaction record from a TradeGoodInfoVo into a recycled list row. bindGood fills
 * the shared fields and resets every optional view, then switches on the goods status to choose
 * the status color, fail reason, time, countdown and up to two outlined action buttons. Each
 * button click goes through a small handler to a TransactionPresenter call. Most of those calls
 * pass a completion callback that reloads the list through the sub-fragment stored from the item
 * view's tag. bindFragment has to run before bindGood, because the activity it stores supplies
 * most button and status colors; recycling a row stops its countdown.
 */
package com.quavizo.app.core.view.transaction.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.transaction.TradeGoodInfoVo;
import com.quavizo.app.core.view.transaction.TransactionHelpFragment;
import com.quavizo.app.core.view.transaction.detail.TransactionDetailFragment;
import com.quavizo.app.core.view.transaction.list.TransactionListFragment;
import com.quavizo.app.core.view.transaction.presenter.TransactionPresenter;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.widget.imageview.ClipRoundImageView;

/**
 * 交易记录
 */
public class TransactionRecordAdapter extends LayoutItemBinder {

    /**
     * Screen density factor that turns dp sizes into pixels for the drawables built here; at 3.0
     * the 4dp tag radius becomes 12px and a 60dp button radius becomes 180px.
     */
    private float density;

    /**
     * Set only in bindFragment, and only when fragment is non-null; bindGood reads most status and
     * button colors through it, so it must be set before any row with a status switch is bound.
     */
    private Activity activity;

    /**
     * Sub-fragment read from the row's R.id.tag_sub_fragment tag; notifyListRefresh reloads data
     * only when this is a TransactionListFragment, and does nothing while it is null or of another
     * type.
     */
    private BaseFragment fragment11;

    public TransactionRecordAdapter(Context context) {
        super(context);
        // Density is read once here, so every holder and drawable created later uses the same
        // factor.
        density = ScreenUtils.getDensity(context);
    }

    @Override
    protected void bindFragment(View itemView) {
        super.bindFragment(itemView);
        // After the base binding, the activity and sub-fragment are captured only when a fragment
        // is attached; without one both stay at their earlier values, possibly null.
        if (fragment != null) {
            activity = fragment.getActivity();
            fragment11 = (BaseFragment) itemView.getTag(R.id.tag_sub_fragment);
        }
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object data) {
        // Both casts assume holders come from createViewHolder and items are TradeGoodInfoVo;
        // anything else fails with a ClassCastException before any view is touched.
        TransactionRecordViewHolder holder = (TransactionRecordViewHolder) viewHolder;
        bindGood(holder, (TradeGoodInfoVo) data);

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_transaction_record;
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        // Creation goes through the public createHolder, so the concrete holder type is decided in
        // one place.
        return createHolder(itemView);
    }

    public TransactionRecordViewHolder createHolder(View itemView) {
        return new TransactionRecordViewHolder(itemView);
    }

    /**
     * Caches every view lookup once per row so binds only set values, and owns the row's countdown
     * so it can be started on bind and stopped on recycle.
     */
    public class TransactionRecordViewHolder extends ItemViewHolder {

        private TextView statusText;
        private TextView statusText1;
        private TextView explainText;
        private TextView timeText;
        private TextView actionButton1;
        private TextView actionButton2;
        private TextView failReasonText;
        private ClipRoundImageView goodImage;
        private TextView titleText;
        private TextView gameNameText;
        private TextView priceText;
        private TextView genreText;
        private TextView playCountText;
        private TextView serverInfoText;
        private TextView explainText1;
        private CountdownView countDownView;
        private TextView xhRechargeText;
        private LinearLayout percentLayout;
        private TextView percentText;
        private TextView percentText1;

        public TransactionRecordViewHolder(View itemView) {
            super(itemView);
            statusText = findView(R.id.tv_transaction_good_status);
            statusText1 = findView(R.id.tv_transaction_good_status1);
            explainText = findView(R.id.tv_explain);
            timeText = findView(R.id.tv_transaction_time);
            actionButton1 = findView(R.id.tv_btn_action_1);
            actionButton2 = findView(R.id.tv_btn_action_2);

            failReasonText = findView(R.id.tv_transaction_fail_reason);

            goodImage = findView(R.id.iv_transaction_image);
            titleText = findView(R.id.tv_transaction_title);
            gameNameText = findView(R.id.tv_transaction_game_name);
            priceText = findView(R.id.tv_transaction_price);
            genreText = findView(R.id.tv_genre_str);
            playCountText = findView(R.id.tv_play_count);
            serverInfoText = findView(R.id.tv_server_info);
            explainText1 = findView(R.id.tv_explain1);
            countDownView = findView(R.id.tv_count_down_transaction_time);
            xhRechargeText = findView(R.id.tv_transaction_xh_recharge);

            percentLayout = findView(R.id.layout_percent);
            percentText = findView(R.id.tv_percent);
            percentText1 = findView(R.id.tv_percent1);

            // Rounded 4dp background for the recharge tag, built once per holder because it never
            // changes between binds.
            GradientDrawable tagDrawable = new GradientDrawable();
            tagDrawable.setCornerRadius(4 * density);
            tagDrawable.setColor(Color.parseColor(""));
            xhRechargeText.setBackground(tagDrawable);
            xhRechargeText.setTextColor(ContextCompat.getColor(context, R.color.color_5571fe));
        }

        /**
         * The argument is a remaining duration in milliseconds, not a timestamp: bindGood passes
         * end time minus now, so an end 90,000 ms ahead counts down 90 seconds.
         */
        public void showCountdown(long endTime) {
            if (endTime > 0) {
                countDownView.setVisibility(View.VISIBLE);
                countDownView.start(endTime);
                // When the countdown finishes it only hides itself; the status text and buttons
                // stay as bound until the list is reloaded.
                countDownView.setOnCountdownEndListener(this::hideCountdown);
            } else {
                countDownView.setVisibility(View.GONE);
                // A zero or negative remainder means the deadline has already passed, so the
                // countdown is hidden and the list is asked to reload instead of showing an
                // expired timer.
                notifyListRefresh();
            }
        }

        private void hideCountdown(CountdownView cv) {
            countDownView.setVisibility(View.GONE);
        }
    }

    protected void bindGood(TransactionRecordViewHolder holder, TradeGoodInfoVo vo) {
        // A new presenter is created on every bind and captured by this row's click lambdas, so
        // each click acts through the presenter of its latest bind.
        TransactionPresenter presenter = new TransactionPresenter(fragment);

        ImageLoader.loadImage(context, vo.getGameicon(), holder.goodImage
                , R.mipmap.ic_placeholder);


        holder.titleText.setText(vo.getGoods_title());
        holder.gameNameText.setText(vo.getGamename());
        holder.priceText.setText(vo.getGoods_price());

        // Rates up to 0.1, including zero and negatives, take the first branch and rates above 0.1
        // up to 0.2 the second; both show the rate times ten. For example 0.08 shows 0.8 and 0.15
        // shows 1.5, while 0.25 hides the block.
        if (vo.getProfit_rate() <= 0.1) {
            holder.percentLayout.setVisibility(View.VISIBLE);
            holder.percentText.setText("" + DateUtils.formatNumber((10 * vo.getProfit_rate())) + "");
            holder.percentText1.setText("");
        } else if (vo.getProfit_rate() <= 0.2 && vo.getProfit_rate() > 0.1) {
            holder.percentLayout.setVisibility(View.VISIBLE);
            holder.percentText.setText(DateUtils.formatNumber((10 * vo.getProfit_rate())) + "");
            holder.percentText1.setText("");
        } else {
            // INVISIBLE rather than GONE keeps the block's space, so rows stay aligned whether or
            // not a rate is shown.
            holder.percentLayout.setVisibility(View.INVISIBLE);
        }

        holder.serverInfoText.setText("" + vo.getServer_info());

        holder.explainText1.setText(vo.getGoods_description());

        // Rows are recycled, so every optional view is hidden here first; without this, buttons,
        // fail reason, time or countdown from the previous record would stay visible on a status
        // that does not set them.
        holder.actionButton1.setVisibility(View.GONE);
        holder.actionButton2.setVisibility(View.GONE);
        holder.failReasonText.setVisibility(View.GONE);
        holder.timeText.setVisibility(View.GONE);
        holder.countDownView.setVisibility(View.GONE);

        // setFlags replaces the whole flag set, so this also clears the underline that the -1
        // status adds when the row was last bound to such a record; the color reset below undoes
        // the other statuses' colors the same way.
        holder.statusText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_333333));

        holder.xhRechargeText.setText("" + DateUtils.formatNumber(vo.getXh_pay_game_total()) + "");
        String sbText = "";
        // Unlisted status values fall through with only the reset state above and sbText's initial
        // value.
        switch (vo.getGoods_status()) {
            case -2:
                sbText = "";
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                holder.actionButton1.setVisibility(View.VISIBLE);
                holder.actionButton1.setText("");
                holder.actionButton1.setOnClickListener(v -> onAppealClick(presenter, vo, v));
                GradientDrawable cancelDrawable = new GradientDrawable();
                // Buttons use a 60dp corner radius and a 1dp stroke; the stroke is truncated to
                // whole pixels, so at density 2.75 it is 2px.
                cancelDrawable.setCornerRadius(30 * 2 * density);
                cancelDrawable.setStroke((int) (1 * density), ContextCompat.getColor(activity, R.color.color_5571fe));
                holder.actionButton1.setBackground(cancelDrawable);
                holder.actionButton1.setTextColor(ContextCompat.getColor(activity, R.color.color_5571fe));

                holder.actionButton2.setVisibility(View.VISIBLE);
                holder.actionButton2.setText("");
                holder.actionButton2.setOnClickListener(v -> onRefundApplyClick(presenter, vo, v));
                GradientDrawable createDrawable23 = new GradientDrawable();
                createDrawable23.setCornerRadius(30 * 2 * density);
                createDrawable23.setStroke((int) (1 * density), ContextCompat.getColor(activity, R.color.color_d6d6d6));
                holder.actionButton2.setBackground(createDrawable23);
                holder.actionButton2.setTextColor(ContextCompat.getColor(activity, R.color.color_d6d6d6));
                break;
            case -1:
                sbText = "";
                // Underlines the status text and makes it open the help page; the flag change
                // stays until the next bind resets the paint flags.
                holder.statusText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
                holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.color_232323));
                holder.statusText.setOnClickListener(v -> onHelpClick(v));


                holder.failReasonText.setVisibility(View.VISIBLE);
                // Only this status shows the fail reason, in the default dark color.
                holder.failReasonText.setText(vo.getFail_reason());
                holder.failReasonText.setTextColor(ContextCompat.getColor(activity, R.color.color_333333));

                holder.actionButton1.setVisibility(View.VISIBLE);
                holder.actionButton1.setText("");
                holder.actionButton1.setOnClickListener(v -> onCancelClick(presenter, vo, v));
                holder.actionButton2.setVisibility(View.VISIBLE);
                holder.actionButton2.setText("");
                holder.actionButton2.setOnClickListener(v -> onDisputeClick(presenter, vo, v));


                GradientDrawable createDrawable = new GradientDrawable();
                createDrawable.setCornerRadius(30 * 2 * density);
                createDrawable.setStroke((int) (1 * density), ContextCompat.getColor(activity, R.color.color_5571fe));
                holder.actionButton1.setBackground(createDrawable);
                holder.actionButton1.setTextColor(ContextCompat.getColor(activity, R.color.color_5571fe));

                GradientDrawable createDrawable2 = new GradientDrawable();
                createDrawable2.setCornerRadius(30 * 2 * density);
                createDrawable2.setStroke((int) (1 * density), ContextCompat.getColor(activity, R.color.color_d6d6d6));
                holder.actionButton2.setBackground(createDrawable2);
                holder.actionButton2.setTextColor(ContextCompat.getColor(activity, R.color.color_d6d6d6));

                break;
            case 1:
                sbText = "";
                holder.actionButton1.setVisibility(View.VISIBLE);
                holder.actionButton1.setText("");
                holder.actionButton1.setOnClickListener(v -> onGoodsAction1Click(presenter, vo, v));

                holder.actionButton2.setVisibility(View.VISIBLE);
                holder.actionButton2.setText("");
                holder.actionButton2.setOnClickListener(v -> onGoodsAction2Click(presenter, vo, v));


                //游戏已结束
                if (vo.getGame_is_close() == 1) {
                    sbText = "";
                    holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.color_ff0000));
                    // When the game is closed the first button is hidden while the second stays
                    // offered; the styling below is applied to both regardless.
                    holder.actionButton1.setVisibility(View.GONE);
                }

                GradientDrawable createDrawable_1_act1 = new GradientDrawable();
                createDrawable_1_act1.setCornerRadius(30 * 2 * density);
                createDrawable_1_act1.setStroke((int) (1 * density), ContextCompat.getColor(activity, R.color.color_5571fe));
                holder.actionButton1.setBackground(createDrawable_1_act1);
                holder.actionButton1.setTextColor(ContextCompat.getColor(activity, R.color.color_5571fe));

                GradientDrawable createDrawable_1_act2 = new GradientDrawable();
                createDrawable_1_act2.setCornerRadius(30 * 2 * density);
                createDrawable_1_act2.setStroke((int) (1 * density), ContextCompat.getColor(activity, R.color.color_d6d6d6));
                holder.actionButton2.setBackground(createDrawable_1_act2);
                holder.actionButton2.setTextColor(ContextCompat.getColor(activity, R.color.color_d6d6d6));
                break;
            case 2:
                sbText = "";
                // This status shows no buttons unless the game is closed, in which case a single
                // action button is added.
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_999999));

                //游戏已结束
                if (vo.getGame_is_close() == 1) {
                    sbText = "";
                    holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.color_ff0000));
                    holder.actionButton1.setVisibility(View.VISIBLE);
                    holder.actionButton1.setText("");
                    holder.actionButton1.setOnClickListener(v -> onCloseCaseClick(presenter, vo, v));
                    GradientDrawable createDrawable_2 = new GradientDrawable();
                    createDrawable_2.setCornerRadius(30 * 2 * density);
                    createDrawable_2.setStroke((int) (1 * density), ContextCompat.getColor(activity, R.color.color_5571fe));
                    holder.actionButton1.setBackground(createDrawable_2);
                    holder.actionButton1.setTextColor(ContextCompat.getColor(activity, R.color.color_5571fe));
                }
                break;
            case 3:
                sbText = "";
                holder.actionButton1.setVisibility(View.VISIBLE);
                holder.actionButton1.setText("");
                holder.actionButton1.setOnClickListener(v -> onPayClick(presenter, vo, v));

                holder.actionButton2.setVisibility(View.VISIBLE);
                holder.actionButton2.setText("");
                holder.actionButton2.setOnClickListener(v -> onDeliverClick(presenter, vo, v));


                //游戏已结束
                if (vo.getGame_is_close() == 1) {
                    sbText = "";
                    holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.color_ff0000));
                    // Same closed-game rule as status 1: the first button is hidden and only the
                    // second remains.
                    holder.actionButton1.setVisibility(View.GONE);
                }


                GradientDrawable createDrawable_3_act1 = new GradientDrawable();
                createDrawable_3_act1.setCornerRadius(30 * 2 * density);
                createDrawable_3_act1.setStroke((int) (1 * density), ContextCompat.getColor(activity, R.color.color_5571fe));
                holder.actionButton1.setBackground(createDrawable_3_act1);
                holder.actionButton1.setTextColor(ContextCompat.getColor(activity, R.color.color_5571fe));

                GradientDrawable createDrawable_3_act2 = new GradientDrawable();
                createDrawable_3_act2.setCornerRadius(30 * 2 * density);
                createDrawable_3_act2.setStroke((int) (1 * density), ContextCompat.getColor(activity, R.color.color_d6d6d6));
                holder.actionButton2.setBackground(createDrawable_3_act2);
                holder.actionButton2.setTextColor(ContextCompat.getColor(activity, R.color.color_d6d6d6));
                break;
            case 4: {
                sbText = "";
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_007aff));
                // Seller and non-seller records take different paths inside this status block.
                int isSeller = vo.getIs_seller();
                // Non-sellers get detail and rating buttons plus the time label and countdown,
                // then leave the switch, so the closed-game branch below only runs for sellers.
                if (isSeller != 1) {

                    holder.actionButton1.setVisibility(View.VISIBLE);
                    holder.actionButton1.setText("");
                    holder.actionButton1.setOnClickListener(v -> onDetailClick(vo, v));

                    GradientDrawable createDrawable_4_act1 = new GradientDrawable();
                    createDrawable_4_act1.setCornerRadius(30 * 2 * density);
                    createDrawable_4_act1.setStroke((int) (1 * density), ContextCompat.getColor(activity, R.color.color_5571fe));
                    holder.actionButton1.setBackground(createDrawable_4_act1);
                    holder.actionButton1.setTextColor(ContextCompat.getColor(activity, R.color.color_5571fe));

                    holder.actionButton2.setVisibility(View.VISIBLE);
                    holder.actionButton2.setText("");
                    holder.actionButton2.setOnClickListener(v -> onRatingClick(presenter, vo, v));


                    GradientDrawable createDrawable_4_act2 = new GradientDrawable();
                    createDrawable_4_act2.setCornerRadius(30 * 2 * density);
                    createDrawable_4_act2.setStroke((int) (1 * density), ContextCompat.getColor(activity, R.color.color_d6d6d6));
                    holder.actionButton2.setBackground(createDrawable_4_act2);
                    holder.actionButton2.setTextColor(ContextCompat.getColor(activity, R.color.color_d6d6d6));

                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.timeText.setText("");
                    // Made visible here, but showCountdown hides it again and refreshes the list
                    // when no time remains.
                    holder.countDownView.setVisibility(View.VISIBLE);

                    // The end time is subtracted from currentTimeMillis, so it must be in epoch
                    // milliseconds; an end time 60,000 ms past now yields 60,000, one already
                    // passed yields a negative value.
                    long endTime = vo.getEndTime();
                    // 与当前时间对比
                    long l = endTime - System.currentTimeMillis();

                    holder.showCountdown(l);
                    break;
                }

                //游戏已结束
                if (vo.getGame_is_close() == 1) {
                    sbText = "";
                    holder.statusText.setTextColor(ContextCompat.getColor(activity, R.color.color_ff0000));
                    holder.actionButton1.setVisibility(View.VISIBLE);
                    holder.actionButton1.setText("");
                    // For a closed game the seller gets a single button that runs the receive
                    // action.
                    holder.actionButton1.setOnClickListener(v -> onRefundClick(presenter, vo, v));

                    GradientDrawable bid_fail_create = new GradientDrawable();
                    bid_fail_create.setCornerRadius(density * 60);
                    bid_fail_create.setStroke((int) (1 * density), ContextCompat.getColor(activity, R.color.color_5571fe));
                    holder.actionButton1.setBackground(bid_fail_create);
                    holder.actionButton1.setTextColor(ContextCompat.getColor(activity, R.color.color_5571fe));

                    // The time label stays hidden for this seller case, matching the reset state.
                    holder.timeText.setVisibility(View.GONE);
                }
                break;
            }
            case 5:
                // show_time is in seconds; multiplying by 1000L does the math in long, so
                // 3,000,000 seconds becomes 3,000,000,000 ms without overflowing int.
                holder.timeText.setText(DateUtils.formatDate(vo.getShow_time() * 1000L, ""));
                holder.timeText.setVisibility(View.VISIBLE);
                sbText = "";
                holder.actionButton1.setVisibility(View.VISIBLE);
                holder.actionButton2.setVisibility(View.VISIBLE);
                holder.actionButton1.setText("");
                holder.actionButton2.setText("");

                // The first button calls block, which takes no goods id and passes no callback, so
                // it does not reload the list from here.
                holder.actionButton1.setOnClickListener(v -> onBlockClick(presenter, v));
                holder.actionButton2.setOnClickListener(v -> onReceiveClick(presenter, vo, v));

                GradientDrawable bid_reject1 = new GradientDrawable();
                bid_reject1.setCornerRadius(density * 60);
                bid_reject1.setStroke((int) (1 * density), ContextCompat.getColor(activity, R.color.color_5571fe));
                holder.actionButton1.setBackground(bid_reject1);
                holder.actionButton1.setTextColor(ContextCompat.getColor(activity, R.color.color_5571fe));


                GradientDrawable bid_reject2 = new GradientDrawable();
                bid_reject2.setCornerRadius(density * 60);
                bid_reject2.setStroke((int) (1 * density), ContextCompat.getColor(activity, R.color.color_d6d6d6));
                holder.actionButton2.setBackground(bid_reject2);
                holder.actionButton2.setTextColor(ContextCompat.getColor(activity, R.color.color_d6d6d6));
                break;
            case 10: {
                // Both the current time and the show time are formatted with the same pattern;
                // either way the label ends up showing the formatted show time.
                String currentText = DateUtils.formatDate(System.currentTimeMillis(), "");
                String showTimeText = DateUtils.formatDate(vo.getShow_time() * 1000L, "");
                if (showTimeText.contains(currentText)) {
                    holder.timeText.setText(DateUtils.formatDate(vo.getShow_time() * 1000L, ""));
                } else {
                    holder.timeText.setText(showTimeText);
                }
                holder.timeText.setVisibility(View.VISIBLE);
                sbText = "";
                holder.statusText.setTextColor(ContextCompat.getColor(context, R.color.color_ff4949));

                // Only the second button is used for this status, and it runs the confirm action.
                holder.actionButton2.setVisibility(View.VISIBLE);
                holder.actionButton2.setText("");
                holder.actionButton2.setOnClickListener(v -> onConfirmClick(presenter, vo, v));

                GradientDrawable confirmDrawable = new GradientDrawable();
                confirmDrawable.setCornerRadius(density * 60);
                confirmDrawable.setStroke((int) (1 * density), ContextCompat.getColor(activity, R.color.color_d6d6d6));
                holder.actionButton2.setBackground(confirmDrawable);
                holder.actionButton2.setTextColor(ContextCompat.getColor(activity, R.color.color_d6d6d6));
                break;
            }
        }
        // The status text is set after the switch because the closed-game branches overwrite
        // sbText after their status's first assignment.
        holder.statusText.setText(sbText);
    }

    /**
     * Click handlers only pick the presenter action by goods id; several buttons on different
     * statuses share the same action, such as refund, receive or confirm.
     */
    private void onGoodsAction1Click(TransactionPresenter presenter, TradeGoodInfoVo vo, View view) {
        runRefundAction(presenter, vo.getGid());
    }

    private void onGoodsAction2Click(TransactionPresenter presenter, TradeGoodInfoVo vo, View view) {
        runReceiveAction(presenter, vo.getGid());
    }

    private void onCloseCaseClick(TransactionPresenter presenter, TradeGoodInfoVo vo, View view) {
        runReceiveAction(presenter, vo.getGid());
    }

    private void onPayClick(TransactionPresenter presenter, TradeGoodInfoVo vo, View view) {
        payWithPassword(presenter, vo.getGid(), vo.getGoods_price(), vo.getGameid());
    }

    private void onDeliverClick(TransactionPresenter presenter, TradeGoodInfoVo vo, View view) {
        runCancelAction(presenter, vo.getGid());
    }

    private void onDetailClick(TradeGoodInfoVo vo, View view) {

        String gid = vo.getGid();
        // These getter results are discarded; only the values passed to newInstance below reach
        // the detail screen.
        vo.getGoods_pic();
        vo.getGoods_title();
        vo.getGamename();
        String price = vo.getGoods_price();

        String gameid = vo.getGameid();
        String game_type = vo.getGame_type();
        //跳转到订单详情
        if (fragment != null) {
            // The detail screen is opened for a result with request code 1908, and only when a
            // fragment is attached.
            fragment.startForResult(TransactionDetailFragment.newInstance(gid, vo.getGamename(), vo.getGameicon(), vo.getGenre_str(), vo.getPlay_count(), vo.getXh_showname(), vo.getServer_info(), vo.getProfit_rate(), price, gameid, game_type, 1), 1908);
        }
    }

    private void onRatingClick(TransactionPresenter presenter, TradeGoodInfoVo vo, View view) {
        runDisputeAction(presenter, vo.getGid());
    }

    private void onRefundClick(TransactionPresenter presenter, TradeGoodInfoVo vo, View view) {
        runReceiveAction(presenter, vo.getGid());
    }

    private void onBlockClick(TransactionPresenter presenter, View view) {
        cancelAction(presenter);
    }

    private void onReceiveClick(TransactionPresenter presenter, TradeGoodInfoVo vo, View view) {
        runConfirmAction(presenter, vo.getGid());
    }

    private void onConfirmClick(TransactionPresenter presenter, TradeGoodInfoVo vo, View view) {
        runConfirmAction(presenter, vo.getGid());
    }

    private void onHelpClick(View v) {
        // Pushes the help page on the attached fragment's stack.
        fragment.start(new TransactionHelpFragment());
    }

    private void onCancelClick(TransactionPresenter presenter, TradeGoodInfoVo vo, View v) {
        runRefundAction(presenter, vo.getGid());
    }

    private void onDisputeClick(TransactionPresenter presenter, TradeGoodInfoVo vo, View v) {
        runConfirmAction(presenter, vo.getGid());
    }

    private void onAppealClick(TransactionPresenter presenter, TradeGoodInfoVo vo, View v) {
        runRefundAction(presenter, vo.getGid());
    }

    private void onRefundApplyClick(TransactionPresenter presenter, TradeGoodInfoVo vo, View v) {
        runConfirmAction(presenter, vo.getGid());
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Recycling goes through releaseHolder, so the base recycle logic and the countdown stop
        // always run together.
        releaseHolder((TransactionRecordViewHolder) holder);
    }

    public void releaseHolder(TransactionRecordViewHolder holder) {
        super.onViewRecycled(holder);
        // Stopping the countdown keeps a recycled row from ticking or firing its end listener
        // while it is bound to another record.
        holder.countDownView.stop();
    }

    private void runConfirmAction(TransactionPresenter presenter, String gid) {
        // Confirm is the first of several actions that reload the list through notifyListRefresh
        // once the presenter reports completion.
        presenter.confirm(gid, () -> onConfirmDone());
    }

    // 操作完成后刷新列表
    private void onConfirmDone() {
        notifyListRefresh();
    }

    private void cancelAction(TransactionPresenter presenter) {
        // Unlike the other actions, block takes no goods id and has no completion step.
        presenter.block();
    }

    private void runDisputeAction(TransactionPresenter presenter, String gid) {
        presenter.dispute(gid, () -> onDisputeDone());
    }

    private void onDisputeDone() {
        notifyListRefresh();
    }

    private void payWithPassword(TransactionPresenter presenter, String gid, String price, String game_id) {
        // The presenter takes the game id first, then the goods id and price; the callback reloads
        // the list after payment.
        presenter.pay(game_id, gid, price, this::onPayDone);
    }

    private void onPayDone() {
        notifyListRefresh();
    }

    private void runReceiveAction(TransactionPresenter presenter, String gid) {
        presenter.receive(gid, () -> onReceiveDone());
    }

    private void onReceiveDone() {
        notifyListRefresh();
    }

    private void onRefundDone() {
        notifyListRefresh();
    }

    private void runCancelAction(TransactionPresenter presenter, String gid) {
        // The cancel action reports completion through the refund-named callback, which reloads
        // the list.
        presenter.cancel(gid, () -> onRefundDone());
    }

    private void runRefundAction(TransactionPresenter presenter, String gid) {
        // Refund passes a fixed code and no callback, so this adapter does not reload the list
        // after it.
        presenter.refund(gid, 1876);
    }

    private void notifyListRefresh() {
        // The instanceof check covers a null or non-list sub-fragment, in which case the refresh
        // is skipped.
        if (fragment11 instanceof TransactionListFragment) {
            ((TransactionListFragment) fragment11).refreshData();
        }
    }
}
