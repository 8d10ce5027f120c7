/*
 * Binds one system-message row into the same item layout, with a `MessageDateBean` from
 * `NewMessageListVo` as the data. `bindItem` sets the fixed type label, the title and the content,
 * then shows an action only when the message has jump text. Tapping the action passes the bean's
 * page type and parameter to `JumpHelper`. The add time is shown in seconds converted to
 * milliseconds.
 */
package com.quavizo.app.core.view.message.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.JumpHelper;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.message.NewMessageListVo;
import com.quavizo.app.utils.DateUtils;

/**
 * @function 系统消息列表 binder
 */
public class SystemMessageBinder extends LayoutItemBinder {
    private float density;

    public SystemMessageBinder(Context context) {
        super(context);
        this.density = ScreenUtils.getDensity(context);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        // The adapter must hand this binder only `MessageDateBean` items and holders from
        // `createHolder`, or these casts throw.
        bindItem((SystemMessageViewHolder) holder, (NewMessageListVo.MessageDateBean) item);
    }

    @Override
    public ItemViewHolder createViewHolder(View root) {
        return createHolder(root);
    }

    protected void bindItem(SystemMessageViewHolder holder, NewMessageListVo.MessageDateBean data) {
        holder.typeView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_message_tab_common_new), null, null, null);
        holder.typeView.setText("系统消息");

        holder.titleView.setText(data.getTitle());
        holder.contentView.setText(data.getContent());

        String jumpText = data.getJump_text();
        // Both branches set visibility and the listener, so a recycled row never keeps another
        // message's action or jump target.
        if (!TextUtils.isEmpty(jumpText)) {
            holder.actionView.setVisibility(View.VISIBLE);
            // The marker is appended with no space, so jump text "Open" shows as "Open>>".
            holder.actionView.setText(jumpText+">>");
            holder.actionView.setOnClickListener(view -> onActionClick(data, view));
        } else {
            holder.actionView.setVisibility(View.GONE);
            holder.actionView.setOnClickListener(null);
        }

        holder.timeView.setText(DateUtils.formatTime(data.getAdd_time() * 1000l));
    }

    private void onActionClick(NewMessageListVo.MessageDateBean dateBean, View view) {
        // Ignored when no fragment is bound. Otherwise the page type and param are wrapped in a
        // jump bean and routed by `JumpHelper`.
        if (fragment != null) {
            new JumpHelper(fragment.getActivity()).jump(new AppBaseJumpInfoBean(dateBean.getPage_type(),dateBean.getParam()));
        }
    }


    public SystemMessageViewHolder createHolder(View root) {
        return new SystemMessageViewHolder(root);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_message_item_info_new;
    }

    /**
     * Same view lookups as the interactive holder, because both binders inflate the same layout.
     */
    public class SystemMessageViewHolder extends ItemViewHolder {
        private TextView typeView;

        private TextView titleView;
        private TextView contentView;
        private TextView tipsView;
        private TextView actionView;
        private TextView timeView;

        public SystemMessageViewHolder(View itemView) {
            super(itemView);
            typeView = itemView.findViewById(R.id.tv_message_type);

            titleView = itemView.findViewById(R.id.tv_message_title);

            contentView = itemView.findViewById(R.id.tv_message_content);
            tipsView = itemView.findViewById(R.id.tv_message_tips);

            actionView = itemView.findViewById(R.id.tv_message_action);

            timeView = itemView.findViewById(R.id.tv_time);
        }
    }

}
