/*
 * Binds a home-page section to a card with a two-color title, one featured game from the first
 * data entry, and a three-column grid of at most three menu tiles from additional_data. bindItem
 * reads the DateBean from DateBeanHolderB, builds the title as GameSlideWithMediaAdapter does but
 * hides it with GONE, then loads the featured picture and sizes the image to it. Taps on the
 * picture or on the ll_game_info header both open game detail for the first entry through the
 * fragment; grid tiles are bound by HotGameMenuAdapter and navigate by jump.
 */
package com.quavizo.app.core.view.main.home.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.view.main.date.DateBeanHolderB;

public class HotGameWithMenuAdapter extends JumpItemBinder<DateBeanHolderB, HotGameWithMenuAdapter.HotGameWithMenuHolder> {

    public HotGameWithMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_hot_game_with_menu;
    }

    @Override
    public HotGameWithMenuHolder newHolder(View itemView) {
        return new HotGameWithMenuHolder(itemView);
    }

    @Override
    protected void bindItem(HotGameWithMenuHolder holder, DateBeanHolderB dateBeanHolder) {
        MainHomePageDataVo.DateBean dateBean = dateBeanHolder.getDateBean();
        Typeface mType = Typeface.createFromAsset(context.getAssets(), "fonts/title.TTF");
        holder.titleView.setTypeface(mType);
        // GONE, unlike INVISIBLE in GameSlideWithMediaAdapter, removes the title's space when both
        // parts are empty.
        if (TextUtils.isEmpty(dateBean.getTitle()) && TextUtils.isEmpty(dateBean.getSub_title())) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            // The title and subtitle are joined with no separator, e.g. "Top" and "Games" give
            // "TopGames".
            String allTitle = "";
            if (!TextUtils.isEmpty(dateBean.getTitle())) {
                allTitle = dateBean.getTitle();
            }
            if (!TextUtils.isEmpty(dateBean.getSub_title())) {
                allTitle = allTitle + dateBean.getSub_title();
            }
            SpannableString mSpannableString = new SpannableString(allTitle);

            if (!TextUtils.isEmpty(dateBean.getTitle())) {
                try {
                    // A null or unparsable title_color makes Color.parseColor throw; the empty
                    // catch leaves that part in the default color.
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(dateBean.getTitle_color()));
                    mSpannableString.setSpan(span, 0, dateBean.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {

                }
            }
            if (!TextUtils.isEmpty(dateBean.getSub_title())) {
                try {
                    ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor(dateBean.getSub_title_color()));
                    // The subtitle span is measured from the end: for "TopGames" it runs from 8 -
                    // 5 = 3 up to 8, and with no title from 0 up to the subtitle length.
                    mSpannableString.setSpan(span1, allTitle.length() - dateBean.getSub_title().length(), allTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {

                }
            }
            holder.titleView.setText(mSpannableString);
        }

        if (dateBean.getData().size() > 0) {
            MainHomePageDataVo.ImageDataBean gameBean = dateBean.getData().get(0);
            // A null first entry skips the featured game, but the header listener and grid below
            // are still set.
            if (gameBean != null) {
                holder.gameNameView.setText(gameBean.getGamename());
                // The bean is stored as a tag keyed by R.id.big_image so the async callback can
                // tell whether the view was rebound to another game before the bitmap arrived.
                holder.bigImageView.setTag(R.id.big_image, gameBean);
                Glide.with(context)
                        .load(gameBean.getPic())
                        .asBitmap()
                        .placeholder(R.mipmap.img_placeholder_v_2)
                        .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                                // The tag check uses ==, so a bitmap is applied only while the
                                // view still holds this bind's gameBean; a late result for a
                                // recycled view is dropped.
                                if (null != resource && holder.bigImageView.getLayoutParams() != null
                                        && holder.bigImageView.getTag(R.id.big_image) == gameBean) {
                                    holder.bigImageView.setImageBitmap(resource);
                                    // The cast assumes big_image's parent is a LinearLayout here;
                                    // size follows the slide header's rule, e.g. a 900 px width
                                    // and a 1200 x 800 bitmap give 900 * 800 / 1200 = 600.
                                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.bigImageView.getLayoutParams();
                                    int width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 60);
                                    int height = width * resource.getHeight() / resource.getWidth();
                                    linearParams.width = width;
                                    linearParams.height = height;
                                    holder.bigImageView.setLayoutParams(linearParams);
                                }
                            }
                        });

                // The listener captures this bind's gameBean, so a rebind replaces it with the new
                // first entry.
                holder.bigImageView.setOnClickListener(v -> onGameClick(gameBean, v));
            }
        }

        // Set even when data is empty; a tap then does nothing.
        holder.findView(R.id.ll_game_info).setOnClickListener(v -> onHeaderClick(dateBean, v));

        // A new three-column grid and ItemAdapter are built on every bind, with the fragment
        // passed under both tag keys.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        ItemAdapter adapter = new ItemAdapter.Builder()
                .register(MainHomePageDataVo.AdditoionalDataBean.class, new HotGameMenuAdapter(context))
                .build()
                .putExtra(R.id.tag_fragment, fragment)
                .putExtra(R.id.tag_sub_fragment, fragment);
        holder.recyclerView.setAdapter(adapter);
        // 最多显示 3 个菜单
        if (dateBean.getAdditional_data().size() > 3) {
            // subList is a view over the first three entries of the bean's list, e.g. five menu
            // entries show only the first three; three or fewer are passed as they are.
            List<MainHomePageDataVo.AdditoionalDataBean> subList = dateBean.getAdditional_data().subList(0, 3);
            adapter.setItems(subList);
        } else {
            adapter.setItems(dateBean.getAdditional_data());
        }
    }

    /**
     * No fragment means no navigation; otherwise game detail opens with the entry's gameid and
     * game_type. The View argument is not read.
     */
    private void onGameClick(MainHomePageDataVo.ImageDataBean bean, View v) {
        if (fragment != null) {
            fragment.goGameDetail(bean.getGameid(), bean.getGame_type());
        }
    }

    /**
     * The first entry is read from the DateBean at tap time, so the header opens whichever game is
     * first then; it needs both a fragment and a non-empty list.
     */
    private void onHeaderClick(MainHomePageDataVo.DateBean dataBean, View v) {
        if (fragment != null && !dataBean.getData().isEmpty()) {
            MainHomePageDataVo.ImageDataBean bean = dataBean.getData().get(0);
            fragment.goGameDetail(bean.getGameid(), bean.getGame_type());
        }
    }

    /**
     * Views are found once per holder; no Glide target is kept, since the tag check in bindItem
     * keeps late bitmaps off a rebound view.
     */
    public class HotGameWithMenuHolder extends ItemViewHolder {
        private TextView titleView, gameNameView;
        private RecyclerView recyclerView;
        private ImageView bigImageView;

        public HotGameWithMenuHolder(View itemView) {
            super(itemView);
            titleView = findView(com.quavizo.app.core.R.id.tv_title);
            recyclerView = findView(R.id.recycler_view);
            gameNameView = (TextView) findView(R.id.tv_gamename);
            bigImageView = findView(R.id.big_image);
        }
    }
}
