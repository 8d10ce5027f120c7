/*
 * Lists H5 games under two header tabs, picked (tabType 1) and new (tabType 2), with an optional
 * banner above them. initView adds the header and makes one loadConfig request. The reply is
 * cached in htmlData, the banner is drawn from its first cover entry, and refreshList fills the
 * list for the current tab. Tab taps only restyle the header, change tabType and call refreshList,
 * which redraws from the cached reply without a new request.
 */
package com.quavizo.app.core.view.game;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.JumpHelper;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.util.ScreenUtils;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.banner.BannerVo;
import com.quavizo.app.core.data.model.game.GameHtmlItemVo;
import com.quavizo.app.core.data.model.game.GameInfoVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.game.holder.GameVideoBinder;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.game.GameViewModel;

public class GameHtmlFragment extends BaseRecyclerFragment<GameViewModel> {

    private ImageView bannerImage;

    public static GameHtmlFragment newInstance(int pagetype) {
        GameHtmlFragment fragment = new GameHtmlFragment();
        Bundle args = new Bundle();
        args.putInt("tab_id", pagetype);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Game rows are bound by GameVideoBinder and the empty placeholder by EmptyDataBinder; the
        // fragment is stored as an extra under R.id.tag_fragment.
        return new ItemAdapter.Builder<>()
                .register(GameInfoVo.class,new GameVideoBinder(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .build().putExtra(R.id.tag_fragment,this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    /**
     * In refreshList, 1 selects the picked list and 2 the new list; any other value fills neither.
     */
    private int tabType = 1;

    @Override
    public void initView(Bundle state) {
        // Read before super.initView. A missing "tab_id" key gives 0, which matches no branch in
        // refreshList, so only the header shows until a tab is tapped. With no arguments at all,
        // the default of 1 stays.
        if (getArguments()!=null){
            tabType = getArguments().getInt("tab_id",0);
        }

        super.initView(state);

        setTitle("H5游戏");
        setBackgroundColor2(Color.parseColor("#F2F2F2"));

        // Everything shown comes from one loadConfig reply, so paging and pull-to-refresh are both
        // off.
        setLoadingMoreEnabled(false);
        setPullRefreshEnabled(false);

        View headView = LayoutInflater.from(_mActivity).inflate(R.layout.layout_game_html_head,null);
        bannerImage = headView.findViewById(R.id.iv_advertising);
        // Each tab's listener gets the header root so it can restyle the text and indicator views
        // of both tabs.
        headView.findViewById(R.id.ll_tag).setOnClickListener(v->onSelectionTabClick(headView,v));
        headView.findViewById(R.id.ll_new).setOnClickListener(v->onNewTabClick(headView,v));
        addHeaderView(headView);

        loadHtmlData();
    }

    /**
     * Gives the picked tab the dark text and the rounded indicator, greys out the other tab, then
     * redraws from the cached data.
     */
    private void onSelectionTabClick(View root,View v){
        ((TextView)root.findViewById(R.id.tv_select)).setTextColor(Color.parseColor("#232323"));
        ((TextView)root.findViewById(R.id.tv_new)).setTextColor(Color.parseColor("#9B9B9B"));
        root.findViewById(R.id.view_1).setBackgroundResource(R.drawable.shape_1b9dfe_90_radius);
        root.findViewById(R.id.view_2).setBackgroundColor(Color.parseColor("#F2F2F2"));
        tabType = 1;
        refreshList();
    }

    /**
     * Mirror of onSelectionTabClick for the new-games tab, setting tabType to 2.
     */
    private void onNewTabClick(View root,View v){
        ((TextView)root.findViewById(R.id.tv_select)).setTextColor(Color.parseColor("#9B9B9B"));
        ((TextView)root.findViewById(R.id.tv_new)).setTextColor(Color.parseColor("#232323"));
        root.findViewById(R.id.view_1).setBackgroundColor(Color.parseColor("#F2F2F2"));
        root.findViewById(R.id.view_2).setBackgroundResource(R.drawable.shape_1b9dfe_90_radius);
        tabType = 2;
        refreshList();
    }

    /**
     * Cached config reply that refreshList reads on every tab change; it stays null until the
     * first good reply.
     */
    private GameHtmlItemVo htmlData;

    private void loadHtmlData() {
        if (viewModel != null) {
            viewModel.loadConfig(new HttpCallback<GameHtmlItemVo>() {
                @Override
                public void onFinish() {
                    super.onFinish();
                    hideLoading();
                }

                @Override
                public void onSuccess(GameHtmlItemVo data) {
                    if (data != null) {
                        if (data.isStateOK()) {
                            if (data.getData() != null) {
                                htmlData = data;
                                // The banner is shown only when the cover list exists, is
                                // non-empty and has a non-null first entry; later entries are
                                // ignored.
                                if (data.getData().getCover()!=null && !data.getData().getCover().isEmpty()
                                        && data.getData().getCover().get(0)!=null){
                                    bannerImage.setVisibility(View.VISIBLE);
                                    // The first cover entry is cast to BannerVo, so the cover list
                                    // must hold BannerVo objects.
                                    final BannerVo bannerVo = (BannerVo) data.getData().getCover().get(0);
                                    Glide.with(_mActivity)
                                            .load(bannerVo.getPic())
                                            .asBitmap().placeholder(R.mipmap.img_placeholder_v_2)
                                            .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {

                                                @Override
                                                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                                                    if (resource != null && bannerImage.getLayoutParams()!=null){
                                                        bannerImage.setImageBitmap(resource);

                                                        //给imageview动态添加控件大小，宽度填充屏幕，高度自适应
                                                        ViewGroup.LayoutParams imgParams = bannerImage.getLayoutParams();
                                                        int phoneWidth = ScreenUtils.getScreenWidth(_mActivity);
                                                        // Height keeps the bitmap's aspect ratio at full
                                                        // screen width: a 750x300 image on a 1080-pixel-wide
                                                        // screen gives 300*1080/750 = 432. Multiplying
                                                        // before dividing avoids losing precision to integer
                                                        // division.
                                                        int phoneHeight = resource.getHeight()*phoneWidth/ resource.getWidth();
                                                        imgParams.width =phoneWidth;
                                                        imgParams.height = phoneHeight;
                                                        bannerImage.setLayoutParams(imgParams);
                                                    }
                                                }
                                            });

                                    // Banner taps go through JumpHelper with the banner's page
                                    // type and parameter.
                                    bannerImage.setOnClickListener(v->{
                                        onBannerClick(bannerVo,v);
                                    });
                                }else {
                                    bannerImage.setVisibility(View.GONE);
                                }
                                // Runs whether or not a banner was shown, so the current tab's
                                // list appears as soon as the data arrives.
                                refreshList();
                            }
                        } else {
                            // A failed state only shows the message, and htmlData keeps its
                            // earlier value.
                            ToastUtils.showToast(data.getMsg());
                        }
                    }
                }

                private void onBannerClick(BannerVo bannerVo,View v){
                    AppBaseJumpInfoBean bean = new AppBaseJumpInfoBean(bannerVo.getPage_type(),bannerVo.getParam());
                    JumpHelper helper = new JumpHelper(_mActivity);
                    helper.jump(bean);
                }
            });
        }
    }

    private void refreshList(){
        // tabs can be switched before the data has arrived
        if (htmlData != null && htmlData.getData() != null){
            // Both branches clear the list first. Each then adds either a single empty-data
            // placeholder, when the chosen list is null or empty, or the games in that list.
            if (tabType == 2){
                clearAndNotify();
                if (htmlData.getData().getNew_list() == null || htmlData.getData().getNew_list().isEmpty()){
                    addItem(new EmptyDataVo(R.mipmap.img_empty_data_1));
                }else {
                    handleListData(htmlData.getData().getNew_list());
                }
            }else if (tabType==1){
                clearAndNotify();
                if (htmlData.getData().getSelection_list() == null || htmlData.getData().getSelection_list().isEmpty()){
                    addItem(new EmptyDataVo(R.mipmap.img_empty_data_1));
                }else {
                    handleListData(htmlData.getData().getSelection_list());
                }
            }
            // One notify after the rows are in place; it also runs when tabType matches neither
            // branch.
            notifyAdapter();
        }
    }
}
