/*
 * Extends the base jump info with one picture string, which neither constructor sets, so it stays
 * null until setPic is called.
 */
package com.quavizo.app.core.data.model.jump;

/**
 * 带图片的跳转信息（广告、banner）
 */
public class AppJumpInfoBean extends AppBaseJumpInfoBean {

    private String pic;

    public AppJumpInfoBean() {
    }

    public AppJumpInfoBean(String page_type, ParamBean param) {
        super(page_type, param);
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
