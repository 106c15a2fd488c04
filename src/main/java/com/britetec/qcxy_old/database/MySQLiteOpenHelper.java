/*
 * Creates a single user table keyed by an autoincrement row id, with userId, nickname and header
 * path stored as text; the caller supplies the file name and version.
 */
package com.britetec.qcxy_old.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地库（user.db）：表 user 记下聊过天的人的 id、昵称和头像，聊天界面据此显示对方
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {

    public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table user (id integer primary key autoincrement, userId text, nickname text, headerPath text)");
    }

    /**
     * Empty, so raising the version changes no schema.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
