/*
 * Renders one horizontally scrolling row of game cards under a title that depends on the list's
 * game_type. bindData picks the title, shuffles the games unless the type is 2, and clears the
 * row. For each game it inflates a card with createGameItem. Each card is sized to a fixed
 * fraction of the display width. The card's look also depends on the list type: type 1 gets a
 * sub-label pill and a smaller action button, while types 2 to 4 get a discount badge. Tapping a
 * card opens the game through openCategory using that game's own id and type.
 */
package com.quavizo.app.audit.view.mainpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.mainpage.boutique.AuditBoutiqueGameListVo;
import com.quavizo.app.audit.data.model.mainpage.boutique.AuditBoutiqueGameVo;
import com.quavizo.app.audit.view.base.AuditBaseAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.ImageLoader;

import java.util.Collections;
import java.util.List;

public class BoutiqueAdapter extends AuditBaseAdapter<AuditBoutiqueGameListVo, BoutiqueAdapter.BoutiqueHolder> {

    /**
     * Display width divided by this gives each card's width; 3.75 means three full cards and three
     * quarters of a fourth fit across one screen.
     */
    protected final float itemRatio = 3.75f;
    /**
     * Screen density read once in the constructor; multiplying a dp value by it gives pixels, e.g.
     * 78 dp at density 3 is 234 px.
     */
    private float density;

    public BoutiqueAdapter(Context context) {
        super(context);
        density = ScreenUtils.getDensity(mContext);
    }

    @Override
    public BoutiqueHolder createHolder(View view) {
        return new BoutiqueHolder(view);

    }

