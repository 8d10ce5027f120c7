/*
 * Binds the search header row: a search box showing the suggested search text or a default prompt,
 * plus a VIP entry and a classification entry. Each click goes through the fragment field, which
 * is set from outside this class. The search click also reports an event whose ids depend on
 * game_type.
 */
package com.quavizo.app.core.view.main.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.game.GameSearchVo;
import com.quavizo.app.core.view.FragmentHolderActivity;
import com.quavizo.app.core.view.game.GameSearchFragment;
import com.quavizo.app.core.view.main.MainListFragment;
import com.quavizo.app.core.view.user.vip.VipFragment;
import com.quavizo.app.network.statistics.ActionReporter;

public class SearchItemAdapter extends LayoutItemBinder {
	@Override
	protected void bindViewHolder(RecyclerView.ViewHolder holder, Object data) {
		bind((SearchViewHolder) holder, (GameSearchVo) data);
	}

	@Override
	public ItemViewHolder createViewHolder(View rootView) {
		return newHolder(rootView);
	}

	public SearchItemAdapter(Context context) {
		super(context);
	}

	protected void bind(SearchViewHolder holder, GameSearchVo gameSearchVo) {
		// A null or empty suggestion falls back to the fixed prompt text.
		if(!TextUtils.isEmpty(gameSearchVo.getGameSearch())){
			holder.searchText.setText(gameSearchVo.getGameSearch());
		}else{
			holder.searchText.setText("搜索游戏");
		}
		holder.rootLayout.setOnClickListener(view -> onSearchClick(gameSearchVo, view));
		holder.vipText.setOnClickListener(v -> onVipClick(v));
		holder.classificationText.setOnClickListener(v -> onClassificationClick(v));
	}

	/**
	 * Only the navigation is guarded, so the report runs even when fragment is null. Types 1 to 4
	 * each send their own fixed pair, and any other type sends nothing.
	 */
	private void onSearchClick(GameSearchVo gameSearchVo, View v) {
		if (fragment != null) {
			FragmentHolderActivity.startFragment(fragment.getActivity(), new GameSearchFragment());
		}
		int game_type = gameSearchVo.getGame_type();
		//上报
		switch (game_type) {
			case 1:
				ActionReporter.getInstance().reportEvent(1, 1);
				break;
			case 2:
				ActionReporter.getInstance().reportEvent(2, 19);
				break;
			case 3:
				ActionReporter.getInstance().reportEvent(3, 38);
				break;
			case 4:
				ActionReporter.getInstance().reportEvent(4, 56);
				break;
		}
	}

	/**
	 * Opens VipFragment in a FragmentHolderActivity when a fragment is set.
	 */
	private void onVipClick(View v) {
		if (fragment != null) {
			FragmentHolderActivity.startFragment(fragment.getActivity(), new VipFragment());
		}
	}

	private void onClassificationClick(View v) {
		if(fragment != null){
			// Only a MainListFragment host reacts, by receiving sendAction(0); any other host
			// ignores the click.
			if(fragment instanceof MainListFragment){
				((MainListFragment)fragment).sendAction(0);
			}
		}
	}

	public SearchViewHolder newHolder(View itemView) {
		return new SearchViewHolder(itemView);
	}

	public class SearchViewHolder extends ItemViewHolder {

		private LinearLayout rootLayout;
		private TextView searchText;
		private TextView vipText;
		private TextView classificationText;

		public SearchViewHolder(View itemView) {
			super(itemView);
			rootLayout = findView(R.id.fl_game_search_view);
			searchText = findView(R.id.tv_game_search);
			vipText = findView(R.id.tv_module_vip);
			classificationText = findView(R.id.tv_module_game_classification);
		}
	}

	@Override
	public int getLayoutRes() {
			return R.layout.item_game_search;
	}
}
