/*
 * Builds a page of sections from a VideoPage. renderPage clears the given LinearLayout and walks
 * the page's module list in order. For each module it picks a section builder by the module's
 * numeric id and its name "a" or "b", and passes it the matching item list (lunbo, or tuijian1 to
 * tuijian4). Each section builder inflates a titled container and adds one item view per list
 * entry, made by one of four item factories. Every item view and banner click ends in
 * openVideoOrGame, and the activity and host given at construction are used throughout for
 * inflation, image loading and navigation.
 */
package com.quavizo.app.aprajna.view.game.creator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.douqugflsy.game.R;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.data.VideoPage;
import com.quavizo.app.aprajna.view.game.GameDetailInfoFragment;
import com.quavizo.app.aprajna.view.game.creator.view.AopBannerView;
import com.quavizo.app.aprajna.view.game.creator.view.AopBannerView2;
import com.quavizo.app.aprajna.view.game.creator.view.BannerController;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.video.VideoPlayActivity;
import com.quavizo.app.glide.RoundedCornersTransform2;
import com.quavizo.app.utils.ActivityUtils;
import com.quavizo.app.utils.DateUtils;

import java.util.List;

/**
 * The lint suppression covers the inflate calls below that pass a null root. With no parent, the
 * XML root's layout attributes are dropped, which is why the flex item views set their own
 * LayoutParams after inflating.
 */
@SuppressLint("InflateParams")
public class VideoPageBuilder {
    /**
     * Used for every inflation, Glide load and screen start. renderPage returns without drawing
     * when ActivityUtils reports it is no longer alive.
     */
    private BaseActivity activity;
    /**
     * Only read in renderPage's null check, but a null host is enough to stop all rendering.
     */
    private BaseFragment host;

    /**
     * Neither argument is checked here; renderPage checks them at the start of each render.
     */
    public VideoPageBuilder(BaseFragment host, BaseActivity activity) {
        this.activity = activity;
        this.host = host;
    }

