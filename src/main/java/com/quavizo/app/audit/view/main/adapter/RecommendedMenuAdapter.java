/*
 * Binds a navigation row as a flex grid of text buttons, each with an icon drawn above its label.
 * The bean's icon key picks the image and also sets a category from 1 to 4 (0 for unknown keys). A
 * tap is routed by the bean's api_flag: 1 opens the notice screen, 2 opens a game list for the
 * bean's api, and any other flag does nothing. Only category 4 waits for isFragmentReady() before
 * navigating.
 */
package com.quavizo.app.audit.view.main.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.audit.data.model.recommended.RecommendedMenuVo;
import com.quavizo.app.audit.view.base.AuditBaseAdapter;
import com.quavizo.app.audit.view.base.AuditGameListFragment;
import com.quavizo.app.audit.view.notice.AuditNoticeFragment;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.core.util.ScreenUtils;

import java.util.TreeMap;

public class RecommendedMenuAdapter extends AuditBaseAdapter {

    /**
     * Screen density, read once in the constructor, that turns dp values into pixels; e.g. density
     * 3.0 makes the 10 dp icon padding 30 px.
     */
    private float scale;

    @Override
    public int getLayoutRes() {
        return R.layout.item_recommended_menu;
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return createHolder(itemView);
    }

    public RecommendedMenuViewHolder createHolder(View itemView) {
        RecommendedMenuViewHolder mHolder = new RecommendedMenuViewHolder(itemView);
        return mHolder;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object data) {
        RecommendedMenuVo data1 = (RecommendedMenuVo) data;
        bindMenu((RecommendedMenuViewHolder) holder, data1);
    }

    public RecommendedMenuAdapter(Context context) {
        super(context);
        scale = ScreenUtils.getDensity(context);
    }

    protected void bindMenu(RecommendedMenuViewHolder holder, RecommendedMenuVo data) {
        // Cleared first because holders are recycled; getData() must not return null, as a
        // for-each over null throws NullPointerException.
        holder.flexBoxLayout.removeAllViews();
        for (RecommendedMenuVo.DataBean dataBean : data.getData()) {
            holder.flexBoxLayout.addView(createMenuView(dataBean));
        }
    }

    public class RecommendedMenuViewHolder extends ItemViewHolder {

        private FlexboxLayout flexBoxLayout = findView(R.id.flex_box_layout);

        public RecommendedMenuViewHolder(View view) {
            super(view);
        }
    }

    private View createMenuView(RecommendedMenuVo.DataBean bean) {
        TextView menuView = new TextView(context);
        menuView.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        menuView.setCompoundDrawablePadding((int) (10 * scale));
        menuView.setGravity(Gravity.CENTER);
        menuView.setText(bean.getName());

        // category stays 0 for unrecognised icon keys, so only the four known keys can hit the
        // category-4 check in onMenuClick.
        int category = 0;
        String appletPath = "";
        final int icon;
        switch (bean.getIcon()) {
            case "navigation_icon_1":
                icon = R.mipmap.ic_audit_recommended_1;
                category = 1;
                break;
            case "navigation_icon_2":
                icon = R.mipmap.ic_audit_recommended_2;
                category = 2;
                break;
            case "navigation_icon_3":
                icon = R.mipmap.ic_audit_recommended_3;
                category = 3;
                break;
            case "navigation_icon_4":
                icon = R.mipmap.ic_audit_recommended_4;
                category = 4;
                break;
            default:
                icon = R.mipmap.ic_placeholder;
                break;
        }
        // The drawable sits in the top slot, so the icon appears above the label, separated by the
        // compound padding set earlier.
        menuView.setCompoundDrawablesWithIntrinsicBounds(null, context.getResources().getDrawable(icon), null, null);

        // The map is built once per button and captured by its listener, so every tap passes the
        // same instance.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("api", bean.getApi());

        // Copied into effectively final locals because the lambda cannot capture the reassigned
        // category and appletPath variables.
        int finalCategory = category;
        String finalAppletPath = appletPath;
        menuView.setOnClickListener(v -> onMenuClick(bean, finalCategory, finalAppletPath, map, v));
        // Each button is a quarter of the screen wide, so four fit on one flex line.
        int width = ScreenUtils.getScreenWidth(context) / 4;
        menuView.setLayoutParams(new FlexboxLayout.LayoutParams(width, FlexboxLayout.LayoutParams.WRAP_CONTENT));
        return menuView;
    }

    /**
     * Routes by api_flag: 1 opens the notice screen, 2 opens the game list; any other value is
     * ignored.
     */
    private void onMenuClick(RecommendedMenuVo.DataBean bean, int category, String path, TreeMap<String, String> map, View view) {
        if (bean.getApi_flag() == 1) {
            startFragment(new AuditNoticeFragment());
        } else if (bean.getApi_flag() == 2) {
            // Category 4 only navigates when isFragmentReady() is true, so a tap before then is
            // dropped rather than queued.
            if (category == 4) {
                if (isFragmentReady()) {
                    startFragment(AuditGameListFragment.newInstance(bean.getName(), path, map));
                }
            } else {

                startFragment(AuditGameListFragment.newInstance(bean.getName(), path, map));
            }
        }
    }
}
