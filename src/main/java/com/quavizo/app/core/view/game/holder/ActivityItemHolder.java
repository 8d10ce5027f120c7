/*
 * Binds one game activity entry into a list row: its title, a creation time formatted from a
 * seconds value, a newest tag, and an action label chosen by the entry's rebate apply type.
 * bindItem casts the generic holder and bean and passes them to bindActivity, which sets margins
 * by position, fills the views and wires both the whole row and the action label to click
 * handlers. Each handler routes by type: types 0 and 2 open the entry's url in BrowserActivity,
 * type 1 opens the rebate url with the logged-in user's uid and token after a login check, and
 * type 3 starts a SubPageFragment. Navigation goes through the inherited fragment field and does
 * nothing when it is null.
 */
package com.quavizo.app.core.view.game.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.user.UserManager;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.data.model.game.detail.GameActivityListVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.view.browser.BrowserActivity;
import com.quavizo.app.core.view.contact.SubPageFragment;
import com.quavizo.app.utils.DateUtils;

public class ActivityItemHolder extends LayoutItemBinder {

    private float density = ScreenUtils.getDensity(context);

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object bean) {
        // The adapter must pair this binder with ActivityViewHolder and ItemBean items; any other
        // type fails here with ClassCastException.
        bindActivity((ActivityViewHolder) holder, (GameActivityListVo.ItemBean) bean);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_detail_item_activity_list;
    }

    public ActivityItemHolder(Context context) {
        super(context);
    }

    /**
     * createViewHolder delegates here, and this method's return type is the concrete
     * ActivityViewHolder.
     */
    public ActivityViewHolder createHolder(View view) {
        return new ActivityViewHolder(view);
    }

    public class ActivityViewHolder extends com.quavizo.app.base.adapter.ItemViewHolder {

        private TextView nameText;
        private TextView tagText;
        private TextView contentText;
        private TextView actionText;
        private LinearLayout rootLayout;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder, so every later bind reuses them without
            // searching the tree again.
            nameText = itemView.findViewById(R.id.tv_activity_name);
            tagText = itemView.findViewById(R.id.tv_activity_tag);
            contentText = itemView.findViewById(R.id.tv_activity_content);
            actionText = itemView.findViewById(R.id.tv_activity_action);
            rootLayout = itemView.findViewById(R.id.ll_rootView);
        }
    }

    protected void bindActivity(ActivityViewHolder holder, GameActivityListVo.ItemBean bean) {
        // every item but the last gets a bottom margin
        if (holder.getLayoutPosition() != spanSize - 1) {
            // The cast assumes ll_rootView sits inside a RelativeLayout. Margins are 15dp left and
            // right plus 10dp at the bottom, and dp2px converts them to pixels for the current
            // screen. Setting the params back makes the layout pick up the new margins.
            RelativeLayout.LayoutParams paramsRoot = (RelativeLayout.LayoutParams) holder.rootLayout.getLayoutParams();
            paramsRoot.setMargins(ScreenUtils.dp2px(context, 15), 0, ScreenUtils.dp2px(context, 15), ScreenUtils.dp2px(context, 10));
            holder.rootLayout.setLayoutParams(paramsRoot);
        } else {
            // Both branches set all four margins, so a recycled view never keeps the bottom margin
            // from the position it showed before.
            RelativeLayout.LayoutParams paramsRoot = (RelativeLayout.LayoutParams) holder.rootLayout.getLayoutParams();
            paramsRoot.setMargins(ScreenUtils.dp2px(context, 15), 0, ScreenUtils.dp2px(context, 15), 0);
            holder.rootLayout.setLayoutParams(paramsRoot);
        }

        holder.nameText.setText(bean.getTitle());
        // create_time is in seconds, and appending "000" turns it into milliseconds as text before
        // parsing. For example, "123" becomes 123000. Text that is not a number throws
        // NumberFormatException.
        holder.contentText.setText(DateUtils.formatDate(Long.parseLong(bean.getCreate_time()+ "000"), "yyyy-MM-dd HH:mm"));
        if (bean != null) {
            holder.nameText.setText(bean.getTitle());
            holder.contentText.setText(DateUtils.formatDate(Long.parseLong(bean.getCreate_time() + "000"), "yyyy-MM-dd HH:mm"));
            // The tag shows only for the newest entry, and GONE also frees the space it would
            // take.
            holder.tagText.setVisibility(bean.isIs_newest() ? View.VISIBLE :  View.GONE);

            // Every type sets the same text color and background; only the label and the row's
            // click handler differ.
            if (bean.getRebate_apply_type() == 0) {
                holder.actionText.setText("查看");
                holder.actionText.setTextColor(Color.parseColor("#FFFFFF"));
                holder.actionText.setBackgroundResource(R.drawable.shape_55c0fe_5571fe_big_radius);
                holder.rootLayout.setOnClickListener(view -> onViewDetailClick(bean,view));
            } else if (bean.getRebate_apply_type() == 1) {
                holder.actionText.setText("申请");
                holder.actionText.setTextColor(Color.parseColor("#FFFFFF"));
                holder.actionText.setBackgroundResource(R.drawable.shape_55c0fe_5571fe_big_radius);
                holder.rootLayout.setOnClickListener(view -> onApplyClick(bean,view));
            } else if (bean.getRebate_apply_type() == 2) {
                holder.actionText.setText("自动发放");
                holder.actionText.setTextColor(Color.parseColor("#FFFFFF"));
                holder.actionText.setBackgroundResource(R.drawable.shape_55c0fe_5571fe_big_radius);
                holder.rootLayout.setOnClickListener(view -> onAutoSendClick(bean,view));
            } else if (bean.getRebate_apply_type() == 3) {
                holder.actionText.setText("联系客服");
                holder.actionText.setTextColor(Color.parseColor("#FFFFFF"));
                holder.actionText.setBackgroundResource(R.drawable.shape_55c0fe_5571fe_big_radius);
                holder.rootLayout.setOnClickListener(view -> onContactClick(view));
            }
        }
        // The action label gets its own listener, which routes through onItemClick with the same
        // per-type choices as the row. A tap on the label and a tap elsewhere on the row therefore
        // reach the same destination.
        holder.actionText.setOnClickListener(view -> onItemClick(bean,view));
    }

    /**
     * Opens the entry's plain url, using the host fragment to reach its Activity.
     */
    private void onViewDetailClick(GameActivityListVo.ItemBean bean, View view) {
        if (fragment != null) {
            BrowserActivity.open(fragment.getActivity(), bean.getUrl());
        }
    }

    private void onApplyClick(GameActivityListVo.ItemBean bean,View view) {
        // User info is read only after checkLogin returns true.
        if (fragment != null && fragment.checkLogin()) {
            UserInfoVo.DataBean user = UserManager.getInstance().getUserInfo();
            String url = bean.getRebate_url();
            // the user's uid and token go in front of the url's '#' part
            String[] parts = url.split("#");
            // For rebate url "p?a=1#t" with uid 7 and token k, parts is ["p?a=1","t"] and the
            // result is "p?a=1&uid=7&token=k#t". With no '#', the parameters go at the end. Only
            // parts[1] is put back, so text after a second '#' is not kept.
            url = parts[0] + "&uid=" + user.getUid() + "&token=" + user.getToken() + (parts.length > 1 ? "#" + parts[1] : "");
            BrowserActivity.open(fragment.getActivity(), url, true, "", "");
        }
    }

    private void onAutoSendClick(GameActivityListVo.ItemBean bean,View view) {
        if (fragment != null) {
            BrowserActivity.open(fragment.getActivity(), bean.getUrl());
        }
    }

    /**
     * Starts a new SubPageFragment from the host fragment; without a fragment the tap does
     * nothing.
     */
    private void onContactClick(View view) {
        if (fragment != null) {
            fragment.start(new SubPageFragment());
        }
    }

    /**
     * Repeats the row handlers' routing for each type, so a change to one path needs the same
     * change here. A null bean does nothing.
     */
    private void onItemClick(GameActivityListVo.ItemBean bean, View view) {
        if (bean != null) {
            if (bean.getRebate_apply_type() == 0) {
                if (fragment != null) {
                    BrowserActivity.open(fragment.getActivity(), bean.getUrl());
                }
            } else if (bean.getRebate_apply_type() == 1) {
                if (fragment != null && fragment.checkLogin()) {
                    UserInfoVo.DataBean user = UserManager.getInstance().getUserInfo();
                    String url = bean.getRebate_url();
                    String[] parts = url.split("#");
                    url = parts[0] + "&uid=" + user.getUid() + "&token=" + user.getToken() + (parts.length > 1 ? "#" + parts[1] : "");
                    BrowserActivity.open(fragment.getActivity(), url, true, "", "");
                }
            } else if (bean.getRebate_apply_type() == 2) {
                if (fragment != null) {
                    BrowserActivity.open(fragment.getActivity(), bean.getUrl());
                }
            } else if (bean.getRebate_apply_type() == 3) {
                if (fragment != null) {
                    fragment.start(new SubPageFragment());
                }
            }
        }
    }
}
