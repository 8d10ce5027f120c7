/*
 * Base for activities. onCreate sets the layout from getLayoutId, then obtains the view model,
 * then calls initView, so subclasses already see viewModel inside initView. The view model is
 * whatever createPresenter returns, or else an instance of the direct superclass's first generic
 * argument, built through its Application constructor. onResume forwards to the onPageResume hook.
 * Helpers cover a lazily made loading dialog that onDestroy dismisses, a login gate that opens the
 * login screen, and queries on the app-wide activity stack.
 */
package com.quavizo.app.base;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.App;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.audit.view.login.AuditLoginActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Activity基类：布局、ViewModel、状态栏、加载框、登录检查
 */
public abstract class BaseActivity<T extends BaseViewModel> extends SupportActivity {

    protected T viewModel;

    private ProgressDialog loadingDialog;

    public abstract int getLayoutId();

    /*返回非空时作为viewModel，否则按泛型参数创建*/
    protected Object createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        viewModel = createViewModel();
        initView(savedInstanceState);
    }

    public void initView(Bundle savedInstanceState) {
    }

    protected void initData() {
    }

    @SuppressWarnings("unchecked")
    private T createViewModel() {
        Object presenter = createPresenter();
        if (presenter != null) {
            return (T) presenter;
        }
        // Only the immediate generic superclass is read. If a subclass extends another subclass
        // without declaring a type argument of its own, this returns a plain Class rather than a
        // ParameterizedType, and the method ends with null.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                try {
                    return (T) ((Class<?>) arg).getConstructor(Application.class).newInstance(getApplication());
                } catch (Exception e) {
                    // Any failure, such as a missing public (Application) constructor or a
                    // constructor that throws, is printed and falls through to null, so viewModel
                    // can be null in initView.
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageResume();
    }

    protected void onPageResume() {
    }

    /*白色状态栏、深色图标*/
    protected void initStatusBar() {
        getWindow().setStatusBarColor(Color.WHITE);
        View decor = getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    protected void showLoading() {
        // A finishing activity gets no dialog; otherwise the dialog is created once and reused
        // across calls.
        if (isFinishing()) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setMessage("加载中...");
        }
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    protected boolean checkLogin() {
        if (AuditUserManager.getInstance().isLogin()) {
            return true;
        }
        // Returns false after starting the login screen; unlike BaseFragment.checkLogin, every
        // call that finds no login starts another one.
        startActivity(new Intent(this, AuditLoginActivity.class));
        return false;
    }

    /*栈顶Activity的类*/
    protected Class<?> getTopActivityClass() {
        Activity top = App.getActivityStack().getCurrentActivity();
        return top == null ? null : top.getClass();
    }

    protected int getTopIndex() {
        // Index of the top entry: with 3 activities stacked this is 2, and with an empty stack it
        // is -1.
        return App.getActivityStack().size() - 1;
    }

    protected void logEvent(Context context, String event) {
        if (!TextUtils.isEmpty(event)) Log.d("BaseActivity", context.getClass().getSimpleName() + ": " + event);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
