/*
 * Draws a fixed red ring with a 5dp stroke and a 50dp radius, centred 50dp from the view's left
 * and top edges; the sizes are converted from dp on every draw.
 */
package com.quavizo.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RingView extends View {

    private Context context;
    private Paint paint;

    public RingView(Context context) {
        this(context, null);
    }

    public RingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        // The stroke style makes drawCircle outline the circle instead of filling it.
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = dpToPx(context, 50);
        int y = dpToPx(context, 50);
        int radius = dpToPx(context, 50);
        int len = dpToPx(context, 10);

        //绘制圆环
        int color = 0xFFFF0000;
        paint.setColor(color);
        paint.setStrokeWidth(dpToPx(context,5));
        canvas.drawCircle(x, y, radius, paint);
    }

    /**
     * dp转px
     *
     * @param context 上下文
     * @param dp      dp值
     * @return int 对应px
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round: 50dp at density 1.5 is 75.0, giving 75, and 5dp is
        // 7.5, plus 0.5, giving 8.
        return (int) (dp * scale + 0.5f);
    }
}
