/*
 * Base for fragments that places each page's layout in a vertical column under an empty title
 * holder. The title bar goes into that holder on first use, and state views take the content's
 * place. After the view exists, onViewCreated resolves the view model and then calls initView.
 * Fragmentation visibility callbacks run initData and onLazyLoad on first showing, and onReload, a
 * login-state check and onVisible on later showings. The fragment registers with the default
 * EventBus in onStart and unregisters in onDestroy. It also carries loading, login, navigation and
 * image-pick helpers.
 */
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
import com.quavizo.app.config.AppUrls;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.FragmentHolderActivity;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * Fragment基类：布局、标题栏、ViewModel、加载/空/错误状态、登录检查
 */
public abstract class BaseFragment<T extends BaseViewModel> extends SupportFragment {

    protected T viewModel;
    /**
     * api always holds the same object as viewModel, because both are assigned together in
     * onViewCreated.
     */
    protected T api; // 部分页面以api取viewModel
    protected float density;
    /**
     * All three point at the host activity from onAttach on, so they are null before attachment.
     */
    protected android.app.Activity context, activity, mActivity; // 部分页面以这些名字取Activity

    /**
     * Child 0 is titleHolder and child 1 is the inflated page layout; contentView falls back to
     * index 1, so the content must stay second.
     */
    private LinearLayout pageLayout;
    private FrameLayout titleHolder;
    private TextView titleText;
    private ImageView backIcon;
    private FrameLayout titleRight;
    /*标题栏 (返回键、标题、右侧按钮所在的一行)*/
    protected FrameLayout titleContainer;
    private View titleBar;
    private View titleLine;
    private View stateView;
    private ProgressDialog loadingDialog;
    /**
     * null until the first showing; after that it holds the login state last handled, and only a
     * change from it fires onLoginStateChanged.
     */
    private Boolean lastLogin;
    /**
     * Set when checkLogin opens the login screen and cleared on each showing, so at most one login
     * screen opens per showing.
     */
    private boolean loginOpened;
    /**
     * -1 means no holder request is pending; startFragmentForResult records a real code, and
     * onActivityResult consumes it once.
     */
    private int holderRequestCode = -1;
    /**
     * Destination for album or camera images; while it is null, onActivityResult ignores the image
     * request codes.
     */
    private java.io.File imageOutputFile;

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

    public Object getPageType() {
        return null;
    }

    protected String getTitle() {
        return "";
    }

