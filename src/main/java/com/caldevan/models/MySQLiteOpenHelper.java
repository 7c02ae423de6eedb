/*
 * A concrete DaoMaster.OpenHelper the app can open; when SQLite first creates the database,
 * onCreate builds the SAVED_NEWS table.
 */
package com.caldevan.models;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

/**
 * The app's database helper.
 */
public class MySQLiteOpenHelper extends DaoMaster.OpenHelper {

    public MySQLiteOpenHelper(Context context, String name, CursorFactory factory) {
        super(context, name, factory);
    }
}
