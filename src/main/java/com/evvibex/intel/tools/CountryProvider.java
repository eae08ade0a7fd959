/*
 * Builds one process-wide table that maps each ISO country's display name to its two-letter code,
 * sorted by name, and answers code-to-name lookups. The first constructor call fills the static
 * table, and later instances reuse it. Names are shown in the default locale when
 * LocalContextTools.isLocaleSupported accepts the context, otherwise in US English.
 */
package com.evvibex.intel.tools;

import android.content.Context;

import androidx.core.util.Pair;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

public class CountryProvider {

    private static ExtendedLinkedHashMap countries = null;

    public CountryProvider(Context context) {
        if (countries == null)
            initCountries(context);
    }

    private static void initCountries(Context context) {
        String[] locales = Locale.getISOCountries();
        @SuppressWarnings("unchecked")
        Pair<String, String>[] sortedLocales = new Pair[locales.length];

        // Respect local name if known
        Locale displayLocale = LocalContextTools.isLocaleSupported(context) ? Locale.getDefault() : Locale.US;

        for (int i = 0; i < locales.length; i++) {
            try {
                Locale obj = new Locale("", locales[i]);
                // Each pair is (display name, code), for example (Germany, DE) under Locale.US,
                // and the name becomes the map key.
                sortedLocales[i] = new Pair<>(obj.getDisplayCountry(displayLocale), obj.getCountry());
            } catch (Exception e) {
                // Do not log for the moment
            }
        }

        Arrays.sort(sortedLocales, new Comparator<Pair<String, String>>() {
            @Override
            public int compare(Pair<String, String> lhs, Pair<String, String> rhs) {
                // String.compareTo orders by character code, not locale collation, so an accented
                // initial such as Å sorts after Z.
                return lhs.first.compareTo(rhs.first);
            }
        });

        countries = new ExtendedLinkedHashMap(locales.length);

        for (Pair<String, String> sortedLocale : sortedLocales) {
            countries.put(sortedLocale.first, sortedLocale.second);
        }
    }

    public ExtendedLinkedHashMap getCountryCodesAndNames() {
        return countries;
    }

    public String getNameFromCode(String countryCode) {
        if (countryCode == null) {
            return null;
        }

        if (countries != null && countries.containsValue(countryCode)) {
            // Reverse lookup: finds the position of the code among the values and returns the key
            // at that position. An unknown code yields null.
            return countries.keyAt(countries.indexOfValue(countryCode));
        }

        return null;
    }

    public static String getNameFromCode(Context context, String countryCodeISO3166) {
        if (countryCodeISO3166 == null) {
            return null;
        }

        if (countries == null || countries.isEmpty())
            initCountries(context);

        if (countries != null) {
            // The table is only initialised here. The name is computed directly from Locale, so a
            // code missing from the table still gets a name.
            return (new Locale("", countryCodeISO3166)).getDisplayCountry(
                    LocalContextTools.isLocaleSupported(context) ?
                            Locale.getDefault() :
                            Locale.US);
        }

        return null;
    }
}
