/*
 * Integral mall page, shown as a two-column staggered grid. The first row is a title item showing
 * the user's points. It is followed by the product items, all fetched in one request. Clicking a
 * product, once login is confirmed, sends an exchange request. After a successful exchange the
 * whole list is loaded again, so the points and products reflect the new balance.
 */
package com.quavizo.app.core.view.integral;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.community.integral.IntegralMallListVo;
import com.quavizo.app.core.data.model.community.integral.IntegralMallTitleVo;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.integral2.IntegralMallAdapter;
import com.quavizo.app.core.view.integral2.IntegralMallTitleAdapter;
import com.quavizo.app.core.vm.community.GameFootprintViewModel;

/**
 * 积分商城: 我的积分, 商品, 点商品兑换
 */
public class IntegralMallFragment extends BaseRecyclerFragment<GameFootprintViewModel> {

    @Override
    protected ItemAdapter createAdapter() {
        // Each item class is mapped to its binder: the title row to IntegralMallTitleAdapter, the
        // product cards to IntegralMallAdapter. The fragment is also stored in the adapter's
        // extras under R.id.tag_fragment.
        ItemAdapter itemAdapter = new ItemAdapter.Builder<>()
                .register(IntegralMallTitleVo.class, new IntegralMallTitleAdapter(_mActivity))
                .register(IntegralMallListVo.ProductsListVo.class, new IntegralMallAdapter(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, this);
        itemAdapter.setOnItemClickListener((view, pos, data) -> {
            // Clicks on the title row fall through because only product items pass the instanceof
            // check. Without login, checkLogin blocks the exchange.
            if (data instanceof IntegralMallListVo.ProductsListVo && checkLogin()) {
                exchange((IntegralMallListVo.ProductsListVo) data);
            }
        });
        return itemAdapter;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitleBar("积分商城");
        // Paging is off because one response carries the whole product list.
        setLoadingMoreEnabled(false);
        loadProducts();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadProducts();
    }

    private void loadProducts() {
        if (viewModel == null) {
            return;
        }
        // onAfter stops the refresh indicator whether the request succeeded or not.
        viewModel.getMallProductList(new HttpCallback<IntegralMallListVo>() {
            @Override
            public void onAfter() {
                super.onAfter();
                stopLoading();
            }

            @Override
            public void onSuccess(IntegralMallListVo data) {
                if (data == null) {
                    return;
                }
                // On a bad state or missing data, only the server message is shown and the list on
                // screen is left unchanged.
                if (!data.isStateOK() || data.getData() == null) {
                    ToastUtils.show(_mActivity, data.getMsg());
                    return;
                }
                // Clearing first makes a refresh replace the list rather than append to it, and
                // keeps the title row at position 0. For example, 120 points gives the title
                // 我的积分：120.
                clearAndNotify();
                addItem(new IntegralMallTitleVo("我的积分：" + data.getData().getIntegral(), "点击商品即可兑换"));
                addItems(data.getData().getProducts_list());
            }
        });
    }

    private void exchange(IntegralMallListVo.ProductsListVo product) {
        viewModel.exchangeProduct(product.getProduct_id(), new HttpCallback<BaseVo>() {
            @Override
            public void onSuccess(BaseVo result) {
                if (result == null) {
                    return;
                }
                // The toast shows the product name on success and the server's message otherwise.
                ToastUtils.show(_mActivity, result.isStateOK() ? "兑换成功：" + product.getProduct_name() : result.getMsg());
                if (result.isStateOK()) {
                    // A reload follows only a successful exchange, so the shown points drop by the
                    // spent amount.
                    loadProducts();
                }
            }
        });
    }
}
