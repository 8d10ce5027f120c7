/*
 * Builds the "my messages" screen with two tabs, system and interactive. A tab click records
 * messageType, recolors the two tab labels and replaces the ll_content container with
 * MessageListFragment or InteractMessageFragment. The fragment also owns an XRecyclerView fed by
 * MessageViewModel, where messageType picks loadSystemMessages (type 1) or loadInteractiveMessages
 * (type 2). Page 1 replaces the adapter contents and later pages append. toMessageItems turns
 * interactive results into MessageVo rows. Each loader saves the first item's id in shared
 * preferences.
 */
package com.quavizo.app.core.view.message;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.xuexiang.xui.R;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.config.AppConstants;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.community.CommunityInfoVo;
import com.quavizo.app.core.data.model.message.InteractiveMessageListVo;
import com.quavizo.app.core.data.model.message.NewMessageListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.data.model.user.UserInfoVo;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.message.item.InteractiveMessageBinder;
import com.quavizo.app.core.view.message.item.SystemMessageBinder;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.message.MessageViewModel;
import com.quavizo.app.db.message.MessageVo;
import com.quavizo.app.user.UserManager;
import com.quavizo.app.utils.prefs.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 我的消息页面
 */
public class MyMessageFragment extends BaseFragment<MessageViewModel> {

    //消息类型：
    private String messageType = "system";
    //翻页查询参数
    //翻页标识
    private int page = 1;
    //每次获取数据量
    private int pageSize = 12;

    /**
     * Pull-to-refresh list. Load-more is disabled in initRecyclerView, so page normally goes above
     * 1 only if load-more is turned back on.
     */
    private XRecyclerView recyclerView;

    /**
     * Shared by both loaders. Rows go to binders by item class.
     */
    protected ItemAdapter adapter;

    @Override
    public Object getEventKey() {
        return AppConstants.EVENT_KEY_MESSAGE;
    }

    @Override
    protected void onReload() {
        super.onReload();
        // Resets to the first page so the reload replaces the list instead of appending to it.
        page = 1;
        if (messageType.equals("system")) {
            loadSystemMessages();
        } else {
            loadInteractiveMessages();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initViews();

        setTitle("我的消息");
        // The first tab shown is MessageListFragment, which matches the default messageType of
        // "system".
        _mActivity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.ll_content, MessageListFragment.newInstance())
                .commit();
    }

    private void initViews() {
        // Must be assigned before initRecyclerView and refreshList, because both use recyclerView.
        recyclerView = findView(com.douqugflsy.game.R.id.xRecyclerView);

        initRecyclerView();

        // Loads page 1 of the current messageType, which is "system" on first display.
        refreshList();

        // A tab click only swaps the child fragment and the label colors. It does not reload this
        // fragment's own list, so the next refresh picks up the new messageType.
        findView(com.douqugflsy.game.R.id.ll_system_message).setOnClickListener(v -> {
            messageType = "system";
            ((TextView) findView(com.douqugflsy.game.R.id.tv_system_message)).setTextColor(Color.parseColor("#1B9DFE"));
            ((TextView) findView(com.douqugflsy.game.R.id.tv_interact_message)).setTextColor(Color.parseColor("#333333"));
            _mActivity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ll_content, MessageListFragment.newInstance())
                    .commit();
        });

