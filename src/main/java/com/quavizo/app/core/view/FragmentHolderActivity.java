/*
 * Hosts one SupportFragment per Activity. The static start methods put the fragment's class and
 * arguments in an intent, and on first creation initView builds a fresh instance by reflection and
 * loads it as the root fragment. On resume, a logged-in user on the topmost holder triggers
 * welcome requests that can show an unclaimed gift dialog. Confirming it sends a claim request,
 * and success shows a claimed dialog whose confirm opens a CouponListFragment in another holder.
 * stackTopIndex records this Activity's stack position so that only the top holder runs the check.
 */
package com.quavizo.app.core.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.quavizo.app.App;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.R;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.user.newvip.RmbusergiveVo;
import com.quavizo.app.core.ui.dialog.BottomPopupDialog;
import com.quavizo.app.core.vm.main.SwitchUserViewModel;
import com.quavizo.app.core.view.main.adapter.CouponListAdapter;
import com.quavizo.app.core.view.welfare.CouponListFragment;
import com.quavizo.app.user.UserManager;

import me.yokeyword.fragmentation.SupportFragment;

public class FragmentHolderActivity extends BaseActivity<SwitchUserViewModel> {

    /**
     * Set in initView to the activity stack's size minus one, and compared with getTopIndex() in
     * onPageResume.
     */
    public int stackTopIndex;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        stackTopIndex = App.getActivityStack().size() - 1;
        initData();
        // Runs only on first creation: on recreation savedInstanceState is non-null and the
        // fragment manager restores the earlier fragment, so loading here again would add a second
        // root.
        if (savedInstanceState == null && getIntent() != null) {
            // The class comes back as a Serializable extra. It needs a no-argument constructor and
            // must extend SupportFragment; otherwise newInstance or the cast throws, the error is
            // only logged, and the content area stays empty.
            Class fragmentClass = (Class) getIntent().getSerializableExtra("FRAGMENTCLASS");
            if (fragmentClass != null) {
                try {
                    SupportFragment fragment = (SupportFragment) fragmentClass.newInstance();
                    // Arguments are set only when the launching fragment had some, so a fragment
                    // started without arguments keeps null.
                    if (getIntent().getBundleExtra("FRAGMENTEXTRA") != null) {
                        fragment.setArguments(getIntent().getBundleExtra("FRAGMENTEXTRA"));
                    }
                    loadRootFragment(R.id.content, fragment);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    Logger.e(e.getMessage());
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    Logger.e(e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(e.getMessage());
                }
            }
        }
        if (App.DEBUG) {
            logEvent(this, "holder");
        }
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Login is checked first, so no gift request is sent for a logged-out user.
        if (UserManager.getInstance().isLogin()) {
            // only the holder that is currently on top of the stack checks the gift
            if (getTopActivityClass() == FragmentHolderActivity.class
                    && stackTopIndex == getTopIndex()) {
                checkRmbUserGive();
            }
        }
    }

    public static void startFragment(Activity activity, SupportFragment fragment) {
        startFragmentNewTask(activity, fragment, false);
    }

    public static void startFragmentNewTask(Activity activity, SupportFragment fragment, boolean setSingleTop) {
        Intent intent = new Intent(activity, FragmentHolderActivity.class);
        // With setSingleTop, an intent for a holder that is already on top is delivered to that
        // instance instead of creating a new one.
        if (setSingleTop) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        // Only the class and arguments travel in the intent. The passed instance is not used
        // further and initView creates a new one, so any state on it besides its arguments is
        // lost.
        intent.putExtra("FRAGMENTCLASS", fragment.getClass());
        intent.putExtra("FRAGMENTEXTRA", fragment.getArguments());
        activity.startActivityForResult(intent, 1911);
    }

