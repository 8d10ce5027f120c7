// Stand-in for SuperTextView's SuperButton (com.allen.library): a button whose background is a drawn shape.
package com.allen.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class SuperButton extends AppCompatButton {
    private int solidColor;

    public SuperButton(Context context) {
        super(context);
    }

    public SuperButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperButton setShapeSolidColor(int color) {
        this.solidColor = color;
        return this;
    }

    /** Applies the shape settings as the background; a shape background the layout gave keeps its corners. */
    public void setUseShape() {
        Drawable background = getBackground();
        GradientDrawable shape = background instanceof GradientDrawable
                ? (GradientDrawable) background.mutate() : new GradientDrawable();
        shape.setColor(solidColor);
        setBackground(shape);
    }
}
