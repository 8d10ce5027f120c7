/*
 * Opens one screen for a jump bean. A positive game id opens game detail; otherwise a positive
 * list id opens a game collection; otherwise a non-empty target URL opens in the browser activity.
 * With none of these set, nothing opens.
 */
package com.quavizo.app.core;

import android.app.Activity;
import android.text.TextUtils;

import com.quavizo.app.audit.view.base.AuditCollectionFragment;
import com.quavizo.app.audit.view.base.AuditGameDetailFragment;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.browser.BrowserActivity;

/**
 * 按跳转参数打开页面：游戏详情、游戏合集或网页
 */
public class JumpHelper {

    private Activity activity;

    public JumpHelper(Activity activity) {
        this.activity = activity;
    }

    public void jump(AppBaseJumpInfoBean jumpInfo) {
        // Returns quietly when the activity, the bean or its param is missing.
        if (activity == null || jumpInfo == null || jumpInfo.getParam() == null) {
            return;
        }
        AppBaseJumpInfoBean.ParamBean param = jumpInfo.getParam();
        // The game id wins: gameid 12 with game_list_id 3 opens the detail of game 12.
        if (param.getGameid() > 0) {
            FragmentHolderActivity.startFragment(activity, AuditGameDetailFragment.newInstance(param.getGameid(), param.getGame_type()));
        } else if (param.getGame_list_id() > 0) {
            FragmentHolderActivity.startFragment(activity, AuditCollectionFragment.newInstance(param.getGame_list_id()));
        } else if (!TextUtils.isEmpty(param.getTarget_url())) {
            BrowserActivity.open(activity, param.getTarget_url());
        }
    }
}
