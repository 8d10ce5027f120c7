/*
 * Maps MessageVo objects to and from the SQLite table `MessageVo` for DBFlow. Static Property
 * fields name each column for queries, and the SQL getters supply the CREATE, INSERT, UPDATE and
 * DELETE text. The bind methods fill those statements' placeholders in the same column order,
 * while loadFromCursor copies rows back by column name. The `_id` key ties everything together:
 * the plain insert leaves it out so SQLite assigns it, the saver from createSingleModelSaver hands
 * the new key to updateAutoIncrement, and updates, deletes and exists all select rows by it.
 */
package com.quavizo.app.db.message;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

public final class MessageVoTable extends ModelAdapter {
    /**
     * Queries use these properties to name `MessageVo` columns by their SQL names; all of them are
     * assigned in the static block below.
     */
    public static final Property<Integer> idColumn;

    public static final Property<Integer> pageTypeColumn;

    public static final Property<Integer> messageIdColumn;

    public static final Property<Integer> uidColumn;

    public static final Property<Integer> isCopyMessageContentColumn;

    public static final Property<String> messageTitleColumn;

    public static final Property<String> messageContentColumn;

    public static final Property<String> messageContentActionTextColumn;

    public static final Property<String> messageContentActionColumn;

    /**
     * Both time columns are Long-typed, matching bindLong on write and getLongOrDefault on read.
     */
    public static final Property<Long> messageTimeColumn;

    public static final Property<Long> createTimeColumn;

    public static final Property<Integer> messageIsReadColumn;

    public static final Property<Integer> messageTypeColumn;

    public static final Property<Integer> gameIdColumn;

    public static final Property<String> titleColumn;

    /**
     * Holds every column property in table order with `_id` first, the same order as the compiled
     * insert.
     */
    public static final IProperty[] allColumns;

    // Untyped adapter overrides, forwarding to the typed methods below.
    @Override
    public void bindToUpdateStatement(DatabaseStatement statement, Object model) {
        // The typed bindToStatement binds 16 values, adding the WHERE key after the SET values.
        bindToStatement(statement, (MessageVo) model);
    }

    @Override
    public void bindToInsertStatement(DatabaseStatement statement, Object model, int offset) {
        // Binds only the 14 non-key columns, placed after offset; with offset 0 they fill the 14
        // placeholders of getInsertStatementQuery().
        bindValues(statement, (MessageVo) model, offset);
    }

    @Override
    public void loadFromCursor(FlowCursor cursor, Object model) {
        loadFromCursor(cursor, (MessageVo) model);
    }

    @Override
    public void updateAutoIncrement(Object model, Number number) {
        // Stores the key SQLite generated. setId narrows it with intValue(), so a key above
        // Integer.MAX_VALUE would wrap.
        setId((MessageVo) model, number);
    }

    @Override
    public void bindToDeleteStatement(DatabaseStatement statement, Object model) {
        bindToDeleteStatement(statement, (MessageVo) model);
    }

    @Override
    public boolean exists(Object model, DatabaseWrapper wrapper) {
        return exists((MessageVo) model, wrapper);
    }

    @Override
    public void bindToStatement(DatabaseStatement statement, Object model) {
        // Fills the compiled insert, with `_id` at position 1 and the other 14 columns at 2 to 15
        // through bindValues with offset 1.
        bindToInsertStatement(statement, (MessageVo) model);
    }

    @Override
    public Number getAutoIncrementingId(Object model) {
        // Returns the int id boxed as an Integer.
        return getId((MessageVo) model);
    }

    @Override
    public OperatorGroup getPrimaryConditionClause(Object model) {
        // The clause matches on `_id` alone, as built by getPrimaryKeyCondition.
        return getPrimaryKeyCondition((MessageVo) model);
    }

    @Override
    public final Class<MessageVo> getModelClass() {
        return MessageVo.class;
    }

    @Override
    public final com.raizlabs.android.dbflow.sql.saveable.ModelSaver<MessageVo> createSingleModelSaver() {
        // This saver pairs with the AUTOINCREMENT `_id` column, so the generated key comes back
        // into the model after an insert.
        return new com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver<>();
    }

    @Override
    public final String getTableName() {
        // The backticks quote the identifier, in the same form used by every SQL string in this
        // class.
        return "`MessageVo`";
    }

