/*
 * Shows a game's question list: a header row from the Q&A info, followed by paged question rows. A
 * new question can be posted through the header binder's callback. The game id arrives as
 * "gameid". A refresh or lazy load runs loadQuestions, which resets page to 1, replaces the list
 * and records canAsk. Load-more runs loadMoreQuestions, which appends pages until page becomes -1.
 * Tapping a question row opens QaDetailFragment for its qid. postQuestion checks canAsk before
 * sending, and a successful post starts a refresh.
 */
package com.quavizo.app.aprajna.view.community;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.audit.repository.qa.RewardRepository;
import com.quavizo.app.audit.data.model.qa.AuditQAInfoVo;
import com.quavizo.app.audit.data.model.qa.AuditQuestionInfoVo;
import com.quavizo.app.aprajna.view.community.reply.QaInfoBinder;
import com.quavizo.app.aprajna.view.community.reply.QuestionBinder;
import com.quavizo.app.base.BaseRecyclerFragment;
import com.quavizo.app.base.ItemAdapter;
import com.quavizo.app.core.callback.HttpCallback;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.nodata.EmptyDataVo;
import com.quavizo.app.core.view.welfare.common.holder.EmptyDataBinder;

/**
 * 问答列表
 */
public class QaListFragment extends BaseRecyclerFragment<RewardRepository> {

    /**
     * Read from the "gameid" argument. Bundle.getInt returns 0 when the key is missing.
     */
    private int gameId;

    private int page = 1;
    private int pageSize = 12;
    /**
     * false until a first page loads. It is then set from can_question on each first-page load and
     * checked by postQuestion.
     */
    private boolean canAsk = false;

    public static QaListFragment newInstance(int gameId) {
        QaListFragment fragment = new QaListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("gameid", gameId);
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
                .register(AuditQAInfoVo.DataBean.class, new QaInfoBinder(_mActivity, s -> postQuestion(s)))
                .register(AuditQuestionInfoVo.class, new QuestionBinder(_mActivity))
                .register(EmptyDataVo.class, new EmptyDataBinder(_mActivity))
                .build().putExtra(R.id.tag_fragment, this);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(_mActivity);
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        if (getArguments() != null) {
            gameId = getArguments().getInt("gameid");
        }
        super.initView(savedInstanceState);
        setTitle("游戏问答");
        startRefresh();

        // Only rows that hold an AuditQuestionInfoVo respond to a tap.
        setOnItemClickListener((view, position, item) -> onItemClick(view, position, item));
    }

    private void onItemClick(View view, int position, Object item) {
        if (item instanceof AuditQuestionInfoVo) {
            // Opens the question's detail and starts it for a result with request code 1110.
            startForResult(QaDetailFragment.newInstance(((AuditQuestionInfoVo) item).getQid()), 1110);
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadQuestions();
    }

    @Override
    public void onLoadMore() {
        super.onLoadMore();
        // -1 marks that an empty page has already ended the list.
        if (page < 0)
            return;

        loadMoreQuestions();
    }

    @Override
    protected void onLazyLoad() {
        super.onLazyLoad();
        loadQuestions();
    }

    @Override
    public Object getEventKey() {
        return null;
    }


    private void loadQuestions() {
        if (repository != null) {
            // Reset before the request, so the first load-more asks for page 2.
            page = 1;
            repository.getQuestionList(gameId, page, pageSize, new HttpCallback<AuditQAInfoVo>() {
                @Override
                public void onStart() {
                    super.onStart();
                    hideLoading();
                    stopLoading();
                }

                @Override
                public void onSuccess(AuditQAInfoVo vo) {
                    if (vo != null) {
                        if (vo.isStateOK()) {
                            if (vo.getData() != null) {
                                // Only a value of 1 allows asking. Any other value makes
                                // postQuestion show the limit warning.
                                canAsk = (vo.getData().getCan_question() == 1);

                                clearAndNotify();

                                // The Q&A info itself becomes the header row, ahead of the
                                // questions.
                                addItem(vo.getData());
                                // A null or empty question list adds the empty placeholder and
                                // ends paging.
                                if (vo.getData().getQuestion_list() != null && !vo.getData().getQuestion_list().isEmpty()) {
                                    addItems(vo.getData().getQuestion_list());
                                } else {
                                    addItem(new EmptyDataVo(R.mipmap.img_empty_data_1));
                                    page = -1;
                                    setNoMore(true);
                                }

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

    private void loadMoreQuestions() {
        if (repository != null) {
            // Increased before the request. onFailure steps it back, so the page can be retried.
            page++;
            repository.getMoreQuestions(gameId, page, pageSize, new HttpCallback<AuditQAInfoVo>() {
                @Override
                public void onStart() {
                    super.onStart();
                    stopLoading();
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    if (page > 1) {
                        page--;
                    }
                }

                @Override
                public void onSuccess(AuditQAInfoVo vo) {
                    if (vo != null) {
                        if (vo.isStateOK()) {
                            // Null data, a null list and an empty list are all treated as the end
                            // of the list.
                            if (vo.getData() != null && vo.getData().getQuestion_list() != null && !vo.getData().getQuestion_list().isEmpty()) {
                                addItems(vo.getData().getQuestion_list());
                            } else {
                                page = -1;
                                setNoMore(true);
                            }

                            notifyAdapter();
                        } else {
                            ToastUtils.showError(vo.getMsg());
                        }

                    }
                }
            });
        }
    }

    private void postQuestion(String question) {
        // Checked locally before any request. When it is false, a warning toast is shown and
        // nothing is sent.
        if (canAsk) {
            if (repository != null) {
                // The game id and the question text are sent through claimRewardByCode.
                repository.claimRewardByCode(gameId, question, new HttpCallback<BaseVo>() {
                    @Override
                    public void onSuccess(BaseVo vo) {
                        if (vo != null) {
                            if (vo.isStateOK()) {
                                // After a successful post the list is reloaded through a pull refresh.
                                startRefresh();
                                // The success toast is shown after the refresh has been started.
                                ToastUtils.showSuccess("您的问题已经发出。");
                            } else {
                                ToastUtils.showError(vo.getMsg());
                            }
                        }
                    }
                });
            }
        } else {
            ToastUtils.showWarning("今天的问题已经够多了，明天再来问问吧！");
        }
    }
}
