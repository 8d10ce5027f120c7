/*
 * Shows the information section heading as a fixed row from item_information_title. bindItem sets
 * nothing and the holder looks up no views, so every title row looks the same whatever
 * InformationTitleVo it gets.
 */
package com.quavizo.app.audit.view.main.adapter;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.information.InformationTitleVo;
import com.quavizo.app.audit.view.base.AuditBaseAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;

public class InformationTitleAdapter extends AuditBaseAdapter<InformationTitleVo, InformationTitleAdapter.InformationTitleViewHolder> {

    public InformationTitleAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(@NonNull InformationTitleViewHolder holder, @NonNull InformationTitleVo item) {
    }

    @NonNull
    @Override
    public InformationTitleViewHolder createViewHolder(View itemView) {
        return new InformationTitleViewHolder(itemView);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_information_title;
    }

    public class InformationTitleViewHolder extends ItemViewHolder {
        public InformationTitleViewHolder(View itemView) {
            super(itemView);
        }
    }
}
