package com.evvibex.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.evvibex.autofiller.AccessibilityUtils;
import com.evvibex.autofiller.atlas.AtlasFieldInfo;
import com.evvibex.autofiller.atlas.AtlasGetResponse;
import com.evvibex.autofiller.atlas.ScreenInfo;
import com.evvibex.exception.AtlasException;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.GsonHolder;

/**
 * source of data for instant login app packages
 */

public class InstantLoginDataSource extends TKDataSourceHandler {

    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_SC_SOURCE = "SOURCE";
    private static final String COLUMN_SC_RELEVANT_IDS = "RELEVANT_IDS";
    private static final String COLUMN_SC_PACKAGE_NAME = "PACKAGE_NAME";
    private static final String COLUMN_SC_SCREEN_IDENTIFIER = "SCREEN_IDENTIFIER";
    private static final String COLUMN_SC_PACKAGE_VERSION_NAME = "PACKAGE_VERSION_NAME";
    private static final String COLUMN_SC_PACKAGE_VERSION_CODE = "PACKAGE_VERSION_CODE";
    private static final String COLUMN_SC_PACKAGE_INSTALLER = "PACKAGE_INSTALLER";
    /**
     * PACKAGE_NAME, DOMAIN and PACKAGE_INSTALLER have the same column names in SCREEN_INFO and
     * PACKAGE_INFO. Because of that, CONDITION_PACKAGE_NAME, CONDITION_DOMAIN_INFO and the
     * installer conditions are run against either table. Renaming one of these columns in only one
     * table breaks those queries.
     */
    private static final String COLUMN_PI_PACKAGE_NAME = "PACKAGE_NAME";
    private static final String COLUMN_PI_PACKAGE_BLOCKED = "PACKAGE_BLOCKED";
    private static final String COLUMN_PI_PACKAGE_UPDATED_ON = "PACKAGE_UPDATED_ON";
    private static final String COLUMN_PI_PACKAGE_INSTALLER = "PACKAGE_INSTALLER";
    private static final String COLUMN_PI_PACKAGE_CERTIFICATE= "PACKAGE_CERTIFICATE";
    private static final String COLUMN_PI_SC_DOMAIN = "DOMAIN";
    private static final String COLUMN_URL_BAR_LOCATION = "COLUMN_URL_BAR_LOCATION";


    private static final String TABLE_SCREEN_INFO = "SCREEN_INFO";
    private static final String TABLE_BROWSER_INFO = "BROWSER_INFO";
    private static final String TABLE_PACKAGE_INFO = "PACKAGE_INFO";

    /**
     * These values are written to the SOURCE column and are also inlined as literals in the
     * conditions below. Changing them makes existing rows stop matching the user or atlas queries.
     */
    private static final int SOURCE_ATLAS = 1;
    private static final int SOURCE_USER = 2;

    /**
     * Only isPackageInfoRecent substitutes this value for a null or blank installer. The save
     * methods store an empty string in that case.
     */
    private static final String DEFAULT_INSTALLER_PACKAGE = "com.no.installer.package";

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 is evaluated in int arithmetic and fits. The product with 7
     * is computed as a long.
     */
    private static final long TWENTY_FOUR_HOURS_IN_MILLIS = 24 * 60 * 60 * 1000;
    private static final long WEEK_IN_MILLIS = 7 * TWENTY_FOUR_HOURS_IN_MILLIS;

    private static final String DROP_SCREEN_INFO = "DROP TABLE IF EXISTS " + TABLE_SCREEN_INFO;
    private static final String DROP_DOMAIN_INFO = "DROP TABLE IF EXISTS DOMAIN_INFO";
    /**
     * DOMAIN and SCREEN_IDENTIFIER are nullable here, while PACKAGE_INFO requires DOMAIN.
     */
    private static final String CREATE_SCREEN_INFO = "CREATE TABLE " +
            TABLE_SCREEN_INFO +
            "(" + COLUMN_ID + " integer primary key autoincrement, " +
            COLUMN_SC_PACKAGE_INSTALLER + " text not null, " +
            COLUMN_SC_PACKAGE_NAME + " text not null, " +
            COLUMN_SC_SCREEN_IDENTIFIER + " integer null, " +
            COLUMN_SC_PACKAGE_VERSION_CODE + " integer not null, " +
            COLUMN_SC_PACKAGE_VERSION_NAME + " text not null, " +
            COLUMN_SC_RELEVANT_IDS + " text not null, " +
            COLUMN_SC_SOURCE + " integer not null," +
            COLUMN_PI_SC_DOMAIN + " text null" +
            " );";

