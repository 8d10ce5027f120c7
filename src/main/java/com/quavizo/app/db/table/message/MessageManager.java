/*
 * Keeps local message rows in the DBFlow database named message, version 1, behind a lazily
 * created singleton. getMessages filters rows by user and message type. updateReadState uses that
 * lookup to skip a message already stored, and otherwise marks it read and saves it, so a row
 * stored there stands for a read message.
 */
package com.quavizo.app.db.table.message;

import com.quavizo.app.App;
import com.quavizo.app.db.message.MessageVo;
import com.quavizo.app.db.message.MessageVoTable;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

/**
 * 消息的本地已读状态 (数据库 message, 表 MessageVo)
 */
public class MessageManager {

    private static MessageManager instance;

    private final DatabaseDefinition database;
    private final MessageVoTable table;

    private MessageManager() {
        // Built on the first getInstance call, using the application context.
        database = new DatabaseDefinition(App.getContext(), "message", 1);
        table = new MessageVoTable(database);
    }

    /**
     * Synchronized so two threads making the first call still share one instance.
     */
    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    /** 该用户该类型的本地消息 */
    public List<MessageVo> getMessages(int uid, int messageType) {
        return SQLite.select().from(MessageVo.class)
                .where(MessageVoTable.uidColumn.eq(uid), MessageVoTable.messageTypeColumn.eq(messageType))
                .queryList(database.getWritableDatabase());
    }

    /** 记下这条消息已读: 本地还没有 (同一用户, 类型, 时间, 标题) 就存入 */
    public void updateReadState(MessageVo messageVo) {
        for (MessageVo saved : getMessages(messageVo.getUid(), messageVo.getMessageType())) {
            // Two messages match when both add time and title are equal. String.valueOf turns a
            // null title into "null", so two null titles match instead of throwing.
            if (saved.getAddTime() == messageVo.getAddTime() && String.valueOf(saved.getTitle()).equals(String.valueOf(messageVo.getTitle()))) {
                return;
            }
        }
        // Changes the caller's object before saving, so the caller also sees read state 1.
        messageVo.setReadState(1);
        save(messageVo);
    }

    public MessageVo getMessage(int id) {
        List<MessageVo> list = SQLite.select().from(MessageVo.class)
                .where(MessageVoTable.idColumn.eq(id)).queryList(database.getWritableDatabase());
        // Returns null when no row has that id; otherwise the first row returned.
        return list.isEmpty() ? null : list.get(0);
    }

    public void save(MessageVo messageVo) {
        table.save(messageVo);
    }
}