        findView(com.douqugflsy.game.R.id.ll_interact_message).setOnClickListener(v -> {
            messageType = "interact";
            ((TextView) findView(com.douqugflsy.game.R.id.tv_system_message)).setTextColor(Color.parseColor("#333333"));
            ((TextView) findView(com.douqugflsy.game.R.id.tv_interact_message)).setTextColor(Color.parseColor("#1B9DFE"));
            _mActivity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.ll_content, InteractMessageFragment.create(2))
                    .commit();
        });
    }

    /**
     * Any messageType other than "system" loads interactive messages.
     */
    private void refreshList() {
        page = 1;
        if (messageType.equals("system")) {
            loadSystemMessages();
        } else {
            loadInteractiveMessages();
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        recyclerView.setLayoutManager(linearLayoutManager);

        // System rows, interactive MessageVo rows and the empty placeholder each get their own
        // binder. This fragment is attached under tag_fragment.
        adapter = new ItemAdapter.Builder<>()
                .register(NewMessageListVo.MessageDateBean.class, new SystemMessageBinder(_mActivity))
                .register(MessageVo.class, new InteractiveMessageBinder(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .build()
                .putExtra(com.douqugflsy.game.R.id.tag_fragment, this);
        recyclerView.setAdapter(adapter);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts again at page 1.
                page = 1;
                if (messageType.equals("system")) {
                    loadSystemMessages();
                } else {
                    loadInteractiveMessages();
                }
            }

            @Override
            public void onLoadMore() {
                // Moves to the next page before loading. Because page is no longer 1, the loader
                // appends instead of clearing.
                page++;
                if (messageType.equals("system")) {
                    loadSystemMessages();
                } else {
                    loadInteractiveMessages();
                }
            }
        });
    }

    /**
     * Ends both the refresh and the load-more animations. It does nothing if recyclerView has not
     * been found yet.
     */
    public void finishRefresh() {
        if (recyclerView != null) {
            recyclerView.refreshComplete();
            recyclerView.loadMoreComplete();
        }
    }

    /**
     * 加载最新系统公告通知列表
     */
    private void loadSystemMessages() {
        if (null != viewModel) {
            // Requests message type 1 with the current page and a page size of 12.
            viewModel.loadMessagePage(1, page, pageSize, new HttpCallback<NewMessageListVo>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    // Runs after the request finishes, to hide the loading view and stop the list
                    // animations.
                    hideLoading();
                    finishRefresh();
                }

                @Override
                public void onSuccess(NewMessageListVo newMessageListVo) {
                    // Success requires all three: a non-null response, an OK state and a non-null
                    // data list. Any other non-null response falls through to the toast.
                    if (null != newMessageListVo && newMessageListVo.isStateOK() && null != newMessageListVo.getData()) {
                        if (page == 1) {
                            // Page 1 replaces the list. An empty result shows the placeholder
                            // image. Otherwise the first item's id is saved as message_max and all
                            // items are added.
                            adapter.clear();
                            if (newMessageListVo.getData().size() == 0) {
                                adapter.addData(new EmptyDataVo(com.douqugflsy.game.R.mipmap.img_empty_data_1));
                                adapter.notifyDataSetChanged();
                            } else {
                                NewMessageListVo.MessageDateBean messageBean = newMessageListVo.getData().get(0);
                                new SharedPrefs("SP_COMMON_NAME").put("message_max", messageBean.getId());
                                adapter.addAllData(newMessageListVo.getData());
                            }
                        } else {
                            if (newMessageListVo.getData().size() == 0) {
                                // An empty later page ends paging: the list shows its no-more
                                // state and page becomes -1.
                                recyclerView.setNoMore(true);
                                page = -1;
                            } else {
                                adapter.addAllData(newMessageListVo.getData());
                            }
                        }
                    } else if (null != newMessageListVo) {
                        ToastUtils.show(_mActivity, newMessageListVo.getMsg());
                    }
                }
            });
        }
    }

    /**
     * 加载最新互动消息列表
     */
    private void loadInteractiveMessages() {
        if (null != viewModel) {
            // Same request with message type 2, parsed as InteractiveMessageListVo.
            viewModel.loadMessagePage(2, page, pageSize, new HttpCallback<InteractiveMessageListVo>() {
                @Override
                public void onBefore() {
                    super.onBefore();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                    hideLoading();
                    finishRefresh();
                }

                @Override
                public void onSuccess(InteractiveMessageListVo interactiveMessageListVo) {
                    // Stops the animations before the null check can return early. onAfter stops
                    // them again.
                    finishRefresh();
                    // A null response is dropped without a toast, unlike in the system loader.
                    if (null == interactiveMessageListVo) {
                        return;
                    }
                    if (interactiveMessageListVo.isStateOK()) {

                        if (null != interactiveMessageListVo.getData()) {
                            if (page == 1) {
                                adapter.clear();
                                if (interactiveMessageListVo.getData().size() == 0) {
                                    adapter.addData(new EmptyDataVo(com.douqugflsy.game.R.mipmap.img_empty_data_1));
                                    adapter.notifyDataSetChanged();
                                } else {

                                    InteractiveMessageListVo.DataBean interactiveMessageVo = interactiveMessageListVo.getData().get(0);
                                    // The first interaction id is stored as interaction_tip,
                                    // alongside message_max for system messages.
                                    new SharedPrefs("SP_COMMON_NAME").put("interaction_tip", interactiveMessageVo.getId());
                                    // Items are converted to MessageVo first, because the adapter
                                    // binds interactive rows by that class.
                                    List<MessageVo> messageItems = toMessageItems(interactiveMessageListVo.getData());
                                    adapter.addAllData(messageItems);
                                }
                            } else {
                                // Later pages append the converted items. An empty list adds
                                // nothing and does not end paging; only a null data list does
                                // that.
                                List<MessageVo> messageItems = toMessageItems(interactiveMessageListVo.getData());
                                adapter.addAllData(messageItems);
                            }
                        } else {
                            // no data returned: nothing more to load
                            recyclerView.setNoMore(true);
                            page = -1;
                        }
                    } else {
                        // A response with a non-OK state shows its server message.
                        ToastUtils.show(_mActivity, interactiveMessageListVo.getMsg());
                    }
                }

            });
        }

    }


    /**
     * Converts interactive items into MessageVo rows, keeping their order. Each row copies cid,
     * qid, the type (as communityType), content and both times. Every row gets message type 1,
     * display type 2 and read state 1. An empty input returns an empty list.
     */
    static List<MessageVo> toMessageItems(List<InteractiveMessageListVo.DataBean> dataBeanList) {
        List<MessageVo> messageList = new ArrayList<>();
        for (InteractiveMessageListVo.DataBean dataBean : dataBeanList) {
            MessageVo messageVo = new MessageVo();

            messageVo.setCid(dataBean.getCid());
            messageVo.setQid(dataBean.getQid());
            messageVo.setCommunityType(dataBean.getType());
            messageVo.setMessageType(1);
            CommunityInfoVo info = dataBean.getCommunity_info();
            String title = "";
            if (info != null) {
                // The title is the author's nickname plus a phrase chosen by type 1 to 4. For
                // example, type 2 with nickname X gives "X 回复了我". Other types, or a null
                // community_info, leave the title empty.
                if (dataBean.getType() == 1) {
                    title = info.getUser_nickname() + " 赞了我的点评";
                } else if (dataBean.getType() == 2) {
                    title = info.getUser_nickname() + " 回复了我";
                } else if (dataBean.getType() == 3) {
                    title = info.getUser_nickname() + " 赞了我的回复";
                } else if (dataBean.getType() == 4) {
                    title = info.getUser_nickname() + " 赞了我的回答";
                }
            }
            messageVo.setTitle(title);
            messageVo.setContent(dataBean.getContent());
            messageVo.setAddTime(dataBean.getAdd_time());
            messageVo.setCreateTime(dataBean.getCreate_time());

            messageVo.setDisplayType(2);
            messageVo.setReadState(1);

            // The user info is read once per item. uid is the signed-in user's id, or -1 when no
            // user info is loaded. If an exception is thrown, it is logged and uid is left unset.
            UserInfoVo.DataBean userInfoVo = UserManager.getInstance().getUserInfo();
            try {
                if (userInfoVo != null) {
                    messageVo.setUid(userInfoVo.getUid());
                } else {
                    messageVo.setUid(-1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            messageList.add(messageVo);
        }
        return messageList;
    }

    @Override
    public int getLayoutId() {
        return com.douqugflsy.game.R.layout.fragment_message_main;
    }

    @Override
    public int getContentViewId() {
        return com.douqugflsy.game.R.id.ll_content_layout;
    }


    @Override
    protected String getTitle() {
        // Returned to the base class. The header text is set separately to 我的消息 in initView.
        return "消息页";
    }
}
