/*
 * Shows one game's detail screen: a header with icon, name, genre, play count, summary and a
 * favourite toggle; a tab pager with a details list plus optional comment and trade lists; and a
 * bottom bar for downloading the game or writing a comment. loadGameData drives everything: it
 * fetches the game record, whose success fills the header and details list and syncs the download
 * button, and in parallel restarts the comment and trade lists at page 1. Downloads go through
 * OkDownload records keyed by the game's download tag, and one shared listener pushes their
 * progress into the button label. The gameInfo field stays null until the first successful load,
 * and most user actions return early until then.
 */
package com.quavizo.app.aprajna.view.game;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.douqugflsy.game.R;
import com.flyco.tablayout.widget.MsgView;
import com.google.android.material.appbar.AppBarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadListener;
import com.lzy.okserver.download.DownloadTask;
import com.quavizo.app.adapter.TitledViewPagerAdapter;
import com.quavizo.app.aprajna.view.community.CommentPublishFragment;
import com.quavizo.app.aprajna.view.community.QaListFragment;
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
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.utils.resource.ResourceUtils;
import com.quavizo.app.utils.storage.DownloadDirManager;
import com.quavizo.app.widget.appbar.AppBarStateListener;
import com.flyco.tablayout.SlidingTabLayout;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The generic argument supplies the api field used for every request; each request method returns
 * without doing anything while api is null. The fragment is its own click listener for the
 * download frame, the progress bar and the submit-comment row.
 */
public class GameDetailInfoFragment extends BaseFragment<AuditGameApi> implements View.OnClickListener {
    /**
     * Page number of the trade list: reset to 1 by loadGameData, raised by load-more, lowered
     * again when a request fails, and set to -1 once a short or empty page shows there is nothing
     * more to fetch.
     */
    private int tradePage;

    @Override
    public String getTitle() {
        return AppConstants.GAME_DETAIL_PAGE_NAME;
    }

    /**
     * Delegates with isFromSdk false, and the three-argument form then adds an empty package name.
     */
    public static GameDetailInfoFragment newInstance(int gameId, int gameType) {
        return newInstance(gameId, gameType,false);
    }

    public static GameDetailInfoFragment newInstance(int gameId, int gameType,boolean isFromSdk) {
        return newInstance(gameId,gameType,isFromSdk,"");
    }

