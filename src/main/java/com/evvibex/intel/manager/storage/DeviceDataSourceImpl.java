package com.evvibex.intel.manager.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.evvibex.api.v0.crypto.CommonCryptoUtils;
import com.evvibex.api.v0.crypto.SimpleCryptoUtils;
import com.evvibex.intel.exception.DeviceDataSourceException;
import com.evvibex.intel.model.SoftwareDeviceToken;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.KeyStore;
import java.util.ArrayList;

import org.spongycastle.util.encoders.Base64;

/**
 * This class is using for CRUD operations with {@link SoftwareDeviceToken} instances in SQLite
 */
public class DeviceDataSourceImpl implements DeviceDataSource {

    private static final String TABLE_NAME = "devices";

    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_TK_DEVICE_ID = "cdid";
    private static final String COLUMN_CLIENT_TOKEN = "btk";
    private static final String COLUMN_TK_DEVICE_NONCE = "tknc";
    private static final String COLUMN_RE_ENROLL_TOKEN = "ret";

    /**
     * The device id is unique. save() looks a row up first to choose insert or update, because a
     * second insert of the same id fails.
     */
    private static final String CREATE_STATEMENT =
            "create table " + TABLE_NAME
                    + "("
                    + COLUMN_ID + " integer primary key autoincrement, "
                    + COLUMN_TK_DEVICE_ID + " text not null unique,"
                    + COLUMN_CLIENT_TOKEN + " text, "
                    + COLUMN_TK_DEVICE_NONCE + " text, "
                    + COLUMN_RE_ENROLL_TOKEN
                    + " text "
                    + ");";


    private static final String DROP_STATEMENT = "drop table " + TABLE_NAME + ";";

    /**
     * These are read only when migrating rows whose client token column is not text.
     */
    private static final String BCA_KEY_STORE = "bcadevid.keystore";
    private static final String BCA_ALIAS = "bcadevid";
    private static final String BCA_STOREPASS = "devid";

    // Version 10 - local otp
    private static final int DB_VERSION_LOCAL_OTP_GENERATION = 10;
    private final IDAOHelper dbHelper;

    public DeviceDataSourceImpl(IDAOHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * @param cursor initialized @{@link Cursor} to be mapped to {@link SoftwareDeviceToken}
     * @return instance of {@link SoftwareDeviceToken} composed of provided {@link Cursor}
     */
    private static SoftwareDeviceToken cursorToDevice(Cursor cursor) {
        // Older rows may hold the client token as a blob. Any non-text value, including NULL, maps
        // to null instead of being read as a string.
        int clientTokenColumnIndex = cursor.getColumnIndex(COLUMN_CLIENT_TOKEN);
        String clientToken = (Cursor.FIELD_TYPE_STRING ==
                cursor.getType(clientTokenColumnIndex))
                ? cursor.getString(clientTokenColumnIndex) : null;

        String deviceId = cursor.getString(cursor.getColumnIndex(COLUMN_TK_DEVICE_ID));
        String reEnrollNonce = cursor.getString(cursor.getColumnIndex(COLUMN_RE_ENROLL_TOKEN));
        String deviceNonce = cursor.getString(cursor.getColumnIndex(COLUMN_TK_DEVICE_NONCE));

        return new SoftwareDeviceToken(clientToken, deviceId, reEnrollNonce, deviceNonce);
    }

    /**
     * Used for getting keystore, key and decrypting the stored blob using the BCA routine
     *
     * @param context {@link Context} to use for accessing the keystore file
     * @param blob    stored encrypted token data
     * @return decrypted token or null on failure
     */
    private static String decryptBcaTokenData(Context context, byte[] blob) {
        // Any failure, such as a missing keystore file, a wrong key or bad data, is logged and
        // gives null. The migrated row then keeps a null client token.
        try {
            File file = new File(context.getFilesDir() + "/" + BCA_KEY_STORE);
            FileInputStream in = new FileInputStream(file);
            KeyStore ks = KeyStore.getInstance("BKS");
            ks.load(in, BCA_STOREPASS.toCharArray());
            // The key material is the bytes of the key object's string form, not its encoded
            // bytes.
            final byte[] keyIv = ks.getKey(BCA_ALIAS, BCA_STOREPASS.toCharArray()).toString().getBytes(); // key and IV are same
            final byte[] decode = Base64.decode(blob);
            final byte[] bytes = SimpleCryptoUtils.decryptDataAesCbcForBca(decode, keyIv);
            return CommonCryptoUtils.getStringFromBytes(Base64.encode(bytes));
        } catch (Throwable e) {
            CrashlyticsHelper.logException(new DeviceDataSourceException("Unable to decrypt stored bca token", e));
            return null;
        }
    }

    /**
     * @param device {@link SoftwareDeviceToken} instance to store in {@link ContentValues}
     * @return {@link ContentValues} instance with provided {@link SoftwareDeviceToken} data
     */
    @NonNull
    public static ContentValues deviceToContentValues(SoftwareDeviceToken device) {
        // This includes the device id, so it suits insert. update() builds its own values and
        // leaves the id out.
        ContentValues values = new ContentValues();
        values.put(COLUMN_TK_DEVICE_ID, device.getTkDeviceId());
        values.put(COLUMN_CLIENT_TOKEN, device.getClientDataToken());
        values.put(COLUMN_RE_ENROLL_TOKEN, device.getTkReEnrolmentToken());
        values.put(COLUMN_TK_DEVICE_NONCE, device.getDeviceNonce());
        return values;
    }

    /**
     * @param selection     A filter declaring which rows to return, formatted as an SQL WHERE clause (excluding the WHERE itself).
     *                      Passing null will return all rows for the given table.
     * @param selectionArgs You may include ?s in selection, which will be replaced by the values from selectionArgs, in order that they appear in the selection.
     *                      The values will be bound as Strings.
     * @return a {@link Cursor} over the result set
     */
    private Cursor findDevices(String selection, String[] selectionArgs) {
        // The caller owns the returned cursor and must close it.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        return db.query(TABLE_NAME,
                new String[]{
                        COLUMN_TK_DEVICE_ID,
                        COLUMN_CLIENT_TOKEN,
                        COLUMN_RE_ENROLL_TOKEN,
                        COLUMN_TK_DEVICE_NONCE},
                selection,
                selectionArgs,
                null,
                null,
                null,
                null);
    }

