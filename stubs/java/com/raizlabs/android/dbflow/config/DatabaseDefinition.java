// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): one SQLite database and the tables of the adapters made for it.
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

public class DatabaseDefinition {
    private final SQLiteOpenHelper helper;
    private final List<ModelAdapter<?>> adapters = new ArrayList<>();
    private DatabaseWrapper database;

    public DatabaseDefinition(Context context, String databaseName, int databaseVersion) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), databaseName, null, databaseVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            // A version change runs no migrations here, unlike DBFlow, whose helper runs the
            // database's registered migrations on upgrade.
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Called by each ModelAdapter's constructor; its table is made on first use of the database. */
    public synchronized void addModelAdapter(ModelAdapter<?> adapter) {
        adapters.add(adapter);
        FlowManager.putModelAdapter(adapter);
        if (database != null) {
            database.execSQL(adapter.getCreationQuery());
        }
    }

    public synchronized DatabaseWrapper getWritableDatabase() {
        if (database == null) {
            database = new DatabaseWrapper(helper.getWritableDatabase());
            for (ModelAdapter<?> adapter : adapters) {
                database.execSQL(adapter.getCreationQuery());
            }
        }
        return database;
    }
}
