/*
 * Shows a dialog with a gift code after a claim or a code pickup. The two public methods differ
 * only in the dialog title, and the dialog's copy button puts the code on the clipboard.
 */
package com.quavizo.app.core.view.game.helper;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.utils.DateUtils;

/**
 * 礼包码弹窗 (GameGiftFragment): 领取 (showCard) 或淘号 (useCard) 得到的礼包码, "复制" 把它放进剪贴板.
 * flag 和 tag 是页面的 cardFlag / cardTag; 页面不设置它们, 这里也不读.
 */
public class CardHelper {
    private final BaseFragment fragment;

    public CardHelper(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public void showCard(String card, boolean flag, String tag) {
        show("领取成功", card);
    }

    public void useCard(String card, boolean flag, String tag) {
        show("淘号成功", card);
    }

    /**
     * The dialog uses the fragment's current activity as its context. The copy toast appears only
     * when copyToClipboard returns true.
     */
    private void show(String title, String card) {
        Context context = fragment.getActivity();
        new AlertDialog.Builder(context).setTitle(title).setMessage("礼包码：" + card)
                .setPositiveButton("复制", (dialog, which) -> {
                    if (DateUtils.copyToClipboard(context, card)) {
                        ToastUtils.show(context, "礼包码已复制");
                    }
                }).show();
    }
}
