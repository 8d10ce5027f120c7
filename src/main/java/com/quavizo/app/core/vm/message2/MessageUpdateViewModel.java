/*
 * Routes two calls to the inherited FavouriteGameApi repository: a status update goes to
 * requestFavouriteGames and a delete goes to requestGameDetail, each answering through its
 * callback.
 */
package com.quavizo.app.core.vm.message2;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.welfare.FavouriteGameApi;

public class MessageUpdateViewModel extends BaseViewModel<FavouriteGameApi> {

    public MessageUpdateViewModel(Application application) {
        super(application);
    }

    public void updateMessageStatus(int messageId, int status, ResultCallback callback) {
        // Both methods skip the call when repository is null, leaving callback unused.
        if (repository != null) {
            repository.requestFavouriteGames(messageId, status, callback);
        }
    }
    
    public void deleteMessage(int messageId, ResultCallback callback) {
        if (repository != null) {
            repository.requestGameDetail(messageId, callback);
        }
    }
}
