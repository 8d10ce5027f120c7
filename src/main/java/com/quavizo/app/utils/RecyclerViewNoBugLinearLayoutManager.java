/*
 * A LinearLayoutManager that catches an IndexOutOfBoundsException thrown during child layout. It
 * prints the stack trace and abandons that layout pass instead of letting the exception propagate.
 */
package com.quavizo.app.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewNoBugLinearLayoutManager extends LinearLayoutManager {

    /**
     * Passes the context straight to LinearLayoutManager.
     */
    public RecyclerViewNoBugLinearLayoutManager(Context context) {
        super(context);
    }

    public RecyclerViewNoBugLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // 解决 IndexOutOfBoundsException
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Only exceptions from the superclass layout are caught. Children it had not yet placed
        // stay unlaid until the next pass.
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
