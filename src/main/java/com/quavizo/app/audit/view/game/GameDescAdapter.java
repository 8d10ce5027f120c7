/*
 * Binds a game description block: a horizontal strip of screenshots above an expandable
 * description text. bindDesc builds the screenshot strip only when the layout has a picture
 * container, hides the title when hideInfoTitle is set, and then sets the description. Each
 * screenshot is an ImageView created in code. Tapping one turns the whole URL list into preview
 * Image entries and opens the preview at the tapped position, provided a hosting fragment is set.
 */
package com.quavizo.app.audit.view.game;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.game.AuditGameDesVo;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.widget.expand.ExpandTextView;

import java.util.ArrayList;
import java.util.List;

public class GameDescAdapter extends LayoutItemBinder {

    /**
     * This is fixed at construction. When true, the title is hidden on every bind; when false, its
     * visibility is never touched here.
     */
    private boolean hideInfoTitle = false;

    private float density;

    public GameDescAdapter(Context context) {
        super(context);
        density = ScreenUtils.getDensity(this.context);
    }

    public GameDescAdapter(Context context, boolean hideInfoTitle) {
        super(context);
        this.hideInfoTitle = hideInfoTitle;
        density = ScreenUtils.getDensity(this.context);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        GameDescHolder descHolder = (GameDescHolder) holder;
        AuditGameDesVo desVo = (AuditGameDesVo) data;
        bindDesc(descHolder,desVo);
    }

    protected void bindDesc(GameDescHolder holder,AuditGameDesVo desVo) {
        // Screenshot binding is skipped when the holder found no picture container in the inflated
        // layout.
        if (holder.picsLayout != null) {
            bindScreenshots(holder, desVo.getScreenshot());
        }
        if (hideInfoTitle) {
            holder.titleView.setVisibility(View.GONE);
        }
        holder.descView.setContent(desVo.getGame_description());
        holder.descView.setTitleVisibility(View.GONE);
    }

    private void bindScreenshots(GameDescHolder holder,List<String> picList) {
        // With a null or empty list, nothing is rebuilt, and the container keeps its existing
        // children.
        if (picList != null && picList.size() > 0) {
            holder.picsLayout.removeAllViews();
            // The container width is set explicitly: 152dp per screenshot plus a quarter of 152dp.
            // At density 2 with three screenshots, that is 912 + 76 = 988 px.
            FrameLayout.LayoutParams lp0 = new FrameLayout.LayoutParams((int) (picList.size() * 152 * density) + (int) (152 * density / 4), FrameLayout.LayoutParams.MATCH_PARENT);
            holder.picsLayout.setLayoutParams(lp0);
            for (int i = 0; i < picList.size(); i++) {
                View view = getScreenshotView(picList, i);
                // Each screenshot is 152dp wide, fills the container height and has an 8dp gap on
                // its right.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (152 * density), LinearLayout.LayoutParams.MATCH_PARENT);
                lp.setMargins(0, 0, (int) (8 * density), 0);
                holder.picsLayout.addView(view, lp);
            }
        }
    }

    private View getScreenshotView(List<String> picList, int position) {
        String picUrl = picList.get(position);
        ImageView screenshotView = new ImageView(context);
        ImageLoader.loadThumbnail(context, picUrl, screenshotView, R.mipmap.img_placeholder_h);
        // The lambda captures the list and this position, so a tap opens the preview at the
        // screenshot that was tapped.
        screenshotView.setOnClickListener(v -> openScreenshotPreview(picList, position, v));
        return screenshotView;
    }

    /**
     * The raw List is cast to List<String>, so every element must be a String URL. Each URL is
     * used as both the path and the url of its preview Image.
     */
    private void openScreenshotPreview(List picList, int position, View v) {
        if (picList == null) {
            return;
        }
        ArrayList<Image> images = new ArrayList<>();
        for (String pic : (List<String>) picList) {
            Image image = new Image();
            image.setType(1);
            image.setUrl(pic);
            image.setPath(pic);
            images.add(image);
        }
        // Without a hosting fragment, the image list is built but no preview is opened.
        if(fragment != null){
            PreviewActivity.openActivity(fragment.getActivity(), images, true, position, Boolean.valueOf(true));
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_audit_game_detail_des;
    }

    @Override
    public GameDescHolder createHolder(View view) {
        return new GameDescHolder(view);
    }

    public class GameDescHolder extends ItemViewHolder {

        private LinearLayout picsLayout;
        private ExpandTextView descView;
        private View titleView;

        public GameDescHolder(View itemView) {
            super(itemView);
            picsLayout = findView(R.id.ll_game_info_pic);
            descView = findView(R.id.etv);
            titleView = findView(R.id.info_title);
        }
    }
}