    private static final String CREATE_PACKAGE_INFO = "CREATE TABLE " +
            TABLE_PACKAGE_INFO +
            "(" + COLUMN_ID + " integer primary key autoincrement, " +
            COLUMN_PI_PACKAGE_NAME + " text not null, " +
            COLUMN_PI_SC_DOMAIN + " text not null, " +
            COLUMN_PI_PACKAGE_BLOCKED + " integer, " +
            COLUMN_PI_PACKAGE_UPDATED_ON + " integer, " +
            COLUMN_PI_PACKAGE_INSTALLER + " text not null, " +
            COLUMN_PI_PACKAGE_CERTIFICATE + " text" +
            " );";

    private static final String CREATE_BROWSER_INFO = "CREATE TABLE " +
            TABLE_BROWSER_INFO + "(" + COLUMN_ID + " integer primary key autoincrement, " +
            COLUMN_PI_PACKAGE_NAME + " text not null, " +
            COLUMN_SC_PACKAGE_VERSION_CODE + " integer not null, " +
            COLUMN_URL_BAR_LOCATION + " text not null, " +
            "unique(" + COLUMN_PI_PACKAGE_NAME + ", " + COLUMN_SC_PACKAGE_VERSION_CODE + ")" +
            ");";

    private static final String CONDITION_SC_USER_BY_PACKAGE_NAME = COLUMN_SC_PACKAGE_NAME +
            " = ? AND " + COLUMN_SC_SOURCE + " = " + SOURCE_USER;

    private static final String CONDITION_SC_ATLAS_BY_PACKAGE_NAME = COLUMN_SC_PACKAGE_NAME +
            " = ? AND " + COLUMN_SC_SOURCE + " = " + SOURCE_ATLAS;


    private static final String CONDITION_SC_DELETE_USER_LINK_FOR_PACKAGE_AND_DOMAIN =
            COLUMN_SC_SOURCE + " = " + SOURCE_USER + " AND " +
                    COLUMN_SC_PACKAGE_NAME + " = ? AND " + COLUMN_PI_SC_DOMAIN + " = ?";

    private static final String CONDITION_PI_INSTALLER_PACKAGE = COLUMN_PI_PACKAGE_INSTALLER +
            "= ? and " + COLUMN_PI_PACKAGE_NAME + "= ? ";

    /**
     * This adds the SOURCE column to the installer and package match, so it applies only to
     * SCREEN_INFO. The plain variant above is run against PACKAGE_INFO.
     */
    private static final String CONDITION_PI_INSTALLER_PACKAGE_ATLAS = COLUMN_PI_PACKAGE_INSTALLER + "= ? and " +
            COLUMN_PI_PACKAGE_NAME + "= ? and " + COLUMN_SC_SOURCE + " = " + SOURCE_ATLAS;

    private static final String CONDITION_DOMAIN_INFO = COLUMN_PI_SC_DOMAIN + " LIKE ?";


    private static final String CONDITION_PACKAGE_NAME = COLUMN_PI_PACKAGE_NAME + "= ?";

    /**
     * Result of getRequestDomainsByPackageScreenId: the domains and the round, 1 to 4, in which
     * the lookup stopped.
     */
    public static class MatchFound {
        private int round;
        private List<String> domains;

        public MatchFound(int round, List<String> domains) {
            this.round = round;
            this.domains = domains;
        }

        public List<String> getDomains() {
            return domains;
        }

        public int getRound() {
            return round;
        }
    }
    /**
     * saves atlas screen info to the database
     *
     * @param getResponse atlas get response
     * @return false if the response has no screens, otherwise the result of saving them
     */
    public boolean saveAtlasScreenInfo(AtlasGetResponse getResponse) {
        // A null screen list returns before the table is touched, so the stored atlas rows stay.
        // An empty list goes on and deletes them.
        if (getResponse.screens == null) {
            return false;
        }
        return saveAtlasScreenInfo(getResponse.installerPackageName, getResponse.packageName, getResponse.screens);
    }

    /**
     * saves users screen info to the database
     *
     * @param installerPackageName package that installed current app
     * @param packageName          package name to save
     * @param packageVersionName   version name of the app
     * @param packageVersionCode   version code of the app
     * @param screenName           screen name in app
     * @param identifiedScreenId   the id of screen that was identified
     * @param domain               the domain that would satisfy that screen info
     * @param relevantFieldsById   the relevant fields of the screen, stored as json
     * @return whether it was saved or not
     */
    public boolean saveUserScreenInfo(String installerPackageName, String packageName, String packageVersionName,
                                      int packageVersionCode, String screenName, int identifiedScreenId, String domain,
                                      ArrayList<AtlasFieldInfo> relevantFieldsById) {
        return saveUserScreenInfo(installerPackageName, packageName, packageVersionName, packageVersionCode, screenName,
                identifiedScreenId, domain, relevantFieldsById, false);
    }

