/*
 * Keeps a local SQLite table of website suggestions, built from a bundled JSON asset, and answers
 * lookups of names, logos and login URLs by domain, URL or title. When the database is created, or
 * opened with a different version, the nested helper creates the table and streams the asset
 * through a Gson JsonReader. Each top-level key is a domain, parsed into a Suggestion with
 * optional login and exception lists, and each Suggestion expands into one or more rows inside a
 * single transaction. Every row carries a type, and query ordering on that column decides which of
 * several matching rows wins. The singleton opens the readable database lazily and caches it, and
 * each reader method returns a fallback value when no database could be opened.
 */
package com.evvibex.intel.model.persistence;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Pair;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.evvibex.intel.model.meta.Website;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.DomainValidator;
import com.evvibex.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SuggestionDatabase {
    /**
     * Row kinds stored in the type column. Queries sorted "type DESC" see exception rows (2)
     * first, then login rows (1), then default rows (0); queries sorted "type ASC" see them in the
     * reverse order.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_LOGIN = 1;

    /**
     * Name of the single table, used by the schema, every query and both InsertHelper instances.
     */
    public static final String SUGGESTION_TABLE_NAME = "suggestions";

    public static final String SUGGESTION_ID_COL = "_id";

    public static final String SUGGESTION_DOMAIN_COL = "domain";

    /**
     * For exception rows this holds the exception's url value, and loadWebsite compares it with
     * the host of the requested URL. Login and default rows store the suggestion's own domain
     * here.
     */
    public static final String SUGGESTION_ORIGINAL_DOMAIN_COL = "original_domain";

    public static final String SUGGESTION_NAME_COL = "name";

    public static final String SUGGESTION_IMAGE_URL_COL = "image_url";

    public static final String SUGGESTION_LOGIN_URL_COL = "login_url";

    /**
     * Holds one of TYPE_DEFAULT, TYPE_LOGIN or TYPE_EXCEPTION, and is indexed by nothing, so the
     * type orderings are applied after the domain filter.
     */
    public static final String SUGGESTION_TYPE_COL = "type";

    public static final int TYPE_EXCEPTION = 2;
    /**
     * Asset path read once when the tables are created or rebuilt.
     */
    private static final String META_FILE_PATH = "meta.json";
    private static final String TAG = "SuggestionDatabase";

    /**
     * Keys recognised in the JSON asset; any other key is skipped with skipValue, so unknown
     * fields do not break parsing.
     */
    public static final String PROPERTY_LOGO_URL = "logoUrl";
    public static final String PROPERTY_LOGINS = "logins";
    public static final String PROPERTY_URL = "url";
    public static final String PROPERTY_TITLE = "title";
    private static final String PROPERTY_EXCEPTIONS = "exceptions";
    public static final String PROPERTY_LOGIN_OVERRIDE = "login_override";
    private static final String SQL_GET_LOGO_CONDITION = SUGGESTION_LOGIN_URL_COL + " LIKE ?" +
            " AND ((" + SUGGESTION_DOMAIN_COL + " == ? AND " + SUGGESTION_TYPE_COL + " != " + TYPE_EXCEPTION + ") OR " +
            "(" + SUGGESTION_DOMAIN_COL + " == ? AND " + SUGGESTION_ORIGINAL_DOMAIN_COL + " == ? AND " + SUGGESTION_TYPE_COL + " == " + TYPE_EXCEPTION + "))";

    /**
     * Fixed list of (title, login URL) pairs filled by the static block. loadSuggestions keeps its
     * order, and a repeated title produces a single map entry in the position of its first
     * occurrence.
     */
    public static final List<Pair<String, String>> SUGGESTIONS = new ArrayList<>();

    private static final String DATABASE_NAME = "suggestions.db";
    /**
     * Passed to SQLiteOpenHelper; raising it makes the helper's onUpgrade rebuild the table from
     * the asset on next open.
     */
    public static final int DATABASE_VERSION = 5;
    /**
     * Lazily created by getInstance and kept for the life of the process.
     */
    private static SuggestionDatabase INSTANCE;
    /**
     * Cached on the first successful open and reused by every query afterwards; it stays null
     * while opening fails, so each query retries the open.
     */
    private SQLiteDatabase readableDb;
    private DatabaseHelper databaseHelper;
    /**
     * Reassigned to a new map on each loadSuggestions call, and that same map is what the call
     * returns.
     */
    private HashMap<String,Website> websites;
    private DomainValidator domainValidator;

    public static final String AMAZON = "Amazon";

    /**
     * Looks up rows whose lowercased name is in inWhere and returns name to {domain, image_url}.
     * One placeholder is produced per argument, e.g. three names give "IN (?, ?, ?)". Rows come
     * sorted by type descending and later puts overwrite earlier ones, so for a repeated name the
     * surviving entry comes from its lowest-type row. Keys are the names as stored, not
     * lowercased, so callers must look them up in the stored case.
     */
    public Map<String,String[]> getSuggestionDomainImage(String[] inWhere) {
        Map<String,String[]> suggestionDomainImage = new HashMap<>();
        StringBuilder questionMarks = new StringBuilder("?");

        for (int i = 0; i < inWhere.length - 1; i++) {
            questionMarks.append(", ?");
        }

        // Returns null when the open failed; the method then returns an empty map.
        SQLiteDatabase db = getReadableDatabase();

        if (db != null) {
            Cursor cursor = db.rawQuery("SELECT domain, name, image_url FROM " +
                    " suggestions WHERE LOWER(name) IN (" +  questionMarks + ")"+ " ORDER BY " + SUGGESTION_TYPE_COL + " DESC", inWhere);

            if (cursor.moveToFirst()) {
                do {
                    String[] urls = new String[] {cursor.getString(cursor.getColumnIndex(SUGGESTION_DOMAIN_COL)), cursor.getString(cursor.getColumnIndex(SUGGESTION_IMAGE_URL_COL))};
                    suggestionDomainImage.put(cursor.getString(cursor.getColumnIndex(SUGGESTION_NAME_COL)), urls);
                } while(cursor.moveToNext());
            }

            cursor.close();
        }

        return suggestionDomainImage;
    }
    /**
     * Writes one row through the shared InsertHelper. prepareForInsert clears previous bindings,
     * so any argument that is null or empty is left unbound and stored as NULL rather than as an
     * empty string. The type is always bound. Callers must run this inside the transaction that
     * created the helper.
     */
    public void insertSuggestion(DatabaseUtils.InsertHelper insertHelper, String title,
                                 String baseDomain, String siteDomain, String logoUrl,
                                 String loginUrl, int type) {
        insertHelper.prepareForInsert();
        if (!StringUtils.isEmpty(baseDomain)) {
            int domainIndex = insertHelper.getColumnIndex(SUGGESTION_DOMAIN_COL);
            insertHelper.bind(domainIndex, baseDomain);
        }

        if (!StringUtils.isEmpty(siteDomain)) {
            int originalDomainIndex = insertHelper.getColumnIndex(SUGGESTION_ORIGINAL_DOMAIN_COL);
            insertHelper.bind(originalDomainIndex, siteDomain);
        }

        if (!StringUtils.isEmpty(title)) {
            int titleIndex = insertHelper.getColumnIndex(SUGGESTION_NAME_COL);
            insertHelper.bind(titleIndex, title);
        }

        if (!StringUtils.isEmpty(logoUrl)) {
            int imageUrlIndex = insertHelper.getColumnIndex(SUGGESTION_IMAGE_URL_COL);
            insertHelper.bind(imageUrlIndex, logoUrl);
        }

        if (!StringUtils.isEmpty(loginUrl)) {
            int loginUrlIndex = insertHelper.getColumnIndex(SUGGESTION_LOGIN_URL_COL);
            insertHelper.bind(loginUrlIndex, loginUrl);
        }

        int typeIndex = insertHelper.getColumnIndex(SUGGESTION_TYPE_COL);
        insertHelper.bind(typeIndex, type);

        insertHelper.execute();
    }


    /**
     * Returns a logo URL for the base domain of url. Two hard-coded domains return fixed images
     * without touching the database; the first also matches any base domain whose first
     * dot-separated label equals that domain's first label. Otherwise rows for the base domain are
     * read in type-descending order. The first row's image is the default, and a later row
     * replaces it only when its image_url equals url ignoring case. Returns null when nothing
     * matches or the database is unavailable.
     */
    public String getSuggestionDomainImage(String url) {
            String baseDomain = domainValidator.getBaseDomain(url);
            // A null base domain becomes "", which matches no stored domain unless a row was
            // written with an empty domain, and such rows store NULL instead.
            String originalDomain = baseDomain != null ? baseDomain.toLowerCase() : "";
            String image = null;

            if("google.com".equalsIgnoreCase(originalDomain) ||
              (originalDomain != null && originalDomain.startsWith("google") && originalDomain.split("\\.")[0].equals("google"))) {
                return "https://a0.tkassets.com/img/l/8b77d24a4aa4df82731ead83a6a4c2b6554a66eb.png";
            }

            if("amazon.com".equalsIgnoreCase(originalDomain)) {
                return "https://a0.tkassets.com/img/l5/2bd38118de049438dfc8be62f60e1d22756e6b5e.png";
            }

            SQLiteDatabase db = getReadableDatabase();

            if (db != null) {
                Cursor cursor = null;
                String currentImage = null;

                // Sorted by type descending, so the initial image comes from an exception row when
                // the domain has one.
                cursor = db.query(SUGGESTION_TABLE_NAME,
                new String[]{ SUGGESTION_LOGIN_URL_COL, SUGGESTION_IMAGE_URL_COL},
                SUGGESTION_DOMAIN_COL + "  = ?", new String[]{originalDomain}, null, null, SUGGESTION_TYPE_COL + " DESC");

                if (cursor.moveToFirst()) { // Found suggestion
                    image = cursor.getString(cursor.getColumnIndex(SUGGESTION_IMAGE_URL_COL));

                    do {
                        currentImage = cursor.getString(cursor.getColumnIndex(SUGGESTION_IMAGE_URL_COL));

                        if(!StringUtils.isEmpty(currentImage) && currentImage.equalsIgnoreCase(url)) {
                            image = cursor.getString(cursor.getColumnIndex(SUGGESTION_IMAGE_URL_COL));
                        }
                    } while (cursor.moveToNext());
                }

                cursor.close();
            }

            return image;
    }
    /**
     * Mutable holder for one top-level entry of the asset. exceptions and logins stay null when
     * the entry has no such key, and insertSuggestion relies on that to pick which rows to write.
     */
    public static class Suggestion {
        public String domain;
        public String title = "";
        public String logoUrl = "";
        List<UrlException> exceptions;
        List<UrlLogin> logins;
    }

    /**
     * One element of an entry's exceptions array. Every field defaults to "" during parsing, so a
     * missing key becomes an empty string here, and insertSuggestion then leaves it unbound.
     */
    public static class UrlException {
        private String loginOverride;
        private String logoUrl;
        private String title;
        private String url;

        public UrlException(String url, String logoUrl, String title, String loginOverride) {
            this.url = url;
            this.logoUrl = logoUrl;
            this.title = title;
            this.loginOverride = loginOverride;
        }

        /**
         * Accessors are static and take the instance, so each call site passes the object
         * explicitly.
         */
        public static String getLoginOverride(UrlException urlException) {
            return urlException.loginOverride;
        }

        public static String getTitle(UrlException urlException) {
            return urlException.title;
        }

        public static String getLogoUrl(UrlException urlException) {
            return urlException.logoUrl;
        }

        public static String getUrl(UrlException urlException) {
            return urlException.url;
        }
    }

    /**
     * One element of an entry's logins array; fields default to "" when the key is absent.
     */
    public static class UrlLogin {
        private String title;
        private String url;

        public UrlLogin(String url, String title) {
            this.url = url;
            this.title = title;
        }

        public static String getTitle(UrlLogin urlLogin) {
            return urlLogin.title;
        }

        public static String getUrl(UrlLogin urlLogin) {
            return urlLogin.url;
        }
    }

    /**
     * Inner, not static, class: it calls the outer instance's table and population methods, so it
     * must be created by a SuggestionDatabase.
     */
    public class DatabaseHelper extends SQLiteOpenHelper {
        private final Context context;

        public DatabaseHelper(Context context) {
            // Passing a null factory selects the default cursor factory.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            // Tables are created before population because the InsertHelper reads the table's
            // columns when it is constructed.
            SuggestionDatabase.this.createTables(database);
            SuggestionDatabase.populateSuggestions(SuggestionDatabase.this, this.context, database);
        }

        /**
         * SQLiteOpenHelper calls this only when the stored version is lower than DATABASE_VERSION,
         * so each call drops, recreates and repopulates the table from the asset; rows are never
         * migrated.
         */
        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVer, int newVer) {
            if (oldVer != DATABASE_VERSION) {
                SuggestionDatabase.this.dropTables(database);
                SuggestionDatabase.this.createTables(database);
                SuggestionDatabase.populateSuggestions(SuggestionDatabase.this, this.context, database);
            }
        }

    }

    static {
        // Titles here must equal stored names ignoring case to be selected by
        // getSuggestionDomainImage, and must equal them exactly to be picked up by the map lookup
        // in loadSuggestions.
        SUGGESTIONS.add(new Pair("Google", "https://accounts.google.com/ServiceLogin"));
        SUGGESTIONS.add(new Pair("Amazon", "https://www.amazon.com"));
        SUGGESTIONS.add(new Pair("Facebook", "https://m.facebook.com/?refsrc=http://www.facebook.com/&_rdr"));
        SUGGESTIONS.add(new Pair("Windows Live Mail", "https://login.live.com"));
        SUGGESTIONS.add(new Pair("Twitter", "https://mobile.twitter.com/session/new"));
        SUGGESTIONS.add(new Pair("Yahoo Mail", "https://login.yahoo.com/m"));
        SUGGESTIONS.add(new Pair("Bestbuy", "https://ssl.m.bestbuy.com/m/e/registration/signin.jsp?loadOptimizedCSS=true"));
        SUGGESTIONS.add(new Pair("Groupon", "https://touch.groupon.com/login"));
        SUGGESTIONS.add(new Pair("LinkedIn", "https://www.linkedin.com/uas/login"));
        SUGGESTIONS.add(new Pair("Mint", "https://www.mint.com/#login"));
        SUGGESTIONS.add(new Pair("Pinterest", "https://pinterest.com/login/?next=%2F"));
        SUGGESTIONS.add(new Pair("PayPal", "https://www.paypal.com/home"));
        SUGGESTIONS.add(new Pair("Skype", "https://login.skype.com/login"));
        SUGGESTIONS.add(new Pair("Netflix", "https://signup.netflix.com/login"));
        SUGGESTIONS.add(new Pair("Instagram", "https://instagram.com/accounts/login/"));
        SUGGESTIONS.add(new Pair("Evernote", "https://www.evernote.com/Login.action?targetUrl=%2FHome.action"));
        SUGGESTIONS.add(new Pair("EBay", "https://m.ebay.com/signin"));
        SUGGESTIONS.add(new Pair("Reddit", "https://ssl.reddit.com/login"));
        SUGGESTIONS.add(new Pair("Minecraft", "http://minecraft.net/login"));
        SUGGESTIONS.add(new Pair("Kickstarter", "https://www.kickstarter.com/login"));
        SUGGESTIONS.add(new Pair("Vimeo","https://vimeo.com/log_in"));
        SUGGESTIONS.add(new Pair("Kindle Amazon", "https://www.amazon.com/ap/signin?openid.assoc_handle=amzn_kweb&openid.return_to=https%3A%2F%2Fread.amazon.com%2F&openid.mode=checkid_setup&openid.ns=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0&openid.identity=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0%2Fidentifier_select&openid.claimed_id=http%3A%2F%2Fspecs.openid.net%2Fauth%2F2.0%2Fidentifier_select"));
        SUGGESTIONS.add(new Pair("Gmail", "https://accounts.google.com/ServiceLogin?service=mail"));
        SUGGESTIONS.add(new Pair("Walmart", "https://www.walmart.com/cservice/ya_index.do"));
        SUGGESTIONS.add(new Pair("Spotify", "https://accounts.spotify.com/login"));
        SUGGESTIONS.add(new Pair("Pof", "http://www.pof.com/inbox.aspx"));
        SUGGESTIONS.add(new Pair("My Sprint", "https://m.sprint.com/mySprintMobile/login.jsp?TARGET=-SM-https%3A%2F%2Fm.sprint.com%2FmySprintMobile%2Fmysprint%2Fmobilelandingpage.jsp&_requestid=695080"));
        SUGGESTIONS.add(new Pair("Lumosity", "https://www.lumosity.com/login"));
        SUGGESTIONS.add(new Pair("Meetme", "http://m.meetme.com/"));
        SUGGESTIONS.add(new Pair("AT&T Wireless", "https://m.att.com/myatt/un/un/login.action"));
        SUGGESTIONS.add(new Pair("Xing", "https://www.xing.com/"));
        SUGGESTIONS.add(new Pair("Dropbox", "https://www.dropbox.com/m/login?cont=https%3A//www.dropbox.com/m"));
        SUGGESTIONS.add(new Pair("WordPress", "https://wordpress.com"));
        SUGGESTIONS.add(new Pair("Imdb", "https://secure.imdb.com/oauth/m_login?origpath=/"));
        SUGGESTIONS.add(new Pair("New York Times", "https://myaccount.nytimes.com/auth/login?URl=http://"));
        SUGGESTIONS.add(new Pair("Ad Fly", "https://adfly.ly/login"));
        SUGGESTIONS.add(new Pair("MailChimp", "https://login.mailchimp.com/"));
        SUGGESTIONS.add(new Pair("AOL Mail", "https://my.screenname.aol.com/_cqr/login/login.psp?sitedomain=sns.webmail.aol.com&lang=en&seamless=novl&offerId=iphone-v3-en-us&authLev=0&siteState=ver%3A4%7Crt%3ASTANDARD%7Cat%3ASNS%7Cld%3Awebmail.aol.com%7Cuv%3AAOL%7Clc%3Aen-us%7Cmt%3AANGELIA%7Csnt%3AScreenName%7Csid%3Aaf04bc97-0393-4637-9ef7-f8c922324cf1&locale=us"));
        SUGGESTIONS.add(new Pair("Yelp", "https://www.yelp.com/login?return_url=%2Fsf"));
        SUGGESTIONS.add(new Pair("Edmodo", "http://www.edmodo.com/m/"));
        SUGGESTIONS.add(new Pair("Target", "https://rcam.target.com/"));
        SUGGESTIONS.add(new Pair("AOL Mail", "https://my.screenname.aol.com/_cqr/login/login.psp?sitedomain=sns.webmail.aol.com&lang=en&seamless=novl&offerId=iphone-v3-en-us&authLev=0&siteState=ver%3A4%7Crt%3ASTANDARD%7Cat%3ASNS%7Cld%3Awebmail.aol.com%7Cuv%3AAOL%7Clc%3Aen-us%7Cmt%3AANGELIA%7Csnt%3AScreenName%7Csid%3Aaf04bc97-0393-4637-9ef7-f8c922324cf1&locale=us"));
    }

    /**
     * Static entry point the helper uses to fill a freshly created table.
     */
    public static void populateSuggestions(SuggestionDatabase suggestionDatabase, Context context, SQLiteDatabase database) {
        suggestionDatabase.insertSuggestions(context, database);
    }

    /**
     * The first call's arguments build the instance, and arguments passed to later calls are
     * ignored.
     */
    public static SuggestionDatabase getInstance(Context context, DomainValidator domainValidator) {
        if (INSTANCE == null) {
            INSTANCE = new SuggestionDatabase(context, domainValidator);
        }
        return INSTANCE;
    }

    /**
     * Only builds the helper; no database file is opened until the first query calls
     * getReadableDatabase.
     */
    private SuggestionDatabase(Context context, DomainValidator domainValidator) {
        this.databaseHelper = new DatabaseHelper(context);
        this.domainValidator = domainValidator;
    }

    /**
     * Returns image_url of the lowest-type row for an exact domain, i.e. a default row before a
     * login row before an exception row, or "" when there is no row or no database. The cursor
     * column index 1 refers to image_url in the projection. A stored NULL image comes back as
     * null, which loadWebsite treats like "".
     */
    private String getLogoForDomain(String domain) {
        String logoUrl = "";
        SQLiteDatabase db = getReadableDatabase();
        if (db != null) {
            Cursor cursor = db.query(SUGGESTION_TABLE_NAME, new String[]{SUGGESTION_DOMAIN_COL, SUGGESTION_IMAGE_URL_COL, SUGGESTION_LOGIN_URL_COL}, "domain = ?", new String[]{domain}, null, null, "type ASC");
            if (cursor.moveToFirst()) {
                logoUrl = cursor.getString(1);
            }
            cursor.close();
        }
        return logoUrl;
    }

    /**
     * A locked database leaves readableDb null and returns null, so the caller uses its fallback
     * and the next call tries to open it again.
     */
    private SQLiteDatabase getReadableDatabase() {
        try {
            if (readableDb == null) {
                readableDb = databaseHelper.getReadableDatabase();
            }
        } catch (SQLiteDatabaseLockedException e) {
        }

        return readableDb;
    }

    /**
     * An SQLite error is reported through the logging helper. Any other failure, such as a missing
     * asset, is dropped, so creation still completes with whatever the transaction committed,
     * which is nothing on failure.
     */
    private void insertSuggestions(Context context, SQLiteDatabase database) {
        try {
            processMetaFetchContent(database, context.getAssets().open(META_FILE_PATH));
        } catch (SQLiteException e) {
            CrashlyticsHelper.logException(e);
        } catch (Throwable e) {
        }

    }

    /**
     * Parses an exceptions array into UrlException objects, one per element. Each element's object
     * is read key by key until it ends, and each value keeps its "" default when its key is
     * absent.
     */
    private List<UrlException> processExceptionArray(JsonReader jsonReader) throws IOException {
        jsonReader.beginArray();
        List<UrlException> exceptions = new ArrayList();

        while (jsonReader.peek() != JsonToken.END_ARRAY) {
            if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
                jsonReader.beginObject();
            }

            String exception_url = "";
            String exception_logoUrl = "";
            String exception_title = "";
            String exception_loginOverride = "";

            while (jsonReader.hasNext() && jsonReader.peek() != JsonToken.END_OBJECT) {
                String name = jsonReader.nextName();
                if (PROPERTY_URL.equals(name)) {
                    exception_url = jsonReader.nextString();

                } else if (PROPERTY_LOGO_URL.equals(name)) {
                    exception_logoUrl = jsonReader.nextString();

                } else if (PROPERTY_TITLE.equals(name)) {
                    // Only the text before the first comma is kept, e.g. "Store, Outlet" gives
                    // "Store"; a title with no comma is kept whole.
                    String[] temp = jsonReader.nextString().split(",");
                    if (temp.length > 0) {
                        exception_title = temp[0];
                    }

                } else if (PROPERTY_LOGIN_OVERRIDE.equals(name)) {
                    exception_loginOverride = jsonReader.nextString();

                } else {
                    jsonReader.skipValue();
                }
            }

            jsonReader.endObject();
            exceptions.add(new UrlException(exception_url, exception_logoUrl, exception_title, exception_loginOverride));
        }

        jsonReader.endArray();
        return exceptions;
    }

    /**
     * Parses a logins array into UrlLogin objects in the order they appear, with "" for a missing
     * url or title.
     */
    private List<UrlLogin> processLoginArray(JsonReader jsonReader) throws IOException {
        List<UrlLogin> loginUrls = new ArrayList();
        jsonReader.beginArray();

        while (jsonReader.peek() != JsonToken.END_ARRAY) {
            jsonReader.beginObject();

            String loginEntryUrl = "";
            String loginEntryTitle = "";

            while (jsonReader.peek() != JsonToken.END_OBJECT) {
                String name = jsonReader.nextName();
                if (PROPERTY_URL.equals(name)) {
                    loginEntryUrl = jsonReader.nextString();
                } else if (PROPERTY_TITLE.equals(name)) {
                    loginEntryTitle = jsonReader.nextString();
                } else {
                    jsonReader.skipValue();
                }

            }

            jsonReader.endObject();
            loginUrls.add(new UrlLogin(loginEntryUrl, loginEntryTitle));
        }

        jsonReader.endArray();
        return loginUrls;
    }


    /**
     * Streams the whole asset into the table within one transaction. The transaction is marked
     * successful only after the closing brace of the top-level object is reached, so a parse or
     * insert error anywhere rolls back every row and the method returns false. The finally block
     * closes the stream and the helper, and always ends the transaction.
     */
    private boolean processMetaFetchContent(SQLiteDatabase database, InputStream inputStream) {
        boolean result = false;


        if (inputStream == null) {
            return false;
        }

        DatabaseUtils.InsertHelper insertHelper = null;

        try {
            // Begins the transaction (with locking disabled) before any row is written;
            // closeTransaction in the finally block must run to end it.
            openTransaction(database);
            JsonReader reader = new JsonReader(new InputStreamReader(inputStream));
            // This helper binds columns by name against the suggestions table and is shared by
            // every insert for the asset.
            insertHelper = new DatabaseUtils.InsertHelper(database, SUGGESTION_TABLE_NAME);
            reader.beginObject();
            // Each iteration consumes one "domain": {...} pair from the top-level object.
            while (reader.hasNext() && reader.peek() != JsonToken.END_OBJECT) {
                processSuggestionItem(reader, insertHelper);
            }
            database.setTransactionSuccessful();
            result = true;

            reader.close();

        } catch (Exception e) {
            // the transaction is ended below without being marked successful
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
            }

            if (insertHelper != null) {
                insertHelper.close();
            }

            if (database != null) {
                closeTransaction(database);
            }
        }

        return result;
    }

    /**
     * Reads one top-level pair: the key becomes the domain and the object supplies title, logoUrl,
     * logins and exceptions in any order. Unknown keys are skipped. The parsed Suggestion is
     * written immediately, so rows appear in asset order.
     */
    private void processSuggestionItem(JsonReader jsonReader, DatabaseUtils.InsertHelper insertHelper) throws IOException {
        Suggestion scr = new Suggestion();
        scr.domain = jsonReader.nextName();
        jsonReader.beginObject();
        if (scr.domain != null) {
            while (jsonReader.peek() != JsonToken.END_OBJECT) {
                switch (jsonReader.nextName()) {
                    case PROPERTY_EXCEPTIONS:
                        scr.exceptions = processExceptionArray(jsonReader);
                        break;
                    case PROPERTY_LOGINS:
                        scr.logins = processLoginArray(jsonReader);
                        break;
                    case PROPERTY_TITLE:
                        scr.title = jsonReader.nextString();
                        break;
                    case PROPERTY_LOGO_URL:
                        scr.logoUrl = jsonReader.nextString();
                        break;
                    default:
                        jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
        } else {
            jsonReader.skipValue();
        }

        insertSuggestion(insertHelper, scr);
    }

    /**
     * Expands one Suggestion into rows. Every exception becomes a TYPE_EXCEPTION row whose login
     * URL is its login_override or, when that is empty, its url. Then either one TYPE_LOGIN row
     * per login, all sharing the entry's logoUrl, or a single TYPE_DEFAULT row whose login URL is
     * the domain itself. For example, a domain with one exception and two logins yields three
     * rows, and a domain with no lists yields one.
     */
    private void insertSuggestion(DatabaseUtils.InsertHelper insertHelper, Suggestion suggestion) {

        if (suggestion.exceptions != null) {
            for (UrlException exception : suggestion.exceptions) {
                if (StringUtils.isEmpty(UrlException.getLoginOverride(exception))) {
                    insertSuggestion(insertHelper, UrlException.getTitle(exception),
                            suggestion.domain, UrlException.getUrl(exception),
                            UrlException.getLogoUrl(exception),
                            UrlException.getUrl(exception), TYPE_EXCEPTION);
                } else {
                    insertSuggestion(insertHelper, UrlException.getTitle(exception),
                            suggestion.domain, UrlException.getUrl(exception),
                            UrlException.getLogoUrl(exception),
                            UrlException.getLoginOverride(exception), TYPE_EXCEPTION);
                }
            }
        }

        // An empty logins array is treated like a missing one, so the entry still gets its default
        // row.
        if (suggestion.logins != null && suggestion.logins.size() > 0) {
            for (UrlLogin urlLogin : suggestion.logins) {
                insertSuggestion(insertHelper, UrlLogin.getTitle(urlLogin),
                        suggestion.domain, suggestion.domain,
                        suggestion.logoUrl, UrlLogin.getUrl(urlLogin), TYPE_LOGIN);
            }
        } else {
            insertSuggestion(insertHelper, suggestion.title,
                    suggestion.domain, suggestion.domain,
                    suggestion.logoUrl, suggestion.domain, TYPE_DEFAULT);
        }
    }


    /**
     * Re-enables locking and ends the transaction. Without a prior setTransactionSuccessful this
     * rolls back everything written since openTransaction.
     */
    public void closeTransaction(SQLiteDatabase db) {
        db.setLockingEnabled(true);
        db.endTransaction();
    }

    /**
     * Schema used by the helper. The domain index serves the exact and LIKE lookups on domain; the
     * type column is only used for sorting.
     */
    public void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + SUGGESTION_TABLE_NAME + "("
                + SUGGESTION_ID_COL + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + SUGGESTION_DOMAIN_COL + " VARCHAR, "
                + SUGGESTION_ORIGINAL_DOMAIN_COL + " VARCHAR, "
                + SUGGESTION_NAME_COL + " VARCHAR, "
                + SUGGESTION_IMAGE_URL_COL + " VARCHAR, "
                + SUGGESTION_LOGIN_URL_COL + " VARCHAR, "
                + SUGGESTION_TYPE_COL + " INTEGER) ");

        db.execSQL("CREATE INDEX " + SUGGESTION_DOMAIN_COL + "_IDX" + " ON " + SUGGESTION_TABLE_NAME + " (" + SUGGESTION_DOMAIN_COL + ");");
    }

    /**
     * Removing the table also removes its index, so createTables can recreate both without name
     * clashes.
     */
    public void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + SUGGESTION_TABLE_NAME);
    }

    /**
     * Returns the name of the lowest-type row whose domain contains str anywhere, or title when
     * nothing matches or the database is unavailable. For example, str "bank" matches the domain
     * "mybank.com". A stored NULL name is returned as null.
     */
    public String getTitle(String str, String title) {
        String r = title;
        SQLiteDatabase db = getReadableDatabase();

        if (db != null) {
            Cursor cursor = db.query(SUGGESTION_TABLE_NAME, new String[]{"domain", "name"}, "domain LIKE ?", new String[]{"%" + str + "%"}, null, null, "type ASC");

            if (cursor.moveToFirst()) {
                r = cursor.getString(1);
            }

            cursor.close();
        }

        return r;
    }

    /**
     * True when the table holds at least one row. An asset load that rolled back leaves it false,
     * and loadSuggestions then returns an empty map.
     */
    public boolean hasStoredSuggestions() {
        boolean result = false;
        SQLiteDatabase db = getReadableDatabase();
        int nSuggestions = 0;

        if (db != null) {
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + SUGGESTION_TABLE_NAME, null);
            if (cursor != null) {
                cursor.moveToFirst();
                nSuggestions = cursor.getInt(0);
                result = nSuggestions != 0;
            }

            cursor.close();
        }
        return result;
    }

    /**
     * Builds the ordered title-to-Website map for the fixed SUGGESTIONS list. All titles are
     * lowercased and looked up in one query. A pair is added only when a stored row has that exact
     * name, taking the domain and image from the row and the login URL from the pair. Two fixed
     * titles get hard-coded values, and the map keeps the order of SUGGESTIONS.
     */
    public Map<String, Website> loadSuggestions() {
        String currentTitle = "";
        String currentLoginUrl = "";

        websites = new LinkedHashMap<>();

        if (hasStoredSuggestions()) {

            String suggestionsArray[] = new String[SUGGESTIONS.size()];

            for(int i=0; i<SUGGESTIONS.size();i++) {
                suggestionsArray[i] = SUGGESTIONS.get(i).first.toLowerCase();
            }

            Map<String,String[]> suggestionDomainImage = getSuggestionDomainImage(suggestionsArray);

            for (Pair<String, String> stringPair : SUGGESTIONS) {
                currentTitle = stringPair.first;
                currentLoginUrl = stringPair.second;

                // Exact-case lookup: a stored name that differs from the title only in case is
                // returned by the query but not found here, so the title is left out.
                String[] value = suggestionDomainImage.get(currentTitle);


                if (!(currentLoginUrl  == null) && !(value == null)) {

                    if(currentTitle.equalsIgnoreCase("Gmail"))
                    {
                            // The arrays live only in this call's result map, so overwriting their
                            // elements does not change the database.
                            value[0] = "google.com";
                            value[1] = "https://a0.tkassets.com/img/l/a44266af7ad60b7000cb604a2990d2afe8df6e96.png";
                    }
                    else
                    {
                        if(currentTitle.equals(AMAZON))
                        {
                            value[1] = "https://a0.tkassets.com/img/l5/2bd38118de049438dfc8be62f60e1d22756e6b5e.png";
                        }
                    }

                    websites.put(currentTitle, new Website(currentTitle, value[0], value[1], currentLoginUrl));
                }
            }
        }
        return websites;
    }

    /**
     * Builds a Website for any URL, falling back field by field. The best row is the first one
     * matching SQL_GET_LOGO_CONDITION in type-descending order, so a host-specific exception beats
     * a login or default row. A missing name falls back to the URL itself, a missing image to the
     * domain's own logo and then to the base domain text, and a missing login URL to the URL.
     * Returns null only for a null or empty URL.
     */
    public Website loadWebsite(String originalUrl) {

        if(StringUtils.isEmpty(originalUrl)) {
            return null;
        }

        // Used as a substring pattern against stored login URLs, so a row matches only when its
        // login URL contains the URL without its protocol.
        String domainUrl = StringUtils.removeProtocol(originalUrl);
        String siteDomain = StringUtils.getUrlHost(originalUrl);

        String baseDomain = domainValidator.getBaseDomain(originalUrl);
        // "" keeps the query arguments non-null; the domain comparison then matches no row,
        // because empty values are stored as NULL.
        if (baseDomain == null) {
            baseDomain = "";
        }
        Website.Builder builder = new Website.Builder();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor;
        String title = null;
        String image = null;
        String loginUrl = null;
        String urlSiteDomain = null;

        if(db != null){
            cursor = db.query(SUGGESTION_TABLE_NAME,
                    new String[]{"name", "domain", SUGGESTION_LOGIN_URL_COL, "image_url","original_domain"},
                    SQL_GET_LOGO_CONDITION,
                    new String[]{"%" + domainUrl + "%", baseDomain, baseDomain, siteDomain},
                    null,
                    null,
                    SUGGESTION_TYPE_COL + " DESC"
            );

            if (cursor.moveToFirst()) {
                title = cursor.getString(cursor.getColumnIndex("name"));
                urlSiteDomain = cursor.getString(cursor.getColumnIndex("original_domain"));
                image = cursor.getString(cursor.getColumnIndex("image_url"));
                loginUrl = cursor.getString(cursor.getColumnIndex("login_url"));
            }

            cursor.close();
        }

        if (title == null || title.length() == 0) {
            title = originalUrl;
        }

        if (urlSiteDomain == null || urlSiteDomain.isEmpty()) {
            urlSiteDomain = siteDomain;
        }

        builder.withName(title);
        builder.withOriginalDomain(urlSiteDomain);

        if (image == null || image.isEmpty()) {
            // Falls back to the lowest-type row for the base domain, ignoring the login-URL and
            // host conditions.
            image = getLogoForDomain(baseDomain);
            if (image == null || image.isEmpty()) {
                image = baseDomain;
            }
        }

        builder.withImageURL(image);

        if (loginUrl == null || loginUrl.isEmpty()) {
            loginUrl = originalUrl;
        }
        else {
            String loginSplit[] = loginUrl.split(" ");
            if(loginSplit != null && loginSplit.length != 1) {
                loginUrl = loginSplit[0];
            }
        }

        builder.withLoginURL(loginUrl);

        // Set after the image chosen above, so for a login URL with this fixed prefix the fixed
        // image replaces it.
        if(loginUrl != null &&
           loginUrl.trim().startsWith("https://accounts.google.com/ServiceLogin?service=mail")) {
            builder.withImageURL("https://a0.tkassets.com/img/l/a44266af7ad60b7000cb604a2990d2afe8df6e96.png");
        }

        return builder.build();
    }

    /**
     * Disables locking and begins a transaction on the given database, and returns a fresh
     * InsertHelper for the table. Each call must be followed by closeTransaction on the same
     * database.
     */
    public DatabaseUtils.InsertHelper openTransaction(SQLiteDatabase pSQLiteDatabase) {
        pSQLiteDatabase.setLockingEnabled(false);
        pSQLiteDatabase.beginTransaction();
        DatabaseUtils.InsertHelper insertHelperImagePopulator = new DatabaseUtils.InsertHelper(pSQLiteDatabase, SUGGESTION_TABLE_NAME);
        return insertHelperImagePopulator;
    }

    /**
     * Case-insensitive substring search on name over rows that have a login URL, sorted by
     * uppercase name and then by type descending, limited to 100 rows. The caller must close the
     * returned cursor. Returns null when the database cannot be opened.
     */
    public Cursor querySuggestion(String val) {
        Cursor cursor = null;
        SQLiteDatabase db = getReadableDatabase();

        if (db != null) {
            cursor = db.query(SUGGESTION_TABLE_NAME, new String[]{SUGGESTION_NAME_COL, SUGGESTION_DOMAIN_COL, SUGGESTION_IMAGE_URL_COL, SUGGESTION_LOGIN_URL_COL, SUGGESTION_TYPE_COL}, "UPPER(name) LIKE UPPER(?) AND login_url IS NOT NULL", new String[]{"%" + val + "%"}, null, null, "UPPER(name),type DESC", "100");
        }

        return cursor;
    }
}
