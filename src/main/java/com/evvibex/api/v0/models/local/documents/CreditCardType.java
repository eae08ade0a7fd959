package com.evvibex.api.v0.models.local.documents;

import android.content.Context;

import com.evvibex.android.R;
import com.evvibex.intel.tools.ExtendedLinkedHashMap;

import io.card.payment.CardType;

/**
 * The enumeration of credit card types
 */
public enum CreditCardType {
    /* Values */
    VISA(0, R.string.wallet_detail_creditcard_type_visa, R.drawable.cio_ic_visa, CardType.VISA),
    MASTERCARD(1, R.string.wallet_detail_creditcard_type_mastercard, R.drawable.cio_ic_mastercard, CardType.MASTERCARD),
    AMERICAN_EXPRESS(2, R.string.wallet_detail_creditcard_type_americanexpress, R.drawable.cio_ic_amex, CardType.AMEX),
    /**
     * OTHER is the fallback for every lookup. It has no drawable (0) and no card.io type, so
     * valueFromCardIo never matches it by type.
     */
    OTHER(3, R.string.wallet_detail_creditcard_type_other, 0, null);

    /* Fields */
    private int imageId;
    /**
     * This int is the value stored in CreditCard.type and sent through Gson, so existing values
     * must not be renumbered.
     */
    private int intValue;
    private int stringResourceId;
    private CardType type;

    /* Static Methods */

    /**
     * Returns an enum for corresponding int value
     */
    public static CreditCardType valueOf(int intValue) {
        // Unknown ints map to OTHER instead of throwing, unlike the built-in valueOf(String).
        for (CreditCardType ct : CreditCardType.values()) {
            if (ct.intValue == intValue) {
                return ct;
            }
        }
        return OTHER;
    }

    /**
     * Instantiates the enum.
     */
    private CreditCardType(int intValue, int stringResourceId, int imageId, CardType type) {
        this.intValue = intValue;
        this.stringResourceId = stringResourceId;
        this.type = type;
        this.imageId = imageId;
    }

    /**
     * Returns a map of localized type names to their int values as strings.
     */
    public static ExtendedLinkedHashMap toMap(Context c) {
        // Keys are localized names and values are the ints as strings, in declaration order.
        ExtendedLinkedHashMap rtn = new ExtendedLinkedHashMap();
        for (CreditCardType ct : CreditCardType.values()) {
            rtn.put(
                    c.getString(ct.stringResourceId),
                    Integer.toString(ct.intValue));
        }
        return rtn;
    }

    /**
     * Returns the enum value from card io CardType
     */
    public static CreditCardType valueFromCardIo(CardType type) {
        // equals is called on the argument, so a null type throws NullPointerException.
        for (CreditCardType ct : CreditCardType.values()) {
            if (type.equals(ct.type)) {
                return ct;
            }
        }
        return OTHER;
    }

    /* Getters/Setters */

    /**
     * Returns the drawable id of this credit card type
     */
    public int getDrawableId() {
        return imageId;
    }

    public int getStringResourceId() {
        return stringResourceId;
    }

    /**
     * Returns the int value of this credit card type
     */
    public int getValue() {
        return intValue;
    }
}
