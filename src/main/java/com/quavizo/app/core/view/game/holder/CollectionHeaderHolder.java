/*
 * Binds a collection header that is a single description text. The text view is restyled on every
 * bind with padding, a background and text color, a 12sp size and a width equal to the screen
 * width. bindItem casts the holder and item and hands them to bindHeader.
 */
package com.quavizo.app.core.view.game.holder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.game.GameCollectionHeaderVo;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.util.ScreenUtils;

public class CollectionHeaderHolder extends LayoutItemBinder {

    public CollectionHeaderHolder(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object vo) {
        bindHeader((CollectionHeaderHolder.HeaderViewHolder) holder, (GameCollectionHeaderVo) vo);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_collection_header;
    }

    protected void bindHeader(HeaderViewHolder holder, GameCollectionHeaderVo vo) {
        float density=ScreenUtils.getDensity(context);
        // Padding is 12dp left and right and 6dp top and bottom, cast down to whole pixels. At
        // density 2.75 the sides get (int) 33.0 = 33 and the top and bottom get (int) 16.5 = 16.
        holder.textView.setPadding((int) (12*density),(int) (6*density),(int) (12*density),(int) (6*density));
        holder.textView.setBackgroundColor(Color.parseColor("#FFF3E6"));
        holder.textView.setTextColor(ContextCompat.getColor(context, R.color.color_ff8f19));
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        holder.textView.setGravity(Gravity.CENTER_VERTICAL);
        // New params replace whatever the layout file set: the width is the full screen width in
        // pixels, and the height wraps the text.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.textView.setLayoutParams(layoutParams);
        holder.textView.setText(vo.getDescription());
    }

    public CollectionHeaderHolder.HeaderViewHolder createHolder(View view) {
        return new CollectionHeaderHolder.HeaderViewHolder(view);
    }

    public class HeaderViewHolder extends ItemViewHolder {
        /**
         * findView resolves this during field initialization, which runs after super(itemView) has
         * returned.
         */
        private TextView textView = findView(R.id.tv_text);

        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
