/*
 * Builds the gallery home page inside a caller-supplied LinearLayout from a WallMainPage.
 * renderPage clears the layout, then appends one inflated section for each non-empty list in a
 * fixed order: a banner, a horizontal strip, a tag cloud, a two-column flex grid and one
 * staggered-grid block per topic, followed by a footer. Every builder inflates its layouts with a
 * null parent and wires click listeners that lead into two helpers, openCategoryPage and
 * openPicDetail, which hand off to PicNavigator. The held Activity is the only state; all
 * inflation, image loading and navigation go through it.
 */
package com.quavizo.app.aprajna.view.gallery;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.douqugflsy.game.R;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.App;
import com.quavizo.app.aprajna.data.wall.PicData;
import com.quavizo.app.aprajna.data.wall.WallMainPage;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.ActivityUtils;
import com.quavizo.app.utils.common.ColorUtils;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.List;

public class WallSectionViews {

    /**
     * Serves as inflater context, image-loading context and navigation source; renderPage returns
     * early when ActivityUtils reports it is not alive, and the builders are only reached from
     * renderPage.
     */
    private Activity activity;

    public WallSectionViews(Activity activity) {
        this.activity = activity;
    }

    /**
     * Rebuilds from scratch on each call: removeAllViews drops earlier sections, so calling twice
     * with the same data leaves one copy, not two. A null or empty list simply omits its section,
     * and the footer is still appended when every list is empty.
     */
    public void renderPage(LinearLayout root, WallMainPage data) {
        if (root == null || data == null || !ActivityUtils.isActivityAlive(activity)) {
            return;
        }
        root.removeAllViews();

        if (data.lunbolist != null && data.lunbolist.size() > 0) {
            root.addView(buildBannerView(data.lunbolist));
        }

        if (data.douzaiyonglist != null && data.douzaiyonglist.size() > 0) {
            root.addView(buildHotBlock(data.douzaiyonglist));
        }

        if (data.lx_list != null && data.lx_list.size() > 0) {
            root.addView(buildTypeBlock(data.lx_list));
        }

        if (data.anlilist != null && data.anlilist.size() > 0) {
            root.addView(buildNewBlock(data.anlilist));
        }

        // Each topic becomes its own block, in list order; three entries in zt_list add three
        // blocks between the flex grid and the footer.
        if (data.zt_list != null && data.zt_list.size() > 0) {
            for (int i = 0; i < data.zt_list.size(); i++) {
                root.addView(buildTopicBlock(data.zt_list.get(i)));
            }
        }

        // Inflated without a parent, so the XML root's layout params are not applied; addView
        // gives the footer the LinearLayout's default params instead.
        View footer = LayoutInflater.from(activity).inflate(R.layout.aop_item_white, null, false);
        root.addView(footer);
    }

    /**
     * Shows only the first entry even when the list holds more; renderPage calls this only for a
     * non-empty list, so get(0) is in range.
     */
    private View buildBannerView(List<PicData> bannerData) {
        View bannerView = LayoutInflater.from(activity).inflate(R.layout.aop_item_banner2, null, false);
        ImageView imageView = bannerView.findViewById(R.id.banner);

        PicData picData = bannerData.get(0);
        ImageLoader.loadImage(activity, picData.pic, imageView, R.mipmap.aop_bg_static_1);
        // The lambda captures this picData, so a tap opens the detail of the entry that is
        // displayed.
        imageView.setOnClickListener(v -> onBannerClick(picData, v));
        return bannerView;
    }

    private void onBannerClick(PicData picData, View view) {
        openPicDetail(picData);
    }

