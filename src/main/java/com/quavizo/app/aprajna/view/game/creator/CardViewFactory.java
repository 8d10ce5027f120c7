/*
 * Builds the card views for the game home, circle and server screens. Each public create method
 * inflates one layout with a null parent and fills its text and image views from a data object.
 * Most also attach a click listener that forwards to a private static open helper. The helpers
 * open BrowserActivity for news URLs, or GameTypeHomeFragment, AuditGameListFragment with a
 * gamelist query map, or GameDetailInfoFragment inside FragmentHolderActivity; banners go through
 * navigateBanner and JumpHelper instead. Cards placed in a FlexboxLayout get an explicit width of
 * a half, third or quarter of the screen minus a dp margin. The class keeps no state, so one
 * instance can serve any number of calls.
 */
package com.quavizo.app.aprajna.view.game.creator;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.douqugflsy.game.R;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.aprajna.data.MainPage;
import com.quavizo.app.aprajna.data.ServerPage;
import com.quavizo.app.aprajna.view.game.AuditGameListFragment;
import com.quavizo.app.aprajna.view.game.GameDetailInfoFragment;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.recommended.ReGameCircleVo;
import com.quavizo.app.audit.view.base.GameTypeHomeFragment;
import com.quavizo.app.core.JumpHelper;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.vm.main.data.MainPageData;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.glide.RoundedCornersTransform2;
import com.quavizo.app.utils.ActivityUtils;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.DateUtils2;

import java.util.HashMap;

/**
 * Has no fields, so any instance behaves the same. Each create method inflates through the
 * Activity it is given, and each click listener captures that same Activity to start the next
 * screen.
 */
public class CardViewFactory {

    //渲染卡片 -- 评论
    public View createCommentItem(Activity context, AuditCommentVo data) {
        // The comment card gets no click listener. play_count goes through DateUtils.formatCount,
        // and the genre text gets a trailing middle dot as a separator.
        View view = LayoutInflater.from(context).inflate(R.layout.aop_main_comment, null, false);
        TextView textGameNum = (TextView) view.findViewById(R.id.game_num);
        TextView textGameTag = (TextView) view.findViewById(R.id.game_tag);
        TextView textComment = (TextView) view.findViewById(R.id.comment);
        ImageView imgGameIcon = (ImageView) view.findViewById(R.id.game_icon);
        TextView textGameName = (TextView) view.findViewById(R.id.game_name);
        ImageView imgUserHead = (ImageView) view.findViewById(R.id.user_head);
        TextView textUserName = (TextView) view.findViewById(R.id.user_name);

        textGameNum.setText(DateUtils.formatCount(data.play_count));
        textGameTag.setText(data.getGenre_str() + "·");
        textComment.setText(data.getContent());
        textGameName.setText(data.getGamename());
        // getCommunity_info() is dereferenced here and again for the nickname, so it must be
        // non-null. The avatar falls back to the login icon, the game icon to the generic
        // placeholder.
        ImageLoader.loadCircleImage(context, data.getCommunity_info().getUser_icon(), imgUserHead, R.mipmap.ic_user_login);
        ImageLoader.loadImage(context, data.getGameicon(), imgGameIcon, R.mipmap.ic_placeholder);
        textUserName.setText(data.getCommunity_info().getUser_nickname());

        return view;
    }

