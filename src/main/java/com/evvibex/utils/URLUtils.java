package com.evvibex.utils;

import java.util.regex.Pattern;

public class URLUtils {

    // URL Schemes
    protected static final String HTTP_SCHEME = "http://";
    protected static final String HTTPS_SCHEME = "https://";
    protected static final String JS_SCHEME = "javascript:";
    
    /**
     * Lowercase only and matched as given, so "example.com/a" passes and "Example.com" fails.
     */
    private static String PATH_REGEX = "^[a-z0-9-]+(\\.[a-z0-9-]+)+([/?].+)?/?$";

    public static boolean isLoadableURL(String url) {
        return isPathURL(url) || isSupportedScheme(url);
    }
    
    public static boolean isPathURL(String url) {
        if ( url == null ) {
            return false;
        }
        
        Pattern p = Pattern.compile(PATH_REGEX);
        return p.matcher(url).matches();
    }
    
    public static boolean isScheme(String url, String scheme) {
        return scheme != null && url != null && url.length() > scheme.length() - 1
                && url.substring(0, scheme.length()).equalsIgnoreCase(scheme);
    }

    public static boolean isSupportedScheme(String url) {
        return isScheme(url, HTTP_SCHEME) || isScheme(url, HTTPS_SCHEME) || isScheme(url, JS_SCHEME);
    }
}