    @Override
    public void onAttach(@NonNull android.content.Context c) {
        super.onAttach(c);
        context = activity = mActivity = getActivity(); // 部分页面在 onCreate 里已用到
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read here so density is ready before onViewCreated and initView run.
        density = inflater.getContext().getResources().getDisplayMetrics().density;
        pageLayout = new LinearLayout(inflater.getContext());
        pageLayout.setOrientation(LinearLayout.VERTICAL);
        titleHolder = new FrameLayout(inflater.getContext());
        titleHolder.setId(R.id.fl_layout_title); // the title layout a page may hide (GameTypeHomeFragment.hideTitleLayout)
        pageLayout.addView(titleHolder, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // pageLayout is passed only to produce matching layout params (attachToRoot false); the
        // content is then added with height 0 and weight 1, so it fills everything below the title
        // holder.
        View content = inflater.inflate(getLayoutId(), pageLayout, false);
        pageLayout.addView(content, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return pageLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Resolved after the view exists and before initView, so initView may use viewModel or
        // api; onAttach has already set the activity whose Application the constructor receives.
        viewModel = buildViewModel();
        api = viewModel;
        initView(savedInstanceState);
    }

    public void initView(Bundle savedInstanceState) {
    }

    /*EventBus 事件（EventMessage）的处理钩子*/
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEvent(com.quavizo.app.core.ui.eventbus.EventMessage event) {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check stops a repeated onStart from registering twice, which EventBus
        // refuses by throwing.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(this);
        }
    }

    @SuppressWarnings("unchecked")
    private T buildViewModel() {
        // When both hooks return non-null, createViewModel wins over createPresenter.
        Object presenter = createViewModel() != null ? createViewModel() : createPresenter();
        if (presenter != null) {
            return (T) presenter;
        }
        // Walks from the concrete class up to, but not including, BaseFragment, so a type argument
        // on an intermediate base is still found: if Page extends ListBase and ListBase extends
        // BaseFragment<ListVm>, the walk yields ListVm.
        for (Class<?> c = getClass(); c != null && c != BaseFragment.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                // Arguments that are not BaseViewModel classes, such as a type variable, are
                // skipped and the walk moves upward.
                if (arg instanceof Class && BaseViewModel.class.isAssignableFrom((Class<?>) arg)) {
                    try {
                        // Needs a public constructor taking Application; if construction fails,
                        // the walk stops with null instead of trying higher classes.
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
        // Returns null before onCreateView returns or after the view is destroyed; the cast is
        // unchecked, so a wrong V fails at the caller's assignment.
        return getView() == null ? null : (V) getView().findViewById(id);
    }

    public <V extends View> V findView(int id) {
        return findViewById(id);
    }

    /*可见性*/
    @Override
    protected void onLazyInitView() {
        // The fragmentation library calls this when the fragment first becomes visible, so
        // initData and then onLazyLoad run after initView.
        super.onLazyInitView();
        initData();
        onLazyLoad();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        loginOpened = false; // 新的一次显示: 可以再打开登录页
        // The first showing only records the login state; every later showing calls onReload, then
        // updateLoginState, before onVisible.
        if (lastLogin == null) {
            lastLogin = AuditUserManager.getInstance().isLogin();
        } else {
            onReload();
            updateLoginState();
        }
        onVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        onHidden();
    }

    /*登录、退出 (AuditUserManager 发出 30000): 已显示过的页面立即刷新*/
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onLoginEvent(com.quavizo.app.core.ui.eventbus.EventMessage event) {
        // onEvent and this method both receive every EventMessage, so a subclass can override
        // onEvent and still get this handling. Pages not yet shown (lastLogin null) ignore the
        // event and read the state on their first showing instead.
        if (event.getCode() == 30000 && lastLogin != null) {
            updateLoginState();
        }
    }

    private void updateLoginState() {
        boolean login = AuditUserManager.getInstance().isLogin();
        // lastLogin is unboxed for this comparison; both callers reach it only after checking it
        // is non-null.
        if (lastLogin != login) {
            lastLogin = login;
            onLoginStateChanged();
        }
    }

    /*页面是否延伸到状态栏下（子类覆盖）*/
    protected boolean hasStatusBar() {
        return false;
    }

    /*第一次可见时加载*/
    protected void initData() {
    }

    protected void onLazyLoad() {
    }

    /*每次可见*/
    protected void onVisible() {
    }

    /*每次不可见*/
    protected void onHidden() {
    }

    /*再次回到页面时重新加载*/
    /* 页面滚动（首页、视频、开服表页调用），宿主按需覆盖 */
    protected void handleScroll(View view, int x, int y) {
    }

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
        // Uses getTitle, which is empty unless overridden, and shows the back button.
        initTitleBar(getTitle(), true);
    }

    protected void initTitleBar(String title) {
        initTitleBar(title, true);
    }

    protected void initTitleBar(String title, boolean showBack) {
        // The bar is built once; later calls only update the back button's visibility and the
        // text, so styling set earlier survives.
        if (titleBar == null) {
            LinearLayout bar = new LinearLayout(_mActivity);
            bar.setOrientation(LinearLayout.VERTICAL);
            FrameLayout row = new FrameLayout(_mActivity);
            titleContainer = row;
            row.setBackgroundColor(Color.WHITE);
            // 48dp, for example 144px at density 3; the back icon is a square of this size.
            int height = dp(48);
            backIcon = new ImageView(_mActivity);
            backIcon.setImageResource(R.mipmap.ic_actionbar_back);
            backIcon.setScaleType(ImageView.ScaleType.CENTER);
            // Back calls the fragmentation library's pop().
            backIcon.setOnClickListener(v -> pop());
            row.addView(backIcon, new FrameLayout.LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
            titleText = new TextView(_mActivity);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleText.setTextColor(Color.BLACK);
            titleText.setSingleLine(true);
            // Centred across the full row width, independent of the back icon and the right area.
            row.addView(titleText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            titleRight = new FrameLayout(_mActivity);
            row.addView(titleRight, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height, Gravity.END | Gravity.CENTER_VERTICAL));
            bar.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, height);
            titleLine = new View(_mActivity);
            titleLine.setBackgroundColor(0xFFEEEEEE);
            // A divider under the 48dp row; its height of 1 is in raw pixels, not dp.
            bar.addView(titleLine, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            titleBar = bar;
            // Placed into titleHolder, child 0 of pageLayout, so the bar sits above the content.
            titleHolder.addView(bar);
        }
        backIcon.setVisibility(showBack ? View.VISIBLE : View.GONE);
        titleText.setText(title);
    }

    protected void setTitle(String title) {
        // Before the bar exists, setTitle also creates it, with the back button shown.
        if (titleBar == null) {
            initTitleBar(title, true);
        } else {
            titleText.setText(title);
        }
    }

    protected void setBackIcon(int resId) {
        // This setter and the styling setters below build the default bar on demand, titled from
        // getTitle, before applying their change.
        if (titleBar == null) initTitleBar();
        backIcon.setImageResource(resId);
    }

    protected void setTitleColor(int color) {
        if (titleBar == null) initTitleBar();
        titleText.setTextColor(color);
        // a white title asks for a coloured bar (the white bar would hide it): the user centres' header colour
        if (color == Color.WHITE) setTitleBarColor(_mActivity.getColor(R.color.color_ff8f19));
    }

    protected void setTitleBarColor(int color) {
        if (titleBar == null) initTitleBar();
        ((View) titleText.getParent()).setBackgroundColor(color);
    }

    /*标题字样式 (Typeface 的 NORMAL / BOLD ...)*/
    protected void setTitleStyle(int style) {
        if (titleBar == null) initTitleBar();
        titleText.setTypeface(null, style);
    }

    protected void setTitleLineColor(int color) {
        if (titleBar == null) initTitleBar();
        titleLine.setBackgroundColor(color);
    }

    protected void setTitleLineVisibility(int visibility) {
        // Unlike the styling setters, this one and the next two do nothing until initTitleBar has
        // run.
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
        // Sets or clears only the light-status-bar bit and keeps every other flag; light means
        // dark icons.
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /*加载框*/
    protected void showLoading() {
        showLoading("");
    }

    protected void showLoading(String message) {
        // Does nothing when the fragment is detached or its activity is finishing.
        if (!isAlive()) return;
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(_mActivity);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // A null or empty message falls back to the default text; because the dialog is reused,
        // each call resets its message.
        loadingDialog.setMessage(TextUtils.isEmpty(message) ? "加载中..." : message);
        loadingDialog.show();
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    /*内容/空/错误状态*/
    protected void showSuccess() {
        // Works whether or not a state view exists; the retry click also calls it before onRetry.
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
        // Needs a content view with a ViewGroup parent; otherwise nothing changes.
        if (content == null || !(content.getParent() instanceof ViewGroup)) return;
        if (stateView == null) {
            TextView tv = new TextView(_mActivity);
            tv.setGravity(Gravity.CENTER);
            // Retry first restores the content and then calls onRetry, so the page shows its
            // content while reloading.
            tv.setOnClickListener(v -> {
                showSuccess();
                onRetry();
            });
            ViewGroup parent = (ViewGroup) content.getParent();
            // Inserted right after the content with the content's own layout params, so in the
            // weighted column it takes the content's slot while the content is GONE.
            parent.addView(tv, parent.indexOfChild(content) + 1, content.getLayoutParams());
            stateView = tv;
        }
        ((TextView) stateView).setText(text);
        content.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
    }

    private View contentView() {
        if (pageLayout == null) return null;
        // If getContentViewId is 0 or the id is not found, this falls back to child 1 of
        // pageLayout, the inflated layout.
        View content = getContentViewId() != 0 ? pageLayout.findViewById(getContentViewId()) : null;
        return content != null ? content : pageLayout.getChildAt(1);
    }

    /*登录*/
    public boolean checkLogin() {
        if (AuditUserManager.getInstance().isLogin()) {
            return true;
        }
        if (!loginOpened) { // 显示之前和同一次显示中只打开一个登录页
            loginOpened = true;
            startActivity(new Intent(_mActivity, AuditLoginActivity.class));
        }
        return false;
    }

    /*游戏详情 (ids come as int or String)*/
    public void goGameDetail(Object gameId, Object gameType) {
        // by name: the base does not wait for the game detail screens to compile
        startActivity(new Intent().setClassName(_mActivity, "com.quavizo.app.core.view.game.GameDetailInfoActivity")
                .putExtra("gameid", Integer.parseInt(String.valueOf(gameId)))
                .putExtra("game_type", Integer.parseInt(String.valueOf(gameType))));
    }

    /*页面仍可操作 (列表项点击时)*/
    public boolean canOperate() {
        return isAlive();
    }

    /*消息中心 (by name, like goGameDetail)*/
    protected void goToMessageCenter() {
        startActivity(new Intent().setClassName(_mActivity, "com.quavizo.app.core.view.message.MessageActivity"));
    }

    /*游戏点击: 打开游戏详情并统计 (as the home's GameItemAdapter.reportGameClick does)*/
    public void reportClick(Object gameId, Object gameType) {
        // Both ids go through Integer.parseInt(String.valueOf(...)), so "12" and 12 both give 12,
        // while null or a non-numeric id throws NumberFormatException before any report. The
        // reporter takes type before id.
        goGameDetail(gameId, gameType);
        com.quavizo.app.network.statistics.ActionReporter.getInstance().reportGameClick(
                Integer.parseInt(String.valueOf(gameType)), Integer.parseInt(String.valueOf(gameId)), 0);
    }

    /*用户状态: 登录信息仍在*/
    protected boolean checkUserState() {
        // Checks only that user info is present, not isLogin.
        return AuditUserManager.getInstance().getUserInfo() != null;
    }

    /*页面钩子 (子类覆盖)*/
    protected String getTypeKey() {
        return null;
    }

    public Object getTopView() {
        return null;
    }

    protected void onPageResume() {
    }

    protected void onPagePause() {
    }

    protected void onPageDestroyView() {
    }

    /*点评未通过审核的说明*/
    public void showNotApprovedTip() {
        com.quavizo.app.core.utils.ToastUtils.showTip(_mActivity, "点评未通过审核，请按未通过原因修改后重新发布");
    }

    /*点评奖励规则*/
    public void showRewardRule() {
        com.quavizo.app.core.utils.ToastUtils.showTip(_mActivity, "点评审核通过后可获得积分奖励，被评为优质点评可获得更多积分");
    }

    /*页面状态的id（子类覆盖，本应用不读取）*/
    protected String getGameIdString() {
        return "";
    }

    protected String getGameIdText() {
        return "";
    }

    protected String getStateEventTag() {
        return "";
    }

    protected boolean hasTitleBar() {
        return false;
    }

    public void openGameDetail(int gameId, int gameType) {
        // Unlike goGameDetail, this pushes a fragment inside the current activity through the
        // library's start instead of launching an activity.
        start(com.quavizo.app.audit.view.base.AuditGameDetailFragment.newInstance(gameId, gameType));
    }

    /*返回非空时作为viewModel（同createPresenter）*/
    public Object createViewModel() {
        return null;
    }

    /*下拉刷新控件的id，请求结束时收起（0为没有）*/
    public int getRefreshLayoutId() {
        return 0;
    }

    protected void onRequestFinished() {
        // Only a SwipeRefreshLayout found under the id is stopped; an id of 0 or any other view
        // type is ignored.
        View refresh = getRefreshLayoutId() == 0 ? null : findViewById(getRefreshLayoutId());
        if (refresh instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout) {
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) refresh).setRefreshing(false);
        }
    }

    protected void onFragmentStart() {
    }

    protected void onFragmentDestroyView() {
    }

    /*返利申请：本应用没有申请页，返利项的申请按钮始终隐藏*/
    public void goApplyRebate() {
    }

    /*下载写入应用专属目录，无需存储权限，直接执行*/
    protected void withStoragePermission(Runnable action) {
        // Runs the action synchronously on the caller's thread, with no permission request.
        action.run();
    }

    protected void runWithPermission(Runnable action) {
        withStoragePermission(action);
    }

    /*用户协议、隐私政策*/
    protected void openUserAgreement() {
        BrowserActivity.open(_mActivity, AppUrls.USER_AGREEMENT_URL);
    }

    protected void openPrivacyPolicy() {
        BrowserActivity.open(_mActivity, AppUrls.PRIVACY_POLICY_URL);
    }

    /** 在 anchor 处弹出提示 */
    public void showTipPopup(String content, View anchor) {
        new com.quavizo.app.widget.popup.FloatTipPopup(_mActivity).show(anchor, content);
    }

    protected boolean isAlive() {
        // False before attach, after detach, or while the host activity is finishing.
        return _mActivity != null && isAdded() && !_mActivity.isFinishing();
    }

    public boolean isActive() {
        return isAlive();
    }

    /*在新的FragmentHolderActivity中打开*/
    public void startFragment(SupportFragment fragment) {
        FragmentHolderActivity.startFragment(_mActivity, fragment);
    }

    protected void startFragmentForResult(SupportFragment fragment, int requestCode) {
        Intent intent = new Intent(_mActivity, FragmentHolderActivity.class);
        // Only the fragment's class and its arguments bundle go into the intent, not the instance
        // itself.
        intent.putExtra("FRAGMENTCLASS", fragment.getClass());
        intent.putExtra("FRAGMENTEXTRA", fragment.getArguments());
        // One pending request at a time: a second call overwrites the stored code.
        holderRequestCode = requestCode;
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A matched code is reset to -1 before delivery, so a repeated result is not delivered
        // twice. The result is passed to onFragmentResult with the result's extras, or null.
        if (requestCode == holderRequestCode) {
            holderRequestCode = -1;
            onFragmentResult(requestCode, resultCode, data != null ? data.getExtras() : null);
        }
        // The image handling below runs only on RESULT_OK and only when an output file is set.
        if (resultCode != android.app.Activity.RESULT_OK || imageOutputFile == null) return;
        // Album result: the picked content URI is streamed into imageOutputFile in 8 KB chunks,
        // then the method calls itself with code 2000, so subclasses handle one code for both
        // sources.
        if (requestCode == 2001 && data != null && data.getData() != null) {
            try (java.io.InputStream in = _mActivity.getContentResolver().openInputStream(data.getData());
                 java.io.OutputStream out = new java.io.FileOutputStream(imageOutputFile)) {
                byte[] buf = new byte[8192];
                // Copies until read returns no bytes (-1 at end of stream).
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } catch (Exception e) {
                e.printStackTrace();
                // A failed copy returns without the 2000 callback, so subclasses are not notified.
                return;
            }
            onActivityResult(2000, resultCode, data);
        } else if (requestCode == 2002) {
            // Camera result: the camera wrote straight to the EXTRA_OUTPUT file, so only the 2000
            // callback is needed, with an empty Intent in place of the camera's data.
            onActivityResult(2000, resultCode, new Intent());
        }
    }

    /*头像：相册/拍照的图片写入该文件，再以requestCode 2000回到onActivityResult*/
    protected void setImageOutputFile(java.io.File file) {
        imageOutputFile = file;
        // Creates any missing parent directories. Call it before openAlbum or openCamera, because
        // while the file is null onActivityResult drops their results.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
    }

    protected void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // onActivityResult picks up code 2001 and copies the chosen image into imageOutputFile.
        startActivityForResult(intent, 2001);
    }

    protected void openCamera() {
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, com.quavizo.app.utils.uri.UriUtils.getUriForFile(_mActivity, null, imageOutputFile));
        // The write grant lets the camera app write into imageOutputFile through the URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 2002);
    }

    @Override
    public void onDestroy() {
        hideLoading();
        // Pairs with the registration in onStart; since it unregisters only here, the fragment
        // keeps receiving events while stopped.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 在 anchor 下方弹出一段说明文字, 点外面关闭 */
    public void showTips(String text, View anchor) {
        TextView tips = new TextView(_mActivity);
        tips.setText(text);
        tips.setTextColor(Color.WHITE);
        tips.setPadding(dp(10), dp(6), dp(10), dp(6));
        tips.setBackgroundColor(0xCC333333);
        // Focusable true, together with outside touch, lets a tap outside dismiss the popup; no
        // reference is kept, so only a touch or back closes it.
        android.widget.PopupWindow popup = new android.widget.PopupWindow(tips, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor);
    }
}
