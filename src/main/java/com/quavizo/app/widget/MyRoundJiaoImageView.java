/*
 * An image view that clips its drawing to a rounded rectangle before the image is drawn. The radii
 * are read as plain integers from styled attributes or set in code. A positive allRadius overrides
 * the four per-corner values and rounds only the two bottom corners.
 */
package com.quavizo.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.quavizo.app.newproject.R;

/**
 * 圆角ImageView
 *
 */
public class MyRoundJiaoImageView extends AppCompatImageView {
    private int topLeftRadius;
    private int topRightRadius;
    private int bottomRightRadius;
    private int bottomLeftRadius;
    private int allRadius;
    public MyRoundJiaoImageView(Context context) {
        super(context);
    }
    public MyRoundJiaoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context,attrs);
    }
    private void readAttributes(Context context, AttributeSet attrs){
        TypedArray a=context.obtainStyledAttributes(attrs, R.styleable.roundRadion);
        if(a==null){
            return;
        }
        // Per-corner radii are read by styleable index and used as pixel values. When an attribute
        // is absent, the bottom corners default to 20 and the top ones to 0. The one-argument
        // constructor skips this method, so every radius stays 0 and the path is a plain
        // rectangle.
        topLeftRadius=a.getInt(2,0);
        topRightRadius=a.getInt(4,0);
        bottomRightRadius=a.getInt(1,20);
        bottomLeftRadius=a.getInt(3,20);
        allRadius=a.getInt(0,0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();
        Path path = new Path();
        if(allRadius>0){
            // Radii come in x,y pairs ordered top-left, top-right, bottom-right, bottom-left, so
            // the leading zeros keep the top corners square.
            float[] rids={0.0f,0.0f,0.0f,0.0f,allRadius,allRadius,allRadius,allRadius};
            RectF rect=new RectF(0,0,w,h);
            path.addRoundRect(rect,rids,Path.Direction.CW);
        }else {
            float[] rids = {topLeftRadius, topLeftRadius, topRightRadius, topRightRadius, bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius};
            RectF rect = new RectF(0, 0, w, h);
            path.addRoundRect(rect, rids, Path.Direction.CW);
        }
        // Clipping before super.onDraw makes the image follow the path.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

    public void setAllRadius(int allRadius) {
        this.allRadius = allRadius;
        invalidate();
    }
}
