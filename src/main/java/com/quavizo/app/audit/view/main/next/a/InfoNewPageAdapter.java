/*
 * Shows InfoNew entries in a single layout with a date, title, subtitle and one picture. It
 * reserves one slot after the items for the base adapter's footer and gives each content index its
 * own view type. Every type inflates the same audit_item_info_new_type_page_hz layout. Taps are
 * reported through the inherited onItemClickListener with the holder's adapter position.
 */
package com.quavizo.app.audit.view.main.next.a;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.main.InfoNew;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.List;

public class InfoNewPageAdapter extends CustomRecyclerView.BaseRecyclerAdapter {

    private Activity activity;
    private List<InfoNew> items;

    public InfoNewPageAdapter(Activity activity, List<InfoNew> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // The footer takes the one extra position after the last item.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // the extra last item is the footer
        if (showFooter) {
            if (position == getItemCount() - 1) {
                return super.getItemViewType(position);
            } else {
                // Each content index is its own view type, so holders are not shared between
                // positions, even though all of them use the same layout.
                return position;
            }
        } else {
            return position;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        // The viewType argument is not read; all rows share this layout and are forced to full
        // width and content height.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_item_info_new_type_page_hz, parent, false);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        InfoNew info = items.get(position);

        viewHolder.dateText.setText(info.getDate());
        viewHolder.titleText.setText(info.title);
        // title2 is set directly with no empty check, and the subtitle view's visibility is not
        // changed here.
        viewHolder.subtitleText.setText(info.title2);

        // A picture is loaded only when pic is non-empty and the layout has an img view; otherwise
        // the view is hidden.
        if (!TextUtils.isEmpty(info.pic) && viewHolder.image != null) {
            // The application context ties the load to the application instead of the activity.
            Glide.with(activity.getApplicationContext())
                    .load(info.pic)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(viewHolder.image);
        } else if (viewHolder.image != null) {
            viewHolder.image.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View root;
        public ImageView image;
        public TextView dateText;
        public TextView titleText;
        public TextView subtitleText;

        public ViewHolder(View itemView) {
            super(itemView);
            root = itemView;

            root.setOnClickListener(this);

            // findViewById returns null if the layout has no img view, and the bind checks for
            // that before using image.
            image = root.findViewById(R.id.img);
            dateText = root.findViewById(R.id.date);
            titleText = root.findViewById(com.library.R.id.title);
            subtitleText = root.findViewById(R.id.title2);
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                // getAdapterPosition() may be RecyclerView.NO_POSITION while an update is pending,
                // and the listener receives it unchanged.
                onItemClickListener.onItemClick(getAdapterPosition());
            }
        }
    }
}
