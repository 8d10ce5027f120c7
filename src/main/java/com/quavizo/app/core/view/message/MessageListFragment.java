/*
 * Shows a list of system messages as a recycler page that MyMessageFragment places in its content
 * container. It registers binders for message rows and an empty placeholder, and turns off
 * pull-to-refresh and load-more. It loads from MessageViewModel on creation and on reload.
 * pageIndex selects the page. A first-page result replaces the list and saves the first item's id,
 * later pages append, and an empty later page ends paging.
 */
package com.quavizo.app.core.view.message;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.message.NewMessageListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.message.item.SystemMessageBinder;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.message.MessageViewModel;
import com.quavizo.app.utils.prefs.SharedPrefs;

public class MessageListFragment extends BaseRecyclerFragment<MessageViewModel> {

    /**
     * Read from the message_type argument. Only the value 2 lets onRefresh and onLoadMore fetch
     * pages. newInstance passes an empty bundle, so the value stays 0 there.
     */
    private int messageType= 0;

    /**
     * The page to request, starting at 1. It becomes -1 after an empty later page, and onLoadMore
     * then stops fetching.
     */
    private int pageIndex = 1;
    //每次获取数据量
    private int pageSize26 = 12;

    public static MessageListFragment newInstance() {
        MessageListFragment messageClickFragment = new MessageListFragment();
        Bundle bundle = new Bundle();
        messageClickFragment.setArguments(bundle);
        return messageClickFragment;
    }

    @Override
    public Object getEventKey() {
        return AppConstants.EVENT_KEY_SYSTEM_MESSAGE;
    }

    @Override
    protected ItemAdapter createAdapter() {
        // Rows are matched to binders by item class. The parent fragment and this fragment are
        // attached as extras under the tag_fragment and tag_sub_fragment ids.
        return new ItemAdapter.Builder<>()
                .register(NewMessageListVo.MessageDateBean.class, new SystemMessageBinder(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, getParentFragment())
                .putExtra(R.id.tag_sub_fragment, this)
                ;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public int getPageSize() {
        return pageSize26;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments()!=null){
            messageType= getArguments().getInt("message_type",messageType);
        }
        super.initView(savedInstanceState);

        findView(R.id.fl_status_bar).setVisibility(View.GONE);
        setPullRefreshEnabled(false);
        setLoadingMoreEnabled(false);

        // The first load always runs here, whatever messageType holds, because refresh calls
        // loadMessages directly.
        refresh();

        Bundle result = new Bundle();
        result.putInt("message_type",messageType);
        // Publishes the resolved message type as this fragment's result under RESULT_OK.
        setFragmentResult(RESULT_OK,result);
    }

    @Override
    protected void onReload() {
        super.onReload();

        refresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // With messageType 0, the newInstance default, refresh and load-more run only the base
        // handling.
        if (messageType==2){
            pageIndex=1;
            loadMessages();
        }
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        if (messageType==2){
            // A negative pageIndex means an earlier page came back empty, so no further request is
            // made.
            if (pageIndex<0){
                return;
            }
            pageIndex++;
            loadMessages();
        }
    }



    private void refresh() {
        loadMessages();
    }

    /**
     * 加载最新系统公告通知列表
     */
    private void loadMessages() {
        if (null != viewModel) {
            // The type argument is fixed at 1 no matter what messageType holds. pageIndex and the
            // page size of 12 select the page.
            viewModel.loadMessagePage(1, pageIndex, pageSize26, new HttpCallback<NewMessageListVo>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Clears the loading view and ends any refresh or load-more animation once the
                    // request completes.
                    hideLoading();
                    stopLoading();
                }

                @Override
                public void onSuccess(NewMessageListVo newMessageListVo) {
                    if (null != newMessageListVo && newMessageListVo.isStateOK() && null != newMessageListVo.getData()) {
                        if (pageIndex == 1) {
                            clearAndNotify();
                            if (newMessageListVo.getData().size() == 0) {
                                addItemAndNotify(new EmptyDataVo(R.mipmap.img_empty_data_1));
                            } else {
                                NewMessageListVo.MessageDateBean messageBean = newMessageListVo.getData().get(0);
                                // The first item's id is saved as message_max in the
                                // SP_COMMON_NAME preferences.
                                new SharedPrefs("SP_COMMON_NAME").put("message_max", messageBean.getId());
                                addItems(newMessageListVo.getData());
                            }
                        } else {
                            if (newMessageListVo.getData().size() == 0) {
                                setNoMore(true);
                                // Ends paging. onLoadMore returns early while pageIndex is
                                // negative, and onRefresh sets it back to 1.
                                pageIndex = -1;
                            } else {
                                addItems(newMessageListVo.getData());
                            }
                        }
                    } else {
                        if (null != newMessageListVo) {
                            // A null response shows nothing. A non-null response with a bad state
                            // or null data shows its server message.
                            ToastUtils.show(_mActivity, newMessageListVo.getMsg());
                        }
                    }
                }
            });
        }
    }



    @Override
    protected boolean hasStatusBar() {
        return true;
    }
}
