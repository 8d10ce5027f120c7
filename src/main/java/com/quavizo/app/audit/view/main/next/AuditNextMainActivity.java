/*
 * Hosts a bottom tab bar whose first two tabs swap a home fragment and an info fragment inside one
 * container. Both fragments are created lazily and then kept, shown and hidden rather than
 * replaced, so their state survives tab switches. The third and fourth tabs instead open
 * full-screen pages and require a logged-in user, launching the login screen otherwise.
 * currentFragment tracks the visible tab and receives forwarded activity results. When the top
 * fragment is an AuditTabFragment, back must be pressed twice within two seconds to close every
 * activity.
 */
package com.quavizo.app.audit.view.main.next;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.manager.AuditUserManager;
import com.quavizo.app.audit.view.bind.UserCenterFragment;
import com.quavizo.app.audit.view.login.AuditLoginActivity;
import com.quavizo.app.audit.view.main.AuditTabFragment;
import com.quavizo.app.audit.view.trade.games.AuditDetailFragmentFactory;
import com.quavizo.app.audit.viewmodel.feedback.TradeGoodsPresenter;
import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.utils.ActivityStack;
import com.quavizo.app.utils.resource.ResourceUtils;

public class AuditNextMainActivity extends BaseActivity<TradeGoodsPresenter> {

    /**
     * Starts at 0, so the first back press always lands in the toast branch.
     */
    private long lastBackPressTime;

    /**
     * Null until initView calls showTab(0); onActivityResult dereferences it without a check.
     */
    private BaseFragment currentFragment;
    /**
     * Created lazily on first selection and kept afterwards, so repeated tab switches reuse the
     * same instance.
     */
    private BaseFragment homeFragment;
    private BaseFragment listFragment;
    private TextView tab1View;
    private TextView tab2View;
    private TextView tab3View;
    private TextView tab4View;
    /**
     * Tab icons are loaded once here and reused by showTab, which swaps selected and normal
     * variants.
     */
    private Drawable tab1SelectedIcon;
    private Drawable tab1NormalIcon;
    private Drawable tab2SelectedIcon;
    private Drawable tab2NormalIcon;

    @Override
    public int getLayoutId() {
        return R.layout.activity_audit_main_2;
    }

    @Override
    public Object createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initStatusBar();
        tab1SelectedIcon = ResourceUtils.getDrawable(R.mipmap.ic_main_audit1_true);
        tab1NormalIcon = ResourceUtils.getDrawable(R.mipmap.ic_main_audit1_false);
        tab2SelectedIcon = ResourceUtils.getDrawable(R.mipmap.ic_main_audit2_true);
        tab2NormalIcon = ResourceUtils.getDrawable(R.mipmap.ic_main_audit2_false);

        tab1View = findViewById(R.id.tab1);
        tab2View = findViewById(R.id.tab2);
        tab3View = findViewById(R.id.tab3);
        tab4View = findViewById(R.id.tab4);

        tab1View.setOnClickListener(this::onTab1Click);
        tab2View.setOnClickListener(this::onTab2Click);
        tab3View.setOnClickListener(this::onTab3Click);
        tab4View.setOnClickListener(this::onTab4Click);

