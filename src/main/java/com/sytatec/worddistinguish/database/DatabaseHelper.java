/*
 * Creates and opens the app's single SQLite database, word.db at version 1. It holds one table of
 * saved results and two number tables with identical columns.
 */
package com.sytatec.worddistinguish.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;
    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, "word.db", null, 1);
        this.context = context;
    }

    // One helper for the three managers, renewed with the application context.
    static synchronized SQLiteDatabase open(Context context) {
        // Context is compared by identity, so passing a different Context object replaces the
        // helper. The managers always pass the application context.
        if (instance == null || instance.context != context) {
            instance = new DatabaseHelper(context);
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when word.db does not exist yet. The column order here is what every manager's
        // cursor indexes depend on.
        db.execSQL("CREATE TABLE word_data (id INTEGER PRIMARY KEY, name TEXT, content TEXT, image_path TEXT, time TEXT)");
        for (String table : new String[]{"free_number", "free_number2"}) {
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY, number TEXT, count TEXT, registered INTEGER)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
