/*
 * Binds a section-title row. bind copies the title of an AuditCircleTitleVo into a single TextView
 * from the audit_item_circle_title layout, and sets no click handling.
 */
package com.quavizo.app.audit2.view.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit2.data.circle.AuditCircleTitleVo;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;

public class AuditCircleTitleAdapter extends LayoutItemBinder {

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object o) {
        // A holder or item of another type makes these casts throw ClassCastException.
        bind((TitleHolder) holder, (AuditCircleTitleVo) o);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return buildHolder(view);
    }

    public AuditCircleTitleAdapter(Context context) {
        super(context);
    }

    public TitleHolder buildHolder(View view) {
        return new TitleHolder(view);
    }

    protected void bind(TitleHolder holder, AuditCircleTitleVo data) {
        holder.title.setText(data.getTitle());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.audit_item_circle_title;
    }

    public class TitleHolder extends ItemViewHolder {

        /**
         * The id comes from the com.library R class, not the app's own R, so the layout needs a
         * view with that library id or the lookup finds nothing.
         */
        private TextView title = findView(com.library.R.id.tv_title);

        public TitleHolder(View view) {
            super(view);
        }
    }
}
