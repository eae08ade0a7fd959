package com.evvibex.intel.manager.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvibex.intel.model.ProfileSetting;
import com.evvibex.utils.StringUtils;

/**
 * The {@link ProfileSettingDataSourceImpl} implements of logic specified in {@link ProfileSettingDataSource}
 */
public final class ProfileSettingDataSourceImpl implements ProfileSettingDataSource {
    private static final String TAG = ProfileSettingDataSourceImpl.class.getSimpleName();
    private static final String TABLE_NAME="profile_settings";


    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_EMAIL = "eml";
    private static final String COLUMN_KEY = "key";
    private static final String COLUMN_VALUE = "value";

    /**
     * 'if not exists' makes a repeated onCreate harmless. Email and key have no unique constraint,
     * so save() avoids duplicates by looking up first.
     */
    private static final String CREATE_STATEMENT =
            "create table if not exists " + TABLE_NAME
            + "("
            + COLUMN_ID + " integer primary key autoincrement, "
            + COLUMN_EMAIL + " text not null,"
            + COLUMN_KEY + " text not null, "
            + COLUMN_VALUE + " text not null"
            + ");";

    private final IDAOHelper dbHelper;

    public ProfileSettingDataSourceImpl(IDAOHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * @param cursor initialized {@link Cursor} to be mapped to {@link ProfileSetting}
     * @return instance of {@link ProfileSetting} composed of provided {@link Cursor}
     */
    private ProfileSetting cursorToSetting(Cursor cursor) {
        String email = cursor.getString(cursor.getColumnIndex(COLUMN_EMAIL));
        // The key column holds the string written from setting.getKey(). deleteByKey matches it
        // against Keys.name(), so the two must agree.
        ProfileSetting.Keys key =
                ProfileSetting.Keys.getKeyByName(
                    cursor.getString(cursor.getColumnIndex(COLUMN_KEY)));
        String value = cursor.getString(cursor.getColumnIndex(COLUMN_VALUE));

        return new ProfileSetting(email, key, value);
    }

    /**
     * @param selection     A filter declaring which rows to return, formatted as an SQL WHERE clause (excluding the WHERE itself).
     *                      Passing null will return all rows for the given table.
     * @param selectionArgs You may include ?s in selection, which will be replaced by the values from selectionArgs, in order that they appear in the selection.
     *                      The values will be bound as Strings.
     * @return a {@link Cursor} object returned by query method of android storage api
     */
    private Cursor findSettings(String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db.query(TABLE_NAME,
                new String[]{
                        COLUMN_EMAIL,
                        COLUMN_KEY,
                        COLUMN_VALUE},
                selection,
                selectionArgs,
                null,
                null,
                null,
                null);
    }

    /**
     * Creates the profile settings table if it doesn't exist
     *
     * @param input the {@link SQLiteDatabase} instance on which to create the table
     * @see DAOHelper#onCreate(SQLiteDatabase)
     */
    public synchronized static void onCreate(final SQLiteDatabase input) {
        input.beginTransaction();
        try {
            input.execSQL(CREATE_STATEMENT);
            input.setTransactionSuccessful();
        } finally {
            input.endTransaction();
        }
    }

    /**
     * No migration is required for this table
     *
     * @param input      the {@link SQLiteDatabase} instance being upgraded
     * @param oldVersion the old version of {@link SQLiteDatabase}
     * @param newVersion the current updated version of {@link SQLiteDatabase}
     * @see DAOHelper#onUpgrade(SQLiteDatabase, int, int)
     */
    public synchronized static void onUpgrade(final SQLiteDatabase input, int oldVersion, int newVersion) {
    }

    /**
     * Persist all changes of provided {@link ProfileSetting}
     *
     * @param setting {@link ProfileSetting} to be updated
     * @return true if given {@link ProfileSetting} instance is found and persisted, otherwise false
     */
    private boolean update(ProfileSetting setting) {
        boolean updated = false;
        // Email and key are both required. The match uses '=', which is exact and case-sensitive
        // under SQLite's default collation, as in findByKey.
        if (null != setting && !StringUtils.isEmpty(setting.getKey()) && !StringUtils.isEmpty(setting.getEmail())) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_EMAIL, setting.getEmail());
            values.put(COLUMN_KEY, setting.getKey());
            values.put(COLUMN_VALUE, setting.getValue());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                int rowsAffected = db.update(
                        TABLE_NAME,
                        values,
                        COLUMN_EMAIL + "=? AND " + COLUMN_KEY + "=?",
                        new String[]{setting.getEmail(), setting.getKey()});
                // Zero rows means no exact match. The transaction still commits and false is
                // returned.
                if (rowsAffected > 0) updated = true;
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        return updated;
    }

    /**
     * Removes stored {@link ProfileSetting} found by given params
     *
     * @param email user email
     * @param key   settings key
     * @return true if profile setting is removed successfully otherwise false
     */
    @Override
    public boolean deleteByKey(String email, ProfileSetting.Keys key) {
        boolean deleted = false;
        // key must not be null, because key.name() is called to build the arguments.
        // getReadableDatabase normally returns the same writable instance.
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        db.beginTransaction();
        try {
            final int rowsAffected = db.delete(
                    TABLE_NAME,
                    COLUMN_EMAIL + "=? AND " + COLUMN_KEY + "=?",
                    new String[]{email, key.name()});
            if (rowsAffected > 0) deleted = true;
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return deleted;
    }

    /**
     * Fetches stored {@link ProfileSetting} by given params or null if given {@link ProfileSetting} wasn't found in storage
     *
     * @param email user email
     * @param key   settings key
     * @return found {@link ProfileSetting} or null
     */
    @Override
    public ProfileSetting findByKey(String email, String key) {
        ProfileSetting setting = null;
        Cursor cursor = null;
        try {
            // Same exact matching as deleteByKey, and only the first row is used. No exception is
            // caught, so database errors reach the caller.
            cursor = findSettings(
                    COLUMN_EMAIL + "=? AND " + COLUMN_KEY + "=?",
                    new String[]{email, key}
            );
            if (cursor != null && cursor.moveToFirst()) {
                setting = cursorToSetting(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return setting;
    }

    /**
     * Stores or updated provided {@link ProfileSetting}
     *
     * @param setting {@link ProfileSetting} to store or update
     * @return true if {@link ProfileSetting} stored/updated successfully otherwise false
     */
    @Override
    public boolean save(ProfileSetting setting) {
        boolean saved = false;
        if (null != setting && !StringUtils.isEmpty(setting.getKey()) && !StringUtils.isEmpty(setting.getEmail())) {
            // The lookup and update() both match with '=', so a row found here is the row that
            // update() changes.
            ProfileSetting existingSetting = findByKey(setting.getEmail(), setting.getKey());
            if (null == existingSetting) {
                ContentValues values = new ContentValues();
                values.put(COLUMN_EMAIL, setting.getEmail());
                values.put(COLUMN_KEY, setting.getKey());
                values.put(COLUMN_VALUE, setting.getValue());
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                db .beginTransaction();
                try {
                    long affectedRowId = db.insert(TABLE_NAME, null, values);
                    // insert returns -1 on failure and row ids start at 1, so a value above 0
                    // means a row was added.
                    if (affectedRowId > 0) saved = true;
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            } else {
                saved = update(setting);
            }
        }
        return saved;
    }
}
