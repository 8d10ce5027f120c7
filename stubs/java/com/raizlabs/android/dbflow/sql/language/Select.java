// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): SELECT, waiting for its table.
package com.raizlabs.android.dbflow.sql.language;

public class Select {
    private final String columns;

    Select(String columns) {
        this.columns = columns;
    }

    public <T> From<T> from(Class<T> table) {
        return new From<>(columns, table);
    }
}
