/*
 * Renders one home-page section as a header row plus a horizontal strip of new-game cards inside a
 * RecyclerView item. The binder base supplies the context, fragment and jump helper.
 * bindViewHolder casts the recycled holder and item and hands them to bindGameList, which styles
 * the header, wires the optional action link and rebuilds the card strip. Each card is inflated
 * fresh by createGameItemView, which fills in the release date, coupon badge and a status text
 * chosen by game type, and sends taps to the fragment's game detail screen.
 */
package com.quavizo.app.core.view.main.home.game;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.view.main.home.vo.NewGameItemVo;
import com.quavizo.app.glide.ImageLoader;
import com.quavizo.app.utils.DateUtils;

public class NewGameAdapter extends JumpItemBinder {
    public NewGameAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_page_style_1;
    }

    @Override
    protected void bindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts rely on createViewHolder producing a NewGameHolder and on the item being a
        // NewGameItemVo; any other type throws ClassCastException.
        NewGameHolder bean = (NewGameHolder) holder;
        bindGameList(bean, (NewGameItemVo) item);
    }

    @Override
    public ItemViewHolder createViewHolder(View rootView) {
        return createHolder(rootView);
    }

    /**
     * Public factory that createViewHolder delegates to, so a subclass can return its own
     * NewGameHolder subtype.
     */
    public NewGameHolder createHolder(View view) {
        return new NewGameHolder(view);
    }

    protected void bindGameList(NewGameHolder holder, NewGameItemVo item) {
        MainHomePageDataVo.DateBean dateBean = item.getDateBean();

        // The font is read from assets on each bind and is applied before the visibility check, so
        // the title keeps it whether or not it is shown.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/title.TTF");
        holder.titleView.setTypeface(typeface);
        // INVISIBLE rather than GONE keeps the header's space reserved in the layout when a
        // section has neither title nor subtitle.
        if (TextUtils.isEmpty(dateBean.getTitle()) && TextUtils.isEmpty(dateBean.getSub_title())) {
            holder.titleView.setVisibility(View.INVISIBLE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            // Title and subtitle are joined with no separator, e.g. "New" + "Games" gives
            // "NewGames"; each part then gets its own color span.
            String title = "";
            if (!TextUtils.isEmpty(dateBean.getTitle())) {
                title = title + dateBean.getTitle();
            }
            if (!TextUtils.isEmpty(dateBean.getSub_title())) {
                title = title + dateBean.getSub_title();
            }
            SpannableString sp = new SpannableString(title);
            if (!TextUtils.isEmpty(dateBean.getTitle())) {
                try {
                    // Colors the range from 0 to the title length. If the color string is null or
                    // Color.parseColor rejects it, the exception is swallowed and that part keeps
                    // the view's default color.
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor(dateBean.getTitle_color())),
                            0, dateBean.getTitle().length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } catch (Exception e) {

                }
            }
            if (!TextUtils.isEmpty(dateBean.getSub_title())) {
                try {
                    // The subtitle range is measured back from the end of the joined text. With
                    // "New" and "Games" it covers 8 - 5 = 3 up to 8, and with an empty title it
                    // starts at 0.
                    sp.setSpan(new ForegroundColorSpan(Color.parseColor(dateBean.getSub_title_color())),
                            title.length() - dateBean.getSub_title().length(), title.length(),
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                } catch (Exception e) {

                }
            }
            holder.titleView.setText(sp);
        }
        // Only the first additional_data entry is shown and made clickable; null or empty data
        // removes the action text from the layout.
        if (dateBean.getAdditional_data() != null && dateBean.getAdditional_data().size() > 0) {
            holder.actionText.setVisibility(View.VISIBLE);
            holder.actionText.setText(dateBean.getAdditional_data().get(0).getTitle());
            holder.actionText.setOnClickListener(view -> onMoreClick(dateBean, view));
        } else {
            holder.actionText.setVisibility(View.GONE);
        }
        // The action icon is hidden in every case for this section style.
        holder.actionIcon.setVisibility(View.GONE);

        // Holders are recycled, so the previous section's cards must be removed before adding this
        // section's games, or they would pile up.
        holder.container.removeAllViews();
        for (MainHomePageDataVo.ImageDataBean dataBean : dateBean.getData()) {
            View itemView = createGameItemView(dataBean);

            // Each card is a 3.25th of the screen width, truncated to int; e.g. 1080 px / 3.25
            // gives 332 px, so three cards and part of a fourth fit across.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    (int) (ScreenUtils.getScreenWidth(context) / 3.25f), ViewGroup.LayoutParams.WRAP_CONTENT
            );
            holder.container.addView(itemView, params);
        }

    }

    /**
     * Reads the same first additional_data entry whose title the action text shows, and passes its
     * page type and param to the base binder's jumpWithParam.
     */
    private void onMoreClick(MainHomePageDataVo.DateBean dateBean, View view) {
        jumpWithParam(dateBean.getAdditional_data().get(0).getPage_type(),
                dateBean.getAdditional_data().get(0).getParam());
    }

    /**
     * Inflated with a null parent, so the layout root's own params are dropped and the width comes
     * from the params bindGameList passes to addView.
     */
    private View createGameItemView(MainHomePageDataVo.ImageDataBean dataBean) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_main_page_new_game, null);
        TextView tv_date = itemView.findViewById(R.id.tv_date);
        TextView tv_coupon = itemView.findViewById(R.id.tv_coupon);
        TextView tv_online_text = itemView.findViewById(R.id.tv_online_text);

        ImageView iv_game_icon = itemView.findViewById(R.id.iv_game_icon);
        TextView iv_game_tag = itemView.findViewById(R.id.iv_game_tag);
        TextView tv_game_name = itemView.findViewById(R.id.tv_game_name);
        TextView tv_other_name = itemView.findViewById(R.id.tv_other_name);

        // Multiplying by the long literal 1000L keeps the product in long arithmetic, so a large
        // online_time cannot overflow before DateUtils formats it.
        tv_date.setText(DateUtils.formatDate(dataBean.getOnline_time() * 1000L, ""));

        tv_coupon.setVisibility(dataBean.getCoupon_amount() > 0 ? View.VISIBLE : View.GONE);

        // The status text is empty when the day difference is zero. Otherwise type 1 shows its
        // first label and type 2 its discount, and any other type keeps the text the layout was
        // inflated with.
        if (DateUtils.getDayDiff(dataBean.getOnline_time() * 1000L) == 0) {
            tv_online_text.setText("");
        } else if (dataBean.getGame_type() == 1) {
            //显示标签
            if (dataBean.getLabels() != null && dataBean.getLabels().size() > 0) {
                tv_online_text.setText(dataBean.getLabels().get(0));
            } else {
                tv_online_text.setText("");
            }
        } else if (dataBean.getGame_type() == 2) {
            //显示折扣,1.折扣,2.闪充
            int discount_type = dataBean.showDiscount();
            if (discount_type == 1 || discount_type == 2) {
                if (discount_type == 1) {
                    // A value of exactly 10 shows nothing. Any other value is printed by
                    // float-to-string conversion, e.g. 8.5f becomes "8.5"; flash_discount below
                    // follows the same rule.
                    if (dataBean.getDiscount() == 10f) {
                        tv_online_text.setText("");
                    } else {
                        tv_online_text.setText(dataBean.getDiscount() + "");
                    }
                } else if (discount_type == 2) {
                    if (dataBean.getFlash_discount() == 10f) {
                        tv_online_text.setText("");
                    } else {
                        tv_online_text.setText(dataBean.getFlash_discount() + "");
                    }
                }
            }
        }
        ImageLoader.load(context, dataBean.getGameicon(), iv_game_icon);
        // The tag view is hidden on every card built here.
        iv_game_tag.setVisibility(View.GONE);


        tv_game_name.setText(dataBean.getGamename());
        // The alias line takes space in the layout only when an other name is present.
        if (!TextUtils.isEmpty(dataBean.getOtherGameName())) {
            tv_other_name.setVisibility(View.VISIBLE);
            tv_other_name.setText(dataBean.getOtherGameName());
        } else {
            tv_other_name.setVisibility(View.GONE);
        }

        // Each card's listener captures its own dataBean, so a tap opens the game shown on that
        // card.
        itemView.setOnClickListener(view -> {
            onGameClick(dataBean, view);
        });
        return itemView;
    }


    /**
     * Does nothing when the binder has no fragment; otherwise it opens the detail screen with the
     * game's id and type.
     */
    private void onGameClick(MainHomePageDataVo.ImageDataBean dataBean, View view) {
        if (fragment != null) {
            fragment.goGameDetail(dataBean.getGameid(), dataBean.getGame_type());
        }
    }


    /**
     * Looks up the header title, action icon, action text and card container once for each
     * inflated row, so bindGameList can reuse them on every rebind.
     */
    public class NewGameHolder extends ItemViewHolder {
        private TextView titleView;
        private ImageView actionIcon;
        private TextView actionText;
        private LinearLayout container;

        public NewGameHolder(View itemView) {
            super(itemView);

            // The title id comes from the core module's R class, while the other ids use the app's
            // R.
            titleView = findView(com.quavizo.app.core.R.id.tv_title);
            actionIcon = findView(R.id.iv_action);
            actionText = findView(R.id.tv_action);
            container = findView(R.id.ll_container);
        }
    }
}
