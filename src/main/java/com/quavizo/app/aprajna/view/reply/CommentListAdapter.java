/*
 * Lists the user's comments, each row with game name, content, time, reply count and like count.
 * Pages are appended, and the owner calls clearItems before a refresh.
 */
package com.quavizo.app.aprajna.view.reply;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论列表：游戏名、内容、时间、回复数和点赞数
 */
public class CommentListAdapter extends CustomRecyclerView.BaseRecyclerAdapter {
    private final List<CommentInfoVo.DataBean> items = new ArrayList<>();
    /**
     * Stored at construction; nothing in this adapter reads it.
     */
    private final int type;

    public CommentListAdapter(int type) {
        this.type = type;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /*追加一页*/
    public void setItems(List<CommentInfoVo.DataBean> list) {
        // Appends rather than replaces, so each page is added to the earlier ones; a null page
        // only refreshes the view.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Reports one row more than there are comments.
        return items.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_comment_item, parent, false);
        // Only the avatar is hidden; unlike the question rows, the like count stays visible.
        view.findViewById(R.id.civ_portrait).setVisibility(View.GONE);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
        CommentInfoVo.DataBean item = items.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_user_nickname)).setText(item.getGamename());
        ((TextView) view.findViewById(R.id.tv_comment_content)).setText(item.getContent());
        // release_time is a string of seconds. If it does not parse as a number, the exception is
        // only printed and the time text is left as it was.
        try {
            ((TextView) view.findViewById(R.id.tv_time)).setText(DateUtils.format(Long.parseLong(item.getRelease_time()) * 1000, ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) view.findViewById(R.id.tv_comments)).setText(String.valueOf(item.getReply_count()));
        ((TextView) view.findViewById(R.id.tv_comment_like)).setText(String.valueOf(item.getLike_count()));
        view.setOnClickListener(v -> {
            // Clicks are ignored while no listener is set.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }
}
