/*
 * Carries tip counters for the message area: an overall value plus separate interaction and
 * system-message values, held as ints in the nested DateBean with a getter and setter each.
 * Nothing here derives overall_tip from the other two; each is set on its own.
 */
package com.quavizo.app.core.data.model.message;

import com.quavizo.app.core.data.model.BaseVo;

public class RedTipVo extends BaseVo {

    private DateBean data;

    public DateBean getData() {
        return data;
    }

    public void setData(DateBean data) {
        this.data = data;
    }

    public class DateBean {

        /**
         * Like the other counters, this stays 0 until a setter runs, because it is a primitive
         * int.
         */
        private int overall_tip;

        private int interaction_tip; //互动中心

        private int message_tip; //系统消息

        public int getOverall_tip() {
            return overall_tip;
        }

        public void setOverall_tip(int overall_tip) {
            this.overall_tip = overall_tip;
        }

        public int getInteraction_tip() {
            return interaction_tip;
        }

        public void setInteraction_tip(int interaction_tip) {
            this.interaction_tip = interaction_tip;
        }

        public int getMessage_tip() {
            return message_tip;
        }

        public void setMessage_tip(int message_tip) {
            this.message_tip = message_tip;
        }
    }
}
