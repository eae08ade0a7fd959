/*
 * Links one CreditCard to the form's views in both directions. Construction collects the views
 * into an array, stores them in the parent's fields and schedules a full pass. setCreditCard and
 * change reports from the card set bits in mDirtyFlags. executeBindings later takes and clears
 * those bits, copies the card's values into the views and, on a full pass only, attaches the edit
 * listeners. Each listener runs when a view's value changes and writes that value back into the
 * current card through a setter, doing nothing if no card is set. mDirtyFlags is always read and
 * written while holding this object's lock.
 */
package com.evvibex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evvibex.android.R;

public class ScreenDetailCreditcardBindingImpl extends ScreenDetailCreditcardBinding  {

    /**
     * The layout includes no other layouts, so null is passed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views reached by id. Slots 9 through 24
     * come from here. The slots below 9 that the constructor reads are not in this map.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wallet_form, 9);
        sViewsWithIds.put(R.id.credit_card_title_layout, 10);
        sViewsWithIds.put(R.id.credit_card_issue_holder_layout, 11);
        sViewsWithIds.put(R.id.credit_card_number_layout, 12);
        sViewsWithIds.put(R.id.credit_card_custom_hint, 13);
        sViewsWithIds.put(R.id.credit_card_container, 14);
        sViewsWithIds.put(R.id.credit_card_type_icon, 15);
        sViewsWithIds.put(R.id.scan_cc_icon, 16);
        sViewsWithIds.put(R.id.copy_icon, 17);
        sViewsWithIds.put(R.id.credit_card_focus_divider, 18);
        sViewsWithIds.put(R.id.document_issue_date_layout, 19);
        sViewsWithIds.put(R.id.document_expiry_date_layout, 20);
        sViewsWithIds.put(R.id.credit_card_note_layout, 21);
        sViewsWithIds.put(R.id.document_divider, 22);
        sViewsWithIds.put(R.id.document_color_picker_container, 23);
        sViewsWithIds.put(R.id.document_color_picker_title, 24);
    }

    /**
     * Walks the view tree once into a 25-entry array (slots 0 to 24). The private constructor then
     * casts each slot to the type of its field.
     */
    public ScreenDetailCreditcardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    /**
     * The literal 1 is the local field count. The card is the only observed object, and
     * setCreditCard registers it under local field id 0.
     */
    private ScreenDetailCreditcardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.view.View) bindings[18]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[3]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.evvibex.intel.ui.views.HintSpinner) bindings[4]
            , (android.widget.ImageView) bindings[15]
            , (com.evvibex.documents.DocumentColorPickerLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[23]
            , (com.evvibex.intel.ui.views.EvviBexTextView) bindings[24]
            , (android.view.View) bindings[22]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ScrollView) bindings[9]
            );
        // Clears the tags on the eight bound views and the root container (slot 0) once the
        // mapping step has read them.
        this.creditCardHolder.setTag(null);
        this.creditCardNote.setTag(null);
        this.creditCardNumber.setTag(null);
        this.creditCardType.setTag(null);
        this.documentColorPicker.setTag(null);
        this.documentExpiryDate.setTag(null);
        this.documentIssueDate.setTag(null);
        this.documentTitle.setTag(null);
        this.walletContainer.setTag(null);
        // Lets the root view be traced back to this binding object.
        setRootTag(root);
        // Sets the full-pass flag, so the first executeBindings both fills the views and attaches
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-bits-set starting value with flag 1 alone. executeBindings
                // tests 0x3 for values and 0x2 for listeners. With 0x2: 0x2 & 0x3 = 2 and 0x2 &
                // 0x2 = 2, so both blocks run.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings rather than running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any setCreditCard, invalidateAll or accepted field change until
        // executeBindings clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 2, the same id setCreditCard reports through notifyPropertyChanged.
     * Any other id returns false and changes nothing. A value that is neither a CreditCard nor
     * null throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setCreditCard((com.evvibex.api.v0.models.local.documents.CreditCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration comes first, so local field 0 points at the new card before anything else
     * happens. Changes the card reports then reach onFieldChange with id 0. The card is then
     * stored, flag 0 (0x1) is set, property 2 is announced and a rebind is requested.
     */
    public void setCreditCard(@Nullable com.evvibex.api.v0.models.local.documents.CreditCard CreditCard) {
        updateRegistration(0, (com.evvibex.api.v0.models.local.documents.CreditCard) CreditCard);
        this.mCreditCard = CreditCard;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the card, is registered. Any other id returns false, and no rebind
        // follows.
        switch (localFieldId) {
            case 0 :
                return onChangeCreditCard((com.evvibex.api.v0.models.local.documents.CreditCard) object, fieldId);
        }
        return false;
    }
    /**
     * A report with any other fieldId, such as one for a single property, returns false and leaves
     * the flags alone. Such a change therefore does not refresh the views.
     */
    private boolean onChangeCreditCard(com.evvibex.api.v0.models.local.documents.CreditCard CreditCard, int fieldId) {
        // field id 0 stands for a change of the whole object
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, and the pass works from the copy. A
        // setCreditCard that arrives during the pass sets fresh bits and gets a pass of its own.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            // Reads the card field once, so the whole pass uses one card even if setCreditCard
            // replaces it meanwhile.
            com.evvibex.api.v0.models.local.documents.CreditCard creditCard = mCreditCard;
        java.lang.String androidTextCreditCardCardHolder = null;
        java.lang.String creditCardTypeCreditCardType = null;
        java.lang.String androidTextCreditCardNumber = null;
        java.lang.String documentColorPickerSelectedColorCreditCardHexColor = null;
        java.lang.String documentTitleCreditCardTitle = null;
        java.lang.String documentIssueDateCreditCardIssueDate = null;
        java.lang.String creditCardNoteCreditCardNote = null;
        java.lang.String documentExpiryDateCreditCardExpiryDate = null;

        // 0x3 covers a new card (0x1) or a full pass (0x2). Example: after setCreditCard alone,
        // dirtyFlags is 0x1 and 0x1 & 0x3 = 1. Values are read and set, but 0x1 & 0x2 = 0, so the
        // listeners are not attached again.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null card all eight locals stay null, and the views below receive null.
                if (creditCard != null) {
                    // read creditCard.cardHolder
                    androidTextCreditCardCardHolder = creditCard.getCardHolder();
                    // read creditCard.creditCardType
                    creditCardTypeCreditCardType = creditCard.getCreditCardType();
                    // read creditCard.number
                    androidTextCreditCardNumber = creditCard.getNumber();
                    // read creditCard.hexColor
                    documentColorPickerSelectedColorCreditCardHexColor = creditCard.getHexColor();
                    // read creditCard.title
                    documentTitleCreditCardTitle = creditCard.getTitle();
                    // read creditCard.issueDateAsString
                    documentIssueDateCreditCardIssueDate = creditCard.getIssueDateAsString();
                    // read creditCard.note
                    creditCardNoteCreditCardNote = creditCard.getNote();
                    // read creditCard.expiryDateAsString
                    documentExpiryDateCreditCardExpiryDate = creditCard.getExpiryDateAsString();
                }
            }
        // After the first full pass, setting text here also fires the attached watchers, which
        // write the value back into the card. TextViewBindingAdapter.setText skips a view whose
        // text already equals the new value, so unchanged fields cause no write-back.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditCardHolder, androidTextCreditCardCardHolder);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditCardNote, creditCardNoteCreditCardNote);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.creditCardNumber, androidTextCreditCardNumber);
            // The spinner and the color picker take their values through their own setters, not
            // the text adapter.
            this.creditCardType.setCurrentValue(creditCardTypeCreditCardType);
            this.documentColorPicker.setSelectedColor(documentColorPickerSelectedColorCreditCardHexColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.documentExpiryDate, documentExpiryDateCreditCardExpiryDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.documentIssueDate, documentIssueDateCreditCardIssueDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.documentTitle, documentTitleCreditCardTitle);
        }
        // Listeners are attached only on a full pass, not each time a new card is set. Each
        // listener reads mCreditCard when it fires, so it follows card changes without being
        // attached again.
        if ((dirtyFlags & 0x2L) != 0) {

            // The before-change and on-change slots are null. Only the InverseBindingListener
            // hears each edit, after the text has changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.creditCardHolder, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, creditCardHolderandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.creditCardNote, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, creditCardNoteandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.creditCardNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, creditCardNumberandroidTextAttrChanged);
            // The spinner and the picker attach their listeners through static methods on their
            // own classes, given the view and the listener.
            com.evvibex.intel.ui.views.HintSpinner.setCurrentValueListener(this.creditCardType, creditCardTypecurrentValueAttrChanged);
            com.evvibex.documents.DocumentColorPickerLayout.setSelectedColorListener(this.documentColorPicker, documentColorPickerselectedColorAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.documentExpiryDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, documentExpiryDateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.documentIssueDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, documentIssueDateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.documentTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, documentTitleandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    private androidx.databinding.InverseBindingListener creditCardHolderandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the holder field's text changes, including changes made by executeBindings.
        // The text is read as a String and stored in the current card.
        @Override
        public void onChange() {
            // Inverse of creditCard.cardHolder
            //         is creditCard.setCardHolder((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(creditCardHolder);
            // localize variables for thread safety
            // creditCard
            com.evvibex.api.v0.models.local.documents.CreditCard creditCard = mCreditCard;
            // creditCard != null
            boolean creditCardJavaLangObjectNull = false;

            // With no card set, the edit is dropped and nothing keeps it for a later card.
            creditCardJavaLangObjectNull = (creditCard) != (null);
            if (creditCardJavaLangObjectNull) {

                creditCard.setCardHolder(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Does the same write-back as the holder listener, for the note field into the card's note.
     */
    private androidx.databinding.InverseBindingListener creditCardNoteandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of creditCard.note
            //         is creditCard.setNote((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(creditCardNote);
            // localize variables for thread safety
            // creditCard
            com.evvibex.api.v0.models.local.documents.CreditCard creditCard = mCreditCard;
            // creditCard != null
            boolean creditCardJavaLangObjectNull = false;

            creditCardJavaLangObjectNull = (creditCard) != (null);
            // A null card means the typed note is discarded.
            if (creditCardJavaLangObjectNull) {

                creditCard.setNote(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Sends the number field's text to setNumber in the same way.
     */
    private androidx.databinding.InverseBindingListener creditCardNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of creditCard.number
            //         is creditCard.setNumber((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(creditCardNumber);
            // localize variables for thread safety
            // creditCard
            com.evvibex.api.v0.models.local.documents.CreditCard creditCard = mCreditCard;
            // creditCard != null
            boolean creditCardJavaLangObjectNull = false;

            creditCardJavaLangObjectNull = (creditCard) != (null);
            if (creditCardJavaLangObjectNull) {

                creditCard.setNumber(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Reads the spinner's current value instead of text and stores it unchanged as the card's
     * type.
     */
    private androidx.databinding.InverseBindingListener creditCardTypecurrentValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of creditCard.creditCardType
            //         is creditCard.setCreditCardType((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = creditCardType.getCurrentValue();
            // localize variables for thread safety
            // creditCard
            com.evvibex.api.v0.models.local.documents.CreditCard creditCard = mCreditCard;
            // creditCard != null
            boolean creditCardJavaLangObjectNull = false;

            creditCardJavaLangObjectNull = (creditCard) != (null);
            if (creditCardJavaLangObjectNull) {

                creditCard.setCreditCardType(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Writes the picker's selected color string into hexColor. The null-check variable is declared
     * before the card is read, which gives the same result as in the other listeners.
     */
    private androidx.databinding.InverseBindingListener documentColorPickerselectedColorAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of creditCard.hexColor
            //         is creditCard.setHexColor((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = documentColorPicker.getSelectedColor();
            // localize variables for thread safety
            // creditCard != null
            boolean creditCardJavaLangObjectNull = false;
            // creditCard
            com.evvibex.api.v0.models.local.documents.CreditCard creditCard = mCreditCard;

            creditCardJavaLangObjectNull = (creditCard) != (null);
            if (creditCardJavaLangObjectNull) {

                creditCard.setHexColor(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Passes the expiry field's raw typed string to setExpiryDateAsString. This listener does no
     * date parsing or checking.
     */
    private androidx.databinding.InverseBindingListener documentExpiryDateandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of creditCard.expiryDateAsString
            //         is creditCard.setExpiryDateAsString((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(documentExpiryDate);
            // localize variables for thread safety
            // creditCard
            com.evvibex.api.v0.models.local.documents.CreditCard creditCard = mCreditCard;
            // creditCard != null
            boolean creditCardJavaLangObjectNull = false;

            creditCardJavaLangObjectNull = (creditCard) != (null);
            if (creditCardJavaLangObjectNull) {

                creditCard.setExpiryDateAsString(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Passes the issue-date field's raw typed string to setIssueDateAsString.
     */
    private androidx.databinding.InverseBindingListener documentIssueDateandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of creditCard.issueDateAsString
            //         is creditCard.setIssueDateAsString((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(documentIssueDate);
            // localize variables for thread safety
            // creditCard
            com.evvibex.api.v0.models.local.documents.CreditCard creditCard = mCreditCard;
            // creditCard != null
            boolean creditCardJavaLangObjectNull = false;

            creditCardJavaLangObjectNull = (creditCard) != (null);
            if (creditCardJavaLangObjectNull) {

                creditCard.setIssueDateAsString(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Stores the title field's text as the card's title.
     */
    private androidx.databinding.InverseBindingListener documentTitleandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of creditCard.title
            //         is creditCard.setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(documentTitle);
            // localize variables for thread safety
            // creditCard
            com.evvibex.api.v0.models.local.documents.CreditCard creditCard = mCreditCard;
            // creditCard != null
            boolean creditCardJavaLangObjectNull = false;

            creditCardJavaLangObjectNull = (creditCard) != (null);
            // As in every listener here, a title edit made while no card is bound is lost.
            if (creditCardJavaLangObjectNull) {

                creditCard.setTitle(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): creditCard
        flag 1 (0x2L): null
    flag mapping end*/
}
