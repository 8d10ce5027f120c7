package com.quavizo.app.base;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.douqugflsy.game.R;
import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.core.view.FragmentHolderActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment基类：布局、标题栏、ViewModel、加载/空/错误状态、登录检查
 */
public abstract class BaseFragment<T extends BaseViewModel> extends SupportFragment {

    protected T viewModel;

    private LinearLayout pageLayout;
    private FrameLayout titleHolder;
    private TextView titleText;
    private ImageView backIcon;
    private FrameLayout titleRight;
    private View titleBar;
    private View titleLine;
    private View stateView;
    private ProgressDialog loadingDialog;
    private Boolean lastLogin;
    private int holderRequestCode = -1;

    public abstract int getLayoutId();

    /*状态页覆盖的内容View id，0为整个布局*/
    public int getContentViewId() {
        return 0;
    }

    /*返回非空时作为viewModel，否则按泛型参数创建*/
    protected Object createPresenter() {
        return null;
    }

    public Object getEventKey() {
        return null;
    }

    protected String getTitle() {
        return "";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pageLayout = new LinearLayout(inflater.getContext());
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        titleHolder = new FrameLayout(inflater.getContext());
        pageLayout.addView(titleHolder, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        View content = inflater.inflate(getLayoutId(), pageLayout, false);
        pageLayout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return pageLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewModel = createViewModel();
        initView(savedInstanceState);
    }

    public void initView(Bundle savedInstanceState) {
    }

    @SuppressWarnings("unchecked")
    private T createViewModel() {
        Object presenter = createPresenter();
        if (presenter != null) {
            return (T) presenter;
        }
        for (Class<?> c = getClass(); c != null && c != BaseFragment.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        return (T) ((Class<?>) arg).getConstructor(Application.class).newInstance(_mActivity.getApplication());
                    } catch (Exception e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return getView() == null ? null : (V) getView().findViewById(id);
    }

    public <V extends View> V findView(int id) {
        return findViewById(id);
    }

    /*可见性*/
    @Override
    protected void onLazyInitView() {
        super.onLazyInitView();
        onLazyLoad();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        boolean login = AuditUserManager.getInstance().isLogin();
        if (lastLogin == null) {
            lastLogin = login;
        } else {
            onReload();
            if (lastLogin != login) {
                lastLogin = login;
                onLoginStateChanged();
            }
        }
        onVisible();
    }

    /*第一次可见时加载*/
    protected void onLazyLoad() {
    }

    /*每次可见*/
    protected void onVisible() {
    }

    /*再次回到页面时重新加载*/
    protected void onReload() {
    }

    /*点击错误/空页面重试*/
    protected void onRetry() {
    }

    protected void onLoginStateChanged() {
    }

    protected void onStateReset() {
    }

    protected void resetState() {
        onStateReset();
    }

    /*标题栏*/
    protected void initTitleBar() {
        initTitleBar(getTitle(), true);
    }

    protected void initTitleBar(String title) {
        initTitleBar(title, true);
    }

    protected void initTitleBar(String title, boolean showBack) {
        if (titleBar == null) {
            LinearLayout bar = new LinearLayout(_mActivity);
            bar.setOrientation(LinearLayout.VERTICAL);
            FrameLayout row = new FrameLayout(_mActivity);
            row.setBackgroundColor(Color.WHITE);
            int height = dp(48);
            backIcon = new ImageView(_mActivity);
            backIcon.setImageResource(R.mipmap.ic_actionbar_back);
            backIcon.setScaleType(ImageView.ScaleType.CENTER);
            backIcon.setOnClickListener(v -> pop());
            row.addView(backIcon, new FrameLayout.LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
            titleText = new TextView(_mActivity);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleText.setTextColor(Color.BLACK);
            titleText.setSingleLine(true);
            row.addView(titleText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            titleRight = new FrameLayout(_mActivity);
            row.addView(titleRight, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));
            bar.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, height);
            titleLine = new View(_mActivity);
            titleLine.setBackgroundColor(0xFFEEEEEE);
            bar.addView(titleLine, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            titleBar = bar;
            titleHolder.addView(bar);
        }
        backIcon.setVisibility(showBack ? View.VISIBLE : View.GONE);
        titleText.setText(title);
    }

    protected void setTitle(String title) {
        if (titleBar == null) {
            initTitleBar(title, true);
        } else {
            titleText.setText(title);
        }
    }

    protected void setBackIcon(int resId) {
        if (titleBar == null) initTitleBar();
        backIcon.setImageResource(resId);
    }

    protected void setTitleColor(int color) {
        if (titleBar == null) initTitleBar();
        titleText.setTextColor(color);
    }

    protected void setTitleBarColor(int color) {
        if (titleBar == null) initTitleBar();
        ((View) titleText.getParent()).setBackgroundColor(color);
    }

    protected void setTitleLineColor(int color) {
        if (titleBar == null) initTitleBar();
        titleLine.setBackgroundColor(color);
    }

    protected void setTitleLineVisibility(int visibility) {
        if (titleLine != null) titleLine.setVisibility(visibility);
    }

    protected void setTitleBarVisibility(int visibility) {
        if (titleBar != null) titleBar.setVisibility(visibility);
    }

    protected void setRightVisibility(int visibility) {
        if (titleRight != null) titleRight.setVisibility(visibility);
    }

    /*状态栏*/
    protected boolean isStatusBarLight() {
        return true;
    }

    protected void setStatusBarLight(boolean light) {
        View decor = _mActivity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /*加载框*/
    protected void showLoading() {
        showLoading("");
    }

    protected void showLoading(String message) {
        if (!isAlive()) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(_mActivity);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(TextUtils.isEmpty(message) ? "加载中..." : message);
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /*内容/空/错误状态*/
    protected void showSuccess() {
        if (stateView != null) stateView.setVisibility(View.GONE);
        View content = contentView();
        if (content != null) content.setVisibility(View.VISIBLE);
    }

    protected void showError() {
        showState("加载失败，点击重试");
    }

    protected void showNoData() {
        showState("暂无数据");
    }

    private void showState(String text) {
        View content = contentView();
        if (content == null || !(content.getParent() instanceof ViewGroup)) return;
        if (stateView == null) {
            TextView tv = new TextView(_mActivity);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(v -> {
                showSuccess();
                onRetry();
            });
            ViewGroup parent = (ViewGroup) content.getParent();
            parent.addView(tv, parent.indexOfChild(content) + 1, content.getLayoutParams());
            stateView = tv;
        }
        ((TextView) stateView).setText(text);
        content.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
    }

    private View contentView() {
        if (pageLayout == null) return null;
        View content = getContentViewId() != 0 ? pageLayout.findViewById(getContentViewId()) : null;
        return content != null ? content : pageLayout.getChildAt(1);
    }

    /*登录*/
    protected boolean checkLogin() {
        if (AuditUserManager.getInstance().isLogin()) {
            return true;
        }
        startActivity(new Intent(_mActivity, AuditLoginActivity.class));
        return false;
    }

    protected boolean isAlive() {
        return _mActivity != null && isAdded() && !_mActivity.isFinishing();
    }

    /*在新的FragmentHolderActivity中打开*/
    protected void startFragment(SupportFragment fragment) {
        FragmentHolderActivity.startFragment(_mActivity, fragment);
    }

    protected void startFragmentForResult(SupportFragment fragment, int requestCode) {
        Intent intent = new Intent(_mActivity, FragmentHolderActivity.class);
        intent.putExtra("FRAGMENTCLASS", fragment.getClass());
        intent.putExtra("FRAGMENTEXTRA", fragment.getArguments());
        holderRequestCode = requestCode;
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == holderRequestCode) {
            holderRequestCode = -1;
            onFragmentResult(requestCode, resultCode, data != null ? data.getExtras() : null);
        }
    }

    @Override
    public void onDestroy() {
        hideLoading();
        super.onDestroy();
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
