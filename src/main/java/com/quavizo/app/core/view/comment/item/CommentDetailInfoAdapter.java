/*
 * Binds one comment record into a RecyclerView row: the holder resolves the row's views once, and
 * bindComment fills them from the record's nested info object (author, time, text, counts, like
 * state), its picture list and its view count. Taps on the avatar, nickname, like, reward icon and
 * reply count are routed to the fragment field inherited from the base class, each behind a null
 * check, so a row bound without a fragment ignores taps. Pictures go into a GridView sized from
 * the screen density captured at construction and backed by the inner PicGridAdapter. Tapping a
 * picture opens a full-screen preview of every high-resolution path, starting at the tapped index.
 */
package com.quavizo.app.core.view.comment.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.community.comment.CommentInfoVo;
import com.quavizo.app.core.view.comment.ContentDetailFragment;
import com.quavizo.app.core.view.game.footprint.CommentDetailFragment;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.widget.imageview.ClipRoundImageView;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailInfoAdapter extends LayoutItemBinder {

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, Object item) {
        bindComment((CommentDetailHolder) holder, (CommentInfoVo.DataBean) item);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return createHolder(view);
    }

    /**
     * Pixels per dp, read once in the constructor and used to turn dp sizes into pixels, e.g. 276
     * dp at density 3 gives 828 px.
     */
    private float density;

    public CommentDetailInfoAdapter(Context context) {
        super(context);
        density = ScreenUtils.getDensity(context);
    }

    public CommentDetailHolder createHolder(View view) {
        return new CommentDetailHolder(view);
    }

    protected void bindComment(CommentDetailHolder holder, CommentInfoVo.DataBean data) {
        // The author and content shown come from the nested info object, not from data itself;
        // when it is null the whole block is skipped, and a recycled row keeps the texts and
        // listeners of the record it showed before.
        final CommentInfoVo.DataBean user = data.getInfo();
        if (user != null) {
            //用户信息
            holder.avatarImage.setOnClickListener((v) -> onAvatarClick(user, v));
            holder.nicknameText.setOnClickListener((v) -> onNicknameClick(user, v));
            ImageLoader.loadPortraitWithPlaceholder(context, user.getIcon(), holder.avatarImage, R.mipmap.ic_user_login_new_sign);
            holder.nicknameText.setText(user.getNickname());
            try {
                // release_time holds seconds as text, so it is scaled to milliseconds, e.g.
                // "1700000000" becomes 1700000000000; a null or non-numeric value throws, is
                // caught, and leaves the time text unchanged.
                long time = Long.parseLong(user.getRelease_time()) * 1000;
                holder.timeText.setText(DateUtils.format(time, ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.contentText.setText(user.getContent());
            holder.likeText.setText(String.valueOf(user.getLike_count()));
            holder.commentsText.setText(String.valueOf(user.getReply_count()));
            holder.likeText.setOnClickListener((v) -> onLikeClick(user, v));
        }


        // Hidden first so a recycled row never keeps an earlier record's icon; only a matching
        // branch below shows it again.
        holder.integralImage.setVisibility(View.GONE);
        //积分
        if (data.getReward_integral() > 0) {
            if ("".equals(data.getType_id())) {
                holder.integralImage.setVisibility(View.VISIBLE);
                holder.integralImage.setImageResource(R.mipmap.ic_game_detail_comment_type_review);
            } else if ("".equals(data.getType_id())) {
                holder.integralImage.setVisibility(View.VISIBLE);
                holder.integralImage.setImageResource(R.mipmap.ic_game_detail_comment_type_strategy);
            }
        }
        //点赞
        if (user != null && user.getMe_like() == 1) {
            holder.likeText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_new_game_comment_like_select), null, null, null);
            holder.likeText.setEnabled(false);
        } else {
            holder.likeText.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_new_game_comment_like), null, null, null);
            holder.likeText.setEnabled(true);
        }

        //图片
        bindPics(holder, data);

        //浏览
        holder.pageViewText.setText("" + String.valueOf(data.getView_count()) + "");

        //指示三角
        if (data.getReply_list() != null && !data.getReply_list().isEmpty()) {
            holder.triangleImage.setVisibility(View.VISIBLE);
        } else {
            holder.triangleImage.setVisibility(View.GONE);
        }

        // Set on every bind, so these taps respond even when the info object was null.
        holder.integralImage.setOnClickListener((v) -> onPicsClick(v));
        holder.commentsText.setOnClickListener((v) -> onCommentsClick(v));
    }

    private void onAvatarClick(CommentInfoVo.DataBean user, View v) {
        openCommentDetail(user.getUid());
    }

    private void onNicknameClick(CommentInfoVo.DataBean user, View v) {
        openCommentDetail(user.getUid());
    }

    /**
     * Nothing happens unless a fragment is attached and reports a logged-in user; the comment is
     * identified by its cid.
     */
    private void onLikeClick(CommentInfoVo.DataBean user, View v) {
        if (fragment != null && fragment.isLogin()) {
            ((ContentDetailFragment) fragment).likeComment(user.getCid());
        }
    }

    private void onPicsClick(View v) {
        if (fragment != null) {
            ((ContentDetailFragment) fragment).refresh();
        }
    }

    private void onCommentsClick(View v) {
        if (fragment != null) {
            ((ContentDetailFragment) fragment).openCommentInput("");
        }
    }

    private void bindPics(CommentDetailHolder holder, CommentInfoVo.DataBean data) {
        // Any non-null list, even an empty one, shows the grid. More than three pictures get a 180
        // dp tall grid, three or fewer an 88 dp one; at density 2 that is 552x360 px against
        // 552x176 px. A new adapter is built on each bind.
        if (data.getPics() != null) {
            holder.picsGrid.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams picLinearParams;
            if (data.getPics().size() > 3) {
                picLinearParams = new LinearLayout.LayoutParams(
                        ((int) (276 * density)), ((int) (180 * density)));
            } else {
                picLinearParams = new LinearLayout.LayoutParams(
                        ((int) (276 * density)), ((int) (88 * density)));
            }
            picLinearParams.setMargins(0, (int) (6 * density), 0, 0);
            holder.picsGrid.setLayoutParams(picLinearParams);
            final PicGridAdapter adapter = new PicGridAdapter(data.getPics());
            holder.picsGrid.setAdapter(adapter);
            holder.picsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The list is read again at tap time rather than captured as a count at bind
                    // time.
                    if (data.getPics() == null) {
                        return;
                    }

                    ArrayList<Image> imgList = new ArrayList<>();
                    // The preview uses high_pic_path, while the grid cells show the smaller
                    // pic_path images.
                    for (CommentInfoVo.PicInfoVo data : data.getPics()) {
                        Image image = new Image();
                        image.setType(1);
                        image.setPath(data.getHigh_pic_path());
                        imgList.add(image);
                    }

                    if (fragment != null) {
                        // The grid maps positions one-to-one onto the list, so the tapped position
                        // is also the start index in imgList.
                        PreviewActivity.openActivity(fragment.getActivity(), imgList, true, position, true);
                    }
                }
            });

        } else {
            holder.picsGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Opens CommentDetailFragment for the given user id; with no fragment attached the tap is
     * ignored.
     */
    private void openCommentDetail(int uid) {
        if (fragment != null) {
            fragment.start(CommentDetailFragment.newInstance(uid));
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_comment_detail_info_new;
    }

    /**
     * Views are looked up once per row; bindComment only fills them.
     */
    public class CommentDetailHolder extends ItemViewHolder {
        private ClipRoundImageView avatarImage;
        private TextView nicknameText;
        private TextView contentText;
        private GridView picsGrid;
        private TextView timeText;
        private TextView commentsText;
        private TextView likeText;
        private TextView pageViewText;
        private ImageView triangleImage;
        private ImageView integralImage;

        public CommentDetailHolder(View itemView) {
            super(itemView);
            avatarImage = findView(R.id.civ_portrait);
            nicknameText = findView(R.id.tv_user_nickname);
            contentText = findView(R.id.tv_comment_content);
            picsGrid = findView(R.id.gv_pics);
            timeText = findView(R.id.tv_comment_time);
            commentsText = findView(R.id.tv_comments);
            likeText = findView(R.id.tv_comment_like);
            pageViewText = findView(R.id.tv_game_page_view);
            triangleImage = findView(R.id.iv_comment_triangle);
            integralImage = findView(R.id.iv_comment_integral);
        }
    }

    /**
     * Only getCount and getView matter for display; getItem returns null and getItemId returns 0
     * for every position.
     */
    class PicGridAdapter extends BaseAdapter {

        private List<CommentInfoVo.PicInfoVo> pics;

        public PicGridAdapter(List<CommentInfoVo.PicInfoVo> pics) {
            this.pics = pics;
        }

        @Override
        public int getCount() {
            // A null list yields an empty grid instead of throwing.
            return pics == null ? 0 : pics.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PicViewHolder holder = null;
            // A fresh cell is inflated only when there is no recycled one; otherwise its ImageView
            // comes back from the tag and is not looked up again.
            if (convertView == null) {
                holder = new PicViewHolder();
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.item_layout_comment_detail_pic, null);
                holder.image = (ImageView) convertView.findViewById(R.id.iv_comment_pic);
                convertView.setTag(holder);
            } else {
                holder = (PicViewHolder) convertView.getTag();
            }

            // Each cell loads the thumbnail path and shows the placeholder until the image
            // arrives.
            CommentInfoVo.PicInfoVo data = pics.get(position);
            ImageLoader.loadWithPlaceholder(context, data.getPic_path(), holder.image,
                    R.mipmap.ic_placeholder);
            return convertView;
        }

        class PicViewHolder {

            private ImageView image;
        }

    }

}
