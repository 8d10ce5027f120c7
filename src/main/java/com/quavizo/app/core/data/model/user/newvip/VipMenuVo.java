/*
 * Holds one member-benefit entry built in code: the constructor sets a type number, a title and
 * two content strings, and with no setters they stay fixed afterwards.
 */
package com.quavizo.app.core.data.model.user.newvip;

/**
 * 会员权益入口: type 1 出售减免, 2 游戏, 3 签到抽奖, 4 敬请期待
 */
public class VipMenuVo {
    private int type;
    private String title;
    private String content;
    private String content1;

    public VipMenuVo(int type, String title, String content, String content1) {
        this.type = type;
        this.title = title;
        this.content = content;
        this.content1 = content1;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getContent1() {
        return content1;
    }
}
