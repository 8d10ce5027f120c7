/*
 * Holds an appointment-operation response: the BaseVo fields plus a data object with a share URL
 * and an op string, filled in when the JSON is parsed.
 */
package com.quavizo.app.core.data.model.game;

import com.quavizo.app.core.data.model.BaseVo;

public class GameAppointmentOpVo extends BaseVo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }


    public static class DataBean {

        private String share_url;
        private String op;

        public String getOp() {
            return op;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }
}
