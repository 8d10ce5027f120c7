package com.quavizo.app.db.message;

import com.raizlabs.android.dbflow.config.c_2;
import com.raizlabs.android.dbflow.d.a.a.a_2;
import com.raizlabs.android.dbflow.d.a.a.b_2;
import com.raizlabs.android.dbflow.d.a.n;
import com.raizlabs.android.dbflow.d.a.p;
import com.raizlabs.android.dbflow.d.a.q;
import com.raizlabs.android.dbflow.e.a.g;
import com.raizlabs.android.dbflow.e.a.i;
import com.raizlabs.android.dbflow.e.a.j;
import com.raizlabs.android.dbflow.e.f;

/**
 * Adapter that maps MessageVo to the `MessageVo` table. The column order in the SQL strings, the
 * bind positions and allColumns must all stay in step. Adding or reordering a field means editing
 * every one of them together.
 */
public final class MessageVoTable extends f {
    public static final b_2<Integer> idColumn;

    public static final b_2<Integer> pageTypeColumn;

    public static final b_2<Integer> messageIdColumn;

    public static final b_2<Integer> uidColumn;

    public static final b_2<Integer> isCopyMessageContentColumn;

    public static final b_2<String> messageTitleColumn;

    public static final b_2<String> messageContentColumn;

    public static final b_2<String> messageContentActionTextColumn;

    public static final b_2<String> messageContentActionColumn;

    public static final b_2<Long> messageTimeColumn;

    public static final b_2<Long> createTimeColumn;

    public static final b_2<Integer> messageIsReadColumn;

    public static final b_2<Integer> messageTypeColumn;

    public static final b_2<Integer> gameIdColumn;

    public static final b_2<String> titleColumn;

    public static final a_2[] allColumns;

    // Untyped adapter overrides, forwarding to the typed methods below.
    @Override
    public Object a() {
        // Every untyped override casts to MessageVo, so passing any other model type fails with a
        // ClassCastException.
        return newInstance();
    }

    @Override
    public void a(g statement, Object model) {
        bindToStatement(statement, (MessageVo) model);
    }

    @Override
    public void a(g statement, Object model, int offset) {
        bindValues(statement, (MessageVo) model, offset);
    }

    @Override
    public void a(j cursor, Object model) {
        loadFromCursor(cursor, (MessageVo) model);
    }

    @Override
    public void a(Object model, Number number) {
        setId((MessageVo) model, number);
    }

    @Override
    public void b(g statement, Object model) {
        bindToDeleteStatement(statement, (MessageVo) model);
    }

    @Override
    public boolean c(Object model, i wrapper) {
        return exists((MessageVo) model, wrapper);
    }

    @Override
    public void d(g statement, Object model) {
        bindToInsertStatement(statement, (MessageVo) model);
    }

    @Override
    public Number e(Object model) {
        return getId((MessageVo) model);
    }

    @Override
    public n g(Object model) {
        return getPrimaryKeyCondition((MessageVo) model);
    }

    @Override
    public final Class<MessageVo> n() {
        return MessageVo.class;
    }

    @Override
    public final com.raizlabs.android.dbflow.d.d.b_2<MessageVo> g() {
        return new com.raizlabs.android.dbflow.d.d.a_2<>();
    }

    @Override
    public final String b() {
        return "`MessageVo`";
    }

    @Override
    public final String h() {
        // `_id` is AUTOINCREMENT, so SQLite assigns it when the insert from i() leaves it out. The
        // other columns are nullable and have no defaults.
        return "CREATE TABLE IF NOT EXISTS `MessageVo`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `page_type` INTEGER, `message_id` INTEGER, `uid` INTEGER, `is_copy_message_content` INTEGER, `message_title` TEXT, `message_content` TEXT, `message_content_action_text` TEXT, `message_content_action` TEXT, `message_time` INTEGER, `create_time` INTEGER, `message_is_read` INTEGER, `message_type` INTEGER, `gameid` INTEGER, `title` TEXT)";
    }

