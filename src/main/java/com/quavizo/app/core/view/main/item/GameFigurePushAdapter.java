/*
 * Binds one figure-push item, which is a picture scaled to screen width with an optional title. A
 * click on the item jumps to a page and reports analytics. bindFigure cancels any earlier Glide
 * load on the holder, then starts a new one whose callback sizes the image view from the bitmap.
 * It also fills the title and the "all games" text and sets the click listener. onFigureClick
 * first calls jumpWithParam with the item's page type and parameter, then reports each listed
 * event through ActionReporter, keyed by the item's game type.
 */
package com.quavizo.app.core.view.main.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.data.model.mainpage.figurepush.GameFigurePushVo;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.RoundedCornersTransform2;
import com.quavizo.app.network.statistics.ActionReporter;
import com.quavizo.app.widget.TitleTextView;

import java.util.List;

public class GameFigurePushAdapter extends JumpItemBinder {

    private float density;

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The casts assume this binder only gets GameFigurePushVo items with holders made by
        // createHolder.
        bindFigure((GameFigurePushHolder) holder, (GameFigurePushVo) item);
    }

    @Override
    public ItemViewHolder createViewHolder(View rootView) {
        return createHolder(rootView);
    }

    public GameFigurePushAdapter(Context context) {
        super(context);
        // Display density is read once, when the binder is constructed.
        density = ScreenUtils.getDensity(context);
    }

    public GameFigurePushHolder createHolder(View rootView) {
        return new GameFigurePushHolder(rootView);
    }

    protected void bindFigure(GameFigurePushHolder holder, GameFigurePushVo data) {

        if (holder.figureTarget != null) {
            // Cancels the previous load on a recycled holder, so a late bitmap from an old row
            // cannot overwrite this one.
            Glide.clear(holder.figureTarget);
        }
        holder.figureTarget = Glide.with(context).load(data.getPic())
                .asBitmap()
                .placeholder(R.mipmap.img_placeholder_v_1)
                .transform(new RoundedCornersTransform2(context, 5))
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                        int w = bitmap.getWidth();
                        int h = bitmap.getHeight();

                        // Scales the height so the bitmap keeps its aspect ratio at full screen
                        // width. For example, an 800x400 bitmap on a 1080px screen gets 400 * 1080
                        // / 800 = 540.
                        int vh = h * ScreenUtils.getScreenWidth(context) / w;

                        // A new LayoutParams is built on every load, with MATCH_PARENT width and
                        // the computed height.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, vh);
                        holder.figureImage.setLayoutParams(layoutParams);
                        holder.figureImage.setImageBitmap(bitmap);
                    }
                });

        if (!TextUtils.isEmpty(data.getTitle())) {
            holder.titleContainer.setVisibility(View.VISIBLE);
            holder.gameTitle.setText(data.getTitle());
        } else {
            // Hidden explicitly, so a recycled holder does not keep an earlier row's title.
            holder.titleContainer.setVisibility(View.GONE);
        }

        holder.figurePushContainer.setOnClickListener(v -> onFigureClick(data, v));

        holder.allGameText.setVisibility(data.showAllGameText() ? View.VISIBLE : View.GONE);
    }

    private void onFigureClick(GameFigurePushVo data, View v) {
        // The jump always happens first, even when there are no events to report.
        jumpWithParam(data.getPage_type(), data.getParam());

        int pos = data.getEventPosition();
        List<Integer> eventList = data.getEventList();
        // A null or empty event list skips reporting altogether.
        if (eventList != null && eventList.size() > 0) {
            for (Integer event : eventList) {
                // Types 1 to 4 each report with their own number. Any other game type reports
                // nothing for every event.
                switch (data.getGame_type()) {
                    case 1:
                        ActionReporter.getInstance().report(1, event, pos);
                        break;
                    case 2:
                        ActionReporter.getInstance().report(2, event, pos);
                        break;
                    case 3:
                        ActionReporter.getInstance().report(3, event, pos);
                        break;
                    case 4:
                        ActionReporter.getInstance().report(4, event, pos);
                        break;
                }
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_figure_push;
    }

    public class GameFigurePushHolder extends ItemViewHolder {

        private LinearLayout titleContainer, figurePushContainer;
        private AppCompatImageView figureImage;
        private TextView gameTitle;
        private TitleTextView allGameText;
        /**
         * The pending figure load for this holder, kept so the next bind can cancel it.
         */
        private com.bumptech.glide.request.target.SimpleTarget<Bitmap> figureTarget;

        public GameFigurePushHolder(View itemView) {
            super(itemView);
            titleContainer = findView(R.id.ll_title_container);
            figurePushContainer = (LinearLayout) findView(R.id.ll_game_figure_push);
            figureImage = findView(R.id.iv_figure_push);
            gameTitle = findView(R.id.tv_game_title);
            allGameText = findView(R.id.tv_all_game);
        }
    }
}
