/*
 * Binds one game-album card: icon, title, description, up to three label chips, and a trailing
 * button whose look depends on a global style setting. Tapping anywhere on the card passes the
 * album's page_type and param to the inherited jumpWithParam. Density is cached at construction to
 * size the chip corners.
 */
package com.quavizo.app.core.view.main.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.data.model.mainpage.gamealbum.GameAlbumVo;
import com.quavizo.app.core.data.model.splash.AppStyleConfigs;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.ImageLoader;

public class GameAlbumAdapter extends JumpItemBinder {

    private float density;

    public GameAlbumAdapter(Context context) {
        super(context);
        density = ScreenUtils.getDensity(this.context);
    }

    public GameAlbumViewHolder createHolder(View view) {
        return new GameAlbumViewHolder(view);
    }


    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, Object o) {
        // The casts are unchecked: only GameAlbumVo items and holders from createViewHolder may
        // reach this binder.
        bindAlbum((GameAlbumViewHolder) holder, (GameAlbumVo) o);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_album;
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    public class GameAlbumViewHolder extends ItemViewHolder {
        private LinearLayout rootLayout;
        private ImageView gameIcon;
        private TextView gameName;
        private LinearLayout tagLayout;
        private TextView tagView1;
        private TextView tagView2;
        private TextView tagView3;
        private TextView introText;
        private FrameLayout lookOutLayout;
        private TextView lookOutText;
        private ImageView collectionButton;

        public GameAlbumViewHolder(@NonNull View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.ll_rootview);
            gameIcon = itemView.findViewById(R.id.gameIconIV);
            gameName = itemView.findViewById(R.id.tv_game_name);
            tagLayout = itemView.findViewById(R.id.ll_tag_collection);
            tagView1 = itemView.findViewById(R.id.tv_tag_collection_1);
            tagView2 = itemView.findViewById(R.id.tv_tag_collection_2);
            tagView3 = itemView.findViewById(R.id.tv_tag_collection_3);
            introText = itemView.findViewById(R.id.tv_game_intro);

            lookOutLayout = itemView.findViewById(R.id.fl_look_out);
            lookOutText = itemView.findViewById(R.id.tv_look_out);
            collectionButton = itemView.findViewById(R.id.iv_collection_button);

        }
    }

    protected void bindAlbum(GameAlbumViewHolder holder, GameAlbumVo data) {

        // Set on every bind so a recycled holder opens the album it shows now.
        holder.rootLayout.setOnClickListener(v -> {
            onAlbumClick(data, v);
        });

        ImageLoader.loadImage(context, data.getPic(), holder.gameIcon);
        holder.gameName.setText(data.getTitle());
        holder.introText.setText(data.getDescription());

        // A single drawable is built per bind and shared by all three chips; 2 dp corners give a 6
        // px radius at density 3.
        GradientDrawable tagBackground = new GradientDrawable();
        tagBackground.setColor(Color.parseColor("#FFF4E8"));
        tagBackground.setCornerRadius(2 * density);
        holder.tagView1.setBackground(tagBackground);
        holder.tagView2.setBackground(tagBackground);
        holder.tagView3.setBackground(tagBackground);
        // Chip n shows label n only when at least n labels exist and is hidden otherwise; two
        // labels, for example, show chips 1 and 2 and hide chip 3, and labels past the third are
        // not shown.
        try {
            String[] tags = data.getLabels().toArray(new String[]{});
            if (tags.length >= 1) {
                holder.tagView1.setVisibility(View.VISIBLE);
                holder.tagView1.setText(tags[0]);
            } else {
                holder.tagView1.setVisibility(View.GONE);
            }
            if (tags.length >= 2) {
                holder.tagView2.setVisibility(View.VISIBLE);
                holder.tagView2.setText(tags[1]);
            } else {
                holder.tagView2.setVisibility(View.GONE);
            }
            if (tags.length >= 3) {
                holder.tagView3.setVisibility(View.VISIBLE);
                holder.tagView3.setText(tags[2]);
            } else {
                holder.tagView3.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            // A null label list throws before any chip is updated; the error is printed and the
            // chips keep their earlier visibility and text.
            e.printStackTrace();
        }

        // A non-empty configured button image URL replaces the text button with that image;
        // otherwise the text shows and the image hides. Both branches set both views, so a
        // recycled holder never shows the two together.
        if (!TextUtils.isEmpty(AppStyleConfigs.BUTTON_GAME_LIST_URL)) {
            holder.lookOutText.setVisibility(View.GONE);
            holder.collectionButton.setVisibility(View.VISIBLE);
            ImageLoader.loadImageWithPlaceholder(context, AppStyleConfigs.BUTTON_GAME_LIST_URL, holder.collectionButton, R.mipmap.ic_placeholder);
        } else {
            holder.lookOutText.setVisibility(View.VISIBLE);
            holder.collectionButton.setVisibility(View.GONE);
        }

    }

    private void onAlbumClick(GameAlbumVo data, View v) {
        // Only page_type and param are passed; the inherited jumpWithParam decides what they open.
        jumpWithParam(data.getPage_type(), data.getParam());
    }
}
