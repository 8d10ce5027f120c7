/*
 * Serves as a base for the main screen's tab lists. It adds a scroll listener to the base class's
 * RecyclerView and passes each scroll to overridable hooks, using the tab index as the event tag.
 * Subclasses also get helpers to pass actions to the main activity, open a genre game list, and
 * build figure-push rows from home-page plaque data.
 */
package com.quavizo.app.core.view.main;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.core.data.model.mainpage.HomeBTGameIndexVo;
import com.quavizo.app.core.data.model.mainpage.figurepush.GameFigurePushVo;

import java.util.Collection;

public abstract class MainListFragment<T extends BaseViewModel> extends BaseRecyclerFragment<T> {


    /**
     * Set by subclasses and used as the event tag, so tabs that share the main-list event key are
     * told apart by their index.
     */
    protected int tabIndex;

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // recyclerView is used without a null check, so super.initView must have created it before
        // this line.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Calls the subclass hook first, then the general scroll callback, then a
                // direction hook chosen by the sign of dy; a dy of 0 calls no direction hook.
                MainListFragment.this.onScrolled();
                recyclerView.getScrollState();
                onScrollChanged(recyclerView, dx, dy);

                if (dy > 0) {
                    //向下滚动
                    onScrollDown();
                }

                if (dy < 0) {
                    //向上滚动
                    onScrollUp();
                }
            }
        });
    }

    @Override
    protected void onReloadRequested() {
        super.onReloadRequested();
        // Passes the base class's reload request on as an onReload call.
        onReload();
    }

    @Override
    protected String getEventTag() {
        return String.valueOf(tabIndex);
    }

    @Override
    public Object getEventKey() {
        return AppConstants.EVENT_KEY_MAIN_LIST;
    }

    public void sendAction(int id) {
        // The action is passed on only when this list sits inside MainFragment within
        // MainActivity; in any other host it is dropped without notice.
        if (getParentFragment() != null && getParentFragment() instanceof MainFragment && _mActivity instanceof MainActivity) {
            ((MainActivity) _mActivity).handleAction(id);
        }
    }

    public void sendActionWithValue(int action, int value) {
        if (getParentFragment() != null && getParentFragment() instanceof MainFragment && _mActivity instanceof MainActivity) {
            ((MainActivity) _mActivity).handleActionWithValue(action, value);
        }
    }

    /*打开该类型/分类的游戏列表*/
    public void selectMainSubTab(String gameType, String genreId) {
        // Opens a separate holder screen for the given type and genre, rather than switching tabs
        // here.
        com.quavizo.app.core.view.FragmentHolderActivity.startFragment(_mActivity, com.quavizo.app.core.view.game.GameListArgs.newGenreInstance(gameType, genreId));
    }

    /**
     * Copies the plaque fields into a figure-push row: the plaque subtitle becomes title2 with a
     * fixed color, and isAddAllGame sets whether the show-all-games text appears.
     */
    protected GameFigurePushVo buildFigurePush(HomeBTGameIndexVo.TablePlaque.DataBean dataBean, boolean isAddAllGame) {
        GameFigurePushVo figurePushVo = new GameFigurePushVo();
        figurePushVo.setPage_type(dataBean.getPage_type());
        figurePushVo.setParam(dataBean.getParam());
        figurePushVo.setPic(dataBean.getPic());
        figurePushVo.setTitle(dataBean.getTitle());
        figurePushVo.setTitle2(dataBean.getSubtitle());
        figurePushVo.setTitle2_color("#FF4E5E");
        figurePushVo.setShowAllGameText(isAddAllGame);
        return figurePushVo;
    }

    protected boolean isNotEmpty(Collection<?> collection) {
        // Null counts as empty.
        return collection != null && !collection.isEmpty();
    }

    /**
     * Called on every scroll event, before onScrollChanged; it does nothing by default.
     */
    protected void onScrolled() {

    }

    protected void onScrollIdle() {

    }


}
