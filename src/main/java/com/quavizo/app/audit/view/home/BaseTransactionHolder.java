/*
 * Common ViewHolder base for the home list rows, adding nothing to ItemViewHolder.
 */
package com.quavizo.app.audit.view.home;

import android.view.View;

import com.quavizo.app.base.adapter.ItemViewHolder;

public class BaseTransactionHolder extends ItemViewHolder {
    public BaseTransactionHolder(View itemView) {
        super(itemView);
    }
}
