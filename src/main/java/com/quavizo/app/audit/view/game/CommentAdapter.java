/*
 * Binds one comment card in a recycler list: avatar and nickname, release time, text, up to three
 * picture thumbnails and an inline list of replies. onBindViewHolder casts the item and delegates
 * to bindComment. bindComment calls bindReplies, which builds one TextView per reply through
 * bindReplyText. Picture taps open a full-screen preview through previewPics, and a tap on the
 * card opens a comment detail fragment; both do nothing unless the hosting fragment is set. The
 * aopLayout flag chosen at construction selects both the inflated layout and which detail fragment
 * class is started.
 */
package com.quavizo.app.audit.view.game;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.imageselector.PreviewActivity;
import com.donkingliang.imageselector.entry.Image;
import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.comment.AuditCommentVo;
import com.quavizo.app.audit.data.model.comment.AuditReplyInfoVo;
import com.quavizo.app.audit.data.model.game.AuditGameItemListVo;
import com.quavizo.app.audit.data.model.user.AuditCommunityInfoVo;
import com.quavizo.app.audit.view.comment.CommentDetailFragment;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.LayoutItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends LayoutItemBinder {

    /**
     * Screen density is read once per adapter and used to convert dp sizes to pixels for the reply
     * padding and the span text size.
     */
    private float density;

    /**
     * 评论的互动数量
     */
    private int replyCount;

    /**
     * When true, getLayoutRes returns the alternate layout and onCommentClick starts the detail
     * fragment from the community package.
     */
    private boolean aopLayout;

    public CommentAdapter(Context context) {
        super(context);
        density = ScreenUtils.getDensity(this.context);
    }

    public CommentAdapter(Context context, boolean aopLayout) {
        super(context);
        this.aopLayout = aopLayout;
        density = ScreenUtils.getDensity(this.context);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        CommentHolder commentHolder = (CommentHolder) holder;
        AuditCommentVo vo = (AuditCommentVo) data;
        bindComment(commentHolder,vo);
    }

    protected void bindComment(CommentHolder holder, AuditCommentVo vo) {

        // When community info is null, the avatar and nickname are not set, so a recycled holder
        // keeps whatever the earlier comment put there.
        AuditCommunityInfoVo community_info = vo.getCommunity_info();
        if (community_info != null){
            ImageLoader.loadAvatar(context, community_info.getUser_icon(), holder.portraitView, R.mipmap.ic_placeholder);
            holder.nicknameView.setText(community_info.getUser_nickname());
        }

        //发布评论的时间
        try {
            // The release time is a string of seconds, multiplied by 1000 to give milliseconds for
            // DateUtils; for example "90" becomes 90000.
            long timestamp = Long.parseLong(vo.getRelease_time())*1000;
            holder.timeText.setText(DateUtils.formatDate(timestamp,""));
        }catch (Exception e){
            e.printStackTrace();
        }

        //评论内容
        holder.contentText.setText(vo.getContent());
        //评论图
        List<AuditGameItemListVo.PicBean> pic_list = vo.getPic_list();
        // A null or empty picture list hides the whole picture row.
        if (pic_list != null && pic_list.size() > 0) {
            holder.picsLayout.setVisibility(View.VISIBLE);
            // All slots are hidden first because holders are recycled; each slot is shown again
            // only if the list has enough pictures for it.
            holder.pic1View.setVisibility(View.GONE);
            holder.pic2View.setVisibility(View.GONE);
            holder.pic3Layout.setVisibility(View.GONE);
            holder.picShadowLayout.setVisibility(View.GONE);
            if (pic_list.size() >= 1) {
                holder.pic1View.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, pic_list.get(0).getPic_path(), holder.pic1View);
            }
            if (pic_list.size() >= 2) {
                holder.pic2View.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, pic_list.get(1).getPic_path(), holder.pic2View);
            }
            if (pic_list.size() >= 3) {
                holder.pic3Layout.setVisibility(View.VISIBLE);
                holder.pic3View.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(context, pic_list.get(2).getPic_path(), holder.pic3View);
                // With more than three pictures the overlay on the third slot shows how many are
                // not displayed; for example, 5 pictures gives "2".
                if (pic_list.size() > 3) {
                    holder.picShadowLayout.setVisibility(View.VISIBLE);
                    holder.morePicText.setText("" + String.valueOf(pic_list.size() - 3));
                }
            }
            // The listeners are set again on every bind so that each lambda captures the comment
            // currently bound rather than an earlier one.
            holder.pic1View.setOnClickListener(v -> previewFirstPic(vo,v));
            holder.pic2View.setOnClickListener(v -> previewSecondPic(vo,v));
            holder.pic3Layout.setOnClickListener(v -> previewThirdPic(vo,v));
            holder.pic3View.setOnClickListener(v -> previewFourthPic(vo,v));
        } else {
            holder.picsLayout.setVisibility(View.GONE);
        }

        //互动列表
        if (vo.getReply_list() != null) {
            holder.replyLayout.setVisibility(View.VISIBLE);

            // The replies are copied into a new list so that appending the summary entry does not
            // change the comment's own reply list.
            List<AuditReplyInfoVo> replyList = new ArrayList<>();
            replyList.addAll(vo.getReply_list());

            AuditReplyInfoVo replyInfoVo = new AuditReplyInfoVo();
            // When there are more than three replies, an extra entry is appended whose cid is the
            // value bindReplyText tests for, and it renders as a summary line. For example,
            // reply_count 7 with three listed replies yields four lines.
            if(vo.getReply_count() > 3){
                replyInfoVo.setCid("");
                replyList.add(replyInfoVo);
            }
            // The total is passed separately because bindReplies stores it in the replyCount
            // field, and the summary line reads it from there.
            bindReplies(holder, replyList, vo.getReply_count());
        } else {
            holder.replyLayout.setVisibility(View.GONE);
        }

        // A tap anywhere on the card opens the detail page for this comment's cid.
        holder.rootView.setOnClickListener(v -> onCommentClick(vo,v));

    }

    private void previewFirstPic(AuditCommentVo vo,View view){
        previewPics(vo.getPic_list(),0);
    }

    private void previewSecondPic(AuditCommentVo vo,View view){
        previewPics(vo.getPic_list(),1);
    }

    private void previewThirdPic(AuditCommentVo vo,View view){
        previewPics(vo.getPic_list(),2);
    }

    private void previewFourthPic(AuditCommentVo vo,View view){
        previewPics(vo.getPic_list(),2);
    }

    /**
     * Does nothing without a hosting fragment; otherwise it pushes a detail fragment built from
     * the comment's cid, with the class picked by aopLayout.
     */
    private void onCommentClick(AuditCommentVo vo, View view) {
        if(fragment != null){
            if(aopLayout){
                fragment.start(com.quavizo.app.aprajna.view.community.CommentDetailFragment.newInstance(vo.getCid()));
            }else {
                fragment.start(CommentDetailFragment.newInstance(vo.getCid()));
            }
        }
    }


    /**
     * 绑定评论
     */
    private void bindReplies(CommentHolder holder, List<AuditReplyInfoVo> replyVoList, int replyCount) {
        // This must happen before the loop, because bindReplyText reads the field while building
        // the summary line.
        this.replyCount = replyCount;
        // The lines from the previous bind are removed first, because the holder may be recycled.
        // Then one new full-width TextView with 4dp vertical padding is added per entry, in list
        // order.
        holder.replyListLayout.removeAllViews();
        for (int i = 0; i < replyVoList.size(); i++) {
            AuditReplyInfoVo replyVo = replyVoList.get(i);
            TextView line = new TextView(context);
            bindReplyText(line,replyVo);

            line.setPadding(0, (int) (4 * density), 0, (int) (4 * density));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.replyListLayout.addView(line, lp);
        }
    }

    /**
     * Styles the line first and then fills it. The summary entry shows the stored reply count in
     * smaller text. Any other entry joins the nickname, an optional at-nickname and the content
     * into one spannable string.
     */
    public void bindReplyText(TextView textView, AuditReplyInfoVo replyVo) {
        textView.setTextSize(13f);
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_1e1e1e));
        textView.setLineSpacing(0,1.1f);

        // The size is in pixels, scaled by density, so at density 3 it is 36 px.
        AbsoluteSizeSpan absoluteSizeSpan1 = new AbsoluteSizeSpan((int) (12f * density));

        // This check has to match the cid value that bindComment gives the appended summary entry.
        if ("".equals(replyVo.getCid())) {
            //查看所有评论
            String contentStr = "" + replyCount + "";
            textView.setTextSize(12f);
            textView.setText(contentStr);

            textView.setTextColor(Color.parseColor(""));
        } else {
            String user_nickname = replyVo.getUser_nickname();
            String atNickname = replyVo.getTonickname();
            String content = replyVo.getContent();
            // Null or empty names are normalized here so that the length() calls and the
            // concatenation below do not fail on null.
            if (TextUtils.isEmpty(user_nickname)) {
                user_nickname = "";
            }
            if (TextUtils.isEmpty(atNickname)) {
                atNickname = "";
            }
            boolean hasAtNickname = false;
            // After the normalization above, this is true only for a real at-nickname, so its
            // spans are added only then.
            if (!TextUtils.isEmpty(atNickname)) {
                atNickname = "" + atNickname;
                hasAtNickname = true;
            }

            SpannableString spnStr = new SpannableString(user_nickname + atNickname + "" + content);
            final String itemTextColorStr = "";
            int itemTextColor = Color.parseColor(itemTextColorStr);
            // The offsets are derived from the nickname length. For the nickname "Amy", the color
            // span covers characters 0 to 3 and the size span is set over 0 to 4.
            int nicknameEnd = user_nickname.length() + 1;
            spnStr.setSpan(new ForegroundColorSpan(itemTextColor), 0, user_nickname.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            if (hasAtNickname) {
                // The at-nickname range starts two characters past the nickname length and ends at
                // the nickname length plus the at-nickname length plus one.
                int atNicknameStart = user_nickname.length() + 2;
                int atNicknameEnd = user_nickname.length() + atNickname.length() + 1;
                spnStr.setSpan(new ForegroundColorSpan(itemTextColor), atNicknameStart, atNicknameEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spnStr.setSpan(absoluteSizeSpan1, atNicknameStart, atNicknameEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            spnStr.setSpan(absoluteSizeSpan1, 0, nicknameEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // LinkMovementMethod lets the TextView pass touches on to any clickable spans in its
            // text.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setText(spnStr);
        }
    }

    @Override
    public int getLayoutRes() {
        // This must stay consistent with the holder, because both layouts need the view ids and
        // view types that CommentHolder casts to.
        if (aopLayout) {
            return R.layout.aop_game_comment;
        }
        return R.layout.item_game_comment;
    }

    @Override
    public CommentHolder createHolder(View view) {
        return new CommentHolder(view);
    }

    /**
     * Caches every view reference once when the holder is created; the casts fail if a layout uses
     * a different view type for an id.
     */
    public class CommentHolder extends ItemViewHolder {

        private FrameLayout rootView;
        private AppCompatImageView portraitView;
        private TextView nicknameView;
        private FrameLayout integralAllLayout;
        private LinearLayout integralLayout;
        private TextView integralText;
        private TextView highQualityText;
        private LinearLayout infoLayout;
        private TextView contentText;

        private LinearLayout picsLayout;
        private ImageView pic1View, pic2View;
        private FrameLayout pic3Layout;
        private ImageView pic3View;
        private FrameLayout picShadowLayout;
        private TextView morePicText;

        private FrameLayout replyLayout;
        private LinearLayout replyListLayout;
        private TextView timeText;

        public CommentHolder(View itemView) {
            super(itemView);
            rootView = (FrameLayout) itemView.findViewById(R.id.fl_rootView);
            portraitView = (AppCompatImageView) itemView.findViewById(R.id.civ_portrait);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_user_nickname);
            integralAllLayout = (FrameLayout) itemView.findViewById(R.id.fl_comment_integral_all);
            integralLayout = (LinearLayout) itemView.findViewById(R.id.fl_comment_integral);
            integralText = (TextView) itemView.findViewById(R.id.tv_comment_integral);
            highQualityText = (TextView) itemView.findViewById(R.id.tv_high_quality_comment);
            infoLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_info);
            contentText = (TextView) itemView.findViewById(R.id.tv_comment_content);

            picsLayout = (LinearLayout) itemView.findViewById(R.id.ll_comment_pics);
            pic1View = (ImageView) itemView.findViewById(R.id.iv_comment_pic_1);
            pic2View = (ImageView) itemView.findViewById(R.id.iv_comment_pic_2);
            pic3Layout = (FrameLayout) itemView.findViewById(R.id.fl_comment_pic_3);
            pic3View = (ImageView) itemView.findViewById(R.id.iv_comment_pic_3);
            picShadowLayout = (FrameLayout) itemView.findViewById(R.id.fl_comment_pic_shadow);
            morePicText = (TextView) itemView.findViewById(R.id.tv_more_comment_pic);

            replyLayout = (FrameLayout) itemView.findViewById(R.id.fl_comment_reply);
            replyListLayout = (LinearLayout) itemView.findViewById(R.id.ll_reply_list);

            timeText = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }


    /**
     * Returns early without a fragment or with a null list. Otherwise each picture becomes an
     * Image whose path is the normal picture and whose url is the high-resolution one, and the
     * preview opens at index, which must lie within the list.
     */
    public void previewPics(List<AuditGameItemListVo.PicBean> picList, int index) {
        if (fragment == null) {
            return;
        }
        if (picList != null) {
            ArrayList<Image> images = new ArrayList<>();
            for (AuditGameItemListVo.PicBean pic : picList) {
                Image image = new Image();
                image.setType(1);
                image.setPath(pic.getPic_path());
                image.setUrl(pic.getHigh_pic_path());
                images.add(image);
            }
            PreviewActivity.openActivity(fragment.getActivity(), images, true, index, Boolean.valueOf(true));
        }
    }
}