    /**
     * saves users screen info to the database
     *
     * @param installerPackageName package that installed current app
     * @param packageName          package name to save
     * @param packageVersionName   version name of the app
     * @param packageVersionCode   version code of the app
     * @param screenName           screen name in app
     * @param identifiedScreenId   the id of screen that was identified
     * @param domain               the domain that would satisfy that screen info
     * @param relevantFieldsById   the relevant fields of the screen, stored as json
     * @param retry                whether this call is already a retry
     * @return whether it was saved or not
     */
    private boolean saveUserScreenInfo(String installerPackageName, String packageName,
                                       String packageVersionName, int packageVersionCode, String screenName,
                                       int identifiedScreenId, String domain,
                                       ArrayList<AtlasFieldInfo> relevantFieldsById, boolean retry) {
        boolean saveSuccessful = false;
        SQLiteDatabase database = null;

        try {
            // The single insert runs in a transaction. On any exception endTransaction rolls it
            // back and false is returned.
            database = getWritableDatabase();
            database.beginTransaction();
            ContentValues insertInfo = new ContentValues();

            // PACKAGE_INSTALLER is not null, so a blank installer is stored as an empty string.
            if (StringUtils.isEmpty(installerPackageName)) {
                insertInfo.put(COLUMN_SC_PACKAGE_INSTALLER, "");
            } else {
                insertInfo.put(COLUMN_SC_PACKAGE_INSTALLER, installerPackageName);
            }

            insertInfo.put(COLUMN_SC_PACKAGE_NAME, packageName);
            insertInfo.put(COLUMN_SC_PACKAGE_VERSION_CODE, packageVersionCode);
            insertInfo.put(COLUMN_SC_PACKAGE_VERSION_NAME, packageVersionName);
            insertInfo.put(COLUMN_SC_SCREEN_IDENTIFIER, identifiedScreenId );
            insertInfo.put(COLUMN_SC_RELEVANT_IDS, GsonHolder.gson.toJson(relevantFieldsById) );
            insertInfo.put(COLUMN_PI_SC_DOMAIN, domain);

            insertInfo.put(COLUMN_SC_SOURCE, SOURCE_USER);

            database.insert(TABLE_SCREEN_INFO, null, insertInfo);
            database.setTransactionSuccessful();
            saveSuccessful = true;
        } catch (SQLiteException se) {
            CrashlyticsHelper.logException(new AtlasException("Unable to save user screen info", se));

        } catch (Exception ex) {
            CrashlyticsHelper.logException(new AtlasException("Unable to save user screen info", ex));
        } finally {
            if (database != null && database.isOpen()) {
                database.endTransaction();
                database.close();

            }
        }
        return saveSuccessful;
    }

    /**
     * saves the atlas screen info of a package, replacing its previous atlas entries
     *
     * @param installerPackageName package that installed the app
     * @param packageName          package name to save
     * @param screenInfoList       screens to save
     * @return whether a database error was detected while saving
     */
    public boolean saveAtlasScreenInfo(String installerPackageName, String packageName, List<ScreenInfo> screenInfoList) {
        return saveAtlasScreenInfo(installerPackageName, packageName, screenInfoList, false);
    }

    /**
     * @param retry                whether this call is already a retry
     * @return whether a database error was detected while saving
     */
    private boolean saveAtlasScreenInfo(String installerPackageName, String packageName, List<ScreenInfo> screenInfoList,
                                        boolean retry) {
        boolean databaseError = false;
        SQLiteDatabase database = null;

        // The delete of the old atlas rows and the new inserts share one transaction. If anything
        // fails, the previous atlas rows stay.
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            //delete all the old atlas domains first
            database.delete(TABLE_SCREEN_INFO, CONDITION_PI_INSTALLER_PACKAGE_ATLAS,
                    new String[]{StringUtils.isEmpty(installerPackageName) ? "" : installerPackageName, packageName});

            for (ScreenInfo screenInfo : screenInfoList) {
                ContentValues insertInfo = new ContentValues();
                if (StringUtils.isEmpty(installerPackageName)) {
                    insertInfo.put(COLUMN_SC_PACKAGE_INSTALLER, "");
                } else {
                    insertInfo.put(COLUMN_SC_PACKAGE_INSTALLER, installerPackageName);
                }

                insertInfo.put(COLUMN_SC_PACKAGE_NAME, packageName);
                insertInfo.put(COLUMN_SC_PACKAGE_VERSION_CODE, screenInfo.packageVersionCode);
                insertInfo.put(COLUMN_SC_PACKAGE_VERSION_NAME, screenInfo.packageVersionName);
                insertInfo.put(COLUMN_SC_RELEVANT_IDS, screenInfo.fetchFields());

                insertInfo.put(COLUMN_PI_SC_DOMAIN, screenInfo.domain);

                insertInfo.put(COLUMN_SC_SOURCE, SOURCE_ATLAS);

                database.insert(TABLE_SCREEN_INFO, null, insertInfo);
            }

            database.setTransactionSuccessful();
        } catch (SQLiteException se) {
            CrashlyticsHelper.logException(new AtlasException("Unable to save atlas info", se));
            databaseError = true;
        } catch (Exception ex) {
            CrashlyticsHelper.logException(new AtlasException("Unable to save atlas info", ex));
        } finally {
            if (database != null && database.isOpen()) {
                database.endTransaction();
                database.close();

            }
        }

