/*
 * Binds a game's rebate section. The flash rebate text and the regular rebate text are joined,
 * parsed as HTML and shown in an expandable text view with its title hidden. The apply button is
 * hidden on every bind, but it still gets a listener that asks the hosting fragment to start the
 * rebate application.
 */
package com.quavizo.app.audit.view.game;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.game.AuditGameRebateVo;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.widget.expand.ExpandTextView;

public class RebateAdapter extends LayoutItemBinder {
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        RebateHolder rebateHolder = (RebateHolder) holder;
        AuditGameRebateVo rebateVo = (AuditGameRebateVo) data;
        bindRebate(rebateHolder,rebateVo);
    }

    public RebateAdapter(Context context) {
        super(context);
    }

    protected void bindRebate(RebateHolder holder,AuditGameRebateVo rebateVo) {
        StringBuilder builder = new StringBuilder();
        // The flash content goes first and the regular content follows it with no separator;
        // either one may be missing.
        if (!TextUtils.isEmpty(rebateVo.getRebate_flash_content())) {
            builder.append(rebateVo.getRebate_flash_content());
        }
        if (!TextUtils.isEmpty(rebateVo.getRebate_content())) {
            builder.append(rebateVo.getRebate_content());
        }
        String rebateContent = builder.toString();
        // When both parts are empty, the description view is not touched, so a recycled holder
        // keeps its earlier text.
        if (!TextUtils.isEmpty(rebateContent)) {
            holder.descView.setContent(Html.fromHtml(rebateContent));
            holder.descView.setTitleVisibility(View.GONE);
        }
        holder.applyText.setVisibility(View.GONE);
        // The listener is attached even though the button is hidden, so the button works if it is
        // shown later.
        holder.applyText.setOnClickListener(v -> onApplyClick(v));
    }

    /**
     * Delegates to the hosting fragment's rebate application flow, and does nothing when no
     * fragment is set.
     */
    private void onApplyClick(View view) {
        if(fragment != null){
            fragment.goApplyRebate();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_audit_game_detail_rebate;
    }

    @Override
    public RebateHolder createHolder(View view) {
        return new RebateHolder(view);
    }

    public class RebateHolder extends ItemViewHolder {
        private TextView applyText;
        private ExpandTextView descView;

        public RebateHolder(View itemView) {
            super(itemView);
            applyText = findView(R.id.tv_apply_rebate);
            descView = findView(R.id.etv);
        }
    }
}
