/*
 * Stores and looks up rows of the free_number2 table as FreeNumber2Bean objects. Every SQL step is
 * delegated to FreeNumberManager's static helpers, so both tables share one code path. The
 * database handle is opened once per instance.
 */
package com.sytatec.worddistinguish.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sytatec.worddistinguish.viewmodel.FreeNumber2Bean;

// free_number2 rows, through FreeNumberManager's shared code.
public class FreeNumber2Manager {
    private static final String TABLE = "free_number2";
    private static FreeNumber2Manager instance;
    private final Context context;
    private final SQLiteDatabase db;

    private FreeNumber2Manager(Context context) {
        this.context = context;
        db = DatabaseHelper.open(context);
    }

    // Made anew when the application changes (each Robolectric test has its own).
    public static synchronized FreeNumber2Manager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FreeNumber2Manager(context.getApplicationContext());
        }
        return instance;
    }

    public void insert(FreeNumber2Bean bean) {
        FreeNumberManager.insert(db, TABLE, bean);
    }

    public FreeNumber2Bean findByNumber(String number) {
        // A fresh FreeNumber2Bean is handed in so that find fills and returns that subtype. It
        // returns null when no row has the number.
        return FreeNumberManager.find(db, TABLE, number, new FreeNumber2Bean());
    }
}
