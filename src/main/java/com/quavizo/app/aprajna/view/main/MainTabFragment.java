/*
 * Builds the tabbed home screen from an array of module codes passed in the arguments. Each code
 * maps to one page in createFragments and to one title in getTabTitles, and both feed a
 * TitledFragmentPagerAdapter on a ViewPager linked to a SlidingTabLayout. updateIndicator sizes
 * the tab indicator to the selected title, first after layout and then on each page change. Header
 * buttons open the user center, customer service or the update dialog; the first two require
 * checkLogin to pass. Fragment results are forwarded to each child page.
 */
package com.quavizo.app.aprajna.view.main;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.douqugflsy.game.R;
import com.quavizo.app.AppConfig;
import com.quavizo.app.adapter.TitledFragmentPagerAdapter;
import com.quavizo.app.audit.presenter.recommended.RecommendPresenter;
import com.quavizo.app.audit.view.base.GameTypeHomeFragment;
import com.quavizo.app.audit.view.comment.CommentListFragment;
import com.quavizo.app.audit.view.main.next.InfoGridFragment;
import com.quavizo.app.audit.view.main.next.InfoGridFragment2;
import com.quavizo.app.audit.view.main.next.InfoListFragment;
import com.quavizo.app.audit.view.main.next.InfoListFragment2;
import com.quavizo.app.aprajna.view.dialog.ApkUpdateDialog;
import com.quavizo.app.aprajna.view.gallery.WallMainFragment;
import com.quavizo.app.aprajna.view.kefu.KefuCenterFragment;
import com.quavizo.app.aprajna.view.trade.TradeGoodsFragment;
import com.quavizo.app.aprajna.view.trade.TradeGridFragment;
import com.quavizo.app.aprajna.view.trade.TradeListFragment;
import com.quavizo.app.base.BaseFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MainTabFragment extends BaseFragment<RecommendPresenter> {

    /**
     * Holds codes such as "1" to "18". They are read from the arguments in initView and decide the
     * pages, the titles, the offscreen limit and whether the tab strip is shown.
     */
    private String[] moduleCodes;

    /**
     * Stores the codes under "index_module", the same key AopMainActivity uses for its intent
     * extra.
     */
    public static MainTabFragment newInstance(String[] moduleCodes) {
        MainTabFragment fragment = new MainTabFragment();

        Bundle args = new Bundle();
        args.putStringArray("index_module", moduleCodes);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The codes and the update dialog are set up before initViews runs, because initViews
        // reads moduleCodes and showDownloadTip uses downloadHelper.
        if (getArguments() != null) {
            moduleCodes = getArguments().getStringArray("index_module");
        }

        downloadHelper = new ApkUpdateDialog(mActivity);

        super.initView(savedInstanceState);
        // The success state is shown at once, since this fragment has no load step of its own.
        showSuccess();
        refreshData();
        initViews();
    }

    private ViewPager viewPager;
    private SlidingTabLayout tabLayout;
    /**
     * Filled by createFragments while the adapter is built; updateIndicator and onFragmentResult
     * read it afterwards.
     */
    List<Fragment> fragments;

    private TextView tipsText;

    private ImageView userCenterButton;
    private ImageView serviceButton;
    private ImageView downloadButton;

    private void initViews() {
        downloadButton = findView(R.id.down_load);
        tipsText = findView(R.id.tips);
        userCenterButton = findView(R.id.user_center);
        serviceButton = findView(R.id.kefu_center);

        viewPager = findView(R.id.view_pager);
        tabLayout = findView(R.id.sliding_tab_layout);

        TitledFragmentPagerAdapter adapter = new TitledFragmentPagerAdapter(getChildFragmentManager(),
                createFragments(), getTabTitles());
        viewPager.setAdapter(adapter);
        // The limit equals the page count, so every tab stays alive when the user switches instead
        // of being rebuilt.
        viewPager.setOffscreenPageLimit(moduleCodes.length);
        tabLayout.setViewPager(viewPager);

        // Posting waits until the views have been laid out, so the first title view has a real
        // width when updateIndicator runs.
        viewPager.post(() -> {
            onPostInit();
        });

        // When AppConfig.tipsContent is empty, the tips view keeps the text from the layout.
        if (!TextUtils.isEmpty(AppConfig.tipsContent)) {
            tipsText.setText(AppConfig.tipsContent);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        userCenterButton.setOnClickListener(v -> {
            onUserCenterClick(v);
        });
        serviceButton.setOnClickListener(v -> {
            onServiceClick(v);
        });

        showDownloadTip();

        // With zero or one module the tab strip is hidden, since there is nothing to switch
        // between.
        if (moduleCodes.length <= 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onPostInit() {
        updateIndicator(0);
    }

    private void onUserCenterClick(View v) {
        // Stops if checkLogin returns false. Otherwise userCenterType 1 selects UserCenterFragment
        // and any other value selects UserCenterAltFragment.
        if (!checkLogin()) return;

        if (AppConfig.userCenterType == 1) {
            startFragment((BaseFragment) new UserCenterFragment());
        } else {
            startFragment((BaseFragment) new UserCenterAltFragment());
        }
    }

    private void onServiceClick(View v) {
        if (!checkLogin()) return;

        start(new KefuCenterFragment());
    }

    private ApkUpdateDialog downloadHelper;

    private void showDownloadTip() {
        // This runs only when a download URL is set. The dialog is shown once right away, and the
        // download button becomes visible so it can be reopened. Otherwise the button keeps its
        // layout visibility and has no click handler.
        if (!TextUtils.isEmpty(AppConfig.downloadUrl)) {
            downloadHelper.showUpdateDialog();

            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setOnClickListener(v -> {
                onDownloadClick(v);
            });
        }
    }

    private void onDownloadClick(View v) {
        downloadHelper.showUpdateDialog();
    }

    private void updateIndicator(int position) {
        // Guards calls that arrive before initViews has found the pager.
        if (viewPager == null) return;

        // Walks the tabs until it reaches the selected position, sizes the indicator to that title
        // and then stops.
        int tabSize = fragments.size();
        for (int i = 0; i < tabSize; i++) {
            TextView currentTextView;
            try {
                currentTextView = tabLayout.getTitleView(i);
                if (currentTextView == null) continue;

                if (position == i) {
                    int width = currentTextView.getRight() - currentTextView.getLeft();
                    // A title view that has not been laid out yet has width 0. Its width is then
                    // measured from its text at its own text size, plus 0.5, plus its left and
                    // right padding.
                    if (width == 0) {
                        Paint textPaint = new Paint();
                        textPaint.setTextSize(currentTextView.getTextSize());
                        width = (int) (textPaint.measureText(currentTextView.getText().toString()) + 0.5f + currentTextView
                                .getPaddingLeft() + currentTextView.getPaddingRight());
                    }
                    // The pixel width is divided by the density plus 0.5. For example, a 90 px
                    // title at density 2.0 gives 90 / 2.5 = 36.
                    tabLayout.setIndicatorWidth((int) (width / (getResources().getDisplayMetrics().density + 0.5)));
                    break;
                }
            } catch (Exception e) {
                // An error on one tab is printed, and the loop moves on to the next tab.
                e.printStackTrace();
            }
        }
    }

    private void refreshData() {
        // When viewModel is null, the last-login load is skipped.
        if (viewModel != null) {
            viewModel.loadLastLogin();
        }
    }

    protected String[] getTabTitles() {
        // Titles follow the order of moduleCodes, so title i labels page i. A null array yields no
        // titles.
        if (moduleCodes == null) {
            return new String[0];
        }
        String[] moduleNames = new String[moduleCodes.length];

        for (int i = 0; i < moduleCodes.length; i++) {
            String code = moduleCodes[i];
            // Several codes share a title: 4 and 10, 5 and 17, and 11, 12 and 13. A code not
            // listed here leaves its slot null.
            if ("1".equals(code)) {
                moduleNames[i] = "首页";
            } else if ("2".equals(code)) {
                moduleNames[i] = "视频";
            } else if ("3".equals(code)) {
                moduleNames[i] = "游戏圈";
            } else if ("4".equals(code)) {
                moduleNames[i] = "交易";
            } else if ("5".equals(code)) {
                moduleNames[i] = "开服表";
            } else if ("6".equals(code)) {
                moduleNames[i] = "BT";
            } else if ("7".equals(code)) {
                moduleNames[i] = "折扣";
            } else if ("8".equals(code)) {
                moduleNames[i] = "H5";
            } else if ("9".equals(code)) {
                moduleNames[i] = "单机";
            } else if ("10".equals(code)) {
                moduleNames[i] = "交易";
            } else if ("11".equals(code)) {
                moduleNames[i] = "资讯首页";
            } else if ("12".equals(code)) {
                moduleNames[i] = "资讯首页";
            } else if ("13".equals(code)) {
                moduleNames[i] = "资讯首页";
            } else if ("14".equals(code)) {
                moduleNames[i] = "业界新闻";
            } else if ("15".equals(code)) {
                moduleNames[i] = "传奇人物";
            } else if ("16".equals(code)) {
                moduleNames[i] = "发现";
            } else if ("17".equals(code)) {
                moduleNames[i] = "开服表";
            } else if ("18".equals(code)) {
                moduleNames[i] = "游戏壁纸";
            }
        }

        return moduleNames;
    }

    protected List<Fragment> createFragments() {
        // The list is rebuilt on each call and kept in the fragments field, which other methods
        // read later.
        fragments = new ArrayList<>();

        if (moduleCodes != null) {
            for (int i = 0; i < moduleCodes.length; i++) {
                String code = moduleCodes[i];
                // A code not listed adds no page. Codes 4 and 10 both go through
                // createTradeFragment, so they get the same trade page type.
                if ("1".equals(code)) {
                    //首页
                    fragments.add(new MainPageFragment());
                } else if ("2".equals(code)) {
                    //视频
                    fragments.add(new VideoListFragment());
                } else if ("3".equals(code)) {
                    //游戏圈
                    fragments.add(new MainPageAltFragment());
                } else if ("4".equals(code)) {
                    //交易
                    fragments.add(createTradeFragment());
                } else if ("5".equals(code)) {
                    //开服表
                    fragments.add(new ServerPageFragment());
                } else if ("6".equals(code)) {
                    // Codes 6 to 9 all use GameTypeHomeFragment, with type values 1 to 4 and false
                    // as the second argument.
                    fragments.add(GameTypeHomeFragment.newInstance(1, false));
                } else if ("7".equals(code)) {
                    fragments.add(GameTypeHomeFragment.newInstance(2, false));
                } else if ("8".equals(code)) {
                    fragments.add(GameTypeHomeFragment.newInstance(3, false));
                } else if ("9".equals(code)) {
                    fragments.add(GameTypeHomeFragment.newInstance(4, false));
                } else if ("10".equals(code)) {
                    fragments.add(createTradeFragment());
                } else if ("11".equals(code)) {
                    fragments.add(new InfoGridFragment2());
                } else if ("12".equals(code)) {
                    fragments.add(InfoGridFragment.newInstance());
                } else if ("13".equals(code)) {
                    fragments.add(InfoListFragment2.newInstance());
                } else if ("14".equals(code)) {
                    // Codes 14 and 15 share InfoListFragment and differ only in the argument, 1 or
                    // 4.
                    fragments.add(InfoListFragment.newInstance(1));
                } else if ("15".equals(code)) {
                    fragments.add(InfoListFragment.newInstance(4));
                } else if ("16".equals(code)) {
                    fragments.add(CommentListFragment.newInstance());
                } else if ("17".equals(code)) {
                    fragments.add(new ServerPageAltFragment());
                } else if ("18".equals(code)) {
                    fragments.add(new WallMainFragment());
                }
            }
        }

        return fragments;
    }

    public Fragment createTradeFragment() {
        // tradeType 1 gives TradeListFragment and 2 gives TradeGridFragment; any other value falls
        // through to TradeGoodsFragment.
        if (AppConfig.tradeType == 1) {
            return new TradeListFragment();
        } else if (AppConfig.tradeType == 2) {
            return new TradeGridFragment();
        }
        return new TradeGoodsFragment();
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Each child that is a BaseFragment receives the same result and others are skipped.
        // Before createFragments has run, the list is null and nothing is forwarded.
        if (fragments != null) {
            for (Fragment mFragment : fragments) {
                if (mFragment instanceof BaseFragment) {
                    ((BaseFragment) mFragment).onFragmentResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getContentViewId() {
        return R.id.main;
    }

    @Override
    public int getLayoutId() {
        return R.layout.aop_main_item;
    }

}