    /**
     * These bundle keys must match the ones initView reads; a key mismatch would leave the fields
     * at their defaults (0, false, null).
     */
    public static GameDetailInfoFragment newInstance(int gameId, int gameType,boolean isFromSdk,String sdkPackageName) {
        GameDetailInfoFragment fragment = new GameDetailInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameId);
        bundle.putInt("game_type", gameType);
        bundle.putBoolean("isFromSDK",isFromSdk);
        bundle.putString("SDKPackageName",sdkPackageName);
        fragment.setArguments(bundle);
        return fragment;
    }

    private SwipeRefreshLayout swipeRefreshLayout;

    private AppBarLayout appBarLayout;
    private LinearLayout titleLayout;

    private SlidingTabLayout slidingTabLayout;
    private ViewPager viewPager;
    private LinearLayout tabContainer;
    private TitledViewPagerAdapter tabAdapter;

    private ItemAdapter detailAdapter;
    private RecyclerView detailRecyclerView;

    private ItemAdapter commentAdapter;
    private XRecyclerView commentRecyclerView;

    private ItemAdapter tradeAdapter;
    private XRecyclerView tradeRecyclerView;

    private ImageView gameIconView;
    private TextView gameNameView;
    private TextView gameTypeView;
    private TextView tagView;
    private TextView hotView;
    private ImageView favoriteView;
    /**
     * Filled by bindGameInfo and shown in the title bar only when the app bar is collapsed.
     */
    private String gameTitle;


    private FrameLayout downloadFrame;
    private ProgressBar downloadProgressBar;

    private LinearLayout submitCommentLayout;

    private LinearLayout downloadButtonLayout;
    //评论
    private LinearLayout commentButtonLayout;
    private TextView downloadTextView;

    /**
     * Null until showGameData stores a successful response; favourite, download, comment-publish
     * and download-state code all return early while it is null.
     */
    private AuditGameInfoVo gameInfo;
    /**
     * Starts as the argument value and is replaced by the server's game_type in showGameData; the
     * value 3 makes the download button open a browser page instead of an APK download and changes
     * its idle label.
     */
    protected int gameType;

    protected int gameId;
    protected boolean fromSdk;
    protected String sdkPackageName;
    /**
     * Same paging rules as tradePage: 1 on reload, incremented on load-more, decremented on
     * failure, -1 when the end is reached.
     */
    private int commentPage;

    /**
     * Read once when the fragment is created, so the tab set and the bottom buttons stay fixed for
     * the fragment's life; when showComment or showTrade is false the matching list field stays
     * null and every use of it is guarded by the same flag.
     */
    private final boolean showComment = AuditConfig.commentEnabled;
    private final boolean showDownload = AuditConfig.downloadEnabled;
    private final boolean showTrade = AuditConfig.tradeEnabled;

    @Override
    protected String getGameIdText() {
        // Returns "0" if called before initView has read the arguments.
        return String.valueOf(gameId);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Arguments are read before super.initView and initViews so that gameId and gameType are
        // set before any view setup or the first data request uses them.
        if(getArguments() != null){
            gameId = getArguments().getInt("gameid");
            gameType = getArguments().getInt("game_type");
            fromSdk = getArguments().getBoolean("isFromSDK",false);
            sdkPackageName = getArguments().getString("SDKPackageName");
        }
        super.initView(savedInstanceState);
        initViews();
        loadGameData();
    }

    private void expandAppBar() {
        appBarLayout.setExpanded(true, true);
    }

    private void expandAppBarDelayed() {
        // Posting with zero delay defers the expansion until the current UI-thread work, such as
        // the adapter updates in showGameData, has finished.
        appBarLayout.postDelayed(this::expandAppBar, 0);
    }

    private void initViews() {
        swipeRefreshLayout = findView(R.id.swipe_refresh_layout);
        appBarLayout = findView(R.id.appBarLayout);
        titleLayout = findView(R.id.ll_game_title);
        TextView titleBottomLine = findView(R.id.title_bottom_line);
        titleBottomLine.setVisibility(View.GONE);

        tabContainer = findView(R.id.fl_tab_layout);
        slidingTabLayout = findView(R.id.sliding_tab_layout);
        viewPager = findView(R.id.viewpager);
        initTitleBar("");
        initGameHeader();
        initBottomButtons();
        swipeRefreshLayout.setColorSchemeResources(com.mobile.auth.R.color.colorPrimary, android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_orange_light, android.R.color.holo_red_light);
        // Negative start offset hides the spinner above the top edge until the user pulls; it
        // settles at 100 pixels.
        swipeRefreshLayout.setProgressViewOffset(true, -20, 100);
        // A pull reloads the game record and resets both paged lists to page 1.
        swipeRefreshLayout.setOnRefreshListener(this::loadGameData);
        initTabs();
    }

    /**
     * Tab order is fixed: details at index 0, comments at index 1 when enabled, trade last;
     * bindCommentBadge relies on the comment tab being index 1.
     */
    private void initTabs() {
        initDetailList();
        List<View> viewList = new ArrayList<>();
        viewList.add(detailRecyclerView);

        List<String> tabList = new ArrayList<>();
        tabList.add("详情");

        if (showComment) {
            initCommentList();
            viewList.add(commentRecyclerView);
            tabList.add("游戏圈");
        }
        if (showTrade) {
            initTradeList();
            viewList.add(tradeRecyclerView);
            tabList.add("交易");
        }


        // TitledViewPagerAdapter takes the titles as an array, so the list is copied element by
        // element in the same order as viewList.
        String[] titles = new String[tabList.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = tabList.get(i);
        }
        tabAdapter = new TitledViewPagerAdapter(viewList, titles);
        int length = titles.length;
        tabContainer.setVisibility(View.VISIBLE);
        // With only the details tab (both flags off) the tab strip is hidden, since a single tab
        // needs no switcher.
        if (length == 1) {
            tabContainer.setVisibility(View.GONE);
        }
        viewPager.setAdapter(tabAdapter);
        viewPager.setBackgroundColor(ResourceUtils.getColor(com.allen.library.R.color.white));
        slidingTabLayout.setViewPager(viewPager);
    }


    /**
     * The details list is built in code rather than inflated; its rows are filled only in
     * showGameData, with the description item followed by a no-more footer.
     */
    private void initDetailList() {
        detailRecyclerView = new RecyclerView(_mActivity);
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        detailRecyclerView.setLayoutParams(viewParams);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        detailRecyclerView.setLayoutManager(linearLayoutManager);

        // Each row model class is bound to its view binder, so items added to the adapter must be
        // one of these four types.
        detailAdapter = new ItemAdapter.Builder()
                .bind(AuditGameWelfareVo.class, new WelfareAdapter(_mActivity))
                .bind(AuditGameRebateVo.class, new RebateAdapter(_mActivity))
                .bind(AuditGameDesVo.class, new GameDescAdapter(_mActivity, true))
                .bind(NoMoreDataVo.class, new NoMoreDataItem(_mActivity))
                .build().setTag(R.id.tag_fragment, this);
        detailRecyclerView.setAdapter(detailAdapter);
    }

    /**
     * Comment list with a header whose check view opens the full Q&A list for this game.
     */
    private void initCommentList() {
        commentRecyclerView = new XRecyclerView(_mActivity);
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        commentRecyclerView.setLayoutParams(viewParams);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        commentRecyclerView.setLayoutManager(linearLayoutManager);
        View headerView = LayoutInflater.from(_mActivity).inflate(R.layout.aop_game_comment_header,null,false);
        TextView tvCommentCheck = headerView.findViewById(R.id.check);
        tvCommentCheck.setOnClickListener(view -> openCommentList(view));
        commentRecyclerView.addHeaderView(headerView);


        commentAdapter = new ItemAdapter.Builder()
                .bind(AuditCommentVo.class, new CommentAdapter(_mActivity, true))
                .bind(NoMoreDataVo.class, new NoMoreDataItem(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .build().setTag(R.id.tag_fragment, this);
        commentRecyclerView.setAdapter(commentAdapter);
        // Pull-to-refresh is off here because the outer SwipeRefreshLayout handles refresh;
        // onRefresh therefore only resets the page and loads nothing.
        commentRecyclerView.setPullRefreshEnabled(false);
        commentRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                commentPage = 1;
            }

            @Override
            public void onLoadMore() {
                // A negative page means showComments saw the last page, so further
                // scroll-to-bottom events send no request.
                if (commentPage < 0) {
                    return;
                }
                commentPage++;
                loadComments();
            }
        });
    }

    private void openCommentList(View view) {
        startFragment(QaListFragment.newInstance(gameId));
    }

    /**
     * Requested page size; a response with fewer items than this is treated as the last page.
     */
    private int tradePageSize = 12;

    private void initTradeList() {
        tradeRecyclerView = new XRecyclerView(_mActivity);
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tradeRecyclerView.setLayoutParams(viewParams);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        tradeRecyclerView.setLayoutManager(linearLayoutManager);

        tradeAdapter = new ItemAdapter.Builder()
                .bind(AuditTradeGoodInfoVo.class, new TransactionCardAdapter(_mActivity))
                .bind(NoMoreDataVo.class, new NoMoreDataItem(_mActivity))
                .bind(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .build().setTag(R.id.tag_fragment, this);
        tradeRecyclerView.setAdapter(tradeAdapter);
        tradeRecyclerView.setPullRefreshEnabled(false);
        tradeRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                tradePage = 1;
            }

            @Override
            public void onLoadMore() {
                if (tradePage < 0) {
                    return;
                }
                tradePage++;
                loadTradeGoods();
            }
        });
        // The instanceof check in onTradeItemClick ignores taps on the empty-state and footer
        // rows, which share this adapter.
        tradeAdapter.setOnItemClickListener((view, position, data) -> onTradeItemClick(view, position, data));
    }

    private void onTradeItemClick(View view, int position, Object data) {
        if (data instanceof AuditTradeGoodInfoVo) {
            AuditTradeGoodInfoVo vo = (AuditTradeGoodInfoVo) data;
            start(GoodDetailFragment.newInstance(vo.getGid(),vo.getGameid(),vo.getGoods_pic()));
        }
    }

    private void initGameHeader() {
        gameIconView = findView(R.id.game_icon);
        gameNameView = findView(R.id.game_name);
        gameTypeView = findView(R.id.game_type);
        tagView = findView(R.id.tag_flow);
        hotView = findView(R.id.hot);
        favoriteView = findView(R.id.iv_game_favorite);
        initAppBarListener();
        favoriteView.setOnClickListener(view -> onFavoriteClick(view));
    }

    /**
     * Requires a login and loaded game data, then toggles against the local favorited flag, which
     * changes only after the server confirms.
     */
    private void onFavoriteClick(View view) {
        if (checkLogin()) {
            if (gameInfo == null) {
                return;
            }
            if (favorited) {
                removeFavorite(gameInfo.getGameid());
            } else {
                addFavorite(gameInfo.getGameid());
            }
        }
    }

    private void addFavorite(int gameId) {
        if (api == null) {
            return;
        }
        // The icon and flag flip only on an OK response; a null or non-OK body leaves them
        // unchanged without any message.
        api.favoriteGame(gameId, 2, new HttpCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo vo) {
                if (vo == null || !vo.isStateOK()) {
                    return;
                }
                ToastUtils.success("收藏成功");
                setFavoriteState(true);
            }
        });
    }

    private void removeFavorite(int gameId) {
        if (api == null) {
            return;
        }
        api.unfavoriteGame(gameId, new HttpCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo vo) {
                if (vo == null || !vo.isStateOK()) {
                    return;
                }
                ToastUtils.success("已取消收藏");
                setFavoriteState(false);
            }
        });
    }

    /**
     * The offset is 0 when the bar is fully expanded and grows more negative as it collapses;
     * pull-to-refresh is enabled only at 0, so scrolling inside a collapsed bar cannot start a
     * refresh.
     */
    private void initAppBarListener() {
        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (offset >= 0) {
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    swipeRefreshLayout.setEnabled(false);
                }

                //根据折叠程度改变标题栏背景透明度
                float totalScrollRange = appBarLayout.getTotalScrollRange();
                // Alpha is the collapsed fraction scaled to 0–255 and written as hex; for a
                // 300-pixel range and offset -150, 0.5 × 255 = 127.5 rounds to 128, giving "80"
                // and the colour #80FFFFFF, a half-opaque white.
                String alphaHexValue = Integer.toHexString(Math.round(Math.abs(offset) / totalScrollRange * 255)).toUpperCase();
                // Small values give one hex digit, for example offset -3 on range 300 gives 2.55,
                // rounded to 3, giving "3", so a leading zero keeps the alpha at two digits as
                // #AARRGGBB requires.
                if (alphaHexValue.length() == 1) {
                    alphaHexValue = "0" + alphaHexValue;
                }
                String colorHexValue = "#" + alphaHexValue + "FFFFFF";
                // Color.parseColor throws on a string it cannot read, and the catch keeps such a
                // failure from escaping the scroll callback.
                try {
                    titleLayout.setBackgroundColor(Color.parseColor(colorHexValue));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onOffsetChanged(appBarLayout, offset);
            }

            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                // EXPANDED shows a transparent bar with no title, COLLAPSED an opaque white bar
                // with the game name, and IDLE (partly scrolled) clears the title while the alpha
                // code above sets the background.
                switch (state) {
                    case EXPANDED:
                        showExpandedToolbar();
                        break;
                    case COLLAPSED:
                        showCollapsedToolbar();
                        break;
                    case IDLE:
                        GameDetailInfoFragment.this.setTitle("");
                        break;
                    default:
                        break;
                }
            }
        });
        // Applies the expanded look immediately so the bar is styled before the first offset
        // callback arrives.
        showExpandedToolbar();
    }

    private void showExpandedToolbar() {
        titleLayout.setBackgroundColor(ContextCompat.getColor(_mActivity, com.quavizo.app.core.R.color.transparent));
        setBackIcon(R.mipmap.ic_actionbar_back);
        setTitleLineColor(0xcccccc);
    }

    private void showCollapsedToolbar() {
        titleLayout.setBackgroundColor(ContextCompat.getColor(_mActivity, com.allen.library.R.color.white));
        setBackIcon(R.mipmap.ic_actionbar_back);
        setTitleLineColor(0xffcccccc);
        GameDetailInfoFragment.this.setTitle(gameTitle);
    }

    /**
     * Binds the bottom bar: the download frame gets a rounded background and click handling, and
     * the comment row opens the publish screen.
     */
    private void initBottomButtons() {

        downloadButtonLayout = findView(R.id.ll_bottom_button_1);
        commentButtonLayout = findView(R.id.ll_bottom_button_2);

        downloadTextView = findView(R.id.tv_download);

        downloadFrame = findView(R.id.fl_download);
        downloadProgressBar = findView(R.id.download_progress);

        submitCommentLayout = findView(R.id.ll_submit_comment);
        submitCommentLayout.setOnClickListener(this);


        if (downloadFrame != null) {
            GradientDrawable drawable = new GradientDrawable();
            // The corner radius is 39 scaled by density, which rounds the ends of the download
            // button.
            drawable.setCornerRadius(39f * density);
            drawable.setColor(ResourceUtils.getColor(R.color.audit_main_color));
            downloadFrame.setBackground(drawable);
        }

        if (downloadFrame != null && downloadProgressBar != null) {
            downloadFrame.setOnClickListener(this);
            downloadProgressBar.setOnClickListener(this);
        }


        // Visibility is decided once here using the gameType from the arguments; the later server
        // value does not change it.
        downloadButtonLayout.setVisibility(showDownload && gameType != 3 ? View.VISIBLE : View.GONE);
        commentButtonLayout.setVisibility(!showComment ? View.GONE : View.VISIBLE);

    }


    /**
     * Mirrors the favourite icon; written only inside setFavoriteState, and only when favoriteView
     * exists.
     */
    boolean favorited = false;

    private void setFavoriteState(boolean favorited) {
        if (favoriteView != null) {
            this.favorited = favorited;
            int resId = favorited ? R.mipmap.aop_love_true : R.mipmap.aop_love;
            favoriteView.setImageResource(resId);
        }
    }

    @Override
    public void onEvent(EventMessage msg) {
        super.onEvent(msg);
        // Event 20030 re-syncs the download button with the stored download record; event 30000,
        // handled next, reloads the whole screen.
        if (msg.getCode() == 20030) {
            refreshDownloadState();
        }
        handleRefreshEvent(msg);
    }

    private void handleRefreshEvent(EventMessage msg) {
        if (msg.getCode() == 30000) {
            loadGameData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-syncs the download button when the fragment becomes visible again, since a download
        // may have progressed or finished while it was hidden.
        if (!hidden) {
            refreshDownloadState();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Same re-sync on resume; before the first load finishes this returns early because
        // gameInfo is still null.
        refreshDownloadState();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The frame and its progress bar both start or toggle the download, so a tap anywhere on
        // the button behaves the same.
        if (id == R.id.download_progress || id == R.id.fl_download) {
            onDownloadClick();
        }else if(id == R.id.ll_submit_comment){
            openCommentPublish();
        }
    }

    private void onDownloadClick() {
        if (checkLogin()) {
            if (gameInfo == null) {
                return;
            }
            Logger.d("游戏下载地址为：" + gameInfo.getGame_download_url());
            // Type 3 games open their download URL in the in-app browser; every other type goes
            // through the native download state machine.
            if (gameType == 3) {
                BrowserActivity.open(_mActivity, gameInfo.getGame_download_url(),true,gameInfo.getGamename(),String.valueOf(gameId));
            }else {
                startDownload();
            }

            // Any download tap also adds the game to favourites when the loaded record says it is
            // not one yet.
            if (gameInfo.getIs_favorite() == 0) {
                addFavorite(gameInfo.getGameid());
            }
        }
    }

    /**
     * Puts the download button into the state of any stored download record and reattaches the
     * shared listener so progress from a task already running reaches this screen.
     */
    private void refreshDownloadState() {
        if (gameInfo == null) {
            return;
        }
        // Without a login the button keeps whatever label it already shows.
        if (!AuditUserManager.getInstance().isLoggedIn()) {
            return;
        }
        Progress progress = DownloadManager.getInstance().get(gameInfo.getGameDownloadTag());
        // No record means nothing was downloaded yet, so the progress bar is hidden and the idle
        // label depends on whether the game opens in a browser (type 3) or downloads.
        if (progress == null) {
            downloadProgressBar.setVisibility(View.GONE);
            if(gameType == 3){
                downloadTextView.setText("开始玩");
            }else{
                downloadTextView.setText("立即下载");
            }

        } else {
            updateDownloadUi(progress);
            DownloadTask task = OkDownload.restore(progress);
            if(task!=null){
                task.register(downloadListener);
            }

        }
    }

    /**
     * Runs three checks in order before any network work: the deny flag, a server-supplied error
     * message, and a URL shape check; each failure only shows a warning toast.
     */
    private void startDownload() {
        if (gameInfo.getIs_deny() == 1) {
            ToastUtils.warning("(T ^ T) 亲亲，此游戏暂不提供下载服务呢！");
            return;
        }
        String gameDownloadError = gameInfo.getGame_download_error();
        if (!TextUtils.isEmpty(gameDownloadError)) {
            ToastUtils.warning(gameDownloadError);
            return;
        }
        //下载地址格式是否正确
        if (!DateUtils.isUrl(gameInfo.getGame_download_url())) {
            ToastUtils.warning("_(:з」∠)_ 下载异常，请重登或联系客服看看哟~");
            return;
        }
        // With no stored record a new task is created; otherwise the click acts on the record's
        // status: idle, failed, paused or waiting resumes, loading pauses, and finished opens or
        // installs.
        Progress progress = DownloadManager.getInstance().get(gameInfo.getGameDownloadTag());
        if (progress == null) {
            runWithPermission(this::startNewDownload);
        } else {
            DownloadTask task = OkDownload.restore(progress);
            task.register(downloadListener);
            if (progress.status == Progress.NONE || progress.status == Progress.ERROR || progress.status == Progress.PAUSE || progress.status == Progress.WAITING) {
                runWithPermission(task::start);
            } else if (progress.status == Progress.LOADING) {
                task.pause();
            } else if (progress.status == Progress.FINISH) {
                // extra1 holds the GameExtraVo saved in createDownloadTask; its package name
                // decides whether the game is already installed.
                GameExtraVo extra1 = (GameExtraVo) progress.extra1;
                String packageName = extra1 == null ? "" : extra1.getClient_package_name();
                // An installed game is opened directly; otherwise the downloaded file is
                // installed, and if that file was deleted the task is restarted to fetch it again.
                if (!TextUtils.isEmpty(packageName) && ApkInstallUtils.isInstalled(_mActivity, packageName)) {
                    ApkInstallUtils.openApp(_mActivity, packageName);
                } else {
                    File file = new File(progress.filePath);
                    if (file.exists()) {
                        ApkInstallUtils.install(_mActivity, file);
                    } else {
                        runWithPermission(() -> resumeDownloadTask(task));
                    }
                }
            }
            // The label is refreshed from the status read before the action, so it may lag one
            // step until the listener reports the new state.
            updateDownloadUi(progress);
        }
    }

    /**
     * Only called through runWithPermission from startDownload, after its checks have passed and
     * gameInfo is known to be set.
     */
    private void startNewDownload() {
        createDownloadTask(gameInfo);
    }

    private void resumeDownloadTask(DownloadTask task) {
        runWithPermission(task::start);
    }

    /**
     * One listener instance is registered on both new and restored tasks, so every callback
     * updates this fragment's button and GameDownloadManager's shared progress.
     */
    DownloadListener downloadListener = new DownloadListener("audit_download") {

        @Override
        public void onStart(Progress progress) {
        }

        @Override
        public void onProgress(Progress progress) {
            updateDownloadUi(progress);
            GameDownloadManager.getInstance().updateProgress(progress);
        }

        @Override
        public void onError(Progress progress) {
            progress.exception.printStackTrace();
            // extra1 is the GameExtraVo stored when the task was created; its game id tells
            // GameDownloadManager which entry to drop.
            GameExtraVo extra1 = (GameExtraVo) progress.extra1;
            GameDownloadManager.getInstance().removeDownload(extra1.getGameid());
            Toast.makeText(_mActivity, R.string.string_download_game_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish(File file, Progress progress) {
            // Installation reads the path from progress.filePath rather than the file argument,
            // and does nothing if that file no longer exists.
            openDownloadedFile(file, progress);
        }

        public void openDownloadedFile(File path, Progress progress) {
            File file = new File(progress.filePath);
            if (file.exists()) {
                ApkInstallUtils.install(_mActivity, file);
            }
        }

        @Override
        public void onRemove(Progress progress) {
            GameExtraVo extra1 = (GameExtraVo) progress.extra1;
            GameDownloadManager.getInstance().removeDownload(extra1.getGameid());
        }
    };


    /**
     * Maps a download status to the progress bar and label, and uses the same open, install or
     * download order as startDownload's finished case so the label matches what the next tap does.
     */
    private void updateDownloadUi(Progress progress) {
        if (progress == null) {
            return;
        }
        // Fraction runs from 0 to 1; for 0.4567 the bar gets (int) 45.67 = 45 out of 100 and the
        // label shows 45.67 via the "#0.00" pattern.
        if (progress.status == Progress.LOADING || progress.status == Progress.WAITING) {
            float totalProgress = progress.fraction;
            downloadProgressBar.setVisibility(View.VISIBLE);
            downloadProgressBar.setMax(100);
            downloadProgressBar.setProgress((int) (totalProgress * 100));
            DecimalFormat fnum = new DecimalFormat("#0.00");
            String result = fnum.format(totalProgress * 100);
            downloadTextView.setText("已下载" + result + "%");
        } else if (progress.status == Progress.NONE) {
            float totalProgress = progress.fraction;
            downloadProgressBar.setVisibility(View.VISIBLE);
            downloadProgressBar.setMax(100);
            downloadProgressBar.setProgress((int) (totalProgress * 100));
            downloadTextView.setText("继续下载");
        } else if (progress.status == Progress.PAUSE) {
            float totalProgress = progress.fraction;
            downloadProgressBar.setVisibility(View.VISIBLE);
            downloadProgressBar.setMax(100);
            downloadProgressBar.setProgress((int) (totalProgress * 100));
            downloadTextView.setText("暂停中...");
        } else if (progress.status == Progress.ERROR) {
            // An errored download keeps the bar at its last progress value and only changes the
            // label.
            downloadProgressBar.setVisibility(View.VISIBLE);
            downloadTextView.setText("下载暂停，点击继续");
        } else if (progress.status == Progress.FINISH) {
            GameExtraVo extra1 = (GameExtraVo) progress.extra1;
            String packageName = extra1 == null ? "" : extra1.getClient_package_name();
            downloadProgressBar.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(packageName) && ApkInstallUtils.isInstalled(_mActivity, packageName)) {
                downloadTextView.setText("打开");
            } else {
                File file = new File(progress.filePath);
                if (file.exists()) {
                    downloadTextView.setText("安装");
                } else {
                    downloadTextView.setText("立即下载");
                }
            }
        }
    }

    /**
     * The download tag ties the stored record to this game so DownloadManager.get can find it
     * later; save() persists the record so it can be restored after the fragment or app restarts,
     * and extra1 carries the data read back on finish, error and remove.
     */
    private void createDownloadTask(AuditGameInfoVo vo) {
        GetRequest<File> request = OkGo.<File>get(vo.getGame_download_url());
        OkDownload.request(vo.getGameDownloadTag(), request)
                .folder(DownloadDirManager.getInstance().getDownloadDir().getPath())
                .fileName(vo.getGamename())
                .extra1(vo.getGameExtraVo())
                .register(downloadListener)
                .save()
                .start();

    }

    private void openCommentPublish() {
        // A comment needs both the game id and name, so nothing opens until the game record has
        // loaded.
        if (gameInfo == null) {
            return;
        }
        if (checkLogin()) {
            start(CommentPublishFragment.newInstance(String.valueOf(gameInfo.getGameid()),gameInfo.getGamename()));
        }

    }

    @Override
    protected void onReload() {
        // The reload path used by the base class repeats the same full fetch as pull-to-refresh.
        super.onReload();
        loadGameData();
    }

    /**
     * Fills the header from gameInfo and stores the name that the collapsed title bar shows.
     */
    private void bindGameInfo() {
        if (gameInfo != null) {
            gameTitle = gameInfo.getGamename();
            ImageLoader.loadImage(_mActivity, gameInfo.getGameicon(), gameIconView);
            if (gameNameView != null) {
                gameNameView.setText(gameInfo.getGamename());
            }

            int playCount = gameInfo.getPlay_user_count();
            gameTypeView.setText(gameInfo.getGenre_str());
            String hotStr = "";
            // Counts of 10000 and above are shown in units of ten thousand with one decimal and a
            // W suffix: 12345 becomes 1.2345, formatted as "1.2W"; 9999 stays "9999". Locale.CHINA
            // fixes the decimal point as a dot.
            if (playCount >= 10000) {
                float p = playCount / 10000f;
                hotStr += String.format(Locale.CHINA, "%.1f", p) + "W";
            } else {
                hotStr += playCount;
            }
            hotView.setText(hotStr);


            bindSummary();

            // Syncs the favourite icon and local flag with the server's is_favorite on every load.
            setFavoriteState(gameInfo.getIs_favorite() == 1);
            bindCommentBadge();
        }
    }

    private void bindSummary() {
        if (gameInfo != null && !TextUtils.isEmpty(gameInfo.getGame_summary())) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(gameInfo.getGame_summary());
        } else {
            tagView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the comment count as a badge on tab 1, which is the comment tab whenever showComment
     * is true; a count of zero or less hides the badge.
     */
    private void bindCommentBadge() {
        if(gameInfo != null){
            if(showComment){
                int commentCount = gameInfo.getComment_count();
                if(commentCount > 0 ){
                    slidingTabLayout.showMsg(1,commentCount);
                    MsgView msgView = slidingTabLayout.getMsgView(1);
                    if(msgView != null){
                        // The badge is restyled as plain grey text: wrap-content width, no stroke,
                        // transparent background and density-scaled padding, instead of the
                        // default filled dot.
                        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) msgView.getLayoutParams();
                        lp.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        msgView.setTextColor(ResourceUtils.getColor(R.color.color_9b9b9b));
                        msgView.setStrokeWidth(0);
                        msgView.setBackgroundColor(0);
                        msgView.setPadding((int)(9f *density),(int)(2f *density),(int)(9f *density),0);
                        msgView.setTextSize(12f);
                        msgView.setLayoutParams(lp);
                    }
                }else{
                    slidingTabLayout.hideMsg(1);
                }
            }
        }
    }

    /**
     * Fires three independent requests when the api is present: the game record, comment page 1
     * and trade page 1, each of which updates its own part of the screen when it returns.
     */
    private void loadGameData() {
        if (api != null) {
            api.getGameInfo(gameId, new HttpCallback<AuditGameDataVo>() {
                @Override
                public void onAfter() {
                    // The refresh spinner is stopped and the success state shown in onAfter, so
                    // they happen whatever the game-record request's outcome.
                    super.onAfter();
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    showSuccess();
                }

                @Override
                public void onSuccess(AuditGameDataVo data) {
                    showGameData(data);
                }
            });
            if (showComment) {
                commentPage = 1;
                // Clears the no-more flag left by an earlier end of list so load-more works again
                // after a reload.
                commentRecyclerView.setNoMore(false);
                loadComments();
            }
            if(showTrade){
                tradePage = 1;
                loadTradeGoods();
            }
        }
    }

    private void loadComments() {
        if (api != null) {
            api.getCommentList(gameId, commentPage, commentPageSize, new HttpCallback<AuditCommentListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    if (commentRecyclerView != null) {
                        commentRecyclerView.loadMoreComplete();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    // Undoing the increment lets the next load-more ask for the same page again: a
                    // failed page 3 drops back to 2, and the next scroll requests 3. Page 1 is
                    // never lowered.
                    if (commentPage > 1) {
                        commentPage--;
                    }
                }

                @Override
                public void onSuccess(AuditCommentListVo data) {
                    showComments(data);
                }
            });
        }
    }

    private void loadTradeGoods() {
        if (api != null) {
            // The trade list resets its no-more flag here on page 1 rather than in loadGameData.
            if(tradePage == 1){
                if(tradeRecyclerView != null){
                    tradeRecyclerView.setNoMore(false);
                }
            }
            api.getTradeGoodList(gameId, tradePage, tradePageSize, new HttpCallback<AuditTradeGoodInfoListVo>() {
                @Override
                public void onAfter() {
                    super.onAfter();
                    if (tradeRecyclerView != null) {
                        tradeRecyclerView.loadMoreComplete();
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
                    showTradeGoods(data);
                }
            });
        }
    }

    private void showTradeGoods(AuditTradeGoodInfoListVo data) {
        if (data != null) {
            if (data.isStateOK()) {
                if (data.getData() != null && !data.getData().isEmpty()) {
                    // On page 1 the old rows are cleared first so a reload replaces the list
                    // instead of appending to it.
                    if (tradePage == 1) {
                        tradeAdapter.clearItems();
                    }
                    tradeAdapter.addItems(data.getData());
                    if (data.getData().size() < tradePageSize) {
                        tradePage = -1;
                        tradeRecyclerView.setNoMore(true);
                        if (tradePage > 1) {
                            tradeAdapter.addItem(new NoMoreDataVo());
                        }
                    }
                } else {
                    if (tradePage == 1) {
                        tradeAdapter.clearItems();
                        // An empty first page is replaced by the empty-state placeholder (layout
                        // 2, top padding 24 scaled by density); an empty later page adds a no-more
                        // footer instead.
                        EmptyDataVo emptyDataVo = new EmptyDataVo(R.mipmap.img_empty_data_2).setLayout(2).setPaddingTop((int) (24f * density));
                        tradeAdapter.addItem(emptyDataVo);
                    } else {
                        tradeAdapter.addItem(new NoMoreDataVo());
                    }
                    tradePage = -1;
                    tradeRecyclerView.setNoMore(true);
                }
                tradeAdapter.notifyDataSetChanged();
            } else {
                // A non-OK response shows the server's message and leaves the list and page number
                // unchanged.
                ToastUtils.error(data.getMsg());
            }
        }
    }

    /**
     * Applies a successful game record; a null body or null data changes nothing and shows
     * nothing.
     */
    private void showGameData(AuditGameDataVo data) {
        if (data != null) {
            if (data.isStateOK()) {
                AuditGameInfoVo vo = data.getData();
                if (vo != null) {
                    gameInfo = vo;
                    // The server's game type replaces the argument value, which changes the
                    // download button's idle label and click behaviour from now on.
                    gameType = gameInfo.getGame_type();
                    bindGameInfo();

                    //detail

                    detailAdapter.clearItems();
                    // The details list is rebuilt on every load: one description item followed by
                    // a no-more footer.
                    detailAdapter.addItem(gameInfo.getGameDesVo());
                    detailAdapter.addItem(new NoMoreDataVo());
                    detailAdapter.notifyDataSetChanged();
                    //end detail


                    refreshDownloadState();
                    // Expands the app bar after the new content is in place so a reload always
                    // returns the header to full view.
                    expandAppBarDelayed();
                }
            } else {
                ToastUtils.error(data.getMsg());
            }
        }
    }


    /**
     * Requested page size for comments; a response shorter than this marks the last page.
     */
    private int commentPageSize = 12;


    private void showComments(AuditCommentListVo data) {
        if (data != null) {
            if (data.isStateOK()) {
                if (data.getData() != null && !data.getData().isEmpty()) {
                    // As with the trade list, page 1 clears stale rows before adding the new ones.
                    if (commentPage == 1) {
                        commentAdapter.clearItems();
                    }
                    commentAdapter.addItems(data.getData());
                    // A short page ends paging: the page is set to -1, load-more is disabled and a
                    // no-more footer is appended below the comments.
                    if (data.getData().size() < commentPageSize) {
                        commentPage = -1;
                        commentRecyclerView.setNoMore(true);
                        commentAdapter.addItem(new NoMoreDataVo());
                    }
                } else {
                    // An empty first page replaces the list with the empty-state item, like the
                    // trade list.
                    if (commentPage == 1) {
                        commentAdapter.clearItems();
                        commentAdapter.addItem(new EmptyDataVo(R.mipmap.img_empty_data_2));
                    } else {
                        commentAdapter.addItem(new NoMoreDataVo());
                    }
                    commentPage = -1;
                    commentRecyclerView.setNoMore(true);
                }
                commentAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.error(data.getMsg());
            }
        }
    }


    @Override
    public int getLayoutId() {
        // Layout that must contain every id looked up in initViews, initGameHeader and
        // initBottomButtons.
        return R.layout.aop_game_detail_info;
    }

    @Override
    public int getContentViewId() {
        return R.id.ll_content_layout;
    }
}
