/*
 * Stores RemoteUser records in a SQLite table keyed by an autoincrement id and a unique email,
 * turning boolean flags into 0/1 integers on write and back into booleans on read. Every lookup
 * goes through findUsers, and its cursor is turned into a full user by cursorToUser or into an id
 * and warning pair by cursorToUserPrevSecLevel. Each write opens the writable database and wraps
 * its change in a transaction. insertOrUpdate chooses between an update by id and an insert
 * through save. The static onCreate and onUpgrade build the table and add the columns of later
 * schema versions, and flagFactorChangeWarning compares an incoming user with its stored copy to
 * set a warning level.
 */
package com.evvibex.intel.manager.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.evvibex.intel.model.RemoteUser;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.utils.StringUtils;

import java.util.ArrayList;

import rx.functions.Func1;

import unnamed.AuthenticationFactor;

public class UserDataSource {
    /**
     * Table and column names used by every query here and by the create and upgrade scripts; the
     * column names in the scripts and in the read/write code must match.
     */
    private static final String TABLE_NAME = "users";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_EMAIL = "eml";
    private static final String COLUMN_YAPID = "yid";
    private static final String COLUMN_FACE_AVAILABLE = "fcavl";
    private static final String COLUMN_MASTER_PASSWORD_AVAILABLE = "mpavl";
    private static final String COLUMN_OUT_OF_BAND_AVAILABLE = "oobavl";
    private static final String COLUMN_EMAIL_VERIFIED = "veml";
    private static final String COLUMN_SECURITY_LEVEL = "slvl";
    private static final String COLUMN_AUTO_LOCK_TIME = "altm";
    private static final String COLUMN_TRUSTED_DEVICE = "td";
    private static final String COLUMN_PREMIUM = "p";
    private static final String COLUMN_FACTOR_CHANGE_WARNING = "fcw";
    private static final String COLUMN_FIRST_STEP = "fs";
    private static final String COLUMN_FIRST_NAME = "fn";
    private static final String COLUMN_ALTERNATE_FIRST_STEP = "afs";
    private static final String COLUMN_FP_AVAILABLE = "fpa";
    private static final String COLUMN_FP_ENABLED = "fpe";

    /**
     * Used only by recreateTable, which runs it just before CREATE_STATEMENT, so the table comes
     * back empty with the full current schema.
     */
    private static final String DROP_TABLE_STATEMENT = "DROP TABLE " + TABLE_NAME + ";";
    /**
     * Full current schema, used by onCreate and recreateTable; the unique, not-null email makes an
     * insert of a second row with the same email fail, which save then reports as false.
     */
    private static final String CREATE_STATEMENT = "create table " + TABLE_NAME + "(" +
            COLUMN_ID + " integer primary key autoincrement, " + COLUMN_EMAIL + " text not null unique," +
            COLUMN_YAPID + " integer," +
            COLUMN_FACE_AVAILABLE + " integer," +
            COLUMN_MASTER_PASSWORD_AVAILABLE + " integer," +
            COLUMN_OUT_OF_BAND_AVAILABLE + " integer," +
            COLUMN_EMAIL_VERIFIED + " integer, " +
            COLUMN_SECURITY_LEVEL + " integer, " +
            COLUMN_AUTO_LOCK_TIME + " integer, " +
            COLUMN_TRUSTED_DEVICE + " integer, " +
            COLUMN_PREMIUM + " integer," +
            COLUMN_FACTOR_CHANGE_WARNING + " integer," +
            COLUMN_FIRST_STEP + " integer," +
            COLUMN_FIRST_NAME + " text," +
            COLUMN_ALTERNATE_FIRST_STEP + " integer," +
            COLUMN_FP_AVAILABLE + " integer," +
            COLUMN_FP_ENABLED + " integer" +
            " );";

