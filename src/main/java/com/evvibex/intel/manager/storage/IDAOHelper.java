/*
 * Lets data sources reach the database and its schema hooks without depending on DAOHelper
 * directly.
 */
package com.evvibex.intel.manager.storage;

import android.database.sqlite.SQLiteDatabase;

public interface IDAOHelper {

    SQLiteDatabase getReadableDatabase();

    SQLiteDatabase getWritableDatabase();

    void executeQuery(String query);

    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    void close();
}
