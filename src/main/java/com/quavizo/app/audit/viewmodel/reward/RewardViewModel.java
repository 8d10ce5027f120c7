/*
 * ViewModel that forwards reward requests unchanged to question calls on the QaApi repository.
 * Each call is dropped when repository is null, and results arrive only through the callback.
 */
package com.quavizo.app.audit.viewmodel.reward;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.api.qa.QaApi;
import com.quavizo.app.core.callback.ResultCallback;

public class RewardViewModel extends BaseViewModel<QaApi> {
    public RewardViewModel(Application application) {
        super(application);
    }

    public void claimReward(int type, int page, int pageSize, ResultCallback callback) {
        // This calls getQuestionList.
        if (repository != null) repository.getQuestionList(type, page, pageSize, callback);
    }

    /**
     * It takes the same arguments as claimReward but calls getMoreQuestionList.
     */
    public void queryReward(int type, int page, int pageSize, ResultCallback callback) {
        if (repository != null) repository.getMoreQuestionList(type, page, pageSize, callback);
    }

    /**
     * This calls addQuestion with gameId and the code.
     */
    public void claimRewardByCode(int gameId, String verificationCode, ResultCallback callback) {
        if (repository != null) repository.addQuestion(gameId, verificationCode, callback);
    }

    public void claimRewardByName(String characterName, int page, int pageSize, ResultCallback callback) {
        if (repository != null) repository.getQuestionDetail(characterName, page, pageSize, callback);
    }

    /**
     * It works like claimRewardByName but calls getQuestionDetailShowUser.
     */
    public void queryRewardByName(String characterName, int page, int pageSize, ResultCallback callback) {
        if (repository != null) repository.getQuestionDetailShowUser(characterName, page, pageSize, callback);
    }
}