    /**
     * Upgrade scripts are chained in onUpgrade: a database older than version 4 runs this one,
     * then the version 7 and version 8 scripts.
     */
    private static final String UPDATE_TO_VERSION_4 =
            "alter table " + TABLE_NAME + " add column " + COLUMN_TRUSTED_DEVICE + " integer; " +
            "alter table " + TABLE_NAME + COLUMN_PREMIUM + " integer; " +
            "alter table " + TABLE_NAME + COLUMN_FACTOR_CHANGE_WARNING + " integer; " +
            "alter table " + TABLE_NAME + COLUMN_FIRST_STEP + " integer;";

    private static final String UPDATE_TO_VERSION_7 =
            "alter table " + TABLE_NAME + " add column " + COLUMN_FIRST_NAME + " text; ";

    private static final String UPDATE_TO_VERSION_8 =
            "alter table " + TABLE_NAME + " add column " + COLUMN_ALTERNATE_FIRST_STEP + " integer; " +
            "alter table " + TABLE_NAME + " add column " + COLUMN_FP_AVAILABLE + " integer; " +
            "alter table " + TABLE_NAME + " add column " + COLUMN_FP_ENABLED + " integer; ";

    /**
     * Supplies the readable database for lookups and the writable one for inserts, updates and
     * deletes.
     */
    private final IDAOHelper dbHelper;

    public UserDataSource(IDAOHelper dbHelper) {this.dbHelper = dbHelper;}

    /**
     * Copies the user's fields into column values, storing Boolean flags as 0 or 1 through
     * getIntValue; _id is left to autoincrement and afs is not set here.
     */
    private ContentValues buildContentValues(RemoteUser user) {
        ContentValues values = new ContentValues();

        values.put(COLUMN_EMAIL, user.getEmail());
        values.put(COLUMN_YAPID, user.getProfileId());
        values.put(COLUMN_FACE_AVAILABLE, getIntValue(user.getFaceAvailable()));
        values.put(COLUMN_MASTER_PASSWORD_AVAILABLE, getIntValue(user.getMasterPasswordAvailable()));
        values.put(COLUMN_OUT_OF_BAND_AVAILABLE, getIntValue(user.getOutOfBandAvailable()));
        values.put(COLUMN_EMAIL_VERIFIED, getIntValue(user.getEmailVerified()));
        values.put(COLUMN_SECURITY_LEVEL, user.getSecurityLevel());
        values.put(COLUMN_AUTO_LOCK_TIME, user.getAutoLockTime());
        values.put(COLUMN_TRUSTED_DEVICE, getIntValue(user.isTrustedDevice()));
        values.put(COLUMN_PREMIUM, getIntValue(user.isPremium()));
        values.put(COLUMN_FACTOR_CHANGE_WARNING, user.getFactorChangeWarning());
        values.put(COLUMN_FIRST_STEP, user.getFirstStep());
        values.put(COLUMN_FIRST_NAME, user.getFirstName());
        values.put(COLUMN_FP_AVAILABLE, getIntValue(user.isFpAvailable()));
        values.put(COLUMN_FP_ENABLED, getIntValue(user.isFpEnabled()));

        new StringBuilder().append("Values: ").append(values.toString());

        return values;
    }

