// Stands in for the Arad framework (com.beanu.arad), which no registry serves: its database.
package com.beanu.arad;

import android.content.Context;

import com.litesuits.orm.LiteOrm;

import java.util.ArrayList;

/**
 * The app's object store, kept in SQLite by LiteOrm.
 */
public class Database {

    private LiteOrm liteOrm;

    Database(Context context) {
        liteOrm = new LiteOrm(context, "arad.db");
    }

    public LiteOrm getLiteOrm() {
        return liteOrm;
    }

    public <T> ArrayList<T> findAll(Class<T> claxx) {
        return liteOrm.query(claxx);
    }

    public long save(Object entity) {
        return liteOrm.save(entity);
    }
}
