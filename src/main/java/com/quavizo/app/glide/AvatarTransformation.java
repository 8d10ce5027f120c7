/*
 * Glide transformation that crops the source to its centered square, paints it as an anti-aliased
 * circle and can stroke a border just inside the edge. getId puts the border width and color into
 * the cache key, so avatars with different borders are cached apart.
 */
package com.quavizo.app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆形头像, 带边框 (宽度为像素, 默认白色)
 */
public class AvatarTransformation extends BitmapTransformation {

    private final int borderWidth;
    private final int borderColor;

    public AvatarTransformation(Context context, int borderWidth) {
        this(context, borderWidth, Color.WHITE);
    }

    public AvatarTransformation(Context context, int borderWidth, int borderColor) {
        super(context);
        this.borderWidth = borderWidth;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The square side is the shorter edge. outWidth and outHeight are not used, so the output
        // size follows the source. Example: 300x200 gives size 200, x 50 and y 0.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);

        // Reuses a pooled bitmap when one fits. ARGB_8888 keeps the area outside the circle
        // transparent.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader reads the square bitmap, which is the same size as the canvas, so pixels map
        // one to one.
        paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        // A zero or negative width skips the border.
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so shrinking the radius by half the width keeps it
            // inside: size 100 and width 4 give radius 48, and the stroke spans 46 to 50.
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
        }
        return result;
    }

    @Override
    public String getId() {
        // The id must change whenever the output would, or Glide could serve a cached image with
        // the wrong border.
        return "AvatarTransformation-" + borderWidth + "-" + borderColor;
    }
}
