/*
 * Base for one table group in a shared database; connections come from the helper given to
 * setSQLiteHelper, which must run before either getter, and that helper calls onCreate and
 * onUpgrade.
 */
package com.evvibex.storage;

import android.database.sqlite.SQLiteDatabase;

public abstract class TKDataSourceHandler {
  private TkDataSource tkDataSource;

  public void setSQLiteHelper(TkDataSource helper) {
    tkDataSource = helper;
  }

  public SQLiteDatabase getReadableDatabase() {
    return tkDataSource.getReadableDatabase();
  }

  public SQLiteDatabase getWritableDatabase() {
    return tkDataSource.getWritableDatabase();
  }

  public abstract void onCreate(SQLiteDatabase db);
  public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
