/*
 * Binds a home feed card from SubHomeData.DataBean: cover image, title, game name, and praise and
 * comment counts. A tap on the row opens the item's URL in BrowserActivity. bindItem fills the
 * views that HomeViewHolder found once and attaches the click listener. openBrowser acts only
 * while the base binder's fragment is set.
 */
package com.quavizo.app.audit.sub.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.sub.modle.SubHomeData;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.glide.ImageLoader;

public class SubHomeAdapter extends JumpItemBinder<SubHomeData.DataBean, ItemViewHolder> {
    public SubHomeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.audit_sub_item_sub_home;
    }

    @Override
    public HomeViewHolder createViewHolder(View holderView) {
        return new HomeViewHolder(holderView);
    }

    @Override
    protected void bindItem(ItemViewHolder baseHolder, final SubHomeData.DataBean data) {
        HomeViewHolder holder = (HomeViewHolder) baseHolder;
        ImageLoader.loadImage(context, data.getPic(), holder.gameImage);
        holder.title.setText(data.getTitle());
        holder.gameName.setText(data.getGamename());
        // The counts go through String.valueOf so that setText does not read them as resource ids.
        holder.praiseCount.setText(String.valueOf(data.getPraise_count()));
        holder.commentCount.setText(String.valueOf(data.getComment_count()));

        // Each bind replaces the listener, so a reused row opens the URL of the item it currently
        // shows.
        holder.rootView.setOnClickListener(v ->{
            openBrowser(data,v);
        });
    }

    private void openBrowser(SubHomeData.DataBean data,View v){
        if (fragment != null) {
            // The adapter's context is cast to Activity, so this tap only works if the binder was
            // built with an Activity context.
            BrowserActivity.open((Activity) context, data.getUrl());
        }
    }

    public class HomeViewHolder extends ItemViewHolder {
        private LinearLayout rootView;
        private AppCompatImageView gameImage;
        private AppCompatTextView title;
        private AppCompatTextView gameName;
        private AppCompatTextView praiseCount;
        private AppCompatTextView commentCount;

        public HomeViewHolder(View itemView) {
            super(itemView);
            rootView = findView(R.id.rootView);
            gameImage = findView(R.id.iv_game_image);
            // The title id comes from com.library.R rather than the app's own R, so the item
            // layout must give the title view that id.
            title = findView(com.library.R.id.tv_title);
            gameName = findView(R.id.tv_game_name);
            praiseCount = findView(R.id.tv_praise_count);
            commentCount = findView(R.id.tv_comment_count);
        }
    }

}
