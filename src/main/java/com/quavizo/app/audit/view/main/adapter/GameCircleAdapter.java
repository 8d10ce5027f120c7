/*
 * Binds one row of a recommendation list as a wrap-around grid of tappable tiles: first one tile
 * per game type, then one per genre, all inflated from the same sub-layout and sized to a quarter
 * of the screen width. Game-type tiles map a server icon key to a bundled image and open a type
 * home screen. Genre tiles load a remote icon and open a game list filtered by genre id. A "more"
 * entry is shown only when the host is a tab fragment that already has a recommend child, and
 * tapping it switches to that tab. All navigation goes through the inherited fragment field, so
 * taps do nothing while it is null.
 */
package com.quavizo.app.audit.view.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.view.base.AuditGameListFragment;
import com.quavizo.app.audit.view.base.GameTypeHomeFragment;
import com.quavizo.app.audit.view.main.AuditTabFragment;
import com.quavizo.app.audit.view.main.RecommendFragment;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.ImageLoader;

import java.util.TreeMap;

public class GameCircleAdapter extends LayoutItemBinder {

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_circle;
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return createHolder(itemView);
    }

    /**
     * Returns the concrete holder type so subclasses can reuse it; createViewHolder simply
     * delegates here.
     */
    public GameCircleViewHolder createHolder(View itemView) {
        GameCircleViewHolder mHolder = new GameCircleViewHolder(itemView);
        return mHolder;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object data) {
        // The cast throws ClassCastException if this binder is ever fed an item that is not a
        // ReGameCircleVo.
        ReGameCircleVo data1 = (ReGameCircleVo) data;
        bindGameCircle((GameCircleViewHolder) holder, data1);
    }

    public GameCircleAdapter(Context context) {
        super(context);
    }

    protected void bindGameCircle(GameCircleViewHolder holder, ReGameCircleVo data) {
        // Each section is guarded because findView can leave a field null when the row layout
        // lacks that id.
        if (holder.moreLayout != null) {
            // Visibility and the click listener are only set for an AuditTabFragment host; for any
            // other host the entry keeps whatever visibility the layout declares.
            if (fragment != null && fragment instanceof AuditTabFragment) {
                RecommendFragment recommendFragment = fragment.findChildFragment(RecommendFragment.class);
                holder.moreLayout.setVisibility(recommendFragment != null ? View.VISIBLE : View.GONE);
                holder.moreLayout.setOnClickListener(this::onMoreClick);
            }
        }
        if (holder.flexBoxLayout != null) {
            // Holders are recycled, so old tiles must be cleared first or a rebind would append a
            // second copy of every tile.
            holder.flexBoxLayout.removeAllViews();

            if (data.getGame_type_data() != null) {
                // Game types are added before genres, which fixes their order in the flex grid.
                for (ReGameCircleVo.GameTypeDataBean gameTypeDataBean : data.getGame_type_data()) {
                    holder.flexBoxLayout.addView(createGameTypeView(gameTypeDataBean));
                }
            }

            if (data.getGenre_data() != null) {
                for (ReGameCircleVo.GenreDataBean genreDataBean : data.getGenre_data()) {
                    holder.flexBoxLayout.addView(createGenreView(genreDataBean));
                }
            }
        }
    }

    private void onMoreClick(View view) {
        if (fragment != null && fragment instanceof AuditTabFragment) {
            ((AuditTabFragment) fragment).selectRecommendTab();
        }
    }

    /**
     * The view is inflated with a null parent, so its root layout params are dropped; the
     * FlexboxLayout params set below replace them.
     */
    private View createGameTypeView(ReGameCircleVo.GameTypeDataBean bean) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sub_game_circle, null);
        ImageView ivGameIcon = view.findViewById(R.id.iv_game_icon);
        TextView tvGameName = view.findViewById(R.id.tv_game_name);

        tvGameName.setText(bean.getGame_type_name());
        final int icon;
        // getIcon() must be non-null, because a switch on a null String throws
        // NullPointerException; any unknown key falls back to the placeholder image.
        switch (bean.getIcon()) {
            case "game_type_icon_1":
                icon = R.mipmap.ic_audit_circle_bt;
                break;
            case "game_type_icon_2":
                icon = R.mipmap.ic_audit_circle_discount;
                break;
            case "game_type_icon_3":
                icon = R.mipmap.ic_audit_circle_h5;
                break;
            case "game_type_icon_4":
                icon = R.mipmap.ic_audit_circle_single;
                break;
            default:
                icon = R.mipmap.ic_placeholder;
                break;
        }
        ivGameIcon.setImageResource(icon);

        view.setOnClickListener(v -> onGameTypeClick(bean, v));
        // A quarter of the screen width, e.g. 1080 px gives 270 px per tile, so a full-width
        // container fits four tiles per line before wrapping.
        int width = ScreenUtils.getScreenWidth(context) / 4;
        view.setLayoutParams(new FlexboxLayout.LayoutParams(width, FlexboxLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Opens the home screen for the tapped type, passing its game_type value.
     */
    private void onGameTypeClick(ReGameCircleVo.GameTypeDataBean bean, View view) {
        if (fragment != null) {
            fragment.start(GameTypeHomeFragment.newInstance(bean.getGame_type()));
        }
    }

    private View createGenreView(ReGameCircleVo.GenreDataBean bean) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sub_game_circle, null);
        ImageView ivGameIcon = view.findViewById(R.id.iv_game_icon);
        TextView tvGameName = view.findViewById(R.id.tv_game_name);

        tvGameName.setText(bean.getGenre_name());
        // The placeholder resource is shown in place of the icon until the remote image from
        // getIcon() has loaded.
        ImageLoader.load(context,
                bean.getIcon(),
                ivGameIcon,
                R.mipmap.ic_placeholder,
                4,
                R.color.color_f2f2f2
        );

        view.setOnClickListener(v -> onGenreClick(bean, v));
        int width = ScreenUtils.getScreenWidth(context) / 4;
        view.setLayoutParams(new FlexboxLayout.LayoutParams(width, FlexboxLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Builds the request parameters for the game list: a fixed "api" value plus the genre id from
     * getGanere_id(), with the genre name used as the screen title.
     */
    private void onGenreClick(ReGameCircleVo.GenreDataBean bean, View view) {
        if (fragment != null) {
            TreeMap<String, String> map = new TreeMap<>();
            map.put("api", "gamelist");
            map.put("genre_id", bean.getGanere_id());
            fragment.start(AuditGameListFragment.newInstance(bean.getGenre_name(), map));
        }
    }

    /**
     * Both views are looked up once while the holder is constructed and reused on every bind.
     */
    public class GameCircleViewHolder extends ItemViewHolder {

        private FlexboxLayout flexBoxLayout = findView(R.id.flex_box_layout);
        private LinearLayout moreLayout = findView(R.id.ll_game_circle_more);


        public GameCircleViewHolder(View view) {
            super(view);
        }

    }
}
