/*
 * Exposes the membership page and seven-day gift actions, each as a null-guarded delegation to
 * VipRepository. Several method names differ from the repository methods they call, so check the
 * mapping before renaming either side.
 */
package com.quavizo.app.core.vm.user;

import android.app.Application;

import com.mvvm.base.BaseViewModel;
import com.quavizo.app.core.callback.ResultCallback;
import com.quavizo.app.core.data.remote.vip.VipRepository;

/**
 * 会员页和会员7日专属礼
 */
public class VipViewModel extends BaseViewModel<VipRepository> {

    public VipViewModel(Application application) {
        super(application);
    }

    public void loadMemberInfo(ResultCallback callback) {
        if (repository != null) repository.getMemberInfo(callback);
    }

    public void loadMoneyCardInfo(ResultCallback callback) {
        if (repository != null) repository.getMoneyCardInfo(callback);
    }

    public void receiveCoupon(int couponId, ResultCallback callback) {
        // Maps to the repository's getMemberCoupon, passing couponId unchanged.
        if (repository != null) repository.getMemberCoupon(couponId, callback);
    }

    public void loadSignLuck(ResultCallback callback) {
        if (repository != null) repository.getSignLuck(callback);
    }

    public void signLuck(ResultCallback callback) {
        // signLuck calls getSignReward, while loadSignLuck above calls getSignLuck.
        if (repository != null) repository.getSignReward(callback);
    }

    public void loadGiftInfo(ResultCallback callback) {
        // Gift info comes from getDayRewardList; takeDayReward then acts on one entry by type and
        // id.
        if (repository != null) repository.getDayRewardList(callback);
    }

    public void takeDayReward(int type, int id, ResultCallback callback) {
        if (repository != null) repository.takeDayReward(type, id, callback);
    }

    public void buy(int type, int cardId, ResultCallback callback) {
        // type and cardId go unchanged to the repository's buy.
        if (repository != null) repository.buy(type, cardId, callback);
    }
}
