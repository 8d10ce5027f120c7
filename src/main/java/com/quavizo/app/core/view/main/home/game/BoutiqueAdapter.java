/*
 * Binds one home-page section: a two-color title, a paged row of shortcut entries with a dot
 * indicator, an optional video or preview image, and a vertical list of game items.
 * bindBoutiqueData drives everything. It splits the section's additional data into pages of four,
 * built by BoutiqueHolder.buildPage and buildEntryView, and hands the page views to
 * BoutiquePagerAdapter. A page-change listener keeps IndicatorAdapter's selected dot in step with
 * the pager. The first element of the section's data chooses between a player from buildVideoView
 * and a Glide-loaded preview.
 */
package com.quavizo.app.core.view.main.home.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.douqugflsy.game.R;
import com.quavizo.app.App;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.view.main.home.holder.BoutiqueDateBeanHolder;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.glide.RoundedCornersTransform2;
import com.quavizo.app.widget.video.CustomMediaPlayer.JZExoPlayer;
import com.quavizo.app.widget.video.JzvdStdVolumeAfterFullscreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BoutiqueAdapter extends JumpItemBinder {
    @Override
    protected void bindItem(RecyclerView.ViewHolder viewHolder, Object item) {
        // Both casts are unchecked, so this binder must only receive BoutiqueDateBeanHolder items;
        // createViewHolder always supplies a BoutiqueHolder.
        bindBoutiqueData((BoutiqueHolder) viewHolder, (BoutiqueDateBeanHolder) item);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return newHolder(view);
    }

    public BoutiqueAdapter(Context context) {
        super(context);
    }

    public BoutiqueHolder newHolder(View view) {
        return new BoutiqueHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_jx_boutique;
    }


    protected void bindBoutiqueData(BoutiqueHolder holder, BoutiqueDateBeanHolder date) {
        MainHomePageDataVo.DateBean dateBean = date.getDateBean();

        // The font is loaded from the assets folder on every bind and applied even when the title
        // ends up hidden.
        Typeface typeFace = Typeface.createFromAsset(context.getAssets(), "fonts/title.TTF");
        holder.titleView.setTypeface(typeFace);
        if (TextUtils.isEmpty(dateBean.getTitle()) && TextUtils.isEmpty(dateBean.getSub_title())) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);

            // Title and subtitle are joined with no separator, e.g. "Hot" + "Games" gives
            // "HotGames", and the spans below then color [0,3) and [3,8) separately.
            String text = "";
            if (!TextUtils.isEmpty(dateBean.getTitle())) {
                text += dateBean.getTitle();
            }
            if (!TextUtils.isEmpty(dateBean.getSub_title())) {
                text += dateBean.getSub_title();
            }

            SpannableString spannableString = new SpannableString(text);

            if (!TextUtils.isEmpty(dateBean.getTitle())) {
                // A missing or unparsable color makes Color.parseColor throw; the exception is
                // swallowed, so that part keeps the TextView's default color.
                try {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(dateBean.getTitle_color())), 0, dateBean.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
            }

            if (!TextUtils.isEmpty(dateBean.getSub_title())) {
                try {
                    // The subtitle span is measured back from the end of the joined text, so its
                    // range is correct whether or not a title precedes it.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(dateBean.getSub_title_color())), text.length() - dateBean.getSub_title().length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
            }

            holder.titleView.setText(spannableString);
        }

        // Entries are grouped four per page with a ceiling division: 10 entries give rowCount 3
        // (10 / 4 = 2, and the remainder 2 adds one page), with pages of 4, 4 and 2; zero entries
        // give no pages.
        int size = dateBean.getAdditional_data().size();
        holder.rowCount = size % 4 == 0 ? size / 4 : size / 4 + 1;
        // Pages are rebuilt on each bind, so views from the previously bound item must be dropped
        // first; the pager below gets a new adapter over this list.
        holder.pageViews.clear();
        int index = 0;
        for (int i = 0; i < holder.rowCount; i++) {
            List<MainHomePageDataVo.AdditoionalDataBean> list = new ArrayList<>();
            for (int j = 0; j < 4; j++) {
                if (index >= size) {
                    break;
                }
                // The cast assumes every element of getAdditional_data is an AdditoionalDataBean.
                list.add((MainHomePageDataVo.AdditoionalDataBean) dateBean.getAdditional_data().get(index));
                index++;
            }
            View view = holder.buildPage(list);
            holder.pageViews.add(view);
        }
        LinearLayoutManager entryLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        holder.indicatorRecycler.setLayoutManager(entryLayoutManager);
        // A fresh indicator is created per bind with one dot per page and dot 0 selected, matching
        // the new pager's first page.
        IndicatorAdapter indicatorAdapter = new IndicatorAdapter(holder.rowCount);
        holder.indicatorRecycler.setAdapter(indicatorAdapter);
        // One page or none needs no indicator, so it is hidden.
        if (holder.rowCount > 1) {
            holder.indicatorRecycler.setVisibility(View.VISIBLE);
        } else {
            holder.indicatorRecycler.setVisibility(View.GONE);
        }

        BoutiquePagerAdapter pagerAdapter = new BoutiquePagerAdapter(holder.pageViews);
        holder.viewPager.setAdapter(pagerAdapter);
        holder.viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Only reached when a page exists, so rowCount is at least 1 here; the whole
                // indicator is redrawn to move the highlighted dot.
                indicatorAdapter.setSelectedIndex(position % holder.rowCount);
                indicatorAdapter.notifyDataSetChanged();
            }
        });
        // Keeping every page as an offscreen page stops the pager from destroying and re-adding
        // the prebuilt views while paging.
        holder.viewPager.setOffscreenPageLimit(holder.pageViews.size());


        // Only the first element of the section's data decides the media area; the full list still
        // feeds entryRecycler below.
        if (dateBean.getData().size() > 0) {
            // The open-game bar starts hidden and is shown again only in the video branch.
            holder.openGameLayout.setVisibility(View.GONE);
            MainHomePageDataVo.ImageDataBean imageDataBean = (MainHomePageDataVo.ImageDataBean) dateBean.getData().get(0);
            // The player needs both a cover picture and a URL; a cover alone falls through to the
            // still preview in the next branch.
            if (!TextUtils.isEmpty(imageDataBean.getVideo_pic()) && !TextUtils.isEmpty(imageDataBean.getVideo_url())) {
                //显示视频
                holder.videoContainer.setVisibility(View.VISIBLE);
                holder.bigImage.setVisibility(View.GONE);

                holder.findView(R.id.rl_video).setVisibility(View.VISIBLE);

                // The container is cleared before adding, so a recycled holder never stacks a
                // second player over the one from its previous item.
                holder.videoContainer.removeAllViews();
                View view = buildVideoView(context, imageDataBean.getVideo_pic(), imageDataBean.getVideo_url());
                holder.videoContainer.addView(view);

                holder.openGameLayout.setVisibility(View.VISIBLE);
                holder.openGameLayout.setOnClickListener(v -> {
                    onOpenGameClick(imageDataBean, v);
                });
            } else if (!TextUtils.isEmpty(imageDataBean.getVideo_pic()) && TextUtils.isEmpty(imageDataBean.getVideo_url())) {
                //显示视频预览图
                holder.bigImage.setVisibility(View.VISIBLE);
                holder.videoContainer.setVisibility(View.GONE);
                holder.findView(R.id.rl_video).setVisibility(View.VISIBLE);

                // The bean is stored as a tag so the asynchronous callback can tell whether this
                // holder still shows the same item.
                holder.bigImage.setTag(R.id.big_image, imageDataBean);
                Glide.with(context)
                        .load(imageDataBean.getVideo_pic())
                        .asBitmap()
                        .placeholder(R.mipmap.img_placeholder_v_2)
                        .transform(new RoundedCornersTransform2(context, ScreenUtils.dp2px(context, 5)))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                // A bitmap that arrives after the holder was rebound to another
                                // item fails the tag check and is dropped. Otherwise the image
                                // takes the screen width minus 60 dp and keeps the bitmap's aspect
                                // ratio: a 400x200 bitmap on a 1000 px width gives 200 * 1000 /
                                // 400 = 500 px height.
                                if (bitmap != null && holder.bigImage.getLayoutParams() != null
                                        && holder.bigImage.getTag(R.id.big_image) == imageDataBean) {
                                    holder.bigImage.setImageBitmap(bitmap);
                                    RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) holder.bigImage.getLayoutParams();
                                    int width = ScreenUtils.getScreenWidth((Context) context) - ScreenUtils.dp2px(context, 60);
                                    int height = bitmap.getHeight() * width / bitmap.getWidth();
                                    imageLayoutParams.width = width;
                                    imageLayoutParams.height = height;
                                    holder.bigImage.setLayoutParams(imageLayoutParams);
                                }
                            }
                        });

                holder.bigImage.setOnClickListener(v -> {
                    onVideoPicClick(imageDataBean, v);
                });

            } else {
                //都不显示
                holder.videoContainer.setVisibility(View.GONE);
                holder.bigImage.setVisibility(View.GONE);
                holder.findView(R.id.rl_video).setVisibility(View.GONE);
            }


            // The game list gets a new ItemAdapter on each bind. It renders every element of
            // getData as an ImageDataBean through GameItemAdapter and passes the inherited
            // fragment under both tag ids.
            holder.entryRecycler.setLayoutManager(new LinearLayoutManager(context));
            ItemAdapter adapter = new ItemAdapter.Builder<>()
                    .register(MainHomePageDataVo.ImageDataBean.class, new GameItemAdapter(context))
                    .build()
                    .putExtra(R.id.tag_fragment, fragment)
                    .putExtra(R.id.tag_sub_fragment, fragment);
            holder.entryRecycler.setAdapter(adapter);
            adapter.setItems(dateBean.getData());
        } else {
            // With no data the media row and open-game bar are hidden and the entry list is
            // emptied.
            holder.findView(R.id.rl_video).setVisibility(View.GONE);
            holder.openGameLayout.setVisibility(View.GONE);
            holder.entryRecycler.setAdapter(null);
        }
    }

    /**
     * Does nothing when no fragment is set on the binder; the tapped view is not used.
     */
    private void onOpenGameClick(MainHomePageDataVo.ImageDataBean dataBean, View v) {
        if (fragment != null) {
            fragment.goGameDetail(dataBean.getGameid(), dataBean.getGame_type());
        }
    }

    private void onVideoPicClick(MainHomePageDataVo.ImageDataBean dataBean, View v) {
        if (fragment != null) {
            fragment.goGameDetail(dataBean.getGameid(), dataBean.getGame_type());
        }
    }

    /**
     * Uses the system display metrics rather than the adapter's context; 4 dp at density 3.0 gives
     * 12 px.
     */
    protected int dpToPx(int dp) {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, displayMetrics);
    }

    /**
     * Holds the section's views and the per-bind page state; bindBoutiqueData overwrites pageViews
     * and rowCount each time the holder is reused.
     */
    public class BoutiqueHolder extends ItemViewHolder {
        private RecyclerView indicatorRecycler;
        private ViewPager viewPager;
        private List<View> pageViews = new ArrayList<>();
        private TextView titleView;
        private RecyclerView entryRecycler;
        private FrameLayout videoContainer;
        private ImageView bigImage;
        private RelativeLayout openGameLayout;
        private int rowCount;

        public BoutiqueHolder(View itemView) {
            super(itemView);
            indicatorRecycler = findView(R.id.indicator_recycler_view);
            viewPager = findView(R.id.view_pager);
            // The title id is taken from a different R class than the other ids in this holder.
            titleView = findView(com.quavizo.app.core.R.id.tv_title);
            entryRecycler = findView(R.id.recycler_view);
            videoContainer = findView(R.id.fl_game_video);
            bigImage = findView(R.id.big_image);
            openGameLayout = findView(R.id.rl_open_game);
        }

        /**
         * Lays out up to four entries side by side, each a quarter of the screen width minus 60
         * dp: on a 1080 px screen at density 3 that is (1080 - 180) / 4 = 225 px per entry. A
         * short last page keeps the same widths, leaving empty space at its end.
         */
        protected View buildPage(List<MainHomePageDataVo.AdditoionalDataBean> list) {
            LinearLayout pageLayout = new LinearLayout(context);
            pageLayout.setOrientation(LinearLayout.HORIZONTAL);
            pageLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            pageLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                View view = buildEntryView(list.get(i));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((ScreenUtils.getScreenWidth((Context) context) - ScreenUtils.dp2px(context, 60))
                        / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                pageLayout.addView(view, layoutParams);
            }
            return pageLayout;
        }
    }

    //标题入口
    private View buildEntryView(MainHomePageDataVo.AdditoionalDataBean item) {
        // Builds one tappable entry: a 66x50 dp icon stretched with FIT_XY, and 3 dp below it a
        // bold 12 sp caption, 66 dp wide, on one line and ellipsized at the end.
        LinearLayout entryView = new LinearLayout(context);
        entryView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        entryView.setOrientation(LinearLayout.VERTICAL);
        entryView.setGravity(Gravity.CENTER);

        ImageView iconView = new ImageView(context);
        LinearLayout.LayoutParams imageLayoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(context, 66), ScreenUtils.dp2px(context, 50));
        imageLayoutParams.gravity = Gravity.CENTER;
        entryView.addView(iconView, imageLayoutParams);
        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.loadImage(context, item.getIcon(), iconView);

        TextView titleView = new TextView(context);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(ScreenUtils.dp2px(context, 66), ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setGravity(Gravity.CENTER);
        titleLayoutParams.topMargin = ScreenUtils.dp2px(context, 3);
        titleView.setText(item.getTitle());
        titleView.setIncludeFontPadding(false);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextSize(12);

        titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        entryView.addView(titleView, titleLayoutParams);

        // The whole entry, not just the icon, is the click target; onEntryClick forwards the
        // item's page type and param to the inherited jumpWithParam.
        entryView.setOnClickListener(v -> {
            onEntryClick(item, v);
        });
        return entryView;
    }

    private void onEntryClick(MainHomePageDataVo.AdditoionalDataBean item, View v) {
        jumpWithParam(item.getPage_type(), item.getParam());
    }

    /**
     * Builds a player with the same width budget as the pages (screen width minus 60 dp) at a 16:9
     * height, clipped to a 5 dp rounded outline; e.g. a 900 px width gives (int)(900 / 1.7777778)
     * = 506 px.
     */
    private View buildVideoView(Context context, String videoPic, String videoUrl) {
        int width = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 60);//父容器的最大宽度
        /**
         * 建立播放视频的TextureView
         */
        JzvdStdVolumeAfterFullscreen jzvdStd = new JzvdStdVolumeAfterFullscreen(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, (int) (width / 1.7777778f));
        layoutParams.setMargins(0, 0, 0, 0);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        jzvdStd.setLayoutParams(layoutParams);

        jzvdStd.setClipToOutline(true);//先通过setClipToOutline 方法，设置允许裁减超出轮廓区域的内容。
        jzvdStd.setOutlineProvider(new ViewOutlineProvider() {
            //创建一个自定义的轮廓，也就是圆角（ViewOutlineProvider ）
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline is computed from the view's current size each time it is requested,
                // so it follows layout changes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ScreenUtils.dp2px(context, 5));
            }
        });

        // An empty URL returns the player with no thumbnail and no source; bindBoutiqueData only
        // calls this with both values present.
        if (TextUtils.isEmpty(videoUrl)) {
            return jzvdStd;
        } else {
            Glide.with(context)
                    .load(videoPic)
                    .asBitmap()
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .transform(new RoundedCornersTransform2(context, ScreenUtils.dp2px(context, 5)))
                    .into(jzvdStd.thumbImageView);

            com.orhanobut.logger.Logger.d("视频链接：" + videoUrl);
            // The URL is rewritten through the app-wide proxy, and the player is set up with the
            // proxied URL rather than the original.
            String proxyUrl = App.getProxy(context).getProxyUrl(videoUrl);
            com.orhanobut.logger.Logger.d("视频链接(proxyUrl)：" + proxyUrl);
            // setMediaInterface is static, so the ExoPlayer-based engine is chosen for the Jzvd
            // class as a whole, not only for this instance.
            Jzvd.setMediaInterface(new JZExoPlayer());
            jzvdStd.setUp(proxyUrl, "", 1);
        }
        return jzvdStd;
    }


    /**
     * Shows one dot per page and highlights selectedIndex; the pager listener sets the index and
     * then calls notifyDataSetChanged. Each drawable is a single instance shared as the background
     * of every dot.
     */
    protected class IndicatorAdapter extends RecyclerView.Adapter {
        private int pageCount;
        private int selectedIndex = 0;
        private int dotSize = 6;
        private int dotMargin;
        private Drawable selectedDrawable;
        private Drawable normalDrawable;

        public void setSelectedIndex(int index) {
            this.selectedIndex = index;
        }

        public IndicatorAdapter(int pageCount) {
            this.pageCount = pageCount;
            dotMargin = dpToPx(4);
            // Both checks hold for each new instance, so each IndicatorAdapter builds its own pair
            // of drawables.
            if (selectedDrawable == null) {
                GradientDrawable selectedDrawable2 = new GradientDrawable();
                // The selected dot is a rectangle whose corner radius is half its 6 dp side, so it
                // draws as a round dot like the normal oval, in a different color.
                selectedDrawable2.setShape(GradientDrawable.RECTANGLE);
                selectedDrawable2.setColor(Color.parseColor("#1B9DFE"));
                selectedDrawable2.setSize(dpToPx(dotSize), dpToPx(dotSize));
                selectedDrawable2.setCornerRadius(dpToPx(dotSize) / 2);
                selectedDrawable = new LayerDrawable(new Drawable[]{selectedDrawable2});
            }
            if (normalDrawable == null) {
                GradientDrawable normalDrawable2 = new GradientDrawable();
                normalDrawable2.setShape(GradientDrawable.OVAL);
                normalDrawable2.setColor(Color.parseColor("#232323"));
                normalDrawable2.setSize(dpToPx(dotSize), dpToPx(dotSize));
                normalDrawable2.setCornerRadius(dpToPx(dotSize) / 2);
                normalDrawable = new LayerDrawable(new Drawable[]{normalDrawable2});
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            ImageView imageView = new ImageView(context);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // Each dot gets 4 dp of margin on every side, so neighbouring dots sit 8 dp apart.
            layoutParams.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
            imageView.setLayoutParams(layoutParams);
            return new RecyclerView.ViewHolder(imageView) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            ImageView imageView = (ImageView) viewHolder.itemView;
            // Only the background changes; the ImageView has no image, so its wrap-content size
            // comes from the background's 6 dp set size.
            imageView.setBackground(selectedIndex == i ? selectedDrawable : normalDrawable);
        }

        @Override
        public int getItemCount() {
            return pageCount;
        }
    }

    /**
     * Serves prebuilt page views directly. instantiateItem attaches the view for a position and
     * returns that view as the page key, which is why isViewFromObject compares identity.
     * pageCache records attached views by position and drops them in destroyItem.
     */
    private class BoutiquePagerAdapter extends PagerAdapter {
        private int pagerState = 0;
        private List<View> pageList;
        private Map<Integer, View> pageCache;

        public BoutiquePagerAdapter(List<View> list) {
            pageList = list;
            pageCache = new HashMap<>();
        }

        @Override
        public int getItemPosition(Object object) {
            // Once notifyDataSetChanged() has run, -2 is returned for every page, making the pager treat them all as
            // removed and instantiate them again.
            return pagerState == 0 ? -1 : -2;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            pageCache.remove(position);
        }

        @Override
        public int getCount() {
            return pageList == null ? 0 : pageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Instantiating a page sets getItemPosition back to -1, so existing pages stay in
            // place until the next notifyDataSetChanged.
            pagerState = 0;
            View view = pageList.get(position);
            // The same View object is reused for its position, so destroyItem must have removed it
            // from the container before it can be added again.
            container.addView(view);
            pageCache.put(position, view);
            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            pagerState = 1;
            super.notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
