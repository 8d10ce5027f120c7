/*
 * Shows one picture full-width with its xiazai and guanzhu counts and lets the user save it as a
 * PNG. The picture is looked up in DataStore by the key passed as the "data" argument, then loaded
 * with Glide. The loaded bitmap is kept in a field, and the download button saves that field, so a
 * tap before loading finishes saves nothing and shows the failure toast. Saving writes under an
 * image subfolder of the download directory, gets a Uri through UriUtils and asks the media
 * scanner to index the file.
 */
package com.quavizo.app.aprajna.view.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.App;
import com.quavizo.app.aprajna.data.wall.DataStore;
import com.quavizo.app.aprajna.data.wall.PicData;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.RoundedCornersTransform2;
import com.quavizo.app.utils.storage.DownloadDirManager;
import com.quavizo.app.utils.uri.UriUtils;
import com.quavizo.app.core.util.ScreenUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PicDetailFragment extends BaseFragment {
    ImageView imageView;
    TextView downloadButton;
    TextView downloadCountText;
    TextView watchCountText;
    /**
     * Set only by the Glide callback, so it stays null until the first load completes. Both the
     * retry check and saveBitmapToGallery rely on that to tell that nothing has loaded yet.
     */
    private Bitmap bitmap;

    @Override
    public Object getEventKey() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.aop_fragment_detail;
    }

    @Override
    public int getContentViewId() {
        return com.library.R.id.content;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initView();
    }

    private void initView() {
        imageView = (ImageView) findViewById(R.id.img);
        downloadButton = (TextView) findViewById(R.id.down);
        downloadCountText = (TextView) findViewById(R.id.down_num);
        watchCountText = (TextView) findViewById(R.id.watch_num);

        showSuccess();
        setTitle("");

        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Placeholder size before loading: the width is the screen minus 40 dp, and the height is
        // that width times 1.6666666. On a 1080 px screen where 40 dp is 120 px, that gives 960 x
        // 1599 after truncation.
        layoutParams1.width = ScreenUtils.getScreenWidth(App.getInstance()) - ScreenUtils.dp2px(App.getInstance(), 40.0F);
        layoutParams1.height = (int) (layoutParams1.width * 1.6666666F);
        imageView.setLayoutParams(layoutParams1);
        imageView.setImageResource(R.mipmap.aop_bg_static_2);

        // Without arguments the placeholder stays and the download button gets no click handler.
        if (getArguments() != null) {
            // The key is the string DataStore.storePic returned in PicNavigator.
            PicData item = DataStore.getPic(getArguments().getString("data"));
            loadImage(item.pic);
            downloadCountText.setText(String.valueOf(item.xiazai));
            watchCountText.setText(String.valueOf(item.guanzhu));
            downloadButton.setOnClickListener(v1 -> onDownloadClick(item, v1));
        }
    }


    private void onDownloadClick(PicData item, View v1) {
        // The file name is the part of pic after its last slash, so a/b/c.jpg gives c.jpg. With no
        // slash, lastIndexOf returns -1 and the whole string is used. The bitmap is written as PNG
        // whatever that extension says.
        Uri uri = saveBitmapToGallery(activity, bitmap, item.pic.substring(item.pic.lastIndexOf("/") + 1));
        // A null Uri means either no bitmap has loaded yet or writing the file threw an
        // IOException.
        if (uri != null) {
            Toast.makeText(App.getInstance(), "下载成功,请在图库查看", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(App.getInstance(), "下载失败", Toast.LENGTH_LONG).show();
        }
    }

    private void loadImage(final String str) {
        Glide.with(activity).load(str).asBitmap().transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new RoundedCornersTransform2(activity, 5)}).into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> anim) {
                PicDetailFragment.this.bitmap = bitmap;
                if (PicDetailFragment.this.bitmap == null) {
                    Log.e("null-temp", "null");
                    PicDetailFragment.this.loadImage(str);
                }
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = ScreenUtils.getScreenWidth(App.getInstance()) - ScreenUtils.dp2px(App.getInstance(), 40.0F);
                // The bitmap's own ratio replaces the placeholder's fixed one: a 960 px wide view
                // showing a 600x900 bitmap becomes 1440 px tall.
                layoutParams.height = (int) ((float) bitmap.getHeight() / bitmap.getWidth() * layoutParams.width);
                imageView.setLayoutParams(layoutParams);
                imageView.setImageBitmap(bitmap);
            }
        });
        // Retry if the image has not arrived after 500 ms, while the screen is still shown
        new Handler().postDelayed(() -> {
            // Each loadImage call schedules another such check, so retries repeat every 500 ms
            // until a bitmap is stored or the fragment is no longer added.
            if (bitmap == null && isAdded()) {
                loadImage(str);
            }
        }, 500);
    }

    public static Uri saveBitmapToGallery(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }
        // Files go under an image subfolder of the DownloadDirManager directory, created on first
        // use. FileOutputStream overwrites any existing file of the same name.
        File dir = new File(DownloadDirManager.getInstance().getDir(), "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);

        try {
            FileOutputStream out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, out)) {
                out.flush();
                out.close();
            }

            Uri uri = UriUtils.getUriForFile(context, null, file);
            // MediaScannerConnection.scanFile indexes the file as image/png so gallery apps can
            // list it. The scan runs asynchronously, after this method has already returned the
            // Uri.
            scanMediaFile(context, file);
            return uri;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static void scanMediaFile(Context context, File file) {
        MediaScannerConnection.scanFile(
                context.getApplicationContext(),
                new String[]{file.getAbsolutePath()},
                new String[]{"image/png"},
                (path, uri) -> onMediaScanned(path, uri)
        );
    }

    private static void onMediaScanned(String path, Uri uri) {
    }
}
