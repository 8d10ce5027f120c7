/*
 * Holds one list of coupon DataBean entries from GameCouponsListVo, null until filled, and returns
 * it unchanged.
 */
package com.quavizo.app.core.data.model.new_game;

import java.util.List;

import com.quavizo.app.core.data.model.game.coupon.GameCouponsListVo;

public class NewGameStartingHeaderVo {
    private List<com.quavizo.app.core.data.model.game.coupon.GameCouponsListVo.DataBean> list;

    public List<com.quavizo.app.core.data.model.game.coupon.GameCouponsListVo.DataBean> getList() {
        return list;
    }
}
