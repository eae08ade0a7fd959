/*
 * Matches wallet documents against a free-text search, and maps card.io card types to the app's
 * CreditCardType. searchMatchedDocument checks three things in order: the localized kind title
 * from SEARCHABLE_TITLE, then the document's String getters marked with SearchableDocumentContent,
 * then, for credit cards only, the raw card number. It returns a SearchableDocument that records
 * which field text matched. The annotated getters are found by reflection once per global kind and
 * kept in SEARCHABLE_METHODS, so later searches over documents of that kind skip the scan.
 */
package com.evvibex.intel.model.meta.wallet;

import android.content.Context;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.documents.Bookmark;
import com.evvibex.api.v0.models.local.documents.CreditCard;
import com.evvibex.api.v0.models.local.documents.CreditCardType;
import com.evvibex.api.v0.models.local.documents.LocalDocument;
import com.evvibex.api.v0.models.local.documents.SearchableDocumentContent;
import com.evvibex.intel.model.meta.SearchableDocument;
import com.evvibex.intel.tools.ExtendedLinkedHashMap;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.utils.StringUtils;

import io.card.payment.CardType;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public class DocumentUtils {

    protected static ExtendedLinkedHashMap genderMap;
    /**
     * Cache of annotated getters keyed by global kind, not by class, so the first document seen
     * for a kind fixes the list used for every later document of that kind; each list is in
     * method-name order.
     */
    private static LinkedHashMap<String, Method[]> SEARCHABLE_METHODS = new LinkedHashMap<>();
    /**
     * Maps a global kind to the string resource of its display title; a search term contained in
     * that localized title matches every document of the kind, whatever its fields hold.
     */
    public static Map<String, Integer> SEARCHABLE_TITLE;

    static {

        SEARCHABLE_TITLE = new HashMap<>();
        SEARCHABLE_TITLE.put("note", R.string.search_type_safe_note);
        SEARCHABLE_TITLE.put("cc", R.string.search_type_credit_card);
        SEARCHABLE_TITLE.put("passport", R.string.search_type_passport);
        SEARCHABLE_TITLE.put("drivers", R.string.search_type_drivers_license);
        SEARCHABLE_TITLE.put("identity", R.string.search_type_identity);
        SEARCHABLE_TITLE.put("ssn", R.string.search_type_ssn);
        SEARCHABLE_TITLE.put("membership", R.string.search_type_membership);
    }

    public static CreditCardType getCardTypeFromCardIoType(CardType cardIoType, CreditCardType defaultCardType) {

        // Any card.io type not named in the switch keeps OTHER, while INSUFFICIENT_DIGITS and
        // UNKNOWN take the caller's defaultCardType instead.
        CreditCardType cardType = CreditCardType.OTHER;

        switch (cardIoType) {
            case VISA:
                cardType = CreditCardType.VISA;
                break;
            case MASTERCARD:
                cardType = CreditCardType.MASTERCARD;
                break;
            case AMEX:
                cardType = CreditCardType.AMERICAN_EXPRESS;
                break;
            case INSUFFICIENT_DIGITS:
            case UNKNOWN:
                cardType = defaultCardType;
                break;
        }

        return cardType;
    }


    /**
     * Returns null for bookmarks, for empty text, or when nothing matches; otherwise a
     * SearchableDocument with the matched field text added. Reflection exceptions thrown by the
     * getters propagate to the caller.
     */
    public static SearchableDocument searchMatchedDocument(Context context, SharedPreferencesHelper sharedPreferencesHelper, LocalDocument document, String text) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {

        if (document instanceof Bookmark) {
            return null;
        }

        SearchableDocument match = null;

        if (!StringUtils.isEmpty(text)) {
            // Lowercasing both the term and each candidate makes matching case-insensitive; this
            // lowercased text is also what the card number check uses.
            text = text.toLowerCase();

            if (SEARCHABLE_TITLE.containsKey(document.getGlobalKind())) {
                String title = context.getString(SEARCHABLE_TITLE.get(document.getGlobalKind()));
                if (title != null && title.toLowerCase().contains(text)) {
                    match = new SearchableDocument(document);
                }

            }

            Method[] searchableMethods = null;
            if (SEARCHABLE_METHODS.containsKey(document.getGlobalKind())) {
                searchableMethods = SEARCHABLE_METHODS.get(document.getGlobalKind());
            } else {
                // getMethods returns public methods, inherited ones included, in no fixed order,
                // so sorting by name makes the scan order, and hence which field is reported,
                // repeatable.
                final Method[] methods = document.getClass().getMethods();
                Arrays.sort(methods, new Comparator<Method>() {
                    @Override
                    public int compare(final Method a, final Method b) {
                        return a.getName().compareTo(b.getName());
                    }
                });

                LinkedHashSet<Method> searchable =
                        new LinkedHashSet<>();
                for (final Method method : methods) {
                    SearchableDocumentContent sdc = method.getAnnotation(SearchableDocumentContent.class);
                    if (sdc != null) {
                        searchable.add(method);
                    }
                }
                searchableMethods = searchable.toArray(new Method[0]);

                SEARCHABLE_METHODS.put(document.getGlobalKind(), searchableMethods);
            }

            for (Method method : searchableMethods) {
                SearchableDocumentContent sdc = method.getAnnotation(SearchableDocumentContent.class);
                // A getter with a preference key is searched only when that boolean preference is
                // true, a missing preference counting as false; an empty key means the getter is
                // always searched.
                if (StringUtils.isEmpty(sdc.preference()) || sharedPreferencesHelper.getPrefs().getBoolean(sdc.preference(), false)) {
                    String toSearch = null;
                    // Getters flagged requiresContext must take a single Context argument, and
                    // every annotated getter must return a String or the cast throws.
                    if (sdc.requiresContext()) {
                        toSearch = (String) method.invoke(document, context);
                    } else {
                        toSearch = (String) method.invoke(document);
                    }

                    if (toSearch != null && toSearch.toLowerCase().contains(text)) {
                        if (match == null) {
                            match = new SearchableDocument(document);
                        }
                        match.addLocatedField(toSearch);
                        // Only the first matching getter is recorded; the getters after it are not
                        // invoked.
                        break;
                    }
                }
            }

            if (document instanceof CreditCard) {
                CreditCard card = (CreditCard) document;
                if (card.getNumber() != null && card.getNumber().contains(text)) {
                    if (match == null) {
                        match = new SearchableDocument(document);
                    }
                    match.addLocatedField(card.getObfuscatedNumber());
                }
            }
        }

        return match;
    }

}
