/*
 * Renders an empty-state row from the empty_data_view layout. The base adapter inflates it and
 * calls buildViewHolder, then bindItem hides the description and shows the icon named by the
 * item's resource id.
 */
package com.quavizo.app.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;

import java.util.List;

public class EmptyDataAdapter extends BaseRecyclerAdapter<EmptyDataVo> {

    public EmptyDataAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, EmptyDataVo data, int position) {
        EmptyViewHolder vh = (EmptyViewHolder) holder;
        vh.description.setVisibility(View.GONE);
        // A failure such as a null item is only printed, so the row stays bound without the icon
        // change.
        try {
            vh.icon.setImageResource(data.getEmptyResourceId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaseViewHolder buildViewHolder(View view) {
        return new EmptyViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.empty_data_view;
    }

    class EmptyViewHolder extends BaseViewHolder {
        /**
         * These initializers run once super(itemView) has returned, so the lookups search the
         * inflated row.
         */
        private ImageView icon = findView(R.id.iv_error_icon);
        private TextView description = findView(R.id.tv_error_desc);

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
