/*
 * Turns a MainPageItemVo module into an optional header and a vertical game list, with rows
 * produced by TagGameItem1 inside the item_main_tag_game1 layout. The sub-fragment is read from
 * the item view's tag in bindFragment and passed, together with the inherited fragment, as extras
 * on the per-bind ItemAdapter. The header container is visible only when module_title is non-empty
 * or additional is non-null. A tap on the link forwards data.additional to jump.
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

public class MainTagGameItem1 extends JumpItemBinder<MainPageItemVo, MainTagGameItem1.MainTagGameHolder1> {
    private BaseFragment subFragment;

    public MainTagGameItem1(Context context) {
        super(context);
    }

    @Override
    protected void bindFragment(View itemView) {
        super.bindFragment(itemView);
        // Stays null unless the view was tagged with R.id.tag_sub_fragment; it is forwarded
        // without a check.
        this.subFragment = (BaseFragment) itemView.getTag(R.id.tag_sub_fragment);
    }

    protected void bindItem(MainTagGameHolder1 holder, MainPageItemVo data) {
        // Rebuilt per bind because each TagGameItem1 bakes in the module's has_tag value when it
        // is constructed.
        ItemAdapter itemAdapter = new ItemAdapter.Builder()
                .register(GameInfoVo.class, new TagGameItem1(context, data.has_tag))
                .build()
                .putExtra(R.id.tag_fragment, fragment)
                .putExtra(R.id.tag_sub_fragment, subFragment);
        holder.recyclerView.setAdapter(itemAdapter);
        itemAdapter.clearItems();
        itemAdapter.addItems(data.data);

        // Collects whether either header element is visible; with an empty title and a null
        // additional, the container is set to GONE.
        boolean showTitle = false;
        if (!TextUtils.isEmpty(data.module_title)) {
            showTitle = true;
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(data.module_title);
            // parseColor throws on a null or bad colour string; the catch leaves whatever text
            // colour the view already has.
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
            // The listener is replaced on every bind, so it always refers to the module currently
            // bound to this holder.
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

    public MainTagGameHolder1 newHolder(View itemView) {
        return new MainTagGameHolder1(itemView);
    }

    public class MainTagGameHolder1 extends ItemViewHolder {
        private FrameLayout titleContainer;
        private TextView titleView;
        private RecyclerView recyclerView;
        private TextView additionalText;

        public MainTagGameHolder1(View itemView) {
            super(itemView);
            titleContainer = findView(R.id.fl_title_container);
            titleView = findView(com.quavizo.app.core.R.id.title);
            recyclerView = findView(R.id.recycler_view);
            additionalText = findView(R.id.tv_text);

            // Vertical orientation is fixed once here; only the adapter changes between binds.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainTagGameItem1.this.context);
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_tag_game1;
    }
}
