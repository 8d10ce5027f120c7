/*
 * Shows a centered popup for a task, with a task-specific image and a close button that is held
 * back by a ten-second countdown. Until the countdown finishes, the button only dismisses the
 * dialog. When it finishes, the button turns orange, reads "已了解", and dismissing through it also
 * hands the data bean to the listener. The timer starts before the dialog is shown and is
 * cancelled by the dismiss listener, so closing early stops any further ticks.
 */
package com.quavizo.app.core.view.task.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.douqugflsy.game.R;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.community.task.TaskItemVo;
import com.quavizo.app.core.ui.dialog.BottomPopupDialog;
import android.os.CountDownTimer;

public class TaskRewardDialog {
    private Context context;
    /**
     * May be null, in which case the acknowledge click only dismisses the dialog.
     */
    private TaskClickListener listener;

    public TaskRewardDialog(Context context, TaskClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @SuppressLint("SetTextI18n")
    public void show(int task_id, TaskItemVo.DataBean dataBean) {
        LayoutInflater from = LayoutInflater.from(context);
        BottomPopupDialog dialog = new BottomPopupDialog(
                context,
                from.inflate(R.layout.layout_task_dialog, null),
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        );
        ImageView ivImage = dialog.findViewById(R.id.iv_image);
        TextView btnCommit = dialog.findViewById(R.id.btn_commit);
        // Only ids 14, 15 and 18 set an image; any other id leaves the image view as the inflated
        // layout has it.
        switch (task_id) {
            case 14:
                ivImage.setImageResource(R.mipmap.img_task_dialog_about_bt);
                break;
            case 15:
                ivImage.setImageResource(R.mipmap.img_task_dialog_about_discount);
                break;
            case 18:
                ivImage.setImageResource(R.mipmap.img_task_dialog_about_main_page);
                break;
            default:
                break;
        }
        GradientDrawable background = new GradientDrawable();
        // The radius is 48 dp turned into pixels, so a density of 3 gives 144 px.
        background.setCornerRadius(ScreenUtils.getDensity(context)*48);
        background.setColor(ContextCompat.getColor(context, R.color.color_eeeeee));
        btnCommit.setBackground(background);
        btnCommit.setTextColor(ContextCompat.getColor(context, R.color.color_818181));
        btnCommit.setText("关闭（10S）");
        // While the countdown runs, a click dismisses without notifying the listener; onFinish
        // replaces this listener.
        btnCommit.setOnClickListener((v) -> dismissDialog(dialog, v));
        //开启倒计时
        CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 9,400 ms remaining shows as "关闭（9S）".
                int i = (int) (millisUntilFinished / 1000);
                btnCommit.setText("关闭（" + i + "S" +
                        "）");
            }

            @Override
            public void onFinish() {
                GradientDrawable backgroundEnable = new GradientDrawable();
                backgroundEnable.setCornerRadius(ScreenUtils.getDensity(context)*48);
                backgroundEnable.setColor(ContextCompat.getColor(context, R.color.color_ff8f19));
                btnCommit.setBackground(backgroundEnable);
                btnCommit.setTextColor(ContextCompat.getColor(context, com.quavizo.app.core.R.color.white));
                btnCommit.setText("已了解");
                btnCommit.setOnClickListener((v) -> dismissAndNotify(dialog,dataBean, v));

            }

            // The dialog is dismissed before the callback, which also cancels the already finished
            // timer through the dismiss listener.
            private void dismissAndNotify(BottomPopupDialog dialog, TaskItemVo.DataBean taskInfoV2,View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(taskInfoV2);
                }
            }
        }.start();
        // Every way of closing goes through here, whether by button or otherwise, so the timer
        // cannot keep changing the button of a closed dialog.
        dialog.setOnDismissListener((dialog1) -> stopCountDown(countDownTimer, dialog1));
        dialog.show();
    }


    private static void dismissDialog(BottomPopupDialog dialog, View v) {
        dialog.dismiss();
    }

    private static void stopCountDown(CountDownTimer countDownTimer, DialogInterface dialog1) {
        countDownTimer.cancel();
    }

}