    /**
     * This method is using to get data if migration to a newer db version is required
     *
     * @return list of {@link SoftwareDeviceToken} instances stored in provided {@link SQLiteDatabase}
     */
    @NonNull
    private static ArrayList<SoftwareDeviceToken> getFormerDevices(final Context context, final SQLiteDatabase dbHelper) {
        // Reads the pre-upgrade table before it is dropped. An error stops the read and returns
        // the devices collected so far, possibly none.
        Cursor cursor = null;

        ArrayList<SoftwareDeviceToken> devices = new ArrayList<>();
        try {
            cursor = dbHelper.query(TABLE_NAME,
                    new String[]{
                            COLUMN_TK_DEVICE_ID,
                            COLUMN_CLIENT_TOKEN,
                            COLUMN_RE_ENROLL_TOKEN,
                            COLUMN_TK_DEVICE_NONCE
                    },
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    SoftwareDeviceToken device;

                    int clientDataTokenColumnIndex = cursor.getColumnIndex(COLUMN_CLIENT_TOKEN);

                    // A NULL column also takes the decrypt branch. If decryption throws, that
                    // device keeps a null token and is still added.
                    int clientDataTokenColumnType = cursor.getType(clientDataTokenColumnIndex);
                    // Non-string values are legacy encrypted blobs
                    String clientDataToken = (Cursor.FIELD_TYPE_STRING == clientDataTokenColumnType)
                            ? cursor.getString(clientDataTokenColumnIndex)
                            : decryptBcaTokenData(context, cursor.getBlob(clientDataTokenColumnIndex));

                    String tkDeviceId = cursor.getString(cursor.getColumnIndex(COLUMN_TK_DEVICE_ID));
                    String reEnrollToken = cursor.getString(cursor.getColumnIndex(COLUMN_RE_ENROLL_TOKEN));
                    String deviceNonce = cursor.getString(cursor.getColumnIndex(COLUMN_TK_DEVICE_NONCE));

                    device = new SoftwareDeviceToken(clientDataToken, tkDeviceId, reEnrollToken, deviceNonce);

                    devices.add(device);
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            CrashlyticsHelper.logException(new DeviceDataSourceException("Unable to get former device", e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return devices;
    }

    /**
     * Creates db if required
     *
     * @param input {@link SQLiteDatabase} instance
     */
    public synchronized static void onCreate(SQLiteDatabase input) {
        // Runs nested inside the transaction that SQLiteOpenHelper opens around onCreate.
        input.beginTransaction();
        try {
            input.execSQL(CREATE_STATEMENT);
            input.setTransactionSuccessful();
        } finally {
            input.endTransaction();
        }
    }

    /**
     * Upgrades existing db from old version to new one
     *
     * @param context    used for getting keystore (migration only)
     * @param db         {@link SQLiteDatabase} instance
     * @param oldVersion current version of db
     * @param newVersion target version of db
     */
    public synchronized static void onUpgrade(final Context context, final SQLiteDatabase db, int oldVersion, int newVersion) {
        CrashlyticsHelper.log("Upgrade from " + oldVersion + " to " + newVersion);

        // Nothing to do for an equal version or a downgrade.
        if (oldVersion >= newVersion) {
            return;
        }

        // Any version below 10 gets a full rebuild: read the rows, drop, recreate, then re-insert,
        // all in one transaction.
        if (oldVersion < DB_VERSION_LOCAL_OTP_GENERATION) {

            db.beginTransaction();
            try {

                // This must run before the drop, because the old rows are gone afterwards. If the
                // read fails, the list is empty and the table is rebuilt with no rows.
                ArrayList<SoftwareDeviceToken> devices = getFormerDevices(context, db);

                db.execSQL(DROP_STATEMENT);
                db.execSQL(CREATE_STATEMENT);

                // If the drop or create throws, the transaction is not marked successful and this
                // step rolls back. The exception is logged and not rethrown.
                saveDevices(db, devices);

                db.setTransactionSuccessful();

            } catch (Exception e) {
                String errorMessage = "Unable to upgrade user data source: " + e.getMessage();
                CrashlyticsHelper.logException(new DeviceDataSourceException("Unable to update db from " + oldVersion + " to " + newVersion, e));
            } finally {
                db.endTransaction();
            }
        }
    }

    /**
     * @param dbHelper {@link SQLiteDatabase} instance to proceed operations against
     * @param devices  {@link ArrayList <SoftwareDeviceToken >} instances to be saved to provided {@link SQLiteDatabase}
     */
    private static void saveDevices(final SQLiteDatabase dbHelper, final ArrayList<SoftwareDeviceToken> devices) {
        // Each insert is tried on its own. A failing row is logged and skipped, and the rest are
        // still inserted.
        for (SoftwareDeviceToken device : devices) {

            try {
                dbHelper.insert(TABLE_NAME, null, deviceToContentValues(device));
            } catch (Exception e) {
                CrashlyticsHelper.logException(new DeviceDataSourceException("Unable to store devices", e));
            }
        }
    }

    /**
     * Persist all changes of provided {@link SoftwareDeviceToken}
     *
     * @param device {@link SoftwareDeviceToken} to be updated
     * @return true if given {@link SoftwareDeviceToken} instance is found and persisted, otherwise false
     */
    private boolean update(SoftwareDeviceToken device) {
        boolean updated = false;
        // A device with an empty client token is never written and gives false. The row is matched
        // by device id, which is itself left unchanged.
        if (device != null && !StringUtils.isEmpty(device.getClientDataToken())) {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(COLUMN_CLIENT_TOKEN, device.getClientDataToken());
            values.put(COLUMN_RE_ENROLL_TOKEN, device.getTkReEnrolmentToken());
            values.put(COLUMN_TK_DEVICE_NONCE, device.getDeviceNonce());
            db.beginTransaction();
            try {
                int rowsAffected = db.update(
                        TABLE_NAME,
                        values,
                        COLUMN_TK_DEVICE_ID + " = ?",
                        new String[]{device.getTkDeviceId()});
                // Zero rows means no row has that id exactly. The transaction still commits and
                // false is returned.
                if (rowsAffected > 0) updated = true;
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        return updated;
    }

    /**
     * @param tkDeviceId device id
     * @return device if it is found or null otherwise
     */
    @Override
    public SoftwareDeviceToken findByTkDeviceId(String tkDeviceId) {
        SoftwareDeviceToken token = null;
        Cursor cursor = null;
        try {
            // This uses LIKE, not '='. '%' and '_' in the id act as wildcards, ASCII case is
            // ignored, and only the first match is used.
            cursor = findDevices(
                    COLUMN_TK_DEVICE_ID + " LIKE ?",
                    new String[]{tkDeviceId}
            );
            if (cursor != null && cursor.moveToFirst()) {
                token = cursorToDevice(cursor);
            }
        } catch (SQLException sqlException) {
            CrashlyticsHelper.logException(new DeviceDataSourceException("Unable to find device", sqlException));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return token;
    }

    /**
     * @return all stored devices regardless of user
     */
    @Override
    public ArrayList<SoftwareDeviceToken> getAllDevices() {
        Cursor cursor = null;

        ArrayList<SoftwareDeviceToken> devices = new ArrayList<>();
        try {
            // No filter, so every row is returned in table order.
            cursor = findDevices(null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    devices.add(cursorToDevice(cursor));
                } while (cursor.moveToNext());
            }
        } catch (SQLException sqlException) {
            CrashlyticsHelper.logException(new DeviceDataSourceException("Unable to  get all devices", sqlException));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return devices;
    }

    /**
     * @return single non null device or null
     */
    @Override
    public SoftwareDeviceToken getSoftwareDeviceTokenFromStorage() {
        // Only the first row is returned. Any further stored devices are ignored.
        ArrayList<SoftwareDeviceToken> devices = getAllDevices();
        return devices.size() > 0 ? devices.get(0) : null;
    }

    /**
     * Clear all data associated with devices
     */
    @Override
    public boolean purge() {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // The table is dropped and then recreated empty. The method returns true
        // whenever no exception is thrown.
        database.execSQL(DROP_STATEMENT);
        database.execSQL(CREATE_STATEMENT);
        return true;
    }

    /**
     * Saves or updates provided {@link SoftwareDeviceToken} to local storage
     *
     * @param device {@link SoftwareDeviceToken} to save / update
     * @return true if device saved / updated otherwise false
     */
    @Override
    public boolean save(SoftwareDeviceToken device) {
        boolean saved = false;
        // A device without a client token is never stored. A lookup picks insert or update, and
        // the unique id column rejects a duplicate insert.
        if (device != null && !StringUtils.isEmpty(device.getClientDataToken())) {
            SoftwareDeviceToken existingDevice = findByTkDeviceId(device.getTkDeviceId());
            ContentValues values = deviceToContentValues(device);
            if (null == existingDevice) {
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
                saved = update(device);
            }
        }
        return saved;
    }
}
