/*
 * A thin view model that forwards requestCommunityUser to its CommunityUserLoader repository.
 */
package com.quavizo.app.aprajna.view.main;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.callback.ResultCallback;

public class CommunityUserViewModel extends BaseViewModel<CommunityUserLoader> {
    public CommunityUserViewModel(Application application) {
        super(application);
    }

    public void requestCommunityUser(int userId, ResultCallback callback) {
        // When no repository has been set, the request is skipped and the callback is never
        // invoked.
        if (repository != null) {
            repository.requestCommunityUser(userId, callback);
        }
    }
}
