/*
 * Wraps a response whose data holds one action string. ItemBean is a non-static inner class, so
 * each instance needs an enclosing GameFavoriteVo.
 */
package com.quavizo.app.core.data.model.game.detail;

import com.quavizo.app.core.data.model.BaseVo;

public class GameFavoriteVo extends BaseVo {

    private ItemBean data;

    public ItemBean getData() {
        return data;
    }

    public void setData(ItemBean data) {
        this.data = data;
    }


    public class ItemBean {

        String action;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }
    }

}
