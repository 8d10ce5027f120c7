/*
 * Binds a list of InfoNew entries to RecyclerView rows and keeps one slot after the items for the
 * base adapter's footer. The layout depends on the viewType given to the constructor, not on the
 * per-position type: 1 selects type_2 with rounded-corner images, 4 selects type_3, and any other
 * value selects the plain item layout. onBindItemHolder fills the date, title and image for a row.
 * Each holder reports taps to the inherited onItemClickListener.
 */
package com.quavizo.app.audit.view.main.next.a;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.glide.RoundedCornersTransform2;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.List;

public class InfoNewAdapter extends CustomRecyclerView.BaseRecyclerAdapter {

    /**
     * Set once by the constructor. onCreateItemHolder and onBindItemHolder both branch on it, so
     * one adapter instance draws all its rows in a single style.
     */
    private int viewType = 0;
    private Activity activity;
    private List<InfoNew> items;

    public InfoNewAdapter(int viewType, Activity activity, List<InfoNew> items) {
        this.activity = activity;
        this.items = items;
        this.viewType = viewType;
    }

    @Override
    public int getItemCount() {
        // The +1 is the footer slot: with 3 items the count is 4 and the footer sits at position
        // 3.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // the extra last item is the footer
        if (showFooter) {
            if (position == getItemCount() - 1) {
                return super.getItemViewType(position);
            } else {
                // Each content row's type is its own index, so RecyclerView keeps rows at
                // different positions in separate recycling pools and never shares a holder
                // between them.
                return position;
            }
        } else {
            return position;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        View view;
        // The viewType parameter is not read here; the field this.viewType picks the layout.
        if (this.viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new_type_2, parent, false);
            // Replaces the parameters from inflation with full width and content height, whatever
            // the layout file declares.
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view);
        } else if (this.viewType == 4) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new_type_3, parent, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new, parent, false);
            view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // items.get(position) is valid only for positions below items.size(); the footer position
        // is left to the base adapter.
        InfoNew info = items.get(position);

        viewHolder.dateText.setText(info.getDate());
        viewHolder.titleText.setText(info.title);

        // Only style 1 adds RoundedCornersTransform2 after centerCrop. Style 4 and the default
        // style load the same way without it.
        if (viewType == 1) {
            Glide.with(activity)
                    .load(info.pic)
                    .asBitmap()
                    .centerCrop()
                    .transform(new BitmapTransformation[]{new RoundedCornersTransform2(activity, 8)})
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .into(viewHolder.icon);
        } else {
            Glide.with(activity)
                    .load(info.pic)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .into(viewHolder.icon);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View root;
        public ImageView icon;
        public TextView dateText;
        public TextView titleText;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;

            root.setOnClickListener(this);

            icon = root.findViewById(R.id.img);
            dateText = root.findViewById(R.id.date);
            // The title id comes from the com.library resources, not from the app's R like the
            // other two views.
            titleText = root.findViewById(com.library.R.id.title);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // The position passed to the listener comes from getAdapterPosition(), not from the
                // bound position.
                onItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
