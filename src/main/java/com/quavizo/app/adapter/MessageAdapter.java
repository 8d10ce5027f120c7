/*
 * Binds TabMessageVo entries to message-category rows with an icon, a title, a subtitle and one
 * unread indicator. The model's isShowUnReadCount flag picks the indicator: a value of 1 shows a
 * red numeric badge, and any other value shows the look-out container with an unread dot. Screen
 * density is read once in the constructor and scales the badge's corner radius. MessageViewHolder
 * looks up its child views once, and bindItem sets their state on every bind.
 */
package com.quavizo.app.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.adapter2.BaseRecyclerAdapter;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.message.TabMessageVo;

import java.util.List;

public class MessageAdapter extends BaseRecyclerAdapter<TabMessageVo> {
    /**
     * Cached here so each bind only multiplies by it instead of querying the screen again.
     */
    private float density;

    public MessageAdapter(Context context, List<TabMessageVo> list) {
        super(context, list);
        density = ScreenUtils.getDensity(context);
    }

    @Override
    public BaseViewHolder buildViewHolder(View view) {
        return new MessageViewHolder(view);
    }

    @Override
    public void bindItem(final RecyclerView.ViewHolder holder, final TabMessageVo model, final int pos) {
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        //消息类型图标
        messageViewHolder.iconView.setImageResource(model.getIconRes());
        //消息标题
        messageViewHolder.titleView.setText(model.getTitle());
        //消息内容
        messageViewHolder.subTitleView.setText(model.getSubTitle());
        //消息未读数量
        int unReadCount = model.getUnReadCount();
        //是否展示未读数量
        int isShowUnReadCount = model.getIsShowUnReadCount();


        //如果直接展示未读数量
        if (isShowUnReadCount == 1) {

            // Count mode hides the look-out container so that only one indicator shows, even on a
            // holder recycled from a row in the other mode.
            messageViewHolder.lookOutContainer.setVisibility(View.GONE);

            // A count of zero or less hides the badge entirely.
            if (unReadCount > 0) {
                messageViewHolder.countView.setVisibility(View.VISIBLE);

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(context.getResources().getColor(R.color.color_ff4949));
                // The radius is 18 dp in pixels, which is 36 px at density 2.0, and it gives the
                // badge its rounded shape.
                gradientDrawable.setCornerRadius(density * 18);
                messageViewHolder.countView.setBackground(gradientDrawable);
                messageViewHolder.countView.setTextColor(context.getResources().getColor(com.allen.library.R.color.white));
                messageViewHolder.countView.setGravity(Gravity.CENTER);

                // Large counts are capped for display: 150 shows "99+", while 99 shows "99".
                if (unReadCount > 99) {
                    messageViewHolder.countView.setText("99+");
                } else {
                    messageViewHolder.countView.setText(String.valueOf(model.getUnReadCount()));
                }
            } else {
                messageViewHolder.countView.setVisibility(View.GONE);
            }
        } else {
            // Any flag value other than 1 lands here. The dot is hidden only when the count is
            // exactly 0, so a negative count still shows it.
            messageViewHolder.lookOutContainer.setVisibility(View.VISIBLE);
            messageViewHolder.countView.setVisibility(View.GONE);
            messageViewHolder.unreadDot.setVisibility(unReadCount == 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_main;
    }

    /**
     * Holds the row's child views, found once by id when the holder is created.
     */
    public class MessageViewHolder extends BaseViewHolder {
        private LinearLayout itemLayout;
        private ImageView iconView;
        private TextView titleView;
        private TextView subTitleView;
        private TextView countView;

        private FrameLayout lookOutContainer;

        private View unreadDot;

        public MessageViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_item_view);
            iconView = itemView.findViewById(R.id.iv_message_type);
            titleView = itemView.findViewById(R.id.tv_message_title);
            subTitleView = itemView.findViewById(R.id.tv_message_sub_title);
            countView = itemView.findViewById(R.id.tv_message_count);
            lookOutContainer = itemView.findViewById(R.id.fl_look_out);
            unreadDot = itemView.findViewById(R.id.view_unread);
        }
    }
}