    @Override
    public final String getCreationQuery() {
        // `_id` is AUTOINCREMENT, so SQLite assigns it when the insert from getInsertStatementQuery() leaves it out. The
        // other columns are nullable and have no defaults.
        return "CREATE TABLE IF NOT EXISTS `MessageVo`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `page_type` INTEGER, `message_id` INTEGER, `uid` INTEGER, `is_copy_message_content` INTEGER, `message_title` TEXT, `message_content` TEXT, `message_content_action_text` TEXT, `message_content_action` TEXT, `message_time` INTEGER, `create_time` INTEGER, `message_is_read` INTEGER, `message_type` INTEGER, `gameid` INTEGER, `title` TEXT)";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Leaves out `_id`, so the 14 placeholders take bindValues with offset 0 and SQLite
        // chooses the key.
        return "INSERT INTO `MessageVo`(`page_type`,`message_id`,`uid`,`is_copy_message_content`,`message_title`,`message_content`,`message_content_action_text`,`message_content_action`,`message_time`,`create_time`,`message_is_read`,`message_type`,`gameid`,`title`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes `_id` as the first of 15 placeholders. The model's id is written as given, so
        // an id of 0 is stored as 0 rather than generated.
        return "INSERT INTO `MessageVo`(`_id`,`page_type`,`message_id`,`uid`,`is_copy_message_content`,`message_title`,`message_content`,`message_content_action_text`,`message_content_action`,`message_time`,`create_time`,`message_is_read`,`message_type`,`gameid`,`title`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // `_id` appears in both SET and WHERE. The same id is bound to both, so an update rewrites
        // columns but never moves the row to another key.
        return "UPDATE `MessageVo` SET `_id`=?,`page_type`=?,`message_id`=?,`uid`=?,`is_copy_message_content`=?,`message_title`=?,`message_content`=?,`message_content_action_text`=?,`message_content_action`=?,`message_time`=?,`create_time`=?,`message_is_read`=?,`message_type`=?,`gameid`=?,`title`=? WHERE `_id`=?";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `MessageVo` WHERE `_id`=?";
    }

    public final MessageVo newInstance() {
        return new MessageVo();
    }

    public final void setId(MessageVo messageVo, Number number) {
        // This narrows any Number to int, for example 42L becomes 42.
        messageVo.id = number.intValue();
    }

    public final Number getId(MessageVo messageVo) {
        return messageVo.id;
    }

    public final void bindToInsertStatement(DatabaseStatement statement, MessageVo messageVo) {
        statement.bindLong(1, messageVo.id);
        bindValues(statement, messageVo, 1);
    }

    public final void bindValues(DatabaseStatement statement, MessageVo messageVo, int offset) {
        // Positions are relative to offset. With offset 1, pageType lands at 2 and title at 15;
        // with offset 0 they land at 1 and 14.
        statement.bindLong(1 + offset, messageVo.pageType);
        statement.bindLong(2 + offset, messageVo.messageId);
        statement.bindLong(3 + offset, messageVo.uid);
        statement.bindLong(4 + offset, messageVo.isCopyMessageContent);
        // bindStringOrNull binds SQL NULL when a string field is null, so empty and missing text
        // stay distinct.
        statement.bindStringOrNull(5 + offset, messageVo.messageTitle);
        statement.bindStringOrNull(6 + offset, messageVo.messageContent);
        statement.bindStringOrNull(7 + offset, messageVo.messageContentActionText);
        statement.bindStringOrNull(8 + offset, messageVo.messageContentAction);
        statement.bindLong(9 + offset, messageVo.messageTime);
        statement.bindLong(10 + offset, messageVo.createTime);
        statement.bindLong(11 + offset, messageVo.messageIsRead);
        statement.bindLong(12 + offset, messageVo.messageType);
        statement.bindLong(13 + offset, messageVo.gameId);
        // title is read through getTitle() rather than the field, unlike every other column here.
        statement.bindStringOrNull(offset + 14, messageVo.getTitle());
    }

    public final void bindToStatement(DatabaseStatement statement, MessageVo messageVo) {
        // Positions 1 to 15 match the SET list of the update from getUpdateStatementQuery().
        statement.bindLong(1, messageVo.id);
        statement.bindLong(2, messageVo.pageType);
        statement.bindLong(3, messageVo.messageId);
        statement.bindLong(4, messageVo.uid);
        statement.bindLong(5, messageVo.isCopyMessageContent);
        statement.bindStringOrNull(6, messageVo.messageTitle);
        statement.bindStringOrNull(7, messageVo.messageContent);
        statement.bindStringOrNull(8, messageVo.messageContentActionText);
        statement.bindStringOrNull(9, messageVo.messageContentAction);
        statement.bindLong(10, messageVo.messageTime);
        statement.bindLong(11, messageVo.createTime);
        statement.bindLong(12, messageVo.messageIsRead);
        statement.bindLong(13, messageVo.messageType);
        statement.bindLong(14, messageVo.gameId);
        statement.bindStringOrNull(15, messageVo.getTitle());
        // Position 16 is the WHERE `_id`=? slot.
        statement.bindLong(16, messageVo.id);
    }

