/*
 * Binds one game collection card: a cover image, a title, a description and up to three label
 * chips taken from a comma-separated string. A call-to-action area shows either a remote image or
 * a text fallback. The choice depends on whether the global AppStyleConfigs.BUTTON_GAME_LIST_URL
 * is set. Tapping the card calls jumpWithParam with the item's page type and parameter.
 */
package com.quavizo.app.audit.view.mainpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.mainpage.gamealbum.AuditGameAlbumVo;
import com.quavizo.app.audit.view.base.AuditBaseAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.core.data.model.splash.AppStyleConfigs;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.ImageLoader;

public class GameAlbumAdapter extends AuditBaseAdapter<AuditGameAlbumVo, GameAlbumAdapter.GameAlbumHolder> {
    /**
     * Screen density captured at construction, used to turn the 2 dp chip corner radius into
     * pixels.
     */
    private float density;

    public GameAlbumAdapter(Context context) {
        super(context);
        density = ScreenUtils.getDensity(mContext);
    }

    @Override
    public GameAlbumHolder createHolder(View view) {
        return new GameAlbumHolder(view);
    }

    @Override
    protected void bindData(GameAlbumHolder holder, AuditGameAlbumVo data) {
        // The listener is replaced on every bind, so a recycled holder always jumps with the
        // current item's values.
        holder.rootView.setOnClickListener(v -> onAlbumClick(data, v));

        ImageLoader.loadImage(mContext,data.getPic(),holder.icon);
        holder.title.setText(data.getTitle());
        holder.intro.setText(data.getDescription());

        // One pale rounded shape is built per bind and set as the background of all three chips.
        GradientDrawable tagShape = new GradientDrawable();
        tagShape.setColor(Color.parseColor("#FFF4E8"));
        tagShape.setCornerRadius(2 * density);
        holder.tag1.setBackground(tagShape);
        holder.tag2.setBackground(tagShape);
        holder.tag3.setBackground(tagShape);
        try {
            String labels = data.getLabels();
            // With limit -1 trailing empty pieces are kept, so "a,b," gives three entries and the
            // third chip is shown with empty text.
            String[] labelsList = labels.split(",", -1);
            // split always returns at least one element, so for any non-null labels the first chip
            // is shown, even when labels is empty.
            if (labelsList.length >= 1) {
                holder.tag1.setVisibility(View.VISIBLE);
                holder.tag1.setText(labelsList[0]);
            } else {
                holder.tag1.setVisibility(View.GONE);
            }

            if (labelsList.length >= 2) {
                holder.tag2.setVisibility(View.VISIBLE);
                holder.tag2.setText(labelsList[1]);
            } else {
                holder.tag2.setVisibility(View.GONE);
            }

            if (labelsList.length >= 3) {
                holder.tag3.setVisibility(View.VISIBLE);
                holder.tag3.setText(labelsList[2]);
            } else {
                holder.tag3.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A configured button image URL replaces the text label with the loaded image, using a
        // placeholder while it loads.
        if (!TextUtils.isEmpty(AppStyleConfigs.BUTTON_GAME_LIST_URL)) {
            holder.lookOutText.setVisibility(View.GONE);
            holder.collectionButton.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mContext,AppStyleConfigs.BUTTON_GAME_LIST_URL, holder.collectionButton, R.mipmap.ic_placeholder);
        }
        else{
            holder.lookOutText.setVisibility(View.VISIBLE);
            holder.collectionButton.setVisibility(View.GONE);
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_audit_game_album;
    }

    private void onAlbumClick(AuditGameAlbumVo vo, View v) {
        jumpWithParam(vo.getPage_type(),vo.getParam());
    }

    /**
     * Holds views found by id in item_audit_game_album; bindData uses the root, icon, title, three
     * chips, intro, text label and button image.
     */
    public class GameAlbumHolder extends ItemViewHolder {
        private LinearLayout rootView;
        private ImageView icon;
        private TextView title;
        private LinearLayout tagCollection;
        private TextView tag1;
        private TextView tag2;
        private TextView tag3;
        private TextView intro;
        private FrameLayout lookOut;
        private TextView lookOutText;
        private ImageView collectionButton;

        public GameAlbumHolder(View view) {
            super(view);
            rootView = (LinearLayout) itemView.findViewById(R.id.ll_rootview);
            icon = (ImageView) itemView.findViewById(R.id.gameIconIV);
            title = (TextView) itemView.findViewById(R.id.tv_game_name);
            tagCollection = (LinearLayout) itemView.findViewById(R.id.ll_tag_collection);
            tag1 = (TextView) itemView.findViewById(R.id.tv_tag_collection_1);
            tag2 = (TextView) itemView.findViewById(R.id.tv_tag_collection_2);
            tag3 = (TextView) itemView.findViewById(R.id.tv_tag_collection_3);
            intro = (TextView) itemView.findViewById(R.id.tv_game_intro);
            lookOut = (FrameLayout) itemView.findViewById(R.id.fl_look_out);
            lookOutText = (TextView) itemView.findViewById(R.id.tv_look_out);
            collectionButton = (ImageView) itemView.findViewById(R.id.iv_collection_button);
        }

    }
}
