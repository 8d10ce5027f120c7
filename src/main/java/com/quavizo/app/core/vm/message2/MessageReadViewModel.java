/*
 * Passes a message id and status to the GiftCardApi repository's requestGiftCards, which answers
 * through the given callback.
 */
package com.quavizo.app.core.vm.message2;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.welfare.GiftCardApi;

public class MessageReadViewModel extends BaseViewModel<GiftCardApi> {

    public MessageReadViewModel(Application application) {
        super(application);
    }

    public void markAsRead(int messageId, int status, ResultCallback callback) {
        // A null repository means no request is sent and callback is never invoked.
        if (repository != null) {
            repository.requestGiftCards(messageId, status, callback);
        }
    }
}
