// Stands in for LiteOrm (com.litesuits.orm), which no registry serves: objects kept in SQLite.
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Each object is one row: its class name and its fields as JSON.
 */
public class LiteOrm {

    private static final String TABLE = "entity";

    private SQLiteOpenHelper helper;
    private Gson gson = new Gson();

    public LiteOrm(Context context, String name) {
        helper = new SQLiteOpenHelper(context, name, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, class TEXT NOT NULL, json TEXT NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public long save(Object entity) {
        ContentValues values = new ContentValues();
        values.put("class", entity.getClass().getName());
        values.put("json", gson.toJson(entity));
        // Each call adds a new row, even for an object saved before; LiteOrm's save updates the
        // row that has the same primary key instead.
        return helper.getWritableDatabase().insert(TABLE, null, values);
    }

    public <T> ArrayList<T> query(Class<T> claxx) {
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"json"}, "class = ?",
                new String[]{claxx.getName()}, null, null, "_id");
        try {
            while (cursor.moveToNext()) {
                list.add(gson.fromJson(cursor.getString(0), claxx));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public long queryCount(Class<?> claxx) {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE, "class = ?", new String[]{claxx.getName()});
    }

    public int deleteAll(Class<?> claxx) {
        return helper.getWritableDatabase().delete(TABLE, "class = ?", new String[]{claxx.getName()});
    }

    public <T> int delete(Collection<T> list) {
        int count = 0;
        for (T entity : list) {
            // Rows are matched by class and the whole JSON, so an object whose fields changed
            // since it was read deletes nothing, unlike LiteOrm, which deletes by primary key.
            count += helper.getWritableDatabase().delete(TABLE, "class = ? AND json = ?",
                    new String[]{entity.getClass().getName(), gson.toJson(entity)});
        }
        return count;
    }
}
