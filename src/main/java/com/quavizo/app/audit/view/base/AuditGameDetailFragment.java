/*
 * Shows the detail screen for one game: a collapsing header with icon, labels, size, summary,
 * discount and Q&A stats, a tabbed pager, and bottom buttons for downloading and commenting.
 * initView reads the game id and type from the arguments, builds every view and list through
 * initViews, and then loadGameData fires three independent requests: game info, the first comment
 * page and the first trade page. Each response is bound into its own adapter. The game info reply
 * also stores gameInfo, which the click handlers and the OkDownload-based download logic read and
 * which makes them return early while it is still null. commentPage and tradePage are paging
 * cursors shared by the load-more listeners, the request callbacks and the bind methods, and -1
 * marks that no more pages remain.
 */
package com.quavizo.app.audit.view.base;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.widget.MsgView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.quavizo.app.adapter.TitledViewPagerAdapter;
import com.quavizo.app.audit.AuditConfig;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.audit.api.game.AuditGameApi;
import com.quavizo.app.audit.data.model.comment.AuditCommentListVo;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.game.AuditGameDataVo;
import com.quavizo.app.audit.data.model.game.AuditGameDesVo;
import com.quavizo.app.audit.data.model.game.AuditGameRebateVo;
import com.quavizo.app.audit.data.model.game.AuditGameWelfareVo;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoListVo;
import com.quavizo.app.audit.data.model.transaction.AuditTradeGoodInfoVo;
import com.quavizo.app.audit.view.comment.CommentListFragment;
import com.quavizo.app.aprajna.view.community.QaListFragment;
import com.quavizo.app.audit.view.game.CommentAdapter;
import com.quavizo.app.audit.view.game.GameDescAdapter;
import com.quavizo.app.audit.view.game.RebateAdapter;
import com.quavizo.app.audit.view.game.WelfareAdapter;
import com.quavizo.app.audit.view.transaction.GoodDetailFragment;
import com.quavizo.app.audit.view.home.TransactionCardAdapter;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ApkInstallUtils;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.game.GameExtraVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.nodata.NoMoreDataVo;
import com.quavizo.app.core.ui.eventbus.EventMessage;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.main.item.NoMoreDataItem;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.download.GameDownloadManager;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.ActivityUtils;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.utils.storage.DownloadDirManager;
import com.quavizo.app.widget.appbar.AppBarStateListener;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * One onClick override serves both the download widgets and the submit-comment row and dispatches
 * on the view id, so any new clickable view registered with this listener needs its own id branch
 * there.
 */
public class AuditGameDetailFragment extends BaseFragment<AuditGameApi> implements View.OnClickListener{

    /** 下拉刷新 */
    private SwipeRefreshLayout swipeRefresh;
    /** AppBar布局 */
    private AppBarLayout appBar;
    /** 折叠布局 */
    private CollapsingToolbarLayout collapsingToolbar;
    /** 游戏背景图 */
    private ImageView gameBgImage;
    /** 标题布局 */
    private LinearLayout titleLayout;
    /** 标题底部线 */
    private TextView titleBottomLine;
    /** Tab布局容器 */
    private FrameLayout tabContainer;
    /** Tab布局 */
    private SlidingTabLayout tabLayout;
    /** ViewPager */
    private ViewPager viewPager;
    /** ViewPager适配器 */
    private TitledViewPagerAdapter pagerAdapter;

    /** 福利列表适配器 */
    private ItemAdapter welfareAdapter;
    /** 福利列表 */
    private RecyclerView welfareRecycler;

    /** 评论列表适配器 */
    private ItemAdapter commentAdapter;
    /** 评论列表 */
    private XRecyclerView commentRecycler;

    /** 交易列表适配器 */
    private ItemAdapter tradeAdapter;
    /** 交易列表 */
    private XRecyclerView tradeRecycler;

    /**
     * initView appends the game id, so for game 42 the value becomes "AuditGameDetailFragment_42".
     */
    private String tag = AuditGameDetailFragment.class.getSimpleName();

    /**
     * The overloads chain down to the four-argument factory, filling in isFromSDK = false and an
     * empty SDK package name.
     */
    public static AuditGameDetailFragment newInstance(int gameId, int gameType) {
        return newInstance(gameId, gameType, false);
    }

    public static AuditGameDetailFragment newInstance(int gameId, int gameType, boolean isFromSDK) {
        return newInstance(gameId, gameType, isFromSDK, "");
    }

