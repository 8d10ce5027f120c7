/*
 * Binds one home container section: a heading in two colors, a cover image, and either a short
 * nested game list or side decoration images. bindViewHolder casts the item to
 * ContainerDateBeanHolder. bindContainer builds the heading from title and sub_title and creates a
 * nested ItemAdapter with GameItemAdapter rows. If the section has a container, it then loads the
 * cover and chooses the list or decoration layout. Both the cover and the more button start
 * MainContainerFragment for the container's id through the inherited fragment, and they do nothing
 * while the fragment is null.
 */
package com.quavizo.app.core.view.main.home.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.douqugflsy.game.R;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.base.adapter.ItemViewHolder;
import com.quavizo.app.base.adapter.JumpItemBinder;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.data.model.game.new0809.MainHomePageDataVo;
import com.quavizo.app.core.view.main.home.data.ContainerDateBeanHolder;
import com.quavizo.app.core.view.main.home2.MainContainerFragment;
import com.quavizo.app.glide.RoundedCornersTransform2;

import java.util.List;

public class MainContainerAdapter extends JumpItemBinder {

    public MainContainerAdapter(Context context) {
        super(context);
    }

    @Override
    public ItemViewHolder createViewHolder(View view) {
        return newHolder(view);
    }

    public ContainerViewHolder newHolder(View view) {
        return new ContainerViewHolder(view);
    }