        // Selecting the first tab here attaches the home fragment and sets currentFragment before
        // any user input.
        showTab(0);
    }

    private void onTab1Click(View view) {
        showTab(0);
    }

    private void onTab2Click(View view) {
        showTab(1);
    }

    private void onTab3Click(View view) {
        openAuditDetail();
    }

    private void onTab4Click(View view) {
        // checkLogin already opens the login screen when it fails, so this only needs to skip the
        // navigation.
        if (checkLogin()) {
            FragmentHolderActivity.startFragment(this, new UserCenterFragment());
        }
    }

    /**
     * 检查登陆
     *
     * @return true，已经登陆，false 未登陆
     */
    public boolean checkLogin() {
        // On failure the login screen is started as a side effect, so callers never launch it
        // themselves.
        if (!AuditUserManager.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, AuditLoginActivity.class));
            return false;
        }
        return true;
    }

    /**
     * Only positions 0 and 1 are handled; any other value changes nothing. Only the first two tabs
     * are restyled, so tabs 3 and 4 keep their layout styling.
     */
    public void showTab(int position) {
        switch (position) {
            case 0:
                if (null == homeFragment) {
                    homeFragment = new NextHomeFragment();
                }
                switchFragment(homeFragment);

                // The first colour marks the selected tab and the second the unselected one; the
                // other branch swaps them.
                tab1View.setTextColor(0xFFFF3C3C);
                tab2View.setTextColor(0xFF505050);

                tab1View.setCompoundDrawablesWithIntrinsicBounds(null, tab1SelectedIcon, null, null);
                tab2View.setCompoundDrawablesWithIntrinsicBounds(null, tab2NormalIcon, null, null);
                break;
            case 1:
                if (null == listFragment) {
                    listFragment = new InfoFragment();
                }
                switchFragment(listFragment);

                tab1View.setTextColor(0xFF505050);
                tab2View.setTextColor(0xFFFF3C3C);

                tab1View.setCompoundDrawablesWithIntrinsicBounds(null, tab1NormalIcon, null, null);
                tab2View.setCompoundDrawablesWithIntrinsicBounds(null, tab2SelectedIcon, null, null);
                break;
        }
    }

    /**
     * With a viewModel, the feedback list is fetched first and the detail page opens only when the
     * response state is OK; otherwise its message is shown as a toast. Without a viewModel the
     * detail page opens straight after the login check.
     */
    private void openAuditDetail() {
        if (viewModel != null) {
            if (checkLogin()) {
                viewModel.fetchFeedbackList(new HttpCallback<BaseVo>() {

                    @Override
                    public void onFinish() {
                        // The loading indicator is shown in onStart and hidden in onFinish,
                        // pairing the two calls around the request.
                        super.onFinish();
                        hideLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showLoading();
                    }

                    @Override
                    public void onSuccess(BaseVo data) {
                        // A null response is ignored silently: no toast and no navigation.
                        if (data != null) {
                            if (data.isStateOK()) {
                                // Login is checked again because the response arrives later and
                                // the user may have logged out meanwhile.
                                if (checkLogin()) {
                                    FragmentHolderActivity.startFragment(AuditNextMainActivity.this, AuditDetailFragmentFactory.create());
                                }
                            } else {
                                ToastUtils.showToast(data.getMsg());
                            }
                        }
                    }
                });
            }
        } else {
            if (checkLogin()) {
                FragmentHolderActivity.startFragment(this, AuditDetailFragmentFactory.create());
            }
        }
    }

    /**
     * Shows targetFragment in the container: adds it on first use, otherwise shows it, and in both
     * cases hides the current one. Selecting the already visible fragment is a no-op, which also
     * prevents adding the same fragment twice.
     */
    private void switchFragment(BaseFragment targetFragment) {

        if (currentFragment == targetFragment) {
            return;
        }

        FragmentTransaction tm = getSupportFragmentManager().beginTransaction();
        if (!targetFragment.isAdded()) {
            //第一次使用add()方法添加到Activity
            if (null != currentFragment) {
                tm.hide(currentFragment);
            }
            // commit() is asynchronous, so isAdded() may still be false if the same fragment is
            // switched to again before the transaction runs.
            tm.add(R.id.fl_container, targetFragment).commit();
        } else {
            //之后将隐藏当前Fragment,显示需要display的Fragment
            if (null != currentFragment) {
                tm.hide(currentFragment);
            }
            tm.show(targetFragment).commit();
        }

        // Updated right after committing, so the next switch hides this fragment.
        currentFragment = targetFragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //处理AuditTabFragment的回退操作
        if (getTopFragment() != null && (getTopFragment() instanceof AuditTabFragment)) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Example: a press at 10000 ms only shows the toast and stores the time; a second
                // press at 11500 ms (1500 ms later, not over 2000) finishes all activities, while
                // a press at 12500 ms would show the toast again.
                if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                    ToastUtils.showLong("再按一次退出" + ResourceUtils.getString(com.library.R.string.app_name));
                    lastBackPressTime = System.currentTimeMillis();
                } else {
                    ActivityStack.getInstance().finishAll();
                }
                // Returning true consumes the back key, so super never pops or finishes in this
                // branch.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results go to whichever tab is visible, with the extras bundle or null when no Intent
        // came back.
        if (data != null) {
            currentFragment.onFragmentResult(requestCode, resultCode, data.getExtras());
        } else {
            currentFragment.onFragmentResult(requestCode, resultCode, null);
        }
    }
}
