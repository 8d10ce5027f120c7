/*
 * Binds a game's welfare section: the benefit text is parsed as HTML and shown in an expandable
 * text view with its title hidden.
 */
package com.quavizo.app.audit.view.game;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.game.AuditGameWelfareVo;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.widget.expand.ExpandTextView;

public class WelfareAdapter extends LayoutItemBinder {
    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        WelfareHolder welfareHolder = (WelfareHolder) holder;
        AuditGameWelfareVo welfareVo = (AuditGameWelfareVo) data;
        bindWelfare(welfareHolder,welfareVo);
    }

    public WelfareAdapter(Context context) {
        super(context);
    }

    protected void bindWelfare(WelfareHolder holder, AuditGameWelfareVo welfareVo) {
        String content = welfareVo.getBenefit_content();
        // Only non-empty content is parsed and shown. An empty or null value leaves the view
        // unchanged, so a recycled holder keeps its earlier text.
        if (!TextUtils.isEmpty(content)) {
            holder.descView.setContent(Html.fromHtml(content));
            holder.descView.setTitleVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_audit_game_detail_welfare;
    }

    @Override
    public WelfareHolder createHolder(View view) {
        return new WelfareHolder(view);
    }

    public class WelfareHolder extends ItemViewHolder {
        private ExpandTextView descView;

        /**
         * The expandable text view is looked up once, when the holder is created.
         */
        public WelfareHolder(View itemView) {
            super(itemView);
            descView = findView(R.id.etv);
        }
    }
}
