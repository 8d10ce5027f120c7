/*
 * Maps question and answer calls onto RewardViewModel methods. The int-taking calls go to
 * RewardViewModel's own claimReward and queryReward. Both String variants here go through
 * claimRewardByName, and queryReward converts the detail response into an AuditAnswerListVo
 * holding one page of answers.
 */
package com.quavizo.app.audit.repository.qa;

import android.app.Application;

import com.quavizo.app.audit.data.model.qa.AuditAnswerListVo;
import com.quavizo.app.audit.data.model.qa.AuditQADetailInfoVo;
import com.quavizo.app.audit.viewmodel.reward.RewardViewModel;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.model.BaseVo;

/**
 * 游戏问答：列表、提问、问题详情与更多回答
 */
public class RewardRepository extends RewardViewModel {
    public RewardRepository(Application application) {
        super(application);
    }

    public void getQuestionList(int gameId, int page, int pageSize, ResultCallback callback) {
        // With an int argument, Java resolves this to the int-taking claimReward from
        // RewardViewModel, not the String overload below.
        claimReward(gameId, page, pageSize, callback);
    }

    public void getMoreQuestions(int gameId, int page, int pageSize, ResultCallback callback) {
        // Likewise resolves to RewardViewModel's int-taking queryReward.
        queryReward(gameId, page, pageSize, callback);
    }

    public void claimReward(String qid, int page, int pageSize, ResultCallback callback) {
        claimRewardByName(qid, page, pageSize, callback);
    }

    /*更多回答：取问题详情的该页回答*/
    public void queryReward(String qid, int page, int pageSize, ResultCallback callback) {
        claimRewardByName(qid, page, pageSize, new ResultCallback<BaseVo>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(BaseVo vo) {
                AuditAnswerListVo list = new AuditAnswerListVo();
                if (vo != null) {
                    list.setState(vo.getState());
                    list.setMsg(vo.getMsg());
                    // Requires the delivered BaseVo to be an AuditQADetailInfoVo, since the cast
                    // throws otherwise; state and msg are copied, and the answers come from the
                    // data's answerlist.
                    AuditQADetailInfoVo.DataBean data = ((AuditQADetailInfoVo) vo).getData();
                    list.setData(data != null ? data.getAnswerlist() : null);
                }
                // Always calls onResult; a null vo yields an empty AuditAnswerListVo with no state
                // or data set.
                callback.onResult(list);
            }

            @Override
            public void onFailure(String msg) {
                callback.onFailure(msg);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }
}