    /**
     * Rebuilds containerLayout for one page. videoPage itself must be non-null. Its module list
     * and each item list may be null or empty, and then they simply add nothing.
     */
    public void renderPage(LinearLayout containerLayout, VideoPage videoPage) {
        // Returning before removeAllViews leaves the container showing its last content when the
        // activity is gone or there is no host.
        if (!ActivityUtils.isActivityAlive(activity) || host == null) {
            return;
        }

        // Clearing first makes a repeated call replace the previous sections rather than append a
        // second copy of them.
        containerLayout.removeAllViews();
        List<MainPage.Module> moduleList = videoPage.module;
        // noTitle comes from the loop index alone: the module at index 0 gets no title and all
        // later ones get one. So if the first module adds nothing because its list is empty, the
        // first visible section still shows a title.
        boolean noTitle = true;

        View view;
        int id;
        if (moduleList != null && moduleList.size() > 0) {
            for (int i = 0; i < moduleList.size(); i++) {
                MainPage.Module module = moduleList.get(i);
                if (i == 0) {
                    noTitle = true;
                } else {
                    noTitle = false;
                }
                // Ids outside 1 to 5 match no case and are skipped. In cases 1, 2, 4 and 5, a
                // module whose name is neither "a" nor "b" is also skipped. The name is read only
                // when the matching list has items.
                id = module.id;
                switch (id) {
                    // Example: a module with id 1, name "b" and a non-empty lunbo yields one
                    // AopBannerView2 carousel; name "a" would yield an AopBannerView one instead.
                    case 1:
                        if (videoPage.lunbo != null && videoPage.lunbo.size() > 0) {
                            if (module.name.equals("a")) {
                                view = createBannerView(videoPage.lunbo, module.title, noTitle);
                                containerLayout.addView(view);
                            } else if (module.name.equals("b")) {
                                view = createBanner2View(videoPage.lunbo, module.title, noTitle);
                                containerLayout.addView(view);
                            }
                        }
                        break;
                    case 2:
                        if (videoPage.tuijian1 != null && videoPage.tuijian1.size() > 0) {
                            if (module.name.equals("a")) {
                                view = createHorizontalGridView(videoPage.tuijian1, module.title, noTitle);
                                containerLayout.addView(view);
                            } else if (module.name.equals("b")) {
                                view = createFlexThreeColumnView(videoPage.tuijian1, module.title, noTitle);
                                containerLayout.addView(view);
                            }
                        }
                        break;
                    // Case 3 ignores module.name, so a module with any name renders tuijian2 as
                    // the two-column grid.
                    case 3:
                        if (videoPage.tuijian2 != null && videoPage.tuijian2.size() > 0) {
                            view = createFlexTwoColumnView(videoPage.tuijian2, module.title, noTitle);
                            containerLayout.addView(view);
                        }
                        break;
                    // Both variants read tuijian3 into a horizontal row: "a" uses cards that show
                    // play counts, "b" uses a different card layout with counts hidden.
                    case 4:
                        if (videoPage.tuijian3 != null && videoPage.tuijian3.size() > 0) {
                            if (module.name.equals("a")) {
                                view = createHorizontalRowView(videoPage.tuijian3, module.title, noTitle);
                                containerLayout.addView(view);
                            } else if (module.name.equals("b")) {
                                view = createHorizontalStripView(videoPage.tuijian3, module.title, noTitle);
                                containerLayout.addView(view);
                            }
                        }
                        break;
                    // Both variants read tuijian4: "a" lays out name-only items in a flex box, "b"
                    // stacks full rows with picture, count and summary.
                    case 5:
                        if (videoPage.tuijian4 != null && videoPage.tuijian4.size() > 0) {
                            if (module.name.equals("a")) {
                                view = createFlexTextView(videoPage.tuijian4, module.title, noTitle);
                                containerLayout.addView(view);
                            } else if (module.name.equals("b")) {
                                view = createVerticalListView(videoPage.tuijian4, module.title, noTitle);
                                containerLayout.addView(view);
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * 轮播图
     */
    private View createBannerView(List<VideoPage.VideoItem> bannerList, String title, boolean noTitle) {
        // Every section builder follows the same title rule. The title is hidden for the first
        // module; otherwise it shows the module title, or a fixed fallback text when that title is
        // null or empty.
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_banner_view_new1, null, false);
        TextView title_tv = view.findViewById(com.library.R.id.title);
        if (noTitle) {
            title_tv.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        } else {
            title_tv.setText("人气看点");
        }
        AopBannerView bannerView = view.findViewById(R.id.banner);
        // The false flag is the only constructor argument that differs from the AopBannerView2
        // path, which passes true. The cast gives the lambda the listener interface type that
        // matches this banner view.
        new BannerController(activity, bannerList, bannerView, false)
                .setOnItemClickListener((AopBannerView.OnBannerItemClickListener) (position) -> onBannerItemClick(bannerList, position));
        return view;
    }

    /**
     * The position reported by the banner indexes straight into the same list handed to the
     * controller, so it must stay within bannerList's range.
     */
    private void onBannerItemClick(List<VideoPage.VideoItem> bannerList, int position) {
        VideoPage.VideoItem item = bannerList.get(position);
        openVideoOrGame(item);
    }

    /**
     * 轮播图（AopBannerView2）
     */
    private View createBanner2View(List<VideoPage.VideoItem> bannerList, String title, boolean noTitle) {
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_banner_view_new2, null, false);
        TextView title_tv = view.findViewById(com.library.R.id.title);
        if (noTitle) {
            title_tv.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        } else {
            title_tv.setText("人气看点");
        }
        AopBannerView2 bannerView = view.findViewById(R.id.banner);
        // Same as createBannerView, but with the second banner layout and view, and true as the
        // controller flag.
        new BannerController(activity, bannerList, bannerView, true)
                .setOnItemClickListener((AopBannerView2.OnBannerItemClickListener) position -> onBanner2ItemClick(bannerList, position));
        return view;
    }

    private void onBanner2ItemClick(List<VideoPage.VideoItem> bannerList, int position) {
        VideoPage.VideoItem item = bannerList.get(position);
        openVideoOrGame(item);
    }

    /**
     * 横向排列布局（不显示播放数）
     */
    private View createHorizontalGridView(List<VideoPage.VideoItem> dataList, String title, boolean noTitle) {
        // Cards go into a horizontal LinearLayout in list order, one aop_play_4 card per entry,
        // with the play count hidden.
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_common_hz, null, false);
        TextView title_tv = view.findViewById(com.library.R.id.title);
        if (noTitle) {
            title_tv.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        } else {
            title_tv.setText("人气看点");
        }
        LinearLayout contentLayout = view.findViewById(R.id.content_layout);
        View playView = null;
        for (int i = 0; i < dataList.size(); ++i) {
            playView = createLayoutPlayItemView(activity, dataList.get(i), R.layout.aop_play_4, false);
            contentLayout.addView(playView);
        }
        return view;
    }

    /**
     * 三列宫格布局
     */
    private View createFlexThreeColumnView(List<VideoPage.VideoItem> dataList, String title, boolean noTitle) {
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_common, null, false);
        TextView title_tv = view.findViewById(com.library.R.id.title);
        if (noTitle) {
            title_tv.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        } else {
            title_tv.setText("人气看点");
        }
        FlexboxLayout contentLayout = view.findViewById(R.id.flex_box_layout);
        View playView = null;
        for (int i = 0; i < dataList.size(); ++i) {
            // Each card is sized to a third of the screen width minus 10 dp, so three fit on a
            // flex line. The arithmetic is in createFlexPlayItemView.
            playView = createFlexPlayItemView(activity, dataList.get(i), R.layout.aop_play_3, true, 3, 10);
            contentLayout.addView(playView);
        }
        return view;
    }

    /**
     * 两列宫格布局
     */
    private View createFlexTwoColumnView(List<VideoPage.VideoItem> dataList, String title, boolean noTitle) {
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_common, null, false);
        TextView title_tv = view.findViewById(com.library.R.id.title);
        if (noTitle) {
            title_tv.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        } else {
            title_tv.setText("人气看点");
        }
        FlexboxLayout contentLayout = view.findViewById(R.id.flex_box_layout);
        View playView = null;
        for (int i = 0; i < dataList.size(); ++i) {
            // Two cards per line: each is half the screen width minus 15 dp, using aop_play_1 with
            // play counts shown.
            playView = createFlexPlayItemView(activity, dataList.get(i), R.layout.aop_play_1, true, 2, 15);
            contentLayout.addView(playView);
        }
        return view;
    }

    /**
     * 横向排列布局
     */
    private View createHorizontalRowView(List<VideoPage.VideoItem> dataList, String title, boolean noTitle) {
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_common_hz, null, false);
        TextView title_tv = view.findViewById(com.library.R.id.title);
        if (noTitle) {
            title_tv.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        } else {
            title_tv.setText("人气看点");
        }
        LinearLayout contentLayout = view.findViewById(R.id.content_layout);
        View playView = null;
        for (int i = 0; i < dataList.size(); ++i) {
            // Same row container as the tuijian1 "a" variant, but with aop_play_2 cards and play
            // counts visible.
            playView = createLayoutPlayItemView(activity, dataList.get(i), R.layout.aop_play_2, true);
            contentLayout.addView(playView);
        }
        return view;
    }