    //渲染卡片 -- 新闻
    public View createInfoItem(Activity context, MainPage.Info data, boolean isSingleColumn) {
        // isSingleColumn chooses between two news layouts. Both must contain the title, pic and
        // num ids, because the lookups below are used without null checks.
        int layoutId = (isSingleColumn) ? R.layout.aop_news_2 : R.layout.aop_news_1;
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        // The title id comes from the library module's R class rather than the app's, so both news
        // layouts must declare that library id.
        TextView textTitle = (TextView) view.findViewById(com.library.R.id.title);
        ImageView imageView = (ImageView) view.findViewById(R.id.pic);
        TextView textNum = (TextView) view.findViewById(R.id.num);

        // The image request is skipped when ActivityUtils.isAlive reports false, because
        // Glide.with rejects a destroyed activity. In that case the image view keeps whatever the
        // layout gives it.
        if (ActivityUtils.isAlive(context)) {
            Glide.with(context)
                    .load(data.pic)
                    .asBitmap()
                    .centerCrop().transform(new BitmapTransformation[]{new RoundedCornersTransform2(context, 5)})
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(imageView);
        }
        textTitle.setText(data.title);
        // The read count is formatted by DateUtils.formatCount and followed by a fixed readers
        // suffix.
        textNum.setText(DateUtils.formatCount(data.num) + "人阅读");
        view.setOnClickListener(v -> {
            openNews(context, data, v);
        });
        return view;
    }

    /**
     * Opens data.url in BrowserActivity from the given activity; only the url field of the info is
     * read.
     */
    private static void openNews(Activity mContext, MainPage.Info data, View v) {
        BrowserActivity.open(mContext, data.url);
    }