    @Override
    public final String i() {
        // This insert has 14 placeholders and no `_id`. bindValues with offset 0 fills exactly
        // positions 1 to 14.
        return "INSERT INTO `MessageVo`(`page_type`,`message_id`,`uid`,`is_copy_message_content`,`message_title`,`message_content`,`message_content_action_text`,`message_content_action`,`message_time`,`create_time`,`message_is_read`,`message_type`,`gameid`,`title`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String j() {
        // This insert has 15 placeholders, with `_id` first. bindToInsertStatement binds `_id` at
        // 1, then bindValues with offset 1 fills positions 2 to 15.
        return "INSERT INTO `MessageVo`(`_id`,`page_type`,`message_id`,`uid`,`is_copy_message_content`,`message_title`,`message_content`,`message_content_action_text`,`message_content_action`,`message_time`,`create_time`,`message_is_read`,`message_type`,`gameid`,`title`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String k() {
        // This update has 16 placeholders: 15 SET values, then `_id` again for the WHERE clause.
        // bindToStatement binds them in that same order.
        return "UPDATE `MessageVo` SET `_id`=?,`page_type`=?,`message_id`=?,`uid`=?,`is_copy_message_content`=?,`message_title`=?,`message_content`=?,`message_content_action_text`=?,`message_content_action`=?,`message_time`=?,`create_time`=?,`message_is_read`=?,`message_type`=?,`gameid`=?,`title`=? WHERE `_id`=?";
    }

    @Override
    public final String l() {
        return "DELETE FROM `MessageVo` WHERE `_id`=?";
    }

    public final MessageVo newInstance() {
        return new MessageVo();
    }

    public final void setId(MessageVo messageVo, Number number) {
        // intValue() truncates, so a row id above Integer.MAX_VALUE would wrap into a wrong or
        // negative id.
        messageVo.id = number.intValue();
    }

    public final Number getId(MessageVo messageVo) {
        return messageVo.id;
    }

    public final void bindToInsertStatement(g statement, MessageVo messageVo) {
        // Position 1 is reserved for `_id` here, which is why the remaining values start at offset
        // 1.
        statement.a(1, messageVo.id);
        bindValues(statement, messageVo, 1);
    }

    /**
     * offset shifts every position. With offset 0, pageType goes to position 1 and title to 14.
     * With offset 1, they go to 2 and 15.
     */
    public final void bindValues(g statement, MessageVo messageVo, int offset) {
        statement.a(1 + offset, messageVo.pageType);
        statement.a(2 + offset, messageVo.messageId);
        statement.a(3 + offset, messageVo.uid);
        statement.a(4 + offset, messageVo.isCopyMessageContent);
        statement.b(5 + offset, messageVo.messageTitle);
        statement.b(6 + offset, messageVo.messageContent);
        statement.b(7 + offset, messageVo.messageContentActionText);
        statement.b(8 + offset, messageVo.messageContentAction);
        statement.a(9 + offset, messageVo.messageTime);
        statement.a(10 + offset, messageVo.createTime);
        statement.a(11 + offset, messageVo.messageIsRead);
        statement.a(12 + offset, messageVo.messageType);
        statement.a(13 + offset, messageVo.gameId);
        // title is read through its accessor while the other fields are read directly. The
        // accessor's result is what gets bound.
        statement.b(offset + 14, messageVo.getTitle());
    }

    public final void bindToStatement(g statement, MessageVo messageVo) {
        // Positions 1 to 15 match the SET list of the update from k().
        statement.a(1, messageVo.id);
        statement.a(2, messageVo.pageType);
        statement.a(3, messageVo.messageId);
        statement.a(4, messageVo.uid);
        statement.a(5, messageVo.isCopyMessageContent);
        statement.b(6, messageVo.messageTitle);
        statement.b(7, messageVo.messageContent);
        statement.b(8, messageVo.messageContentActionText);
        statement.b(9, messageVo.messageContentAction);
        statement.a(10, messageVo.messageTime);
        statement.a(11, messageVo.createTime);
        statement.a(12, messageVo.messageIsRead);
        statement.a(13, messageVo.messageType);
        statement.a(14, messageVo.gameId);
        statement.b(15, messageVo.getTitle());
        // `_id` is bound a second time at position 16 for the WHERE clause. Dropping this line
        // leaves that parameter unbound.
        statement.a(16, messageVo.id);
    }

