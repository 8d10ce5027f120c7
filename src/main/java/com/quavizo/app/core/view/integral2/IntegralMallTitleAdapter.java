/*
 * Binds a section header that shows a title and a subtitle in the points mall list. When the list
 * uses a staggered grid, the header is set to span the full width as it attaches. The base binder
 * inflates the layout from getLayoutRes and wraps it with newViewHolder. bindItem then copies the
 * two strings into the cached views.
 */
package com.quavizo.app.core.view.integral2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.community.integral.IntegralMallTitleVo;

/**
 * @description 积分商城 标题
 */

public class IntegralMallTitleAdapter extends LayoutItemBinder<IntegralMallTitleVo, IntegralMallTitleAdapter.IntegralMallTitleViewHolder> {

    public IntegralMallTitleAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_integral_mall_title;
    }

    @Override
    public IntegralMallTitleViewHolder newViewHolder(View rootView) {
        return new IntegralMallTitleViewHolder(rootView);
    }

    @Override
    public void onViewAttached(@NonNull IntegralMallTitleViewHolder holder) {
        // The span is set on attach, when the item view already has the params the RecyclerView
        // gave it. The base call runs first so its own attach handling is kept.
        super.onViewAttached(holder);
        // the title spans all columns of a staggered grid
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Other layout managers give other params types, so this check skips them and leaves the
        // header's params untouched.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }


    public class IntegralMallTitleViewHolder extends ItemViewHolder {

        private TextView titleText;
        private TextView subTitleText;

        public IntegralMallTitleViewHolder(View rootView) {
            super(rootView);
            // The title id comes from the com.quavizo.app.core R class while the other ids come from
            // the app's own R class.
            titleText = findView(com.quavizo.app.core.R.id.tv_title);
            subTitleText = findView(R.id.tv_sub_title);
        }
    }

    @Override
    protected void bindItem(@NonNull IntegralMallTitleViewHolder holder, @NonNull IntegralMallTitleVo integralMallTitleVo) {
        // Both texts are set on every bind, so a recycled header never keeps old text. A null
        // title or subtitle leaves that view empty.
        holder.titleText.setText(integralMallTitleVo.getTitle());

        holder.subTitleText.setText(integralMallTitleVo.getSubTitle());
    }
}
