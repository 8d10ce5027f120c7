/*
 * Binds game-server rows: game name, genre, pay rate, server name, icon and an optional suffix.
 * The download button and tag are styled by the item's game type and discount flag. Each bind
 * builds fresh drawables and sets visibility on every path for the suffix and starting tag, so a
 * recycled row does not keep the previous item's state. A row click passes the item's game id and
 * type through the listener to openGame, which forwards to the inherited fragment reference when
 * it is set.
 */
package com.quavizo.app.core.view.server.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.R;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.ServerListVo;
import com.quavizo.app.glide.ImageLoader;

public class GameServerAdapter extends LayoutItemBinder<ServerListVo.DataBean, GameServerAdapter.GameServerViewHolder> {

    /**
     * Screen density used to turn dp sizes into pixels for corner radii and stroke widths.
     */
    private  float density = ScreenUtils.getDensity(context);
    /**
     * Default listener routes clicks to openGame. onDownloadClick still checks it for null before
     * calling.
     */
    private OnGameClickListener listener = this::openGame;

    public interface OnGameClickListener {
        void onGameClick(int gameId, int gameType);
    }

    private void openGame(int gameId, int gameType) {
        if (fragment != null) {
            fragment.openGameDetail(gameId, gameType);
        }
    }
    public GameServerAdapter(Context context) {
        super(context);
    }

