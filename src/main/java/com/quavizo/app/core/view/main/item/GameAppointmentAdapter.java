/*
 * Binds one game-appointment row in a list. It shows the icon, name, summary, launch time,
 * appointment count, an optional suffix, label tags, an optional banner image and a status button,
 * all filled from a GameAppointmentVo. Each holder keeps its pending banner load in
 * bigImageTarget, so a recycled row can cancel the load before starting a new one. Clicks go to
 * the inherited fragment and to subFragment, which is read from a view tag in bindFragment. The
 * status button reaches the appointment handlers, while the banner, the root view and the online
 * button open game detail. Until bindFragment has run, subFragment is null and only the inherited
 * fragment receives clicks.
 */
package com.quavizo.app.core.view.main.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.game.appointment.GameAppointmentVo;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.view.main.GameAppointmentFragment;
import com.quavizo.app.core.view.main.newgame.NewGameAppointmentFragment;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.glide.RoundedCornersTransform2;
import com.quavizo.app.utils.DateUtils;

public class GameAppointmentAdapter extends JumpItemBinder {


    /**
     * A second fragment taken from a view tag; when set, appointment clicks are also forwarded to
     * it.
     */
    private BaseFragment subFragment;

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // Both casts assume this binder is only registered for GameAppointmentVo items with
        // holders made by createHolder; anything else throws ClassCastException.
        bindGame((GameAppointmentHolder) holder, (GameAppointmentVo) item);
    }

    @Override
    public ItemViewHolder createViewHolder(View rootView) {
        return createHolder(rootView);
    }

    public GameAppointmentAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindFragment(View view) {
        super.bindFragment(view);
        // The tag holds null when nothing was stored under R.id.tag_sub_fragment, which leaves the
        // sub-fragment branches in the click handlers switched off.
        subFragment = (BaseFragment) view.getTag(R.id.tag_sub_fragment);
    }

    public GameAppointmentHolder createHolder(View rootView) {
        return new GameAppointmentHolder(rootView);
    }

    protected void bindGame(GameAppointmentHolder holder, GameAppointmentVo data) {
        ImageLoader.loadImage(context, data.getGameicon(), holder.gameIcon);
        holder.gameName.setText(data.getGamename());

        holder.gameContent.setText(data.getGame_summary());

        //预约时间 暂时是时间戳
        GradientDrawable focusOnBackground = new GradientDrawable();
        focusOnBackground.setColor(ContextCompat.getColor(context, R.color.color_fff2e5));
        // Turns 5dp into pixels by hand, e.g. 15px at density 3.
        focusOnBackground.setCornerRadius(ScreenUtils.getDensity(context) * 5);
        if (TextUtils.isEmpty(data.getOnline_text())) {
            holder.appointmentDate.setText("敬请期待");
        } else {
            // Appending "000" to the seconds value turns it into milliseconds for formatDate, e.g.
            // 120 becomes 120000. The check above tests the online text, but this line parses the
            // online time, so a non-numeric or null time makes parseLong throw
            // NumberFormatException.
            String date = DateUtils.formatDate(Long.parseLong(data.getOnline_time() + "000"), "MM-dd HH:mm") + "上线";
            holder.appointmentDate.setText(date);
        }

        GradientDrawable backgroundTime = new GradientDrawable();
        backgroundTime.setColor(ContextCompat.getColor(context, R.color.color_f2f2f2));
        backgroundTime.setCornerRadius(ScreenUtils.getDensity(context) * 5);
        // The count text is the formatted appointment count with a fixed suffix.
        String count = DateUtils.formatCount(data.getAppointment_count()) + "人";
        holder.appointmentCount.setText(count);

        //后缀协标
        if (!TextUtils.isEmpty(data.getOtherGameName())) {
            holder.suffixText.setVisibility(View.VISIBLE);
            holder.suffixText.setText(data.getOtherGameName());
        } else {
            // Set back to GONE explicitly, because a recycled holder may still show a suffix from
            // an earlier row.
            holder.suffixText.setVisibility(View.GONE);
        }

        //游戏Tag
        holder.tagContainer.removeAllViews();
        // Only a null list hides the container. A non-null list, even an empty one, sets the
        // container back to VISIBLE.
        if (data.getTop_labels() == null) {
            holder.tagContainer.setVisibility(View.GONE);
        } else {
            holder.tagContainer.setVisibility(View.VISIBLE);
            for (GameInfoVo.GameLabelsBean bean : data.getTop_labels()) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // A 4dp gap to the right of every tag, e.g. 12px at density 3.
                layoutParams.rightMargin = (int) (ScreenUtils.getDensity(context) * 4);
                holder.tagContainer.addView(createLabelView(bean), layoutParams);
            }
        }

        //介绍图配置
        if (!TextUtils.isEmpty(data.getBg_pic())) {
            if (holder.itemView.getTag() != null && holder.itemView.equals(data.getBg_pic())) {
                // When this guard matches, bindGame returns here. The sizes text, the status
                // button and the root click listener below then keep whatever an earlier bind set
                // on this holder.
                return;
            }
            // The item view's tag stores the banner URL that was last bound to this holder.
            holder.itemView.setTag(data.getBg_pic());
            holder.bigImage.setVisibility(View.VISIBLE);
            holder.lineView.setVisibility(View.VISIBLE);
            if (holder.bigImageTarget != null) {
                // Cancels the load still pending for this recycled holder, so an old bitmap cannot
                // land on the new row.
                Glide.clear(holder.bigImageTarget);
            }
            holder.bigImageTarget = Glide.with(context)
                    .load(data.getBg_pic())
                    .asBitmap()
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .transform(new RoundedCornersTransform2(context, ScreenUtils.dp2px(context, 4)))
                    .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                            // The width and height are set here, once the bitmap has arrived, so
                            // the view keeps the image's aspect ratio.
                            if (bitmap != null && holder.bigImage.getLayoutParams() != null) {
                                holder.bigImage.setImageBitmap(bitmap);
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.bigImage.getLayoutParams();
                                // Screen width less 15dp on each side. For example, 1080px at
                                // density 3 gives 1080 - 90 = 990.
                                int viewWidth = ScreenUtils.getScreenWidth(GameAppointmentAdapter.this.context) - (ScreenUtils.dp2px(context, 15) * 2);
                                // Multiplying before dividing keeps integer precision. A 600x300
                                // bitmap at a width of 990 gives 300 * 990 / 600 = 495.
                                int viewHeight = bitmap.getHeight() * viewWidth / bitmap.getWidth();
                                layoutParams.width = viewWidth;
                                layoutParams.height = viewHeight;
                                holder.bigImage.setLayoutParams(layoutParams);
                            }
                        }
                    });
            holder.bigImage.setOnClickListener(v -> openGameDetail(data, v));
        } else {
            if (holder.bigImageTarget != null) {
                Glide.clear(holder.bigImageTarget);
                // Nulled so that later binds with no banner skip the clear.
                holder.bigImageTarget = null;
            }
            holder.bigImage.setVisibility(View.GONE);
            holder.lineView.setVisibility(View.GONE);
        }


        //游戏简介
        holder.gameSizes.setText("好游戏值得期待");

        float scale = ScreenUtils.getDensity(context);

        GradientDrawable unfavoriteBackground = new GradientDrawable();
        unfavoriteBackground.setShape(GradientDrawable.OVAL);

        // Only the status values 0, 1 and 10 restyle the button. Any other value leaves the text,
        // background and listener from the holder's previous bind.
        if (data.getGame_status() == 0) {
            unfavoriteBackground.setColor(ContextCompat.getColor(context, com.quavizo.app.core.R.color.white));
            unfavoriteBackground.setStroke((int) (1 * scale), ContextCompat.getColor(context, R.color.color_0052ef));
            unfavoriteBackground.setColor(ContextCompat.getColor(context, com.quavizo.app.core.R.color.white));
            holder.focusOnButton.setBackgroundResource(R.drawable.shape_1b9dfe_90_radius);
            holder.focusOnButton.setTextColor(ContextCompat.getColor(context, com.quavizo.app.core.R.color.white));
            holder.focusOnButton.setText("预约");
            // Status 0 shows the reserve button with filled styling.
            holder.focusOnButton.setOnClickListener(v -> reserveGame(data, v));
        } else if (data.getGame_status() == 1) {
            unfavoriteBackground.setColor(ContextCompat.getColor(context, com.quavizo.app.core.R.color.white));
            unfavoriteBackground.setStroke((int) (1 * scale), ContextCompat.getColor(context, R.color.color_cccccc));
            holder.focusOnButton.setBackgroundResource(R.drawable.shape_1b9dfe_90_radius_with_line);
            holder.focusOnButton.setTextColor(Color.parseColor("#7870FF"));
            holder.focusOnButton.setText("已预约");
            // Status 1 shows the reserved state, and clicking it goes through the same appointment
            // handlers.
            holder.focusOnButton.setOnClickListener(v -> onReservedClick(data, v));
        } else if (data.getGame_status() == 10) {
            unfavoriteBackground.setColor(ContextCompat.getColor(context, R.color.color_e1e1e1));
            holder.focusOnButton.setBackgroundResource(R.drawable.shape_white_big_radius_stroke_f2f2f2);
            holder.focusOnButton.setTextColor(ContextCompat.getColor(context, R.color.color_f2f2f2));
            holder.focusOnButton.setText("已上线");
            // Status 10 means the game is online, and clicking it opens game detail.
            holder.focusOnButton.setOnClickListener(v -> openOnlineGame(data, v));
        }

        // The listener is reset on every bind, so a recycled holder never keeps the previous row's
        // data in its click.
        holder.rootView.setOnClickListener(v -> onRootClick(data, v));
    }

    /**
     * Opens game detail using the game id and type, and does nothing while no fragment is
     * attached.
     */
    private void openGameDetail(GameAppointmentVo vo, View v) {
        if (fragment != null) {
            fragment.goGameDetail(vo.getGameid(), vo.getGame_type());
        }
    }

    /**
     * Both targets can fire on one click. The inherited fragment is called when it is a
     * GameAppointmentFragment, and subFragment when it is a NewGameAppointmentFragment, each only
     * if its canOperate() returns true.
     */
    private void reserveGame(GameAppointmentVo vo, View v) {
        if (null != fragment && fragment instanceof GameAppointmentFragment) {
            if (null != fragment && fragment.canOperate()) {
                ((GameAppointmentFragment) fragment).onAppointmentClick(vo.getGameid(), vo);
            }
        }
        if (null != subFragment && subFragment instanceof NewGameAppointmentFragment) {
            if (null != subFragment && subFragment.canOperate()) {
                ((NewGameAppointmentFragment) subFragment).operateAppointment(vo.getGameid(), vo);
            }
        }
    }

    /**
     * Routes the same way as reserveGame. The appointment handlers receive the vo, which still
     * carries its current status.
     */
    private void onReservedClick(GameAppointmentVo vo, View v) {
        if (null != fragment && fragment instanceof GameAppointmentFragment) {
            if (null != fragment && fragment.canOperate()) {
                ((GameAppointmentFragment) fragment).onAppointmentClick(vo.getGameid(), vo);
            }
        }
        if (null != subFragment && subFragment instanceof NewGameAppointmentFragment) {
            if (null != subFragment && subFragment.canOperate()) {
                ((NewGameAppointmentFragment) subFragment).operateAppointment(vo.getGameid(), vo);
            }
        }
    }

    private void openOnlineGame(GameAppointmentVo vo, View v) {
        if (fragment != null) {
            fragment.goGameDetail(vo.getGameid(), vo.getGame_type());
        }
    }

    private void onRootClick(GameAppointmentVo vo, View v) {
        //跳转到游戏详情页
        if (fragment != null) {
            fragment.goGameDetail(vo.getGameid(), vo.getGame_type());
        }
    }

    /**
     * Builds one label chip: a bordered TextView laid over a corner-mark image inside a
     * FrameLayout.
     */
    private View createLabelView(GameInfoVo.GameLabelsBean data) {
        float scale = ScreenUtils.getDensity(context);
        TextView tempView = new TextView(context);
        int top = (int) (2 * scale);
        // At density 3 this gives 6px of padding on the top and bottom and 18px on the sides.
        int padding = (int) (6 * scale);
        tempView.setPadding(padding, top, padding, top);
        tempView.setTextSize(8.5f);
        tempView.setIncludeFontPadding(false);
        tempView.setGravity(Gravity.CENTER);
        tempView.setText(data.getLabel_name());
        tempView.setSingleLine(true);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke((int) (1 * scale), ContextCompat.getColor(context, R.color.color_9b9b9b));
        float radius = scale * 4;
        // GradientDrawable reads the radii in pairs in the order top-left, top-right,
        // bottom-right, bottom-left. Only the top-right and bottom-left corners are rounded here.
        gradientDrawable.setCornerRadii(new float[]{0, 0, radius, radius, 0, 0, radius, radius});
        tempView.setBackground(gradientDrawable);
        tempView.setTextColor(ContextCompat.getColor(context, R.color.color_232323));

        FrameLayout frameLayout = new FrameLayout(context);

        ImageView imageView = new ImageView(context);
        imageView.setImageResource(R.mipmap.ic_game_appointment_corner_mark);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // The image is added first, so the TextView added next is drawn above it.
        frameLayout.addView(imageView);

        frameLayout.addView(tempView);

        return frameLayout;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_game_appointment_tab;
    }

    /**
     * Caches the row's views once per holder. It also holds the Glide target of its own banner
     * load so that load can be cancelled on rebind.
     */
    public class GameAppointmentHolder extends ItemViewHolder {
        private LinearLayout rootView;
        private LinearLayout tagContainer;
        private ImageView gameIcon, bigImage;
        private TextView gameName, gameSizes, appointmentDate, appointmentCount, gameContent, suffixText;
        private TextView focusOnButton;
        private View lineView;
        /**
         * The banner request currently bound to this holder, or null when the row has no banner.
         */
        private com.bumptech.glide.request.target.Target<Bitmap> bigImageTarget;

        public GameAppointmentHolder(View itemView) {
            super(itemView);
            rootView = (LinearLayout) findView(R.id.ll_rootView);
            gameIcon = findView(R.id.gameIconIV);
            gameName = findView(R.id.tv_game_name);
            tagContainer = findView(R.id.ll_game_tag_container);
            gameSizes = (TextView) findView(R.id.tv_game_sizes);
            appointmentDate = (TextView) findView(R.id.tv_game_appointment_date);
            appointmentCount = (TextView) findView(R.id.tv_game_appointment_count);
            suffixText = itemView.findViewById(R.id.tv_game_suffix);
            focusOnButton = findView(R.id.tv_game_focus_on);
            gameContent = (TextView) findView(R.id.tv_game_content);
            bigImage = (ImageView) findView(R.id.big_image);
            lineView = findView(R.id.view_line);
        }
    }
}
