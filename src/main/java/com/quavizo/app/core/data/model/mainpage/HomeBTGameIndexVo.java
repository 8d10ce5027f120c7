/*
 * Nests TablePlaque and its DataBean as static holders; only DataBean has fields: a jump target
 * made of page_type and ParamBean, a picture, a title and a subtitle.
 */
package com.quavizo.app.core.data.model.mainpage;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean.ParamBean;

public class HomeBTGameIndexVo {

    public static class TablePlaque {

        /**
         * Has no setters or constructors, so every field stays null until populated reflectively,
         * for example by Gson.
         */
        public static class DataBean {
            private String page_type;
            private ParamBean param;
            private String pic;
            private String title;
            private String subtitle;

            public String getPage_type() {
                return page_type;
            }

            public ParamBean getParam() {
                return param;
            }

            public String getPic() {
                return pic;
            }

            public String getTitle() {
                return title;
            }

            public String getSubtitle() {
                return subtitle;
            }
        }
    }
}
