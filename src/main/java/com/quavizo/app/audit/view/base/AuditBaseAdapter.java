/*
 * Base binder for audit list items: subclasses supply a layout id and an attach hook, and get
 * navigation helpers that act through the host fragment the binder holds. Every navigation helper
 * does nothing while that fragment is null. Jump requests go through a JumpHelper built on the
 * fragment's activity. Category detail opens either inside the current fragment stack or in a new
 * holder activity, depending on where the fragment sits.
 */
package com.quavizo.app.audit.view.base;

import android.content.Context;

import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.JumpHelper;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.main.MainActivity;

/**
 * @Description Audit业务基础视图适配
 */

public abstract class AuditBaseAdapter<T, VH extends ItemViewHolder> extends LayoutItemBinder<T, VH> {

    protected Context mContext;

    public AuditBaseAdapter(Context context) {
        super(context);
        mContext = context;
    }

    /*子类以getLayoutResId给出布局*/
    @Override
    public int getLayoutRes() {
        // Delegates to getLayoutResId so subclasses override that instead; it returns 0 unless a
        // subclass overrides it.
        return getLayoutResId();
    }

    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void onViewAttached(VH holder) {
        // Forwards the attach event to onViewAttachedToWindow, an empty hook that subclasses may
        // override.
        onViewAttachedToWindow(holder);
    }

    public void onViewAttachedToWindow(VH holder) {
    }

    protected void jumpWithParam(String url, AppBaseJumpInfoBean.ParamBean param) {
        AppJumpInfoBean jumpInfo = new AppJumpInfoBean(url, param);
        if (null != fragment) {
            // Casts the host activity to BaseActivity, so this only works when the fragment lives
            // in one; any other activity makes the cast throw.
            BaseActivity baseActivity = (BaseActivity) fragment.getActivity();
            new JumpHelper(baseActivity).jump(jumpInfo);
        }
    }

    protected void jumpTo(AppBaseJumpInfoBean baseJumpInfoBean) {
        if (null != fragment) {
            BaseActivity baseActivity = (BaseActivity) fragment.getActivity();
            new JumpHelper(baseActivity).jump(baseJumpInfoBean);
        }
    }

    protected void openCategory(int gameType, int game_batch) {
        if (fragment != null) {
            // In MainActivity the detail always opens in a new FragmentHolderActivity. Elsewhere
            // it is pushed onto the current stack when the host is already a
            // FragmentHolderActivity or the fragment is top-level. A fragment nested in a parent
            // outside those cases also gets a new holder activity.
            AuditGameDetailFragment detailFragment = AuditGameDetailFragment.newInstance(gameType, game_batch);
            if (fragment.getActivity() instanceof MainActivity) {
                FragmentHolderActivity.startFragment(fragment.getActivity(), detailFragment);
            } else {
                if (fragment.getActivity() instanceof FragmentHolderActivity || fragment.getParentFragment() == null) {
                    fragment.start(detailFragment);
                } else {
                    FragmentHolderActivity.startFragment(fragment.getActivity(), detailFragment);
                }
            }
        }
    }

    protected void startFragment(BaseFragment to) {
        if (fragment != null) {
            fragment.start(to);
        }
    }

    protected boolean isFragmentReady() {
        // True only when a host fragment is set and it is currently added to an activity.
        if (fragment != null) {
            return fragment.isAdded();
        }
        return false;
    }
}
