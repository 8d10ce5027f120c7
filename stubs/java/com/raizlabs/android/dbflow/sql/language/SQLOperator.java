// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): one condition of a WHERE clause, its values as parameters.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public interface SQLOperator {
    /** Appends this condition with ? for each value, and adds the values to args in order. */
    void appendConditionToQuery(StringBuilder query, List<String> args);
}
