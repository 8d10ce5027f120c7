/*
 * Bean for one reply in the flat form: rid, the cid it belongs to, the replier's icon and
 * nickname, the nickname replied to, the text and a long reply_time. Each field has a plain getter
 * and setter with no checks, so null strings and a reply_time of 0 pass straight through.
 */
package com.quavizo.app.audit.data.model.comment;

public class AuditReplyInfo {

    private String rid;
    private String cid;
    private String user_icon;
    private String user_nickname;
    /**
     * Only a name string is kept for the reply's target; this form holds no profile object for it.
     */
    private String tonickname;
    private String content;
    private long reply_time;

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getUser_icon() {
        return user_icon;
    }

    public void setUser_icon(String user_icon) {
        this.user_icon = user_icon;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getTonickname() {
        return tonickname;
    }

    public void setTonickname(String tonickname) {
        this.tonickname = tonickname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getReply_time() {
        return reply_time;
    }

    public void setReply_time(long reply_time) {
        this.reply_time = reply_time;
    }
}
