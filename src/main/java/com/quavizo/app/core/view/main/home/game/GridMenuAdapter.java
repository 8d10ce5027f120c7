/*
 * Binds an icon-menu section as a nested three-column grid whose cells are drawn by
 * HotGameItemAdapter. bindViewHolder casts the item to IconMenuDateBeanHolder. bindGridMenu then
 * builds an inner ItemAdapter, passes the outer fragment under both the fragment and sub-fragment
 * keys, and fills it from the section's data list.
 */
package com.quavizo.app.core.view.main.home.game;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.view.main.home.data.IconMenuDateBeanHolder;

public class GridMenuAdapter extends JumpItemBinder{
    public GridMenuAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return newHolder(view);
    }

    public GridMenuViewHolder newHolder(View view) {
        return new GridMenuViewHolder(view);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindGridMenu((GridMenuViewHolder) holder, (IconMenuDateBeanHolder) item);
    }

    protected void bindGridMenu(GridMenuViewHolder holder, IconMenuDateBeanHolder dateBeanHolder) {
        MainHomePageDataVo.DateBean dateBean = dateBeanHolder.getDateBean();
        // A new layout manager and adapter replace the previous ones on every bind, so a recycled
        // row never keeps another section's cells.
        holder.menuRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        ItemAdapter adapter = new ItemAdapter.Builder<>()
                .register(MainHomePageDataVo.ImageDataBean.class, new HotGameItemAdapter(context))
                .build()
                .putExtra(R.id.tag_fragment, fragment)
                .putExtra(R.id.tag_sub_fragment, fragment);
        holder.menuRecycler.setAdapter(adapter);
        adapter.setItems(dateBean.getData());

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_icon_menu;
    }

    public class GridMenuViewHolder extends ItemViewHolder {
        private RecyclerView menuRecycler;

        public GridMenuViewHolder(View v) {
            super(v);
            menuRecycler = findView(R.id.recycler_view);
        }
    }
}
