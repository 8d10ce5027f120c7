/*
 * Binds a MainPageItemVo module into a header row above a vertical list of games. bindFragment
 * stores the sub-fragment tag read from the item view. bindItem puts that and the inherited
 * fragment into a new ItemAdapter, which renders each GameInfoVo in data.data through a
 * TagGameItem set up with has_tag. The header shows module_title, the additional link, or both,
 * and the title container is hidden when neither is present. Tapping the link passes
 * data.additional to jump.
 */
package com.quavizo.app.core.view.main.item2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.new0809.item.MainPageItemVo;

public class MainTagGameItem extends JumpItemBinder<MainPageItemVo, MainTagGameItem.MainTagGameHolder> {
    private BaseFragment subFragment;

    public MainTagGameItem(Context context) {
        super(context);
    }

    @Override
    protected void bindFragment(View itemView) {
        super.bindFragment(itemView);
        // getTag returns null when nothing was stored under R.id.tag_sub_fragment; bindItem
        // forwards the value as it is.
        this.subFragment = (BaseFragment) itemView.getTag(R.id.tag_sub_fragment);
    }

    protected void bindItem(MainTagGameHolder holder, MainPageItemVo data) {
        // A fresh adapter is built on every bind because has_tag is fixed inside TagGameItem at
        // construction, so a reused adapter would keep the previous module's tag setting.
        ItemAdapter itemAdapter = new ItemAdapter.Builder()
                .register(GameInfoVo.class, new TagGameItem(context, data.has_tag))
                .build()
                .putExtra(R.id.tag_fragment, fragment)
                .putExtra(R.id.tag_sub_fragment, subFragment);
        holder.recyclerView.setAdapter(itemAdapter);
        itemAdapter.clearItems();
        itemAdapter.addItems(data.data);

        // Turns true when the title or the link is shown; for example, with an empty module_title
        // but a non-null additional, the container shows only the link.
        boolean showTitle = false;
        if (!TextUtils.isEmpty(data.module_title)) {
            showTitle = true;
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(data.module_title);
            // A missing or malformed module_title_color makes parseColor throw; the exception is
            // swallowed and the view keeps its current text colour.
            try {
                holder.titleView.setTextColor(Color.parseColor(data.module_title_color));
            } catch (Exception e) {

            }
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        if (null != data.additional) {
            showTitle = true;
            holder.additionalText.setVisibility(View.VISIBLE);
            holder.additionalText.setText(data.additional.text);
            try {
                holder.additionalText.setTextColor(Color.parseColor(data.additional.textcolor));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Set on each bind so that a recycled holder jumps with the module it currently shows.
            holder.additionalText.setOnClickListener(v -> onAdditionalClick(data, v));
        } else {
            holder.additionalText.setVisibility(View.GONE);
        }

        if (showTitle) {
            holder.titleContainer.setVisibility(View.VISIBLE);
        } else {
            holder.titleContainer.setVisibility(View.GONE);
        }
    }

    private void onAdditionalClick(MainPageItemVo data, View v) {
        jump(data.additional);
    }

    public MainTagGameHolder newHolder(View itemView) {
        return new MainTagGameHolder(itemView);
    }

    public class MainTagGameHolder extends ItemViewHolder {
        private FrameLayout titleContainer;
        private TextView titleView;
        private RecyclerView recyclerView;
        private TextView additionalText;

        public MainTagGameHolder(View itemView) {
            super(itemView);
            titleContainer = findView(R.id.fl_title_container);
            titleView = findView(com.quavizo.app.core.R.id.title);
            recyclerView = findView(R.id.recycler_view);
            additionalText = findView(R.id.tv_text);

            // The vertical layout manager is attached once per holder, unlike the adapter, which
            // bindItem replaces on every bind.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainTagGameItem.this.context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_tag_game;
    }
}
