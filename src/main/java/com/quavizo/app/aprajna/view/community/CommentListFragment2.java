/*
 * Shows two tabs. The comment tab hosts a child CommentListFragment; the Q&A tab is a paged list
 * of the user's questions that this fragment loads itself. Arguments give the starting tab and the
 * type passed to the child. The counts on the tabs come from a separate center request. `page` is
 * shared between refresh, load-more and the response callbacks, which decide from it whether to
 * replace or append the list.
 */
package com.quavizo.app.aprajna.view.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.douqugflsy.game.R;
import com.quavizo.app.aprajna.api.CommentRequest;
import com.quavizo.app.base.BaseFragment;
import com.quavizo.app.core.data.model.community.qa.UserQaCenterInfoVo;
import com.quavizo.app.core.utils.ToastUtils;
import com.quavizo.app.utils.DateUtils;
import com.quavizo.app.widget.recycleview.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的评论 / 我的问答：两个标签，标签上显示数量；index 0 评论，1 问答
 */
public class CommentListFragment2 extends BaseFragment {
    private final CommentRequest request = new CommentRequest();
    /**
     * Backs QuestionAdapter. It is cleared only when a page 1 response arrives, so old rows stay
     * visible while a refresh is in flight.
     */
    private final List<UserQaCenterInfoVo.QaCenterQuestionVo> questions = new ArrayList<>();
    private TextView[] tabs;
    private CustomRecyclerView questionList;
    private QuestionAdapter questionAdapter;
    /**
     * The 1-based page of the last question request sent, or of the last one that succeeded after
     * an error rolled it back.
     */
    private int page = 1;

    public static CommentListFragment2 newInstance(int index, int type) {
        return withArgs(new CommentListFragment2(), index, type);
    }

    /**
     * Package-private and generic, so QaListFragment2 sets the same two arguments on its own
     * instance.
     */
    static <F extends BaseFragment> F withArgs(F fragment, int index, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.aop_comment_center;
    }

    @Override
    public Object getEventKey() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initTitleBar("我的评论与问答");
        showSuccess();
        // The array order fixes the meaning of indexes: 0 is comments and 1 is Q&A, matching
        // selectTab and the "index" argument.
        tabs = new TextView[]{(TextView) findView(R.id.tv_tab_comment), (TextView) findView(R.id.tv_tab_qa)};
        questionList = (CustomRecyclerView) findView(R.id.rv_questions);
        questionAdapter = new QuestionAdapter();
        questionList.setup(questionAdapter, new LinearLayoutManager(_mActivity));
        questionList.setListener(new CustomRecyclerView.OnListEventListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadQuestions();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadQuestions();
            }

            @Override
            public void onItemClick(int position) {
                start(QaDetailFragment.newInstance(String.valueOf(questions.get(position).getQid())));
            }
        });
        // The child comment list is added whatever the starting tab is, and only its container's
        // visibility changes between tabs.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_tab_content,
                CommentListFragment.newInstance(getArguments().getInt("type"))).commit();
        for (int i = 0; i < tabs.length; i++) {
            // Copies the loop counter into a local so each lambda selects its own tab.
            int index = i;
            tabs[i].setOnClickListener(v -> selectTab(index));
        }
        // Runs after both views exist, because selectTab sets the visibility of the container and
        // the question list.
        selectTab(getArguments().getInt("index"));
        request.loadCommentCenter(new CommentRequest.CommentCenterCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int qaCount, int comCount) {
                tabs[0].setText("评论(" + comCount + ")");
                tabs[1].setText("问答(" + qaCount + ")");
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showError(msg);
            }
        });
        // Loads page 1 of questions at once, even when the comment tab is the one shown.
        loadQuestions();
    }

    private void selectTab(int index) {
        // Only the tab equal to index is selected and colored orange; an index outside 0..1 leaves
        // both grey and hides both panels.
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.color_ff8f19 : R.color.color_999999));
        }
        findView(R.id.fl_tab_content).setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        questionList.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
    }

    private void loadQuestions() {
        request.loadMyQuestions(page, new CommentRequest.QuestionListCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(List<UserQaCenterInfoVo.QaCenterQuestionVo> data) {
                // Page 1 replaces the list and later pages append; a null page still refreshes the
                // list and reports success.
                if (page == 1) {
                    questions.clear();
                }
                if (data != null) {
                    questions.addAll(data);
                }
                questionAdapter.notifyDataSetChanged();
                questionList.setLoadState(1);
            }

            @Override
            public void onError(String msg) {
                // Rolls back a failed load-more so the next one asks for the same page again; e.g.
                // page 3 fails, drops to 2, and the next load-more asks for 3 again. A failed page
                // 1 stays at 1.
                if (page > 1) {
                    page--;
                }
                // Gives the list its failure state, where a success gives it 1.
                questionList.setLoadState(2);
                ToastUtils.showError(msg);
            }
        });
    }

    private class QuestionAdapter extends CustomRecyclerView.BaseRecyclerAdapter {
        @Override
        public int getItemCount() {
            // Reports one row more than there are questions.
            return questions.size() + 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.audit_comment_item, parent, false);
            // Hides the avatar and the like count of the shared comment row layout, since question
            // rows do not use them.
            view.findViewById(R.id.civ_portrait).setVisibility(View.GONE);
            view.findViewById(R.id.tv_comment_like).setVisibility(View.GONE);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindItemHolder(RecyclerView.ViewHolder holder, int position) {
            UserQaCenterInfoVo.QaCenterQuestionVo item = questions.get(position);
            View view = holder.itemView;
            ((TextView) view.findViewById(R.id.tv_user_nickname)).setText(item.getGamename());
            ((TextView) view.findViewById(R.id.tv_comment_content)).setText(item.getContent());
            ((TextView) view.findViewById(R.id.tv_time)).setText(DateUtils.format(item.getAdd_time() * 1000, ""));
            ((TextView) view.findViewById(R.id.tv_comments)).setText(item.getA_count() + "个回答");
            // Reads the position when clicked, not when bound, so a row that has moved still opens
            // its current question.
            view.setOnClickListener(v -> onItemClickListener.onItemClick(holder.getAdapterPosition()));
        }
    }
}