        // Only a SQLiteException sets databaseError. It triggers one drop-and-recreate of
        // SCREEN_INFO followed by a single retry, and retry = true stops any further recursion.
        // Other exceptions are logged and reported as no database error.
        if (!retry && databaseError) {
            //the table could be corrupted. Should retry after creating it from scratch
            if (recreateScreenInfo()) {
                return saveAtlasScreenInfo(installerPackageName, packageName, screenInfoList, true);
            }
        }

        return databaseError;
    }

    private void getDomainsByAtlasSelection(String packageName, SQLiteDatabase database, List<String> domains) {
        Cursor cursor = database.query(true, //should be distinct
                TABLE_SCREEN_INFO,
                new String[]{COLUMN_PI_SC_DOMAIN},
                CONDITION_SC_ATLAS_BY_PACKAGE_NAME, //just atlas
                new String[]{packageName},
                null,
                null,
                null,
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String domain = cursor.getString(0);
                // Rows with a null or empty domain are skipped, since DOMAIN is nullable in
                // SCREEN_INFO. Results are appended to the caller's list.
                if (!StringUtils.isEmpty(domain)) {
                    domains.add(domain);
                }
            }

            cursor.close();
        }

    }

    private void getDomainsByPackage(String packageName, SQLiteDatabase database, List<String> domains) {
        Cursor cursor = database.query(true, //should be distinct
                TABLE_PACKAGE_INFO,
                new String[]{COLUMN_PI_SC_DOMAIN},
                CONDITION_PACKAGE_NAME, //just package
                new String[]{packageName},
                null,
                null,
                null,
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String domain = cursor.getString(0);
                if (!StringUtils.isEmpty(domain)) {
                    domains.add(domain);
                }
            }

            cursor.close();
        }
    }

    private void getDomainsByUserSelection(String packageName, SQLiteDatabase database, List<String> domains) {
        // Unlike the other two lookups, these domains come back sorted by DOMAIN.
        Cursor cursor = database.query(true, //should be distinct
                TABLE_SCREEN_INFO,
                new String[]{COLUMN_PI_SC_DOMAIN},
                CONDITION_SC_USER_BY_PACKAGE_NAME,
                new String[]{packageName},
                null,
                null,
                COLUMN_PI_SC_DOMAIN,
                null);

        while (cursor.moveToNext()) {
            String domain = cursor.getString(0);
            if (!StringUtils.isEmpty(domain)) {
                domains.add(domain);
            }
        }

        cursor.close();

    }

    /**
     * this deletes and re-creates the screen info table for general purposes.
     * it's useful in the case the the table might be corrupted or like if any
     * update fails and the table doesn't seem to be working
     *
     * @return whether the action completed successfully or not
     */
    private boolean recreateScreenInfo() {
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            // Drop and create run in one transaction, so the table is either replaced or left as
            // it was. Replacing it loses every row, user selections included.
            database.execSQL(DROP_SCREEN_INFO);
            database.execSQL(CREATE_SCREEN_INFO);

            database.setTransactionSuccessful();
        } catch (Exception ex) {
            CrashlyticsHelper.logException(new AtlasException("Failed to recreate screen info after error was detected", ex));
            return false;
        } finally {
            if (database != null) {
                database.endTransaction();
                database.close();
            }
        }
        return true;
    }

    /**
     * deletes a link between a package and a domain
     *
     * @param packageName   package name
     * @param domainForLink domain for the link
     */
    public void deleteUserScreenSelection(String packageName, String domainForLink) {
        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();
            database.beginTransaction();
            // Only user rows for this package and domain are removed. Atlas rows for the same pair
            // stay and can still supply the domain.
            database.delete(TABLE_SCREEN_INFO, CONDITION_SC_DELETE_USER_LINK_FOR_PACKAGE_AND_DOMAIN,
                    new String[]{packageName, domainForLink});

            database.setTransactionSuccessful();
        } catch (Exception ex) {
            CrashlyticsHelper.logException(new AtlasException("Unable to delete link domain-app", ex));
        } finally {
            if (database != null && database.isOpen()) {
                database.endTransaction();
                database.close();

            }
        }
    }

    /**
     * fetches all the packages that have a domain on the table
     *
     * @return packages that either have a domain on the package table, or on the screen table
     */
    public Set<String> getAllPackages() {
        // Package-table names come first, then screen-table names, each listed once. On an error
        // it is logged and whatever was collected so far is returned.
        Set<String> packages = new LinkedHashSet<>();
        SQLiteDatabase database = null;
        try {
            database = getReadableDatabase();

            Cursor cursor = database.query(true, //should be distinct
                    TABLE_PACKAGE_INFO,
                    new String[]{COLUMN_PI_PACKAGE_NAME},
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);
            while (cursor.moveToNext()) {
                packages.add(cursor.getString(0));
            }

            cursor.close();

            Cursor cursorAtlas = database.query(true, //should be distinct
                    TABLE_SCREEN_INFO,
                    new String[]{COLUMN_PI_PACKAGE_NAME},
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);
            while (cursorAtlas.moveToNext()) {
                packages.add(cursorAtlas.getString(0));
            }

            cursorAtlas.close();
        } catch (Exception ex) {
            CrashlyticsHelper.logException(new AtlasException("Error while checking domain status", ex));
        } finally {
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
        return packages;
    }

    /**
     * fetches the list of the packages present on the screens and packages saved info
     * which match the domain partially
     *
     * @param domainToTest which to search for on the table
     * @return list of the packages that have a partial match on domain
     */
    public List<String> getAllPackagesByDomain(String domainToTest) {
        // The LinkedHashSet drops packages found in both tables and keeps package-table matches
        // ahead of screen-table ones.
        Set<String> packages = new LinkedHashSet<>();
        SQLiteDatabase database = null;
        try {
            database = getReadableDatabase();
            // "%%%s%%" turns "example" into "%example%", a substring match. Any % or _ inside
            // domainToTest keeps its LIKE meaning. SQLite LIKE ignores ASCII case by default.
            String selectionArg = String.format("%%%s%%", domainToTest);
            Cursor cursor = database.query(true, //should be distinct
                    TABLE_PACKAGE_INFO,
                    new String[]{COLUMN_PI_PACKAGE_NAME},
                    CONDITION_DOMAIN_INFO,
                    new String[]{selectionArg},
                    null,
                    null,
                    null,
                    null);
            while (cursor.moveToNext()) {
                packages.add(cursor.getString(0));
            }

            cursor.close();

            Cursor cursorAtlas = database.query(true, //should be distinct
                    TABLE_SCREEN_INFO,
                    new String[]{COLUMN_PI_PACKAGE_NAME},
                    CONDITION_DOMAIN_INFO,
                    new String[]{selectionArg},
                    null,
                    null,
                    null,
                    null);
            while (cursorAtlas.moveToNext()) {
                packages.add(cursorAtlas.getString(0));
            }

            cursorAtlas.close();
        } catch (Exception ex) {
            CrashlyticsHelper.logException(new AtlasException("Error while checking domain status", ex));
        } finally {
            if (database != null && database.isOpen()) {
                database.close();
            }
        }

        List<String> packageByDomain = new ArrayList<>();
        packageByDomain.addAll(packages);
        return packageByDomain;
    }

    /**
     * gets the default domain for the given package
     *
     * @param packageName package to fetch domain for
     * @return domain name for the package
     */
    public String getDefaultDomainForPackage(String packageName) {

        // The lookup order here is the package table, then user screen rows, then atlas screen
        // rows, then a domain derived from the package name. This differs from
        // getRequestDomainsByPackageScreenId, which puts user and atlas rows ahead of the package
        // table. Only the first row of each query is used, and errors are logged before falling
        // through to the name-derived domain.
        SQLiteDatabase database = null;
        Cursor cursor = null;

        try {
            database = getReadableDatabase();
            cursor = database.query(true, //should be distinct
                    TABLE_PACKAGE_INFO,
                    new String[]{COLUMN_PI_SC_DOMAIN},
                    CONDITION_PACKAGE_NAME, //just package
                    new String[]{packageName},
                    null,
                    null,
                    null,
                    null);

            if (cursor.moveToNext()) {
                return cursor.getString(0);
            } else {
                cursor.close();
            }

            cursor = database.query(true, //should be distinct
                    TABLE_SCREEN_INFO,
                    new String[]{COLUMN_PI_SC_DOMAIN},
                    CONDITION_SC_USER_BY_PACKAGE_NAME,
                    new String[]{packageName},
                    null,
                    null,
                    null,
                    null);

            if (cursor.moveToNext()) {
                return cursor.getString(0);
            } else {
                cursor.close();
            }

            //any atlas domain ?
            cursor = database.query(true, //should be distinct
                    TABLE_SCREEN_INFO,
                    new String[]{COLUMN_PI_SC_DOMAIN},
                    CONDITION_SC_ATLAS_BY_PACKAGE_NAME, //just atlas
                    new String[]{packageName},
                    null,
                    null,
                    null,
                    null);


            if (cursor.moveToNext()) {
                return cursor.getString(0);
            }

        } catch (Exception ex) {
            CrashlyticsHelper.logException(new AtlasException("Unable to get domains", ex));
        } finally {
            if (database != null && database.isOpen()) {
                database.close();
            }

            if (cursor != null) {
                cursor.close();
            }
        }

        return AccessibilityUtils.getDefaultDomainFromPackage(packageName);
    }

    public String getPath() {
        SQLiteDatabase database = null;
        try {
            // The database is opened only to read its file path and is closed again before
            // returning.
            database = getReadableDatabase();
            return database.getPath();
        } finally {
            if (database != null && database.isOpen()) {
                database.close();
            }
        }
    }

    /**
     * fetches the domains for a given package
     *
     * @param packageName package name of the node
     * @return the domains found and the round in which they were found
     */
    public MatchFound getRequestDomainsByPackageScreenId(String packageName
    ) {
        // round records which lookup produced the domains: 1 for user selections, 2 for atlas
        // screens, 3 for the package table and 4 for the name-derived fallback. Each later step
        // runs only while the list is still empty. Any exception is swallowed, so the result can
        // carry the round of the step that failed together with an empty list.
        int round = 1;
        List<String> domains = new ArrayList<>();
        SQLiteDatabase database = null;

        try {
            database = getReadableDatabase();

            //first ask for manually selected domains for a certain task
            getDomainsByUserSelection(packageName, database, domains);

            if (domains.isEmpty()) {
                round = 2;
                getDomainsByAtlasSelection(packageName, database, domains);

            }

            //nothing found, is there any domain we can get by package name ?
            if (domains.isEmpty()) {
                round = 3;
                getDomainsByPackage(packageName, database, domains);

            }

            if (domains.isEmpty()) {
                round = 4;
                //ultimate fallback ! Here comes the default domain retriever
                String defaultDomain = AccessibilityUtils.getDefaultDomainFromPackage(packageName);
                // One entry is added whatever getDefaultDomainFromPackage returns, so round 4
                // always yields a list of size 1.
                domains.add(defaultDomain);

            }
        } catch (Exception ex) {

        } finally {
            if (database != null && database.isOpen()) {
                database.close();

            }
        }
        return new MatchFound(round, domains);
    }

    /**
     * retrieves the saved version of the url path for the given package
     *
     * @param packageName package of the browser
     * @return the url location save for the browser
     */
    public String getUrlPathForBrowser(String packageName) {
        if (!AccessibilityUtils.requiresBrowserIdentification(319761)) {
            return null;
        }
        SQLiteDatabase database = null;
        Cursor cursor = null;

        try {
            database = getReadableDatabase();

            // Rows are ordered by version code, descending, with a limit of 1. The location saved
            // for the highest version is returned regardless of the installed version. The result
            // is null when there is no row or on any error.
            cursor = database.query(true,
                    TABLE_BROWSER_INFO,
                    new String[]{COLUMN_URL_BAR_LOCATION},
                    CONDITION_PACKAGE_NAME,
                    new String[]{packageName},
                    null,
                    null,
                    COLUMN_SC_PACKAGE_VERSION_CODE + " DESC",
                    "1"
            );

            if (cursor.moveToNext()) {
                return cursor.getString(0);
            }

        } catch (Exception ex) {

        } finally {
            if (database != null && database.isOpen()) {
                database.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;
    }

    /**
     * checks whether the package info is recent enough, considering the content might have changed
     * if it's too old
     *
     * @param installerPackage package of the installer app
     * @param targetPackage    package we are looking for ( for whom we want the info )
     * @return whether that info is recent enough or not
     */
    public boolean isPackageInfoRecent(String installerPackage, String targetPackage) {
        // A null or blank installer is looked up under DEFAULT_INSTALLER_PACKAGE.
        if (installerPackage == null || installerPackage.trim().isEmpty()) {
            installerPackage = DEFAULT_INSTALLER_PACKAGE;
        }
        SQLiteDatabase database = null;

        try {
            database = getReadableDatabase();
            Cursor cursor = database.query(true,
                    TABLE_PACKAGE_INFO,
                    new String[]{COLUMN_PI_PACKAGE_UPDATED_ON},
                    CONDITION_PI_INSTALLER_PACKAGE,
                    new String[]{installerPackage, targetPackage},
                    null,
                    null,
                    null,
                    null
            );

            // With no matching row the timestamp stays 0, which lies far more than a week in the
            // past, so the info is reported as not recent. Only the first matching row is read.
            long updateTimestamp = 0;

            if (cursor.moveToNext()) {
                updateTimestamp = cursor.getLong(0);
            }

            cursor.close();

            //a negative timestamp (-1 for loaded domains) is always considered recent
            if (updateTimestamp < 0) {
                return true;
            }

            //check if it was updated within the last week
            if (updateTimestamp + WEEK_IN_MILLIS > System.currentTimeMillis()) {
                // WEEK_IN_MILLIS is 604,800,000 ms, so a row saved at time T counts as recent
                // until T + 604,800,000. From that instant on it counts as not recent.
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            CrashlyticsHelper.logException(new AtlasException("Error while checking timestamp", ex));
        } finally {
            if (database != null && database.isOpen()) {
                database.close();
            }
        }

        return false;
    }


    /**
     * stores info about the mapping from domains to package names
     *
     * @param domainByPackageNames map of domain to all the package names that give it access
     */
    public void loadDomains(Map<String, List<String>> domainByPackageNames) {
        SQLiteDatabase database = null;

        // All inserts share one transaction. Any exception, such as a null package list for a key,
        // is logged and rolls back every row of this call.
        try {
            database = getWritableDatabase();
            database.beginTransaction();

            for (String domainKey : domainByPackageNames.keySet()) {
                List<String> packageNames = domainByPackageNames.get(domainKey);
                // Each domain key produces one PACKAGE_INFO row per package name. Nothing is
                // deduplicated against rows already stored.
                for (String packageName : packageNames) {
                    ContentValues values = new ContentValues();
                    values.put(COLUMN_PI_PACKAGE_NAME, packageName);
                    values.put(COLUMN_PI_SC_DOMAIN, domainKey);
                    values.put(COLUMN_PI_PACKAGE_INSTALLER, "com.android.vending");
                    values.put(COLUMN_PI_PACKAGE_BLOCKED, 0);
                    values.put(COLUMN_PI_SC_DOMAIN, domainKey);
                    // -1 marks loaded rows, and isPackageInfoRecent treats any negative timestamp
                    // as always recent. These rows get the Play Store installer package and are
                    // not blocked.
                    values.put(COLUMN_PI_PACKAGE_UPDATED_ON, -1);
                    database.insert(TABLE_PACKAGE_INFO, null, values);
                }
            }

            database.setTransactionSuccessful();
        } catch (Exception ex) {
            CrashlyticsHelper.logException(new AtlasException("Unable to store domains", ex));
        } finally {
            if (database != null && database.isOpen()) {
                database.endTransaction();
                database.close();
            }
        }

    }


    /**
     * returns whether no domain is currently stored in the package table
     */
    public boolean noDomainsLoaded() {
        boolean domainsLoaded = false;
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = getReadableDatabase();
            // count(*) always yields exactly one row. The remaining returns cover a missing row
            // and errors, and both are treated as no domains loaded.
            cursor = database.rawQuery("SELECT count(*) FROM PACKAGE_INFO", null);

            if (cursor.moveToNext()) {
                domainsLoaded = cursor.getInt(0) != 0;
                return !domainsLoaded;
            }

            return true;
        } catch (Exception ex) {
            CrashlyticsHelper.logException(new AtlasException("Error while checking domain status", ex));
        } finally {
            if (database != null && database.isOpen()) {
                database.close();
            }

            if (cursor != null) {
                cursor.close();
            }
        }

        return true;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The three tables are created in one transaction. An exception is swallowed, and
        // endTransaction then rolls back all three.
        db.beginTransaction();
        try {
            db.execSQL(CREATE_BROWSER_INFO);
            db.execSQL(CREATE_SCREEN_INFO);
            db.execSQL(CREATE_PACKAGE_INFO);
            db.setTransactionSuccessful();
        } catch (Exception ex) {

        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Versions before 3 kept domains in DOMAIN_INFO. Its rows are copied into the new
        // PACKAGE_INFO with the same defaults loadDomains uses, and the old table is dropped only
        // after the copy. Errors are swallowed.
        if (oldVersion < 3) {
            try {
                db.execSQL(CREATE_PACKAGE_INFO);
                final String PACKAGE_INFO_QUERY = "SELECT PACKAGE_NAME, DOMAIN FROM DOMAIN_INFO";

                Cursor c = db.rawQuery(PACKAGE_INFO_QUERY, null);

                db.beginTransaction();

                try {
                    // val is reused across rows. Only PACKAGE_NAME and DOMAIN change per row.
                    ContentValues val = new ContentValues();
                    val.put(COLUMN_PI_PACKAGE_INSTALLER, "com.android.vending");
                    val.put(COLUMN_PI_PACKAGE_BLOCKED, 0);
                    val.put(COLUMN_PI_PACKAGE_UPDATED_ON, -1);
                    String packageName;
                    while (c.moveToNext()) {
                        packageName = c.getString(0);
                        val.put(COLUMN_PI_PACKAGE_NAME, packageName);

                        String domainNames = c.getString(1);
                        // DOMAIN is not null in PACKAGE_INFO, so a missing domain is stored as an
                        // empty string instead of failing the insert.
                        if (domainNames == null) {
                            domainNames = "";
                        }
                        val.put(COLUMN_PI_SC_DOMAIN, domainNames);
                        db.insert(TABLE_PACKAGE_INFO, null, val);
                    }

                    db.setTransactionSuccessful();
                } catch (Exception ex) {
                } finally {
                    if (db.isOpen()) {
                        db.endTransaction();
                    }
                }

                db.execSQL(DROP_DOMAIN_INFO);

            } catch (Exception ex) {

            }

        }
    }

    /**
     * saves the url bar location of a browser version
     *
     * @param packageName package for browser
     * @param versionCode version for browser
     * @param pathToUrlBar the path to get from the root level thats has the version code
     *                     and package, and to get to the nodeinfo of the urlbar
     * @return whether it was saved or not
     */
    public boolean saveBrowserInfo(String packageName, int versionCode, String pathToUrlBar) {
        // Both browser methods do nothing unless browser identification is required. In that case
        // getUrlPathForBrowser returns null.
        if (!AccessibilityUtils.requiresBrowserIdentification(319761)) {
            return false;
        }

        SQLiteDatabase database = null;
        try {
            database = getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(COLUMN_URL_BAR_LOCATION, pathToUrlBar);
            values.put(COLUMN_PI_PACKAGE_NAME, packageName);
            values.put(COLUMN_SC_PACKAGE_VERSION_CODE, versionCode);

            // SQLiteDatabase.insert returns -1 instead of throwing on a constraint failure.
            // A package name and version code pair is unique in BROWSER_INFO, so saving that pair
            // a second time makes this return false.
            long status = database.insert(TABLE_BROWSER_INFO, null, values);

            return status > 0;

        } catch (Exception ex) {

        } finally {
            if (database != null && database.isOpen()) {
                database.close();
            }
        }

        return false;
    }

    /**
     * saves an exemption rule for a certain package
     *
     * @param installerPackageName package that installed app
     * @param packageName          exempted package
     * @param domain               domain for the package
     * @param blacklisted          if it's blacklisted, and shouldn't be touched
     * @return whether the action succeeded or not
     */
    public boolean savePackageInfo(String installerPackageName, String packageName, String domain, boolean blacklisted) {
        boolean saveSuccessful = false;
        SQLiteDatabase database = null;

        try {
            database = getWritableDatabase();
            database.beginTransaction();
            ContentValues insertInfo = new ContentValues();

            if (StringUtils.isEmpty(installerPackageName)) {
                insertInfo.put(COLUMN_PI_PACKAGE_INSTALLER, "");
            } else {
                insertInfo.put(COLUMN_PI_PACKAGE_INSTALLER, installerPackageName);
            }

            insertInfo.put(COLUMN_PI_PACKAGE_NAME, packageName);
            insertInfo.put(COLUMN_PI_SC_DOMAIN, domain == null ? "" : domain);
            insertInfo.put(COLUMN_PI_PACKAGE_BLOCKED, blacklisted ? 1 : 0);
            // Storing the real current time, unlike the -1 written by loadDomains, lets
            // isPackageInfoRecent treat this entry as stale after a week.
            long updatedTimestamp = System.currentTimeMillis();

            insertInfo.put(COLUMN_PI_PACKAGE_UPDATED_ON, updatedTimestamp);

            // The existence check and the update or insert that follows run in the same
            // transaction. The update overwrites every column of the matching rows, including the
            // timestamp.
            Cursor oldEntry = database.query(TABLE_PACKAGE_INFO,
                    new String[]{COLUMN_PI_PACKAGE_NAME},
                    CONDITION_PI_INSTALLER_PACKAGE,
                    new String[]{StringUtils.isEmpty(installerPackageName) ? "" : installerPackageName, packageName},
                    null,
                    null,
                    null);

            if (oldEntry.getCount() > 0) {
                int rowsUpdated = database.update(TABLE_PACKAGE_INFO, insertInfo, CONDITION_PI_INSTALLER_PACKAGE,
                        new String[]{StringUtils.isEmpty(installerPackageName) ? "" : installerPackageName, packageName});
                if (rowsUpdated > 0) {
                    saveSuccessful = true;
                }
            } else {
                long row = database.insert(TABLE_PACKAGE_INFO, null, insertInfo);
                if (row > 0) {
                    saveSuccessful = true;
                }
            }

            database.setTransactionSuccessful();

        } catch (Exception ex) {

        } finally {
            if (database != null && database.isOpen()) {
                database.endTransaction();
                database.close();
            }
        }
        return saveSuccessful;
    }
}