    /**
     * 横向排列布局（不显示播放数）
     */
    private View createHorizontalStripView(List<VideoPage.VideoItem> dataList, String title, boolean noTitle) {
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_common_hz, null, false);
        TextView title_tv = view.findViewById(com.library.R.id.title);
        if (noTitle) {
            title_tv.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        } else {
            title_tv.setText("人气看点");
        }
        LinearLayout contentLayout = view.findViewById(R.id.content_layout);
        View playView = null;
        for (int i = 0; i < dataList.size(); ++i) {
            // Same row container again, with aop_play_5 cards and counts hidden.
            playView = createLayoutPlayItemView(activity, dataList.get(i), R.layout.aop_play_5, false);
            contentLayout.addView(playView);
        }
        return view;
    }

    /**
     * Flex排列文字布局
     */
    private View createFlexTextView(List<VideoPage.VideoItem> dataList, String title, boolean noTitle) {
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_common, null, false);
        TextView title_tv = view.findViewById(com.library.R.id.title);
        if (noTitle) {
            title_tv.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        } else {
            title_tv.setText("人气看点");
        }
        FlexboxLayout contentLayout = view.findViewById(R.id.flex_box_layout);
        View playView = null;
        for (int i = 0; i < dataList.size(); ++i) {
            // Name-only items get no LayoutParams of their own, so the flex box applies its
            // default params when they are added.
            playView = createGameNameItemView(activity, dataList.get(i));
            contentLayout.addView(playView);
        }
        return view;
    }

    /**
     * 竖向排列布局
     */
    private View createVerticalListView(List<VideoPage.VideoItem> dataList, String title, boolean noTitle) {
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_common_vz, null, false);
        TextView title_tv = view.findViewById(com.library.R.id.title);
        if (noTitle) {
            title_tv.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(title)) {
            title_tv.setText(title);
        } else {
            title_tv.setText("人气看点");
        }
        LinearLayout contentLayout = view.findViewById(R.id.content_layout);
        View playView = null;
        for (int i = 0; i < dataList.size(); ++i) {
            // Stacked vertically in aop_common_vz, one full-width row per item, in list order.
            playView = createPlayItemView(activity, dataList.get(i));
            contentLayout.addView(playView);
        }
        return view;
    }

    /**
     * Builds a row with picture, game name, play count plus a fixed suffix, and the summary.
     * Unlike the card factories, this row always shows the count.
     */
    private View createPlayItemView(Activity activity, VideoPage.VideoItem item) {
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_play_6, null);
        ImageView pic = view.findViewById(R.id.pic);
        TextView name = view.findViewById(R.id.name);
        TextView num = view.findViewById(R.id.num);
        TextView desc = view.findViewById(R.id.desc);
        // Glide.with fails for a destroyed activity, so the image load is skipped when the
        // activity is gone. The text fields and click handler are still set.
        boolean isActivityAlive = ActivityUtils.isActivityAlive(activity);
        if (isActivityAlive) {
            Glide.with(activity)
                    .load(item.pic)
                    .asBitmap()
                    .centerCrop()
                    .transform(new BitmapTransformation[]{new RoundedCornersTransform2(activity, 5)})
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(pic);
        }
        name.setText(item.gamename);
        num.setText(DateUtils.formatCount(item.play_count) + "播放");
        // TextUtils.isEmpty treats null and "" alike, so either one hides the summary. Setting
        // VISIBLE explicitly keeps it shown whatever the layout's default visibility is.
        if (TextUtils.isEmpty(item.game_summary)) {
            desc.setVisibility(View.GONE);
        } else {
            desc.setText(item.game_summary);
            desc.setVisibility(View.VISIBLE);
        }
        num.setVisibility(View.VISIBLE);
        view.setOnClickListener(view1 -> onPlayItemClick(item, view1));
        return view;
    }

    private void onPlayItemClick(VideoPage.VideoItem item, View view1) {
        openVideoOrGame(item);
    }

    /**
     * 卡片视图
     */
    private View createLayoutPlayItemView(Activity activity, VideoPage.VideoItem item,
                                          int layoutId, boolean showWatchNum) {
        // layoutId chooses the card look. That layout must contain views with the ids pic, name
        // and num, or findViewById returns null and the calls below fail.
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        ImageView pic = view.findViewById(R.id.pic);
        TextView name = view.findViewById(R.id.name);
        TextView num = view.findViewById(R.id.num);
        boolean isActivityAlive = ActivityUtils.isActivityAlive(activity);
        if (isActivityAlive) {
            Glide.with(activity)
                    .load(item.pic)
                    .asBitmap()
                    .centerCrop()
                    .transform(new BitmapTransformation[]{new RoundedCornersTransform2(activity, 5)})
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(pic);
        }
        name.setText(item.gamename);
        // showWatchNum only toggles visibility; the formatted count text is set either way.
        num.setText(DateUtils.formatCount(item.play_count));
        if (showWatchNum) {
            num.setVisibility(View.VISIBLE);
        } else {
            num.setVisibility(View.GONE);
        }
        view.setOnClickListener(view1 -> onCardClick(item, view1));
        return view;
    }

    private void onCardClick(VideoPage.VideoItem item, View view1) {
        openVideoOrGame(item);
    }

    /**
     * 游戏卡片视图，宽度按列数平分屏幕宽度
     */
    private View createFlexPlayItemView(Activity activity, VideoPage.VideoItem item,
                                        int layoutId, boolean showWatchNum, int count, int margin) {
        // Works like createLayoutPlayItemView, plus a fixed width per item so that count items
        // share one flex line.
        View view = LayoutInflater.from(activity).inflate(layoutId, null);
        ImageView pic = view.findViewById(R.id.pic);
        TextView name = view.findViewById(R.id.name);
        TextView num = view.findViewById(R.id.num);
        boolean isActivityAlive = ActivityUtils.isActivityAlive(activity);
        if (isActivityAlive) {
            Glide.with(activity)
                    .load(item.pic)
                    .asBitmap()
                    .centerCrop()
                    .transform(new BitmapTransformation[]{new RoundedCornersTransform2(activity, 5)})
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(pic);
        }
        name.setText(item.gamename);
        num.setText(DateUtils.formatCount(item.play_count));
        if (showWatchNum) {
            num.setVisibility(View.VISIBLE);
        } else {
            num.setVisibility(View.GONE);
        }
        view.setOnClickListener(view1 -> onFlexItemClick(item, view1));
        // The width is the screen width in pixels divided by count with integer division, minus
        // the margin converted from dp. For example, a 1080-pixel screen, count 3 and dp2px
        // returning 30 for 10 dp gives 1080 / 3 - 30 = 330. count must not be zero, since the
        // division would throw.
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                ScreenUtils.getScreenWidth(activity) / count - ScreenUtils.dp2px(activity, margin),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return view;
    }

    private void onFlexItemClick(VideoPage.VideoItem item, View view1) {
        openVideoOrGame(item);
    }

    /**
     * 游戏名视图
     */
    private View createGameNameItemView(Activity activity, VideoPage.VideoItem item) {
        // Only the game name is shown; the item's picture and counts are not used here.
        View view = LayoutInflater.from(activity).inflate(R.layout.aop_play_0, null);
        TextView gameName = view.findViewById(R.id.game_name);
        gameName.setText(item.gamename);
        view.setOnClickListener(view1 -> onRowItemClick(item, view1));
        return view;
    }

    private void onRowItemClick(VideoPage.VideoItem item, View view1) {
        openVideoOrGame(item);
    }

    /**
     * 判断点击的item是视频还是游戏
     */
    private void openVideoOrGame(VideoPage.VideoItem item) {
        // TextUtils.isEmpty is true for null or "". An item with no video URL is treated as a game
        // and opens GameDetailInfoFragment with its gameid and game_type inside
        // FragmentHolderActivity. Any non-empty URL starts VideoPlayActivity and passes video_pic
        // along.
        if (TextUtils.isEmpty(item.video_url)) {
            //游戏
            FragmentHolderActivity.startFragment(activity, GameDetailInfoFragment.newInstance(item.gameid, item.game_type));
        } else {
            //视频
            VideoPlayActivity.start(activity, item.video_url, item.video_pic);
        }
    }
}
