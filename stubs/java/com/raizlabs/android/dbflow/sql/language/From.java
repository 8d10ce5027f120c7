// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): SELECT ... FROM a model's table [WHERE ...], run on a database.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class From<T> {
    private final String columns;
    private final Class<T> table;
    private final OperatorGroup where = OperatorGroup.clause();
    private boolean hasWhere;

    From(String columns, Class<T> table) {
        this.columns = columns;
        this.table = table;
    }

    public From<T> where(SQLOperator... conditions) {
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        hasWhere = hasWhere || conditions.length > 0;
        return this;
    }

    private FlowCursor query(DatabaseWrapper database) {
        StringBuilder query = new StringBuilder("SELECT ").append(columns).append(" FROM ")
                .append(FlowManager.getModelAdapter(table).getTableName());
        List<String> args = new ArrayList<>();
        if (hasWhere) {
            query.append(" WHERE ");
            where.appendConditionToQuery(query, args);
        }
        return database.rawQuery(query.toString(), args.toArray(new String[0]));
    }

    /** For selectCountOf: whether the count is above zero; otherwise whether any row matches. */
    public boolean hasData(DatabaseWrapper database) {
        try (FlowCursor cursor = query(database)) {
            return cursor.moveToFirst() && (!"COUNT(*)".equals(columns) || cursor.getLong(0) > 0);
        }
    }

    public List<T> queryList(DatabaseWrapper database) {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> list = new ArrayList<>();
        try (FlowCursor cursor = query(database)) {
            while (cursor.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(cursor, model);
                list.add(model);
            }
        }
        return list;
    }
}
