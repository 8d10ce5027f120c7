/*
 * Callback for a tap on a list item, giving its view, position and bound model.
 */
package com.quavizo.app.adapter;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View view, int position, Object model);
}
