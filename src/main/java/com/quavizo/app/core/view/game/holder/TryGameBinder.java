/*
 * Binds the try-play entry on a game detail page. Each bind builds a coloured span over the reward
 * total and sets it as the reward text. It also makes a row tap open TryGameDetailFragment for the
 * item's tid. The reward tag's rounded badge is styled once when the holder is created, so
 * recycling rows does not repeat that work.
 */
package com.quavizo.app.core.view.game.holder;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.tryplay.TryGameItemVo;
import com.quavizo.app.core.view.tryplay.TryGameDetailFragment;

public class TryGameBinder extends LayoutItemBinder {

    public TryGameBinder(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder createViewHolder(View root) {
        return createHolder(root);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object data) {
        TryGameViewHolder viewHolder = (TryGameViewHolder) holder;
        TryGameItemVo.DataBean itemData = (TryGameItemVo.DataBean) data;
        bindTryGame( viewHolder, itemData);
    }

    protected void bindTryGame( TryGameViewHolder holder, TryGameItemVo.DataBean itemData) {
        // The total is turned into text so its length sets where the span ends: for a total of
        // 120, str has 3 characters and the span runs from offset 8 to 11.
        String str = String.valueOf(itemData.getTotal());
        SpannableString spanStr = new SpannableString("" + str + "");
        // SPAN_EXCLUSIVE_INCLUSIVE colours text inserted later at the span's end, but not text
        // inserted at its start.
        spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ff6c6c)), 8, 8 + str.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.rewardText.setText(spanStr);
        holder.tryGameLayout.setOnClickListener(view -> onTryGameClick(itemData, view));
    }

    public TryGameViewHolder createHolder(View root) {
        return new TryGameViewHolder(root);
    }

    public class TryGameViewHolder extends ItemViewHolder {
        private LinearLayout tryGameLayout;
        private TextView rewardText;
        private TextView rewardTagText;

        public TryGameViewHolder(View itemView) {
            super(itemView);
            tryGameLayout = findView(R.id.ll_try_game);
            rewardText = findView(R.id.tv_try_game_reward);
            rewardTagText = findView(R.id.tv_try_game_reward_tag);

            GradientDrawable statusDrawable = new GradientDrawable();
            statusDrawable.setColor(ContextCompat.getColor(TryGameBinder.this.context, R.color.color_9487fb));
            // The corner radius is 24dp in pixels, for example 72px at density 3.
            statusDrawable.setCornerRadius(ScreenUtils.getDensity(TryGameBinder.this.context) * 24);
            rewardTagText.setBackground(statusDrawable);
            rewardTagText.setTextColor(ContextCompat.getColor(TryGameBinder.this.context, com.quavizo.app.core.R.color.white));
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_detail_try_game;
    }

    private void onTryGameClick( TryGameItemVo.DataBean itemData,View view) {
        // The tap does nothing when no fragment is attached.
        if (fragment != null) {
            fragment.start(TryGameDetailFragment.newInstance(itemData.getTid()));
        }

    }
}
