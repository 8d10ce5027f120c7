/*
 * Adds navigation helpers to LayoutItemBinder. Each helper builds a JumpHelper from the activity
 * of the fragment that inflation read from the view tags, then hands it a jump bean. When no
 * fragment was found, both helpers do nothing.
 */
package com.quavizo.app.base.adapter;

import android.content.Context;

import com.quavizo.app.base.BaseActivity;
import com.quavizo.app.core.JumpHelper;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.jump.AppJumpInfoBean;

/**
 * 在 LayoutItemBinder 的基础上提供跳转的方法
 */
public abstract class JumpItemBinder<T, VH extends ItemViewHolder> extends LayoutItemBinder<T, VH> {

    public JumpItemBinder(Context context) {
        super(context);
    }

    /**
     * Wraps the target name and its parameter bean into an AppJumpInfoBean. The host activity is
     * cast to BaseActivity, so it must be one.
     */
    protected void jumpWithParam(String gameDetailFragment, AppBaseJumpInfoBean.ParamBean paramBean) {
        AppJumpInfoBean jumpInfoBean = new AppJumpInfoBean(gameDetailFragment, paramBean);
        if (fragment != null) {
            BaseActivity activity = (BaseActivity) fragment.getActivity();
            JumpHelper jumpHelper = new JumpHelper(activity);
            jumpHelper.jump(jumpInfoBean);
        }
    }

    protected void jump(AppBaseJumpInfoBean appBaseJumpInfoBean) {
        if (fragment != null) {
            BaseActivity activity = (BaseActivity) fragment.getActivity();
            JumpHelper jumpHelper = new JumpHelper(activity);
            jumpHelper.jump(appBaseJumpInfoBean);
        }
    }
}
