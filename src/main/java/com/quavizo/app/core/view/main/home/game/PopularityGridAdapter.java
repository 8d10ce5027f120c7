/*
 * Binds a home-feed row that pages a list of games three at a time in a ViewPager, below a
 * two-colour title and above a row of indicator dots. bindPopularity builds the title, splits the
 * data into pages of up to three game views made by createItemView, and wires up a
 * PopularityPagerAdapter and an IndicatorAdapter. The pager pages and the dot count both come from
 * the pageCount stored on the holder. A page-change listener keeps the selected dot in step with
 * the visible page. Each game view is bound by its own GameItemAdapter, which gets the fragment
 * through a tag map.
 */
package com.quavizo.app.core.view.main.home.game;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.view.main.home.vo.HomePopularityVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopularityGridAdapter extends JumpItemBinder {
    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // The casts assume this binder only ever gets PopularityViewHolder instances paired with
        // HomePopularityVo items.
        bindPopularity((PopularityViewHolder) holder, (HomePopularityVo) item);
    }

    public PopularityGridAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_jx_popularity_layout;
    }

    @Override
    public PopularityViewHolder createViewHolder(View itemView) {
        return new PopularityViewHolder(itemView);
    }

    protected void bindPopularity(PopularityViewHolder holder, HomePopularityVo dateBeanHolder) {
        MainHomePageDataVo.DateBean dateBean = dateBeanHolder.getDateBean();
        // The title font is loaded from the app's assets again on every bind.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/title.TTF");
        holder.titleView.setTypeface(typeface);
        // When both title and subtitle are empty, the title is made INVISIBLE rather than GONE, so
        // its space in the layout is kept.
        if (TextUtils.isEmpty(dateBean.getTitle()) && TextUtils.isEmpty(dateBean.getSub_title())) {
            holder.titleView.setVisibility(View.INVISIBLE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            String text = "";
            if (!TextUtils.isEmpty(dateBean.getTitle())) {
                text += dateBean.getTitle();
            }
            if (!TextUtils.isEmpty(dateBean.getSub_title())) {
                text += dateBean.getSub_title();
            }
            // Title and subtitle are joined with no separator, and each part is coloured over its
            // own range. For title "Hot" and subtitle "Games", the text is "HotGames", the title
            // span covers 0 to 3 and the subtitle span covers 8 - 5 = 3 to 8.
            SpannableString spannableString = new SpannableString(text);
            if (!TextUtils.isEmpty(dateBean.getTitle())) {
                try {
                    // Color.parseColor throws on a missing or malformed colour string. The empty
                    // catch then leaves that part in the view's default colour instead of failing
                    // the bind.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(dateBean.getTitle_color()))
                            , 0
                            , dateBean.getTitle().length()
                            , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
            }
            if (!TextUtils.isEmpty(dateBean.getSub_title())) {
                try {
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(dateBean.getSub_title_color()))
                            , text.length() - dateBean.getSub_title().length()
                            , text.length()
                            , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
            }
            holder.titleView.setText(spannableString);
        }


        int size = dateBean.getData().size();

        ViewGroup.LayoutParams layoutParams = holder.viewPager.getLayoutParams();
        if(layoutParams != null){
            // The pager is given a fixed height of 330dp, but only when it already has layout
            // params to change.
            layoutParams.height = ScreenUtils.dp2px(context,330);
            holder.viewPager.setLayoutParams(layoutParams);
        }

        // The page count is size divided by three, rounded up. Seven games give 7 / 3 + 1 = 3
        // pages holding items 0-2, 3-5 and 6. Zero games give no pages and no dots.
        holder.pageCount = size % 3 == 0 ? size / 3 : (size / 3 + 1);
        // Pages are rebuilt on every bind, so the list is cleared first. Otherwise a recycled
        // holder would keep the previous row's pages.
        holder.pages.clear();
        int index = 0;
        for (int i = 0; i < holder.pageCount; i++) {
            List<MainHomePageDataVo.ImageDataBean> dataBeans = new ArrayList<>();
            // The inner loop stops early on the last page, so that page may hold one or two games
            // instead of three.
            for (int j = 0; j < 3; j++) {
                if (index < size) {
                    dataBeans.add(dateBean.getData().get(index));
                    index++;
                } else {
                    break;
                }
            }
            View pageView = holder.createPage(dataBeans);
            holder.pages.add(pageView);
        }
        List<MainHomePageDataVo.ImageDataBean> indicatorDataBeans = new ArrayList<>();
        for(int i = 0;i < holder.pageCount;i++){
            indicatorDataBeans.add(dateBean.getData().get(i * 3));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        holder.indicatorRecyclerView.setLayoutManager(layoutManager);
        // One dot per page. The adapter starts with dot 0 selected, which matches the pager's
        // first page.
        final IndicatorAdapter indicatorAdapter = new IndicatorAdapter(holder.pageCount);
        holder.indicatorRecyclerView.setAdapter(indicatorAdapter);
        PopularityPagerAdapter pagerAdapter = new PopularityPagerAdapter(holder.pages);
        holder.viewPager.setAdapter(pagerAdapter);
        holder.viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position,positionOffset,positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The position is taken modulo pageCount, so the dot index always stays inside the
                // dot count.
                indicatorAdapter.setSelectedIndex(position % holder.pageCount);
                indicatorAdapter.notifyDataSetChanged();
            }
        });
        // The offscreen limit equals the number of pages, so the pager keeps every page attached.
        // The prebuilt page views are then not removed and re-added while the user swipes.
        holder.viewPager.setOffscreenPageLimit(holder.pages.size());

    }

    /**
     * Inflates one game row with no parent and binds it right away through a new GameItemAdapter.
     * The fragment goes in under the tag_fragment key before the data is bound.
     */
    private View createItemView(MainHomePageDataVo.ImageDataBean dataBean) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_game_normal,null);
        GameItemAdapter.GameItemViewHolder gameItemViewHolder = new GameItemAdapter.GameItemViewHolder(itemView);
        GameItemAdapter gameItemAdapter = new GameItemAdapter(context,50);

        HashMap<Integer,Object> bindTags = new HashMap<>();
        bindTags.put(R.id.tag_fragment,fragment);
        gameItemAdapter.bindTags(gameItemViewHolder,bindTags);
        gameItemAdapter.bindGameItem(gameItemViewHolder,dataBean);
        return itemView;
    }


    /**
     * Converts dp to pixels using the system display metrics rather than the adapter's context.
     */
    protected int dpToPx(int dp)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }


    /**
     * Draws one dot per page in a horizontal RecyclerView. The dot at selectedIndex gets the
     * highlighted drawable and every other dot gets the normal one.
     */
    protected class IndicatorAdapter extends RecyclerView.Adapter {
        private int dotCount;
        /**
         * Dot diameter in dp. The corner radius is half of its pixel size, so at density 3 a 6dp
         * dot is 18px with a 9px radius.
         */
        private int dotSize = 6;
        private int selectedIndex = 0;
        private Drawable selectedDrawable;
        private Drawable normalDrawable;
        private int dotMargin;
        /**
         * Both drawables are built once here and shared by every dot view. Each dot gets a 4dp
         * margin on all sides.
         */
        public IndicatorAdapter(int dotCount) {
            this.dotCount = dotCount;
            this.dotMargin = dpToPx(4);
            if (selectedDrawable == null) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.RECTANGLE);//THERE ARE OTHER SHAPES
                drawable.setColor(Color.parseColor("#1B9DFE"));
                drawable.setSize(dpToPx(dotSize), dpToPx(dotSize));
                drawable.setCornerRadius(dpToPx(dotSize) / 2);
                selectedDrawable = new LayerDrawable(new Drawable[]{
                        drawable
                });
            }
            if (normalDrawable == null) {
                GradientDrawable drawable = new GradientDrawable();
                drawable.setShape(GradientDrawable.OVAL);//THERE ARE OTHER SHAPES
                drawable.setColor(Color.parseColor("#232323"));
                drawable.setSize(dpToPx(dotSize), dpToPx(dotSize));
                drawable.setCornerRadius(dpToPx(dotSize) / 2);
                normalDrawable = new LayerDrawable(new Drawable[]{
                        drawable
                });
            }
        }

        /**
         * This only stores the index. The caller must then call notifyDataSetChanged so the dots
         * are rebound with the new selection.
         */
        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Dots are plain ImageViews built in code. They wrap their content, which is the
            // background drawable's set size.
            ImageView imageView = new ImageView(context);
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(dotMargin,dotMargin,dotMargin,dotMargin);
            imageView.setLayoutParams(layoutParams);
            return new RecyclerView.ViewHolder(imageView){};
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView imageView = (ImageView) holder.itemView;
            if(selectedIndex == position){
                imageView.setBackground(selectedDrawable);
            }else{
                imageView.setBackground(normalDrawable);
            }
        }

        @Override
        public int getItemCount() {
            return dotCount;
        }
    }

    /**
     * Holds the pager state for one bound row: the page views, their count, and the views they are
     * shown in. bindPopularity refills all of them on every bind.
     */
    public class PopularityViewHolder extends ItemViewHolder {
        private List<View> pages = new ArrayList<>();
        private int pageCount;
        private RecyclerView indicatorRecyclerView = findView(R.id.indicator_recycler_view);
        private ViewPager viewPager = findView(R.id.view_pager);
        private TextView titleView = findView(com.quavizo.app.core.R.id.tv_title);

        public PopularityViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Stacks up to three game views vertically in a new LinearLayout. Each game view spans the
         * full width and is centred in its slot.
         */
        protected View createPage(List<MainHomePageDataVo.ImageDataBean> imageDataBeans) {
            LinearLayout linearLayout = new LinearLayout(PopularityGridAdapter.this.context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.removeAllViews();
            for (int i = 0; i < imageDataBeans.size(); i++) {
                View linearLayout2 = createItemView(imageDataBeans.get(i));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                linearLayout.addView(linearLayout2, layoutParams);
            }
            return linearLayout;
        }
    }

    /**
     * Serves a fixed list of prebuilt page views. instantiateItem adds the stored view for a
     * position to the container, and destroyItem removes it again.
     */
    private class PopularityPagerAdapter extends PagerAdapter {
        private List<View> views;
        /**
         * Maps each position to the view currently attached for it. Entries are added in
         * instantiateItem and removed in destroyItem.
         */
        private Map<Integer, View> cachedViews;
        /**
         * Set to 1 by notifyDataSetChanged so that getItemPosition reports POSITION_NONE and the
         * pager re-instantiates its pages. Set back to 0 when a page is instantiated again.
         */
        private int invalidated = 0;

        public PopularityPagerAdapter(List<View> views) {
            this.views = views;
            cachedViews = new HashMap<>();
        }

        @Override
        public int getItemPosition(Object object) {
            return invalidated == 0 ? POSITION_UNCHANGED : POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            cachedViews.remove(Integer.valueOf(position));
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            invalidated = 0;
            View view = views.get(position);
            container.addView(view);
            cachedViews.put(Integer.valueOf(position), view);
            return view;
        }

        @Override
        public void notifyDataSetChanged() {
            invalidated = 1;
            super.notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are returned as their own keys, so a page matches only the identical view
            // object.
            return arg0 == arg1;
        }
    }
}
