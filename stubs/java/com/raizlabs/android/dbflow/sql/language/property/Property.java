// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): a typed column, making conditions on it.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;

public class Property<T> implements IProperty {
    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    @Override
    public String getColumnName() {
        return columnName;
    }

    /** column = value; a null value gives column IS NULL. */
    public SQLOperator eq(T value) {
        return (query, args) -> {
            query.append('`').append(columnName).append('`');
            if (value == null) {
                query.append(" IS NULL");
            } else {
                query.append("=?");
                args.add(String.valueOf(value));
            }
        };
    }
}