    /**
     * Reads the row under the cursor's current position; a column the cursor lacks keeps its
     * default (empty text, false or 0), so rows from a table missing newer columns still load.
     */
    private RemoteUser cursorToUser(Cursor cursor) {
        String email = "", profileUId = "";
        Boolean faceAvailable = false, masterPasswordAvailable = false,
                outOfBandAvailable = false, emailVerified = false;
        int securityLevel = 0, autoLockTime = 0, factorChangeWarning = 0, firstStep = 0, alternateFirstStep = 0;
        boolean trustedDevice = false, premium = false, fpAvailable = false, fpEnabled = false;
        String firstName = "";

        if (cursor.getColumnIndex(COLUMN_EMAIL) != -1) {
            email = cursor.getString(cursor.getColumnIndex(COLUMN_EMAIL));
        }
        if (cursor.getColumnIndex(COLUMN_YAPID) != -1) {
            profileUId = cursor.getString(cursor.getColumnIndex(COLUMN_YAPID));
        }
        if (cursor.getColumnIndex(COLUMN_FACE_AVAILABLE) != -1) {
            // A flag counts as true only when the stored integer is exactly 1; 0, 2 or any other
            // value reads as false.
            faceAvailable = (cursor.getInt(cursor.getColumnIndex(COLUMN_FACE_AVAILABLE)) == 1);
        }
        if (cursor.getColumnIndex(COLUMN_MASTER_PASSWORD_AVAILABLE) != -1) {
            masterPasswordAvailable = (cursor.getInt(cursor.getColumnIndex(COLUMN_MASTER_PASSWORD_AVAILABLE)) == 1);
        }
        if (cursor.getColumnIndex(COLUMN_OUT_OF_BAND_AVAILABLE) != -1) {
            outOfBandAvailable = (cursor.getInt(cursor.getColumnIndex(COLUMN_OUT_OF_BAND_AVAILABLE)) == 1);
        }
        if (cursor.getColumnIndex(COLUMN_EMAIL_VERIFIED) != -1) {
            emailVerified = (cursor.getInt(cursor.getColumnIndex(COLUMN_EMAIL_VERIFIED)) == 1);
        }
        if (cursor.getColumnIndex(COLUMN_SECURITY_LEVEL) != -1) {
            securityLevel = cursor.getInt(cursor.getColumnIndex(COLUMN_SECURITY_LEVEL));
        }
        if (cursor.getColumnIndex(COLUMN_AUTO_LOCK_TIME) != -1) {
            autoLockTime = cursor.getInt(cursor.getColumnIndex(COLUMN_AUTO_LOCK_TIME));
        }
        if (cursor.getColumnIndex(COLUMN_TRUSTED_DEVICE) != -1) {
            trustedDevice = cursor.getInt(cursor.getColumnIndex(COLUMN_TRUSTED_DEVICE)) == 1;
        }
        if (cursor.getColumnIndex(COLUMN_PREMIUM) != -1) {
            premium = cursor.getInt(cursor.getColumnIndex(COLUMN_PREMIUM)) == 1;
        }
        if (cursor.getColumnIndex(COLUMN_FACTOR_CHANGE_WARNING) != -1) {
            factorChangeWarning = cursor.getInt(cursor.getColumnIndex(COLUMN_FACTOR_CHANGE_WARNING));
        }
        if (cursor.getColumnIndex(COLUMN_FIRST_STEP) != -1) {
            firstStep = cursor.getInt(cursor.getColumnIndex(COLUMN_FIRST_STEP));
        }
        if (cursor.getColumnIndex(COLUMN_FIRST_NAME) != -1) {
            firstName = cursor.getString(cursor.getColumnIndex(COLUMN_FIRST_NAME));
        }
        if (cursor.getColumnIndex(COLUMN_ALTERNATE_FIRST_STEP) != -1) {
            alternateFirstStep = cursor.getInt(cursor.getColumnIndex(COLUMN_ALTERNATE_FIRST_STEP));
        }
        if (cursor.getColumnIndex(COLUMN_FP_AVAILABLE) != -1) {
            fpAvailable = cursor.getInt(cursor.getColumnIndex(COLUMN_FP_AVAILABLE)) == 1;
        }
        if (cursor.getColumnIndex(COLUMN_FP_ENABLED) != -1) {
            fpEnabled = cursor.getInt(cursor.getColumnIndex(COLUMN_FP_ENABLED)) == 1;
        }

        return new RemoteUser(profileUId, email,
                faceAvailable,
                masterPasswordAvailable,
                outOfBandAvailable,
                emailVerified,
                securityLevel,
                autoLockTime,
                trustedDevice,
                premium,
                factorChangeWarning,
                firstStep,
                firstName,
                alternateFirstStep,
                fpAvailable,
                fpEnabled);
    }

