/*
 * Click listener that captures a GameDetailFragment, four TextViews, a RecyclerView and a
 * LinearLayout at construction. Every click is forwarded to the static
 * GameDetailFragment.handleClick together with the clicked view. The listener keeps no state
 * beyond those fixed references.
 */
package com.quavizo.app.core.view.game;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class GameDetailClickListener implements View.OnClickListener {
    private final GameDetailFragment f$0;
    private final TextView f$1;
    private final TextView f$2;
    private final TextView f$3;
    private final TextView f$4;
    private final RecyclerView f$5;
    private final LinearLayout f$6;

    public GameDetailClickListener(GameDetailFragment gameDetailFragment, TextView textView, TextView textView2, TextView textView3, TextView textView4, RecyclerView recyclerView, LinearLayout linearLayout) {
        this.f$0 = gameDetailFragment;
        this.f$1 = textView;
        this.f$2 = textView2;
        this.f$3 = textView3;
        this.f$4 = textView4;
        this.f$5 = recyclerView;
        this.f$6 = linearLayout;
    }

    @Override
    public final void onClick(View view) {
        // Argument order must match handleClick's parameters: the fragment first, then the four
        // text views, the list, the layout, and the clicked view last.
        GameDetailFragment.handleClick(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, view);
    }
}
