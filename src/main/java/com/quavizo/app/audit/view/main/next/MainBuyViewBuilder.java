/*
 * Turns a MainData payload into three rows of tappable game entries, and opens a goods detail
 * screen when one is tapped. fillLayouts clears the three containers and then inflates one item
 * view per BuyData through createItemView. createItemView binds the icon, name and price and sends
 * the click to startBuy. startBuy builds a GoodDetailFragment from the entry's ids and price and
 * launches it for a result from the owning fragment. The context is read from the fragment's
 * activity at construction, so the builder must be created while that activity is attached.
 */
package com.quavizo.app.audit.view.main.next;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.data.model.MainData;
import com.quavizo.app.audit.view.transaction.GoodDetailFragment;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.glide.ImageLoader;

import java.util.List;

public class MainBuyViewBuilder {

    private BaseFragment fragment;
    private Context context;

    public MainBuyViewBuilder(BaseFragment fragment) {
        this.fragment = fragment;
        // getActivity() is read once here, and every later inflate and image load uses this cached
        // value.
        this.context = fragment.getActivity();
    }

    private void onItemClick(MainData.BuyData buyData, View view) {
        startBuy(buyData);
    }

    public void startBuy(MainData.BuyData buyData) {
        // gid is turned into text with String.valueOf, while gameid and goods_price are passed as
        // they are.
        GoodDetailFragment fragment = GoodDetailFragment.newInstance(String.valueOf(buyData.gid), buyData.gameid, buyData.goods_price);
        // 1382 is the request code handed to startForResult together with the detail fragment.
        int REQUEST_CODE = 1382;
        this.fragment.startForResult(fragment, REQUEST_CODE);
    }

    public void fillLayouts(MainData mainData, LinearLayout homeL1, LinearLayout homeL2, LinearLayout homeL3) {
        List<MainData.BuyData> rm = mainData.list_rm;
        List<MainData.BuyData> ys = mainData.list_ys;
        List<MainData.BuyData> zs = mainData.list_zs;

        // One LayoutParams object is given to every addView call. Weight 1 makes the children
        // share the row's spare space equally, and the top margin is 20 dp converted to pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1.0f;
        layoutParams.topMargin = ScreenUtils.dp2px(context, 20.0f);

        // Clearing first makes a repeated fillLayouts replace the previous entries instead of
        // adding to them. A null or empty list leaves its container empty.
        homeL1.removeAllViews();
        homeL2.removeAllViews();
        homeL3.removeAllViews();

        // list_rm goes to homeL1 with the price hidden; list_zs goes to homeL2 and list_ys to
        // homeL3, both with the price shown.
        if (rm != null && rm.size() > 0) {
            for (int i = 0; i < rm.size(); i++) {
                homeL1.addView(createItemView(rm.get(i), false), layoutParams);
            }
        }

        if (ys != null && ys.size() > 0) {
            for (int i = 0; i < ys.size(); i++) {
                homeL3.addView(createItemView(ys.get(i), true), layoutParams);
            }
        }

        if (zs != null && zs.size() > 0) {
            for (int i = 0; i < zs.size(); i++) {
                homeL2.addView(createItemView(zs.get(i), true), layoutParams);
            }
        }
    }

    private View createItemView(MainData.BuyData buyData, boolean isShowPrice) {
        // Inflating without a parent drops the layout root's own size attributes, so the
        // LayoutParams passed to addView decide the item's size.
        View view = LayoutInflater.from(context).inflate(R.layout.audit_item_main, null);

        ImageView gameIcon = view.findViewById(R.id.game_icon);
        TextView gameName = view.findViewById(R.id.game_name);
        TextView goodPrice = view.findViewById(R.id.good_price);

        ImageLoader.load(context, buyData.gameicon, gameIcon);
        gameName.setText(buyData.gamename);
        // The price text is set even when the view is about to be hidden.
        goodPrice.setText("¥" + buyData.goods_price);

        if (isShowPrice) {
            goodPrice.setVisibility(View.VISIBLE);
        } else {
            goodPrice.setVisibility(View.GONE);
        }

        // The lambda captures this entry's BuyData, so each item view opens the detail screen for
        // its own entry; the clicked View is passed along but not used.
        view.setOnClickListener(v -> onItemClick(buyData, v));
        return view;
    }
}
