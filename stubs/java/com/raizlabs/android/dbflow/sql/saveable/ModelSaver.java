// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): writes a model's row through its adapter's statements.
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public class ModelSaver<TModel> {
    private ModelAdapter<TModel> modelAdapter;

    public void setModelAdapter(ModelAdapter<TModel> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public ModelAdapter<TModel> getModelAdapter() {
        return modelAdapter;
    }

    public boolean save(TModel model, DatabaseWrapper database) {
        return modelAdapter.exists(model, database) ? update(model, database) : insert(model, database) > -1;
    }

    /** Inserts with the model's own id; returns the new row id, or -1. */
    public long insert(TModel model, DatabaseWrapper database) {
        DatabaseStatement statement = database.compileStatement(modelAdapter.getCompiledStatementQuery());
        try {
            modelAdapter.bindToStatement(statement, model);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    public boolean update(TModel model, DatabaseWrapper database) {
        DatabaseStatement statement = database.compileStatement(modelAdapter.getUpdateStatementQuery());
        try {
            modelAdapter.bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() != 0;
        } finally {
            statement.close();
        }
    }

    public boolean delete(TModel model, DatabaseWrapper database) {
        DatabaseStatement statement = database.compileStatement(modelAdapter.getDeleteStatementQuery());
        try {
            modelAdapter.bindToDeleteStatement(statement, model);
            boolean deleted = statement.executeUpdateDelete() != 0;
            if (deleted) {
                modelAdapter.updateAutoIncrement(model, 0);
            }
            return deleted;
        } finally {
            statement.close();
        }
    }
}
