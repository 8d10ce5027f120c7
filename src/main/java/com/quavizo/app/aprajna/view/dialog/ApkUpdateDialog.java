/*
 * Shows an update prompt with a remote banner image and, on confirmation, downloads an APK into
 * the download directory while a second dialog shows progress, then hands the file to the
 * installer. showUpdateDialog builds the prompt once and reuses it, and its confirm button
 * dismisses it and calls startDownload. startDownload deletes any old file, resets the shared byte
 * counter and cancel flag, and opens the progress dialog. downloadApk streams the response body to
 * disk and reports through a DownloadListener2, whose progress and error handlers post UI work
 * with runOnUiThread. The cancel button sets the shared cancelled flag, which the copy loop
 * checks.
 */
package com.quavizo.app.aprajna.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.AppConfig;
import com.quavizo.app.core.utils.ApkInstallUtils;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.ui.dialog.BottomPopupDialog;
import com.quavizo.app.network.NetworkClient;
import com.quavizo.app.utils.storage.DownloadDirManager;
import com.quavizo.app.widget.numberprogressbar.NumberProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class ApkUpdateDialog {
    private Activity activity;
    private BottomPopupDialog dialog;


    //檔案名稱
    private String apkFileName = "temp.apk";

    /**
     * Running total of bytes written in the current download. startDownload resets it to 0 and the
     * copy loop adds to it, so a second download counts from zero rather than from the last total.
     */
    private long downloadedBytes = 0;

    /**
     * Set by the cancel button and read by the copy loop after each read. startDownload clears it
     * so that an earlier cancel doesn't stop the next download.
     */
    private boolean cancelled = false;

    public ApkUpdateDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds the prompt on the first call only, so the listeners and the image load are set up
     * once and later calls just show the same dialog again. Back presses and outside touches are
     * disabled, so only the confirm or close button closes it.
     */
    public void showUpdateDialog() {
        if (dialog == null) {
            dialog = new BottomPopupDialog(activity, LayoutInflater.from(activity).inflate(R.layout.aop_main_show, null), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            TextView btn_confirm = dialog.findViewById(R.id.btn_confirm);
            ImageView count = dialog.findViewById(R.id.count);
            ImageView close = dialog.findViewById(R.id.close);

            // Loads the banner as a Bitmap and sizes the image view to keep its aspect ratio at
            // full screen width.
            Glide.with(activity).load(AppConfig.UPDATE_IMAGE_URL).asBitmap().centerCrop().into(new SimpleTarget<Bitmap>() {

                @Override
                public void onResourceReady(Bitmap result, GlideAnimation<? super Bitmap> glideAnimation) {

                    int screenWidth1 = ScreenUtils.getScreenWidth((Context) activity);
                    float width = 1.0f * result.getWidth();
                    float height = 1.0f * result.getHeight();
                    // Height is the screen width divided by the bitmap's width-to-height ratio.
                    // For example, a 750x1334 bitmap on a 1080-pixel-wide screen gives 1080 /
                    // 0.5622, about 1920.96, which is truncated to 1920 below.
                    float screenHeight1 = (screenWidth1 / (width / height));


                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) count.getLayoutParams();
                    linearParams.height = (int) (screenHeight1);
                    count.setLayoutParams(linearParams);
                    //给该imgv设置源图片
                    count.setImageBitmap(result);

                }
            });

            btn_confirm.setOnClickListener(this::onConfirmClick);
            close.setOnClickListener(this::onCloseClick);
        }

        dialog.show();

    }

    /**
     * Closes the prompt before starting, so the progress dialog that startDownload opens isn't
     * stacked on top of it.
     */
    private void onConfirmClick(View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        //下载

        startDownload();
    }

    private void onCloseClick(View view) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }


    /**
     * Sets up one download: it removes any earlier file, resets the shared cancel flag and byte
     * counter, and opens a progress dialog that can't be cancelled. It then starts the network
     * request and shows the dialog. The listener scales byte counts down by 1000 for the progress
     * bar.
     */
    private void startDownload() {
        //清除已經存在的apk，開始重新下載
        File file = new File(DownloadDirManager.getInstance().getDownloadDir(), apkFileName);
        if (file.exists()) {
            file.delete();
        }


        cancelled = false;

        BottomPopupDialog downloadDialog = new BottomPopupDialog(activity, LayoutInflater.from(activity).inflate(R.layout.aop_download, null), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setCancelable(false);
        NumberProgressBar progressBar = downloadDialog.findViewById(R.id.progress);
        TextView cancel = downloadDialog.findViewById(com.library.R.id.cancel);

        progressBar.setProgress(0);
        downloadedBytes = 0;

        cancel.setOnClickListener(v -> onCancelDownload(downloadDialog, v));
        downloadApk(new DownloadListener2() {

            // Sets the bar maximum in thousands of bytes, converting the long quotient to int
            // through its decimal string. For example, 5,300,000 bytes gives 5300. A length of -1,
            // which OkHttp reports when the size is unknown, divides to 0.
            private static void setMaxValue(NumberProgressBar progressBar, long totalSize) {
                progressBar.setMax(Integer.parseInt(String.valueOf(totalSize / 1000)));
            }

            @Override
            public void onProgress(long progress) {
                // 在主线程更新UI
                activity.runOnUiThread(() -> {
                    // Uses the same division as the maximum, so 2,650,000 bytes of 5,300,000 shows
                    // 2650 of 5300, half the bar.
                    progressBar.setProgress(Integer.parseInt(String.valueOf(progress / 1000)));
                });
            }

            @Override
            public void onLengthReady(long totalSize) {
                activity.runOnUiThread(() -> {
                    setMaxValue(progressBar, totalSize);
                });
            }

            @Override
            public void onSuccess(File apkFile) {
                // Reached only when the copy loop finished without a cancel.
                ApkInstallUtils.install(activity, apkFile);
                downloadDialog.dismiss();
            }

            private static void showToast(String message) {
                ToastUtils.show(message);
            }

            @Override
            public void onError(String error) {
                activity.runOnUiThread(() -> {
                    showToast(error);
                });
                downloadDialog.dismiss();
            }
        });
        downloadDialog.show();
    }

    /**
     * 处理取消点击
     */
    private void onCancelDownload(BottomPopupDialog dialog, View view) {
        // Flags the cancel for the copy loop and closes the dialog. The request itself isn't
        // stopped here, so the loop ends at its next check and onSuccess is skipped.
        cancelled = true;
        dialog.dismiss();
    }

    /**
     * Callbacks for one download in the order downloadApk makes them: onLengthReady once with the
     * body length, onProgress after each written chunk with the running total, then onSuccess or
     * onError. A failed request goes straight to onError.
     */
    public interface DownloadListener2 {
        void onLengthReady(long totalSize);

        void onProgress(long progress);

        void onSuccess(File apkFile);

        void onError(String error);
    }


    /**
     * 下載
     */
    private void downloadApk(final DownloadListener2 listener) {
        // Requests the configured URL and writes the body under the fixed file name. A request
        // failure passes the client's message on, while a failure during writing reports a fixed
        // message.
        new NetworkClient().download(AppConfig.downloadUrl, null, new NetworkClient.DownloadCallback() {

            @Override
            public void onSuccess(ResponseBody body) {
                listener.onLengthReady(body.contentLength());
                File apkFile = new File(DownloadDirManager.getInstance().getDownloadDir(), apkFileName);

                try {

                    FileOutputStream fos = new FileOutputStream(apkFile);
                    InputStream inputStream = body.byteStream();
                    byte[] buffer = new byte[1024];
                    int bytesRead;

                    // The read happens before the cancel check, so after a cancel the loop stops
                    // without writing the chunk it just read. A read of -1 at end of stream also
                    // ends the loop.
                    while ((bytesRead = inputStream.read(buffer)) > 0 && !cancelled) {
                        fos.write(buffer, 0, bytesRead);
                        downloadedBytes += bytesRead;
                        listener.onProgress(downloadedBytes);
                    }
                    fos.flush();
                    fos.close();
                    body.close();

                    // A cancelled download still closes the stream and the file but never calls
                    // onSuccess, so nothing is installed.
                    if (!cancelled) {
                        listener.onSuccess(apkFile);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onError("下载失败，请重试");
                }
            }

            @Override
            public void onError(NetworkClient.ApiError error) {
                listener.onError(error.getMessage());
            }
        });
    }


}