    /**
     * Reads only the row id and the warning value; if either column is missing, the field keeps
     * its default of -1 or 0.
     */
    private FactorChangeWarning cursorToUserPrevSecLevel(Cursor cursor) {
        FactorChangeWarning warning = new FactorChangeWarning();

        if (cursor.getColumnIndex(COLUMN_ID) != -1) {
            warning._id = cursor.getInt(cursor.getColumnIndex(COLUMN_ID));
        }
        if (cursor.getColumnIndex(COLUMN_FACTOR_CHANGE_WARNING) != -1) {
            warning.factorChangeWarning = cursor.getInt(cursor.getColumnIndex(COLUMN_FACTOR_CHANGE_WARNING));
        }

        return warning;
    }

    /**
     * Returns the id of the first row with this email, or -1 when there is no such row, the cursor
     * is null, or the id column is absent; insertOrUpdate treats -1 as "insert".
     */
    private int findIdWithEmail(String email) {
        Cursor c = findUsers(COLUMN_EMAIL + " = ?", new String[]{email});
        try {
            if (c != null && c.moveToFirst()) {
                return c.getColumnIndex(COLUMN_ID) != -1 ? c.getInt(c.getColumnIndex(COLUMN_ID)) : -1;
            }
        }
        finally {
            // The cursor is closed in every case, including the early return from inside the try
            // block.
            if (c != null) { c.close();}
        }
        return -1;
    }

    /**
     * Returns null when no row has this email, which makes updateFactorChangeWarning do nothing
     * and return false.
     */
    private FactorChangeWarning findPrevSecLevelWithEmail(String email) {
        Cursor c = findUsers(COLUMN_EMAIL + " = ?", new String[]{email});
        try {
            if (c != null && c.moveToFirst()) {
                return cursorToUserPrevSecLevel(c);
            }
        }
        finally {
            if (c != null) { c.close();}
        }
        return null;
    }

    /**
     * Queries every column of the users table; a null where clause with null args returns all
     * rows, which getAllUsers relies on.
     */
    private Cursor findUsers(String where, String[] args) {
        SQLiteDatabase database = dbHelper.getReadableDatabase();
        return database.query(TABLE_NAME, null, where, args, null, null, null, null);
    }

    /**
     * A null Boolean and false both map to 0, and only true maps to 1.
     */
    private int getIntValue(Boolean val) {
        return val == null || !val ? 0 : 1;
    }

    /**
     * Runs inside the caller's open transaction and marks it successful here, so the caller only
     * ends it; returns true when at least one row matched the id.
     */
    private boolean innerInsertOrUpdate(ContentValues values, int _id, String[] whereArgs, SQLiteDatabase database) {
        int affected = database.update(TABLE_NAME, values , COLUMN_ID + "=?", whereArgs);
        new StringBuilder().append("Updated _id=").append(_id).append(", affected ").append(affected).append(" records.");

        boolean result = affected > 0;
        database.setTransactionSuccessful();
        return result;
    }

    /**
     * Drops all stored users; callers must run it on a writable database and insert the data again
     * afterwards.
     */
    private void recreateTable(SQLiteDatabase database) {
        database.execSQL(DROP_TABLE_STATEMENT);
        database.execSQL(CREATE_STATEMENT);
    }

    /**
     * Writes 0 into the warning column for this email's row.
     */
    public boolean clearFactorChangeWarning(String email) {
        return updateFactorChangeWarning(email, 0);
    }

    /**
     * Deletes all of the users with the user's email
     */
    public boolean deleteByEmail(String email) {
        boolean result;

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();

        try {
            // String.valueOf turns a null email into the text "null", so the delete then matches
            // only rows whose email is literally that text.
            int recordsDeleted = db.delete(TABLE_NAME, COLUMN_EMAIL + "=?", new String[]{String.valueOf(email)});
            result = recordsDeleted > 0;
            db.setTransactionSuccessful();
        } finally {
            // Ending the transaction without the success mark, as happens when delete throws,
            // rolls the delete back.
            db.endTransaction();
        }

        return result;
    }

