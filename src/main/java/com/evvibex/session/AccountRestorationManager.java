package com.evvibex.session;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonWriter;
import com.evvibex.api.v0.crypto.CommonCryptoUtils;
import com.evvibex.api.v0.crypto.SimpleCryptoUtils;
import com.evvibex.api.v0.models.local.KeyMaterial;
import com.evvibex.api.v0.models.local.PmCustomerData;
import com.evvibex.api.v0.models.local.documents.LocalDocument;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.api.v0.models.remote.Customer;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.api.v0.modules.crud.JwtExpirationInfo;
import com.evvibex.auth.AuthenticationResult;
import com.evvibex.exception.ArmVersionException;
import com.evvibex.intel.services.managers.SessionPreferencesManager;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.JwtUtils;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.utils.StringUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.spongycastle.crypto.CryptoException;

import rx.Observable;
import rx.Subscriber;

import unnamed.DashboardInformation;
import unnamed.DateParser;
import unnamed.GsonHolder;
import unnamed.HexCodec;

/**
 * Provides functionality to restore an account based on a variety of sources
 */
public class AccountRestorationManager {
    /**
     * Restoration levels for restoreAccountStateWithLsek. Only FOR_OFFLINE and FOR_SESSION_RESTORE
     * restore the JWT. CREATION_ONLY also makes createFreshRestorationFiles skip writing the local
     * storage file.
     */
    public static final int WITHOUT_JWT = 1;
    public static final int FOR_OFFLINE = 2;
    public static final int FOR_SESSION_RESTORE = 3;
    public static final int CREATION_ONLY = 4;
    private static final String JSON_AUTH_DATA = "jwtAuthenticationData";
    private static final String JSON_KEY_MATERIAL = "keyMaterial";
    private static final String JSON_DASHBOARD = "dashboard";
    private static final String JSON_CUSTOMER = "customer";
    private static final String JSON_ASSETS = "assets";
    private static final String JSON_LAST_DATA_UPDATE = "last_data_update";
    private static final String JSON_SETTINGS = "settings";
    private static final String JSON_SCHEMA = "schema";
    private static final String JSON_DOCUMENTS = "documents";
    private static final String JSON_VERSION_NUMBER = "version";
    /**
     * Every file read here must carry exactly this version, or an ArmVersionException is thrown.
     * LocalStorage and LocalKeyBundle default their version field to it, so every file written
     * here is stamped with the current number.
     */
    private static final int CURRENT_VERSION_NUMBER = 3;
    private static final String FILENAME_EXTENSION = ".json";
    private static final String ACCOUNTS_LOCAL_STORAGE_DIRECTORY_NAME = "accounts";
    protected static final String ACCOUNT_CLOUD_KEY_KMB_FILENAME_PREFIX = "bkmb";
    protected static final String ACCOUNT_PASSWORD_KMB_FILENAME_PREFIX = "pkmb";
    protected static final String ACCOUNT_CUSTOMER_KMB_FILENAME_PREFIX = "memberKmb";
    protected static final String ACCOUNT_LOCAL_STORAGE_FILENAME_PREFIX = "localStorage";
    /**
     * SAVE_* values are bit flags tested with "&": SAVE_ALL (3) is SAVE_PM_DATA_ONLY (1) |
     * SAVE_DASHBOARD_ONLY (2).
     */
    public static final int SAVE_PM_DATA_ONLY = 1;
    public static final int SAVE_DASHBOARD_ONLY = 2;
    public static final int SAVE_ALL = 3;
    private Context context;
    private final SessionPreferencesManager sessionPreferencesManager;
    protected final AccountState accountState;
    private Gson gson = GsonHolder.gson;
    private final SharedPreferencesHelper sharedPrefs;

    /**
     * Restore the account state with the Local Storage Encryption Key (LSEK) and the specified level of restoration
     *
     * @param emailAddress The e-mail address to restore the account state for
     * @return True if successfully restored, false if no such account exists
     */
    public synchronized Boolean restoreAccountStateWithLsek(String emailAddress, int type) {
        byte[] localStorageEncryptionKey;

        // The LSEK comes from session preferences, so no password or cloud key is needed on this
        // path.
        localStorageEncryptionKey = sessionPreferencesManager.getLocalStorageEncryptionKey();

        try {
            restoreAccountStateWithLsek(emailAddress, localStorageEncryptionKey, type);
        } catch (IOException | CryptoException e) {
            CrashlyticsHelper.logException(e);
            return false;
        } catch (ArmVersionException e) {
            clearAllStorageForEmail(emailAddress);
            return false;
        } catch (Throwable e) {
            CrashlyticsHelper.logException(e);
            return false;
        }

        return true;
    }

    /**
     * Save the account state of the user that is currently logged in, depending on what part of it should be saved
     * (Dashboard data, Password Manager data, or all of it)
     *
     * @param localStorageEncryptionKey Key with which the AccountState is encrypted
     * @param type                      Type of saving that should be applied.
     */
    public void saveAccountState(byte[] localStorageEncryptionKey, int type) throws IOException, CryptoException {
        String emailAddress;

        // A null or empty key is rejected before anything is copied or written.
        if (localStorageEncryptionKey == null
                || localStorageEncryptionKey.length == 0) {
            throw new IOException("Attempted to saveAccountState with an empty localStorageEncryptionKey.");
        }

        // All checks and writes below use this snapshot via deepCopy, not the shared accountState.
        AccountState accountCopy = accountState.deepCopy();

        // Make sure whatever we want to save we have it there on the local copy
        if (accountCopy.isPMDataConsistent() && (type == SAVE_PM_DATA_ONLY || accountCopy.isDashboardDataConsistent())) {
            emailAddress = accountCopy.getCustomerEmail();
            KeyMaterial keyMaterial = accountCopy.getKeyMaterial();

            // The customer data bundle is written before the local storage file. If the second
            // write fails, the first one has already been replaced.
            saveCustomerDataBundle(emailAddress, localStorageEncryptionKey, keyMaterial);
            saveAccountState(localStorageEncryptionKey, emailAddress, accountCopy, type);
        } else {
            // Only whether a JWT is present is reported, never the token itself
            throw new IOException("Attempted to save account state when it had no valid state. (" + (accountCopy.getJwt() != null)
                    + ", " + accountCopy.hasJwtExpired()
                    + ", " + accountCopy.isPMDataConsistent()
                    + ", " + accountCopy.isDashboardDataConsistent()
                    + ", " +
                    (accountCopy.isPMDataConsistent()
                            && (type == SAVE_PM_DATA_ONLY || accountCopy.isDashboardDataConsistent()))
            );
        }
    }

