// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): the table adapter a model's generated *_Table class extends; saves, updates, deletes and finds its rows.
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public abstract class ModelAdapter<TModel> {
    private final DatabaseDefinition databaseDefinition;
    private ModelSaver<TModel> modelSaver;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
        databaseDefinition.addModelAdapter(this);
    }

    public abstract TModel newInstance();

    public abstract Class<TModel> getModelClass();

    public abstract String getTableName();

    public abstract String getCreationQuery();

    /** INSERT without the id column, for SQLite to assign it. */
    public abstract String getInsertStatementQuery();

    /** INSERT with the id column first. */
    public abstract String getCompiledStatementQuery();

    public abstract String getUpdateStatementQuery();

    public abstract String getDeleteStatementQuery();

    /** Binds the values after the id, from position start + 1. */
    public abstract void bindToInsertStatement(DatabaseStatement statement, TModel model, int start);

    /** Binds the id at 1, then the values: for getCompiledStatementQuery. */
    public abstract void bindToStatement(DatabaseStatement statement, TModel model);

    /** Binds the SET values, then the id of the WHERE: for getUpdateStatementQuery. */
    public abstract void bindToUpdateStatement(DatabaseStatement statement, TModel model);

    public abstract void bindToDeleteStatement(DatabaseStatement statement, TModel model);

    public abstract void loadFromCursor(FlowCursor cursor, TModel model);

    public abstract boolean exists(TModel model, DatabaseWrapper wrapper);

    public abstract OperatorGroup getPrimaryConditionClause(TModel model);

    public abstract void updateAutoIncrement(TModel model, Number id);

    public abstract Number getAutoIncrementingId(TModel model);

    public ModelSaver<TModel> createSingleModelSaver() {
        return new ModelSaver<>();
    }

    public ModelSaver<TModel> getModelSaver() {
        if (modelSaver == null) {
            modelSaver = createSingleModelSaver();
            modelSaver.setModelAdapter(this);
        }
        return modelSaver;
    }

    public boolean save(TModel model) {
        return getModelSaver().save(model, databaseDefinition.getWritableDatabase());
    }

    public long insert(TModel model) {
        return getModelSaver().insert(model, databaseDefinition.getWritableDatabase());
    }

    public boolean update(TModel model) {
        return getModelSaver().update(model, databaseDefinition.getWritableDatabase());
    }

    public boolean delete(TModel model) {
        return getModelSaver().delete(model, databaseDefinition.getWritableDatabase());
    }

    public boolean exists(TModel model) {
        return exists(model, databaseDefinition.getWritableDatabase());
    }
}
