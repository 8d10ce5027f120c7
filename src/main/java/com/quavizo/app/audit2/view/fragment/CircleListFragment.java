/*
 * Shows one non-paged list of circles: a title row, then the user's joined circles or an empty
 * row, then a second title row and any recommended circles. The first view setup, pull-to-refresh,
 * reload and retry all call the same loader, which asks the view model for the data. On an OK
 * response the loader clears the list and rebuilds it. The callback's finish hook stops the
 * loading indicator after every request.
 */
package com.quavizo.app.audit2.view.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.sub.viewmodel.SubViewModel;
import com.quavizo.app.audit2.data.circle.AuditCircleEmptyVo;
import com.quavizo.app.audit2.data.circle.AuditCircleGameVo;
import com.quavizo.app.audit2.data.circle.AuditCircleTitleVo;
import com.quavizo.app.audit2.data.circle.AuditCircleVo;
import com.quavizo.app.audit2.view.Audit2MainActivity;
import com.quavizo.app.audit2.view.item.AuditCircleEmptyAdapter;
import com.quavizo.app.audit2.view.item.AuditCircleGameAdapter;
import com.quavizo.app.audit2.view.item.AuditCircleTitleAdapter;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;

import java.util.List;

public class CircleListFragment extends BaseRecyclerFragment<SubViewModel> {

    @Override
    protected ItemAdapter createAdapter() {
        // Binders are picked by the class of each row value, and the fragment is attached under
        // the fragment tag so the binders can reach it.
        return new ItemAdapter.Builder()
                .register(AuditCircleTitleVo.class, new AuditCircleTitleAdapter(_mActivity))
                .register(AuditCircleEmptyVo.class, new AuditCircleEmptyAdapter(_mActivity))
                .register(AuditCircleGameVo.class, new AuditCircleGameAdapter(_mActivity))
                .build().putExtra(R.id.tag_fragment, this);
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);


        // The second argument is true only when the hosting activity is not an Audit2MainActivity.
        initTitleBar("", !(_mActivity instanceof Audit2MainActivity));

        // Load-more is off because one request returns the whole list and no page counter is kept.
        setLoadingMoreEnabled(false);

        loadCircles();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        loadCircles();
    }

    @Override
    protected void onReload() {
        super.onReload();

        loadCircles();
    }

    @Override
    protected void onRetry() {
        super.onRetry();

        loadCircles();
    }

    /**
     * Nothing happens when the view model is not yet set, so the loading indicator is not stopped
     * either.
     */
    private void loadCircles(){
        if (viewModel != null) {
            viewModel.loadCircleData(new HttpCallback<AuditCircleVo>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    // Finish runs after both success and failure, so the refresh spinner always
                    // stops here.
                    stopLoading();
                }

                @Override
                public void onSuccess(AuditCircleVo data) {
                    if (data != null) {
                        // A non-OK state leaves the current rows in place and only shows the
                        // server message.
                        if (data.isStateOK()) {
                            // The list is cleared here, not before the request, so the old rows
                            // stay visible until a valid response arrives.
                            clearAndNotify();
                            addItem(new AuditCircleTitleVo("我加入的圈子"));

                            if (data.getData() != null) {
                                List<AuditCircleGameVo> userList = data.getData().getUser();
                                List<AuditCircleGameVo> recommendedList = data.getData().getRecommended();

                                // For example, an empty user list and two recommended entries give
                                // five rows: the title, the empty row, the blank title and the two
                                // entries.
                                if (userList != null && !userList.isEmpty()) {
                                    addItems(userList);
                                } else {
                                    addItem(new AuditCircleEmptyVo());
                                }
                                // The second title row is added even when the recommended list is
                                // null or empty.
                                addItem(new AuditCircleTitleVo(""));
                                if (recommendedList != null && !recommendedList.isEmpty()) {
                                    addItems(recommendedList);
                                }
                            } else {
                                // With no payload, the list holds just the first title and one
                                // empty row.
                                addItem(new AuditCircleEmptyVo());
                            }
                        } else {
                            ToastUtils.showToast(_mActivity, data.getMsg());
                        }
                    }
                }
            });
        }
    }
}
