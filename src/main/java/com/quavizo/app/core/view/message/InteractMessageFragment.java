/*
 * Paged list of interactive messages for one message type. Page 1 replaces the list and later
 * pages are appended. An empty first page shows a placeholder item, and any empty page ends the
 * paging. The page counter is the shared state: refresh sets it to 1, load-more raises it, a
 * failed request lowers it again, and -1 marks that nothing more can be loaded.
 */
package com.quavizo.app.core.view.message;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.data.model.message.InteractiveMessageListVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.view.message.item.InteractiveMessageBinder;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;
import com.quavizo.app.core.vm.message.MessageViewModel;
import com.quavizo.app.db.message.MessageVo;

/**
 * 互动消息列表 (MyMessageFragment 的互动消息页)
 */
public class InteractMessageFragment extends BaseRecyclerFragment<MessageViewModel> {

    /**
     * 2 is the type used when the fragment is built without a message_type argument.
     */
    private int messageType = 2;
    /**
     * This is the next page to request, counting from 1. It holds -1 after the last page.
     */
    private int page = 1;

    public static InteractMessageFragment create(int messageType) {
        InteractMessageFragment fragment = new InteractMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("message_type", messageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ItemAdapter createAdapter() {
        return new ItemAdapter.Builder<>()
                .register(MessageVo.class, new InteractiveMessageBinder(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .build()
                .putExtra(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The type is read before super.initView, so it is in place before the first load below.
        if (getArguments() != null) {
            messageType = getArguments().getInt("message_type", messageType);
        }
        super.initView(savedInstanceState);
        loadMessages();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting to 1 makes the next response clear the list and allows paging again after an
        // earlier end.
        page = 1;
        loadMessages();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // Once the end has been reached, further load-more calls send no request.
        if (page < 0) {
            return;
        }
        page++;
        loadMessages();
    }

    private void loadMessages() {
        if (viewModel == null) {
            return;
        }
        viewModel.loadMessagePage(messageType, page, getPageSize(), new HttpCallback<InteractiveMessageListVo>() {
            @Override
            public void onError(String msg) {
                // A failed later page is taken back so that the next load-more asks for it again.
                // For example, if page 3 fails, the counter goes back to 2 and the retry requests
                // 3. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
            }

            @Override
            public void onAfter() {
                super.onAfter();
                stopLoading();
            }

            @Override
            public void onSuccess(InteractiveMessageListVo data) {
                if (data == null) {
                    return;
                }
                if (!data.isStateOK()) {
                    ToastUtils.show(_mActivity, data.getMsg());
                    return;
                }
                // Only the first page clears, so later pages append.
                if (page == 1) {
                    clearAndNotify();
                }
                if (data.getData() == null || data.getData().isEmpty()) {
                    if (page == 1) {
                        // The empty-data placeholder appears only when even the first page is
                        // empty.
                        addItemAndNotify(new EmptyDataVo(R.mipmap.img_empty_data_1));
                    }
                    // Setting -1 makes onLoadMore skip requests until the next refresh.
                    page = -1;
                    setNoMore(true);
                } else {
                    // The server items are turned into list items by
                    // MyMessageFragment.toMessageItems before being added.
                    addItems(MyMessageFragment.toMessageItems(data.getData()));
                }
            }
        });
    }
}