    /**
     * The bundle keys must match the ones initView reads. If a key is renamed on one side only,
     * the field silently falls back to 0, false or null.
     */
    public static AuditGameDetailFragment newInstance(int gameId, int gameType, boolean isFromSDK, String sdkPackageName) {
        AuditGameDetailFragment fragment = new AuditGameDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameId);
        bundle.putInt("game_type", gameType);
        bundle.putBoolean("isFromSDK", isFromSDK);
        bundle.putString("SDKPackageName", sdkPackageName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * gameType starts from the arguments, but bindGameData overwrites it with the server's
     * game_type, so branches that run after the first load follow the server value.
     */
    protected int gameId;
    protected int gameType;
    protected boolean isFromSDK;
    protected String sdkPackageName;

    /**
     * These flags are read once, when the fragment is constructed. The comment and trade lists are
     * only created when their flag is true, so any code that touches commentRecycler,
     * commentAdapter, tradeRecycler or tradeAdapter has to check the same flag first, or those
     * fields are null.
     */
    private final boolean showCommentTab = AuditConfig.commentEnabled;
    private final boolean showDownloadButton = AuditConfig.downloadEnabled;
    private final boolean showTradeTab = AuditConfig.tradeEnabled;

    @Override
    public Object getEventKey() {
        return AppConstants.AUDIT_GAME_DETAIL;
    }

    @Override
    protected String getGameIdString() {
        // Before initView has read the arguments, this returns "0".
        return String.valueOf(gameId);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The arguments are read before anything else in this method so that gameId is already set
        // when initViews and loadGameData run and issue requests for it.
        if (getArguments() != null) {
            gameId = getArguments().getInt("gameid");
            gameType = getArguments().getInt("game_type");
            isFromSDK = getArguments().getBoolean("isFromSDK", false);
            sdkPackageName = getArguments().getString("SDKPackageName");
            tag = tag + "_" + gameId;
        }
        super.initView(savedInstanceState);

        // initViews must run before loadGameData, because the response callbacks write into the
        // adapters, recyclers and header views created there.
        initViews();
        loadGameData();
    }

    private void expandAppBarDelayed() {
        // With a delay of 0, the expand still runs on a later pass of the message loop, after the
        // binding work that called it has finished, rather than in the middle of those view
        // changes.
        appBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                expandAppBar();
            }
        }, 0);
    }

    private void expandAppBar() {
        // The expansion is animated. Once the offset returns to 0, the offset listener also
        // re-enables swipe refresh.
        appBar.setExpanded(true, true);
    }

    /**
     * Each cursor uses 1 for the first page and is incremented before a load-more request. It is
     * decremented again on failure and set to -1 once a short or empty page shows the list is
     * exhausted. The onLoadMore handlers check for a value below 0 to stop paging.
     */
    private int commentPageSize = 12;
    private int commentPage;

    private int tradePageSize = 12;
    private int tradePage;
    /**
     * 初始化View
     */
    private void initViews() {
        swipeRefresh = findView(R.id.swipe_refresh_layout);
        appBar = findView(R.id.appBarLayout);
        collapsingToolbar = findView(R.id.collapsing);

        gameBgImage = findView(R.id.iv_game_bg);
        titleLayout = findView(R.id.ll_game_title);
        titleBottomLine = findView(R.id.title_bottom_line);
        titleBottomLine.setVisibility(View.GONE);
        tabContainer = findView(R.id.fl_tab_layout);
        tabLayout = findView(R.id.sliding_tab_layout);
        viewPager = findView(R.id.viewpager);

        // The title stays empty while the header is expanded. setSolidTitle puts the game name
        // there once the app bar collapses.
        setTitle("");
        // The header is set up before the tabs. initHeaderViews registers the app bar listener,
        // which uses swipeRefresh and titleLayout, so both must already be looked up by this
        // point.
        initHeaderViews();
        initBottomButtons();

        swipeRefresh.setColorSchemeResources(com.mobile.auth.R.color.colorPrimary,
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // The spinner is scaled as it appears and travels from 20 px above the top down to 100 px.
        swipeRefresh.setProgressViewOffset(true, -20, 100);
        // A pull reloads everything through loadGameData, which also resets the comment and trade
        // lists to page 1.
        swipeRefresh.setOnRefreshListener(()->{
            refreshAll();
        });

        initTabs();
    }

    private void refreshAll() {
        loadGameData();
    }

    /**
     * Pages are added in a fixed order: welfare first, then comments, then trades, with the titles
     * kept in step. updateCommentBadge addresses tab index 1 and depends on this order, because
     * welfare always takes index 0 and comments come second whenever they are enabled.
     */
    private void initTabs() {
        // 初始化各列表
        initWelfareList();

        // 准备数据
        List<View> recyclerViews = new ArrayList<>();
        recyclerViews.add(welfareRecycler);

        List<String> tabTitles = new ArrayList<>();
        tabTitles.add("福利");

        if (showCommentTab){
            initCommentList();
            recyclerViews.add(commentRecycler);
            tabTitles.add("点评");
        }

        if (showTradeTab) {
            initTradeList();
            recyclerViews.add(tradeRecycler);
            tabTitles.add("交易");
        }

        // The titles are copied into an array because the pager adapter takes a String array
        // alongside the list of page views.
        String[] titles = new String[tabTitles.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabTitles.get(i);
        }
        // 创建适配器
        pagerAdapter = new TitledViewPagerAdapter(recyclerViews, titles);

        // With one page the tab strip is hidden entirely. With two pages each tab is 164 wide, and
        // with three each is 108, so the whole strip stays close to the same width (328 against
        // 324).
        int count = titles.length;
        tabContainer.setVisibility(View.VISIBLE);
        if (count==1){
            tabContainer.setVisibility(View.GONE);
        }else if (count==2){
            tabLayout.setTabWidth(164);
        }else if (count==3){
            tabLayout.setTabWidth(108);
        }

        // 设置适配器
        viewPager.setAdapter(pagerAdapter);
        viewPager.setBackgroundColor(ContextCompat.getColor(_mActivity, com.allen.library.R.color.white));
        // 关联SlidingTabLayout和ViewPager
        tabLayout.setViewPager(viewPager);
    }

    /**
     * 初始化福利列表
     */
    private void initWelfareList() {
        // The page views are built in code rather than inflated, and MATCH_PARENT makes each one
        // fill its pager page.
        welfareRecycler = new RecyclerView(_mActivity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        welfareRecycler.setLayoutParams(params);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        welfareRecycler.setLayoutManager(layoutManager);
        // ItemAdapter picks a binder by the item's class. bindGameData only ever puts a
        // description item and an end marker into this list.
        welfareAdapter = new ItemAdapter.Builder<>()
                .register(AuditGameWelfareVo.class, new WelfareAdapter(_mActivity))
                .register(AuditGameRebateVo.class, new RebateAdapter(_mActivity))
                .register(AuditGameDesVo.class, new GameDescAdapter(_mActivity))
                .register(NoMoreDataVo.class, new NoMoreDataItem(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);

        welfareRecycler.setAdapter(welfareAdapter);
    }

    /**
     * 初始化评论列表
     */
    private void initCommentList() {
        commentRecycler = new XRecyclerView(_mActivity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        commentRecycler.setLayoutParams(params);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        commentRecycler.setLayoutManager(layoutManager);
        commentAdapter = new ItemAdapter.Builder<>()
                .register(AuditCommentVo.class, new CommentAdapter(_mActivity))
                .register(NoMoreDataVo.class, new NoMoreDataItem(_mActivity))
                .register(EmptyDataVo.class,new EmptyDataBinder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
        commentRecycler.setAdapter(commentAdapter);
        // Pull-to-refresh inside the list is turned off because the outer SwipeRefreshLayout
        // drives reloads, so onRefresh below does not run in response to a pull.
        commentRecycler.setPullRefreshEnabled(false);
        commentRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                commentPage = 1;
            }

            @Override
            public void onLoadMore() {
                // A page of -1 means the last page has already been bound, so no request is sent.
                if (commentPage < 0) {
                    return;
                }
                // The page is bumped before the request. If the request fails, loadComments steps
                // it back, so the next load-more retries the same page. For example, if page 2
                // fails, the cursor returns to 1 and the next scroll asks for 2 again.
                commentPage++;
                loadComments();
            }
        });
    }

    private void initTradeList() {
        tradeRecycler = new XRecyclerView(_mActivity);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        tradeRecycler.setLayoutParams(params);
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        tradeRecycler.setLayoutManager(layoutManager);
        tradeAdapter = new ItemAdapter.Builder<>()
                .register(AuditTradeGoodInfoVo.class, new TransactionCardAdapter(_mActivity))
                .register(NoMoreDataVo.class, new NoMoreDataItem(_mActivity))
                .register(EmptyDataVo.class,new EmptyDataBinder(_mActivity))
                .build()
                .setTag(R.id.tag_fragment, this);
        tradeRecycler.setAdapter(tradeAdapter);
        // Reloading is left to the outer SwipeRefreshLayout here as well, so only load-more is
        // driven by this list.
        tradeRecycler.setPullRefreshEnabled(false);
        tradeRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                tradePage = 1;
            }

            @Override
            public void onLoadMore() {
                // Paging works the same way as for comments: -1 stops it, and a failure in
                // loadTradeGoods steps the incremented page back.
                if (tradePage < 0) {
                    return;
                }
                tradePage++;
                loadTradeGoods();
            }
        });

        // Row clicks are forwarded with the bound item, which can also be one of the marker items
        // held in the same adapter.
        tradeAdapter.setOnItemClickListener((view, position, o) -> {
            onTradeItemClick(view,position,o);
        });
    }

    private void onTradeItemClick(View view, int position, Object item) {
        // The instanceof test also rejects null and the NoMoreDataVo and EmptyDataVo markers, so
        // only real goods open a detail page.
        if (item != null && item instanceof AuditTradeGoodInfoVo) {
            AuditTradeGoodInfoVo tradeGoodInfoVo = (AuditTradeGoodInfoVo) item;
            // The goods id, the game id and the goods picture are passed on to the detail
            // fragment.
            start(GoodDetailFragment.newInstance(tradeGoodInfoVo.getGid(), tradeGoodInfoVo.getGameid(), tradeGoodInfoVo.getGoods_pic()));
        }
    }

    /** 游戏图标 */
    private ImageView gameIcon;
    /** 游戏名称 */
    private TextView gameName;
    /** 游戏类型标签布局 */
    private LinearLayout gameTypeLayout;
    /** 游戏大小 */
    private TextView gameSize;
    /** 中间分隔线 */
    private View midLine;
    /** 游戏简介 */
    private TextView gameIntro;
    /** 游戏标签布局 */
    private FrameLayout cloudLayout;

    /** 浮动布局 */
    private FlexboxLayout flexboxLayout;
    /** 折扣布局 */
    private FrameLayout discountLayout;
    private LinearLayout gameDiscountLayout;
    private TextView gameDiscount;
    private TextView discountText;

    private LinearLayout recycleDiscountLayout;

    private LinearLayout detailQaLayout;
    private TextView playedCountText;
    private TextView solvedCountText;
    private TextView askQuestionText;

    private ImageView favoriteIcon;
    /**
     * bindGameInfo caches the game name here. It is shown as the title only when the app bar
     * collapses.
     */
    private String gameNameText;

    /**
     * 初始化顶部游戏信息视图引用
     */
    private void initHeaderViews() {
        gameIcon = findView(R.id.gameIconIV);
        gameName = findView(R.id.tv_game_name);
        gameTypeLayout = findView(R.id.ll_game_type);
        gameSize = findView(R.id.tv_game_size);
        midLine = findView(R.id.view_mid_line);
        gameIntro = findView(R.id.tv_game_intro);
        cloudLayout = findView(R.id.fl_cloud_layout);
        flexboxLayout = findView(R.id.flexbox_layout);

        discountLayout = findView(R.id.fl_discount);
        gameDiscountLayout = findView(R.id.ll_layout_game_discount);
        gameDiscount = findView(R.id.tv_game_discount);
        discountText = findView(R.id.tv_str_discount);

        recycleDiscountLayout = findView(R.id.ll_layout_game_recycle_discount);


        detailQaLayout = findView(R.id.ll_game_detail_qa);
        playedCountText = findView(R.id.tv_user_count_played_game);
        solvedCountText = findView(R.id.tv_question_count_solved);
        askQuestionText = findView(R.id.tv_ask_questions);

        favoriteIcon = findView(R.id.iv_game_favorite);

        GradientDrawable gd = new GradientDrawable();
        // The radius scales with screen density. For example, a density of 3 gives a corner radius
        // of 48 px on the ask button.
        gd.setCornerRadius(16 * density);
        gd.setColor(Color.parseColor("#FF6C6C"));
        askQuestionText.setBackground(gd);

        // These are placeholder texts shown until bindPlayStats replaces them with the counts from
        // the server.
        playedCountText.setText("游戏好不好玩，问问大家吧！");
        solvedCountText.setText("游戏好不好玩？怎么玩？赶紧请教大神吧！");

        askQuestionText.setOnClickListener((v)->{
            onAskClick(v);
        });

        // The listener is added here, and setupAppBarListener then applies the transparent title
        // for the initial expanded state.
        setupAppBarListener();

        favoriteIcon.setOnClickListener((v)->{
            onFavoriteClick(v);
        });

        // The Q&A block is tied to the same flag as the comment tab and the comment button.
        if (showCommentTab){
            detailQaLayout.setVisibility(View.VISIBLE);
        }else{
            detailQaLayout.setVisibility(View.GONE);
        }
    }

    private void onAskClick(View v) {
        // The Q&A list opens only when checkLogin returns true.
        if (checkLogin()) {
            // 跳转到问答详情页
            start(QaListFragment.newInstance(gameId));
        }
    }

    private void onFavoriteClick(View v) {
        if (checkLogin()) {
            // Taps are ignored until game info has loaded. The local isFavorite flag decides
            // whether to add or remove the favorite.
            if (gameInfo != null) {
                if (isFavorite){
                    unfavoriteGame(gameInfo.getGameid());
                }else{
                    favoriteGame(gameInfo.getGameid());
                }
            }
        }
    }

    private void favoriteGame(int gameId) {
        if (api != null) {
            // The icon and flag change only after the server answers with an OK state. A failed or
            // rejected request leaves them unchanged.
            api.favoriteGame(gameId, 2, new HttpCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null && data.isStateOK()) {
                        ToastUtils.success("收藏成功");
                        setFavoriteState(true);
                    }
                }
            });
        }
    }

    private void unfavoriteGame(int gameId) {
        if (api != null) {
            // The icon and flag are cleared only when the server confirms the removal.
            api.unfavoriteGame(gameId, new HttpCallback<BaseVo>() {
                @Override
                public void onSuccess(BaseVo data) {
                    if (data != null && data.isStateOK()) {
                        ToastUtils.success("已取消收藏");
                        setFavoriteState(false);
                    }
                }
            });
        }
    }

    /**
     * 设置AppBar监听器
     */
    private void setupAppBarListener() {
        // The listener handles two things: raw offsets drive swipe-refresh enabling and the title
        // background alpha, and state changes switch the title style.
        appBar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // 下拉刷新控制
                if (verticalOffset >= 0) {
                    // Swipe refresh is only enabled while the app bar is fully expanded (offset
                    // 0). Otherwise a downward drag would start a refresh instead of expanding the
                    // header.
                    swipeRefresh.setEnabled(true);
                } else {
                    swipeRefresh.setEnabled(false);
                }

                // 计算标题透明度
                float alphaPercentage = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
                // The alpha is the fraction of the header scrolled away. For example, with a range
                // of 400 and an offset of -100 the fraction is 0.25, which rounds to 64, giving
                // "40" and the color "#40FFFFFF". A fully collapsed header gives 255, or "FF", for
                // opaque white. A range of 0 makes the float division NaN, which Math.round turns
                // into 0.
                int alphaInt = Math.round(255 * alphaPercentage);
                String alpha = Integer.toHexString(alphaInt).toUpperCase();
                // Small values produce a single hex digit, for example 5 becomes "5". Padding it
                // to "05" keeps the string in valid #AARRGGBB form.
                String alphaStr = alpha.length() == 1 ? "0" + alpha : alpha;
                String alphaColor = "#" + alphaStr + "FFFFFF";

                // Color.parseColor throws on a malformed string. Catching it keeps scrolling from
                // crashing and leaves the previous background in place.
                try {
                    titleLayout.setBackgroundColor(Color.parseColor(alphaColor));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The super call is kept so the base listener still receives every offset.
                super.onOffsetChanged(appBarLayout, verticalOffset);
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                // EXPANDED gives a transparent bar with a white back icon. COLLAPSED gives a white
                // bar with the dark icon and the game name. IDLE, meaning partly scrolled, only
                // clears the title, and the background keeps the alpha set in onOffsetChanged.
                switch (state) {
                    case EXPANDED:
                        setTransparentTitle();
                        break;
                    case COLLAPSED:
                        setSolidTitle();
                        break;
                    case IDLE:
                        setTitle("");
                        break;
                }
            }
        });

        // The header starts expanded, so the transparent style is applied before any scroll event
        // arrives.
        setTransparentTitle();
    }

    /**
     * 设置透明标题栏
     */
    private void setTransparentTitle() {
        titleLayout.setBackgroundColor(ContextCompat.getColor(_mActivity, com.quavizo.app.core.R.color.transparent));
        setBackIcon(R.mipmap.ic_actionbar_back_white);
        setTitleColor(0xCCCCCC);
    }

    /**
     * 设置不透明标题栏
     */
    private void setSolidTitle() {
        titleLayout.setBackgroundColor(ContextCompat.getColor(_mActivity, com.allen.library.R.color.white));
        setBackIcon(R.mipmap.ic_actionbar_back);
        setTitleColor(0xFFCCCCCC);
        setTitle(gameNameText);
    }

    /** 底部按钮布局1 */
    private LinearLayout bottomButtonOne;
    /** 底部按钮布局2 */
    private LinearLayout bottomButtonTwo;
    /** 下载文字 */
    private TextView downloadText;
    /** 下载容器 */
    private FrameLayout downloadContainer;
    /** 下载进度条 */
    private ProgressBar downloadProgress;
    /** 提交评论按钮 */
    private LinearLayout submitCommentLayout;

    /**
     * 初始化底部按钮
     */
    private void initBottomButtons() {
        bottomButtonOne = findView(R.id.ll_bottom_button_1);
        bottomButtonTwo = findView(R.id.ll_bottom_button_2);
        downloadText = findView(R.id.tv_download);
        downloadContainer = findView(R.id.fl_download);
        downloadProgress = findView(R.id.download_progress);
        submitCommentLayout = findView(R.id.ll_submit_comment);

        // onClick sends this row to openComments.
        submitCommentLayout.setOnClickListener(this);
        // 设置下载按钮背景
        if (downloadContainer != null) {
            GradientDrawable gd = new GradientDrawable();
            // The radius of 39 * density gives the download area rounded, pill-like ends in the
            // main audit color.
            gd.setCornerRadius(39 * density);
            gd.setColor(ResourceUtils.getColor(R.color.audit_main_color));
            downloadContainer.setBackground(gd);
        }
        if (downloadContainer!=null && downloadProgress!=null) {
            // 设置点击事件
            downloadContainer.setOnClickListener(this);
            downloadProgress.setOnClickListener(this);
        }

        // The download row shows only when downloads are enabled and gameType is not 3. This is
        // evaluated once, with gameType as read from the arguments, and bindGameData does not run
        // it again.
        bottomButtonOne.setVisibility(showDownloadButton&&gameType!=3 ? View.VISIBLE : View.GONE);
        bottomButtonTwo.setVisibility(showCommentTab ? View.VISIBLE : View.GONE);
    }

    /**
     * The flag mirrors the icon and is written only through setFavoriteState.
     */
    boolean isFavorite = false;
    /**
     * 设置收藏图标状态
     * @param isFavorite 是否收藏
     */
    private void setFavoriteState(boolean isFavorite) {
        // When the icon view is missing, the flag is left unchanged as well, so the flag and the
        // icon cannot disagree.
        if (favoriteIcon != null) {
            this.isFavorite = isFavorite;
            int iconRes = isFavorite ? R.mipmap.ic_game_favorite_2 : R.mipmap.ic_game_favorite_1;
            favoriteIcon.setImageResource(iconRes);
        }
    }

    @Override
    public void onEvent(EventMessage eventMessage) {
        super.onEvent(eventMessage);

        // An event with code 20030 re-reads the download state for this game.
        if (20030 == eventMessage.getCode()) {
            refreshDownloadState();
        }
    }

    @Override
    protected void onReload() {
        // A reload from the base class refetches game info, comments and trades.
        super.onReload();
        loadGameData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Downloads keep running while the fragment is hidden, so the button is re-synced whenever
        // it becomes visible again.
        if (!hidden) {
            refreshDownloadState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The button is re-synced on resume as well, for the same reason.
        refreshDownloadState();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The progress bar and its container both start the same download action.
        if (id == R.id.download_progress||id == R.id.fl_download) {
            onDownloadClick();
        } else if (id == R.id.ll_submit_comment) {
            openComments();
        }
    }

    /**
     * 处理下载按钮点击
     */
    private void onDownloadClick() {
        // The order is: require login, require loaded game info, then either open the URL in the
        // browser activity (gameType 3) or run the download flow, and finally add a favorite if
        // needed.
        if (checkLogin()){
            if (gameInfo == null) {
                return;
            }

            com.orhanobut.logger.Logger.d("游戏下载地址为：" + gameInfo.getGame_download_url());
            if (gameType == 3) {
                // H5游戏 webGame
                BrowserActivity.open(_mActivity, gameInfo.getGame_download_url(), true, gameInfo.getGamename(), String.valueOf(gameId));
            } else {
                startDownload();
            }
            // This reads is_favorite from the last loaded game info, not the local isFavorite
            // flag, and adds a favorite when it is 0.
            if (gameInfo.getIs_favorite()==0) {
                //收藏（下载就收藏）
                favoriteGame(gameInfo.getGameid());
            }
        }
    }

    /**
     * 刷新下载状态
     */
    private void refreshDownloadState() {
        // Without game info or a logged-in user, the button text is left as it is.
        if (gameInfo == null) {
            return;
        }
        if (!AuditUserManager.getInstance().isLogin()) {
            return;
        }

        // The saved download record is looked up by the game's download tag. null means this game
        // was never queued.
        Progress progress = DownloadManager.getInstance().get(gameInfo.getGameDownloadTag());
        if (progress == null) {
            downloadProgress.setVisibility(View.GONE);
            if (gameType==3) {
                downloadText.setText("开始玩");
            }else{
                downloadText.setText("立即下载");
            }
        } else {
            updateDownloadProgress(progress);
            // The task is rebuilt from its saved record and the shared listener is registered, so
            // further progress reaches this screen.
            DownloadTask task = OkDownload.restore(progress);
            if (task != null) {
                task.register(downloadListener);
            }
        }
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        // The checks run in order: the deny flag, then a server-supplied error message, then the
        // URL format. The first one that fails shows a toast and stops the download.
        if (gameInfo.getIs_deny() == 1) {
            ToastUtils.warning(_mActivity, "(T ^ T) 亲亲，此游戏暂不提供下载服务呢！");
            return;
        }

        String downloadError = gameInfo.getGame_download_error();
        if (!TextUtils.isEmpty(downloadError)) {
            ToastUtils.warning(_mActivity, downloadError);
            return;
        }

        if (!DateUtils.isValidUrl(gameInfo.getGame_download_url())) {
            ToastUtils.warning(_mActivity, "_(:з」∠)_ 下载异常，请重登或联系客服看看哟~");
            return;
        }

        // With no record, a fresh download is requested under storage permission. With a record,
        // its status decides the action: NONE, PAUSE, ERROR and WAITING start the task; LOADING
        // pauses it; FINISH opens the installed app, installs the file, or restarts the task when
        // the file is gone.
        Progress progress = DownloadManager.getInstance().get(gameInfo.getGameDownloadTag());
        if (progress == null) {
            withStoragePermission(this::requestDownload);
        } else {
            if (progress != null) {
                DownloadTask task = OkDownload.restore(progress);
                task.register(downloadListener);
                if (progress.status == Progress.NONE || progress.status == Progress.PAUSE || progress.status == Progress.ERROR || progress.status == Progress.WAITING) {
                    withStoragePermission(() -> startDownloadTask(task));
                } else if (progress.status == Progress.LOADING) {
                    if (task != null) {
                        task.pause();
                    }
                } else if (progress.status == Progress.FINISH) {
                    // extra1 holds the GameExtraVo stored by startGameDownload. Its client package
                    // name is used to detect an installed app.
                    GameExtraVo extra1 = (GameExtraVo) progress.extra1;
                    String packageName = extra1 == null ? "" : extra1.getClient_package_name();

                    // An empty package name skips the installed check and goes straight to
                    // installing the file.
                    if (!TextUtils.isEmpty(packageName) && ApkInstallUtils.isInstalled(_mActivity, packageName)) {
                        //游戏已安装，直接打开
                        ApkInstallUtils.openApp(_mActivity, packageName);
                    } else {
                        File file = new File(progress.filePath);
                        if (file.exists()) {
                            //路径存在
                            ApkInstallUtils.install(_mActivity, file);
                        } else {
                            // The downloaded file is no longer on disk, so the task is started
                            // again.
                            withStoragePermission(() -> resumeTaskLater(task));
                        }
                    }
                }
            }
            // The button reflects the record as it was read above. Later changes arrive through
            // the listener callbacks.
            updateDownloadProgress(progress);
        }
    }

    /**
     * 请求下载游戏
     */
    private void requestDownload() {
        // This runs only after storage permission has been granted. It depends on gameInfo, which
        // onDownloadClick has already checked.
        startGameDownload(gameInfo);
    }

    /**
     * 开始下载任务
     *
     * @param task 下载任务
     */
    private static void startDownloadTask(DownloadTask task) {
        if (task != null) {
            task.start();
        }
    }

    /**
     * 再次请求权限后启动任务
     *
     * @param task 下载任务
     */
    private void resumeTaskLater(DownloadTask task) {
        withStoragePermission(() -> runDownloadTask(task));
    }

    /**
     * 运行下载任务
     *
     * @param task 下载任务
     */
    private static void runDownloadTask(DownloadTask task) {
        if (task != null) {
            task.start();
        }
    }

    /**
     * 下载监听器
     */
    DownloadListener downloadListener = new DownloadListener("audit_download") {
        @Override
        public void onStart(Progress progress) {
            //无需处理
        }

        @Override
        public void onProgress(Progress progress) {
            // Each progress tick updates the button and forwards the record to
            // GameDownloadManager.
            updateDownloadProgress(progress);
            GameDownloadManager.getInstance().updateProgress(progress);
        }

        @Override
        public void onError(Progress progress) {
            // On failure, the game is removed from GameDownloadManager by the id in extra1 and a
            // failure toast is shown.
            progress.exception.printStackTrace();
            GameExtraVo extra1 = (GameExtraVo) progress.extra1;
            GameDownloadManager.getInstance().removeGame(extra1.getGameid());
            Toast.makeText(_mActivity, R.string.string_download_game_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish(File o, Progress progress) {
            // The install uses the path stored in the record rather than the File argument, and
            // runs only if that path exists.
            installApk((File) o, progress);
        }

        public void installApk(File file, Progress progress) {
            File file2 = new File(progress.filePath);
            if (file2.exists()) {
                ApkInstallUtils.install(_mActivity, file2);
            }
        }

        @Override
        public void onRemove(Progress progress) {
            // A removed task is also dropped from GameDownloadManager, keyed by the game id in
            // extra1.
            GameExtraVo extra1 = (GameExtraVo) progress.extra1;
            GameDownloadManager.getInstance().removeGame(extra1.getGameid());
        }
    };

    /**
     * 更新下载进度
     *
     * @param progress 下载进度信息
     */
    private void updateDownloadProgress(Progress progress) {
        // A missing record leaves the button unchanged.
        if (progress == null) {
            return;
        }
        // The fraction is in the range 0 to 1. For example, 0.4567 sets the bar to (int) 45.67 =
        // 45 and the text to "已下载45.67%", since "#0.00" always keeps two decimals.
        if (progress.status == Progress.LOADING || progress.status == Progress.WAITING) {
            float fraction = progress.fraction;
            downloadProgress.setVisibility(View.VISIBLE);
            downloadProgress.setMax(100);
            downloadProgress.setProgress((int) (fraction * 100));
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            downloadText.setText("已下载" + decimalFormat.format(fraction * 100) + "%");
        } else if (progress.status == Progress.NONE) {
            // NONE and PAUSE show the bar at the saved fraction and differ only in the label.
            float fraction = progress.fraction;
            downloadProgress.setVisibility(View.VISIBLE);
            downloadProgress.setMax(100);
            downloadProgress.setProgress((int) (fraction * 100));
            downloadText.setText("继续下载");
        } else if (progress.status == Progress.PAUSE) {
            float fraction = progress.fraction;
            downloadProgress.setVisibility(View.VISIBLE);
            downloadProgress.setMax(100);
            downloadProgress.setProgress((int) (fraction * 100));
            downloadText.setText("暂停中...");
        } else if (progress.status == Progress.ERROR) {
            // ERROR keeps the bar visible at whatever value it last had.
            downloadProgress.setVisibility(View.VISIBLE);
            downloadText.setText("下载暂停，点击继续");
        } else if (progress.status == Progress.FINISH) {
            // The FINISH label follows the same test as startDownload's FINISH branch: installed
            // app, then existing file, then neither. This keeps the label in line with what a tap
            // will do.
            GameExtraVo extra1 = (GameExtraVo) progress.extra1;
            String packageName = extra1 == null ? "" : extra1.getClient_package_name();
            downloadProgress.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(packageName) && ApkInstallUtils.isInstalled(_mActivity, packageName)) {
                downloadText.setText("打开");
            } else {
                File file = new File(progress.filePath);
                if (file.exists()) {
                    downloadText.setText("安装");
                } else {
                    downloadText.setText("立即下载");
                }
            }
        }
    }

    /**
     * 开始游戏下载
     *
     * @param gameInfoVo 游戏信息
     */
    private void startGameDownload(AuditGameInfoVo gameInfoVo) {
        // The record is keyed by the game's download tag, so refreshDownloadState and
        // startDownload can find it later. The file is named after the game inside the download
        // directory. extra1 carries the GameExtraVo that the callbacks read. save() writes the
        // record before start(), so it survives the screen being closed.
        GetRequest<File> request = OkGo.get(gameInfoVo.getGame_download_url());

        OkDownload.request(gameInfoVo.getGameDownloadTag(), request)
                .folder(DownloadDirManager.getInstance().getDownloadDir().getPath())
                .fileName(gameInfoVo.getGamename())
                .extra1(gameInfoVo.getGameExtraVo())
                .register(downloadListener)
                .save()
                .start();
    }

    /**
     * 打开评论页面
     */
    private void openComments() {
        // The comment list needs loaded game info and a logged-in user.
        if (gameInfo!=null){
            if (checkLogin()){
                start(CommentListFragment.newInstance(String.valueOf(gameInfo.getGameid()), gameInfo.getGamename()));
            }
        }
    }

    /**
     * gameInfo is null until the first successful game info response, and most handlers return
     * early while it is null.
     */
    private AuditGameInfoVo gameInfo;

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        loadGameData();
    }

    /**
     * Fills the header from gameInfo. Every step depends on gameInfo being set, which bindGameData
     * does just before calling this.
     */
    private void bindGameInfo() {
        if (gameInfo != null){
            if (midLine!=null) {
                midLine.setVisibility(View.VISIBLE);
            }
            gameNameText = gameInfo.getGamename();

            // The icon is loaded twice: once into the icon view, and once as a bitmap that
            // DateUtils.setImage applies to the header background.
            ImageLoader.load(_mActivity, gameInfo.getGameicon(), gameIcon);
            Glide.with(_mActivity).load(gameInfo.getGameicon())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                            if (resource != null) {
                                DateUtils.setImage(gameBgImage, resource);
                            }
                        }
                    });

            if (gameName != null){
                gameName.setText(gameInfo.getGamename());
            }

            // Top labels are skipped when gameType is 2.
            if (gameType!=2) {
                bindTopLabels();
            }

            if (gameSize != null){
                // The size is shown in megabytes, so 256 becomes "256M". The size and the middle
                // divider are hidden when gameType is 3 or the size is 0.
                gameSize.setText(gameInfo.getClient_size() + "M");
                if (gameType == 3 || gameInfo.getClient_size() == 0) {
                    if (midLine!=null) {
                        midLine.setVisibility(View.GONE);
                    }
                    gameSize.setVisibility(View.GONE);
                }
            }

            if (gameIntro!=null) {
                // The summary is shown in quotes. An empty summary hides the middle divider.
                gameIntro.setText("\"" + gameInfo.getGame_summary() + "\"");
                if (TextUtils.isEmpty(gameInfo.getGame_summary())){
                    midLine.setVisibility(View.GONE);
                }
            }

            if (gameDiscount!=null) {
                gameDiscount.setText(String.valueOf(gameInfo.getDiscount()));
            }

            bindCloudLabels();

            // A server value of 1 means the game is already a favorite.
            setFavoriteState(gameInfo.getIs_favorite()==1);

            bindPlayStats();

            // The badge is set after the tabs exist, because it writes into the tab layout.
            updateCommentBadge();
        }
    }

    private void updateCommentBadge() {
        if (gameInfo!=null && showCommentTab){
            // The badge goes on tab index 1, the comment tab, and a count of 0 or less hides it.
            int commentCount = gameInfo.getComment_count();
            if (commentCount>0){
                tabLayout.showMsg(1,commentCount);
                MsgView msgView = tabLayout.getMsgView(1);
                if (msgView != null) {
                    msgView.setTextColor(Color.parseColor("#FFFFFF"));
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setCornerRadius(8 * density);
                    gradientDrawable.setColor(Color.parseColor("#FFE6D9"));
                    msgView.setBackground(gradientDrawable);
                    // The badge has 4 * density of horizontal padding, a corner radius of 8 *
                    // density and 9 sp text.
                    msgView.setPadding((int)(4 * density), 0, (int)(4 * density), 0);
                    msgView.setTextSize(9);
                }
            }else {
                tabLayout.hideMsg(1);
            }
        }
    }

    /**
     * 统计信息，玩家数和问答数量
     */
    private void bindPlayStats() {
        if (gameInfo != null) {
            int playerCount = gameInfo.getPlay_user_count();
            // With no players, the default prompt is shown instead of a count.
            if (playerCount == 0){
                playedCountText.setText("游戏好不好玩，问问大家把！");
            }else{
                String playerCountStr = String.valueOf(playerCount);
                String playedCount = _mActivity.getResources().getString(R.string.string_game_played_count, playerCountStr);
                SpannableString spannableString = new SpannableString(playedCount);
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF6C6C"));
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) (17 * density));
                // Both spans cover characters 1 through the length of the number plus 1, which
                // relies on the string resource putting the number right after its first
                // character. For example, a count of 1234 styles indices 1 to 5, in 17 * density
                // px text.
                spannableString.setSpan(colorSpan, 1, playerCountStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(sizeSpan, 1, playerCountStr.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                playedCountText.setText(spannableString);
            }

            int answer_count = gameInfo.getAnswer_count();
            int question_count = gameInfo.getQuestion_count();
            if (question_count == 0) {
                solvedCountText.setText("游戏好不好玩？怎么玩？赶紧请教大神吧！");
            }else{
                // Html.fromHtml lets the resource carry markup. The question count fills the first
                // placeholder and the answer count the second.
                solvedCountText.setText(Html.fromHtml(_mActivity.getResources().getString(R.string.string_game_solved_count,
                        String.valueOf(question_count), String.valueOf(answer_count))));
            }
        }
    }


    private void bindCloudLabels() {
        // Cloud labels are built only for gameType 1. Every other type hides the block.
        if (gameType == 1) {
            flexboxLayout.removeAllViews();
            if (cloudLayout != null && flexboxLayout != null) {
                // Each label gets a colored background and margins of 4 * density horizontally and
                // 3 * density vertically inside the flex layout.
                if (gameInfo.getGame_labels()!=null && gameInfo.getGame_labels().size() > 0){
                    cloudLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < gameInfo.getGame_labels().size(); i++) {
                        View cloudLabel = createColoredLabel(gameInfo.getGame_labels().get(i));
                        FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins((int) (4 * density), (int) (3 * density), (int) (4 * density), (int) (3 * density));
                        flexboxLayout.addView(cloudLabel, layoutParams);
                    }
                }else{
                    cloudLayout.setVisibility(View.GONE);
                }
                cloudLayout.setVisibility(View.GONE);
            }
        }else{
            cloudLayout.setVisibility(View.GONE);
        }
    }

    private void bindTopLabels() {
        // 设置游戏类型标签
        gameTypeLayout.removeAllViews();
        if (gameInfo.getTop_labels()!=null){
            for (int i = 0; i < gameInfo.getTop_labels().size(); i++) {
                // gameType 1 uses the plain white-and-gray style. Other types use the colored
                // style.
                View topLabel = gameType == 1 ? createPlainLabel(gameInfo.getTop_labels().get(i)) : createColoredLabel(gameInfo.getTop_labels().get(i));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, (int) (6 * density), 0);
                gameTypeLayout.addView(topLabel, layoutParams);
            }
        }
    }

    /**
     * 创建白底灰边的标签View
     */
    private View createPlainLabel(AuditGameInfoVo.GameLabelsBean labelsBean) {
        TextView label = new TextView(_mActivity);
        label.setTextColor(ContextCompat.getColor(_mActivity, com.allen.library.R.color.white));
        label.setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));
        label.setIncludeFontPadding(false);
        label.setGravity(Gravity.CENTER);
        label.setText(labelsBean.getLabel_name());
        label.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_8e8e94));
        // The plain label has a white fill, a 1 * density gray stroke and a 24 * density radius.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(24 * density);
        gd.setColor(ContextCompat.getColor(_mActivity, com.allen.library.R.color.white));
        gd.setStroke((int) (1 * density), ContextCompat.getColor(_mActivity, R.color.color_cccccc));
        label.setBackground(gd);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        return label;
    }


    /**
     * 创建带颜色的标签View
     */
    private View createColoredLabel(AuditGameInfoVo.GameLabelsBean labelsBean) {
        TextView label = new TextView(_mActivity);
        label.setTextColor(ContextCompat.getColor(_mActivity, com.allen.library.R.color.white));
        label.setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));
        label.setIncludeFontPadding(false);
        label.setGravity(Gravity.CENTER);
        label.setText(labelsBean.getLabel_name());
        GradientDrawable gd = new GradientDrawable();
        label.setTextColor(Color.parseColor("#FFFFFF"));
        // Color.parseColor throws on a null or malformed bgcolor. In that case the label falls
        // back to the main audit color.
        try {
            gd.setColor(Color.parseColor(labelsBean.getBgcolor()));
        } catch (Exception e) {
            e.printStackTrace();
            gd.setColor(ResourceUtils.getColor(R.color.audit_main_color));
        }
        gd.setCornerRadius(24 * density);
        label.setPadding((int) (6 * density), (int) (1 * density), (int) (6 * density), (int) (1 * density));
        label.setBackgroundDrawable(gd);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        // The label has a fixed height of 20 * density and wraps its width.
        label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (20 * density)));
        return label;
    }

    // 数据加载相关方法
    private void loadGameData() {
        // The three requests are independent. Only the game info callback stops the swipe spinner
        // and the base loading view, and nothing is sent while api is null.
        if (api != null) {
            api.getGameInfo(gameId, new HttpCallback<AuditGameDataVo>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish clears the spinner only if a pull started it.
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        swipeRefresh.setRefreshing(false);
                    }
                    hideLoading();
                }

                @Override
                public void onSuccess(AuditGameDataVo data) {
                    bindGameData(data);
                }
            });

            if (showCommentTab){
                // The page is reset and the "no more" state is cleared, so load-more works again
                // after a refresh that follows the end of the list.
                commentPage = 1;
                commentRecycler.setNoMore(false);
                loadComments();
            }

            if (showTradeTab){
                tradePage = 1;
                loadTradeGoods();
            }
        }
    }

    private void loadComments() {
        if (api!=null){
            api.getCommentList(gameId, commentPage, commentPageSize, new HttpCallback<AuditCommentListVo>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    if (commentRecycler != null) {
                        // Each request, whatever its outcome, clears the load-more footer.
                        commentRecycler.loadMoreComplete();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    // A failed load-more steps the page back. Page 1 is left at 1.
                    if (commentPage > 1) {
                        commentPage--;
                    }
                }


                @Override
                public void onSuccess(AuditCommentListVo data) {
                    bindComments(data);
                }
            });
        }
    }

    private void loadTradeGoods() {
        if (api!=null){

            // Only a first-page request clears the "no more" state, so a refresh can page again.
            if (tradePage == 1) {
                if (tradeRecycler != null) {
                    tradeRecycler.setNoMore(false);
                }
            }

            api.getTradeGoodList(gameId, tradePage, tradePageSize, new HttpCallback<AuditTradeGoodInfoListVo>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    if (tradeRecycler != null) {
                        tradeRecycler.loadMoreComplete();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    if (tradePage > 1) {
                        tradePage--;
                    }
                }

                @Override
                public void onSuccess(AuditTradeGoodInfoListVo data) {
                    bindTradeGoods(data);
                }
            });
        }
    }

    /**
     * Page 1 replaces the list and later pages append to it. A page shorter than tradePageSize
     * ends paging: for example, with a size of 12, 12 items keep paging and 5 items set the page
     * to -1. An empty first page shows the empty placeholder instead.
     */
    private void bindTradeGoods(AuditTradeGoodInfoListVo data) {
        if (data != null) {
            if (data.isStateOK()) {
                if (data.getData() != null && !data.getData().isEmpty()){
                    if (tradePage == 1) {
                        tradeAdapter.clearItems();
                    }
                    tradeAdapter.addItems(data.getData());
                    if (data.getData().size() < tradePageSize) {
                        tradePage = -1;
                        tradeRecycler.setNoMore(true);
                        if (tradePage > 1) {
                            tradeAdapter.addItem(new NoMoreDataVo());
                        }
                    }
                }else{
                    if (tradePage == 1) {
                        tradeAdapter.clearItems();
                        // The empty placeholder uses layout 2 and a top padding of 24 * density.
                        EmptyDataVo emptyDataVo = new EmptyDataVo(R.mipmap.img_empty_data_2)
                                .setLayout(2)
                                .setPaddingTop((int) (24 * density));
                        tradeAdapter.addItem(emptyDataVo);
                    }else{
                        // An empty later page appends the end marker.
                        tradeAdapter.addItem(new NoMoreDataVo());
                    }
                    tradePage = -1;
                    tradeRecycler.setNoMore(true);
                }
                // The adapter is redrawn once, after all of this response's changes.
                tradeAdapter.refresh();
            } else {
                // A non-OK state shows the server message and leaves the list as it is.
                ToastUtils.error(_mActivity, data.getMsg());
            }
        }
    }

    /**
     * 绑定游戏数据
     */
    private void bindGameData(AuditGameDataVo data) {
        // A response that arrives after the activity has gone is dropped.
        if (data == null || !ActivityUtils.isAlive(_mActivity)) {
            return;
        }

        if (data.isStateOK()) {
            AuditGameInfoVo gameInfo = data.getData();
            if (gameInfo != null) {
                this.gameInfo = gameInfo;
                // The server's game type replaces the one from the arguments before the header is
                // bound, so the label and size branches use it.
                this.gameType = gameInfo.getGame_type();
                bindGameInfo();

                // The welfare page is rebuilt on every load with the description item and an end
                // marker.
                welfareAdapter.clearItems();

                welfareAdapter.addItem(gameInfo.getGameDesVo());
                welfareAdapter.addItem(new NoMoreDataVo());

                welfareAdapter.refresh();

                // Now that gameInfo exists, the download button can be synced with any saved
                // record.
                refreshDownloadState();

                // The header is expanded again after a reload, for example after a
                // pull-to-refresh.
                expandAppBarDelayed();
            }
        } else {
            ToastUtils.error(_mActivity, data.getMsg());
        }
    }

    /**
     * This works like bindTradeGoods, except that a short page also appends an end marker and the
     * empty placeholder uses no custom layout. For example, with a size of 12, 7 comments set the
     * page to -1 and add the marker after them.
     */
    private void bindComments(AuditCommentListVo data) {
        if (data!=null){
            if (data.isStateOK()) {
                if (data.getData() != null && !data.getData().isEmpty()) {
                    if (commentPage == 1) {
                        commentAdapter.clearItems();
                    }
                    commentAdapter.addItems(data.getData());
                    if (data.getData().size() < commentPageSize) {
                        commentPage = -1;
                        commentRecycler.setNoMore(true);
                        commentAdapter.addItem(new NoMoreDataVo());
                    }
                } else {
                    if (commentPage == 1) {
                        commentAdapter.clearItems();
                        // The comment list's empty placeholder is added only for an empty first
                        // page.
                        commentAdapter.addItem(new EmptyDataVo(R.mipmap.img_empty_data_2));
                    }else{
                        commentAdapter.addItem(new NoMoreDataVo());
                    }
                    commentPage = -1;
                    commentRecycler.setNoMore(true);
                }
                commentAdapter.refresh();
            } else {
                ToastUtils.error(_mActivity, data.getMsg());
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_audit_game_detail_info;
    }

    @Override
    public int getContentViewId() {
        // The base class uses this id as the content area inside fragment_audit_game_detail_info.
        return R.id.ll_content_layout;
    }
}
