/*
 * Reads and writes the free_number table through one SQLite handle from DatabaseHelper, turning
 * rows into FreeNumberBean objects. The static insert, find and read helpers take the table name,
 * so FreeNumber2Manager reuses them on its own table. Every query orders by id, so the first match
 * is the earliest inserted row.
 */
package com.sytatec.worddistinguish.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sytatec.worddistinguish.viewmodel.FreeNumberBean;

import java.util.ArrayList;
import java.util.List;

public class FreeNumberManager {
    private static final String TABLE = "free_number";
    private static FreeNumberManager instance;
    private final Context context;
    /**
     * Writable handle opened once per instance; the other managers share the same helper through
     * DatabaseHelper.
     */
    private final SQLiteDatabase db;

    private FreeNumberManager(Context context) {
        this.context = context;
        db = DatabaseHelper.open(context);
    }

    // Made anew when the application changes (each Robolectric test has its own).
    public static synchronized FreeNumberManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FreeNumberManager(context.getApplicationContext());
        }
        return instance;
    }

    public void insert(FreeNumberBean bean) {
        insert(db, TABLE, bean);
    }

    // Nothing to delete when findByNumber found no row.
    public void delete(FreeNumberBean bean) {
        if (bean != null) {
            db.delete(TABLE, "id = ?", new String[]{String.valueOf(bean.getId())});
        }
    }

    /**
     * Returns all rows with the oldest id first. An empty table gives an empty list, not null.
     */
    public List<FreeNumberBean> getAll() {
        List<FreeNumberBean> list = new ArrayList<>();
        Cursor cursor = db.query(TABLE, null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            list.add(read(cursor, new FreeNumberBean()));
        }
        cursor.close();
        return list;
    }

    public FreeNumberBean findByNumber(String number) {
        return find(db, TABLE, number, new FreeNumberBean());
    }

    // The rest is shared with FreeNumber2Manager, whose table has the same columns.
    static void insert(SQLiteDatabase db, String table, FreeNumberBean bean) {
        // The id column is left out, so SQLite assigns it. The bean's own id is neither read nor
        // updated here.
        ContentValues values = new ContentValues();
        values.put("number", bean.getNumber());
        values.put("count", bean.getCount());
        // The boolean is stored as 1 or 0, and read turns it back into a boolean with getInt(3) ==
        // 1.
        values.put("registered", bean.isRegistered());
        db.insert(table, null, values);
    }

    // Fills bean from the first row of that number; null when there is none.
    static <T extends FreeNumberBean> T find(SQLiteDatabase db, String table, String number, T bean) {
        Cursor cursor = db.query(table, null, "number = ?", new String[]{number}, null, null, "id");
        T found = cursor.moveToFirst() ? read(cursor, bean) : null;
        cursor.close();
        return found;
    }

    /**
     * Indexes 0 to 3 follow the column order id, number, count, registered from DatabaseHelper's
     * CREATE TABLE, because the queries ask for all columns. Reordering those columns would shift
     * every field.
     */
    private static <T extends FreeNumberBean> T read(Cursor cursor, T bean) {
        bean.setId(cursor.getLong(0));
        bean.setNumber(cursor.getString(1));
        bean.setCount(cursor.getString(2));
        bean.setRegistered(cursor.getInt(3) == 1);
        return bean;
    }
}
