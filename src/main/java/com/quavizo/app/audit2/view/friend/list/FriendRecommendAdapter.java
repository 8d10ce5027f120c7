/*
 * Binds one recommended-user row in a RecyclerView list. It loads the user's avatar and nickname,
 * shows a top-three ranking badge, and styles the follow button as a rounded outline whose colour
 * and icon depend on whether the user is already a friend. A click on the follow button asks the
 * host FriendListFragment to toggle following, but only after a login check. A click on the row
 * opens that user's detail page. Both click paths go through the inherited host fragment field and
 * do nothing while it is null.
 */
package com.quavizo.app.audit2.view.friend.list;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit2.data.friend.AuditFriendListVo;
import com.quavizo.app.audit2.view.friend.FriendDetailFragment;
import com.quavizo.app.audit2.view.friend.FriendListFragment;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.ImageLoader;

/**
 * 推荐好友-适配类
 */
public class FriendRecommendAdapter extends LayoutItemBinder {

    public FriendRecommendAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.audit_item_recommend_friend;
    }

    @Override
    public ItemViewHolder createViewHolder(View itemView) {
        return createHolder(itemView);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        // The casts assume the holder came from createViewHolder and the item is a DataBean; any
        // other item type registered to this binder would throw ClassCastException here.
        FriendViewHolder gameVh = (FriendViewHolder) holder;
        AuditFriendListVo.DataBean gameVo = (AuditFriendListVo.DataBean) data;
        bindFriend(gameVh, gameVo);
    }

    public FriendViewHolder createHolder(View view) {
        return new FriendViewHolder(view);
    }

    /**
     * Caches the row's child views once per inflated row, so each bind only sets values and does
     * not search the view tree again.
     */
    public class FriendViewHolder extends ItemViewHolder {
        private LinearLayout itemLayout;
        private AppCompatImageView gameIcon;
        private TextView gameName;
        private RelativeLayout top3Layout;
        private ImageView ranking2Icon;
        private TextView titleText;             //列表-标题
        private ImageView ranking1Icon;

        private LinearLayout followLayout;
        private TextView followText;

        public FriendViewHolder(View itemView) {
            super(itemView);
            itemLayout = findView(R.id.ll_item_view);
            gameIcon = findView(R.id.iv_game_icon);
            gameName = findView(R.id.tv_game_name);

            top3Layout = findView(R.id.rl_friend_top3);
            ranking2Icon = findView(R.id.iv_friend_02_ranking_1);
            ranking1Icon = findView(R.id.iv_friend_01_ranking_1);
            titleText = findView(R.id.tv_friend_title);

            followLayout = findView(R.id.ll_layout_follow);
            followText = findView(R.id.tv_follow);
        }
    }

    protected void bindFriend(FriendViewHolder holder, AuditFriendListVo.DataBean gameVo) {
        ImageLoader.loadImage(context, gameVo.getUser_icon(), holder.gameIcon, R.mipmap.ic_user_login);
        holder.gameName.setText(gameVo.getUser_nickname());
        holder.top3Layout.setVisibility(View.GONE);

        // bindRanking decides the badge's final visibility, so the GONE set just above is replaced
        // for ranks 1 to 3.
        bindRanking(holder, gameVo);
        boolean isHasAdd = gameVo.isFriend();

        // A new drawable is built on every bind, so rows never share one mutable background. The
        // 24 dp corner radius becomes pixels through density; for example, at density 3 it is 72
        // px.
        GradientDrawable myGrad = new GradientDrawable();
        float density = ScreenUtils.getDensity(context);
        myGrad.setCornerRadius(24 * density);

        // Friends get a grey outline, no leading icon and grey text. Others get an orange outline
        // with the add-friend icon. The 1 dp stroke is cast to int, so at density 2.625 it becomes
        // 2 px.
        if (isHasAdd) {
            myGrad.setStroke((int) (1 * density), ContextCompat.getColor(context, R.color.color_cecece));
            holder.followText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

            holder.followText.setTextColor(ContextCompat.getColor(context, R.color.color_888888));
            holder.followText.setText("");
        } else {
            myGrad.setStroke((int) (1 * density), ContextCompat.getColor(context, R.color.color_ff5400));
            holder.followText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.audit_ic_add_friend), null, null, null);

            holder.followText.setTextColor(ContextCompat.getColor(context, R.color.color_ff5400));
            holder.followText.setText("");
        }

        holder.followLayout.setBackground(myGrad);

        // Listeners are set again on every bind and capture this row's gameVo, so a recycled row
        // acts on the user it currently shows.
        holder.followLayout.setOnClickListener(v -> onAddFriendClick(gameVo, v));

        holder.itemLayout.setOnClickListener(v -> onProfileClick(gameVo, v));
    }

    /**
     * The click is ignored unless the host is a FriendListFragment and checkLogin returns true;
     * only then is toggleFollow called with this row's user.
     */
    private void onAddFriendClick(AuditFriendListVo.DataBean gameVo, View v) {
        if (null != fragment) {
            if (fragment instanceof FriendListFragment) {
                if (fragment.checkLogin()) {
                    ((FriendListFragment) fragment).toggleFollow(gameVo);
                }
            }
        }
    }

    /**
     * Opens the detail page keyed by the user's uid through the host fragment.
     */
    private void onProfileClick(AuditFriendListVo.DataBean gameVo, View v) {
        if (null != fragment) {
            fragment.startFragment(FriendDetailFragment.newInstance(gameVo.getUid()));
        }
    }

    private void bindRanking(FriendViewHolder holder, AuditFriendListVo.DataBean recommendVo) {
        int ranking = recommendVo.getRanking();
        // Ranks outside 1 to 3, including 0 and negative values, hide the badge and stop here.
        if (ranking <= 0 || ranking > 3) {
            holder.top3Layout.setVisibility(View.GONE);
            return;
        }

        holder.top3Layout.setVisibility(View.VISIBLE);

        // Each rank from 1 to 3 sets both badge images to that rank's pair and clears the title
        // text.
        if (ranking == 1) {
            holder.ranking1Icon.setImageResource(R.mipmap.audit_ic_friend_01_ranking_1);
            holder.ranking2Icon.setImageResource(R.mipmap.audit_ic_friend_02_ranking_1);
            holder.titleText.setText("");
        } else if (ranking == 2) {
            holder.ranking1Icon.setImageResource(R.mipmap.audit_ic_friend_01_ranking_2);
            holder.ranking2Icon.setImageResource(R.mipmap.audit_ic_friend_02_ranking_2);
            holder.titleText.setText("");
        } else if (ranking == 3) {
            holder.ranking1Icon.setImageResource(R.mipmap.audit_ic_friend_01_ranking_3);
            holder.ranking2Icon.setImageResource(R.mipmap.audit_ic_friend_02_ranking_3);
            holder.titleText.setText("");
        }
    }
}