    public final void bindToDeleteStatement(g statement, MessageVo messageVo) {
        // This is the single placeholder of the delete from l().
        statement.a(1, messageVo.id);
    }

    public final void loadFromCursor(j cursor, MessageVo messageVo) {
        // Columns are looked up by name, so the order here does not matter. The names, however,
        // must match the CREATE TABLE string exactly, including `gameid`.
        messageVo.id = cursor.b("_id");
        messageVo.pageType = cursor.b("page_type");
        messageVo.messageId = cursor.b("message_id");
        messageVo.uid = cursor.b("uid");
        messageVo.isCopyMessageContent = cursor.b("is_copy_message_content");
        messageVo.messageTitle = cursor.a("message_title");
        messageVo.messageContent = cursor.a("message_content");
        messageVo.messageContentActionText = cursor.a("message_content_action_text");
        messageVo.messageContentAction = cursor.a("message_content_action");
        messageVo.messageTime = cursor.c("message_time");
        messageVo.createTime = cursor.c("create_time");
        messageVo.messageIsRead = cursor.b("message_is_read");
        messageVo.messageType = cursor.b("message_type");
        messageVo.gameId = cursor.b("gameid");
        // title is set through its setter, matching how it is read when binding.
        messageVo.setTitle(cursor.a("title"));
    }

    public final boolean exists(MessageVo messageVo, i wrapper) {
        // An id of 0 or less counts as never saved and short-circuits to false without querying.
        // Only a positive id triggers a lookup by primary key.
        return messageVo.id > 0 && q.b().a(MessageVo.class).a(new p[]{getPrimaryKeyCondition(messageVo)}).c(wrapper);
    }

    public final n getPrimaryKeyCondition(MessageVo messageVo) {
        // The condition matches on `_id` alone. Update, delete and exists all identify a row by
        // this id.
        n condition = n.h();
        condition.b(MessageVoTable.idColumn.a(Integer.valueOf(messageVo.id)));
        return condition;
    }

    static {
        // These column names must equal the names in the SQL strings and in loadFromCursor. A
        // mismatch breaks the generated queries at runtime, not at compile time.
        idColumn = new b_2<Integer>(MessageVo.class, "_id");
        pageTypeColumn = new b_2<Integer>(MessageVo.class, "page_type");
        messageIdColumn = new b_2<Integer>(MessageVo.class, "message_id");
        uidColumn = new b_2<Integer>(MessageVo.class, "uid");
        isCopyMessageContentColumn = new b_2<Integer>(MessageVo.class, "is_copy_message_content");
        messageTitleColumn = new b_2<String>(MessageVo.class, "message_title");
        messageContentColumn = new b_2<String>(MessageVo.class, "message_content");
        messageContentActionTextColumn = new b_2<String>(MessageVo.class, "message_content_action_text");
        messageContentActionColumn = new b_2<String>(MessageVo.class, "message_content_action");
        messageTimeColumn = new b_2<Long>(MessageVo.class, "message_time");
        createTimeColumn = new b_2<Long>(MessageVo.class, "create_time");
        messageIsReadColumn = new b_2<Integer>(MessageVo.class, "message_is_read");
        messageTypeColumn = new b_2<Integer>(MessageVo.class, "message_type");
        gameIdColumn = new b_2<Integer>(MessageVo.class, "gameid");
        titleColumn = new b_2<String>(MessageVo.class, "title");
        // allColumns lists the columns in the same order as the CREATE TABLE statement, 15 entries
        // from `_id` through `title`.
        allColumns = new a_2[] {
                MessageVoTable.idColumn, MessageVoTable.pageTypeColumn, MessageVoTable.messageIdColumn, MessageVoTable.uidColumn, MessageVoTable.isCopyMessageContentColumn, MessageVoTable.messageTitleColumn, MessageVoTable.messageContentColumn, MessageVoTable.messageContentActionTextColumn, MessageVoTable.messageContentActionColumn, MessageVoTable.messageTimeColumn,
                MessageVoTable.createTimeColumn, MessageVoTable.messageIsReadColumn, MessageVoTable.messageTypeColumn, MessageVoTable.gameIdColumn, MessageVoTable.titleColumn };
    }

    public MessageVoTable(c_2 config) {
        super(config);
    }
}
