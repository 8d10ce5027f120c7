/*
 * Builds one tag view: it inflates the big tag layout from the application context, sets the label
 * text and text color, and gives the label a rounded-rectangle background filled with a linear
 * gradient between a start and an end color. The public spacing value is computed once per builder
 * as 5 dp and is not used by createTagView.
 */
package com.quavizo.app.core.view.main.tag;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.App;
import com.quavizo.app.core.util.ScreenUtils;

public class TagViewBuilder {
    public float spacing = ScreenUtils.dp2px(App.getInstance(), 5f);


    public View createTagView(String tagTitle, String tagTextColor,String tagStartColor,String tagEndColor) {
        float radius = ScreenUtils.dp2px(App.getInstance(), 2f);
        View itemTagView = LayoutInflater.from(App.getInstance()).inflate(R.layout.item_game_main_tag_big, null);

        TextView tvTag = itemTagView.findViewById(R.id.tag_text);
        tvTag.setText(tagTitle);
        // Color.parseColor throws IllegalArgumentException on a malformed string, so all three
        // color arguments must be valid color strings.
        tvTag.setTextColor(Color.parseColor(tagTextColor));

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradientDrawable.setGradientRadius(90);
        gradientDrawable.setColors(new int[]{Color.parseColor(tagStartColor),Color.parseColor(tagEndColor)});
        // The array holds x/y radius pairs for the four corners, so every corner gets the same 2
        // dp rounding.
        gradientDrawable.setCornerRadii(new float[]{radius,radius,radius,radius,radius,radius,radius,radius});
        tvTag.setBackground(gradientDrawable);


        return itemTagView;
    }
}
