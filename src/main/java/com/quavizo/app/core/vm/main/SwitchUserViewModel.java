/*
 * Serves two roles: helpers that build state-dependent icons and text colors for a RadioButton,
 * and HomeDataRequest calls guarded by a null-repository check, several of which forward to a
 * repository method with a different name. showSwitchUserDialog joins them: it reads uid, token
 * and username from an SdkAction and shows a dialog that cannot be dismissed by touching outside
 * or pressing back. The confirm button calls loadByTypeAndName and notifies the listener only when
 * that request succeeds. The cancel button notifies the same listener at once, with no request.
 */
package com.quavizo.app.core.vm.main;

import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.douqugflsy.game.R;
import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.sdk.SdkAction;
import com.quavizo.app.core.data.remote.home.HomeDataRequest;
import com.quavizo.app.core.ui.dialog.BottomPopupDialog;
import com.quavizo.app.user.UserManager;

/**
 * 切换用户 ViewModel
 * 负责处理切换账号相关的业务逻辑
 *
 * @see com.quavizo.app.core.data.remote.home.HomeDataRequest
 * @see com.mvvm.base.BaseViewModel
 */
public class SwitchUserViewModel extends BaseViewModel<HomeDataRequest> {

    public SwitchUserViewModel(Application application) {
        super(application);
    }

    /**
     * 设置 RadioButton 的选中状态图标
     *
     * @param context      上下文
     * @param radioButton  单选按钮
     * @param uncheckedRes 未选中图标资源
     * @param checkedRes   选中图标资源
     */
    public void applyCheckedTint(Context context, RadioButton radioButton, int uncheckedRes, int checkedRes) {
        // A StateListDrawable uses the first entry whose states match the view. For example, a
        // button that is selected but not checked fails entry one, matches entry two ([-checked])
        // and shows the unchecked icon.
        StateListDrawable sd = new StateListDrawable();

        sd.addState(new int[]{android.R.attr.state_checked}, context.getResources().getDrawable(checkedRes));
        sd.addState(new int[]{-android.R.attr.state_checked}, context.getResources().getDrawable(uncheckedRes));

        sd.addState(new int[]{android.R.attr.state_selected}, context.getResources().getDrawable(checkedRes));
        sd.addState(new int[]{-android.R.attr.state_selected}, context.getResources().getDrawable(uncheckedRes));

        // Converts 3dp to pixels, and the int cast truncates: density 2.0 gives 6px, and density
        // 1.5 gives 4.5, which becomes 4px.
        int padding = (int) (3 * ScreenUtils.getDensity(context));
        radioButton.setCompoundDrawablePadding(padding);
        // The icon goes in the top slot, above the text, at its intrinsic size. Passing null for
        // the other three slots clears any icons they held.
        radioButton.setCompoundDrawablesWithIntrinsicBounds(null, sd, null, null);
    }

