/*
 * Wraps a LocalDocument, such as a safe note or wallet card, as a search result.
 * buildFromDocuments asks DocumentUtils.searchMatchedDocument to test each document against the
 * query and keeps the wrappers it returns. Matched text gathered through addLocatedField becomes
 * the result subtitle. The nested SearchableInfo enum maps a document's kind string to the icon
 * and title resource shown for it, and editContent opens the detail screen that fits the
 * document's type.
 */
package com.evvibex.intel.model.meta;

import android.content.Context;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.documents.AbstractWallet;
import com.evvibex.api.v0.models.local.documents.AddressBook;
import com.evvibex.api.v0.models.local.documents.CreditCard;
import com.evvibex.api.v0.models.local.documents.DriversLicense;
import com.evvibex.api.v0.models.local.documents.LocalDocument;
import com.evvibex.api.v0.models.local.documents.Membership;
import com.evvibex.api.v0.models.local.documents.Passport;
import com.evvibex.api.v0.models.local.documents.SafeNote;
import com.evvibex.api.v0.models.local.documents.SocialSecurityNumber;
import com.evvibex.documents.safenotes.SafeNoteDetailFragment;
import com.evvibex.intel.model.meta.wallet.DocumentUtils;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.wallet.detail.AddressBookDetailFragment;
import com.evvibex.intel.ui.wallet.detail.CreditCardDetailFragment;
import com.evvibex.intel.ui.wallet.detail.DriversLicenseDetailFragment;
import com.evvibex.intel.ui.wallet.detail.MembershipDetailFragment;
import com.evvibex.intel.ui.wallet.detail.PassportDetailFragment;
import com.evvibex.intel.ui.wallet.detail.SocialSecurityDetailFragment;
import com.evvibex.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SearchableItem for LocalDocuments
 */
public class SearchableDocument implements SearchableItem {

    final LocalDocument document;
    /**
     * Resolved once in the constructor from the document's kind. It is null when the kind matches
     * no constant, and getSearchIcon, getSearchMainTitle and getSearchTitle all need it non-null.
     */
    final SearchableInfo info;

    private String field;

    public SearchableDocument(LocalDocument document) {
        this.document = document;
        // The document must be non-null, since getGlobalKind is called on it here.
        this.info = SearchableInfo.getBySourceKind(document.getGlobalKind());
    }

    /**
     * Helper to create a list of SearchableLocalDocuments from a list of LocalDocuments and a search query
     *
     * @param localDocuments The LocalDocument sources from which to produce searchable sources
     * @param searchQuery    The query from which to look through the sources for matches
     * @return A list of searchable sources.
     */
    public static List<SearchableItem> buildFromDocuments(Context context, SharedPreferencesHelper preferencesHelper,
                                                          List<LocalDocument> localDocuments, String searchQuery) {
        // localDocuments must be non-null for the loop. Each document is tested on its own: an
        // exception is logged through CrashlyticsHelper and only that document is skipped, so the
        // rest are still searched. A null result from the matcher is left out of the list.
        List<SearchableItem> searchSources = new ArrayList<>();
        for (LocalDocument localDoc : localDocuments) {
            try {
                SearchableDocument searchableDocument = DocumentUtils.searchMatchedDocument(context, preferencesHelper, localDoc, searchQuery);
                if (searchableDocument != null) {
                    searchSources.add(searchableDocument);
                }
            }catch (Exception e) {
                CrashlyticsHelper.logException(e);
            }
        }
        return searchSources;
    }

    @Override
    public LocalDocument getSource() {
        return document;
    }

    @Override
    public void addLocatedField(String newField) {
        if (StringUtils.isEmpty(newField)) {
            return;
        }

        if (field == null) {
            this.field = newField;
        } else {
            this.field = field.concat(", " + newField);
        }
    }

