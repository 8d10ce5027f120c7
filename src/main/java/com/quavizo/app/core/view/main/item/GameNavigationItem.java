/*
 * Binds a GameNavigationListVo into one list row: an outlined title text plus a FlexboxLayout
 * filled with one bordered TextView per genre, laid out five to a row. Tapping the title starts a
 * game-list fragment for the item's game type through FragmentHolderActivity. Tapping a genre
 * starts one filtered by that genre. Both taps then report an action whose ids depend on game type
 * 1 to 4. The density read once in the constructor turns every dp size into pixels.
 */
package com.quavizo.app.core.view.main.item;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.douqugflsy.game.R;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.game.GameNavigationVo;
import com.quavizo.app.core.data.model.mainpage.navigation.GameNavigationListVo;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.game.GameListArgs;
import com.quavizo.app.network.statistics.ActionReporter;

public class GameNavigationItem extends LayoutItemBinder<GameNavigationListVo, GameNavigationItem.GameNavigationViewHolder> {

    /**
     * Display density read once at construction and multiplied into every dp size; at density 3,
     * for example, the 24dp title radius becomes 72 px.
     */
    private float density;

    public GameNavigationItem(Context context) {
        super(context);
        density = ScreenUtils.getDensity(context);
    }

    @Override
    protected void bindFragment(View view) {
        super.bindFragment(view);
    }

    /**
     * Looks up the title and flexbox once per holder so that each later bind only reuses them.
     */
    public class GameNavigationViewHolder extends ItemViewHolder {
        private TextView allTypeText;
        private FlexboxLayout flexBox;

        public GameNavigationViewHolder(View itemView) {
            super(itemView);
            allTypeText = itemView.findViewById(R.id.tv_game_all_type);
            flexBox = itemView.findViewById(R.id.flex_box_layout);
        }
    }

    @Override
    public GameNavigationViewHolder newViewHolder(View view) {
        return new GameNavigationViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_navigation;
    }

    @Override
    protected void bindItem(GameNavigationViewHolder viewHolder, GameNavigationListVo item) {

        // A new pill-shaped outline is made on every bind; the stroke is truncated to int, so at
        // density 2 the 0.8dp stroke is 1 px and at density 1 it is 0 px.
        GradientDrawable titleDrawable = new GradientDrawable();
        titleDrawable.setCornerRadius(24 * density);
        int color = ContextCompat.getColor(context, R.color.color_ff8f19);
        titleDrawable.setStroke((int) (0.8 * density), color);
        viewHolder.allTypeText.setBackground(titleDrawable);
        // The lambda captures the item of this bind, so a recycled holder's title always acts on
        // the latest bound data.
        viewHolder.allTypeText.setOnClickListener(v -> onTitleClick(item, v));


        // Holders are recycled, so old genre tiles must be removed first or they would pile up on
        // each rebind.
        viewHolder.flexBox.removeAllViews();
        // five tiles per row, separated by four gaps
        int textWidth = (int) ((ScreenUtils.getScreenWidth(context) - 24 * density - 4 * 5 * density) / 5);
        // The width above takes 24dp of side space and 20dp of gaps from the screen and splits the
        // rest five ways: at 1080 px and density 3, (1080 - 72 - 60) / 5 = 189 px; the height is a
        // fixed 30dp.
        int height = (int) (30 * density);
        // With null data only the title is shown and the flexbox stays empty.
        if (item.getData() != null) {

            for (int i = 0; i < item.getData().size(); i++) {
                final GameNavigationVo model = item.getData().get(i);
                TextView textView = new TextView(context);
                // Zero-based copy of the loop index for the click lambda; it is reported
                // one-based.
                int position = i;
                GradientDrawable drawable = new GradientDrawable();
                drawable.setCornerRadius(4 * density);
                int unSelectColor = ContextCompat.getColor(context, R.color.color_d9d9d9);

                drawable.setStroke((int) (1 * density), unSelectColor);
                textView.setBackground(drawable);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
                textView.setTextSize(13);
                textView.setText(model.getGenre_name());

                FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(textWidth, height);
                // Every tile gets 5dp on top, and every fifth tile (i = 4, 9, …) gets no right
                // margin, so five tiles and four 5dp gaps fill the width left after the 24dp.
                params.setMargins(0, (int) (5 * density), (i + 1) % 5 == 0 ? 0 : (int) (5 * density), 0);
                viewHolder.flexBox.addView(textView, params);

                textView.setOnClickListener(v -> onGenreClick(item, model, position, v));
            }
        }

    }

    /**
     * Navigation runs only while a fragment is attached; the type goes into GameListArgs as a
     * string, with 1 as the second argument.
     */
    private void onTitleClick(GameNavigationListVo model, View view) {
        if (fragment != null) {
            GameListArgs args = GameListArgs.newInstance(String.valueOf(model.getGame_type()), 1);
            FragmentHolderActivity.startFragment(fragment.getActivity(), args);
        }

        // report the click under the game type's own action id
        switch (model.getGame_type()) {
            case 1:
                ActionReporter.getInstance().sendAction(1, 11);
                break;
            case 2:
                ActionReporter.getInstance().sendAction(2, 30);
                break;
            case 3:
                ActionReporter.getInstance().sendAction(3, 48);
                break;
            case 4:
                ActionReporter.getInstance().sendAction(4, 62);
                break;
            // Game types other than 1 to 4 still navigate but report nothing.
            default:
                break;
        }

    }

    /**
     * Passes both the parent's game type and the genre id as strings; the report adds 1 to the
     * tile index, so the third tile (i = 2) is sent as index 3.
     */
    private void onGenreClick(GameNavigationListVo parent, GameNavigationVo model, int position, View view) {
        GameListArgs args = GameListArgs.newGenreInstance(String.valueOf(parent.getGame_type()), String.valueOf(model.getGenre_id()));
        FragmentHolderActivity.startFragment(fragment.getActivity(), args);

        switch (parent.getGame_type()) {
            case 1:
                ActionReporter.getInstance().sendActionWithIndex(1,
                        12,
                        position + 1);
                break;
            case 2:
                ActionReporter.getInstance().sendActionWithIndex(2,
                        31,
                        position + 1);
                break;
            case 3:
                ActionReporter.getInstance().sendActionWithIndex(3,
                        49,
                        position + 1);
                break;
            case 4:
                ActionReporter.getInstance().sendActionWithIndex(4,
                        63,
                        position + 1);
                break;
            default:
                break;
        }
    }

}
