/*
 * Wraps a response whose data is a list of MessageDateBean entries. Each entry pairs message text
 * with an optional jump: jump_text as the label, and page_type with AppBaseJumpInfoBean.ParamBean
 * as the target.
 */
package com.quavizo.app.core.data.model.message;

import com.quavizo.app.core.data.model.BaseVo;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

import java.util.List;

/**
 * 系统消息 (/message/list)
 */
public class NewMessageListVo extends BaseVo {

    private List<MessageDateBean> data;

    public List<MessageDateBean> getData() {
        return data;
    }

    public static class MessageDateBean {
        private int id;
        private String title;
        private String content;
        /**
         * Null when absent, like every reference field in this entry.
         */
        private String jump_text;
        private String page_type;
        private AppBaseJumpInfoBean.ParamBean param;
        /**
         * A long that defaults to 0 when absent.
         */
        private long add_time;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getJump_text() {
            return jump_text;
        }

        public String getPage_type() {
            return page_type;
        }

        public AppBaseJumpInfoBean.ParamBean getParam() {
            return param;
        }

        public long getAdd_time() {
            return add_time;
        }
    }
}
