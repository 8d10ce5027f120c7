/*
 * Renders a popularity section as a swipeable ViewPager with a dot indicator below it. Each page
 * shows a large banner for the page's first game, followed by rows for up to three games.
 * bindBanner styles the header, sizes the pager, splits the section's games into groups of three
 * and has BannerHolder.createPageView build one view per group. Those prebuilt views go into a
 * BannerPagerAdapter, and a page-change listener moves the highlight in a BannerIndicatorAdapter.
 * A banner shows a rounded video player when it has both a cover and a video URL, and a rounded
 * image otherwise.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.Jzvd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.douqugflsy.game.R;
import com.quavizo.app.App;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.view.main.home.vo.PopularityItemVo;
import com.quavizo.app.glide.RoundedCornersTransform2;
import com.quavizo.app.widget.video.CustomMediaPlayer.JZExoPlayer;
import com.quavizo.app.widget.video.JzvdStdVolumeAfterFullscreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopBannerAdapter extends JumpItemBinder {
    public TopBannerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_jx_popularity_layout;
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                  @NonNull Object item) {
        // The casts assume createViewHolder produced a BannerHolder and that the item is a
        // PopularityItemVo; anything else throws ClassCastException.
        BannerHolder bean = (BannerHolder) holder;
        bindBanner(bean, (PopularityItemVo) item);
    }

    @Override
    public ItemViewHolder createViewHolder(View rootView) {
        return createHolder(rootView);
    }

    public BannerHolder createHolder(View view) {
        return new BannerHolder(view);
    }


    /**
     * Besides the view references, it holds the built pages and their count. bindBanner rebuilds
     * both on every bind, and the pager adapter is handed this same pageViews list.
     */
    public class BannerHolder extends ItemViewHolder {
        private TextView titleView;
        private RecyclerView indicatorRecycler;
        private ViewPager viewPager;

        private List<View> pageViews = new ArrayList<>();
        private int pageCount;

        public BannerHolder(View itemView) {
            super(itemView);

            indicatorRecycler = findView(R.id.indicator_recycler_view);
            viewPager = findView(R.id.view_pager);

            titleView = findView(com.quavizo.app.core.R.id.tv_title);
        }

        /**
         * Builds one vertical page: a banner for beans[0], then one normal row for every bean, so
         * the first game appears both as the banner and as the first row. beans must not be empty;
         * bindBanner gives each page at least one game.
         */
        protected View createPageView(List<MainHomePageDataVo.ImageDataBean> beans) {
            LinearLayout container = new LinearLayout(TopBannerAdapter.this.context);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            {
                container.removeAllViews();
                View itemView = createBannerItem(beans.get(0));
                container.addView(itemView);
            }
            for (int i = 0; i < beans.size(); i++) {
                View itemView = createNormalGameItem(beans.get(i));
                // Each row spans the page width and is centered inside the vertical container.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;

                container.addView(itemView, params);
            }
            return container;
        }

    }

    protected void bindBanner(BannerHolder holder, PopularityItemVo item) {
        MainHomePageDataVo.DateBean dateBean = item.getDateBean();
        // Same asset font as the other home sections, loaded again on each bind.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/title.TTF");
        holder.titleView.setTypeface(typeface);

        if (TextUtils.isEmpty(dateBean.getTitle()) && TextUtils.isEmpty(dateBean.getSub_title())) {
            holder.titleView.setVisibility(View.INVISIBLE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            String title = "";
            if (!TextUtils.isEmpty(dateBean.getTitle())) {
                title = title + dateBean.getTitle();
            }
            if (!TextUtils.isEmpty(dateBean.getSub_title())) {
                title = title + dateBean.getSub_title();
            }
            // Two-span coloring over the joined text: "Top" + "10" gets spans 0–3 and 3–5. A bad
            // or null color string is caught and leaves that part in the default color.
            SpannableString sp = new SpannableString(title);
            if (!TextUtils.isEmpty(dateBean.getTitle())) {
                try {
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor(dateBean.getTitle_color())),
                            0, dateBean.getTitle().length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } catch (Exception e) {

                }
            }
            if (!TextUtils.isEmpty(dateBean.getSub_title())) {
                try {
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor(dateBean.getSub_title_color())),
                            title.length() - dateBean.getSub_title().length(), title.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } catch (Exception e) {

                }
            }
            holder.titleView.setText(sp);
        }

        // The number of games decides both the page count and the number of indicator dots.
        int count = dateBean.getData().size();

        ViewGroup.LayoutParams layoutParams = holder.viewPager.getLayoutParams();

        // The pager is resized only when it already has layout params. Example: a width of 960 px
        // divided by 1.7777778 gives 540; ScreenUtils.scaleSize adjusts that, 330 is added, and
        // the sum goes through ScreenUtils.dpToPx to give the height.
        if (layoutParams != null) {
            int width = (int) (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 60));
            int normalHeight = (int) (width / 1.7777778f);
            normalHeight = ScreenUtils.scaleSize(context, normalHeight);
            normalHeight = ScreenUtils.dpToPx(context, 330 + normalHeight);
            layoutParams.height = normalHeight;

            holder.viewPager.setLayoutParams(layoutParams);
        }

        // three games per page
        holder.pageCount = count % 3 == 0 ? count / 3 : count / 3 + 1;

        // Cleared first so a recycled holder does not keep pages from an earlier section.
        holder.pageViews.clear();
        int index = 0;
        for (int i = 0; i < holder.pageCount; i++) {
            List<MainHomePageDataVo.ImageDataBean> beans = new ArrayList<>();
            // index carries over from one page to the next, so 7 games fill pages [0,1,2], [3,4,5]
            // and [6]; the last page may hold fewer than three.
            for (int j = 0; j < 3 && index < count; j++) {
                beans.add(dateBean.getData().get(index));
                index++;
            }

            View pageView = holder.createPageView(beans);
            holder.pageViews.add(pageView);
        }

        // Collects the first game of each page, at index i * 3; this is the same game each page's
        // banner shows.
        List<MainHomePageDataVo.ImageDataBean> bannerBeans = new ArrayList<>();
        for (int i = 0; i < holder.pageCount; i++) {
            int bannerCurrentIndex = i * 3;
            bannerBeans.add(dateBean.getData().get(bannerCurrentIndex));
        }

        // A new horizontal layout manager and indicator adapter, with one dot per page, are
        // installed on every bind.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        holder.indicatorRecycler.setLayoutManager(linearLayoutManager);
        BannerIndicatorAdapter indicatorAdapter = new BannerIndicatorAdapter(holder.pageCount);
        holder.indicatorRecycler.setAdapter(indicatorAdapter);

        // The pager adapter gets the holder's own pageViews list, so the two share the same page
        // instances.
        BannerPagerAdapter pagerAdapter = new BannerPagerAdapter(holder.pageViews);
        holder.viewPager.setAdapter(pagerAdapter);
        // setOnPageChangeListener replaces any listener left from an earlier bind, so only this
        // section's indicator follows the swipes.
        holder.viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The modulo keeps the index within the dot count, and notifyDataSetChanged
                // rebinds every dot so the previously selected one loses its highlight.
                indicatorAdapter.setCurrentIndex(position % holder.pageCount);
                indicatorAdapter.notifyDataSetChanged();
            }
        });

        // Setting the limit to the page count keeps every page attached once it has been created,
        // so swiping never destroys and rebuilds a page or the player inside it.
        holder.viewPager.setOffscreenPageLimit(holder.pageViews.size());

    }

    /**
     * Builds the banner view for one game. The banner can be a video player, a rounded cover image
     * or a placeholder, depending on which of cover and URL are present.
     */
    private View createBannerItem(MainHomePageDataVo.ImageDataBean dataBean) {
        View bannerView = LayoutInflater.from(context).inflate(R.layout.item_game_top_image, null);

        ImageView big_image = (ImageView) bannerView.findViewById(R.id.big_image);
        FrameLayout fl_game_video = (FrameLayout) bannerView.findViewById(R.id.fl_game_video);

        // With both a cover and a URL, a video player goes into fl_game_video. With a cover and no
        // URL, the cover is loaded as an image. Every other case, including a URL without a cover,
        // shows the placeholder resource.
        if (!TextUtils.isEmpty(dataBean.getVideo_pic()) && !TextUtils.isEmpty(dataBean.getVideo_url())) {
            //视频区域
            fl_game_video.setVisibility(View.VISIBLE);
            big_image.setVisibility(View.GONE);

            fl_game_video.removeAllViews();
            View videoView = createVideoView(context, dataBean.getVideo_pic(), dataBean.getVideo_url());
            fl_game_video.addView(videoView);
        } else if (!TextUtils.isEmpty(dataBean.getVideo_pic()) && TextUtils.isEmpty(dataBean.getVideo_url())) {
            big_image.setVisibility(View.VISIBLE);
            fl_game_video.setVisibility(View.GONE);
            Glide.with(context)
                    .load(dataBean.getVideo_pic())
                    .asBitmap()
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .error(R.mipmap.img_placeholder_v_2)
                    .transform(new BitmapTransformation[]{new RoundedCornersTransform2(context, ScreenUtils.dpToPx(context, 5))})
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                            // The cast assumes big_image sits in a RelativeLayout. The image is
                            // resized to the banner width and width / 1.7777778 in height, e.g.
                            // 960 px wide gives 540 px high.
                            if (resource != null && big_image.getLayoutParams() != null) {
                                big_image.setImageBitmap(resource);
                                RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) big_image.getLayoutParams());
                                int width = (int) (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 60));
                                params.width = width;
                                params.height = (int) (width / 1.7777778f);

                                big_image.setLayoutParams(params);
                            }
                        }
                    });
        } else {
            fl_game_video.setVisibility(View.GONE);
            big_image.setVisibility(View.VISIBLE);
            // Loads the placeholder resource through the same rounded-corner transform and resize
            // logic, so a banner without media keeps the same shape.
            Glide.with(context)
                    .load(Integer.valueOf(R.mipmap.img_placeholder_v_2))
                    .asBitmap()
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .error(R.mipmap.img_placeholder_v_2)
                    .transform(new BitmapTransformation[]{new RoundedCornersTransform2(context, ScreenUtils.dpToPx(context, 5))})
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                            if (resource != null && big_image.getLayoutParams() != null) {
                                big_image.setImageBitmap(resource);

                                RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) big_image.getLayoutParams());
                                int width = (int) (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 60));
                                params.width = width;
                                params.height = (int) (width / 1.7777778f);

                                big_image.setLayoutParams(params);
                            }
                        }
                    });
        }
        // The listener is attached to big_image, which is GONE when the video branch runs.
        big_image.setOnClickListener(view -> onBannerClick(dataBean, view));
        return bannerView;
    }

    /**
     * Does nothing without a fragment; otherwise it opens the game detail with the game's id and
     * type, the same way a card tap does in the other sections.
     */
    private void onBannerClick(MainHomePageDataVo.ImageDataBean dataBean, android.view.View v) {
        if (fragment != null) {
            fragment.goGameDetail(dataBean.getGameid(), dataBean.getGame_type());
        }
    }

    /**
     * Each row gets its own GameItemAdapter and view holder. The fragment is placed in a tag map
     * under R.id.tag_fragment and bound before the game data.
     */
    private View createNormalGameItem(MainHomePageDataVo.ImageDataBean dataBean) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_game_normal, null);
        GameItemAdapter.GameItemViewHolder holder = new GameItemAdapter.GameItemViewHolder(itemView);
        GameItemAdapter gameItemAdapter = new GameItemAdapter(context, 50);
        HashMap<Integer, Object> map = new HashMap<>();
        map.put(R.id.tag_fragment, fragment);
        gameItemAdapter.bindTags(holder, map);
        gameItemAdapter.bindGameItem(holder, dataBean);
        return itemView;
    }


    /**
     * Builds a JzvdStdVolumeAfterFullscreen player sized to the banner width, with height equal to
     * width / 1.7777778, centered vertically in its FrameLayout.
     */
    private View createVideoView(Context context, String videoPic, String videoUrl) {
        int width = (int) (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 60));

        JzvdStdVolumeAfterFullscreen jzvdStd = new JzvdStdVolumeAfterFullscreen(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, (int) (width / 1.7777778f));
        params.setMargins(0, 0, 0, 0);
        params.gravity = Gravity.CENTER_VERTICAL;
        jzvdStd.setLayoutParams(params);

        // Clipping to a rounded-rect outline with a 5 dp radius matches the corner radius used for
        // the cover images. The outline is read from the view's current size, so it follows later
        // resizes.
        jzvdStd.setClipToOutline(true);
        jzvdStd.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        ScreenUtils.dpToPx(context, 5));
            }
        });
        // With no URL, the sized player is returned without a thumbnail or source;
        // createBannerItem only calls this with a non-empty URL.
        if (TextUtils.isEmpty(videoUrl)) {
            return jzvdStd;
        }

        // The cover is loaded into the player's thumbImageView with the same rounded transform
        // used for banner images.
        Glide.with(context)
                .load(videoPic)
                .asBitmap()
                .placeholder(R.mipmap.img_placeholder_v_2)
                .transform(new BitmapTransformation[]{new RoundedCornersTransform2(context, ScreenUtils.dpToPx(context, 5))})
                .into(jzvdStd.thumbImageView);
        com.orhanobut.logger.Logger.d("" + videoUrl);

        // The URL is rewritten through App.getProxy before playback, and both the original and
        // rewritten forms are logged.
        videoUrl = App.getProxy(context).getProxyUrl(videoUrl);
        com.orhanobut.logger.Logger.d("" + videoUrl);

        // setMediaInterface is a static call, so the JZExoPlayer engine is set on the Jzvd class
        // as a whole each time a video banner is built.
        Jzvd.setMediaInterface(new JZExoPlayer());
        jzvdStd.setUp(videoUrl, "", 1);

        return jzvdStd;
    }


    /**
     * Uses the system display metrics rather than the context's. At density 3, dpToPx(6) returns
     * 18.
     */
    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }


    /**
     * One dot per page. The drawables are created once per adapter, and only the dot at
     * currentIndex gets the selected drawable.
     */
    protected class BannerIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int count;
        private Drawable selectedDrawable;
        private Drawable normalDrawable;
        private int currentIndex = 0;

        /**
         * dotSize is in dp and is converted with dpToPx when the drawables are sized; dotMargin is
         * 4 dp on every side of a dot.
         */
        private int dotSize = 6;
        private int dotMargin;

        public BannerIndicatorAdapter(int count) {
            this.count = count;

            dotMargin = dpToPx(4);

            // The selected dot is a rectangle and the normal dot an oval. Both are dotSize square
            // with a corner radius of half that size, and each is wrapped in a single-layer
            // LayerDrawable.
            if (selectedDrawable == null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setColor(Color.parseColor(""));
                gradientDrawable.setSize(dpToPx(dotSize), dpToPx(dotSize));
                gradientDrawable.setCornerRadius(dpToPx(dotSize) / 2);

                selectedDrawable = new LayerDrawable(new Drawable[]{gradientDrawable});
            }
            if (normalDrawable == null) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(GradientDrawable.OVAL);
                gradientDrawable.setColor(Color.parseColor(""));
                gradientDrawable.setSize(dpToPx(dotSize), dpToPx(dotSize));
                gradientDrawable.setCornerRadius(dpToPx(dotSize) / 2);

                normalDrawable = new LayerDrawable(new Drawable[]{gradientDrawable});
            }

        }


        public void setCurrentIndex(int currentIndex) {
            this.currentIndex = currentIndex;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each dot is a bare ImageView with WRAP_CONTENT size, so its size comes from the
            // background drawable set in onBindViewHolder.
            ImageView dragView = new ImageView(context);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(dotMargin, dotMargin, dotMargin, dotMargin);
            dragView.setLayoutParams(params);

            RecyclerView.ViewHolder indicatorHolder = new RecyclerView.ViewHolder(dragView) {

            };
            return indicatorHolder;
        }

        /**
         * Every dot shares the same two drawable instances; rebinding after setCurrentIndex is
         * what moves the highlight.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView).setBackground(currentIndex == position ? selectedDrawable : normalDrawable);
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }


    /**
     * Serves the prebuilt page views by position instead of building pages on demand.
     */
    private class BannerPagerAdapter extends PagerAdapter {
        private List<View> views;
        private Map<Integer, View> viewMap;

        /**
         * 0 means pages keep their positions; notifyDataSetChanged sets it to 1 until the next
         * instantiateItem resets it.
         */
        private int needsRefresh = 0;

        public BannerPagerAdapter(List<View> views) {
            this.views = views;
            this.viewMap = new HashMap<>();
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        /**
         * Adds the prebuilt view itself and returns it as the page key, which lets
         * isViewFromObject compare by identity.
         */
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            needsRefresh = 0;

            View view = views.get(position);
            container.addView(view);

            // viewMap records which view is attached at each position; destroyItem removes the
            // entry when the page is detached.
            viewMap.put(position, view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);

            viewMap.remove(position);
        }

        /**
         * After notifyDataSetChanged, POSITION_NONE makes the ViewPager drop and re-create its
         * pages. The first instantiateItem clears the flag, so later queries report the pages as
         * unchanged.
         */
        @Override
        public int getItemPosition(Object object) {
            return needsRefresh == 0 ? POSITION_UNCHANGED : POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            needsRefresh = 1;
            super.notifyDataSetChanged();
        }


    }
}
