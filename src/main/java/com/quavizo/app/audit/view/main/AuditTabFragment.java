/*
 * Builds a tab pager from the module codes passed in the arguments under index_module. getTitles
 * and createFragments map the same codes, "1" to "10", to a title and a page in the same order,
 * and both skip unknown codes, so title i always matches page i. initView reads the codes before
 * super.initView, then styles the tab strip, adds a user icon and a service-center button to
 * indicatorLayout, and hides the strip when "9" is the only code. The fragments list kept by
 * createFragments is what selectRecommendTab searches and onFragmentResult forwards to.
 */
package com.quavizo.app.audit.view.main;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.presenter.recommended.RecommendPresenter;
import com.quavizo.app.audit.view.base.GameTypeHomeFragment;
import com.quavizo.app.audit.view.bind.UserCenterFragment;
import com.quavizo.app.audit.view.community.AuditCommunityFragment;
import com.quavizo.app.audit.view.server.ServerScheduleFragment;
import com.quavizo.app.audit.view.transaction.TransactionHomeFragment;
import com.quavizo.app.audit.view.transaction.TransactionListFragment;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.BaseViewPagerFragment;
import com.quavizo.app.core.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class AuditTabFragment extends BaseViewPagerFragment<RecommendPresenter> {

    /**
     * Stays null without arguments; in that case getTitles returns an empty array and
     * createFragments an empty list.
     */
    private String[] moduleCodes;

    public static AuditTabFragment newInstance(String[] moduleCodes) {
        AuditTabFragment gameCircleFragment = new AuditTabFragment();
        Bundle args = new Bundle();
        args.putStringArray("index_module", moduleCodes);
        gameCircleFragment.setArguments(args);
        return gameCircleFragment;
    }

    @Override
    public Object getEventKey() {
        return AppConstants.PAGE_AUDIT_MAIN;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Read before super.initView, so the codes are in place for any base setup that asks for
        // titles or pages.
        if (getArguments() != null) {
            moduleCodes = getArguments().getStringArray("index_module");
        }
        super.initView(savedInstanceState);
        setIndicatorLineVisibility(View.GONE);
        showSuccess();
        styleTabLayout();
        addServiceButtons();
        setupViewPager();
        loadPageData();
        // Only ["9"] hides the strip, and its single page is shown without tabs.
        if(isServiceOnly()){
            indicatorLayout.setVisibility(View.GONE);
        }
    }

    private boolean isServiceOnly(){
        return moduleCodes != null && moduleCodes.length == 1 && "9".equals(moduleCodes[0]);
    }

    private void loadPageData(){
        if(viewModel != null){
            viewModel.loadLastLogin();
        }
    }

    private void styleTabLayout() {
        if (indicator != null) {
            int colorGray = ContextCompat.getColor(_mActivity, R.color.color_999999);
            int colorBlack = ContextCompat.getColor(_mActivity, R.color.color_000000);
            indicator.indicatorStyle = 1;
            indicator.normalColor = colorGray;
            indicator.selectedColor = colorBlack;

            indicator.indicatorColor = colorBlack;
            indicator.textColor = colorGray;

            // All sizes are scaled by density; at 2.0 the indicator is 6 by 40 pixels and the
            // selected text size is 40.
            indicator.indicatorWidth = (int) (3 * density);
            indicator.indicatorHeight = (int) (20 * density);
            indicator.selectedSize = 20 * density;
            indicator.normalSize = 15 * density;
            indicator.indicatorCornerRadius = 2 * density;
            indicator.indicatorMargin = (int) (5 * density);
            indicator.setPadding(0, (int) (5 * density), 0, 0);

            indicator.applyStyle();
        }
    }

    private void addServiceButtons(){
        // When indicatorLayout is null, nothing is added and the indicator margins stay unchanged.
        if(indicatorLayout != null){
            ImageView ivUser = new ImageView(_mActivity);
            ivUser.setImageResource(R.mipmap.ic_audit_user);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int margin = (int)(12 * density);
            lp.setMargins(margin, margin, margin, margin);
            // No horizontal gravity is set, so the icon sits at the left edge, while the text
            // button below is pinned to the right.
            lp.gravity = Gravity.CENTER_VERTICAL;
            ivUser.setLayoutParams(lp);
            ivUser.setOnClickListener(v -> onServiceClick(v));
            indicatorLayout.addView(ivUser);

            TextView tvFeedback = new TextView(_mActivity);
            FrameLayout.LayoutParams feedbackLp = new FrameLayout.LayoutParams((int)(72*density), (int)(24*density));
            feedbackLp.setMargins(margin, margin, margin, margin);
            feedbackLp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            tvFeedback.setLayoutParams(feedbackLp);
            tvFeedback.setGravity(Gravity.CENTER);
            tvFeedback.setText("客服中心");
            tvFeedback.setTextColor(ContextCompat.getColor(_mActivity, R.color.color_000000));
            // The single-argument setTextSize takes scaled pixels, so this is 14 sp.
            tvFeedback.setTextSize(14);

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(16 * density);
            gradientDrawable.setStroke((int)(0.5 * density), ContextCompat.getColor(_mActivity, R.color.color_000000));
            tvFeedback.setBackground(gradientDrawable);
            tvFeedback.setOnClickListener(v -> onFeedbackClick(v));
            indicatorLayout.addView(tvFeedback);

            // The indicator's layout params are cast to FrameLayout.LayoutParams, so the indicator
            // must sit directly in a FrameLayout. Margins of 70 dp on the left and 90 dp on the
            // right keep the tabs clear of the icon and the button.
            FrameLayout.LayoutParams indicatorLp = (FrameLayout.LayoutParams)indicator.getLayoutParams();
            indicatorLp.setMargins(ScreenUtils.dp2px(_mActivity, 70f),0,ScreenUtils.dp2px(_mActivity, 90f),0);
            indicator.setLayoutParams(indicatorLp);
        }
    }


    private void onServiceClick(View view) {
        // The user center opens only when checkLogin returns true.
        if(checkLogin()){
            startFragment((BaseFragment) new UserCenterFragment());
        }
    }

    private void onFeedbackClick(View view) {
        start(new AuditCommunityFragment());
    }

    @Override
    protected String[] getTitles() {
        if (moduleCodes == null) {
            return new String[0];
        }
        // An unknown code leaves a null title at its index and createFragments adds no page for
        // it, so null titles are dropped before returning to keep titles and pages in step.
        String[] titles = new String[moduleCodes.length];
        for (int i = 0; i < moduleCodes.length; i++) {
            String moduleCode = moduleCodes[i];
            if ("1".equals(moduleCode)) {
                titles[i] = "首页";
            } else if ("2".equals(moduleCode)) {
                titles[i] = "游戏圈";
            } else if ("3".equals(moduleCode)) {
                titles[i] = "交易中心";
            } else if ("4".equals(moduleCode)) {
                titles[i] = "开服表";
            } else if ("5".equals(moduleCode)) {
                titles[i] = "BT";
            } else if ("6".equals(moduleCode)) {
                titles[i] = "折扣";
            } else if ("7".equals(moduleCode)) {
                titles[i] = "H5";
            } else if ("8".equals(moduleCode)) {
                titles[i] = "单机";
            } else if ("9".equals(moduleCode)) {
                // Codes 3, 9 and 10 share this title, but createFragments gives each of them a
                // different page.
                titles[i] = "交易中心";
            }else if ("10".equals(moduleCode)) {
                titles[i] = "交易中心";
            }
        }

        // Example: ["1", "12", "3"] gives ["首页", null, "交易中心"] here and ["首页", "交易中心"] after
        // filtering, matching the two pages createFragments builds for codes 1 and 3.
        List<String> knownTitles = new ArrayList<>();
        for (String title : titles) {
            if (title != null) {
                knownTitles.add(title);
            }
        }
        return knownTitles.toArray(new String[0]);
    }

    /**
     * Holds the list from the latest createFragments call; it is null until that call runs, which
     * selectRecommendTab and onFragmentResult both check.
     */
    List<Fragment> fragments;

    @Override
    protected List<Fragment> createFragments() {
        // A new list on each call, so the field always matches the most recent call.
        fragments = new ArrayList<>();
        if (moduleCodes == null) {
            return fragments;
        }
        for (int i = 0; i < moduleCodes.length; i++) {
            String moduleCode = moduleCodes[i];
            if ("1".equals(moduleCode)) {
                fragments.add(new RecommendedFragment());
            } else if ("2".equals(moduleCode)) {
                fragments.add(new RecommendFragment());
            } else if ("3".equals(moduleCode)) {
                fragments.add(TransactionListFragment.newInstance(true));
            } else if ("4".equals(moduleCode)) {
                fragments.add(ServerScheduleFragment.newInstance(1));
            } else if ("5".equals(moduleCode)) {
                fragments.add(GameTypeHomeFragment.newInstance(1, false));
            } else if ("6".equals(moduleCode)) {
                fragments.add(GameTypeHomeFragment.newInstance(2, false));
            } else if ("7".equals(moduleCode)) {
                fragments.add(GameTypeHomeFragment.newInstance(3, false));
            } else if ("8".equals(moduleCode)) {
                fragments.add(GameTypeHomeFragment.newInstance(4, false));
            } else if ("9".equals(moduleCode)) {
                fragments.add(new TransactionListFragment());
            }else if ("10".equals(moduleCode)) {
                fragments.add(new TransactionHomeFragment());
            }
        }

        return fragments;
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    public void selectRecommendTab(){
        if(viewPager != null){
            // If no RecommendFragment child is found, or the one found is not the instance held in
            // fragments, indexOf returns -1 and the current tab stays; a match is only possible
            // when code "2" was in the list.
            RecommendFragment fragment = findChildFragment(RecommendFragment.class);
            if(fragments != null){
                int index = fragments.indexOf(fragment);
                if(index != -1){
                    viewPager.setCurrentItem(index);
                }
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Every page that is a BaseFragment receives the same result, so each page must check
        // requestCode itself.
        if(fragments != null){
            for (Fragment subFragment : fragments) {
                if(subFragment instanceof BaseFragment){
                    ((BaseFragment)subFragment).onFragmentResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
