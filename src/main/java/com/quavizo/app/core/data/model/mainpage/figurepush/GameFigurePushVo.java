/*
 * Describes one picture push card: image, title, a second title with its color, a jump target made
 * of page_type and ParamBean, and event data. Most fields have setters, so the card can be built
 * or adjusted in code, while eventPosition, eventList and game_type are read-only and only filled
 * reflectively.
 */
package com.quavizo.app.core.data.model.mainpage.figurepush;

import java.util.List;

import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean.ParamBean;

public class GameFigurePushVo {
    private String title2_color;
    /**
     * Read by both getShowAllGameText and showAllGameText, which return the same value; defaults
     * to false.
     */
    private boolean showAllGameText;
    private String pic;
    private String title;
    private String page_type;
    private ParamBean param;
    /**
     * Has no setter and stays 0 unless filled reflectively.
     */
    private int eventPosition;
    /**
     * Null unless filled, since nothing initializes it.
     */
    private List<Integer> eventList;
    private int game_type;
    private String title2;

    public String getTitle2_color() {
        return title2_color;
    }

    public void setTitle2_color(String title2_color) {
        this.title2_color = title2_color;
    }

    public boolean getShowAllGameText() {
        return showAllGameText;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPage_type() {
        return page_type;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public ParamBean getParam() {
        return param;
    }

    public void setParam(ParamBean param) {
        this.param = param;
    }

    public int getEventPosition() {
        return eventPosition;
    }

    public List<Integer> getEventList() {
        return eventList;
    }

    public int getGame_type() {
        return game_type;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public boolean showAllGameText() {
        return showAllGameText;
    }

    public void setShowAllGameText(boolean showAllGameText) {
        this.showAllGameText = showAllGameText;
    }
}
