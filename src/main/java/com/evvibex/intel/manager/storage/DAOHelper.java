/*
 * Opens the app's SQLite database and hands schema creation and upgrades to the static onCreate
 * and onUpgrade of three data source classes, called in a fixed order on the same database object.
 * executeQuery runs one statement inside a transaction and then closes the database.
 */
package com.evvibex.intel.manager.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.ref.WeakReference;

import javax.inject.Singleton;

@Singleton
public final class DAOHelper extends SQLiteOpenHelper implements IDAOHelper {
    private static final String TAG = DAOHelper.class.getSimpleName();

    private static final String DATABASE_NAME = "yap.db";
    /**
     * Raising this makes the framework call onUpgrade; stores below version 10 get their devices
     * table rebuilt.
     */
    protected static final int DATABASE_VERSION = 10;

    private final WeakReference<Context> weakContext;

    public DAOHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        weakContext = new WeakReference<>(context);
    }

    @Override
    public synchronized void executeQuery(final String sql) {
        SQLiteDatabase db = getReadableDatabase();
        try {
            db.beginTransaction();
            try {
                db.execSQL(sql);
                db.setTransactionSuccessful();
            } finally {
                // Ending without the success mark rolls the statement back.
                db.endTransaction();
            }
        } catch (Exception e) {
            String errorMessage = "There is an error running a sql query: " + e.getMessage();
            Log.e(TAG, errorMessage, e);
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // call onCreate method of all DAOs
        UserDataSource.onCreate(db);
        DeviceDataSourceImpl.onCreate(db);
        ProfileSettingDataSourceImpl.onCreate(db);
    }

    @Override
    public synchronized void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // call onUpgrade method of all DAOs
        UserDataSource.onUpgrade(db, oldVersion, newVersion);

        // The weakly held context lets the device migration read its keystore.
        DeviceDataSourceImpl.onUpgrade(weakContext.get(), db, oldVersion, newVersion);

        ProfileSettingDataSourceImpl.onUpgrade(db, oldVersion, newVersion);
    }
}
