/*
 * Opens the single SQLite database "ili.db" at version 4 and splits its schema among handler
 * objects, one per table group. Construction instantiates each handler class reflectively in array
 * order and links it back to this helper. The typed getters read fixed slots of that array, so the
 * indexes must follow the same order. Create and upgrade callbacks are passed on to every handler
 * in turn.
 */
package com.evvibex.storage;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class TkDataSource extends SQLiteOpenHelper {

  /**
   * Slots into handlerClasses; each must equal the position of its class in that array.
   */
  private static final int ILI_SOURCE = 0;
  private static final int PM_SOURCE = 1;

  private static final String DATABASE_NAME = "ili.db";

  protected static final int DATABASE_VERSION_3 = 3;
  public static final int DATABASE_VERSION_4 = 4;

  // If changing db version make sure to handle db upgrades correctly in individual handlers.
  private static final int DATABASE_VERSION = DATABASE_VERSION_4;

  //Add handler classes to the end of this array. Order should not change.
  private static Class<? extends TKDataSourceHandler>[] handlerClasses = new Class[] {
    InstantLoginDataSource.class,
    PmDataSource.class
  };

  private TKDataSourceHandler[] handlers;

  public TkDataSource(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
    createHandlers();
  }

  public TkDataSource(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,
                      int databaseVersion,
                      DatabaseErrorHandler errorHandler) {
    super(context, databaseName, factory, databaseVersion, errorHandler);
    createHandlers();
  }

  private void createHandlers() {
    this.handlers = new TKDataSourceHandler[handlerClasses.length];
    try {
      for (int i = 0; i < handlers.length; i++) {
        // Needs a public no-argument constructor; if one class cannot be instantiated the loop
        // stops there and the later slots stay null.
        this.handlers[i] = handlerClasses[i].newInstance();
        this.handlers[i].setSQLiteHelper(this);
      }
    } catch(InstantiationException | IllegalAccessException ignored) {}
  }

  public InstantLoginDataSource getInstantLoginDataSource() {
    return (InstantLoginDataSource) this.handlers[ILI_SOURCE];
  }

  public PmDataSource getPmDataSource() {
    return (PmDataSource) this.handlers[PM_SOURCE];
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    for(TKDataSourceHandler handler : handlers) {
      handler.onCreate(db);
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    for(TKDataSourceHandler handler : handlers) {
      // Each handler checks oldVersion itself, so going from 3 to 4 lets PmDataSource add its
      // table.
      handler.onUpgrade(db,oldVersion,newVersion);
    }
  }



}