    /**
     * Restore the account state with a LSEK
     *
     * @param emailAddressDerivation Email address used to derive the locate storages
     * @param localStorageEncryptionKey         Local Storage Encryption Key (LSEK)
     * @param type                   Type of restoration that should be applied.
     */
    public void restoreAccountStateWithLsek(String emailAddressDerivation, byte[] localStorageEncryptionKey, int type) throws IOException, CryptoException, ArmVersionException {
        // Key material is restored first. A missing customer data bundle, a wrong version or a
        // wrong key therefore fails before the local storage file is read.
        String localStorageFilename = buildLocalStorageFilename(emailAddressDerivation);
        KeyMaterial customerKeyMaterial = restoreCustomerKeyMaterial(emailAddressDerivation, localStorageEncryptionKey);
        JsonParser jp = new JsonParser();
        JsonObject localStorage = getRawBlobFromStorage(localStorageEncryptionKey, localStorageFilename, jp);

        // The auth section is read from the decrypted blob; email is ignored here and only the JWT
        // is used.
        AuthDataBlob authDataBlob = gson.fromJson(localStorage.get(JSON_AUTH_DATA), AuthDataBlob.class);

        // Without a stored JWT, the switch is skipped entirely and accountState keeps whatever JWT
        // it had. WITHOUT_JWT and CREATION_ONLY leave it untouched even when a JWT is stored, and
        // unknown type values fall through the switch.
        if (authDataBlob.jwt != null) {
            switch (type) {
                case WITHOUT_JWT:
                    break;
                case FOR_OFFLINE:
                    final JwtExpirationInfo expirationInfo;
                    // For offline use, stored session info is reused, or created from the token if
                    // none exists. Either way, it must equal the claims extracted from the token,
                    // otherwise an IOException is thrown before accountState is touched.
                    if(sharedPrefs.getSessionInfo() != null){
                        expirationInfo = sharedPrefs.getSessionInfo();
                    } else {
                        expirationInfo = sharedPrefs.setSessionInfo(authDataBlob.jwt);
                    }
                    // Throws IOException if info.jwtClaims is not equals to claims retrieved from the jwt token
                    // This method just make a comparison, does not modify anything
                    if (!expirationInfo.equals(JwtUtils.extractClaims(authDataBlob.jwt))) {
                        throw new IOException("Inconsistent expiration information stored, it should reset the state");

                    } else {
                        accountState.setJwt(authDataBlob.jwt, expirationInfo);
                    }

                    break;
                case FOR_SESSION_RESTORE:
                    // Unlike FOR_OFFLINE, session restore never creates session info: a null value
                    // fails the same way as a mismatch.
                    final JwtExpirationInfo info = sharedPrefs.getSessionInfo();
                    // Throws IOException if info is null or info is not equals to claims retrieved from the jwt token
                    // This method just make a comparison, does not modify anything
                    if (info == null
                            || !info.equals(JwtUtils.extractClaims(authDataBlob.jwt))) {
                        throw new IOException("Inconsistent expiration information stored, it should reset the state");

                    } else {
                        accountState.setJwt(authDataBlob.jwt, info);
                    }
                    break;
                case CREATION_ONLY:
                    break;
            }
        }

        // accountState is updated in steps: JWT, then dashboard, then PM data, then key material.
        // An exception after this point leaves the earlier parts replaced and the later ones as
        // they were.
        DashboardInformation dashboardInformation = gson.fromJson(localStorage.get(JSON_DASHBOARD), DashboardInformation.class);
        accountState.setDashboardInformation(dashboardInformation);

        Customer customer = gson.fromJson(localStorage.get(JSON_CUSTOMER), Customer.class);
        Map<Long, Asset> assets = gson.fromJson(localStorage.get(JSON_ASSETS), new TypeToken<Map<Long, Asset>>() {
        }.getType());

        // A blob written with SAVE_DASHBOARD_ONLY and no prior file has no assets section; an
        // empty map stands in.
        if (assets == null) {
            assets = new HashMap<>();
        }

        // A missing last update becomes the epoch (0 ms), the oldest possible timestamp.
        Date updatedAt = (localStorage.has(JSON_LAST_DATA_UPDATE)) ?

                gson.fromJson(localStorage.get(JSON_LAST_DATA_UPDATE), Date.class) :
                new Date(0);


        // Documents are stored as a JSON array of values (see the save path) and rebuilt into a
        // Long-keyed map here; a missing section gives an empty map.
        Map<Long, LocalDocument> documents = LocalDocument.parseListFromJson(localStorage.get(JSON_DOCUMENTS), gson);

        if (documents == null) {
            documents = new HashMap<>();
        }

        // Absent and JSON-null schema both map to null.
        String schema = (localStorage.get(JSON_SCHEMA) != null && !localStorage.get(JSON_SCHEMA).isJsonNull()) ?
                localStorage.get(JSON_SCHEMA).getAsString() : null;

        // Settings are kept as the element's JSON text (toString), not getAsString as for schema,
        // so the raw JSON form of the element is what PmCustomerData receives.
        String settings = (localStorage.get(JSON_SETTINGS) != null && !localStorage.get(JSON_SETTINGS).isJsonNull()) ?
                localStorage.get(JSON_SETTINGS).toString() : null;

        PmCustomerData pmCustomerData = new PmCustomerData(assets, documents, schema, settings, customer, updatedAt);

        accountState.setCurrentPmCustomerData(pmCustomerData);
        // Key material is set last, after all parsing has succeeded.
        accountState.setKeyMaterial(customerKeyMaterial);

    }

