/*
 * Binds one game row in a list: icon, name, genre text and intro text. The holder builds two
 * rounded backgrounds once, when it is created: a filled one for the participate label and an
 * outlined one for the tag label, both in the main audit color. Because of that, binding only sets
 * images, text and visibility. The tag label is hidden on every bind even though the holder styles
 * it.
 */
package com.quavizo.app.audit.view.game;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.view.base.AuditBaseAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.resource.ResourceUtils;

public class GameItemAdapter extends AuditBaseAdapter {

    /**
     * GameItemHolder reads this outer field when it builds its backgrounds, so the field has to be
     * assigned before createHolder runs.
     */
    private float density;

    public GameItemAdapter(Context context) {
        super(context);
        density = ScreenUtils.getDensity(this.context);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        GameItemHolder gameHolder = (GameItemHolder) holder;
        AuditGameItemListVo.DataBean gameVo = (AuditGameItemListVo.DataBean) data;
        bindGame(gameHolder,gameVo);
    }

    protected void bindGame(GameItemHolder holder,AuditGameItemListVo.DataBean gameVo) {
        // The icon is loaded asynchronously by ImageLoader into the holder's image view.
        ImageLoader.loadIcon(context,gameVo.getGameicon(), holder.iconView);
        holder.nameText.setText(gameVo.getGamename());
        holder.typeText.setText(gameVo.getGenre_name_str());
        holder.tagText.setVisibility(View.GONE);

        holder.detailText.setText(gameVo.getGame_intro());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_audit_game;
    }

    @Override
    public GameItemHolder createHolder(View view) {
        return new GameItemHolder(view);
    }

    public class GameItemHolder extends ItemViewHolder {

        private LinearLayout rootLayout;
        private ImageView iconView;
        private TextView nameText;
        private TextView typeText;
        private TextView tagText;
        private TextView participateText;
        private TextView detailText;

        public GameItemHolder(View itemView) {
            super(itemView);
            rootLayout = findView(R.id.rootView);
            iconView = itemView.findViewById(R.id.iv_game_icon);
            nameText = itemView.findViewById(R.id.tv_game_name);
            typeText = itemView.findViewById(R.id.tv_game_type);
            tagText = itemView.findViewById(R.id.tv_game_tag);
            participateText = itemView.findViewById(R.id.tv_participate);
            detailText = itemView.findViewById(R.id.tv_game_detail);

            GradientDrawable participateBg = new GradientDrawable();
            participateBg.setColor(ResourceUtils.getColor(R.color.audit_main_color));
            // The corner radius is 16dp converted to pixels; at density 3 that is 48 px.
            participateBg.setCornerRadius(16 * density);
            participateText.setBackground(participateBg);

            GradientDrawable tagBg = new GradientDrawable();
            tagBg.setCornerRadius(16 * density);
            tagBg.setColor(ContextCompat.getColor(context, com.allen.library.R.color.white));
            // The stroke width is 0.5dp truncated to an int, so at density 3 it is 1 px.
            tagBg.setStroke((int) (0.5 * density), ResourceUtils.getColor(R.color.audit_main_color));
            tagText.setBackground(tagBg);
            tagText.setTextColor(ResourceUtils.getColor(R.color.audit_main_color));
            tagText.setPadding((int) (8 * density), (int) (3 * density), (int) (8 * density), (int) (3 * density));
        }
    }
}