    /**
     * An empty email or one that StringUtils rejects as invalid returns null without any query, so
     * callers such as isUserTrusted and findUsersSecurityLevel get their defaults.
     */
    public RemoteUser findByEmail(String email) {
        if (!StringUtils.isEmpty(email) && StringUtils.isValidEmail(email)) {
            Cursor c = findUsers(COLUMN_EMAIL + " = ?", new String[]{email});
            try {
                if (c != null && c.moveToFirst()) {
                    return cursorToUser(c);
                }
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }

        return null;
    }

    /**
     * Matches the yid column against the id as text; only the first matching row is returned.
     */
    public RemoteUser findByProfileUId(String profileUId) {
        if (!StringUtils.isEmpty(profileUId)) {
            Cursor c = findUsers(COLUMN_YAPID + " = ?", new String[]{profileUId});
            try {
                if (c != null && c.moveToFirst()) {
                    return cursorToUser(c);
                }
            }
            finally {
                if (c != null) { c.close();}
            }
        }

        return null;
    }

    /**
     * Returns 0 both when no user is stored and when the email fails the checks in findByEmail.
     */
    public int findUsersSecurityLevel(String email) {
        RemoteUser user = findByEmail(email);
        return user != null ? user.getSecurityLevel() : 0;
    }

    /**
     * Returns an Rx mapping step that sets the incoming user's warning from the stored copy with
     * the same profile id; a user with no stored copy passes through unchanged.
     */
    public Func1<RemoteUser, RemoteUser> flagFactorChangeWarning() {
        return new Func1<RemoteUser, RemoteUser>() {
            @Override
            public RemoteUser call(RemoteUser user) {
                RemoteUser other = findByProfileUId(user.getProfileId());
                if (other == null) {
                    return user;
                }

                // already set
                if (other.getFactorChangeWarning() > 0) {
                    user.setFactorChangeWarning(other.getFactorChangeWarning());
                    return user;
                }

                // Example: stored copy with face available and first step equal to the FACE2D
                // ordinal, incoming user without face; stored level 3 and incoming level 2 gives
                // warning 2, while equal levels give warning 1.
                boolean factorWasWeakened = other.getFaceAvailable() && !user.getFaceAvailable();
                boolean initialFactorPresent =
                        other.getFirstStep() == AuthenticationFactor.FACE2D.ordinal() ||
                        other.getSecurityLevel() == AuthenticationFactor.PRE_AUTHENTICATION.ordinal();
                boolean securityLevelDecreased = other.getSecurityLevel() > user.getSecurityLevel();

                // Without both conditions the incoming user's own warning value is left as it is.
                if (factorWasWeakened && initialFactorPresent) {
                    user.setFactorChangeWarning(securityLevelDecreased ? 2 : 1);
                }

                return user;
            }
        };
    }

    /**
     * Returns an empty list when the table has no rows; each row is mapped with cursorToUser in
     * cursor order.
     */
    public ArrayList<RemoteUser> getAllUsers() {
        ArrayList<RemoteUser> users = new ArrayList<RemoteUser>();
        Cursor cursor = findUsers(null, null);

        try {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    RemoteUser user = cursorToUser(cursor);
                    users.add(user);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return users;
    }

    /**
     * Looks up the existing row by email: if it is found, its columns are overwritten by id;
     * otherwise the user goes through save, with all of save's checks.
     */
    public boolean insertOrUpdate(RemoteUser user) {
        boolean result = false;

        ContentValues values = buildContentValues(user);

        // Then lookup the id.
        int _id = findIdWithEmail(user.getEmail());
        if (_id != -1) {
            String[] updateParameters = {String.valueOf(_id)};
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                try {
                    // On success innerInsertOrUpdate has already marked the transaction, so the
                    // finally block only ends it.
                    result = innerInsertOrUpdate(values, _id, updateParameters, db);
                }
                catch (SQLiteException sqle) {
                    CrashlyticsHelper.logException(sqle);
                    // On a SQLite error the whole table is dropped and recreated, the transaction
                    // is committed and closed, and this user is inserted as the only row.
                    recreateTable(db);
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    result = save(user);
                    new StringBuilder().append("Updated database succeeded ").append(result);
                }
            }
            finally {
                // The error path has already ended the transaction, so it is ended here only if
                // still open, to avoid ending it twice.
                if (db.inTransaction()) { db.endTransaction(); }
            }
        }
        else {
            result = save(user);
        }

        return result;
    }

    public boolean isUserTrusted(String email) {
        boolean isTrusted = false;
        RemoteUser user = findByEmail(email);
        if (user != null) {
            isTrusted = user.isTrustedDevice();
        }

        return isTrusted;
    }

    /**
     * Inserts only when the user is non-null, has a non-empty email and profile id, and
     * findByEmail finds no row with that email; otherwise it returns false without writing.
     */
    public boolean save(RemoteUser user) {
        boolean result = false;

        if (user != null && !StringUtils.isEmpty(user.getEmail()) && findByEmail(user.getEmail()) == null
                && !StringUtils.isEmpty(user.getProfileId())) {
            ContentValues values = buildContentValues(user);

            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                // insert returns -1 on failure, for example when an email that findByEmail
                // rejected as invalid is already stored and the unique constraint refuses it, so
                // result is false.
                long id = db.insert(TABLE_NAME, null, values);
                result = id > 0;

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        return result;
    }

    /**
     * Stores secLevel in the warning column of the row found by email; returns false when no row
     * exists or no row was updated.
     */
    public boolean updateFactorChangeWarning(String email, int secLevel) {
        FactorChangeWarning warning = findPrevSecLevelWithEmail(email);
        boolean result = false;

        if (warning != null) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_FACTOR_CHANGE_WARNING, secLevel);

            String[] updateParameters = {String.valueOf(warning._id)};
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            db.beginTransaction();
            try {
                int affected = db.update(TABLE_NAME, values, COLUMN_ID + "=?", updateParameters);
                new StringBuilder().append("Updated _id=").append(warning._id).append(", affected ").append(affected).append(" records.");

                result = affected > 0;
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        return result;
    }

    /**
     * Holds the row id and the warning read by cursorToUserPrevSecLevel; the defaults stand for
     * columns the cursor did not have.
     */
    private static class FactorChangeWarning {
        int _id = -1;
        int factorChangeWarning = 0;
    }

    /**
     * Creates user table
     * @param database db reference
     */
    public static synchronized void onCreate(SQLiteDatabase database) {
        // Runs the create script in its own transaction; if it throws, the transaction ends
        // without the success mark and is rolled back.
        database.beginTransaction();

        try {
            database.execSQL(CREATE_STATEMENT);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Updates users db table with new columns added
     * @param database db reference
     * @param oldVersion old database version
     * @param newVersion new database version
     */
    public static synchronized void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Nothing runs when the new version is not higher than the old one.
        if (newVersion > oldVersion) {
            new StringBuilder().append("New database table version exists for upgrade: newVersion = ").append(newVersion).
                    append(" && oldVersion = ").append(oldVersion);

            // Only one branch runs, and each one also runs every later script; for example,
            // oldVersion 5 runs the version 7 and version 8 scripts.
            if (oldVersion < 4) {
                database.beginTransaction();
                try {
                    database.execSQL(UPDATE_TO_VERSION_4);
                    database.execSQL(UPDATE_TO_VERSION_7);
                    database.execSQL(UPDATE_TO_VERSION_8);
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    new StringBuilder().append("Unable to upgrade user data source: ").append(e.getMessage());
                    CrashlyticsHelper.logException(e);
                } finally {
                    database.endTransaction();
                }
            }
            else if (oldVersion < 7) {
                database.beginTransaction();
                try {
                    database.execSQL(UPDATE_TO_VERSION_7);
                    database.execSQL(UPDATE_TO_VERSION_8);
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    new StringBuilder().append("Unable to upgrade user data source: ").append(e.getMessage());
                    CrashlyticsHelper.logException(e);
                } finally {
                    database.endTransaction();
                }
            }
            else if (oldVersion < 8) {
                database.beginTransaction();
                try {
                    database.execSQL(UPDATE_TO_VERSION_8);
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    new StringBuilder().append("Unable to upgrade user data source: ").append(e.getMessage());
                    CrashlyticsHelper.logException(e);
                } finally {
                    database.endTransaction();
                }
            }
        }
    }
}
