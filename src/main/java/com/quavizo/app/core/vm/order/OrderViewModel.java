/*
 * Passes order listing, detail, cancel, create and pay requests, along with the recycled-account
 * list and redeem calls, to OrderRepository through the inherited repository field. Each method
 * checks that repository is not null and then forwards its arguments and callback unchanged.
 */
package com.quavizo.app.core.vm.order;

import android.app.Application;

import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.order.OrderRepository;
import com.mvvm.base.BaseViewModel;

/**
 * 订单模块 ViewModel
 */
public class OrderViewModel extends BaseViewModel<OrderRepository> {

    public OrderViewModel(Application application) {
        super(application);
    }

    /**
     * 加载订单列表
     */
    public void loadOrders(int type, int status, ResultCallback result) {
        // type and status are both ints, so their order at the call site must match this
        // signature.
        if (repository != null) repository.loadOrders(type, status, result);
    }

    /**
     * 加载订单详情
     */
    public void loadOrderDetail(int id, ResultCallback result) {
        // If repository is null the request is dropped and result never fires.
        if (repository != null) repository.loadOrderDetail(id, result);
    }

    /**
     * 取消订单
     */
    public void cancelOrder(int id, ResultCallback result) {
        if (repository != null) repository.cancelOrder(id, result);
    }

    /**
     * 创建充值订单
     */
    public void createOrder(String type, String amount, ResultCallback result) {
        // type and amount are both Strings. amount is not parsed or validated here, so malformed
        // values reach the repository.
        if (repository != null) repository.createOrder(type, amount, result);
    }

    /**
     * 加载分页订单
     */
    public void loadOrdersByStatus(int status, int page, ResultCallback result) {
        // page is forwarded with no bounds check.
        if (repository != null) repository.loadOrdersByStatus(status, page, result);
    }

    /**
     * 加载订单信息（按订单号）
     */
    public void loadOrderByNo(String orderNo, ResultCallback result) {
        // orderNo is passed on as is, including null or empty strings.
        if (repository != null) repository.loadOrderByNo(orderNo, result);
    }

    /**
     * 订单支付
     */
    public void payOrder(String orderNo, ResultCallback result) {
        if (repository != null) repository.payOrder(orderNo, result);
    }

    /**
     * 已回收的小号
     */
    public void getXhRecycleRecordList(int page, int pageSize, ResultCallback result) {
        // page and pageSize are forwarded as given.
        if (repository != null) repository.getXhRecycleRecordList(page, pageSize, result);
    }

    /**
     * 赎回小号
     */
    public void redeemXhAccount(String xhUsername, ResultCallback result) {
        // xhUsername is passed through unchecked.
        if (repository != null) repository.redeemXhAccount(xhUsername, result);
    }
}
