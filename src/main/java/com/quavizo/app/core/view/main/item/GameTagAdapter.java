/*
 * Binds a row of game tags. For a GameTagVo, bind clears the flexbox and adds one text view with a
 * leading icon per tag, or hides the box when the array is null or empty. Each tag view carries
 * its own flexbox layout params, so addView without params keeps the right margin.
 */
package com.quavizo.app.core.view.main.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.mainpage.GameTagVo;

public class GameTagAdapter extends LayoutItemBinder {
	@Override
	protected void bindViewHolder(RecyclerView.ViewHolder holder, Object data) {
		bind((TagViewHolder) holder, (GameTagVo) data);
	}

	@Override
	public ItemViewHolder createViewHolder(View rootView) {
		return newHolder(rootView);
	}

	public GameTagAdapter(Context context){super(context);}


	public TagViewHolder newHolder(View itemView) {
		return new TagViewHolder(itemView);
	}

	/**
	 * Any exception while binding is printed and swallowed, leaving the box with whatever tags
	 * were added before it.
	 */
	protected void bind(TagViewHolder holder, GameTagVo gameTagVo){
		try {
			holder.tagBox.removeAllViews();
			if(gameTagVo.getTags() != null && gameTagVo.getTags().length > 0){
				holder.tagBox.setVisibility(View.VISIBLE);
				String[] strings = gameTagVo.getTags();
				for (String string : strings) {
					View view = buildTagView(string);
					holder.tagBox.addView(view);
				}
			}else {
				holder.tagBox.setVisibility(View.GONE);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private View buildTagView(String tag) {
		TextView textView = new TextView(context);
		textView.setTextSize(12f);
		textView.setTextColor(ContextCompat.getColor(context,R.color.color_858585));
		textView.setText(tag);

		textView.setCompoundDrawablePadding((int) (4*ScreenUtils.getDensity(context)));
		textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_game_main_page_tag),null,null,null);

		FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// The right margin is 10 dp turned into pixels, so a density of 3 gives 30 px.
		lp.rightMargin = (int) (10*ScreenUtils.getDensity(context));
		textView.setLayoutParams(lp);
		return textView;

	}

	public class TagViewHolder extends ItemViewHolder {

		private FlexboxLayout tagBox;

		public TagViewHolder(View itemView) {
			super(itemView);
			// The holder keeps only the flexbox, looked up once when it is created.
			tagBox = findView(R.id.flex_box_layout);
		}
	}

	@Override
	public int getLayoutRes() {
			return R.layout.item_game_main_page_tag;
	}
}
