/*
 * Keeps a per-profile password history in table "ph" of the shared database, one row per stored
 * password with profile id, insert time in milliseconds and text. The table and its time index are
 * made through the owning helper's create and upgrade callbacks. Reads return newest-first pages
 * or a per-profile count; writes add a row or purge all rows or rows past thirty days. Each public
 * method opens the database through the base class, swallows any exception and closes the database
 * before returning.
 */
package com.evvibex.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvibex.intel.ui.generator.PasswordHistoryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PmDataSource extends TKDataSourceHandler {

  private static final String TABLE_PASSWORD_HISTORY = "ph";
  private static final String COLUMN_ID = "_id";
  private static final String COLUMN_CREATION= "cd";
  private static final String COLUMN_PWD ="con";
  private static final String COLUMN_PROFILE_UID ="puid";

  /**
   * 30 days × 24 h × 60 min × 60 s × 1000 ms = 2,592,000,000 ms.
   */
  private static final long THIRTY_DAYS = 2592000000L;

  /**
   * Page n starts at row n × 20 of the newest-first order.
   */
  public static final int PAGE_SIZE = 20;

  /**
   * The %d is filled with a cutoff time in milliseconds; rows created before it are removed for
   * every profile at once.
   */
  private static final String DELETE_MORE_THAN_30_DAYS = "DELETE FROM "+ TABLE_PASSWORD_HISTORY +
      " WHERE "+ COLUMN_CREATION +" < %d";

  /**
   * Yields one row whose first column is the number of rows for the bound profile id.
   */
  private static final String SELECT_COUNT_PASSWORD = " SELECT DISTINCT COUNT(*) "+
      " FROM "+TABLE_PASSWORD_HISTORY+" WHERE "+ COLUMN_PROFILE_UID +" = ? ";
  
  private static final String CREATE_PASSWORD_HISTORY = "CREATE TABLE " + TABLE_PASSWORD_HISTORY + " (" +
    COLUMN_ID + " integer primary key autoincrement, " + COLUMN_PROFILE_UID + " text not null, " + COLUMN_CREATION +
    " integer not null, " + COLUMN_PWD+ " text not null);";

  /**
   * Descending on the creation time to match the newest-first ordering used by the paged query.
   */
  private static final String CREATE_DATE_INDEX = "CREATE INDEX id_idx ON ph ( cd DESC);";

  /**
   * %1$s is the number of rows to skip and %2$s the number to return, both formatted into the SQL
   * text.
   */
  private static final String SELECT_PAGED_PASSWORDS =
    "SELECT cd , con"+
    " FROM "+TABLE_PASSWORD_HISTORY+" WHERE "+ COLUMN_PROFILE_UID +" = ? ORDER BY "+
    COLUMN_CREATION +" DESC LIMIT %1$s, %2$s";

  /**
   * Returns one page of the password history for the given user, newest first.
   */
  public List<PasswordHistoryItem> getLatestPasswords(String profileUid, int page) {
    // Example: page 2 gives offset 40, so rows 40 to 59 of the newest-first list are read.
    return getLatestPasswords(profileUid, page * PAGE_SIZE, PAGE_SIZE);
  }

  /*
      Pass in an user id and paging info and returns the list of password history items
   */
  private List<PasswordHistoryItem> getLatestPasswords(String profileUid, int offset, int pageSize) {
    SQLiteDatabase db = getReadableDatabase();
    List<PasswordHistoryItem> items = new ArrayList<>();
    Cursor cursor = null;
    try {
      // Only the profile id is bound as a parameter; offset and size are ints turned into text, so
      // they cannot carry other SQL.
      cursor = db.rawQuery(String.format(Locale.US, SELECT_PAGED_PASSWORDS,
              Integer.toString(offset), Integer.toString(pageSize)),
          new String[] {profileUid});

      // An empty list comes back when there are no rows or when the query throws.
      if (cursor != null) {
        while (cursor.moveToNext()) {
          items.add(new PasswordHistoryItem(
              cursor.getString(cursor.getColumnIndex(COLUMN_PWD)),
              cursor.getLong(cursor.getColumnIndex(COLUMN_CREATION))));
        }
      }
    } catch (Exception ex) {
    } finally {
      if (cursor != null) {
        cursor.close();
      }
      // The database is closed after every call, so the next call opens it again.
      if (db != null && db.isOpen()) {
        db.close();
      }
    }
    return items;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    createTables(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // Databases created below version 4 do not have the table yet, so it is created here; new
    // databases get it through onCreate instead.
    if(oldVersion < TkDataSource.DATABASE_VERSION_4) {
      createTables(db);
    }
  }

  private void createTables(SQLiteDatabase db) {
    // Table and index are created in one transaction, so a failure in either leaves neither
    // behind; the exception itself is dropped.
    db.beginTransaction();
    try {
      db.execSQL(CREATE_PASSWORD_HISTORY);
      db.execSQL(CREATE_DATE_INDEX);
      db.setTransactionSuccessful();
    } catch (Exception ex) {
    } finally {
      db.endTransaction();
    }
  }

  public void deleteAllPasswords() {
    SQLiteDatabase db = getWritableDatabase();
    try {
      db.delete(TABLE_PASSWORD_HISTORY, null, null);
    } catch (Exception ex) {
    } finally {
      if (db != null && db.isOpen()) {
        db.close();
      }
    }
  }

  /**
   * Stores a password in the password history for a given user
   */
  public void storePassword(String profileUid, String password) {
    SQLiteDatabase db = null;
    try {
      db = getWritableDatabase();
      ContentValues values = new ContentValues();
      // Wall-clock insert time, which deleteOldPasswords later compares against its cutoff.
      values.put(COLUMN_CREATION, System.currentTimeMillis());
      values.put(COLUMN_PROFILE_UID, profileUid);
      values.put(COLUMN_PWD, password);
      db.insert(TABLE_PASSWORD_HISTORY, null, values);
    } catch (Exception ex) {
    } finally {
      if (db != null && db.isOpen()) {
        db.close();
      }
    }
  }

  /**
   * Deletes all passwords that are older than 30 days
   */
  public boolean deleteOldPasswords() {
    SQLiteDatabase db = getWritableDatabase();
    boolean passwordsDeleted = false;
    try {
      // Example: at now = 3,000,000,000 ms the cutoff is 408,000,000, so every row with a smaller
      // creation time goes.
      db.execSQL(String.format(DELETE_MORE_THAN_30_DAYS,System.currentTimeMillis() - THIRTY_DAYS));
      // True only means the statement ran without throwing, not that any rows were removed.
      passwordsDeleted = true;
    } catch (Exception ex) {

    } finally {
      if (db != null && db.isOpen()) {
        db.close();
      }
    }
    return passwordsDeleted;
  }

  /**
   * Returns the total credential stored in the password history for the given user
   */
  public int getTotalPasswords(String profileUid) {
    SQLiteDatabase db = getReadableDatabase();
    int total=0;
    Cursor query = null;
    try {
      query = db.rawQuery(SELECT_COUNT_PASSWORD,new String[]{profileUid});
      if (query != null && query.moveToNext()) {
        // Stays 0 when the query throws or returns no row.
        total = query.getInt(0);
      }
    } catch (Exception ignored) {
    } finally {
      if (query != null) {
        query.close();
      }
      if (db != null && db.isOpen()) {
        db.close();
      }
    }
    return total;
  }
}
