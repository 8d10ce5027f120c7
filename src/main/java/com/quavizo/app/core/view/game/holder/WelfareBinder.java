/*
 * Binds the welfare block of the game detail page. bindWelfare renders benefit_content as HTML.
 * After layout it decides whether to show a fold toggle, and it applies the skin chosen by the
 * hosting fragment. Tapping the coupon count switches that fragment to tab 1. Both the skin lookup
 * and the coupon click cast fragment to GameDetailFragment, so a fragment of any other type makes
 * them throw ClassCastException.
 */
package com.quavizo.app.core.view.game.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.detail.GameWelfareVo;
import com.quavizo.app.core.view.game.GameDetailFragment;

public class WelfareBinder extends LayoutItemBinder {
    /**
     * Field initializers run after super(context), so density is read once per binder; it turns
     * the dp paddings used by skin 2 into pixels.
     */
    float density = ScreenUtils.getDensity(context);
    public WelfareBinder(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder createViewHolder(View root) {
        return createHolder(root);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object data) {
        WelfareViewHolder viewHolder = (WelfareViewHolder) holder;
        GameWelfareVo itemData = (GameWelfareVo) data;
        bindWelfare( viewHolder, itemData);
    }
    protected void bindWelfare( WelfareViewHolder holder, GameWelfareVo itemData) {
        String rawContent = itemData.getBenefit_content();
        if (!TextUtils.isEmpty(rawContent)) {
            holder.contentText.setVisibility(View.VISIBLE);
            // The fold check is posted because the line count is only known after layout. The
            // holder is captured, so if the row is rebound before the task runs, it measures
            // whatever text the view holds at that moment.
            holder.contentText.setText(Html.fromHtml(rawContent));
            //布局完成后再根据行数设置折叠状态
            holder.contentText.post(() -> updateFoldState(holder));

        } else {
            holder.contentText.setVisibility(View.GONE);
            holder.foldText.setVisibility(View.GONE);
        }
        holder.couponCountText.setOnClickListener(view -> onCouponClick(view));
        if (fragment!=null){
            int skin=((GameDetailFragment)fragment).getSkinType();
            // Skin 1 changes only the background. Skin 2 also recolours the title and the content
            // and uses a rounded drawable with 15dp side padding and 20dp bottom padding, which is
            // 45px and 60px at density 3. Any other value leaves the views unchanged.
            switch (skin){
                case 1:
                    holder.itemBackground.setBackgroundColor(Color.parseColor(""));
                    break;
                case 2:
                    holder.titleText.setTextColor(Color.parseColor(""));
                    holder.contentText.setTextColor(Color.parseColor(""));
                    holder.itemBackground.setBackground(fragment.getResources().getDrawable(R.drawable.shape_25252b_radius_10));
                    holder.itemBackground.setPadding((int) (15 * density), 0, (int) (15 * density), (int) (20 * density));
                    break;
            }
        }
    }
    private void updateFoldState(WelfareViewHolder holder) {
        // Both branches cap the text at six lines; they differ only in whether the toggle is
        // shown, which happens when the laid-out text has more than six lines.
        if (holder.contentText.getLineCount() > 6) {
            holder.contentText.setMaxLines(6);
            holder.foldText.setVisibility(View.VISIBLE);
        } else {
            holder.contentText.setMaxLines(6);
            holder.foldText.setVisibility(View.GONE);
        }
        // The listener is replaced on every pass, so a recycled row keeps just one toggle handler.
        holder.foldText.setOnClickListener(v -> toggleContent(holder, v));
    }

    private void toggleContent(WelfareViewHolder holder, View v) {
        // The current state is read from the line count rather than a stored flag: a count of
        // exactly six is taken as collapsed, so the tap removes the line limit.
        if (holder.contentText.getLineCount() == 6) {//折叠时点击展开全部
            holder.contentText.setMaxLines(Integer.MAX_VALUE);
            holder.foldText.setText("");
            holder.foldText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.ic_game_detail_content_unfold1), null);
        } else {//展开时点击收起到6行
            holder.contentText.setMaxLines(6);
            holder.foldText.setText("");
            holder.foldText.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(R.mipmap.ic_game_detail_content_fold1), null);
        }
    }

    private void onCouponClick(View view) {
        // Tab index 1 is passed unchanged to GameDetailFragment.switchTab; nothing happens without
        // a fragment.
        if (fragment != null) {
            ((GameDetailFragment) fragment).switchTab(1);
        }

    }

    public WelfareViewHolder createHolder(View root) {
        return new WelfareViewHolder(root);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_detail_welfare;
    }


    public class WelfareViewHolder extends ItemViewHolder {
        private TextView couponCountText;
        private LinearLayout itemBackground;
        private TextView contentText;
        private TextView foldText;
        private TextView titleText;
        public WelfareViewHolder(View itemView) {
            super(itemView);
            couponCountText = findView(R.id.tv_coupon_count);
            itemBackground = findView(R.id.item_background);
            contentText = findView(com.quavizo.app.core.R.id.tv_content);
            foldText = findView(R.id.tv_fold);
            titleText=findView(com.quavizo.app.core.R.id.title);
        }
    }
}
