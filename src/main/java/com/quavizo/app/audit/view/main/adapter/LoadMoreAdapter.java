/*
 * Draws a footer row. Tapping it calls start on the adapter's fragment with a new
 * AuditNoticeFragment, rather than loading more rows into the current list.
 */
package com.quavizo.app.audit.view.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.recommended.LoadMoreVo;
import com.quavizo.app.audit.view.notice.AuditNoticeFragment;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;

public class LoadMoreAdapter extends LayoutItemBinder<LoadMoreVo, LoadMoreAdapter.LoadMoreViewHolder> {

    public LoadMoreAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(@NonNull final LoadMoreViewHolder holder, @NonNull LoadMoreVo item) {
        // The listener goes on the ll_rootview container on each bind and does not read the item.
        holder.container.setOnClickListener(v -> onLoadMoreClick(v));
    }

    @NonNull
    @Override
    public LoadMoreViewHolder createViewHolder(View itemView) {
        return new LoadMoreViewHolder(itemView);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_load_more;
    }

    private void onLoadMoreClick(View v) {
        // With no fragment on the adapter, tapping the footer does nothing.
        if (null != fragment) {
            fragment.start(new AuditNoticeFragment());
        }
    }

    public class LoadMoreViewHolder extends ItemViewHolder {

        private LinearLayout container;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            this.container = findView(R.id.ll_rootview);
        }
    }
}
