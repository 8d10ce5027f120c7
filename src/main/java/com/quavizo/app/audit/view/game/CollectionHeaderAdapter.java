/*
 * Renders a collection header row in a recycler list. The base binder inflates the layout from
 * getLayoutRes and wraps it through createHolder. onBindViewHolder then casts the holder and item
 * and passes them to bindHeader. bindHeader restyles the single text view on every bind: it turns
 * dp padding into pixels using screen density and stretches the view to the full screen width
 * before setting the description text.
 */
package com.quavizo.app.audit.view.game;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.game.AuditGameCollectionHeaderVo;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.utils.resource.ResourceUtils;

public class CollectionHeaderAdapter extends LayoutItemBinder {
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        // The casts assume the list registered this binder only for AuditGameCollectionHeaderVo
        // items with this holder type; any other pairing throws ClassCastException.
        CollectionHeaderHolder headerHolder = (CollectionHeaderHolder) holder;
        AuditGameCollectionHeaderVo headerVo = (AuditGameCollectionHeaderVo) data;
        bindHeader(headerHolder,headerVo);
    }

    public CollectionHeaderAdapter(Context context) {
        super(context);
    }

    protected void bindHeader(CollectionHeaderHolder holder,AuditGameCollectionHeaderVo headerVo) {
        float density = ScreenUtils.getDensity(context);
        // Padding is given in dp and scaled by density, so at density 3 the horizontal 12dp
        // becomes 36 px and the vertical 6dp becomes 18 px; the int cast drops any fractional
        // pixel.
        holder.headerText.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        holder.headerText.setBackgroundColor(Color.parseColor(""));
        holder.headerText.setTextColor(ResourceUtils.getColor(R.color.audit_main_color));
        holder.headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP,12f);
        holder.headerText.setGravity(Gravity.CENTER_VERTICAL);

        // The width comes from the screen, not the parent, so the header spans the whole display
        // whatever the list padding is; the height wraps the text.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.headerText.setLayoutParams(lp);
        holder.headerText.setText(headerVo.getDescription());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_collection_header;
    }

    @Override
    public CollectionHeaderHolder createHolder(View view) {
        return new CollectionHeaderHolder(view);
    }

    public class CollectionHeaderHolder extends ItemViewHolder {

        private TextView headerText;

        public CollectionHeaderHolder(View itemView) {
            super(itemView);

            // The text view is looked up once when the holder is created and reused on every bind.
            headerText = findView(R.id.tv_text);
        }
    }
}
