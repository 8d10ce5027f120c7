// Stand-in for Fragmentation's (me.yokeyword.fragmentation) SupportFragment: start/pop over the FragmentManager, fragment results, lazy init and visibility, soft input.
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class SupportFragment extends Fragment implements ISupportFragment {
    private static final String ARG_REQUEST_CODE = "fragmentation_request_code";
    private static final String ARG_REQUESTER = "fragmentation_requester";

    protected FragmentActivity _mActivity;

    private int resultCode = RESULT_CANCELED;
    private Bundle resultData;
    private boolean supportVisible;
    private boolean lazyInitDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        _mActivity = (FragmentActivity) context;
    }

    /** 在同一容器中打开新页面，当前页面隐藏，返回时恢复 */
    public void start(ISupportFragment toFragment) {
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        getParentFragmentManager().beginTransaction()
                .add(getId(), to, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        Fragment to = (Fragment) toFragment;
        Bundle args = to.getArguments() != null ? to.getArguments() : new Bundle();
        args.putInt(ARG_REQUEST_CODE, requestCode);
        args.putString(ARG_REQUESTER, getTag());
        to.setArguments(args);
        start(toFragment);
    }

    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** 关闭当前页面：弹出栈顶；若已是根页面则关闭所在的Activity */
    public void pop() {
        FragmentManager fm = getParentFragmentManager();
        Bundle args = getArguments();
        if (fm.getBackStackEntryCount() == 0) {
            if (resultData != null || resultCode != RESULT_CANCELED) {
                Intent data = new Intent();
                if (resultData != null) data.putExtras(resultData);
                _mActivity.setResult(resultCode == RESULT_OK ? Activity.RESULT_OK : resultCode, data);
            }
            _mActivity.finish();
            return;
        }
        fm.popBackStackImmediate();
        if (args != null && args.containsKey(ARG_REQUEST_CODE)) {
            Fragment requester = fm.findFragmentByTag(args.getString(ARG_REQUESTER));
            if (requester instanceof ISupportFragment) {
                ((ISupportFragment) requester).onFragmentResult(args.getInt(ARG_REQUEST_CODE), resultCode, resultData);
            }
        }
    }

    public SupportFragment getTopFragment() {
        return topOf(getParentFragmentManager());
    }

    public ISupportFragment getPreFragment() {
        List<Fragment> fragments = getParentFragmentManager().getFragments();
        for (int i = fragments.indexOf(this) - 1; i >= 0; i--) {
            if (fragments.get(i) instanceof ISupportFragment) return (ISupportFragment) fragments.get(i);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends ISupportFragment> T findChildFragment(Class<T> fragmentClass) {
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(f)) return (T) f;
        }
        return null;
    }

    static SupportFragment topOf(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f instanceof SupportFragment && f.isAdded() && !f.isHidden()) return (SupportFragment) f;
        }
        return null;
    }

    protected void showSoftInput(final View view) {
        if (view == null) return;
        view.requestFocus();
        view.postDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }, 200);
    }

    protected void hideSoftInput() {
        View view = _mActivity.getCurrentFocus() != null ? _mActivity.getCurrentFocus() : getView();
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** 第一次对用户可见时调用一次 */
    protected void onLazyInitView() {
    }

    public void onSupportVisible() {
    }

    public void onSupportInvisible() {
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isAdded()) updateVisible();
    }

    private void updateVisible() {
        Fragment parent = getParentFragment();
        boolean visible = isResumed() && !isHidden() && getUserVisibleHint()
                && (parent == null || (parent instanceof SupportFragment ? ((SupportFragment) parent).supportVisible : parent.isVisible()));
        if (visible == supportVisible) return;
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView();
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && child.isAdded()) ((SupportFragment) child).updateVisible();
        }
    }
}
