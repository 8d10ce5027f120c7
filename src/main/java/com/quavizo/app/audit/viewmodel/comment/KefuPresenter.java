/*
 * ViewModel whose fetchComments passes the callback to the KefuApi repository's getKefuInfo.
 * Nothing happens when repository is null.
 */
package com.quavizo.app.audit.viewmodel.comment;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.audit.data.kefu.KefuApi;
import com.quavizo.app.core.callback.ResultCallback;

public class KefuPresenter extends BaseViewModel<KefuApi> {
    public KefuPresenter(Application application) {
        super(application);
    }

    public void fetchComments(ResultCallback callback) {
        if (repository != null) repository.getKefuInfo(callback);
    }
}
