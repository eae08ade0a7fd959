/*
 * Keeps the passport detail views and the bound Passport in step in both directions. setPassport
 * registers the passport as observable slot 0, marks dirty bit 0x1 and requests a rebind.
 * executeBindings takes and clears the dirty flags, then copies every passport field into its view
 * when either bit is set. The InverseBindingListener fields read the edited view values and write
 * them back into whichever passport mPassport holds when they fire. Those listeners are attached
 * only when the invalidate-all bit 0x2 is set. mDirtyFlags is shared by all of these methods and
 * is read and written only under synchronized(this).
 */
package com.evvibex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.documents.AbstractWallet;
import com.evvibex.api.v0.models.local.documents.LocalDocument;
import com.evvibex.api.v0.models.local.documents.Passport;

/**
 * The `ScreenDetailPassportBindingImpl` class provides the implementation for the data binding
 * of the `screen_detail_passport` layout. It extends the `ScreenDetailPassportBinding` class
 * and handles the binding logic for the passport detail screen.
 *
 * This class is responsible for managing the interaction between the view components and the
 * associated data objects, handling both one-way and two-way data binding.
 */
public class ScreenDetailPassportBindingImpl extends ScreenDetailPassportBinding  {

    /**
     * Stays null because the layout has no included sub-layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Covers only views found by their id, in slots 13 to 25. The thirteen views in slots 0 to 12
     * are exactly the ones whose tags the private constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each put pairs a view id with its slot, and that slot must match the cast in the private
        // constructor. For example, wallet_form goes to slot 13 and becomes walletForm through the
        // ScrollView cast of bindings[13]; a wrong index would cast the wrong view and fail at
        // runtime.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wallet_form, 13);
        sViewsWithIds.put(R.id.passport_title_layout, 14);
        sViewsWithIds.put(R.id.passport_number_layout, 15);
        sViewsWithIds.put(R.id.document_issue_date_layout, 16);
        sViewsWithIds.put(R.id.document_expiry_date_layout, 17);
        sViewsWithIds.put(R.id.passport_first_name_layout, 18);
        sViewsWithIds.put(R.id.passport_last_name_layout, 19);
        sViewsWithIds.put(R.id.document_birth_layout, 20);
        sViewsWithIds.put(R.id.passport_delivery_place_layout, 21);
        sViewsWithIds.put(R.id.passport_note_layout, 22);
        sViewsWithIds.put(R.id.document_divider, 23);
        sViewsWithIds.put(R.id.document_color_picker_container, 24);
        sViewsWithIds.put(R.id.document_color_picker_title, 25);
    }

    /**
     * Constructs a `ScreenDetailPassportBindingImpl` with the specified binding component and root view.
     * @param bindingComponent The binding component.
     * @param root The root view of the layout.
     */
    public ScreenDetailPassportBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array needs 26 slots because the highest index used is 25. Adding a view at a new
        // index means raising this count as well.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ScreenDetailPassportBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 sets up one observable slot, index 0, for the passport. It is the slot
        // used by updateRegistration(0, ...) in setPassport and by case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.evvibex.documents.DocumentColorPickerLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[24]
            , (com.evvibex.intel.ui.views.EvviBexTextView) bindings[25]
            , (com.evvibex.intel.ui.views.HintSpinner) bindings[3]
            , (android.view.View) bindings[23]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.evvibex.intel.ui.views.HintSpinner) bindings[9]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[1]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[22]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ScrollView) bindings[13]
            );
        // Clears the tags on the views now held in the bindings array, so none keeps a tag set
        // during layout mapping.
        this.documentBirth.setTag(null);
        this.documentColorPicker.setTag(null);
        this.documentCountry.setTag(null);
        this.documentExpiryDate.setTag(null);
        this.documentGender.setTag(null);
        this.documentIssueDate.setTag(null);
        this.documentTitle.setTag(null);
        this.passportDeliveryPlace.setTag(null);
        this.passportFirstName.setTag(null);
        this.passportLastName.setTag(null);
        this.passportNote.setTag(null);
        this.passportNumber.setTag(null);
        this.walletContainer.setTag(null);
        // Stores this binding on the root view, so a later bind call on the same root can find it
        // instead of building a second binding.
        setRootTag(root);
        // Sets the invalidate-all bit, so the first executeBindings both fills the views and
        // attaches the write-back listeners.
        invalidateAll();
    }

    /**
     * Bit 0x1 means the passport changed and bit 0x2 means refresh everything. The starting value
     * of -1L never matters, because the constructor's invalidateAll replaces it with 2L before any
     * binding runs.
     */
    private long mDirtyFlags = -1L;
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, which is harmless because the 0x3 mask in
                // executeBindings also covers 0x2. For example, setPassport before the first
                // rebind leaves 0x2 | 0x1 = 0x3, and one pass handles both.
                mDirtyFlags = 2L;
        }
        // The rebind request is made outside the lock; it schedules executeBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock that every writer uses, so a half-done update is
        // never seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Generic variable setters go through here. A false result tells the caller that this
        // layout has no variable with the given id.
        boolean variableSet = true;
        // 5 is the id of the passport variable
        if (5 == variableId) {
            // Null is accepted as it is, but any object that is not a Passport throws
            // ClassCastException.
            setPassport((com.evvibex.api.v0.models.local.documents.Passport) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPassport(@Nullable com.evvibex.api.v0.models.local.documents.Passport Passport) {
        // Moves observable slot 0 to the new object, which stops listening to the previous
        // passport. With null, the slot simply stops observing anything.
        updateRegistration(0, Passport);
        this.mPassport = Passport;
        synchronized(this) {
            // Marks only the passport bit, so the next pass reloads the view values without
            // attaching the listeners again.
            mDirtyFlags |= 0x1L;
        }
        // Uses id 5, the same id setVariable matches, so observers of this binding see the
        // passport variable change.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    /**
     * Handles a change of an observed field.
     *
     * @param localFieldId The ID of the local field that was modified.
     * @param object The observable that changed.
     * @param fieldId The children field ID of the local field that was modified.
     * @return true if the change concerns the whole Passport object, or false otherwise.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the passport, is observed; a change from any other slot is ignored and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePassport((com.evvibex.api.v0.models.local.documents.Passport) object, fieldId);
        }
        return false;
    }
    /**
     * Any nonzero fieldId, such as the id of a single property, returns false and leaves the views
     * as they are. Only a whole-object notification marks bit 0x1, and the true result is what
     * lets the caller schedule a rebind.
     */
    private boolean onChangePassport(com.evvibex.api.v0.models.local.documents.Passport Passport, int fieldId) {
        // 0 means the whole object changed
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
        // Taking the flags and clearing them in one locked step means a change made while the
        // views are being updated sets fresh bits and causes another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String passportNumber = null;
        java.lang.String issueDateAsString = null;
        java.lang.String title = null;
        java.lang.String expiryDateAsString = null;
        java.lang.String gender = null;
        java.lang.String dateOfBirthAsString = null;
        java.lang.String lastName = null;
        java.lang.String firstName = null;
        java.lang.String deliveryPlace = null;
        java.lang.String hexColor = null;
        java.lang.String country = null;
        java.lang.String note = null;

        // The local copy keeps a setPassport call made during this pass from mixing values read
        // from two different passports.
        com.evvibex.api.v0.models.local.documents.Passport Passport = mPassport;

        // The 0x3 mask matches either a passport change or a full invalidation.
        if ((dirtyFlags & 0x3L) != 0) {



                // With no passport, every string stays null, and each view below receives null.
                if (Passport != null) {
                    // read Passport.number
                    passportNumber = Passport.getNumber();
                    // read Passport.issueDateAsString
                    issueDateAsString = Passport.getIssueDateAsString();
                    // read Passport.title
                    title = Passport.getTitle();
                    // read Passport.expiryDateAsString
                    expiryDateAsString = Passport.getExpiryDateAsString();
                    // read Passport.gender
                    gender = Passport.getGender();
                    // read Passport.dateOfBirthAsString
                    dateOfBirthAsString = Passport.getDateOfBirthAsString();
                    // read Passport.lastName
                    lastName = Passport.getLastName();
                    // read Passport.firstName
                    firstName = Passport.getFirstName();
                    // read Passport.deliveryPlace
                    deliveryPlace = Passport.getDeliveryPlace();
                    // read Passport.hexColor
                    hexColor = Passport.getHexColor();
                    // read Passport.country
                    country = Passport.getCountry();
                    // read Passport.note
                    note = Passport.getNote();
                }
        }
        // TextViewBindingAdapter.setText does nothing when the text is unchanged. That avoids
        // resetting the cursor and keeps a value that a listener just wrote back from being pushed
        // into the field again.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.documentBirth, dateOfBirthAsString);
            this.documentColorPicker.setSelectedColor(hexColor);
            this.documentCountry.setCurrentValue(country);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.documentExpiryDate, expiryDateAsString);
            this.documentGender.setCurrentValue(gender);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.documentIssueDate, issueDateAsString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.documentTitle, title);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passportDeliveryPlace, deliveryPlace);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passportFirstName, firstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passportLastName, lastName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passportNote, note);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.passportNumber, passportNumber);
        }
        // Listeners are attached only on a full invalidation. A later setPassport does not need
        // them attached again, because each listener reads mPassport at the moment it fires.
        if ((dirtyFlags & 0x2L) != 0) {

            // Passes null for the before and on text callbacks, so an edit only triggers the
            // inverse listener, which writes the text into the passport.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.documentBirth, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, documentBirthandroidTextAttrChanged);
            // The color picker and both spinners attach their listeners through static methods of
            // their own classes, so how and when those listeners fire is set by those classes.
            com.evvibex.documents.DocumentColorPickerLayout.setSelectedColorListener(this.documentColorPicker, documentColorPickerselectedColorAttrChanged);
            com.evvibex.intel.ui.views.HintSpinner.setCurrentValueListener(this.documentCountry, documentCountrycurrentValueAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.documentExpiryDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, documentExpiryDateandroidTextAttrChanged);
            com.evvibex.intel.ui.views.HintSpinner.setCurrentValueListener(this.documentGender, documentGendercurrentValueAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.documentIssueDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, documentIssueDateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.documentTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, documentTitleandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passportDeliveryPlace, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passportDeliveryPlaceandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passportFirstName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passportFirstNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passportLastName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passportLastNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passportNote, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passportNoteandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.passportNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passportNumberandroidTextAttrChanged);
        }
    }

    /**
     * Writes the edited title back to the bound passport.
     */
    private InverseBindingListener documentTitleandroidTextAttrChanged = new InverseBindingListener() {
        // Fires for each edit of documentTitle, as long as the watcher attached during a full
        // invalidation stays in place.
        @Override
        public void onChange() {
            // Inverse of LocalDocument.title
            java.lang.String title = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(documentTitle);
            // Holding the passport as LocalDocument compiles only because Passport is a subtype of
            // it, so setTitle is reached through that type.
            LocalDocument Passport = mPassport;
            // Passport != null
            if (Passport != null) {
                // With no passport bound, the typed title stays only in the view and is not
                // written anywhere.
                Passport.setTitle(title);
            }
        }
    };

    /**
     * Writes the edited expiry date back to the bound passport.
     */
    private InverseBindingListener documentExpiryDateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Passport.expiryDateAsString
            java.lang.String expiryDateAsString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(documentExpiryDate);
            Passport Passport = mPassport;
            // Passport != null
            if (Passport != null) {
                // Receives the raw text on each change, so a half-typed date such as "12/0"
                // reaches the setter as it is.
                Passport.setExpiryDateAsString(expiryDateAsString);
            }
        }
    };

    /**
     * Writes the edited last name back to the bound passport.
     */
    private InverseBindingListener passportLastNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Passport.lastName
            java.lang.String lastName = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passportLastName);
            Passport Passport = mPassport;
            // Passport != null
            if (Passport != null) {
                Passport.setLastName(lastName);
            }
        }
    };

    /**
     * Writes the edited birth date back to the bound passport.
     */
    private InverseBindingListener documentBirthandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Passport.dateOfBirthAsString
            java.lang.String dateOfBirthAsString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(documentBirth);
            Passport Passport = mPassport;
            // Passport != null
            if (Passport != null) {
                // Like the other date fields, this passes the text unchanged; any parsing of it
                // happens inside Passport.
                Passport.setDateOfBirthAsString(dateOfBirthAsString);
            }
        }
    };

    /**
     * Writes the edited delivery place back to the bound passport.
     */
    private InverseBindingListener passportDeliveryPlaceandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Passport.deliveryPlace
            java.lang.String deliveryPlace = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passportDeliveryPlace);
            Passport Passport = mPassport;
            // Passport != null
            if (Passport != null) {
                // A null mPassport skips the write, so edits made before setPassport are lost when
                // a passport is later bound and its values replace the text.
                Passport.setDeliveryPlace(deliveryPlace);
            }
        }
    };

    /**
     * Writes the edited note back to the bound passport.
     */
    private InverseBindingListener passportNoteandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Passport.note
            java.lang.String note = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passportNote);
            Passport Passport = mPassport;
            // Passport != null
            if (Passport != null) {
                Passport.setNote(note);
            }
        }
    };

    /**
     * Writes the edited first name back to the bound passport.
     */
    private InverseBindingListener passportFirstNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Passport.firstName
            java.lang.String firstName = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passportFirstName);
            Passport Passport = mPassport;
            // Passport != null
            if (Passport != null) {
                Passport.setFirstName(firstName);
            }
        }
    };

    /**
     * Writes the edited number back to the bound passport.
     */
    private InverseBindingListener passportNumberandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Passport.number
            java.lang.String number = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(passportNumber);
            Passport Passport = mPassport;
            // Passport != null
            if (Passport != null) {
                // Each keystroke writes the whole current text, not just the changed characters.
                Passport.setNumber(number);
            }
        }
    };

    /**
     * Writes the edited issue date back to the bound passport.
     */
    private InverseBindingListener documentIssueDateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Passport.issueDateAsString
            java.lang.String issueDateAsString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(documentIssueDate);
            Passport Passport = mPassport;
            // Passport != null
            if (Passport != null) {
                Passport.setIssueDateAsString(issueDateAsString);
            }
        }
    };

    /**
     * Writes the hex color selected in the DocumentColorPickerLayout back to the bound passport.
     */
    private InverseBindingListener documentColorPickerselectedColorAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of AbstractWallet.hexColor
            java.lang.String hexColor = documentColorPicker.getSelectedColor();
            // Typed as AbstractWallet because setHexColor is reached through that type; Passport
            // must stay a subtype of it for this assignment to compile.
            AbstractWallet Passport = mPassport;
            // Passport != null
            if (Passport != null) {
                // Stores whatever string the picker reports, with no check made here.
                Passport.setHexColor(hexColor);
            }
        }
    };

    /**
     * Writes the country selected in the `HintSpinner` back to the bound passport.
     */
    private InverseBindingListener documentCountrycurrentValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Passport.country
            String country = documentCountry.getCurrentValue();
            Passport Passport = mPassport;

            if (Passport != null) {
                // Writes the spinner's current value as it is, so a null from getCurrentValue
                // becomes the passport's country.
                Passport.setCountry(country);
            }
        }
    };

    /**
     * Writes the gender selected in the `HintSpinner` back to the bound passport.
     */
    private InverseBindingListener documentGendercurrentValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Passport.gender
            String gender = documentGender.getCurrentValue();
            Passport Passport = mPassport;

            if (Passport != null) {
                // Mirrors the country listener: it reads the spinner value when it fires and
                // writes it to the passport bound at that moment.
                Passport.setGender(gender);
            }
        }
    };
    /* flag mapping
        flag 0 (0x1L): Passport
        flag 1 (0x2L): invalidate all
        flag mapping end*/
}