    @Override
    protected void bindData(BoutiqueHolder holder, AuditBoutiqueGameListVo data) {
        int game_type = data.getGame_type();
        String title = "";
        // Types 1 to 4 each get a fixed title string; any other value leaves the title empty.
        if (game_type == 1) {
            title = "精品BT游戏 · 火爆";
        } else if (game_type == 2) {
            title = "玩游戏，免费领首充";
        } else if (game_type == 3) {
            title = "精品H5游戏 · 火爆";
        }
        else if (game_type == 4) {
            title = "精品单机游戏 · 火爆";
        }

        holder.collectionPlay.setVisibility(View.GONE);
        holder.title.setText(title);

        List<AuditBoutiqueGameVo> gameList = data.getData();
        // With a null list the method stops after setting the title, without touching the scroll
        // row.
        if (gameList == null) return;

        // Every type except 2 shuffles the returned list in place, so card order can change on
        // each bind.
        if (game_type != 2) {
            Collections.shuffle(gameList);
        }

        holder.scrollView.setVisibility(View.VISIBLE);
        // Clears the cards from a previous bind, because holders are recycled and addView below
        // only appends.
        holder.gamesList.removeAllViews();

        int screenWidth = ScreenUtils.getDisplayWidth(mContext);
        // The inner row is forced to exactly the display width.
        FrameLayout.LayoutParams boutiqueParams = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        holder.gamesList.setLayoutParams(boutiqueParams);

        for (AuditBoutiqueGameVo gameVo : gameList) {
            // Example: a 1080 px display gives cards 1080 / 3.75 = 288 px wide, each centered
            // vertically in the row.
            LinearLayout.LayoutParams gamesListParams = new LinearLayout.LayoutParams((int) (screenWidth / itemRatio), ViewGroup.LayoutParams.MATCH_PARENT);
            gamesListParams.gravity = Gravity.CENTER;
            holder.gamesList.addView(createGameItem(game_type, gameVo), gamesListParams);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_audit_boutique_game_list;
    }

    private View createGameItem(int gameType, AuditBoutiqueGameVo gameVo) {
        // Inflated with no parent, so the layout parameters that count are the ones passed to
        // addView in bindData.
        View gameItemView = LayoutInflater.from(mContext).inflate(R.layout.item_audit_boutique_game, null);
        LinearLayout llItem = (LinearLayout) gameItemView.findViewById(R.id.ll_item);
        ImageView gameIconIV = (ImageView) gameItemView.findViewById(R.id.gameIconIV);
        TextView tvGameName = (TextView) gameItemView.findViewById(R.id.tv_game_name);
        TextView tvActionName = (TextView) gameItemView.findViewById(R.id.tv_action_name);
        TextView tvGameType = (TextView) gameItemView.findViewById(R.id.tv_game_type);
        TextView tvGameDiscount = (TextView) gameItemView.findViewById(R.id.tv_game_discount);
        LinearLayout llDiscountTag = (LinearLayout) gameItemView.findViewById(R.id.ll_discount_tag);
        TextView tvSubTag = (TextView) gameItemView.findViewById(R.id.tv_sub_tag);
        // A null game still returns an inflated card, but with no data filled in and no click
        // listener.
        if (gameVo != null) {
            ImageLoader.loadImage(mContext,gameVo.getGameicon(), gameIconIV);
            tvGameName.setText(gameVo.getGamename());
            tvGameType.setText(gameVo.getGenre_str());
            tvGameName.setMaxWidth((int) (78 * density));

            // Rounded background in the audit main color, shared by both style branches; only text
            // size, padding and size differ below.
            GradientDrawable tvActionNameShape = new GradientDrawable();
            tvActionNameShape.setCornerRadius(36 * density);
            tvActionNameShape.setColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.audit_main_color));

            tvActionName.setBackground(tvActionNameShape);
            tvActionName.setTextColor(androidx.core.content.ContextCompat.getColor(mContext, com.allen.library.R.color.white));
            tvActionName.setText(gameVo.getLabel_name());
            // gameType here is the list-level type passed from bindData, not the game's own type.
            if (gameType == 1) {
                tvActionName.setTextColor(Color.parseColor("#FFFFFF"));
                tvActionName.setPadding(
                        (int) (4 * density),
                        (int) (3 * density),
                        (int) (4 * density),
                        (int) (3 * density)
                );
                tvActionName.setTextSize(10);
                LinearLayout.LayoutParams actionNameParams = new LinearLayout.LayoutParams((int) (68 * density), ViewGroup.LayoutParams.WRAP_CONTENT);
                actionNameParams.gravity = Gravity.CENTER;
                actionNameParams.setMargins(0, (int) (6 * density), 0, 0);
                tvActionName.setLayoutParams(actionNameParams);

                GradientDrawable tvSubTagShape = new GradientDrawable();
                tvSubTagShape.setCornerRadius(32 * density);
                tvSubTagShape.setColor(androidx.core.content.ContextCompat.getColor(mContext, R.color.color_ff5400));

                tvSubTag.setBackground(tvSubTagShape);
                tvSubTag.setText(gameVo.getGame_label());
                // The sub-label pill is shown only when the game label is non-empty.
                tvSubTag.setVisibility(!TextUtils.isEmpty(gameVo.getGame_label()) ? View.VISIBLE : View.GONE);
            } else if (gameType == 2 || gameType == 3 || gameType == 4) {
                // showDiscount 0 hides the badge, 1 shows the regular discount, 2 shows the flash
                // discount with a second badge image, and any other value hides it.
                if (gameVo.showDiscount() == 0) {
                    llDiscountTag.setVisibility(View.GONE);
                } else {
                    llDiscountTag.setVisibility(View.VISIBLE);
                    if (gameVo.showDiscount() == 1) {
                        tvGameDiscount.setText(String.valueOf(gameVo.getDiscount()));
                        llDiscountTag.setBackgroundResource(R.mipmap.ic_discount_tag);
                    } else if (gameVo.showDiscount() == 2) {
                        tvGameDiscount.setText(String.valueOf(gameVo.getFlash_discount()));
                        llDiscountTag.setBackgroundResource(R.mipmap.ic_discount_tag_2);
                    } else {
                        llDiscountTag.setVisibility(View.GONE);
                    }
                }
                tvActionName.setTextSize(13);
                // Fixed 58 x 24 dp button, e.g. 174 x 72 px at density 3; types outside 1 to 4
                // keep the layout file's defaults.
                LinearLayout.LayoutParams actionNameParams = new LinearLayout.LayoutParams((int) (58 * density), (int) (24 * density));
                actionNameParams.gravity = Gravity.CENTER;
                actionNameParams.setMargins(0, (int) (6 * density), 0, 0);
                tvActionName.setLayoutParams(actionNameParams);
            }
            llItem.setOnClickListener(v1 -> onGameItemClick(gameVo, v1));
        }
        return gameItemView;
    }

    /**
     * Uses the game's own game_type, which can differ from the list type used for styling.
     */
    private void onGameItemClick(AuditBoutiqueGameVo gameVo, View v1) {
        openCategory(gameVo.getGameid(), gameVo.getGame_type());
    }

    /**
     * Looks up the title, hidden collection label, horizontal scroll view and the LinearLayout
     * that bindData fills with cards.
     */
    public class BoutiqueHolder extends ItemViewHolder {

        private FrameLayout titleLayout;
        private TextView title;
        private TextView collectionPlay;
        private HorizontalScrollView scrollView;
        private LinearLayout gamesList;

        BoutiqueHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.tv_boutique_title);
            titleLayout = (FrameLayout) itemView.findViewById(R.id.layout_bt_boutique_list);
            collectionPlay = (TextView) itemView.findViewById(R.id.tv_collection_play);
            scrollView = (HorizontalScrollView) itemView.findViewById(R.id.game_boutique_list);
            gamesList = (LinearLayout) itemView.findViewById(R.id.ll_boutique_games_list);

        }
    }
}