    @Override
    public GameServerViewHolder createViewHolder(View view) {
        return new GameServerViewHolder(view);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onBindViewHolder(@NonNull GameServerViewHolder holder, @NonNull ServerListVo.DataBean item) {
        holder.gameNameText.setText(item.getGamename());
        holder.gameTypeText.setText(item.getGenre_str());
        holder.rateText.setText("1:"+item.getPayrate());
        // Both gradient colors are the same, so the background is a solid fill.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0xff1b9dfe, 0xff1b9dfe});
        // setCornerRadii takes x/y pairs for the top-left, top-right, bottom-right and bottom-left
        // corners. Only top-right and bottom-left are rounded, by 8dp each; at density 3 that is
        // 24px.
        float[] radii = new float[8];
        radii[0] = 0.0F;
        radii[1] = 0.0F;
        radii[2] = 8.0F *density;
        radii[3] = 8.0F *density;
        radii[4] = 0.0F;
        radii[5] = 0.0F;
        radii[6] = 8.0F *density;
        radii[7] = 8.0F *density;
        gradientDrawable.setCornerRadii(radii);
        gradientDrawable.setGradientType(0);
        holder.serverNameText.setBackground(gradientDrawable);
        holder.serverNameText.setTextColor(ContextCompat.getColor(context, R.color.white));
        holder.serverNameText.setText(item.getServername());
        ImageLoader.loadGameIcon(context, item.getGameicon(), holder.gameIconView);

        int gameType = item.getGame_type();
        if(!TextUtils.isEmpty(item.getOtherGameName())) {
        holder.suffixText.setVisibility(View.VISIBLE);
        holder.suffixText.setText(item.getOtherGameName());
        }else {
            holder.suffixText.setVisibility(View.GONE);

        }
        // Type 1 hides the three info layouts and the starting tag, and gives the button an
        // outlined style. Every other type shows the tag and may restyle the button for a
        // discount.
        if (gameType == 1) {
                holder.layoutOne.setVisibility(View.GONE);
                holder.layoutTwo.setVisibility(View.GONE);
                holder.layoutThree.setVisibility(View.GONE);
                holder.startingTagText.setVisibility(View.GONE);

                GradientDrawable gradientDrawableButt = new GradientDrawable();
                gradientDrawableButt.setColor(ContextCompat.getColor(context, R.color.white));
                gradientDrawableButt.setCornerRadius(5 * density);
                gradientDrawableButt.setStroke((int) (1*density),ContextCompat.getColor(context, com.douqugflsy.game.R.color.color_3478f6));
                holder.downloadButton.setTextColor(ContextCompat.getColor(context, com.douqugflsy.game.R.color.color_3478f6));
                holder.downloadButton.setBackground(gradientDrawableButt);
                holder.downloadButton.setText("");
        } else {
                holder.layoutOne.setVisibility(View.GONE);
                holder.layoutTwo.setVisibility(View.GONE);
                holder.layoutThree.setVisibility(View.GONE);
                holder.startingTagText.setVisibility(View.VISIBLE);

                GradientDrawable gradientDrawableDiscount = new GradientDrawable();
                gradientDrawableDiscount.setColor(ContextCompat.getColor(context, R.color.white));
                gradientDrawableDiscount.setCornerRadius(5 * density);
                gradientDrawableDiscount.setStroke((int) (1*density),ContextCompat.getColor(context, com.douqugflsy.game.R.color.color_3478f6));
                holder.downloadButton.setTextColor(ContextCompat.getColor(context, com.douqugflsy.game.R.color.color_3478f6));
                holder.downloadButton.setBackground(gradientDrawableDiscount);
                holder.downloadButton.setText("");

                // When showDiscount returns 1, the outlined style set just above is replaced by a
                // filled red background with white text showing the discount value.
                if (item.showDiscount() == 1) {
                    GradientDrawable gradientDrawableRed = new GradientDrawable();
                    gradientDrawableRed.setColor(ContextCompat.getColor(context, com.douqugflsy.game.R.color.color_ff0000));
                    gradientDrawableRed.setCornerRadius(5 * density);
                    holder.downloadButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                    holder.downloadButton.setBackground(gradientDrawableRed);
                    holder.downloadButton.setText(item.getDiscount()+"");
                }
                holder.gameSizeText.setText(item.getClient_size()+"");
                if(item.getFirst_label()!=null){
                    // A label object with a null name leaves the tag visible without changing its
                    // text. An exception while reading the label hides the tag instead.
                    try{
                        String firstLabel=item.getFirst_label().getLabel_name();
                        if(firstLabel!=null){
                            holder.startingTagText.setText(firstLabel);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        holder.startingTagText.setVisibility(View.GONE);
                    }
                }else {
                    holder.startingTagText.setVisibility(View.GONE);
                }
                // Type 3 also clears the button text, replacing any discount text set above.
                if (gameType == 3) {
                    holder.layoutOne.setVisibility(View.GONE);
                    holder.layoutThree.setVisibility(View.GONE);
                    holder.downloadButton.setText("");
                }
        }
        // The click handler is reset on each bind, so it always uses the item currently bound to
        // this row.
        holder.rootView.setOnClickListener(v -> onServerClick(item, v));
    }

    /**
     * The clicked view is not used; only the item's game id and type are passed on.
     */
    private void onServerClick(ServerListVo.DataBean item, View v) {
        onDownloadClick(item.getGameid(),item.getGame_type());
    }
    private void onDownloadClick(int gameId, int gameType){
        if (this.listener != null) {
            this.listener.onGameClick(gameId,gameType);
        }
    }
    @Override
    public int getLayoutRes() {
        return com.douqugflsy.game.R.layout.item_ts_gameinfo_server;
    }

    public class GameServerViewHolder extends ItemViewHolder {
        private ImageView gameIconView;
        private TextView gameNameText,suffixText;
        private TextView downloadButton;
        private TextView gameTypeText;
        private LinearLayout layoutOne;
        private TextView gameSizeText;
        private LinearLayout layoutTwo;
        private TextView rateText;
        private LinearLayout layoutThree;
        private TextView h5TagText;
        private TextView startingTagText;
        private TextView serverNameText;
        private LinearLayout rootView;

        public GameServerViewHolder(View view) {
            super(view);
            gameIconView = findView(com.douqugflsy.game.R.id.gameIconIV);
            gameNameText = findView(com.douqugflsy.game.R.id.tv_game_name);
            // The suffix view is looked up directly on the view rather than through findView, as
            // the other fields are.
            suffixText=(TextView)view.findViewById(com.douqugflsy.game.R.id.tv_game_suffix);
            downloadButton = findView(com.douqugflsy.game.R.id.tv_download);
            gameTypeText = findView(com.douqugflsy.game.R.id.tv_game_type);
            layoutOne = findView(com.douqugflsy.game.R.id.ll_layout_1);
            gameSizeText = findView(com.douqugflsy.game.R.id.tv_game_size);
            layoutTwo = findView(com.douqugflsy.game.R.id.ll_layout_2);
            rateText = findView(com.douqugflsy.game.R.id.tv_rate);
            layoutThree = findView(com.douqugflsy.game.R.id.ll_layout_3);
            h5TagText = findView(com.douqugflsy.game.R.id.tv_h5_game_tag);
            startingTagText = findView(com.douqugflsy.game.R.id.tv_game_starting);
            serverNameText = findView(com.douqugflsy.game.R.id.tv_server);
            rootView = findView(com.douqugflsy.game.R.id.ll_rootview);
        }
    }
}
