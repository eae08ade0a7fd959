package com.evvibex.intel;

import java.util.regex.Pattern;

/**
 * Values shared by several screens.
 */
public class Constants {

    /**
     * The scheme part at the start of a URL, such as "https://".
     */
    public static final Pattern URL_SCHEME_PATTERN = Pattern.compile("^[a-z][a-z0-9+.\\-]*://", Pattern.CASE_INSENSITIVE);

    private Constants() {
    }
}