    /**
     * Save the account state of the user that is currently logged in
     *
     * @param localStorageEncryptionKey Key with which the AccountState is encrypted
     * @param emailAddress              E-mail address of the user to save the state for
     * @param accountState              AccountState instance that will be saved
     * @param type                      Type of saving that should be applied.
     */
    public void saveAccountState(byte[] localStorageEncryptionKey, String emailAddress, AccountState accountState, int type) throws IOException, CryptoException {
        String localStorageFilename = buildLocalStorageFilename(emailAddress);
        LocalStorage localStorage;
        // Only the write time goes into the plaintext metadata; the data's own update time is
        // inside the encrypted blob.
        Date currentTimestamp = new Date();
        FileOutputStream fileOutputStream = null;


        localStorage = new LocalStorage();
        Metadata metadata = new Metadata();

        metadata.lastUpdate = DateParser.format(currentTimestamp);
        localStorage.metadata = metadata;

        JsonObject rawBlob = new JsonObject();
        // PM data is cloned before serialization.
        PmCustomerData pmCustomerData = accountState.getPmCustomerData().clone();
        AuthDataBlob authDataBlob = new AuthDataBlob();
        // Populate the authDataBlob with the data from current account state.
        authDataBlob.email = accountState.getCustomerEmail();
        // The JWT ends up inside the encrypted blob; only metadata and version stay readable in
        // the file.
        authDataBlob.jwt = accountState.getJwt();

        rawBlob.add(JSON_AUTH_DATA, gson.toJsonTree(authDataBlob));

        // For a partial save, the whole existing decrypted blob replaces the one built above,
        // including its stored auth section. Only when nothing can be loaded (missing file,
        // version mismatch, decryption failure) is the fresh auth section used. The section not
        // being saved is then absent from the new file.
        if (type != SAVE_ALL) {
            JsonParser jp = new JsonParser();
            try {
                rawBlob = getRawBlobFromStorage(localStorageEncryptionKey, localStorageFilename, jp);
            } catch (IOException | ArmVersionException | CryptoException e) {
                // there was nothing to load
            }
        }

        // Example: SAVE_ALL 3 & 2 == 2 passes; SAVE_PM_DATA_ONLY 1 & 2 == 0 skips.
        if ((type & SAVE_DASHBOARD_ONLY) == SAVE_DASHBOARD_ONLY) {
            rawBlob.add(JSON_DASHBOARD, gson.toJsonTree(accountState.getDashboardInformation()));
        }

        if ((type & SAVE_PM_DATA_ONLY) == SAVE_PM_DATA_ONLY) {
            rawBlob.add(JSON_CUSTOMER, gson.toJsonTree(pmCustomerData.getCustomer()));
            rawBlob.add(JSON_ASSETS, gson.toJsonTree(pmCustomerData.getAssets()));
            rawBlob.add(JSON_LAST_DATA_UPDATE, gson.toJsonTree(pmCustomerData.getUpdatedAt()));
            // Only the map values are written; the restore path rebuilds the Long keys from the
            // documents themselves.
            rawBlob.add(JSON_DOCUMENTS, gson.toJsonTree(pmCustomerData.getDocuments().values()));
            rawBlob.add(JSON_SCHEMA, gson.toJsonTree(pmCustomerData.getSchema()));
            rawBlob.add(JSON_SETTINGS, gson.toJsonTree(pmCustomerData.getSettings()));
        }

        // The whole payload is encrypted as one string with the LSEK.
        localStorage.encryptedBlob = SimpleCryptoUtils.encryptData(gson.toJson(rawBlob), localStorageEncryptionKey);

        try {
            // MODE_PRIVATE replaces the existing file rather than appending.
            fileOutputStream = context.openFileOutput(localStorageFilename, Context.MODE_PRIVATE);
            writeJsonElement(localStorage, fileOutputStream);
        } finally {
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
    }

    /**
     * Injected constructor
     *
     * @param context Context of the application
     */
    @Inject
    public AccountRestorationManager(final Context context,
                                     final AccountState accountState,
                                     final SessionPreferencesManager sessionPreferencesManager,
                                     final SharedPreferencesHelper sharedPrefs) {
        this.accountState = accountState;
        this.sessionPreferencesManager = sessionPreferencesManager;
        this.context = context;
        this.sharedPrefs = sharedPrefs;
    }

    public static String buildCloudKeyFilename(String emailAddress) {
        // File names are "<prefix>-<suffix>.json", with the suffix derived only from the email
        // text. No trimming or case folding is applied, so the caller must pass the same spelling
        // every time.
        return String.format("%s-%s%s", AccountRestorationManager.ACCOUNT_CLOUD_KEY_KMB_FILENAME_PREFIX, getFilenameSuffix(emailAddress), AccountRestorationManager.FILENAME_EXTENSION);
    }

    public String buildCustomerDataFilename(String emailAddress) {
        return String.format("%s-%s%s", AccountRestorationManager.ACCOUNT_CUSTOMER_KMB_FILENAME_PREFIX, getFilenameSuffix(emailAddress), AccountRestorationManager.FILENAME_EXTENSION);
    }

    public String buildLocalStorageFilename(String emailAddress) {
        return String.format("%s-%s%s", AccountRestorationManager.ACCOUNT_LOCAL_STORAGE_FILENAME_PREFIX, getFilenameSuffix(emailAddress), AccountRestorationManager.FILENAME_EXTENSION);
    }

    public String buildPasswordKMBFilename(String emailAddress) {
        return String.format("%s-%s%s", AccountRestorationManager.ACCOUNT_PASSWORD_KMB_FILENAME_PREFIX, getFilenameSuffix(emailAddress), AccountRestorationManager.FILENAME_EXTENSION);
    }

    public boolean canBeRestored(AuthenticationResult result) {

        // Only the password path is tested. Any failure, including a wrong password, deletes every
        // file for this email and clears the local device key.
        if (localAccountStorageAvailable(result.getEmail())) {

            try {
                restoreLSEKFromPassword(result.getEmail(), result.getPassword());
                return true;
            } catch (Exception e) {
                clearAllStorageForEmail(result.getEmail());
            }

        }
        return false;
    }

    public void clearAllStorageForEmail(String emailAddressDerivation) {
        // The local device key is cleared without an email argument, before the per-email files
        // are deleted.
        sessionPreferencesManager.clearLocalDeviceKey();
        removeLocalStorage(emailAddressDerivation);
        removePasswordKeyBundle(emailAddressDerivation);
        removeCustomerDataBundle(emailAddressDerivation);
        removeCloudKeyBundle(emailAddressDerivation);
    }

    public void createFreshRestorationFiles(String emailAddress, String plaintextMasterPassword, String hexBackupKey, int type) throws IOException, CryptoException {
        // A new local device key and LSEK are generated on every call. The bundles written below
        // are readable only with these new keys, and the state file is encrypted with the new
        // LSEK.
        byte[] binaryBackupKey = HexCodec.decode(hexBackupKey),
                binaryLocalDeviceKey = sessionPreferencesManager.generateLocalDeviceKey(),
                binaryLocalStorageEncryptionKey = sessionPreferencesManager.generateLocalStorageEncryptionKey();

        // Save the Password KMB if possible (alternative login)
        if (!StringUtils.isEmpty(plaintextMasterPassword)) {
            savePasswordKeyMaterialBundle(emailAddress, binaryLocalDeviceKey, plaintextMasterPassword, binaryLocalStorageEncryptionKey);
        }

        // Save necessary key material bundles
        saveCloudKeyMaterialBundle(emailAddress, binaryLocalDeviceKey, binaryBackupKey, binaryLocalStorageEncryptionKey);

        // type goes to the SAVE_* overload unchanged; CREATION_ONLY writes only the key bundles.
        if (type != CREATION_ONLY) {
            saveAccountState(binaryLocalStorageEncryptionKey, type);
        }
    }

    /**
     * Check if the specified account has a cloud key material bundle available or not
     *
     * @param emailAddress E-mail address of the user to check for
     * @return True if the cloud key material bundle does exist, false if it can not be found
     */
    public boolean isCloudKeyMaterialBundleAvailable(String emailAddress) {
        try {
            // An IOException while closing the probe stream counts as "not available".
            return fileExists(context, buildCloudKeyFilename(emailAddress));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Check if the specified account has a customer data bundle or not
     *
     * @param emailAddress E-mail address of the user to check for
     * @return True if the customer data bundle does exist, false if it can not be found
     */
    public boolean isCustomerDataBundleAvailable(String emailAddress) {
        try {
            return fileExists(context, buildCustomerDataFilename(emailAddress));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Check if the specified account has a local storage or not
     *
     * @param emailAddress E-mail address of the user to check for
     * @return True if the local storage does exist, false if it can not be found
     */
    public boolean isLocalStorageAvailable(String emailAddress) {
        try {
            return fileExists(context, buildLocalStorageFilename(emailAddress));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Check if the specified account has a password key material bundle available or not
     *
     * @param emailAddress E-mail address of the user to check for
     * @return True if the password key material bundle does exist, false if it can not be found
     */
    public boolean isPasswordKeyMaterialBundleAvailable(String emailAddress) {
        try {
            return fileExists(context, buildPasswordKMBFilename(emailAddress));
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Check if the specified account user has a local copy of its data
     *
     * @param emailAddress E-mail address of the user to check for
     * @return True if the local storage does exist and if all key material bundles are present, false if it can not be found
     */
    public boolean localAccountStorageAvailable(String emailAddress) {

        boolean localDeviceKey = sessionPreferencesManager.hasLocalDeviceKey();

        boolean localStorageAvailable = isLocalStorageAvailable(emailAddress);

        boolean cloudKeyAvailable = isCloudKeyMaterialBundleAvailable(emailAddress);

        boolean passwordAvailable = isPasswordKeyMaterialBundleAvailable(emailAddress);

        boolean customerDataBundleAvailable = isCustomerDataBundleAvailable(emailAddress);

        // Restoration needs the device key, the local storage file, the customer data bundle, and
        // at least one way to unlock the LSEK (cloud key or password bundle).
        return localDeviceKey
                && localStorageAvailable
                && (cloudKeyAvailable || passwordAvailable)
                && customerDataBundleAvailable;
    }

    /**
     * Delete the file on the local storage that has the customer key material persisted on it
     *
     * @param emailAddress E-mail address of the user
     */
    public void removeCustomerDataBundle(String emailAddress) {
        context.deleteFile(buildCustomerDataFilename(emailAddress));
    }

    /**
     * Delete the file on the local storage that has the local storage imprinted on it
     *
     * @param emailAddress E-mail address of the user
     */
    public void removeLocalStorage(String emailAddress) {
        context.deleteFile(buildLocalStorageFilename(emailAddress));
    }

    /**
     * Delete the file on the local storage that has the Master Password KMB imprinted on it
     *
     * @param emailAddress E-mail address of the user
     */
    public void removePasswordKeyBundle(String emailAddress) {
        context.deleteFile(buildPasswordKMBFilename(emailAddress));
    }

    /**
     * Restore the account state with a variety of key derivation methods
     *
     * @param authenticationResult An AuthenticationResult instance that containing all the methods to use when restoring the account state
     * @return True if successfully restored, false if no such account exists
     */
    public Observable<Boolean> restoreAccountStateWithAuthenticationResult(AuthenticationResult authenticationResult) {
        // The cloud key wins when both are present. With neither, false is emitted and no file is
        // read.
        if (authenticationResult.getCloudKey() != null) {
            return restoreAccountStateWithCloudKey(authenticationResult.getEmail(), authenticationResult.getCloudKey());
        } else if (!StringUtils.isEmpty(authenticationResult.getPassword())) {
            return restoreAccountStateWithPassword(authenticationResult.getEmail(), authenticationResult.getPassword());
        } else {
            return Observable.just(false);
        }
    }

    /**
     * Restore the account state with a Cloud Key
     *
     * @param emailAddress Email address of the account to restore
     * @param cloudKey     Cloud Key to try and use to restore with
     * @return True if successfully restored, false if no such account exists
     */
    public Observable<Boolean> restoreAccountStateWithCloudKey(final String emailAddress, final String cloudKey) {
        // The body runs on every subscription. Version or crypto failures delete all files for
        // this email and clear the device key; other errors, such as a missing file, are only
        // passed to onError.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                byte[] binaryCloudKey;
                byte[] localStorageEncryptionKey;

                binaryCloudKey = HexCodec.decode(cloudKey);

                try {
                    String localStorage = loadStringFromFile(buildCloudKeyFilename(emailAddress));

                    // The bundle key depends on both the device key and the cloud key, so a bundle
                    // cannot be opened on a device whose local device key was cleared or
                    // regenerated.
                    byte[] keyMaterialBundleKey = SimpleCryptoUtils.deriveCloudKeyMaterialBundleKey(sessionPreferencesManager.getLocalDeviceKey(), binaryCloudKey);

                    LocalKeyBundle keyBundle = gson.fromJson(localStorage, LocalKeyBundle.class);
                    if (keyBundle.version != CURRENT_VERSION_NUMBER) {
                        final ArmVersionException armVersionException = new ArmVersionException(keyBundle.version,
                                CURRENT_VERSION_NUMBER);
                        CrashlyticsHelper.logException(armVersionException);
                        throw armVersionException;
                    }

                    // The bundle holds the LSEK as hex text; it is decoded back to bytes here,
                    // mirroring HexCodec.encode in the save methods.
                    localStorageEncryptionKey = HexCodec.decode(SimpleCryptoUtils.decryptData(keyBundle.encryptedKey, keyMaterialBundleKey));

                    // Key bundle restores never load the JWT.
                    restoreAccountStateWithLsek(emailAddress, localStorageEncryptionKey, AccountRestorationManager.WITHOUT_JWT);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (ArmVersionException | CryptoException e) {
                    CrashlyticsHelper.log("ArmVersionException or CryptoException happened during restoreAccountStateWithCloudKey");
                    clearAllStorageForEmail(emailAddress);
                    subscriber.onError(e);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Restore the account state with a Master Password
     *
     * @param emailAddress            Email address of the account to restore
     * @param plaintextMasterPassword Master Password to try and use to restore with
     * @return True if successfully restored, false if no such account exists
     */
    public Observable<Boolean> restoreAccountStateWithPassword(final String emailAddress, final String plaintextMasterPassword) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                byte[] localStorageEncryptionKey;

                try {
                    String localStorage = loadStringFromFile(buildPasswordKMBFilename(emailAddress));

                    // Same flow as the cloud key path, with the bundle key derived from the master
                    // password instead.
                    byte[] keyMaterialBundleKey = SimpleCryptoUtils.derivePasswordBasedKeyMaterialBundleKey(sessionPreferencesManager.getLocalDeviceKey(), plaintextMasterPassword);

                    LocalKeyBundle keyBundle = gson.fromJson(localStorage, LocalKeyBundle.class);
                    if (keyBundle.version != CURRENT_VERSION_NUMBER) {
                        final ArmVersionException armVersionException = new ArmVersionException(keyBundle.version,
                                CURRENT_VERSION_NUMBER);
                        CrashlyticsHelper.logException(armVersionException);
                        throw armVersionException;
                    }

                    localStorageEncryptionKey = HexCodec.decode(SimpleCryptoUtils.decryptData(keyBundle.encryptedKey, keyMaterialBundleKey));

                    restoreAccountStateWithLsek(emailAddress, localStorageEncryptionKey, AccountRestorationManager.WITHOUT_JWT);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (ArmVersionException | CryptoException e) {
                    CrashlyticsHelper.log("ArmVersionException or CryptoException happened during restoreAccountStateWithPassword");
                    clearAllStorageForEmail(emailAddress);
                    subscriber.onError(e);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                    subscriber.onCompleted();
                }
            }
        });
    }

    /**
     * Retrieve the raw local data and decrypt it with the specified Local Storage Encryption Key (LSEK)
     *
     * @return Customer KeyMaterial representation
     */
    public KeyMaterial restoreCustomerKeyMaterial(String emailAddress, byte[] localStorageEncriptionKey) throws IOException, CryptoException, ArmVersionException {
        KeyMaterial customerKeyMaterial;
        String encryptedBlob;

        String localStorageFilename = buildCustomerDataFilename(emailAddress);
        String localStorage = loadStringFromFile(localStorageFilename);
        JsonParser jp = new JsonParser();
        // The outer file is plaintext JSON; its version is checked before any decryption is
        // attempted.
        JsonObject localStorageJson = jp.parse(localStorage).getAsJsonObject();

        int version = localStorageJson.get(JSON_VERSION_NUMBER).getAsInt();
        if(version != CURRENT_VERSION_NUMBER) {
            ArmVersionException exception = new ArmVersionException(version, CURRENT_VERSION_NUMBER);
            CrashlyticsHelper.logException(exception);
            throw exception;
        }

        LocalStorage localStorageBlob = gson.fromJson(localStorage, LocalStorage.class);

        encryptedBlob = localStorageBlob.encryptedBlob;

        String decryptedLocalStorage = SimpleCryptoUtils.decryptData(encryptedBlob, localStorageEncriptionKey);

        JsonObject decryptedLocalStorageJson = jp.parse(decryptedLocalStorage).getAsJsonObject();

        KeyMaterialBlob keyMaterialBlob = gson.fromJson(decryptedLocalStorageJson.get(JSON_KEY_MATERIAL), KeyMaterialBlob.class);

        // kekSalt and cek are hex strings and wrappedCek is Base64, matching how
        // saveCustomerDataBundle writes them.
        customerKeyMaterial = new KeyMaterial(
                keyMaterialBlob.kekSalt,
                keyMaterialBlob.wrappedCek,
                keyMaterialBlob.cek);

        return customerKeyMaterial;
    }

    /**
     * Retrieve the encrypted LSEK from the local storage, decrypt it and return it in its real format
     *
     * @param emailAddress Email address that the LSEK is associated with
     * @param cloudKey     Cloud Key to use for decryption
     * @return LSEK in its binary format
     */
    public byte[] restoreLSEKFromCloudKey(String emailAddress, String cloudKey) throws IOException, CryptoException, ArmVersionException {
        byte[] binaryCloudKey;
        byte[] binaryLocalStorageEncryptionKey;

        binaryCloudKey = HexCodec.decode(cloudKey);

        String localStorage = loadStringFromFile(buildCloudKeyFilename(emailAddress));

        // Same derivation as restoreAccountStateWithCloudKey, but nothing is written to
        // accountState and no files are deleted on failure.
        byte[] keyMaterialBundleKey = SimpleCryptoUtils.deriveCloudKeyMaterialBundleKey(sessionPreferencesManager.getLocalDeviceKey(), binaryCloudKey);

        LocalKeyBundle keyBundle = gson.fromJson(localStorage, LocalKeyBundle.class);
        if (keyBundle.version != CURRENT_VERSION_NUMBER) {
            final ArmVersionException armVersionException = new ArmVersionException(keyBundle.version,
                    CURRENT_VERSION_NUMBER);
            CrashlyticsHelper.logException(armVersionException);
            throw armVersionException;
        }

        binaryLocalStorageEncryptionKey = HexCodec.decode(SimpleCryptoUtils.decryptData(keyBundle.encryptedKey, keyMaterialBundleKey));

        return binaryLocalStorageEncryptionKey;
    }

    /**
     * Retrieve the encrypted LSEK from the local storage, decrypt it and return it in its real format
     *
     * @param emailAddress            Email address that the LSEK is associated with
     * @param plaintextMasterPassword Master Password to use for decryption
     * @return LSEK in its binary format
     */
    public byte[] restoreLSEKFromPassword(String emailAddress, String plaintextMasterPassword) throws IOException, CryptoException, ArmVersionException {
        byte[] binaryLocalStorageEncryptionKey;

        String localStorage = loadStringFromFile(buildPasswordKMBFilename(emailAddress));

        // Same derivation as restoreAccountStateWithPassword, but nothing is written to
        // accountState and no files are deleted on failure.
        byte[] keyMaterialBundleKey = SimpleCryptoUtils.derivePasswordBasedKeyMaterialBundleKey(sessionPreferencesManager.getLocalDeviceKey(), plaintextMasterPassword);

        LocalKeyBundle keyBundle = gson.fromJson(localStorage, LocalKeyBundle.class);
        if (keyBundle.version != CURRENT_VERSION_NUMBER) {
            final ArmVersionException armVersionException = new ArmVersionException(keyBundle.version,
                    CURRENT_VERSION_NUMBER);
            CrashlyticsHelper.logException(armVersionException);
            throw armVersionException;
        }

        binaryLocalStorageEncryptionKey = HexCodec.decode(SimpleCryptoUtils.decryptData(keyBundle.encryptedKey, keyMaterialBundleKey));

        return binaryLocalStorageEncryptionKey;
    }

    /**
     * Save the Cloud Key Material Bundle (CKMB) based on the given backup key, local device key and LSEK
     * By having a CKMB, it will be possible to recover an account based on the corresponding Backup Kit
     *
     * @param emailAddress           Email address of the user to restore the account to
     * @param localDeviceKey         Local Device Key (LDK) to use for the encryption
     * @param binaryBackupKey        Cloud Key to use for the encryption (can also be called Backup Key)
     * @param encryptedLocalStorageKey Local Storage Encryption Key (LSEK) to save
     */
    public void saveCloudKeyMaterialBundle(String emailAddress, byte[] localDeviceKey, byte[] binaryBackupKey, byte[] encryptedLocalStorageKey) throws IOException, CryptoException {
        String filename = buildCloudKeyFilename(emailAddress);
        FileOutputStream fileOutputStream = null;
        try {
            LocalKeyBundle localKeyBundle;

            fileOutputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
            byte[] cloudKeyMaterialBundleKey = SimpleCryptoUtils.deriveCloudKeyMaterialBundleKey(localDeviceKey, binaryBackupKey);

            // The LSEK is hex-encoded before encryption; the restore paths decrypt and then
            // hex-decode.
            String encryptedCustomerLocalStorageEncryptionKeyHex = SimpleCryptoUtils.encryptData(HexCodec.encode(encryptedLocalStorageKey), cloudKeyMaterialBundleKey);

            // Create the Cloud Key Material Bundle!
            localKeyBundle = new LocalKeyBundle();

            // encrypted Customer LSEK
            localKeyBundle.encryptedKey = encryptedCustomerLocalStorageEncryptionKeyHex;

            // The version is not set here; it comes from the LocalKeyBundle field default.
            writeJsonElement(localKeyBundle, fileOutputStream);
        } finally {
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
    }

    /**
     * Save the Customer Data Bundle (CDB) based on the given LSEK
     * This data can only be read with the correct LSEK
     *
     * @param emailAddress           Email address of the user to restore the account to
     * @param localStorageEncriptionKey         Local Storage Encryption Key (LSEK) to use for the encryption
     */
    public void saveCustomerDataBundle(String emailAddress, byte[] localStorageEncriptionKey, KeyMaterial customerKeyMaterial) throws IOException, CryptoException {
        String filename = buildCustomerDataFilename(emailAddress);
        FileOutputStream fileOutputStream = null;
        try {
            LocalStorage localStorage;

            if (customerKeyMaterial == null) {
                return;
            }

            fileOutputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);

            localStorage = new LocalStorage();


            JsonObject localStorageBlob = new JsonObject();
            KeyMaterialBlob keyMaterialBlob = new KeyMaterialBlob();

            keyMaterialBlob.kekSalt = customerKeyMaterial.getKeyEncryptionKeyDerivationSaltAsHexString();

            keyMaterialBlob.wrappedCek = customerKeyMaterial.getWrappedContentEncryptionKeyAsBase64();

            // Store the raw Content Encryption Key (CEK)
            keyMaterialBlob.cek = customerKeyMaterial.getContentEncryptionKeyAsHexString();

            localStorageBlob.add(JSON_KEY_MATERIAL, gson.toJsonTree(keyMaterialBlob));
            // The whole key material, including the raw CEK, is encrypted with the LSEK before it
            // reaches disk.
            localStorage.encryptedBlob = SimpleCryptoUtils.encryptData(gson.toJson(localStorageBlob), localStorageEncriptionKey);

            writeJsonElement(localStorage, fileOutputStream);
        } finally {
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
    }

    /**
     * Save the Password Key Material Bundle (PKMB) based on the given password, local device key and LSEK
     * By having a PKMB, it will be possible to either authenticate the user, or to initialize a regular login
     *
     * @param emailAddress            Email address of the user to restore the account to
     * @param localDeviceKey          Local Device Key (LDK) to use for the encryption
     * @param plaintextMasterPassword Master Password to use for the encryption
     * @param localStorageEncriptionKey          Local Storage Encryption Key (LSEK) to save
     */
    public void savePasswordKeyMaterialBundle(String emailAddress, byte[] localDeviceKey, String plaintextMasterPassword, byte[] localStorageEncriptionKey) throws IOException, CryptoException {
        String filename = buildPasswordKMBFilename(emailAddress);
        FileOutputStream fileOutputStream = null;
        try {
            LocalKeyBundle localKeyBundle;

            fileOutputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);

            // An empty master password is not rejected here
            if (StringUtils.isEmpty(plaintextMasterPassword)) {
            }

            byte[] passwordKeyMaterialBundleKey = SimpleCryptoUtils.derivePasswordBasedKeyMaterialBundleKey(localDeviceKey, plaintextMasterPassword);

            String encryptedCustomerLocalStorageEncryptionKeyHex = SimpleCryptoUtils.encryptData(HexCodec.encode(localStorageEncriptionKey), passwordKeyMaterialBundleKey);

            // Create the Password Key Material Bundle
            localKeyBundle = new LocalKeyBundle();

            // encrypted Customer LSEK
            localKeyBundle.encryptedKey = encryptedCustomerLocalStorageEncryptionKeyHex;

            writeJsonElement(localKeyBundle, fileOutputStream);
        } finally {
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
        }
    }

    /**
     * Updates the key material for the current account state instance. First, tries to get the key material using password to derive it,
     * if no password specified then using the backup key.
     *
     * @param emailAddress            Email address of the user to restore the account to
     * @param plaintextMasterPassword Master password user entered
     * @return boolean Always true; failures are thrown as exceptions.
     */
    public boolean updateAccountStateKeyMaterial(String emailAddress, String plaintextMasterPassword, String backupKey) throws IOException, CryptoException, ArmVersionException {
        Customer customer = accountState.getCustomer();
        KeyMaterial newKeyMaterial;
        // The password path needs a loaded customer and a password that is not blank after
        // trimming. Otherwise the backup key is used to unlock the LSEK and read key material from
        // the customer data bundle.
        if (customer != null && plaintextMasterPassword != null && !plaintextMasterPassword.trim().isEmpty()) {
            newKeyMaterial = KeyMaterial.deriveKeyMaterialForExistingAccount(plaintextMasterPassword,
                    customer.getSalt(),
                    customer.getKKek(),
                    customer.getDerivationRules().getFirstPassIterations(),
                    customer.getDerivationRules().getMainPassIterations(),
                    customer.getDerivationRules().getDerivationScheme());

        } else {
            byte[] lsek = restoreLSEKFromCloudKey(emailAddress, backupKey);
            newKeyMaterial = restoreCustomerKeyMaterial(emailAddress, lsek);
        }
        accountState.setKeyMaterial(newKeyMaterial);
        // Remote documents are processed only after the new key material is in place.
        accountState.processRemoteDocuments();
        return true;
    }

    /**
     * Auth section of the encrypted local storage blob, serialized under "email" and "jwt".
     */
    public class AuthDataBlob {

        @Expose
        @SerializedName("email")
        String email;

        @Expose
        @SerializedName("jwt")
        String jwt;

    }


    /**
     * Returns an suffix string that is applied to each storage file
     *
     * @param emailAddress the email address that should be used to generate the suffix
     * @return the suffix string
     */
    public static String getFilenameSuffix(String emailAddress) {
        // The suffix is the hex encoding of the digest bytes, so it holds only hex characters and
        // is safe as a file name.
        return HexCodec.encode(CommonCryptoUtils.getSHA1DigestFromString(emailAddress));
    }

    /**
     * Reads a local storage file: plaintext {metadata, version, encryptedBlob}. The version is
     * checked first, then the blob is decrypted and parsed as a JSON object.
     */
    private JsonObject getRawBlobFromStorage(byte[] localStorageEncriptionKey, String localStorageFilename, JsonParser jp) throws IOException, ArmVersionException, CryptoException {

        String localStorage = loadStringFromFile(localStorageFilename);

        JsonObject localStorageJson = jp.parse(localStorage).getAsJsonObject();

        int version = localStorageJson.get(JSON_VERSION_NUMBER).getAsInt();
        if(version != CURRENT_VERSION_NUMBER) {
            // Unlike the other version checks, this exception carries only a message, not the two
            // version numbers.
            ArmVersionException exception = new ArmVersionException("Unsupported version of the local blob, recreating the content.");
            CrashlyticsHelper.logException(exception);
            throw exception;
        }

        LocalStorage localStorageBlob = gson.fromJson(localStorage, LocalStorage.class);

        String decryptedLocalStorage = SimpleCryptoUtils.decryptData(localStorageBlob.encryptedBlob, localStorageEncriptionKey);

        JsonObject decryptedLocalStorageJson = jp.parse(decryptedLocalStorage).getAsJsonObject();

        return decryptedLocalStorageJson;

    }

    private void removeCloudKeyBundle(String emailAddressDerivation) {
        context.deleteFile(buildCloudKeyFilename(emailAddressDerivation));
    }

    /**
     * Lines are joined without separators. Since the writer escapes newlines inside strings, only
     * indentation line breaks are lost. The reader uses the default charset, which is UTF-8 on
     * Android, matching the writer.
     */
    private String loadStringFromFile(String localStorageFilename) throws IOException {

        FileInputStream fileInputStream = null;
        BufferedReader bufferedReader = null;
        StringBuilder sb = new StringBuilder();

        try {
            fileInputStream = context.openFileInput(localStorageFilename);
            InputStreamReader isr = new InputStreamReader(fileInputStream);
            bufferedReader = new BufferedReader(isr);

            String line;

            while ((line = bufferedReader.readLine()) != null) {
                sb.append(line);
            }

        } finally {
            // Closing the file stream is enough to release the file; the readers wrap it without
            // holding other resources.
            if (fileInputStream != null) {
                fileInputStream.close();
            }
        }

        return sb.toString();
    }


    /**
     * Plaintext wrapper shared by the local storage file and the customer data bundle; the version
     * defaults to the current one on every write.
     */
    public class LocalStorage {

        @Expose
        @SerializedName("metadata")
        Metadata metadata;

        @Expose
        @SerializedName("version")
        int version = CURRENT_VERSION_NUMBER;

        @Expose
        @SerializedName("encryptedBlob")
        String encryptedBlob;

    }

    /**
     * Key material as stored inside the customer data bundle: hex salt, Base64 wrapped CEK and hex
     * raw CEK.
     */
    public class KeyMaterialBlob {

        @Expose
        @SerializedName("kekSalt")
        String kekSalt;

        @Expose
        @SerializedName("wrappedCek")
        String wrappedCek;

        @Expose
        @SerializedName("cek")
        String cek;

    }

    /**
     * Plaintext metadata; lastUpdate is the formatted write time.
     */
    public class Metadata {

        @Expose
        @SerializedName("lastUpdate")
        String lastUpdate;

    }

    private void writeJsonElement(Object object, OutputStream outputStream) throws IOException {
        JsonWriter writer = null;
        try {
            writer = new JsonWriter(new OutputStreamWriter(outputStream, CommonCryptoUtils.UTF_8_CHARSET));
            // Tab indentation makes the file span several lines, which loadStringFromFile joins
            // back together.
            writer.setIndent("\t");
            gson.toJson(gson.toJsonTree(object), writer);
        } finally {
            if (writer != null) {
                // Closing the writer also closes the caller's stream, so the caller's own close in
                // its finally block is a second close.
                writer.close();
            }
        }
    }

    public static boolean fileExists(Context context, String filename) throws IOException {
        FileInputStream ins = null;
        try {
            // Existence is probed by opening the file. Only FileNotFoundException means absent; an
            // IOException from close propagates.
            ins = context.openFileInput(filename);
        } catch (FileNotFoundException e) {
            return false;
        } finally {
            if (ins != null) {
                ins.close();
            }
        }

        return true;
    }

    /**
     * Wrapper for both the cloud key and password key bundles: {version, encryptedKey}, where
     * encryptedKey is the encrypted hex form of the LSEK.
     */
    public static class LocalKeyBundle {

        @Expose
        @SerializedName("version")
        int version = CURRENT_VERSION_NUMBER;

        @Expose
        @SerializedName("encryptedKey")
        String encryptedKey;

    }


}
