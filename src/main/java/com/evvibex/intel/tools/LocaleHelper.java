/*
 * Builds a language-country code from a Locale, with en-US as the fallback.
 */
package com.evvibex.intel.tools;

import java.util.Locale;

/**
 * Culture code of the device ("en-US") as the servers expect it.
 */
public class LocaleHelper {

    public static String getCulture() {
        return toCulture(Locale.getDefault());
    }

    static String toCulture(Locale locale) {
        if (locale == null || locale.getLanguage().isEmpty()) {
            return "en-US";
        }
        // For example, Locale("fr") gives "fr" and Locale("en", "US") gives "en-US".
        if (locale.getCountry().isEmpty()) {
            return locale.getLanguage();
        }
        return locale.getLanguage() + "-" + locale.getCountry();
    }
}