    @Override
    protected void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindContainer((ContainerViewHolder) holder, (ContainerDateBeanHolder) item);
    }

    protected void bindContainer(ContainerViewHolder holder, ContainerDateBeanHolder dateHolder) {
        MainHomePageDataVo.DateBean dateBean = dateHolder.getDateBean();
        // The heading font asset is loaded on each bind.
        Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/title.TTF");
        holder.titleView.setTypeface(mTypeface);
        // The heading is hidden only when title and sub_title are both empty; otherwise they are
        // joined with no separator.
        if (TextUtils.isEmpty(dateBean.getTitle()) && TextUtils.isEmpty(dateBean.getSub_title())) {
            holder.titleView.setVisibility(View.GONE);
        } else {
            holder.titleView.setVisibility(View.VISIBLE);
            String str = "";
            if (!TextUtils.isEmpty(dateBean.getTitle())) {
                str += dateBean.getTitle();
            }
            if (!TextUtils.isEmpty(dateBean.getSub_title())) {
                str += dateBean.getSub_title();
            }
            SpannableString spannableString = new SpannableString(str);

            // Each part gets its own color span, so title "Hot" and sub_title "New" give "HotNew",
            // colored 0-3 and 3-6. A color string that fails to parse throws, the exception is
            // caught, and that part keeps the default text color.
            if (!TextUtils.isEmpty(dateBean.getTitle())) {
                try {
                    spannableString.setSpan(
                            new ForegroundColorSpan(Color.parseColor(dateBean.getTitle_color())),
                            0, dateBean.getTitle().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
            }
            // The sub_title range is measured back from the end, so it lands correctly whether or
            // not a title precedes it.
            if (!TextUtils.isEmpty(dateBean.getSub_title())) {
                try {
                    spannableString.setSpan(
                            new ForegroundColorSpan(Color.parseColor(dateBean.getSub_title_color())),
                            str.length() - dateBean.getSub_title().length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (Exception e) {
                }
            }
            holder.titleView.setText(spannableString);
        }
        holder.listView.setLayoutManager(new LinearLayoutManager(context));
        // Rows use GameItemAdapter's default constructor, so they get no banner and no reserved
        // width; the same fragment is passed under both tag keys.
        ItemAdapter adapter = new ItemAdapter.Builder<>()
                .register(MainHomePageDataVo.ImageDataBean.class, new GameItemAdapter(context))
                .build()
                .putExtra(R.id.tag_fragment, fragment)
                .putExtra(R.id.tag_sub_fragment, fragment);
        holder.listView.setAdapter(adapter);

        MainHomePageDataVo.ContainerDataBean container = dateBean.getContainer();
        // Set on every bind, including to null, because the load callback compares against this
        // tag.
        holder.bigImage.setTag(R.id.big_image, container);
        // With no container, only the tag changes, and the image, list, decorations and more
        // button are not touched.
        if (container != null) {
            Glide.with(context)
                    .load(container.getPic())
                    .asBitmap()
                    .placeholder(R.mipmap.img_placeholder_v_2)
                    .transform(new RoundedCornersTransform2(context, 5))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> transition) {
                            // The bitmap arrives asynchronously, so the holder may already be
                            // rebound to another item by then; a null bitmap, a holder now bound
                            // to another container, or missing layout params stop the resize.
                            if (bitmap != null && holder.bigImage.getTag(R.id.big_image) == container) {
                                if (holder.bigImage.getLayoutParams() != null) {
                                    holder.bigImage.setImageBitmap(bitmap);
                                    final ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) holder.bigImage.getLayoutParams();
                                    // The cover is the screen width minus 60dp and keeps the
                                    // bitmap's aspect ratio. At 1080px and density 3 that gives
                                    // 900px wide, and a 900x450 bitmap becomes 450px high.
                                    int screenWidth = ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 60f);
                                    int itemHeight = (screenWidth * bitmap.getHeight() / bitmap.getWidth());
                                    layoutParams.width = screenWidth;
                                    layoutParams.height = itemHeight;
                                    holder.bigImage.setLayoutParams(layoutParams);
                                }
                            }
                        }
                    });
            holder.bigImage.setOnClickListener(v -> {
                openContainerDetail(container, v);
            });

            // The cast requires bigImage's parent to be a ConstraintLayout; the margins chosen
            // below go through these params.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.bigImage.getLayoutParams();
            //有子列表时最多展示3条，否则显示背景图
            if (container.getList() != null && container.getList().size() > 0) {
                holder.listView.setVisibility(View.VISIBLE);
                // More than three entries shows the first three plus the more button, so five
                // entries show three rows.
                if (container.getList().size() > 3) {
                    List<MainHomePageDataVo.ImageDataBean> list = container.getList().subList(0, 3);
                    adapter.setItems(list);
                    holder.moreButton.setVisibility(View.VISIBLE);
                } else {
                    adapter.setItems(container.getList());
                    holder.moreButton.setVisibility(View.GONE);
                }
                holder.bgImageLeft.setVisibility(View.GONE);
                holder.bgImageRight.setVisibility(View.GONE);
                // With a list the cover gets a 5dp top margin, compared with 10dp when the
                // decorations show instead.
                params.setMargins(0, ScreenUtils.dp2px(context, 5f), 0, 0);
            } else {
                holder.bgImageLeft.setVisibility(View.VISIBLE);
                holder.bgImageRight.setVisibility(View.VISIBLE);
                holder.listView.setVisibility(View.GONE);
                holder.moreButton.setVisibility(View.GONE);
                params.setMargins(0, ScreenUtils.dp2px(context, 10f), 0, 0);
            }
            // Applied after both branches so that the chosen margin takes effect.
            holder.bigImage.setLayoutParams(params);

            // The more button starts the same fragment for this container id as the cover does.
            holder.moreButton.setOnClickListener(v -> {
                openContainerList(container, v);
            });
        }
    }


    private void openContainerDetail(MainHomePageDataVo.ContainerDataBean container, View v) {
        if (fragment != null) {
            fragment.start(MainContainerFragment.newInstance(true, container.getId()));
        }
    }

    private void openContainerList(MainHomePageDataVo.ContainerDataBean container, View v) {
        if (fragment != null) {
            fragment.start(MainContainerFragment.newInstance(true, container.getId()));
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_game_container;
    }

    /**
     * Looks up the views of item_main_game_container once per inflated row; titleView's id comes
     * from the core module's R.
     */
    public class ContainerViewHolder extends ItemViewHolder {
        private TextView titleView;
        private RecyclerView listView;
        private ImageView bgImageLeft;
        private ImageView bgImageRight;
        private ImageView bigImage;
        private TextView moreButton;


        public ContainerViewHolder(View view) {
            super(view);
            titleView = findView(com.quavizo.app.core.R.id.tv_title);
            listView = findView(R.id.recycler_view);
            bgImageLeft = findView(R.id.iv_image_bg);
            bgImageRight = findView(R.id.iv_image_bg1);
            bigImage = findView(R.id.big_image);
            moreButton = findView(R.id.tv_more);
        }
    }
}