    public final void bindToDeleteStatement(DatabaseStatement statement, MessageVo messageVo) {
        // This is the single placeholder of the delete from getDeleteStatementQuery().
        statement.bindLong(1, messageVo.id);
    }

    public final void loadFromCursor(FlowCursor cursor, MessageVo messageVo) {
        // Columns are looked up by name, so their order in the cursor does not matter. A missing
        // or NULL column yields 0 for numbers and null for strings.
        messageVo.id = cursor.getIntOrDefault("_id");
        messageVo.pageType = cursor.getIntOrDefault("page_type");
        messageVo.messageId = cursor.getIntOrDefault("message_id");
        messageVo.uid = cursor.getIntOrDefault("uid");
        messageVo.isCopyMessageContent = cursor.getIntOrDefault("is_copy_message_content");
        messageVo.messageTitle = cursor.getStringOrDefault("message_title");
        messageVo.messageContent = cursor.getStringOrDefault("message_content");
        messageVo.messageContentActionText = cursor.getStringOrDefault("message_content_action_text");
        messageVo.messageContentAction = cursor.getStringOrDefault("message_content_action");
        messageVo.messageTime = cursor.getLongOrDefault("message_time");
        messageVo.createTime = cursor.getLongOrDefault("create_time");
        messageVo.messageIsRead = cursor.getIntOrDefault("message_is_read");
        messageVo.messageType = cursor.getIntOrDefault("message_type");
        messageVo.gameId = cursor.getIntOrDefault("gameid");
        // title is written through setTitle(), mirroring the getTitle() read in both bind methods.
        messageVo.setTitle(cursor.getStringOrDefault("title"));
    }

    public final boolean exists(MessageVo messageVo, DatabaseWrapper wrapper) {
        // An id of 0 or less returns false without touching the database, so an unsaved model
        // counts as new. Otherwise it counts rows with that `_id`; id 7, for instance, checks
        // whether a row with `_id` 7 exists.
        return messageVo.id > 0 && SQLite.selectCountOf().from(MessageVo.class).where(new SQLOperator[]{getPrimaryKeyCondition(messageVo)}).hasData(wrapper);
    }

    public final OperatorGroup getPrimaryKeyCondition(MessageVo messageVo) {
        // Builds an AND group holding the single condition `_id` = model id. exists uses it, and
        // getPrimaryConditionClause returns it.
        OperatorGroup condition = OperatorGroup.clause();
        condition.and(MessageVoTable.idColumn.eq(Integer.valueOf(messageVo.id)));
        return condition;
    }

    static {
        // Each name string must match a column in getCreationQuery(). The properties exist before
        // any adapter is constructed, so queries can use them statically.
        idColumn = new Property<Integer>(MessageVo.class, "_id");
        pageTypeColumn = new Property<Integer>(MessageVo.class, "page_type");
        messageIdColumn = new Property<Integer>(MessageVo.class, "message_id");
        uidColumn = new Property<Integer>(MessageVo.class, "uid");
        isCopyMessageContentColumn = new Property<Integer>(MessageVo.class, "is_copy_message_content");
        messageTitleColumn = new Property<String>(MessageVo.class, "message_title");
        messageContentColumn = new Property<String>(MessageVo.class, "message_content");
        messageContentActionTextColumn = new Property<String>(MessageVo.class, "message_content_action_text");
        messageContentActionColumn = new Property<String>(MessageVo.class, "message_content_action");
        messageTimeColumn = new Property<Long>(MessageVo.class, "message_time");
        createTimeColumn = new Property<Long>(MessageVo.class, "create_time");
        messageIsReadColumn = new Property<Integer>(MessageVo.class, "message_is_read");
        messageTypeColumn = new Property<Integer>(MessageVo.class, "message_type");
        gameIdColumn = new Property<Integer>(MessageVo.class, "gameid");
        titleColumn = new Property<String>(MessageVo.class, "title");
        // Column order here follows getCompiledStatementQuery(), so the list stays in step with
        // the insert that includes `_id`.
        allColumns = new IProperty[] {
                MessageVoTable.idColumn, MessageVoTable.pageTypeColumn, MessageVoTable.messageIdColumn, MessageVoTable.uidColumn, MessageVoTable.isCopyMessageContentColumn, MessageVoTable.messageTitleColumn, MessageVoTable.messageContentColumn, MessageVoTable.messageContentActionTextColumn, MessageVoTable.messageContentActionColumn, MessageVoTable.messageTimeColumn,
                MessageVoTable.createTimeColumn, MessageVoTable.messageIsReadColumn, MessageVoTable.messageTypeColumn, MessageVoTable.gameIdColumn, MessageVoTable.titleColumn };
    }

    public MessageVoTable(DatabaseDefinition config) {
        // The DatabaseDefinition passes to ModelAdapter, which ties this table to its database.
        super(config);
    }
}