    /**
     * Fills a titled block with a horizontal row holding one inflated item per entry, in list
     * order and with no cap. Each item shows the image and a label built from picData.guanzhu plus
     * fixed text.
     */
    private View buildHotBlock(List<PicData> dataList) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.aop_item_block, null, false);

        TextView tvTitleEn = rootView.findViewById(R.id.title_english);
        TextView tvTitle = rootView.findViewById(R.id.title_cn);
        TextView tvMore = rootView.findViewById(R.id.more);
        // The content container id is taken from com.library.R rather than the app's R, so the
        // block layout must contain a view with that id.
        LinearLayout contentView = rootView.findViewById(com.library.R.id.content);

        tvTitleEn.setText("HOT");
        tvTitle.setText("大家都在用");
        tvMore.setOnClickListener(this::onHotMoreClick);

        View listView = LayoutInflater.from(activity).inflate(R.layout.aop_item_horize, null, false);
        LinearLayout listContent = listView.findViewById(R.id.content_horizon);

        for (int i = 0; i < dataList.size(); i++) {
            PicData picData = dataList.get(i);
            View itemView = LayoutInflater.from(activity).inflate(R.layout.aop_item_img_type1, null, false);
            ImageView img = itemView.findViewById(R.id.img);
            TextView tvNum = itemView.findViewById(R.id.num);
            ImageLoader.loadImage(activity, picData.pic, img, R.mipmap.aop_bg_static_3);
            tvNum.setText(picData.guanzhu + "关注");
            // Each item's listener captures its own picData, so taps on different items open
            // different details.
            img.setOnClickListener(v -> onHotItemClick(picData, v));
            listContent.addView(itemView);
        }
        contentView.addView(listView);
        return rootView;
    }

    private void onHotMoreClick(View view) {
        openCategoryPage("大家都在用");
    }

    private void onHotItemClick(PicData picData, View view) {
        openPicDetail(picData);
    }

    /**
     * Lays the tags into a FlexboxLayout, which wraps them onto new rows when the width runs out.
     * Each tag's text colour comes from ColorUtils.parseColor, given tag.color and a colour
     * resource id.
     */
    private View buildTypeBlock(List<WallMainPage.Tag> tags) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.aop_item_block, null, false);

        TextView tvTitleEn = rootView.findViewById(R.id.title_english);
        TextView tvTitle = rootView.findViewById(R.id.title_cn);
        TextView tvMore = rootView.findViewById(R.id.more);
        LinearLayout contentView = rootView.findViewById(com.library.R.id.content);

        tvTitleEn.setText("TYPE");
        tvTitle.setText("推荐类型");
        tvMore.setOnClickListener(this::onTypeMoreClick);

        View tagListView = LayoutInflater.from(activity).inflate(R.layout.aop_item_flex, null, false);
        FlexboxLayout listContent = tagListView.findViewById(R.id.content_flex);

        for (int i = 0; i < tags.size(); i++) {
            WallMainPage.Tag tag = tags.get(i);
            View tagView = LayoutInflater.from(activity).inflate(R.layout.aop_item_tag, null, false);
            TextView tv = tagView.findViewById(R.id.tag);
            tv.setText(tag.lx_name);
            tv.setTextColor(ColorUtils.parseColor(tag.color, com.mobile.auth.R.color.colorPrimary));
            // A tap opens the category page titled with this tag's lx_name, the same text the tag
            // displays.
            tv.setOnClickListener(v -> onTypeClick(tag, v));
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams
                    (FlexboxLayout.LayoutParams.WRAP_CONTENT,
                            FlexboxLayout.LayoutParams.WRAP_CONTENT);
            // Only the right margin is non-zero, converted from 10dp with the application context,
            // which leaves a gap after every tag.
            params.setMargins(ScreenUtils.dp2px(App.getInstance(), 0),
                    ScreenUtils.dp2px(App.getInstance(), 0),
                    ScreenUtils.dp2px(App.getInstance(), 10),
                    ScreenUtils.dp2px(App.getInstance(), 0));
            listContent.addView(tagView, params);
        }
        contentView.addView(tagListView);
        return rootView;
    }

    private void onTypeMoreClick(View view) {
        openCategoryPage("全部类型");
    }

    private void onTypeClick(WallMainPage.Tag tag, View view) {
        openCategoryPage(tag.lx_name);
    }

    /**
     * Uses the block_sp layout instead of the plain block layout, and gives every item a fixed
     * width so the flex container fits two per row.
     */
    private View buildNewBlock(List<PicData> dataList) {
        View rootView = LayoutInflater.from(activity).inflate(R.layout.aop_item_block_sp, null, false);

        TextView tvTitleEn = rootView.findViewById(R.id.title_english);
        TextView tvTitle = rootView.findViewById(R.id.title_cn);
        TextView tvMore = rootView.findViewById(R.id.more);
        LinearLayout contentView = rootView.findViewById(com.library.R.id.content);

        tvTitleEn.setText("NEW");
        tvTitle.setText("新品安利");
        tvMore.setOnClickListener(this::onNewMoreClick);

        View listView = LayoutInflater.from(activity).inflate(R.layout.aop_item_flex, null, false);
        FlexboxLayout listContent = listView.findViewById(R.id.content_flex);

        for (int i = 0; i < dataList.size(); i++) {
            PicData picData = dataList.get(i);
            View itemView = LayoutInflater.from(activity).inflate(R.layout.aop_item_img_type2, null, false);

            // two columns: half the screen width minus spacing
            int width = (ScreenUtils.getScreenWidth((Context) activity) / 2) - ScreenUtils.dp2px(activity, 12f);
            // For example, on a 1080px-wide screen where 12dp converts to 36px, each item is 540 -
            // 36 = 504px wide.
            itemView.setLayoutParams(new FlexboxLayout.LayoutParams(width, FlexboxLayout.LayoutParams.WRAP_CONTENT));

            ImageView img = itemView.findViewById(R.id.img);
            ImageLoader.loadImage(activity, picData.pic, img, R.mipmap.aop_bg_static_3);
            img.setOnClickListener(v -> onNewItemClick(picData, v));

            listContent.addView(itemView);
        }
        contentView.addView(listView);
        return rootView;
    }

    private void onNewMoreClick(View view) {
        openCategoryPage("新品安利");
    }

    private void onNewItemClick(PicData picData, View view) {
        openPicDetail(picData);
    }


    /**
     * Unlike the other sections, the items go into a RecyclerView with a two-span vertical
     * StaggeredGridLayoutManager, so each column packs by item height. block.zt_name is both the
     * block title and the title of the page that More opens.
     */
    private View buildTopicBlock(WallMainPage.Block block) {
        View blockView = LayoutInflater.from(activity).inflate(R.layout.aop_item_block, null, false);

        TextView tvTitleEn = blockView.findViewById(R.id.title_english);
        TextView tvTitle = blockView.findViewById(R.id.title_cn);
        TextView tvMore = blockView.findViewById(R.id.more);
        LinearLayout contentView = blockView.findViewById(com.library.R.id.content);

        tvTitleEn.setText("专题推荐");
        tvTitle.setText(block.zt_name);
        tvMore.setOnClickListener(v -> onTopicMoreClick(block, v));

        View listView = LayoutInflater.from(activity).inflate(R.layout.aop_item_list, null, false);
        RecyclerView list = listView.findViewById(R.id.content_list);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        list.setItemAnimator(null);
        list.addItemDecoration(new CustomRecyclerView.GridSpaceDecoration(activity, 5));
        // The adapter reports only a position, which onTopicItemClick maps back into block.tulist,
        // so both must index the same list.
        ClickablePicAdapter adapter = new ClickablePicAdapter(activity, block.tulist, pos -> onTopicItemClick(block, pos));
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);

        contentView.addView(listView);

        return blockView;
    }

    private void onTopicMoreClick(WallMainPage.Block block, View view) {
        openCategoryPage(block.zt_name);
    }

    /**
     * pos must be a valid index into block.tulist, or get throws.
     */
    private void onTopicItemClick(WallMainPage.Block block, int pos) {
        openPicDetail(block.tulist.get(pos));
    }

    /**
     * All category navigation ends here, keyed only by a title string: one of the fixed section
     * labels, a tag name or a topic name.
     */
    private void openCategoryPage(String title) {
        PicNavigator.openPicList(activity, title);
    }

    /**
     * Every detail tap ends here, whether it comes from the banner, a hot item, a new item or a
     * topic item.
     */
    private void openPicDetail(PicData picData) {
        PicNavigator.openPicDetail(activity, picData);
    }
}
