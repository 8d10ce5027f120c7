/*
 * Binds recycle-record rows in a RecyclerView list. getLayoutRes names the row layout,
 * createViewHolder builds a holder that looks up its views, and bindItem casts each item and fills
 * the row through bindRecord. A tap on the redeem view is forwarded to the hosting fragment only
 * when that fragment is an XhRecycleRecordFragment. Holders are inner classes so they can read the
 * adapter's context when styling the reward label.
 */
package com.quavizo.app.core.view.recycle.binder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.recycle.XhRecycleRecordVo;
import com.quavizo.app.core.view.recycle.XhRecycleRecordFragment;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;

public class RecycleRecordAdapter extends LayoutItemBinder {

    public RecycleRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_xh_recycle_record;
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return newHolder(itemView);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // Both casts throw ClassCastException if this binder is given a holder or item of another
        // type, so it must only be registered for XhRecycleRecordVo items.
        bindRecord((RecycleRecordHolder) holder, (XhRecycleRecordVo) item);
    }

    public RecycleRecordHolder newHolder(View itemView) {
        return new RecycleRecordHolder(itemView);
    }

    protected void bindRecord(RecycleRecordHolder holder, XhRecycleRecordVo item) {
        // add_time is treated as seconds and scaled to milliseconds; the L suffix makes the
        // product a long, so an int value cannot overflow, e.g. 2 becomes 2000 ms.
        holder.recycleTimeView.setText(DateUtils.formatDate(item.getAdd_time()*1000L,"yyyy/MM/dd HH:mm"));
        ImageLoader.loadImage(context, item.getGameicon(), holder.gameIconView);
        holder.gameNameView.setText(item.getGamename());
        holder.gameGenreView.setText(item.getGenre_str());
        holder.xhAccountView.setText(item.getXh_showname());
        holder.rewardRealView.setText("回收代金券总额：" + item.getHs_gold_total());

        // Visibility is set in both branches because rows are recycled; setting it only for
        // redeemable items would leave a reused row showing a stale redeem button. The listener is
        // replaced on every bind so it captures the current item.
        holder.redemptionView.setVisibility(item.isCanRansom() ? View.VISIBLE : View.GONE);
        holder.redemptionView.setOnClickListener(v->onRecordClick(item,v));
    }

    private void onRecordClick(XhRecycleRecordVo item, View v) {
        // Only an XhRecycleRecordFragment can show the redeem dialog; with any other host, or
        // none, the tap does nothing.
        if(fragment!=null&&fragment instanceof XhRecycleRecordFragment){
            ((XhRecycleRecordFragment) fragment).showRedeemDialog(item);
        }
    }

    public class RecycleRecordHolder extends ItemViewHolder {
        private TextView recycleTimeView;

        private ImageView gameIconView;
        private TextView gameNameView;
        private TextView gameGenreView;
        private TextView xhAccountView;
        private TextView redemptionView;

        private TextView rewardRealView;

        public RecycleRecordHolder(View itemView) {
            super(itemView);
            recycleTimeView = findView(R.id.tv_recycle_time);
            gameIconView = findView(R.id.iv_game_icon);
            gameNameView = findView(R.id.tv_game_name);
            xhAccountView = findView(R.id.tv_xh_account);
            rewardRealView = findView(R.id.tv_reward_real);
            gameGenreView = findView(R.id.tv_game_genre);
            redemptionView = findView(R.id.tv_xh_account_redemption);

            GradientDrawable rewardDrawable = new GradientDrawable();
            rewardDrawable.setColor(Color.parseColor("#FFF5F4"));
            // Corner radii are given in pixels, so the 6dp radius is converted for the current
            // screen density.
            float rewardDp = ScreenUtils.dp2px(context, 6f);
            // only the bottom-right corner is rounded
            rewardDrawable.setCornerRadii(new float[]{0,0,0,0,rewardDp,rewardDp,0,0});

            rewardRealView.setBackground(rewardDrawable);
        }
    }
}
