/*
 * Defines the two gender choices, each pairing the integer code stored on documents with a string
 * resource for its label, and builds a map from localized label to code.
 */
package com.evvibex.api.v0.models.local.documents;

import android.content.Context;

import com.evvibex.android.R;
import com.evvibex.intel.tools.ExtendedLinkedHashMap;

public enum Gender
{
    MALE(0, R.string.wallet_detail_generic_gender_male),
    FEMALE(1, R.string.wallet_detail_generic_gender_female);

    private Integer value;

    private int resourceId;

    private Gender(final int value, final int resourceId)
    {
        this.value = value;
        this.resourceId = resourceId;
    }

    public static ExtendedLinkedHashMap toMap(final Context context)
    {
        // Keys are the localized labels and values are the codes as strings, e.g. "0" for MALE,
        // the same form a document's getGender returns.
        ExtendedLinkedHashMap linkedHashMap = new ExtendedLinkedHashMap();

        linkedHashMap.put(context.getString(MALE.resourceId),
                          MALE.value.toString());
        linkedHashMap.put(context.getString(FEMALE.resourceId),
                          FEMALE.value.toString());

        return linkedHashMap;
    }

    public int getValue()
    {
        return value;
    }
}
