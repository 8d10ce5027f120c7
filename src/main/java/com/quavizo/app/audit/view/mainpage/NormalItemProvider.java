/*
 * Binds a game row whose layout depends on game_type. Type 1 shows the first label as an outlined
 * tag, a genre text and filled labels in a flex layout, and its detail button text depends on
 * max_rate. Every other type shows a block with size, genre and discount. It adds a discount tag
 * chosen by showDiscount and outlined labels that include the first label, plus a game summary.
 * Both paths end by styling the round detail button from AppStyleConfigs or a resource color, and
 * by capping the name width so a visible tag fits. Label colors come from the label itself or,
 * failing that, from the color_list array cycled by index.
 */
package com.quavizo.app.audit.view.mainpage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.google.android.flexbox.FlexboxLayout;
import com.quavizo.app.audit.data.model.mainpage.AuditGameInfoVo;
import com.quavizo.app.audit.view.base.AuditBaseAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.splash.AppStyleConfigs;
import com.quavizo.app.glide.RoundedCornersTransform2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NormalItemProvider extends AuditBaseAdapter {
    /**
     * Width budget for the game name, in dp. The space reserved for the tag (subtracter) is taken
     * off it at the end of bindItem.
     */
    protected int titleMaxWidth = 194;
    private float density = ScreenUtils.getDensity(context);

    /**
     * Fallback label colors, read once from the color_list string array in the constructor.
     */
    protected List<String> colorList;

    public NormalItemProvider(Context context) {
        super(context);
        colorList = Arrays.asList(context.getResources().getStringArray(R.array.color_list));
    }

    /**
     * Wraps past the end of the list, e.g. with 5 colors position 7 gives 7 % 5 = 2. Position must
     * not be negative, and an empty array makes any call throw ArithmeticException or
     * IndexOutOfBoundsException.
     */
    public String getColorAt(int position) {
        String color;
        if (position < colorList.size()) {
            color = colorList.get(position);
        } else {
            color = colorList.get(position % colorList.size());
        }
        return color;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_audit_game_normal;
    }

    public NormalHolder createHolder(View view) {
        return new NormalHolder(view);
    }

    @Override
    public ItemViewHolder createItemHolder(View view) {
        return createHolder(view);
    }


    @Override
    protected void bindData(RecyclerView.ViewHolder viewHolder, Object data) {
        // The casts assume the holder came from createItemHolder and the data is an
        // AuditGameInfoVo.
        bindItem((NormalHolder) viewHolder, (AuditGameInfoVo) data);
    }

    protected void bindItem(NormalHolder holder, AuditGameInfoVo vo) {
        //加载游戏图标
        Glide.with(context).load(vo.getGameicon()).asBitmap()
                .placeholder(R.mipmap.ic_placeholder).transform(new RoundedCornersTransform2(context, 5)).centerCrop().into(holder.gameIcon);

        int game_type = vo.getGame_type();
        holder.rootLayout.setVisibility(View.VISIBLE);
        // game_type is captured here so the click handler opens the category with the type the row
        // was bound with.
        holder.rootLayout.setOnClickListener(v -> onGameClick(vo, game_type, v));
        //游戏名称
        String gamename = vo.getGamename();
        holder.gameNameText.setText(gamename);


        // The dp to reserve beside the name for the tag. It is set per branch: 60 for a label tag,
        // 40 for a discount tag, 0 when none.
        int subtracter = 0;
        //标签
        holder.tagText.setVisibility(View.VISIBLE);

        if (game_type == 1) {
            holder.speedTag.setVisibility(View.GONE);
            //标签
            if (vo.getFirst_label() != null) {
                try {
                    // A null or malformed bgcolor throws here; the catch hides the tag and
                    // reserves no width.
                    int color = Color.parseColor(vo.getFirst_label().getBgcolor());
                    String labelname = vo.getFirst_label().getLabel_name();
                    //边框
                    GradientDrawable gdt_tag = new GradientDrawable();
                    gdt_tag.setCornerRadius(24 * density);
                    gdt_tag.setStroke((int) (0.5 * density), color);
                    holder.tagText.setBackground(gdt_tag);
                    holder.tagText.setText(labelname);
                    holder.tagText.setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));
                    holder.tagText.setTextColor(color);
                    holder.tagText.setVisibility(View.VISIBLE);
                    // Reserved only when the label tag was built successfully.
                    subtracter = 60;
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.tagText.setVisibility(View.GONE);
                    subtracter = 0;
                }
            } else {
                holder.tagText.setVisibility(View.GONE);
                subtracter = 0;
            }
            //游戏类型
            holder.btTypeText.setVisibility(View.VISIBLE);
            holder.btTypeText.setText(vo.getGenre_str());

            //折扣
            holder.discountLayout.setVisibility(View.GONE);
            //游戏标签
            holder.labelsLayout.setVisibility(View.VISIBLE);
            // Recycled holders still contain the previous row's label views, so they are cleared
            // before adding.
            holder.labelsLayout.removeAllViews();
            if (vo.getGame_labels() != null && vo.getGame_labels().size() > 0) {
                int index = 0;
                for (AuditGameInfoVo.GameLabelsBean label : vo.getGame_labels()) {
                    View labelView = createFilledLabel(label, index);

                    // Fixed 14 dp label height, e.g. 28 px at density 2; width wraps the text.
                    int height = (int) (14 * density);
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, height);
                    layoutParams.setMargins(0, (int) (3 * density), (int) (3 * density), 0);
                    labelView.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
                    holder.labelsLayout.addView(labelView, layoutParams);
                    index++;
                }
            }
            try {
                if (vo.getMax_rate() > 0) {
                    // The text depends on whether max_rate is positive; the \n splits it over two
                    // lines in the round button.
                    holder.detailText.setText("申请\n返利");
                } else {
                    holder.detailText.setText("福利\n详情");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //折扣
            holder.discountLayout.setVisibility(View.VISIBLE);
            //游戏标签
            holder.labelsLayout.setVisibility(View.GONE);

            holder.btTypeText.setVisibility(View.GONE);
            //游戏大小
            holder.sizeText.setVisibility(View.VISIBLE);
            holder.sizeText.setText(vo.getClient_size() + "M");
            //游戏类型
            holder.typeText.setVisibility(View.VISIBLE);
            holder.typeText.setText(vo.getGenre_str());
            //游戏竖线
            holder.midLine.setVisibility(View.VISIBLE);
            //显示折扣
            if (vo.showDiscount() == 0) {
                // showDiscount 0 hides the tag. 1 shows the regular discount on a solid fill, and
                // 2 shows the flash discount on a left-to-right two-color gradient. Any other
                // value also hides the tag.
                holder.tagText.setVisibility(View.GONE);
                subtracter = 0;
            } else {
                holder.tagText.setVisibility(View.VISIBLE);
                //边框
                GradientDrawable gdt_tag = new GradientDrawable();
                gdt_tag.setCornerRadius(24 * density);
                holder.tagText.setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));
                holder.tagText.setTextColor(ContextCompat.getColor(context, com.allen.library.R.color.white));

                if (vo.showDiscount() == 1) {//游戏折扣
                    // e.g. discount 8.5 gives the text "8.5折".
                    holder.tagText.setText(vo.getDiscount() + "折");
                    gdt_tag.setColor(Color.parseColor("#FF3600"));
                    subtracter = 40;
                } else if (vo.showDiscount() == 2) {//闪充
                    holder.tagText.setText(vo.getFlash_discount() + "折");
                    gdt_tag.setColors(new int[]{Color.parseColor("#C000FF"), Color.parseColor("#F126D7")});
                    gdt_tag.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
                    subtracter = 40;
                } else {
                    holder.tagText.setVisibility(View.GONE);
                    subtracter = 0;
                }
                // The background is set even when the tag was hidden just above.
                holder.tagText.setBackground(gdt_tag);
            }
            //该类型隐藏游戏大小和竖线
            if (game_type == 3) {
                // Type 3 hides size and divider, and it is also exempt from the label-count rule
                // below.
                holder.sizeText.setVisibility(View.GONE);
                holder.midLine.setVisibility(View.GONE);
            }

            // Cleared for the same recycling reason as labelsLayout.
            holder.tagContainer.removeAllViews();
            //标签
            List<AuditGameInfoVo.GameLabelsBean> labelList = new ArrayList<>();
            labelList.clear();
            if (vo.getGame_labels() != null) {
                //标签列表
                labelList.addAll(vo.getGame_labels());
            }

            // The first label is added last, so it shows after the game labels and counts toward
            // labelSize.
            if (vo.getFirst_label() != null) {
                labelList.add(vo.getFirst_label());
            }
            // With 3 or more labels, e.g. two game labels plus a first label, the genre text and
            // divider hide to leave room, except for type 3.
            int labelSize = labelList.size();
            //当标签超过两个
            if (labelSize >= 3 && game_type != 3) {
                holder.midLine.setVisibility(View.GONE);
                holder.typeText.setVisibility(View.GONE);
            }

            int index = 0;
            for (AuditGameInfoVo.GameLabelsBean label : labelList) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only the last label has no right margin; with labelSize 3, indexes 0 and 1 get 4
                // dp and index 2 gets 0.
                layoutParams.setMargins(0, 0, index == labelSize - 1 ? 0 : (int) (4 * density), 0);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                View labelView = createOutlineLabel(label, index);
                holder.tagContainer.addView(labelView, layoutParams);
                index++;
            }

            //游戏简介
            holder.introText.setText(vo.getGame_summary());
            // Non-type-1 rows always show the same detail text regardless of max_rate.
            holder.detailText.setText("详情");
        }

        //详情按钮样式
        //圆形
        GradientDrawable gdt_down = new GradientDrawable();
        gdt_down.setShape(GradientDrawable.OVAL);
        gdt_down.setColor(ContextCompat.getColor(context, com.allen.library.R.color.white));
        gdt_down.setCornerRadius(250 * density);

        try {
            // A set BUTTON_GAME_COLOR is used for both stroke and text. If it is empty, or
            // parseColor rejects it in the catch below, color_ff8f19 is used instead.
            if (!TextUtils.isEmpty(AppStyleConfigs.BUTTON_GAME_COLOR)) {
                //边框
                gdt_down.setStroke((int) (1 * density), Color.parseColor(AppStyleConfigs.BUTTON_GAME_COLOR));
                holder.detailText.setTextColor(Color.parseColor(AppStyleConfigs.BUTTON_GAME_COLOR));
            } else {
                //边框
                gdt_down.setStroke((int) (1 * density), ContextCompat.getColor(context, R.color.color_ff8f19));
                holder.detailText.setTextColor(ContextCompat.getColor(context, R.color.color_ff8f19));
            }
        } catch (Exception e) {
            e.printStackTrace();
            //边框
            gdt_down.setStroke((int) (1 * density), ContextCompat.getColor(context, R.color.color_ff8f19));
            holder.detailText.setTextColor(ContextCompat.getColor(context, R.color.color_ff8f19));
        }
        holder.detailText.setBackground(gdt_down);


        // Space is reserved only if the tag ended up visible. e.g. a type 2 row with a discount
        // tag gives (194 - 40) dp, which is 462 px at density 3. A hidden tag gives the full 194
        // dp.
        subtracter = holder.tagText.getVisibility() == View.VISIBLE ? subtracter : 0;
        holder.gameNameText.setMaxWidth((int) ((titleMaxWidth - subtracter) * density));
    }

    private void onGameClick(AuditGameInfoVo vo, int game_type, View v) {
        // Passes the game id and the type captured at bind time to the inherited openCategory.
        openCategory(vo.getGameid(), game_type);
    }

    /**
     * A filled label has white text on a colored fill. An empty bgcolor takes the index-based
     * fallback color, and an unparsable one falls back the same way in the catch.
     */
    private View createFilledLabel(AuditGameInfoVo.GameLabelsBean label, int index) {
        TextView textView = new TextView(context);
        textView.setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));
        textView.setTextSize(10);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        textView.setText(label.getLabel_name());
        textView.setGravity(Gravity.CENTER);

        GradientDrawable gdt = new GradientDrawable();
        if (TextUtils.isEmpty(label.getBgcolor())) {
            gdt.setColor(Color.parseColor(getColorAt(index)));
        } else {
            try {
                gdt.setColor(Color.parseColor(label.getBgcolor()));
            } catch (Exception e) {
                e.printStackTrace();
                gdt.setColor(Color.parseColor(getColorAt(index)));
            }
        }
        // This radius is 4 raw pixels, not scaled by density like the other sizes here.
        gdt.setCornerRadius(4);
        textView.setBackground(gdt);

        textView.setTextColor(ContextCompat.getColor(context, com.allen.library.R.color.white));
        return textView;
    }

    /**
     * An outlined label has a white fill and a 1 dp border, with text in the same color as the
     * border. The label's bgcolor is used when valid, otherwise the index-based color.
     */
    private View createOutlineLabel(AuditGameInfoVo.GameLabelsBean label, int index) {
        TextView textView = new TextView(context);
        textView.setPadding((int) (4 * density), (int) (1 * density), (int) (4 * density), (int) (1 * density));
        textView.setTextSize(10);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        textView.setText(label.getLabel_name());
        textView.setSingleLine(true);

        GradientDrawable gdt = new GradientDrawable();

        int dp1 = (int) (1 * density);
        if (TextUtils.isEmpty(label.getBgcolor())) {
            gdt.setStroke(dp1, Color.parseColor(getColorAt(index)));
        } else {
            try {
                gdt.setStroke(dp1, Color.parseColor(label.getBgcolor()));
            } catch (Exception e) {
                e.printStackTrace();
                gdt.setStroke(dp1, Color.parseColor(getColorAt(index)));
            }
        }
        gdt.setColor(Color.parseColor("#FFFFFF"));
        gdt.setCornerRadius(2 * density);
        textView.setBackground(gdt);

        // When parseColor rejects bgcolor, the text takes the same fallback color as the border,
        // so both stay matched.
        try {
            textView.setTextColor(Color.parseColor(label.getBgcolor()));
        } catch (Exception e) {
            textView.setTextColor(Color.parseColor(getColorAt(index)));
        }
        return textView;
    }

    /**
     * Views are found once per holder. Several are shown or hidden per game_type in bindItem, so
     * each bind must set every view it relies on.
     */
    public class NormalHolder extends ItemViewHolder {
        private LinearLayout rootLayout;
        private ImageView gameIcon;//游戏图标
        private ImageView speedTag;
        private RelativeLayout topTitleLayout;//游戏标题布局
        private TextView gameNameText;//游戏名称
        private TextView tagText;//标签

        private TextView btTypeText;//游戏类型
        private FlexboxLayout labelsLayout;

        private LinearLayout discountLayout;
        private TextView sizeText;//游戏大小
        private View midLine;//中间竖线
        private TextView typeText;//游戏类型
        private LinearLayout tagContainer;//标签容器

        private TextView introText;//游戏简介

        private FrameLayout detailLayout;
        private TextView detailText;//详情按钮

        private View bottomLine;//底部线条

        public NormalHolder(View itemView) {
            super(itemView);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_rootview);

            gameIcon = (ImageView) itemView.findViewById(R.id.gameIconIV);
            speedTag = (ImageView) itemView.findViewById(R.id.iv_speed_tag);
            topTitleLayout = (RelativeLayout) itemView.findViewById(R.id.rl_top_title);
            gameNameText = (TextView) itemView.findViewById(R.id.tv_game_name);
            tagText = (TextView) itemView.findViewById(R.id.tv_tag);
            btTypeText = (TextView) itemView.findViewById(R.id.tv_game_bt_type);
            labelsLayout = (FlexboxLayout) itemView.findViewById(R.id.flex_box_layout);
            discountLayout = (LinearLayout) itemView.findViewById(R.id.ll_game_discount);
            sizeText = (TextView) itemView.findViewById(R.id.tv_game_size);
            midLine = itemView.findViewById(R.id.view_mid_line);
            typeText = (TextView) itemView.findViewById(R.id.tv_game_type);
            tagContainer = (LinearLayout) itemView.findViewById(R.id.ll_game_tag_container);
            introText = (TextView) itemView.findViewById(R.id.tv_game_intro);
            detailLayout = (FrameLayout) itemView.findViewById(R.id.fl_game_detail);
            detailText = (TextView) itemView.findViewById(R.id.tv_game_detail);
            bottomLine = itemView.findViewById(R.id.view_bottom_line);
        }
    }

}
