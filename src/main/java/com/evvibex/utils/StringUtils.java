/*
 * Static helpers for checking and normalising user-entered strings: email addresses, passwords,
 * URLs and hosts, plus date formatting. Several URL helpers build on one another. processUrl runs
 * removeAdditionalUrlInfo and then getUri, getUrlHost runs removeProtocol, and isValidURL runs
 * addHttpIfNeeded before matching a lazily compiled pattern. All state is static: two shared date
 * formats, precompiled email and sentence patterns, and URL_PATTERN, which is created on the first
 * isValidURL call. Most helpers answer null or empty input with null, "", false or the input
 * itself. removeProtocol instead needs a non-null argument.
 */
package com.evvibex.utils;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    private static final String SAMSUNG_S5_OBFUSCATION = "(\\w+\\s+)*\\w+\\.+\\s(.*)\\.\\s(\\w+\\s+)*\\w+\\.";

    public static final SimpleDateFormat MONTH_YEAR_FORMATTER = new SimpleDateFormat("MM/yyyy", Locale.US);
    public static final SimpleDateFormat FULL_YEAR_FORMATTER = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
    private static Pattern URL_PATTERN;
    private static final Pattern SAMSUNG_S5_PATTERN = Pattern.compile(SAMSUNG_S5_OBFUSCATION);
    private static final Pattern REGEX_EMAIL_ADDRESS = Pattern.compile(
            "^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.[a-zA-Z0-9][a-zA-Z0-9-]*[a-zA-Z0-9](?:\\.[a-zA-Z0-9](?:[a-zA-Z0-9-]{0,61}[a-zA-Z0-9]))*$");
    private static String URL_REGEX = "^(https?|ftp|javascript)://[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].+)?/?$";

    public static boolean isEmpty(String string) {
        return string == null || string.isEmpty();
    }

    /**
     * Unlike the String overload, this treats whitespace-only text as empty. A String argument
     * picks the other overload.
     */
    public static boolean isEmpty(CharSequence chars) {
        return chars == null || chars.toString().isEmpty()
                || chars.toString().trim().isEmpty();
    }

    public static String addHttpIfNeeded(String url) {
        if (url == null) {
            return url;
        }

        // "javascript:" is checked without slashes, so "javascript:foo" is left unchanged.
        if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("ftp://") && !url.startsWith("javascript:")) {
            url = "http://" + url;
        }

        return url;
    }

    // extracts the base domain from the URL
    public static String extractBaseDomain(String url) {
        //Now need to make sure we actually have a url to parse
        if (isEmpty(url)) {
            return url;
        }

        try {
            //We have to ensure that http:// precedes our url or the java.net..
            //is going to break on us with a MalformedURLException.
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }

            // remove the extra sub domains and just display the base domain
            // we need to first covert it to lowercase before applying the regex
            URL createdUrl = new URL(url);
            String host = createdUrl.getHost().toLowerCase();
            final Matcher matcher = Pattern.compile("[^\\.\\/]+\\.[^\\.\\/]+$").matcher(host); // this pattern is used to find the base domain in string
            if (matcher.find()) {
                return matcher.group();
            }

        } catch (MalformedURLException ignored) {
        }

        return url;
    }

    public static String formatDate(Date date, SimpleDateFormat format) {
        if (date == null || format == null) {
            return "";
        }

        return format.format(date);
    }

    public static String getDomainFromEmail(String email) {
        if (isEmpty(email)) {
            return "Empty email";
        }
        if (!isValidEmail(email)) {
            return "Invalid email";
        }

        return email.substring(email.indexOf('@'));
    }

    public static String getDomainName(String url) {
        if (isEmpty(url)) {
            return "";
        }

        String[] parts = url.split("\\.");
        if (parts.length > 2) {
            return parts[1];
        } else if (parts.length == 2) {
            return parts[0];
        }

        return url;
    }

    /**
     * Returns null when the string cannot be parsed as a URI. processUrl relies on this null as
     * its only validity test.
     */
    private static URI getUri(String urlStr) {
        URI uri = null;
        try {
            uri = new URI(urlStr);
        } catch (Exception e) {
        }
        return uri;
    }

    public static String getUrlHost(String url) {
        if (isEmpty(url)) {
            return "";
        }

        String host = "";

        try {
            host = removeProtocol(url);
            String uriHost = new URI("http://" + host).getHost();
            if (uriHost != null) {
                host = uriHost.startsWith("www.") ? uriHost.substring(4) : uriHost;
            }
        } catch (Exception e) {
        }

        return host;
    }

    public static boolean isInvalidPassword(String password) {
        // Counts as invalid when empty, when it starts or ends with a space, or when it is shorter
        // than 8 characters.
        if (isEmpty(password)
                || (!isEmpty(password) && (password
                .toCharArray()[0] == ' ' || password
                .toCharArray()[password.length() - 1] == ' '))
                || (password.length() < 8)) {
            return true;
        }
        return false;
    }

    public static boolean isValidEmail(String email) {
        return !isEmpty(email) && REGEX_EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidURL(String urlString) {
        if (isEmpty(urlString)) {
            return false;
        }
        String normalizedUrl = addHttpIfNeeded(urlString);

        // Compiled on first use and then reused.
        if (URL_PATTERN == null) {
            URL_PATTERN = Pattern.compile(URL_REGEX);
        }

        // Lowercasing lets the lowercase-only host part of the pattern accept mixed-case input.
        // The schemes it accepts are http, https, ftp and javascript followed by "://".
        return URL_PATTERN.matcher(normalizedUrl.toLowerCase()).matches();
    }

    public static boolean isWeakPassword(String verifiedPassword, String tkforweb_email, String encUsername) {
        if (isInvalidPassword(verifiedPassword))
            return true;

        if ((!isEmpty(tkforweb_email) && verifiedPassword.trim().equalsIgnoreCase(tkforweb_email.trim()))
                || (!isEmpty(encUsername) && verifiedPassword.trim().equalsIgnoreCase(encUsername.trim())))
            return true;

        return false;
    }

    // does formatting and modification to url
    public static String processUrl(String url) {
        if (isEmpty(url)) {
            return null;
        }

        // remove additional details from samsung s5 obfuscation url
        // we convert the url to a lowercase, so assume it has been changed to lowercase.
        String modifiedUrl = removeAdditionalUrlInfo(url.toLowerCase());

        // assume all sites are http or https
        if (!modifiedUrl.startsWith("http")) {
            modifiedUrl = "http://" + modifiedUrl;
        }

        // The parsed URI is discarded; only its null check matters, and the lowercased, prefixed
        // string is what gets returned.
        URI uri = getUri(modifiedUrl);
        if (uri == null) {
            return null;
        }

        return modifiedUrl;
    }

    // remove additional details from samsung s5 obfuscation url
    public static String removeAdditionalUrlInfo(String url) {
        // For example "open this link. example.com. thanks." matches: leading words ending in '.',
        // a space, group 2 "example.com", ". ", then trailing words ending in '.'. The method
        // returns "example.com". Text that does not match is returned unchanged.
        if (url != null && url.matches(SAMSUNG_S5_OBFUSCATION)) {
            final Matcher s5UrlMatcher = SAMSUNG_S5_PATTERN.matcher(url);
            if (s5UrlMatcher.matches() && s5UrlMatcher.groupCount() == 3) {
                url = s5UrlMatcher.group(2);
            }
        }
        return url;
    }

    public static String removeProtocol(String url) {
        if (url.startsWith("http://")) {
            url = url.replaceFirst("http://", "");
        }
        if (url.startsWith("https://")) {
            url = url.replaceFirst("https://", "");
        }
        if (url.startsWith("www.")) {
            url = url.replaceFirst("www.", "");
        }

        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }

        return url;
    }

    public static String sanitizeNullStringValue(String value) {
        // Maps null to "" so callers can concatenate or compare without a null check.
        return isEmpty(value) ? "" : value;
    }
}
