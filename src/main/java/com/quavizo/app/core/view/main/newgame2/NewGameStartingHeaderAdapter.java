/*
 * Binds a header row that holds a strip of voucher cards. bindHeader clears the container and adds
 * one inflated card per entry in the VO's list via createVoucherItem. Each card is filled with
 * game info when present (icon, name, labels, play count, opening time), then one coupon view per
 * coupon from createCouponView. A coupon's status decides its background, button colour and
 * enabled state. Game taps go to the inherited fragment's goGameDetail. Coupon taps go to the sub
 * fragment taken from the item view's tag in bindFragment, and only when it is a
 * NewGameStartingFragment.
 */
package com.quavizo.app.core.view.main.newgame2;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.coupon.GameCouponsListVo;
import com.quavizo.app.core.data.model.new_game.NewGameStartingHeaderVo;
import com.quavizo.app.core.view.main.newgame.NewGameStartingFragment;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;

import java.util.List;

public class NewGameStartingHeaderAdapter extends LayoutItemBinder {

    /**
     * Set in bindFragment; while it is null, coupon clicks do nothing.
     */
    private BaseFragment subFragment;
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        bindHeader((HeaderHolder) holder, (NewGameStartingHeaderVo) item);
    }



    @Override
    public ItemViewHolder createViewHolder(View root) {

        return createHolder(root);
    }

    public NewGameStartingHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindFragment(View itemView) {
        super.bindFragment(itemView);

        // A tag of any other type makes this cast throw ClassCastException; a missing tag simply
        // gives null.
        subFragment = (BaseFragment) itemView.getTag(R.id.tag_sub_fragment);
    }

    public HeaderHolder createHolder(View root) {

        return new HeaderHolder(root);
    }

    protected void bindHeader(HeaderHolder holder, NewGameStartingHeaderVo newGameCategoryVo) {

        // getList() must be non-null, since size() is called on it directly.
        int size = newGameCategoryVo.getList().size();

        // Views from a previous bind are removed first because the holder may be recycled.
        holder.container.removeAllViews();
        for (int i = 0; i < size; i++) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Each card gets an 8 dp right margin, e.g. 24 px at density 3.
            params.setMargins(0,0,(int) (8 * ScreenUtils.getScreenDensity(context)),0);

            holder.container.addView(createVoucherItem(newGameCategoryVo.getList().get(i)),params);
        }
    }

    private View createVoucherItem(GameCouponsListVo.DataBean voucher) {
        // Inflated without a parent, so the card's size comes from the params passed to addView in
        // bindHeader.
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_game_starting_header_item_vouchers, null);

        LinearLayout gameInfoLayout = view.findViewById(R.id.ll_game_info);
        ImageView gameIcon = view.findViewById(R.id.iv_game_icon);
        TextView gameName = view.findViewById(R.id.tv_game_name);
        LinearLayout gameLabel = view.findViewById(R.id.ll_game_tag_container);
        LinearLayout voucherContainer = view.findViewById(R.id.ll_voucher_container);
        TextView tvPlayCount = view.findViewById(R.id.tv_game_play_count);
        TextView tvOnlineTime = view.findViewById(R.id.tv_game_online_time);

        gameLabel.removeAllViews();




        // Stays 0 when gameinfo is missing, and that 0 is what every coupon click on this card
        // then sends.
        int gameId = 0;

        GameInfoVo gameInfo = voucher.getGameinfo();
        if (gameInfo != null){

            ImageLoader.loadGameIcon(context, gameInfo.getGameicon(), gameIcon);

            gameId = gameInfo.getGameid();

            gameName.setText(gameInfo.getGamename());

            // Requires getGame_labels() to be non-null whenever gameinfo is present.
            for (int i = 0; i < gameInfo.getGame_labels().size(); i++) {
                View labelItem = createLabelView(gameInfo.getGame_labels().get(i));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,0,(int) (6 * ScreenUtils.getScreenDensity(context)),0);

                gameLabel.addView(labelItem,params);
            }

            // Appending an empty string turns the formatted count into a String for setText.
            tvPlayCount.setText(DateUtils.formatCount(gameInfo.getPlay_count())+"");

            // The appointment begin time is in seconds and is scaled to milliseconds in long
            // arithmetic before formatting.
            tvOnlineTime.setText(DateUtils.formatTime(gameInfo.getAppointment_begintime()*1000L,""));





            // Only cards that have game info get a click listener.
            gameInfoLayout.setOnClickListener(v->{

                onGameClicked(gameInfo,v);

            });

        }



        List<GameCouponsListVo.CouponVo> vouchers = voucher.getCoupon_list();
        voucherContainer.removeAllViews();
        // A null or empty coupon list leaves the card's coupon area empty.
        if (vouchers != null && !vouchers.isEmpty()) {
            int size = vouchers.size();
            for (int i = 0; i < size; i++) {
                View voucherItem = createCouponView(vouchers.get(i),gameId);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only even indexes get a 6 dp right margin: index 0 gets 6 dp, 1 gets 0, 2 gets 6
                // dp, so coupons are spaced in pairs.
                params.setMargins(0,0,(i%2==0)?(int) (6 * ScreenUtils.getScreenDensity(context)) :0,0);

                voucherContainer.addView(voucherItem,params);
            }
        }

        return view;
    }


    private void onGameClicked(GameInfoVo gameInfoVo, View view) {

        if (fragment != null) {
            fragment.goGameDetail(gameInfoVo.getGameid(), gameInfoVo.getGame_type());
        }

    }


    private View createCouponView(GameCouponsListVo.CouponVo vouchersVo, int gameId) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_game_vouchers, null);

        TextView tvCountVoucher = view.findViewById(R.id.tv_count_voucher);
        TextView tvCountCondition = view.findViewById(R.id.tv_count_condition);
        TextView tvCountLeft = view.findViewById(R.id.tv_count_left);
        TextView tvDrawVoucher = view.findViewById(R.id.tv_draw_voucher);

        tvCountVoucher.setText(String.valueOf(vouchersVo.getAmount()));
        tvCountLeft.setText(vouchersVo.getRemain_days());
        tvCountCondition.setText(vouchersVo.getCoupon_name());

        // A white oval sits behind the draw button, whatever the status.
        GradientDrawable defaultSelectedGd = new GradientDrawable();
        defaultSelectedGd.setShape(GradientDrawable.OVAL);
        defaultSelectedGd.setColor(ContextCompat.getColor(context, com.quavizo.app.core.R.color.white));
        tvDrawVoucher.setBackground(defaultSelectedGd);

        // Status 1 shows the normal background with an enabled red button. Statuses 10 and -1
        // share the selected background with a grey, disabled button. Any other status leaves the
        // inflated layout's defaults.
        if (vouchersVo.getStatus() == 1) {
            //可抢
            view.setBackgroundResource(R.mipmap.img_new_game_voucher_normal);
            tvDrawVoucher.setTextColor(ContextCompat.getColor(context, R.color.color_f64e4e));
            tvDrawVoucher.setText("");
            tvDrawVoucher.setEnabled(true);

        } else if (vouchersVo.getStatus() == 10) {
            //已抢到
            view.setBackgroundResource(R.mipmap.img_new_game_voucher_selected);
            tvDrawVoucher.setTextColor(ContextCompat.getColor(context, R.color.color_9b9b9b));
            tvDrawVoucher.setText("");
            tvDrawVoucher.setEnabled(false);

        } else if (vouchersVo.getStatus() == -1) {
            //已抢完
            view.setBackgroundResource(R.mipmap.img_new_game_voucher_selected);
            tvDrawVoucher.setTextColor(ContextCompat.getColor(context, R.color.color_9b9b9b));
            tvDrawVoucher.setText("");
            tvDrawVoucher.setEnabled(false);

        }

        // The listener is attached for every status, but a disabled button does not deliver
        // clicks.
        tvDrawVoucher.setOnClickListener(v -> {
            onCouponClicked(vouchersVo,gameId,v);
        });

        return view;
    }

    private void onCouponClicked(GameCouponsListVo.CouponVo vouchersVo, int gameId, View v) {

        // The instanceof test is what limits coupon claims to NewGameStartingFragment; any other
        // sub fragment makes this a no-op.
        if (subFragment != null && subFragment instanceof NewGameStartingFragment){
            NewGameStartingFragment fragment = (NewGameStartingFragment) subFragment;

            fragment.receiveCoupon(vouchersVo.getCoupon_id(),gameId);
        }

    }

    /**
     * The second setTextColor call wins, so label text is dark rather than white.
     */
    private View createLabelView(GameInfoVo.GameLabelsBean gameLabelsBean) {
        final TextView tabView = new TextView(context);
        tabView.setTextColor(ContextCompat.getColor(context, com.quavizo.app.core.R.color.white));
        tabView.setIncludeFontPadding(false);
        tabView.setGravity(Gravity.CENTER);
        tabView.setText(gameLabelsBean.getLabel_name());
        tabView.setTextColor(ContextCompat.getColor(context, R.color.color_232323));

        GradientDrawable gradientDrawable = new GradientDrawable();
        float d = ScreenUtils.getScreenDensity(context);
        gradientDrawable.setStroke((int) (1 * d), ContextCompat.getColor(context,R.color.color_9b9b9b));
        // The eight values are x/y radius pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the right-hand corners are rounded by 4 dp.
        gradientDrawable.setCornerRadii(new float[]{0, 0, 4 * d, 4 * d, 0, 0, 4 * d, 4 * d});

        // 6 dp horizontal and 2 dp vertical padding, e.g. 18 px and 6 px at density 3.
        tabView.setPadding((int) (6 * d), (int) (2 * d), (int) (6 * d), (int) (2 * d));
        tabView.setBackground(gradientDrawable);

        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        tabView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                (int) (20 * d)));
        return tabView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_new_game_starting_header;
    }

    public class HeaderHolder extends com.quavizo.app.base.adapter.ItemViewHolder {
        private TextView titleView = findView(com.quavizo.app.core.R.id.tv_title);
        private LinearLayout container = findView(R.id.ll_container);

        public HeaderHolder(View itemView) {
            super(itemView);

        }
    }

}