    //渲染卡片 -- banner
    public View createBannerItem(Activity context, MainPageData.BannerData data) {
        // The banner card reuses a play layout with its num view hidden, so only the picture and
        // game name show. Clicks go through navigateBanner rather than to a fixed screen.
        View view = LayoutInflater.from(context).inflate(R.layout.aop_play_1, null, false);
        TextView tag = (TextView) view.findViewById(R.id.num);
        ImageView imgPic = (ImageView) view.findViewById(R.id.pic);
        TextView name = (TextView) view.findViewById(R.id.name);

        if (ActivityUtils.isAlive(context)) {
            Glide.with(context)
                    .load(data.pic)
                    .asBitmap()
                    .centerCrop().transform(new BitmapTransformation[]{new RoundedCornersTransform2(context, 5)})
                    .placeholder(R.mipmap.img_placeholder_v_1)
                    .into(imgPic);
        }
        tag.setVisibility(View.GONE);
        name.setText(data.gamename);
        view.setOnClickListener(v -> {
            openBanner(context, data, v);
        });
        // 设置 view 宽 = width - margin_left - margin_right
        int width = ScreenUtils.getScreenWidth((Context) context) / 2 - ScreenUtils.dp2px(context, 15f);
        // Explicit FlexboxLayout params are needed because inflating with a null parent discards
        // the root's XML layout params. This card therefore expects to be added to a
        // FlexboxLayout.
        view.setLayoutParams(new FlexboxLayout.LayoutParams(width, FlexboxLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Delegates to navigateBanner, which is public and static and so also works without a factory
     * instance.
     */
    private static void openBanner(Activity context, MainPageData.BannerData data, View v) {
        navigateBanner(context, data);
    }

    //渲染卡片 -- 游戏圈
    public View createGameTypeFlexItem(Activity context, ReGameCircleVo.GameTypeDataBean data) {
        // Flex game-type tile. The name comes from getGame_type_name, and the icon comes from a
        // fixed mapping to bundled images rather than a loaded URL.
        View view = LayoutInflater.from(context).inflate(R.layout.aop_group_type1, null);
        ImageView img = (ImageView) view.findViewById(R.id.iv_game_icon);
        TextView name = (TextView) view.findViewById(R.id.tv_game_name);
        name.setText(data.getGame_type_name());
        int id;
        // getIcon() is matched against four fixed keys, and any other key falls back to
        // ic_placeholder. A null value throws NullPointerException, since a switch on a String
        // calls hashCode. The same mapping is repeated in the list item, card and chip builders,
        // so a new key must be added to all four.
        switch (data.getIcon()) {
            case "game_type_icon_1":
                id = R.mipmap.ic_audit_circle_bt;
                break;
            case "game_type_icon_2":
                id = R.mipmap.ic_audit_circle_discount;
                break;
            case "game_type_icon_3":
                id = R.mipmap.ic_audit_circle_h5;
                break;
            case "game_type_icon_4":
                id = R.mipmap.ic_audit_circle_single;
                break;
            default:
                id = R.mipmap.ic_placeholder;
                break;
        }
        img.setImageResource(id);
        view.setOnClickListener(v -> {
            openGroupType1(context, data, v);
        });
        // 设置 view 宽 = width - margin_left - margin_right
        int width = ScreenUtils.getScreenWidth((Context) context) / 2 - ScreenUtils.dp2px(context, 15f);
        view.setLayoutParams(new FlexboxLayout.LayoutParams(width, FlexboxLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Opens GameTypeHomeFragment for data.getGame_type() inside FragmentHolderActivity.
     * openGroupType2, openGameTypeQuan and openSubGameType do the same, so changing this
     * destination means changing all four.
     */
    private static void openGroupType1(Activity context, ReGameCircleVo.GameTypeDataBean data, View v) {
        FragmentHolderActivity.startFragment(context, GameTypeHomeFragment.newInstance(data.getGame_type()));
    }

    //渲染卡片 -- 游戏圈
    public View createGameTypeListItem(Activity context, ReGameCircleVo.GameTypeDataBean data) {
        // List variant with the same name and icon mapping as the flex tile, inflated from a
        // different layout and stretched to the parent's width.
        View view = LayoutInflater.from(context).inflate(R.layout.aop_group_type2, null);
        ImageView img = (ImageView) view.findViewById(R.id.iv_game_icon);
        TextView name = (TextView) view.findViewById(R.id.tv_game_name);
        name.setText(data.getGame_type_name());
        int id;
        switch (data.getIcon()) {
            case "game_type_icon_1":
                id = R.mipmap.ic_audit_circle_bt;
                break;
            case "game_type_icon_2":
                id = R.mipmap.ic_audit_circle_discount;
                break;
            case "game_type_icon_3":
                id = R.mipmap.ic_audit_circle_h5;
                break;
            case "game_type_icon_4":
                id = R.mipmap.ic_audit_circle_single;
                break;
            default:
                id = R.mipmap.ic_placeholder;
                break;
        }
        img.setImageResource(id);
        // LinearLayout params with a MATCH_PARENT width assume a LinearLayout parent. After a
        // null-parent inflate, the XML root's own params would otherwise be lost.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        view.setOnClickListener(v -> {
            openGroupType2(context, data, v);
        });
        return view;
    }

    private static void openGroupType2(Activity context, ReGameCircleVo.GameTypeDataBean data, View v) {
        FragmentHolderActivity.startFragment(context, GameTypeHomeFragment.newInstance(data.getGame_type()));
    }

    //渲染卡片 -- 游戏圈
    public View createGameTypeCard(Activity context, ReGameCircleVo.GameTypeDataBean data) {
        // Shares the aop_quan1 layout with the genre cards but shows a bundled icon through the
        // same mapping. No layout params are set, so the parent's default params apply when it is
        // added.
        View view = LayoutInflater.from(context).inflate(R.layout.aop_quan1, null);
        ImageView img = (ImageView) view.findViewById(R.id.pic);
        TextView name = (TextView) view.findViewById(R.id.tag);
        name.setText(data.getGame_type_name());
        int id;
        switch (data.getIcon()) {
            case "game_type_icon_1":
                id = R.mipmap.ic_audit_circle_bt;
                break;
            case "game_type_icon_2":
                id = R.mipmap.ic_audit_circle_discount;
                break;
            case "game_type_icon_3":
                id = R.mipmap.ic_audit_circle_h5;
                break;
            case "game_type_icon_4":
                id = R.mipmap.ic_audit_circle_single;
                break;
            default:
                id = R.mipmap.ic_placeholder;
                break;
        }
        img.setImageResource(id);
        view.setOnClickListener(v -> {
            openGameTypeQuan(context, data, v);
        });
        return view;
    }

    private static void openGameTypeQuan(Activity context, ReGameCircleVo.GameTypeDataBean data, View v) {
        FragmentHolderActivity.startFragment(context, GameTypeHomeFragment.newInstance(data.getGame_type()));
    }

    //渲染卡片 -- 游戏圈
    public View createGenreCard(Activity context, ReGameCircleVo.GenreDataBean data) {
        // Genre card. The icon is a remote URL loaded with rounded corners (4) and the f2f2f2
        // color argument, with ic_placeholder as the fallback.
        View view = LayoutInflater.from(context).inflate(R.layout.aop_quan1, null);
        ImageView img = (ImageView) view.findViewById(R.id.pic);
        TextView name = (TextView) view.findViewById(R.id.tag);
        name.setText(data.getGenre_name());
        ImageLoader.loadRoundedImage(context, data.getIcon(), img, R.mipmap.ic_placeholder, 4, R.color.color_f2f2f2);
        view.setOnClickListener(v -> {
            openGenreList(data, context, v);
        });
        return view;
    }

    private static void openGenreList(ReGameCircleVo.GenreDataBean data, Activity context, View v) {
        // Builds the query map for AuditGameListFragment: api is fixed to gamelist and genre_id
        // comes from getGanere_id, while the fragment title is the genre name. A new map is built
        // on every click.
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "gamelist");
        map.put("genre_id", data.getGanere_id());
        FragmentHolderActivity.startFragment(context, AuditGameListFragment.newInstance(data.getGenre_name(), map));
    }

    //渲染卡片 -- 游戏圈
    public View createGenreItem(Activity context, ReGameCircleVo.GenreDataBean data) {
        // Matches createGenreCard except for the explicit third-of-screen flex width set below.
        View view = LayoutInflater.from(context).inflate(R.layout.aop_quan1, null);
        ImageView img = (ImageView) view.findViewById(R.id.pic);
        TextView name = (TextView) view.findViewById(R.id.tag);
        name.setText(data.getGenre_name());
        ImageLoader.loadRoundedImage(context, data.getIcon(), img, R.mipmap.ic_placeholder, 4, R.color.color_f2f2f2);
        view.setOnClickListener(v -> {
            openSizedGenreList(data, context, v);
        });
        // 设置 view 宽 = width - margin_left - margin_right
        int width = ScreenUtils.getScreenWidth((Context) context) / 3 - ScreenUtils.dp2px(context, 15f);
        view.setLayoutParams(new FlexboxLayout.LayoutParams(width, FlexboxLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Same destination and parameters as openGenreList; keep the two in step when the list query
     * changes.
     */
    private static void openSizedGenreList(ReGameCircleVo.GenreDataBean data, Activity context, View v) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "gamelist");
        map.put("genre_id", data.getGanere_id());
        FragmentHolderActivity.startFragment(context, AuditGameListFragment.newInstance(data.getGenre_name(), map));
    }

    //渲染卡片 -- 子游戏圈
    public View createGameTypeChip(Activity context, ReGameCircleVo.GameTypeDataBean data) {
        // Sub-circle chip: item_sub_game_circle layout, the bundled icon mapping and a
        // quarter-of-screen width.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sub_game_circle, null);
        ImageView img = (ImageView) view.findViewById(R.id.iv_game_icon);
        TextView name = (TextView) view.findViewById(R.id.tv_game_name);
        name.setText(data.getGame_type_name());
        int id;
        switch (data.getIcon()) {
            case "game_type_icon_1":
                id = R.mipmap.ic_audit_circle_bt;
                break;
            case "game_type_icon_2":
                id = R.mipmap.ic_audit_circle_discount;
                break;
            case "game_type_icon_3":
                id = R.mipmap.ic_audit_circle_h5;
                break;
            case "game_type_icon_4":
                id = R.mipmap.ic_audit_circle_single;
                break;
            default:
                id = R.mipmap.ic_placeholder;
                break;
        }
        img.setImageResource(id);
        view.setOnClickListener(v -> {
            openSubGameType(context, data, v);
        });
        // 设置 view 宽 = width - margin_left - margin_right
        int width = ScreenUtils.getScreenWidth((Context) context) / 4 - ScreenUtils.dp2px(context, 10f);
        view.setLayoutParams(new FlexboxLayout.LayoutParams(width, FlexboxLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private static void openSubGameType(Activity context, ReGameCircleVo.GameTypeDataBean data, View v) {
        FragmentHolderActivity.startFragment(context, GameTypeHomeFragment.newInstance(data.getGame_type()));
    }

    //渲染卡片 -- 子游戏圈
    public View createGenreChip(Activity context, ReGameCircleVo.GenreDataBean data) {
        // Genre counterpart of createGameTypeChip, with the same layout and width but a remote
        // rounded icon and a genre list destination.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sub_game_circle, null);
        ImageView img = (ImageView) view.findViewById(R.id.iv_game_icon);
        TextView name = (TextView) view.findViewById(R.id.tv_game_name);
        name.setText(data.getGenre_name());
        ImageLoader.loadRoundedImage(context, data.getIcon(), img, R.mipmap.ic_placeholder, 4, R.color.color_f2f2f2);
        view.setOnClickListener(v -> {
            openSubGenreList(data, context, v);
        });
        // 设置 view 宽 = width - margin_left - margin_right
        int width = ScreenUtils.getScreenWidth((Context) context) / 4 - ScreenUtils.dp2px(context, 10f);
        view.setLayoutParams(new FlexboxLayout.LayoutParams(width, FlexboxLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    private static void openSubGenreList(ReGameCircleVo.GenreDataBean data, Activity context, View v) {
        HashMap<String, String> map = new HashMap<>();
        map.put("api", "gamelist");
        map.put("genre_id", data.getGanere_id());
        FragmentHolderActivity.startFragment(context, AuditGameListFragment.newInstance(data.getGenre_name(), map));
    }

    //渲染卡片 -- server1
    public View createServerItem(Activity context, ServerPage.ServerItem data) {
        // Server card showing the game, server name, genre text and start time. The time is
        // formatted as HH:mm only, so the day does not appear on this card.
        View view = LayoutInflater.from(context).inflate(R.layout.aop_server_item_1, null);
        ImageView imgGameIcon = (ImageView) view.findViewById(R.id.game_icon);
        TextView textGameName = (TextView) view.findViewById(R.id.game_name);
        TextView textType = (TextView) view.findViewById(R.id.type);
        TextView textServerName = (TextView) view.findViewById(R.id.server_name);
        TextView textDate = (TextView) view.findViewById(R.id.date);

        textGameName.setText(data.gamename);
        textServerName.setText(data.servername);
        textType.setText(data.genre_str);
        // begintime is treated as seconds and is cast to long before the multiply by 1000. In int
        // arithmetic, any value above 2,147,483 would overflow before widening.
        textDate.setText(DateUtils2.formatTime((long) data.begintime * 1000, "HH:mm"));
        ImageLoader.loadImage(context, data.gameicon, imgGameIcon, R.mipmap.ic_placeholder);
        view.setOnClickListener(v -> {
            openServerItem1(context, data, v);
        });
        return view;
    }

    private static void openServerItem1(Activity context, ServerPage.ServerItem data, View v) {
        // All three server cards open GameDetailInfoFragment with the same gameid and game_type
        // pair.
        FragmentHolderActivity.startFragment(context, GameDetailInfoFragment.newInstance(data.gameid, data.game_type));
    }

    //渲染卡片 -- server2
    public View createServerListItem(Activity context, ServerPage.ServerItem data, boolean isToday) {
        View view = LayoutInflater.from(context).inflate(R.layout.aop_server_item_2, null);
        ImageView imgGameIcon = (ImageView) view.findViewById(R.id.game_icon);
        TextView textGameName = (TextView) view.findViewById(R.id.game_name);
        TextView textType = (TextView) view.findViewById(R.id.type);
        TextView textServerName = (TextView) view.findViewById(R.id.server_name);

        textGameName.setText(data.gamename);
        textType.setText(data.genre_str);
        // The caller decides the day through isToday. The prefix is placed inside the format
        // pattern, so formatTime must copy those characters through as literal text ahead of the
        // hour and minute.
        String tempDate = isToday ? "今日-" : "明日-";
        String date = DateUtils2.formatTime((long) data.begintime * 1000, tempDate + "HH:mm");
        // The formatted time and the server name share one text view, joined by a single space.
        textServerName.setText(date + " " + data.servername);
        ImageLoader.loadImage(context, data.gameicon, imgGameIcon, R.mipmap.ic_placeholder);
        view.setOnClickListener(v -> {
            openServerItem2(context, data, v);
        });
        return view;
    }

    private static void openServerItem2(Activity context, ServerPage.ServerItem data, View v) {
        FragmentHolderActivity.startFragment(context, GameDetailInfoFragment.newInstance(data.gameid, data.game_type));
    }

    //渲染卡片 -- server3
    public View createServerFlexItem(Activity context, ServerPage.ServerItem data) {
        View view = LayoutInflater.from(context).inflate(R.layout.aop_server_item_3, null);
        ImageView imgGameIcon = (ImageView) view.findViewById(R.id.game_icon);
        TextView textGameName = (TextView) view.findViewById(R.id.game_name);
        TextView textServerName = (TextView) view.findViewById(R.id.server_name);
        TextView textDate = (TextView) view.findViewById(R.id.date);

        textGameName.setText(data.gamename);
        textServerName.setText(data.servername);

        long tempDate = (long) data.begintime * 1000;
        // The day relation is computed from the millisecond timestamp. A result of 0 gets the
        // today prefix and 1 the tomorrow prefix, each with the time; any other value shows month
        // and day without the time.
        int dayRelation = DateUtils2.getDayRelation(tempDate);

        if (dayRelation == 0) {
            textDate.setText(DateUtils2.formatTime(tempDate, "今日-HH:mm"));
        } else if (dayRelation == 1) {
            textDate.setText(DateUtils2.formatTime(tempDate, "明日-HH:mm"));
        } else {
            textDate.setText(DateUtils2.formatTime(tempDate, "MM月dd日"));
        }

        ImageLoader.loadImage(context, data.gameicon, imgGameIcon, R.mipmap.ic_placeholder);
        view.setOnClickListener(v -> {
            openServerItem3(context, data, v);
        });
        // 设置 view 宽 = width - margin_left - margin_right
        int width = ScreenUtils.getScreenWidth((Context) context) / 3 - ScreenUtils.dp2px(context, 15f);
        view.setLayoutParams(new FlexboxLayout.LayoutParams(width, FlexboxLayout.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Same destination as the other two server openers.
     */
    private static void openServerItem3(Activity context, ServerPage.ServerItem data, View v) {
        FragmentHolderActivity.startFragment(context, GameDetailInfoFragment.newInstance(data.gameid, data.game_type));
    }

    // 按 banner 的 page_type 和跳转参数进行页面跳转
    public static void navigateBanner(Activity context, MainPageData.BannerData bannerData) {
        // Copies the banner's param fields into a new ParamBean one by one. When param is null the
        // bean stays empty, and a jump is still built from page_type alone.
        AppBaseJumpInfoBean.ParamBean paramBean = new AppBaseJumpInfoBean.ParamBean();
        if (bannerData.param != null) {
            paramBean.setGame_list_id(bannerData.param.game_list_id);
            paramBean.setGame_type(bannerData.param.game_type);
            paramBean.setGameid(bannerData.param.gameid);
            paramBean.setNewsid(bannerData.param.newsid);
            paramBean.setTarget_url(bannerData.param.target_url);
        }
        // page_type and the copied params travel together in one AppBaseJumpInfoBean, which is all
        // JumpHelper receives.
        AppBaseJumpInfoBean jumpInfoBean = new AppBaseJumpInfoBean(bannerData.page_type, paramBean);

        // The jump info is built before this check, so a null context only skips the jump.
        // bannerData itself must be non-null, because its fields are read first.
        if (context != null) {
            new JumpHelper(context).jump(jumpInfoBean);
        }
    }
}
