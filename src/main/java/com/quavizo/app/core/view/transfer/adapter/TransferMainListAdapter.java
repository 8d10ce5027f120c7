/*
 * Binds the cells of a two-column list of transfer games: icon, name, genre and a colored tag that
 * depends on the game type. The constructor reads the screen density once. Every bind then builds
 * fresh layout params and GradientDrawable backgrounds from it, so margins, corner radii and
 * stroke widths scale with the screen. TransferMainListHolder looks up its views once, and the
 * generic bindItem fills them after casting.
 */
package com.quavizo.app.core.view.transfer.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quavizo.app.core.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.transfer.TransferGameListVo;

public class TransferMainListAdapter extends LayoutItemBinder {

    /**
     * Multiplier that turns dp-style sizes into pixels; it starts at 1.0 and the constructor
     * replaces it.
     */
    private float density = 1.0f;

    public TransferMainListAdapter(Context context) {
        super(context);
        density = ScreenUtils.getDensity(context);
    }

    public class TransferMainListHolder extends ItemViewHolder {

        private LinearLayout rootView;

        private ImageView ivGameIcon;
        private TextView tvGameName;
        private TextView tvGameType;

        private LinearLayout llTag;
        private TextView tvTag;
        private TextView tvTag1;

        public TransferMainListHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(com.douqugflsy.game.R.id.rootView);
            ivGameIcon = itemView.findViewById(com.douqugflsy.game.R.id.gameIconIV);
            tvGameName = itemView.findViewById(com.douqugflsy.game.R.id.tv_game_name);
            tvGameType = itemView.findViewById(com.douqugflsy.game.R.id.tv_game_type);
            llTag = itemView.findViewById(com.douqugflsy.game.R.id.ll_tag);
            tvTag = itemView.findViewById(com.douqugflsy.game.R.id.tv_tag);
            tvTag1 = itemView.findViewById(com.douqugflsy.game.R.id.tv_tag_1);
        }
    }

    protected void bindItem(TransferMainListHolder holder, TransferGameListVo.DataBean item) {
        LinearLayout.LayoutParams rootViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        );
        //两列交替设置左右边距
        int counter = getViewType(holder);
        // The parity of the value getViewType returns for this holder picks the side. An even
        // value gets a left margin and an odd value gets a right margin, each 5 times density, cut
        // to an int. At density 2.0, an even cell gets a 10 px left margin.
        if ((counter % 2) == 0) {
            rootViewParams.setMargins((int) (5 * density),
                    0, 0, 0);
        } else {
            rootViewParams.setMargins(0, 0, (int) (5 * density), 0);
        }
        holder.rootView.setLayoutParams(rootViewParams);

        // A new drawable per bind gives the cell a white fill, corners of 5 times density and a
        // border 1 times density wide, so rows share no drawable state.
        GradientDrawable rootViewDrawable = new GradientDrawable();
        rootViewDrawable.setColor(ContextCompat.getColor(context, R.color.white));
        rootViewDrawable.setCornerRadius(5 * density);
        rootViewDrawable.setStroke((int) (1 * density),
                ContextCompat.getColor(context, com.douqugflsy.game.R.color.color_ebebeb));
        holder.rootView.setBackground(rootViewDrawable);


        //加载图片
        Glide.with(context).load(item.getGameicon()).asBitmap().placeholder(com.douqugflsy.game.R.mipmap.ic_placeholder).centerCrop().into(holder.ivGameIcon);
        holder.tvGameName.setText(item.getGamename());

        //游戏类型
        holder.tvGameType.setText(item.getGenre_name());

        GradientDrawable llTagDrawable = new GradientDrawable();
        // tvTag1 is made visible first, because an H5 row hides it and a recycled holder would
        // otherwise stay hidden.
        holder.tvTag1.setVisibility(View.VISIBLE);
        // Game type 1 shows a fixed "BT" tag and type 2 shows the item's discount with a suffix.
        // Type 3 shows "H5" and hides the second text. Each of these types sets its own fill
        // color. Any other type leaves both tag texts as they were and sets no fill color.
        if (1 == item.getGame_type()) {
            holder.tvTag.setText("BT");
            holder.tvTag1.setText("版");
            llTagDrawable.setColor(ContextCompat.getColor(context, com.douqugflsy.game.R.color.color_a882fe));
        } else if (2 == item.getGame_type()) {
            holder.tvTag.setText(item.getDiscount());
            holder.tvTag1.setText("折");
            llTagDrawable.setColor(ContextCompat.getColor(context, com.douqugflsy.game.R.color.color_ff8f19));
        } else if (3 == item.getGame_type()) {
            holder.tvTag.setText("H5");
            holder.tvTag1.setVisibility(View.GONE);
            llTagDrawable.setColor(ContextCompat.getColor(context, com.douqugflsy.game.R.color.color_8fcc52));
        }

        // The radius is applied whatever the type; at density 2.0 it is 16 px.
        llTagDrawable.setCornerRadius(8 * density);
        holder.llTag.setBackground(llTagDrawable);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        bindItem((TransferMainListHolder) holder, (TransferGameListVo.DataBean) item);
    }

    @Override
    public int getLayoutRes() {
        return com.douqugflsy.game.R.layout.item_transfer_main_list;
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return createHolder(itemView);
    }

    public TransferMainListHolder createHolder(View view) {
        return new TransferMainListHolder(view);
    }

}
