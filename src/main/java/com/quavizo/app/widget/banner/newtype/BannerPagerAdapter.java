/*
 * Supplies the pages of an endlessly looping banner pager. It reports a near-unlimited page count
 * and maps each requested page position onto the banner list with a modulo, inflating and binding
 * a fresh item view each time. Binding loads the banner picture with rounded corners. When game
 * info is enabled, it also fills in the game icon, name, genre, time and colour tags. Taps on the
 * picture or the game area go to a single listener with the banner index, which the owning view
 * installs through setItemClickListener.
 */
package com.quavizo.app.widget.banner.newtype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.douqugflsy.game.R;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.App;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.view.main.tag.TagViewBuilder;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.glide.RoundedCornersTransform2;
import com.quavizo.app.core.util.ScreenUtils;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    /**
     * Banner list shared with the owner; it must be non-empty before instantiateItem runs, because
     * the modulo divides by its size.
     */
    private List<MainPageData.BannerData> banners;
    private boolean showGameInfo = false;

    private OnItemClickListener itemClickListener;
    interface OnItemClickListener {
        void onItemClick(int position);
    }
    /**
     * Number of banners as counted by the owner; only the value 2 changes how click positions are
     * reported.
     */
    private int itemCount;

    BannerPagerAdapter(boolean showGameInfo, List<MainPageData.BannerData> banners, int itemCount) {
        this.showGameInfo = showGameInfo;
        this.banners = banners;
        this.itemCount = itemCount;
    }

    void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
    @Override
    public int getCount() {
        // Reports an effectively unlimited page count so the pager can keep scrolling; real data
        // is reached by taking the position modulo the banner count.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Maps the virtual page onto a banner, e.g. 5 banners and position 503 give index 3; the
        // negative check folds a negative remainder back into range.
        int pos = position % banners.size();
        if (pos < 0) {
            pos = pos + banners.size();
        }
        // A new view is inflated for every page with no parent, so it must be added to the
        // container here and removed again in destroyItem.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_new_main_banner_game, null, false);
        bindItem(view, banners.get(pos), pos);
        // addView throws if the view already has a parent, so any existing parent releases it
        // first.
        ViewParent parent = view.getParent();
        if (parent != null) {
            ViewGroup parentVG = (ViewGroup) parent;
            parentVG.removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Failures while removing a page are caught and printed so that paging carries on.
        try {
            container.removeView((View) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindItem(final View view, MainPageData.BannerData bannerData, final int position) {
        ImageView topIv = view.findViewById(R.id.top_bg);
        ImageView gameIv = view.findViewById(R.id.game_icon);
        FlexboxLayout colorLabelFb = view.findViewById(R.id.big_tag_flow);
        TextView gameTypeTv = view.findViewById(R.id.game_type);
        TextView gameNameTv = view.findViewById(R.id.game_name);
        TextView gameSeverTv = view.findViewById(R.id.game_sever);
        ViewGroup gameItem = view.findViewById(R.id.game_item);

        // Cancels any earlier load on this image view before the new request starts.
        Glide.clear(topIv);
        Glide.with(view.getContext())
                .load(bannerData.pic)
                .asBitmap()
                .centerCrop()
                .transform(new BitmapTransformation[]{new RoundedCornersTransform2(view.getContext(), 5)})
                .placeholder(R.mipmap.img_placeholder_v_2)
                .into(topIv);

        //广告栏
        if(!showGameInfo){
            gameItem.setVisibility(View.GONE);
        }
        //游戏详情
        if(showGameInfo) {
            gameItem.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(view.getContext(),bannerData.gameicon,gameIv);
            int colorLabelCount = 0;
            // Width budget per tag in dp, grown by 3 for each tag present.
            int OXIndex= 21;
            if (bannerData.colorLabels != null && bannerData.colorLabels.size() > 0) {
                colorLabelCount = bannerData.colorLabels.size();
                OXIndex += bannerData.colorLabels.size() * 3;
            }
            // Name width shrinks with tag count as 170 - count * (21 + 3 * count) dp, so no tags
            // leave 170 dp and two tags leave 170 - 2 * 27 = 116 dp.
            gameNameTv.setMaxWidth(
                    ScreenUtils.dp2px(
                            view.getContext(),
                            170 - colorLabelCount * OXIndex)
            );
            gameNameTv.setText(bannerData.gamename);
            // The genre text carries a trailing separator so the time text can follow it directly.
            gameTypeTv.setText(bannerData.genre_str + " • ");
            gameSeverTv.setText(bannerData.getTime());
            //游戏标签
            bindColorLabels(colorLabelFb, bannerData);

        }
        // Both click targets capture the banner index computed in instantiateItem, not the virtual
        // pager position.
        topIv.setOnClickListener(v -> onTopImageClicked(position, v));
        gameItem.setOnClickListener(v -> onGameItemClicked(position, v));
    }
    private void onTopImageClicked(int position, View view){
        if(itemClickListener != null) {
            //两张图时修正位置
            if (itemCount == 2) {
                // With exactly two items, indexes 2 and 3 are folded back to 0 and 1; for any
                // other count the index passes through unchanged.
                int nPosition = position >= 2 ? position - 2 : position;
                itemClickListener.onItemClick(nPosition);
            }
            //正常滚动
            else {
                itemClickListener.onItemClick(position);
            }
        }
    }
    private void onGameItemClicked(int position, View view) {
        if (itemClickListener != null) {
            if (itemCount == 2) {
                int nPosition = position >= 2 ? position - 2 : position;
                itemClickListener.onItemClick(nPosition);
            } else {
                itemClickListener.onItemClick(position);
            }
        }
    }
    private void bindColorLabels(FlexboxLayout colorLabelFb, MainPageData.BannerData bannerData){
        TagViewBuilder tagViewBuilder = new TagViewBuilder();
        if (bannerData.colorLabels != null && bannerData.colorLabels.size() > 0) {
            // Existing tags are cleared first so that rebinding does not stack duplicates.
            colorLabelFb.removeAllViews();
            for (int i = 0; i < bannerData.colorLabels.size(); i++) {
                MainPageData.GameItemData.ColorLabel colorLabel = bannerData.colorLabels.get(i);
                View tagView = tagViewBuilder.createTagView(
                        colorLabel.label_name,
                        colorLabel.textColor,
                        colorLabel.beginColor,
                        colorLabel.endColor);
                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // Each tag gets a 1 dp margin on every side, converted using the application
                // context.
                params.setMargins(
                        ScreenUtils.dp2px(App.getInstance(), 1),
                        ScreenUtils.dp2px(App.getInstance(), 1),
                        ScreenUtils.dp2px(App.getInstance(), 1),
                        ScreenUtils.dp2px(App.getInstance(), 1));
                colorLabelFb.addView(tagView, params);
            }
        } else {
            // With no tags the row is emptied and hidden.
            colorLabelFb.removeAllViews();
            colorLabelFb.setVisibility(View.GONE);
        }
    }
}
