/*
 * Glide transformation that center-crops the source to the requested size, then draws it into a
 * rounded rectangle with anti-aliasing and can add a one-pixel border. getId keys the cache on
 * radius and border color, so different corner styles are cached apart.
 */
package com.quavizo.app.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * 居中裁剪后圆角, radius 为像素
 */
public class RoundedCornersTransform2 extends BitmapTransformation {

    private final int radius;
    private final int borderColor;

    public RoundedCornersTransform2(Context context, int radius) {
        this(context, radius, 0);
    }

    /**
     * @param borderColor 边框颜色 (1 像素), 0 为无边框
     */
    public RoundedCornersTransform2(Context context, int radius, int borderColor) {
        // radius is used for both corner axes, so the corners are circular arcs.
        super(context);
        this.radius = radius;
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Unlike AvatarTransformation, the output size follows outWidth and outHeight. A pooled
        // bitmap is offered to centerCrop for reuse.
        Bitmap source = TransformationUtils.centerCrop(pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888),
                toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // The rounded output needs its own bitmap, because the shader reads from source while
        // drawing.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // The rect covers the whole bitmap, so only the corner areas outside the rounded shape
        // stay transparent.
        RectF rect = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // Color 0 means no border, so a fully transparent border cannot be requested.
        if (borderColor != 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(borderColor);
            border.setStrokeWidth(1);
            // Insetting by half the 1px stroke keeps it inside the bitmap: on 100x100 the path
            // runs from 0.5 to 99.5 and the stroke covers 0 to 100.
            rect.inset(0.5f, 0.5f);
            canvas.drawRoundRect(rect, radius, radius, border);
        }
        return result;
    }

    @Override
    public String getId() {
        // Radius and color are both part of the id, so a change in either gives a separate cache
        // entry.
        return "RoundedCornersTransform2-" + radius + "-" + borderColor;
    }
}
