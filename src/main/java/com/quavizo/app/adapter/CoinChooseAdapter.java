/*
 * Shows a single-choice list of strings as tappable tiles, each item's text taken from before the
 * first "@" in its string. The holder sets a white bordered background when it is created, and
 * then bindItem replaces it on every bind. The replacement depends on whether the row's position
 * equals the selectedPosition inherited from SingleChoiceAdapter. That base class also supplies
 * context, the item list and the layout inflation.
 */
package com.quavizo.app.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.R;
import com.quavizo.app.adapter2.SingleChoiceAdapter;
import com.quavizo.app.core.util.ScreenUtils;

import java.util.List;

public class CoinChooseAdapter extends SingleChoiceAdapter<String> {

    public CoinChooseAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder buildViewHolder(View view) {
        return new CoinViewHolder(view);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, String model, int pos) {
        CoinViewHolder coinViewHolder = (CoinViewHolder) holder;
        // Splitting on "@" turns "100@6" into ["100", "6"], so the label shows "100"; a string
        // with no "@" yields a one-element array and is shown whole.
        String[] split = model.split("@");
        String ptb = "";
        if (split.length>0) {
            ptb = split[0];
        }
        String money = "";
        if (split.length>1) {
            money = split[1];
        }
        coinViewHolder.label.setText(ptb);
        coinViewHolder.label.setTextSize(21f);
        coinViewHolder.itemView.setId(pos);
        // Both branches set the text colour and the background, so a recycled holder never keeps
        // the selected look from a row it showed before.
        if (pos == selectedPosition) {
            coinViewHolder.label.setTextColor(ContextCompat.getColor(context, R.color.white));
            coinViewHolder.container.setBackgroundResource(com.douqugflsy.game.R.drawable.ts_shape_3478f6_radius);

        } else {
            coinViewHolder.label.setTextColor(ContextCompat.getColor(context, com.douqugflsy.game.R.color.color_232323));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ContextCompat.getColor(context, com.douqugflsy.game.R.color.color_ececec));
            // The corner radius is 6 dp turned into pixels, so at density 3.0 it is 18 px.
            gradientDrawable.setCornerRadius(coinViewHolder.density * 6);
            coinViewHolder.container.setBackground(gradientDrawable);
        }
    }

    @Override
    public int getLayoutId() {
        return com.douqugflsy.game.R.layout.item_coin_choose;
    }

    class CoinViewHolder extends BaseViewHolder {

        private FrameLayout container;
        private TextView label;
        private float density;

        /**
         * The view lookups and the density read happen once per holder, not on every bind.
         */
        public CoinViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(com.douqugflsy.game.R.id.fl_container);
            label = itemView.findViewById(com.douqugflsy.game.R.id.tv_ptb);
            density = ScreenUtils.getDensity(context);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(ContextCompat.getColor(context, R.color.white));
            // This initial 5 dp white background with a 1 dp border is visible only until bindItem
            // runs, because both of its branches set a new background.
            gradientDrawable.setCornerRadius(density * 5);
            gradientDrawable.setStroke((int) (density * 1),ContextCompat.getColor(context, com.douqugflsy.game.R.color.color_eeeeee));
            container.setBackground(gradientDrawable);
        }
    }
}