    /**
     * 设置 RadioButton 的文字颜色
     *
     * @param radioButton      单选按钮
     * @param uncheckedColorId 未选中颜色
     * @param checkedColorId   选中颜色
     */
    public void applyTextColor(RadioButton radioButton, int uncheckedColorId, int checkedColorId) {
        try {
            // colors and states are parallel arrays, so colors[i] applies when states[i] matches.
            // The values are used directly as ARGB ints, so callers must pass resolved colors
            // rather than resource ids.
            int[] colors = new int[]{checkedColorId, checkedColorId, checkedColorId, uncheckedColorId};
            int[][] states = new int[4][];
            // checked, selected and pressed each count only while the button is enabled. A
            // disabled checked button falls through to the unchecked color.
            states[0] = new int[]{android.R.attr.state_checked, android.R.attr.state_enabled};
            states[1] = new int[]{android.R.attr.state_selected, android.R.attr.state_enabled};
            states[2] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
            // The empty set matches any state, so it must stay last. Placed earlier, it would
            // match first and hide the checked, selected and pressed colors.
            states[3] = new int[]{};
            ColorStateList colorList = new ColorStateList(states, colors);
            radioButton.setTextColor(colorList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录日志
     *
     * @param eventName 事件名称
     */
    public void logEvent(String eventName) {
        if (repository != null) {
            repository.logEvent(eventName);
        }
    }

    /**
     * 设置过滤类型
     *
     * @param position 位置
     */
    public void setFilter(int position) {
        if (repository != null) {
            repository.setFilter(position);
        }
    }

    /**
     * 提交切换账号请求
     *
     * @param appid  用户 uid
     * @param sdk    token
     * @param srid   用户名
     * @param result 结果回调
     */
    public void loadByTypeAndName(int appid, String sdk, String srid, ResultCallback result) {
        // In the dialog below these three arguments come from SdkAction's uid, token and username,
        // in that order.
        if (repository != null) {
            repository.loadByTypeAndName(appid, sdk, srid, result);
        }
    }

    /**
     * 获取红点提示
     *
     * @param appid  应用ID
     * @param sdk    SDK标识
     * @param result 结果回调
     */
    public void loadByName(String appid, String sdk, ResultCallback result) {
        // Despite its name, this calls repository.getRedTip with appid and sdk.
        if (repository != null) {
            repository.getRedTip(appid, sdk, result);
        }
    }

    /**
     * 获取版本信息
     *
     * @param result 结果回调
     */
    public void loadHome(ResultCallback result) {
        // Calls repository.getVersion. The public names of the load methods in this class do not
        // match the repository methods they call, so go by the forwarded call.
        if (repository != null) {
            repository.getVersion(result);
        }
    }

    /**
     * 更新用户信息
     *
     * @param mode     模式
     * @param channel  渠道
     * @param platform 平台
     */
    public void updateUser(int mode, String channel, String platform) {
        // No callback. mode, channel and platform are forwarded unchecked.
        if (repository != null) {
            repository.updateUser(mode, channel, platform);
        }
    }

    /**
     * 获取游戏数据
     *
     * @param centerid 中心ID
     * @param result   结果回调
     */
    public void loadUser(int centerid, ResultCallback result) {
        // centerid is forwarded to getGameData.
        if (repository != null) {
            repository.getGameData(centerid, result);
        }
    }

    /**
     * 获取应用弹窗
     *
     * @param result 结果回调
     */
    public void loadNotice(ResultCallback result) {
        // Forwards to getAppPop.
        if (repository != null) {
            repository.getAppPop(result);
        }
    }

    /**
     * 获取新人弹窗
     *
     * @param result 结果回调
     */
    public void loadBanner(ResultCallback result) {
        // Forwards to getXinRenPop.
        if (repository != null) {
            repository.getXinRenPop(result);
        }
    }

    /**
     * 获取超级生日奖励
     *
     * @param result 结果回调
     */
    public void loadTheme(ResultCallback result) {
        // Forwards to getSuperBirthdayReward.
        if (repository != null) {
            repository.getSuperBirthdayReward(result);
        }
    }

    /**
     * 获取生日奖励
     *
     * @param result 结果回调
     */
    public void loadMenu(ResultCallback result) {
        // Forwards to getBirthdayReward.
        if (repository != null) {
            repository.getBirthdayReward(result);
        }
    }

    /**
     * 获取用户赠送
     *
     * @param result 结果回调
     */
    public void loadWelcome(ResultCallback result) {
        // Forwards to getRmbUserGive.
        if (repository != null) {
            repository.getRmbUserGive(result);
        }
    }

    /**
     * 获取用户赠送（备用）
     *
     * @param result 结果回调
     */
    public void loadFooter(ResultCallback result) {
        // Forwards to getRmbUserGiveAlt, a separate repository method from the one above.
        if (repository != null) {
            repository.getRmbUserGiveAlt(result);
        }
    }

    /**
     * 获取首页轮播弹窗
     *
     * @param result 结果回调
     */
    public void loadPopup(ResultCallback result) {
        // Forwards to getIndexHuge.
        if (repository != null) {
            repository.getIndexHuge(result);
        }
    }

    /**
     * 切换用户 Dialog
     *
     * @param context   上下文
     * @param sdkAction SDK行为信息
     * @param listener  切换成功监听
     */
    public void showSwitchUserDialog(Context context, SdkAction sdkAction, final OnSwitchSuccessListener listener) {
        // These values are read once when the dialog opens and captured as finals for the click
        // lambdas. Changes made to sdkAction while the dialog is open are not seen.
        final int appid = sdkAction.getUid();
        final String sdk = sdkAction.getToken();
        final String srid = sdkAction.getUsername();

        // The view is inflated with a null parent, so the layout_ attributes on the XML root have
        // no parent to apply to.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_switch_user, null);
        final BottomPopupDialog popupDialog = new BottomPopupDialog(context, view, -1, -2, Gravity.CENTER);

        TextView tvSwitchUser = (TextView) popupDialog.findViewById(R.id.tv_switch_user);
        TextView tvCancel = (TextView) popupDialog.findViewById(R.id.tv_cancel);
        TextView tvSwitch = (TextView) popupDialog.findViewById(R.id.tv_switch);

        // With both flags off, neither an outside touch nor the back key closes the dialog, so it
        // closes only through the two buttons below.
        popupDialog.setCanceledOnTouchOutside(false);
        popupDialog.setCancelable(false);

        float density = ScreenUtils.getDensity(context);

        // Corner radius and stroke are both 1dp. At density 3.0 that is a 3px radius and a
        // (int)3.0 = 3px stroke in the f9f9f9 and e8e8e8 colors.
        GradientDrawable tvCancelBg = new GradientDrawable();
        tvCancelBg.setCornerRadius(1 * density);
        tvCancelBg.setColor(ContextCompat.getColor(context, R.color.color_f9f9f9));
        tvCancelBg.setStroke((int) (1 * density), ContextCompat.getColor(context, R.color.color_e8e8e8));
        tvCancel.setBackground(tvCancelBg);

        // The confirm button gets the same radius, a solid ff8f19 fill and no stroke.
        GradientDrawable tvSwitchBg = new GradientDrawable();
        tvSwitchBg.setCornerRadius(1 * density);
        tvSwitchBg.setColor(ContextCompat.getColor(context, R.color.color_ff8f19));
        tvSwitch.setBackground(tvSwitchBg);

        // Cancel also calls listener.onSuccess(), so the listener gets the same signal for a
        // cancel as for a completed switch and cannot tell them apart.
        tvCancel.setOnClickListener(v -> {
            // The isShowing check keeps dismiss from being called on a dialog that is already
            // gone.
            if (popupDialog != null && popupDialog.isShowing()) {
                popupDialog.dismiss();
            }
            if (listener != null) {
                listener.onSuccess();
            }
        });

        // The dialog closes before the request starts, so no progress or error is shown inside it.
        tvSwitch.setOnClickListener(v -> {
            if (popupDialog != null && popupDialog.isShowing()) {
                popupDialog.dismiss();
            }
            // Only onSuccess notifies the listener. onError is empty, so a failed switch gives the
            // caller no signal, and a null repository means no callback runs at all.
            loadByTypeAndName(appid, sdk, srid, new ResultCallback<BaseVo>() {
                @Override public void onStart() {}
                @Override public void onSuccess(BaseVo data) {
                    if (listener != null) listener.onSuccess();
                }
                @Override public void onError(String errMsg) {}
                @Override public void onFinish() {}
            });
        });

        // Assumes a user is logged in: a null from getCurrentUser() throws here, before the dialog
        // is shown.
        String currentUser = UserManager.getInstance().getCurrentUser().getUsername();
        String targetUser = sdkAction.getUsername();
        // The current username fills the first format argument and the target username fills the
        // second. The result is parsed as HTML, so markup in the string resource is rendered.
        String contentText = context.getResources().getString(R.string.string_switch_user, currentUser, targetUser);
        tvSwitchUser.setText(Html.fromHtml(contentText));

        // The dialog is shown last, after both click handlers and the text are set.
        popupDialog.show();
    }

    /**
     * 切换成功回调接口
     */
    public interface OnSwitchSuccessListener {
        /**
         * A single callback for both buttons, and it carries no argument saying which one was
         * pressed.
         */
        void onSuccess();
    }
}