    public static void startFragmentFromContext(Context context, SupportFragment fragment) {
        // An Activity context uses startActivityForResult. Any other context needs
        // FLAG_ACTIVITY_NEW_TASK because it has no task of its own, and a null context matches
        // neither branch, so nothing starts.
        if (context instanceof Activity) {
            startFragment((Activity) context, fragment);
        } else if (context instanceof Context) {
            Intent intent = new Intent(context, FragmentHolderActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("FRAGMENTCLASS", fragment.getClass());
            intent.putExtra("FRAGMENTEXTRA", fragment.getArguments());
            context.startActivity(intent);
        }
    }

    public static void startFragmentForResult(Activity activity, SupportFragment fragment, int requestCode) {
        Intent intent = new Intent(activity, FragmentHolderActivity.class);
        intent.putExtra("FRAGMENTCLASS", fragment.getClass());
        intent.putExtra("FRAGMENTEXTRA", fragment.getArguments());
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return com.douqugflsy.game.R.layout.activity_fragment_holder;
    }

    /**
     * Calls loadWelcome, then on success calls it again and decides from the second response. The
     * unclaimed dialog appears only when that response is non-null, has data, passes isStateOK,
     * and meets the coupon test below. Only onSuccess is overridden here, so a failed request
     * shows nothing.
     */
    private void checkRmbUserGive() {
        if (null == viewModel) return;
        viewModel.loadWelcome(new HttpCallback<RmbusergiveVo>() {
            @Override
            public void onSuccess(RmbusergiveVo data) {
                if (null == viewModel) return;
                viewModel.loadWelcome(new HttpCallback<RmbusergiveVo>() {
                    @Override
                    public void onSuccess(RmbusergiveVo data) {
                        if (data != null && data.getData() != null && data.isStateOK()) {
                            // Example: coupon_total 3 with has_give "yes" shows the dialog, while
                            // coupon_total 0 or has_give "no" shows nothing. Calling equals on the
                            // literal also treats a null has_give as a no.
                            if (data.getData().getCoupon_total() > 0 && "yes".equals(data.getData().getHas_give())) {
                                //有新人大礼包，则显示礼包信息「领取」，领取后调用领取弹框接口。
                                showUngainedDialog(data.getData());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * The claimed dialog uses the detailsBean from the earlier welcome response, not data from
     * this reply. The reply only has to be non-null and pass isStateOK.
     */
    private void requestGainedDialog(RmbusergiveVo.DataBean detailsBean) {
        if (null == viewModel) return;
        viewModel.loadFooter(new HttpCallback<RmbusergiveVo>() {
            @Override
            public void onSuccess(RmbusergiveVo data) {
                if (data != null && data.isStateOK()) {
                    showGainedDialog(detailsBean);
                }
            }
        });
    }

    private void showUngainedDialog(RmbusergiveVo.DataBean detailsBean) {
        BottomPopupDialog dialog = new BottomPopupDialog(this, LayoutInflater.from(this).inflate(com.douqugflsy.game.R.layout.layout_dialog_rmbusergive_ungain, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // Back and outside touches are disabled, so the dialog closes only through ll_confirm.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_coupon_total = dialog.findViewById(com.douqugflsy.game.R.id.tv_coupon_total);
        // String.valueOf is needed because passing the int directly would pick the setText
        // overload that reads it as a string resource id.
        tv_coupon_total.setText(String.valueOf(detailsBean.getCoupon_total()));
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(com.douqugflsy.game.R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        CouponListAdapter couponListAdapter = new CouponListAdapter(this, detailsBean.getCoupon_list());
        recyclerView.setAdapter(couponListAdapter);
        dialog.findViewById(com.douqugflsy.game.R.id.ll_confirm).setOnClickListener(v -> onUngainedConfirm(dialog, detailsBean, v));
        dialog.show();
    }

    private void onUngainedConfirm(BottomPopupDialog dialog, RmbusergiveVo.DataBean detailsBean, View v) {
        // The dialog is dismissed first, and the claim request is sent whether or not it was still
        // showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        requestGainedDialog(detailsBean);
    }


    private void showGainedDialog(RmbusergiveVo.DataBean detailsBean) {
        BottomPopupDialog dialog = new BottomPopupDialog(this, LayoutInflater.from(this).inflate(com.douqugflsy.game.R.layout.layout_dialog_rmbusergive_gained, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(com.douqugflsy.game.R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        CouponListAdapter couponListAdapter = new CouponListAdapter(this, detailsBean.getCoupon_list());
        recyclerView.setAdapter(couponListAdapter);
        // Two exits: ll_confirm closes the dialog and opens the coupon list, while tv_confirm only
        // closes it.
        dialog.findViewById(com.douqugflsy.game.R.id.ll_confirm).setOnClickListener(v -> onGainedConfirm(dialog, v));
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(v -> dismissDialog(dialog, v));
        dialog.show();
    }


    private void onGainedConfirm(BottomPopupDialog dialog, View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Login is checked again at click time; when the user is logged out the dialog just
        // closes.
        if (UserManager.getInstance().isLogin()) {
            // Goes through startFragment, so the coupon list opens in a new holder and returns its
            // result to this Activity.
            startFragment(this, new CouponListFragment());
        }
    }

    private static void dismissDialog(BottomPopupDialog dialog,View v) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
