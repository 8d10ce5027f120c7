/*
 * Binds one ReGameCircleVo.GenreDataBean per row using the item_game_genre layout: the icon URL is
 * loaded into the icon view through ImageLoader, and the genre name is set as the text.
 */
package com.quavizo.app.audit.view.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.view.base.AuditBaseAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.glide.ImageLoader;

public class GameGenreAdapter extends AuditBaseAdapter<ReGameCircleVo.GenreDataBean, GameGenreAdapter.GameGenreViewHolder> {
    public GameGenreAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(@NonNull GameGenreViewHolder holder, @NonNull ReGameCircleVo.GenreDataBean item) {
        ImageLoader.displayImage(context, item.getIcon(), holder.icon);
        holder.gameName.setText(item.getGenre_name());
    }

    @NonNull
    @Override
    public GameGenreViewHolder createViewHolder(View itemView) {
        return new GameGenreViewHolder(itemView);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_genre;
    }

    /**
     * The views are looked up once, when the holder is created for an inflated layout, and reused
     * on every bind.
     */
    public class GameGenreViewHolder extends ItemViewHolder {
        private LinearLayout rootLayout;
        private ImageView icon;
        private TextView gameName;

        public GameGenreViewHolder(View itemView) {
            super(itemView);
            rootLayout = findView(R.id.rootView);
            icon = findView(R.id.iv_game_icon);
            gameName = findView(R.id.tv_game_name);
        }
    }
}
