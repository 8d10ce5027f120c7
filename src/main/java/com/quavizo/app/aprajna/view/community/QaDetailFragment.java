/*
 * Shows a question's detail header followed by its paged answers. The question id arrives as
 * "qid". A refresh or lazy load runs loadDetail, which resets page to 1, requests the detail
 * through claimReward, builds an AuditQADetailTopVo header row from it, and then adds the first
 * answers. Load-more runs loadAnswers, which requests the next page through queryReward. Both
 * paths pass answers through showAnswers, which sets page to -1 on an empty result so that later
 * load-more calls return early.
 */
package com.quavizo.app.aprajna.view.community;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavizo.app.audit.repository.qa.RewardRepository;
import com.quavizo.app.audit.data.model.qa.AuditAnswerInfoVo;
import com.quavizo.app.audit.data.model.qa.AuditAnswerListVo;
import com.quavizo.app.audit.data.model.qa.AuditQADetailInfoVo;
import com.quavizo.app.audit.data.model.qa.AuditQADetailTopVo;
import com.quavizo.app.aprajna.view.community.reply.AuditAnswerBinder;
import com.quavizo.app.aprajna.view.community.reply.QaDetailTopBinder;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;

import java.util.List;

/**
 * 问答详情
 */
public class QaDetailFragment extends BaseRecyclerFragment<RewardRepository> {

    /**
     * Read from the "qid" argument and used for both requests.
     */
    private String questionId;

    private int page = 1;
    /**
     * Also returned by getPageSize, and sent with both the detail request and the answer requests.
     */
    private int pageSize = 12;

    public static QaDetailFragment newInstance(String qid) {
        QaDetailFragment fragment = new QaDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("qid", qid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean hasStatusBar() {
        return true;
    }

    @Override
    protected ItemAdapter createAdapter() {
        return new ItemAdapter.Builder<>()
                .register(AuditQADetailTopVo.class, new QaDetailTopBinder(_mActivity))
                .register(AuditAnswerInfoVo.class, new AuditAnswerBinder(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .build();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Read before super.initView, so it is already set when startRefresh triggers
            // loadDetail.
            questionId = getArguments().getString("qid");
        }
        super.initView(savedInstanceState);
        // Left blank until loadDetail sets the game name.
        setTitle("");
        startRefresh();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadDetail();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // -1 is set by showAnswers after a page with no answers.
        if (page < 0)
            return;

        loadAnswers();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        loadDetail();
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    private void loadDetail() {
        if (repository != null) {
            // Reset before the request, so the first load-more asks for page 2.
            page = 1;
            repository.claimReward(questionId, page, pageSize, new HttpCallback<AuditQADetailInfoVo>() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Hides and stops the loading indicators as soon as the request starts.
                    hideLoading();
                    stopLoading();
                }

                @Override
                public void onSuccess(AuditQADetailInfoVo vo) {
                    if (vo != null) {
                        if (vo.isStateOK()) {
                            if (vo.getData() != null) {
                                setTitle(vo.getData().getGamename());
                                // Clearing first makes a refresh replace the header and answers
                                // instead of appending to them.
                                clearAndNotify();
                                // The header row is copied from the detail. The user icon and
                                // nickname are set only when community info is present, and
                                // otherwise are left unset.
                                AuditQADetailTopVo topVo = new AuditQADetailTopVo();
                                if (vo.getData().getCommunity_info() != null) {
                                    topVo.setUser_icon(vo.getData().getCommunity_info().getUser_icon());
                                    topVo.setUser_nickname(vo.getData().getCommunity_info().getUser_nickname());
                                }
                                topVo.setQa_time(vo.getData().getAdd_time());
                                topVo.setAnswerCount(vo.getData().getA_count());
                                topVo.setQuesion_content(vo.getData().getContent());
                                addItem(topVo);

                                // The first page of answers comes with the detail. An empty or
                                // null list ends paging here.
                                showAnswers(vo.getData().getAnswerlist());


                                notifyAdapter();
                            }
                        } else {
                            ToastUtils.showError(vo.getMsg());
                        }
                    }
                }
            });
        }
    }

    private void loadAnswers() {
        if (repository != null) {
            // Increased before the request. onFailure steps it back, so the page can be retried.
            page++;
            repository.queryReward(questionId, page, pageSize, new HttpCallback<AuditAnswerListVo>() {
                @Override
                public void onStart() {
                    super.onStart();
                    stopLoading();
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    // The guard keeps page from going below 1 on a failure.
                    if (page > 1) {
                        page--;
                    }
                }

                @Override
                public void onSuccess(AuditAnswerListVo vo) {
                    if (vo != null) {
                        if (vo.isStateOK()) {
                            // The data is passed as it is, so null and empty are both handled by
                            // showAnswers as the end of the list.
                            showAnswers(vo.getData());
                            notifyAdapter();
                        } else {
                            ToastUtils.showError(vo.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * A null or empty list marks the end, so later load-more calls return early. Otherwise the
     * answers are appended. It does not refresh the adapter itself, so both callers call
     * notifyAdapter afterwards.
     */
    private void showAnswers(List<AuditAnswerInfoVo> data) {
        if (data == null || data.isEmpty()) {
            page = -1;
            setNoMore(true);
        } else {
            addItems(data);
        }
    }
}
