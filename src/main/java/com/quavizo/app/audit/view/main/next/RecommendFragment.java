/*
 * Builds a recommendation page from MainDataRepository data: three LinearLayout sections filled by
 * MainBuyViewBuilder inside a swipe-to-refresh scroll view, plus links to more content. Data is
 * loaded from initView, again on each onVisible, on swipe refresh, and after a fragment result
 * with RESULT_OK and the matching request code. On success the sections are bound and the content
 * is shown; on error the error state and a toast carrying the message appear. The more links
 * switch the host AuditNextMainActivity to tab 1 or push a TradeTrendsFragment.
 */
package com.quavizo.app.audit.view.main.next;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.MainData;
import com.quavizo.app.audit.presenter.recommended.RecommendPresenter;
import com.quavizo.app.audit.repository.MainDataRepository;
import com.quavizo.app.audit.view.transaction.TradeTrendsFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.widget.VerticalSwipeRefreshLayout;

public class RecommendFragment extends BaseFragment<RecommendPresenter> {

    /**
     * Only a fragment result that carries this code together with RESULT_OK triggers a reload in
     * onFragmentResult.
     */
    private final int requestCode = 1382;

    private MainDataRepository repository;
    private MainBuyViewBuilder sectionBinder;

    private LinearLayout hotContainer;
    private LinearLayout newContainer;
    private LinearLayout sellContainer;
    private TextView newMore;
    private TextView sellMore;
    private TextView more;
    private VerticalSwipeRefreshLayout refreshLayout;
    private ScrollView scrollView;

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragmet_audit_recommend;
    }

    @Override
    public int getContentViewId() {
        return R.id.fl_container;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);


        initView();

        // viewModel comes from the base class; loadLastLogin runs only when it is present.
        if (viewModel != null) {
            viewModel.loadLastLogin();
        }
    }

    private void initView() {
        // The repository and the section builder are created before any loadData call, which needs
        // both.
        repository = new MainDataRepository();
        sectionBinder = new MainBuyViewBuilder(this);

        hotContainer = (LinearLayout) findViewById(R.id.hot_data);
        newContainer = (LinearLayout) findViewById(R.id.new_data);
        sellContainer = (LinearLayout) findViewById(R.id.sell_data);

        refreshLayout = (VerticalSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        refreshLayout.setScrollUpChild(scrollView);
        refreshLayout.setOnRefreshListener(this::refreshData);

        newMore = (TextView) findViewById(R.id.new_more);
        sellMore = (TextView) findViewById(R.id.sell_more);
        more = (TextView) findViewById(R.id.more);
        loadData();
    }

    private void refreshData() {
        // The spinner is cleared at once rather than when the request finishes, since loadData
        // never touches refreshLayout.
        refreshLayout.setRefreshing(false);
        loadData();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Reloads every time the fragment becomes visible, in addition to the load started from
        // initView.
        loadData();
    }

    private void loadData() {

        repository.getMainData(new MainDataRepository.MainDataCallback<MainData>() {


            @Override
            public void onSuccess(MainData data) {

                // The sections are filled before the content state is shown.
                bindData(data);
                showSuccess();
            }

            @Override
            public void onError(String msg) {

                showError();
                ToastUtils.show(msg);
            }
        });
    }

    private void bindData(MainData data) {
        //  如果出售数据为空
        if (data.list_ys == null || data.list_ys.size() == 0) {
            // INVISIBLE hides the link but keeps its space in the layout, unlike GONE.
            sellMore.setVisibility(View.INVISIBLE);
        } else {
            sellMore.setVisibility(View.VISIBLE);
        }
        if (data.list_zs == null || data.list_zs.size() == 0) {
            newMore.setVisibility(View.INVISIBLE);
        } else {
            newMore.setVisibility(View.VISIBLE);
        }


        // Listeners are set again on every bind; each call replaces the previous listener, so
        // clicks do not stack.
        newMore.setOnClickListener(this::onNewMoreClick);
        more.setOnClickListener(this::onMoreClick);
        sellMore.setOnClickListener(this::onSellMoreClick);

        // The builder receives all the data and fills the hot, new and sell containers in a single
        // call.
        sectionBinder.fillLayouts(data, hotContainer, newContainer, sellContainer);

    }

    private void onNewMoreClick(View view) {
        // getActivity returns null once the fragment is detached, and the check then skips the tab
        // switch.
        AuditNextMainActivity auditNextMainActivity = (AuditNextMainActivity) getActivity();
        if (auditNextMainActivity != null) {
            auditNextMainActivity.showTab(1);
        }
    }

    private void onMoreClick(View view) {
        // Same action as the new-section link: both switch the host to tab 1.
        AuditNextMainActivity auditNextMainActivity = (AuditNextMainActivity) getActivity();
        if (auditNextMainActivity != null) {
            auditNextMainActivity.showTab(1);
        }
    }

    private void onSellMoreClick(View view) {
        // Pushes TradeTrendsFragment with no arguments.
        startFragment(new TradeTrendsFragment());
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Both conditions must hold; a canceled result or a different request code does not
        // reload.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == this.requestCode) {
                loadData();
            }
        }
    }
}