    @Override
    public void editContent(Context context) {
        // Each branch pops the back stack before pushing the new screen. Safe notes open in edit
        // mode by id, and each wallet subtype opens its own detail fragment with the wallet id. A
        // source of neither type leaves the back stack untouched.
        if (getSource() instanceof SafeNote) {
            FragmentUtils.popBackStackImmediate(context);
            FragmentUtils.displayFragment(context, SafeNoteDetailFragment.createEditWithId(((SafeNote) getSource()).getId()));
        } else if (getSource() instanceof AbstractWallet) {
            FragmentUtils.popBackStackImmediate(context);
            AbstractWallet wallet = (AbstractWallet) getSource();
            if (wallet instanceof DriversLicense) {
                FragmentUtils.displayFragment(context, DriversLicenseDetailFragment.newInstance(wallet.getId()));
            } else if (wallet instanceof Passport) {
                FragmentUtils.displayFragment(context, PassportDetailFragment.newInstance(wallet.getId()));
            } else if (wallet instanceof Membership) {
                FragmentUtils.displayFragment(context, MembershipDetailFragment.newInstance(wallet.getId()));
            } else if (wallet instanceof CreditCard) {
                FragmentUtils.displayFragment(context, CreditCardDetailFragment.newInstance(wallet.getId()));
            } else if (wallet instanceof SocialSecurityNumber) {
                FragmentUtils.displayFragment(context, SocialSecurityDetailFragment.newInstance(wallet.getId()));
            } else if (wallet instanceof AddressBook) {
                FragmentUtils.displayFragment(context, AddressBookDetailFragment.newInstance(wallet.getId()));
            }
        }
    }

    @Override
    public int getSearchIcon() {
        return info.searchIcon;
    }

    /**
     * Returns the raw string resource id, not resolved text, unlike getSearchTitle.
     */
    public int getSearchMainTitle() {
        return info.searchTitle;
    }

    @Override
    public String getSearchSubtitle(Context context) {
        return field;
    }

    @Override
    public String getSearchTitle(Context context) {
        // Joins the resolved kind title and the document title with ": ". If the resource reads
        // "Passport" and the document title is "Work", the result is "Passport: Work".
        return context.getString(info.searchTitle) + ": " + document.getTitle();
    }

    /**
     * Helpful enumeration that can classify the searchable documents by
     * kind and give them generic icons and titles to be presented with.
     */
    public static enum SearchableInfo {
        CREDIT_CARD("cc", R.drawable.ic_search_type_credit_card, R.string.search_type_credit_card),
        DRIVERS_LICENSE("drivers", R.drawable.ic_search_type_drivers_license, R.string.search_type_drivers_license),
        MEMBERSHIP("membership", R.drawable.ic_search_type_membership, R.string.search_type_membership),
        PASSPORT("passport", R.drawable.ic_search_type_passport, R.string.search_type_passport),
        SAFE_NOTE("note", R.drawable.ic_search_type_safe_note, R.string.search_type_safe_note),
        SOCIAL_SECURITY_NUMBER("ssn", R.drawable.ic_search_type_ssn, R.string.search_type_ssn),
        IDENTITY("identity", R.drawable.ic_search_type_identity, R.string.search_type_identity);

        /**
         * Package-visible so SearchableDocument reads them directly without getters.
         */
        String kind;
        int searchIcon;
        int searchTitle;

        SearchableInfo(String kind, int searchIcon, int searchTitleResource) {
            this.kind = kind;
            this.searchIcon = searchIcon;
            this.searchTitle = searchTitleResource;
        }

        /**
         * Utility for getting a searchable info based on a given
         * source object generic kind
         */
        public static SearchableInfo getBySourceKind(String sourceKind) {
            // Scans the constants in declaration order with a case-sensitive match. "cc" gives
            // CREDIT_CARD, while "CC", null or an unknown kind gives null.
            for (SearchableInfo info : SearchableInfo.values()) {
                if (info.kind.equals(sourceKind)) {
                    return info;
                }
            }
            return null;
        }
    }
}
