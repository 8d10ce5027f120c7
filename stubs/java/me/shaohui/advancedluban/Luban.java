// Stand-in for AdvancedLuban (me.shaohui.advancedluban): scales pictures down and re-encodes them as JPEG under a size limit, off the main thread.
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Luban {
    public static final int THIRD_GEAR = 3;
    /** Third gear keeps the longer side within this many pixels; other gears keep the size. */
    private static final int THIRD_GEAR_LONG_SIDE = 1280;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final File cacheDir;
    private final List<File> files;
    private int gear = THIRD_GEAR;
    private int maxSizeKb;

    private Luban(Context context, List<File> files) {
        this.cacheDir = new File(context.getCacheDir(), "luban");
        this.files = files;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(context, Collections.singletonList(file));
    }

    public static Luban compress(Context context, List<File> files) {
        return new Luban(context, new ArrayList<>(files));
    }

    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    /** The most kilobytes each result may take. */
    public Luban setMaxSize(int size) {
        this.maxSizeKb = size;
        return this;
    }

    public void launch(final OnCompressListener listener) {
        listener.onStart();
        EXECUTOR.execute(() -> {
            try {
                File result = compressOne(files.get(0), 0);
                MAIN.post(() -> listener.onSuccess(result));
            } catch (Exception e) {
                MAIN.post(() -> listener.onError(e));
            }
        });
    }

    public void launch(final OnMultiCompressListener listener) {
        listener.onStart();
        EXECUTOR.execute(() -> {
            try {
                List<File> results = new ArrayList<>();
                for (int i = 0; i < files.size(); i++) {
                    results.add(compressOne(files.get(i), i));
                }
                MAIN.post(() -> listener.onSuccess(results));
            } catch (Exception e) {
                MAIN.post(() -> listener.onError(e));
            }
        });
    }

    private File compressOne(File source, int index) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not a picture: " + source);
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        int targetLongSide = gear == THIRD_GEAR ? Math.min(longSide, THIRD_GEAR_LONG_SIDE) : longSide;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= targetLongSide) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + source);
        }
        bitmap = scale(bitmap, (float) targetLongSide / Math.max(bitmap.getWidth(), bitmap.getHeight()));

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (maxSizeKb > 0 && out.size() > maxSizeKb * 1024 && Math.max(bitmap.getWidth(), bitmap.getHeight()) > 100) {
            if (quality > 30) {
                quality -= 10;
            } else {
                bitmap = scale(bitmap, 0.8f);
            }
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        bitmap.recycle();

        cacheDir.mkdirs();
        File result = new File(cacheDir, System.currentTimeMillis() + "_" + index + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(result)) {
            out.writeTo(fos);
        }
        return result;
    }

    private static Bitmap scale(Bitmap bitmap, float ratio) {
        if (ratio >= 1f) {
            return bitmap;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }
}
