/*
 * Lists the wallet filter choices shown in a spinner, each with a label resource, a view-context
 * key and, through getWalletClassByFilter, the document class it selects. Declaration order is the
 * contract: getLabels emits labels in that order and fromPosition maps a spinner index back by
 * ordinal, so reordering constants changes both.
 */
package com.evvibex.intel.model.meta.wallet;

import android.content.Context;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.documents.AbstractWallet;
import com.evvibex.api.v0.models.local.documents.AddressBook;
import com.evvibex.api.v0.models.local.documents.CreditCard;
import com.evvibex.api.v0.models.local.documents.DriversLicense;
import com.evvibex.api.v0.models.local.documents.Membership;
import com.evvibex.api.v0.models.local.documents.Passport;
import com.evvibex.api.v0.models.local.documents.SocialSecurityNumber;

import java.util.ArrayList;
import java.util.List;

public enum  WalletFilter {
    ALL(R.string.wallet_filter_spinner_all, "wallet_index"),
    CREDIT_CARDS(R.string.wallet_filter_spinner_credit_card, "wallet_credit_cards_index"),
    PASSPORTS(R.string.wallet_filter_spinner_passports, "wallet_passports_index"),
    IDENTITIES(R.string.wallet_filter_spinner_identities, "wallet_address_book_index"),
    DRIVERS_LICENSES(R.string.wallet_filter_spinner_drivers_license, "wallet_drivers_licenses_index"),
    MEMBERSHIPS(R.string.wallet_filter_spinner_memberships, "wallet_memberships_index"),
    SSN(R.string.wallet_filter_spinner_social_security_number, "wallet_social_security_numbers_index");

    private int label;
    private String viewContext;

    WalletFilter(int label, String viewContext) {
        this.label = label;
        this.viewContext = viewContext;
    }

    /**
     * Returns the constant whose ordinal equals position, e.g. 1 gives CREDIT_CARDS, and null for
     * any index outside 0 to 6.
     */
    public static WalletFilter fromPosition(int position){
        for (WalletFilter filter : WalletFilter.values()) {
            if (filter.ordinal() == position) {
                return filter;
            }
        }
        return null;
    }

    /**
     * Resolves each label through the context in declaration order, so list index i corresponds to
     * fromPosition(i).
     */
    public static List<String> getLabels(Context context){
        List<String> result = new ArrayList<>();

        for (WalletFilter filter : WalletFilter.values()) {
            result.add(context.getString(filter.getLabel()));
        }

        return result;
    }

    /**
     * ALL yields null rather than a class, and IDENTITIES selects AddressBook; a null filter makes
     * the enum switch throw NullPointerException.
     */
    public static Class<? extends AbstractWallet> getWalletClassByFilter(WalletFilter filter){
        switch (filter){
            case ALL:
                return null;
            case CREDIT_CARDS:
                return CreditCard.class;
            case PASSPORTS:
                return Passport.class;
            case IDENTITIES:
                return AddressBook.class;
            case DRIVERS_LICENSES:
                return DriversLicense.class;
            case MEMBERSHIPS:
                return Membership.class;
            case SSN:
                return SocialSecurityNumber.class;
        }
        return null;
    }

    public int getLabel() {
        return label;
    }

    public String getViewContext() {
        return viewContext;
    }
}
