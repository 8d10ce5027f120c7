/*
 * Row object for a locally stored message. Package-level fields hold the stored columns, and the
 * accessors give list code display values such as the unread tip, the copy flag and whether the
 * original can be opened. The jump target is kept as JSON text and parsed again on each
 * getJumpInfo call.
 */
package com.quavizo.app.db.message;

import com.google.gson.Gson;
import com.quavizo.app.core.data.model.jump.AppBaseJumpInfoBean;

/**
 * 本地保存的消息 (表 MessageVo, 见 MessageVoTable); cid / qid / communityType 只在列表里用.
 */
public class MessageVo {
    /**
     * Row key that MessageManager.getMessage looks up.
     */
    int id;
    int pageType;                       //显示方式
    int messageId;
    int uid;
    int isCopyMessageContent;           //1 可复制内容
    String messageTitle;
    String messageContent;
    String messageContentActionText;    //内容末尾的链接文字
    String messageContentAction;        //链接跳转 (AppBaseJumpInfoBean 的 json)
    long messageTime;
    long createTime;
    int messageIsRead;
    int messageType;                    //1 互动消息
    int gameId;
    /**
     * getTitle and setTitle use this field, not messageTitle.
     */
    private String title;

    private int cid;
    private int qid;
    private int communityType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return messageContent;
    }

    public void setContent(String content) {
        this.messageContent = content;
    }

    public String getLinkText() {
        return messageContentActionText;
    }

    public AppBaseJumpInfoBean getJumpInfo() {
        // A null messageContentAction gives null; malformed JSON makes Gson throw.
        return new Gson().fromJson(messageContentAction, AppBaseJumpInfoBean.class);
    }

    /** 未读时的提示 */
    public String getTips() {
        // Only read state 0 counts as unread. Any other value, such as the 1 set by
        // MessageManager, gives null, so no tip shows.
        return messageIsRead == 0 ? "未读" : null;
    }

    public int getCopyFlag() {
        return isCopyMessageContent;
    }

    /** 点评 / 回答的消息可查看原文 */
    public int getShowOriginalFlag() {
        // Either id above zero is enough: cid 12 with qid 0 gives 1, and both 0 gives 0.
        return cid > 0 || qid > 0 ? 1 : 0;
    }

    public long getAddTime() {
        // MessageManager compares this time, together with the title, to find a copy already
        // saved.
        return messageTime;
    }

    public void setAddTime(long addTime) {
        this.messageTime = addTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setDisplayType(int displayType) {
        this.pageType = displayType;
    }

    public void setReadState(int readState) {
        this.messageIsRead = readState;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public void setCommunityType(int communityType) {
        this.communityType = communityType;
    }

    /** 1-3 点评, 4 回答 */
    public int getTargetType() {
        // Reads communityType, which is set through setCommunityType.
        return communityType;
    }

    public int getContentId() {
        return cid;
    }

    public int getQaId() {
        return qid;
    }
}
