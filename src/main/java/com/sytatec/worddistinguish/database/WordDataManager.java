/*
 * Stores saved recognition results in the word_data table and hands them back as WordDataBean
 * lists. All reads go through one private query that maps columns by index. All writes share
 * values, which never writes the id.
 */
package com.sytatec.worddistinguish.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sytatec.worddistinguish.viewmodel.WordDataBean;

import java.util.ArrayList;
import java.util.List;

public class WordDataManager {
    private static final String TABLE = "word_data";
    private static WordDataManager instance;
    private final Context context;
    private final SQLiteDatabase db;

    private WordDataManager(Context context) {
        this.context = context;
        db = DatabaseHelper.open(context);
    }

    // Made anew when the application changes (each Robolectric test has its own).
    public static synchronized WordDataManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new WordDataManager(context.getApplicationContext());
        }
        return instance;
    }

    public void insert(WordDataBean bean) {
        db.insert(TABLE, null, values(bean));
    }

    /**
     * Delete and update match on the bean's id, so the bean should come from getAll or findByWord.
     * Insert does not put the new id back into the bean.
     */
    public void delete(WordDataBean bean) {
        db.delete(TABLE, "id = ?", new String[]{String.valueOf(bean.getId())});
    }

    public void update(WordDataBean bean) {
        db.update(TABLE, values(bean), "id = ?", new String[]{String.valueOf(bean.getId())});
    }

    public List<WordDataBean> getAll() {
        return query(null);
    }

    /**
     * Several rows may share a name. The one with the lowest id is returned, or null when none
     * match.
     */
    public WordDataBean findByWord(String name) {
        List<WordDataBean> list = query("name = ?", name);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * getAll passes a null selection with no arguments, which selects every row.
     */
    private List<WordDataBean> query(String selection, String... args) {
        List<WordDataBean> list = new ArrayList<>();
        Cursor cursor = db.query(TABLE, null, selection, args, null, null, "id");
        while (cursor.moveToNext()) {
            WordDataBean bean = new WordDataBean();
            // Indexes 0 to 4 rely on the column order id, name, content, image_path, time set in
            // DatabaseHelper.
            bean.setId(cursor.getLong(0));
            bean.setName(cursor.getString(1));
            bean.setContent(cursor.getString(2));
            bean.setImagePath(cursor.getString(3));
            bean.setTime(cursor.getString(4));
            list.add(bean);
        }
        cursor.close();
        return list;
    }

    private static ContentValues values(WordDataBean bean) {
        ContentValues values = new ContentValues();
        values.put("name", bean.getName());
        values.put("content", bean.getContent());
        values.put("image_path", bean.getImagePath());
        values.put("time", bean.getTime());
        return values;
    }
}
