/*
 * Keeps the driver's-license form and a DriversLicense model in sync in both directions. Setting
 * the model, or an observable change to it, sets bit 0 of mDirtyFlags and schedules a rebind.
 * executeBindings then copies twelve model properties into the text fields, the color picker and
 * the two spinners. On a full invalidation (bit 1), it also attaches one InverseBindingListener
 * per editable view. Each listener reads the view's current value and passes it to the matching
 * setter on whatever license is current at that moment. The flags are shared between the setters
 * and executeBindings, which read and write them under the object's lock.
 */
package com.evvibex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.documents.DriversLicense;

/**
 * Concrete binding built by the data binding runtime for this layout; the view fields it fills
 * come from the base class.
 */
public class ScreenDetailDriversLicenseBindingImpl extends ScreenDetailDriversLicenseBinding  {

    /**
     * Null because the layout pulls in no nested layouts with include.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view resource ids to slots in the bindings array for views that have ids but no binding
     * expressions.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views take slots 13 to 25. Slots 0 to 12 go to the root and the bound views, which
        // mapBindings finds by their binding tags instead of by id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wallet_form, 13);
        sViewsWithIds.put(R.id.drivers_license_title_layout, 14);
        sViewsWithIds.put(R.id.drivers_license_number_layout, 15);
        sViewsWithIds.put(R.id.document_issue_date_layout, 16);
        sViewsWithIds.put(R.id.document_expiry_date_layout, 17);
        sViewsWithIds.put(R.id.drivers_license_first_name_layout, 18);
        sViewsWithIds.put(R.id.drivers_license_last_name_layout, 19);
        sViewsWithIds.put(R.id.document_birth_layout, 20);
        sViewsWithIds.put(R.id.drivers_license_state_layout, 21);
        sViewsWithIds.put(R.id.drivers_license_note_layout, 22);
        sViewsWithIds.put(R.id.document_divider, 23);
        sViewsWithIds.put(R.id.document_color_picker_container, 24);
        sViewsWithIds.put(R.id.document_color_picker_title, 25);
    }
    // Inverse Binding Event Handlers
    private InverseBindingListener documentBirthandroidTextAttrChanged = new InverseBindingListener() {
        // Text edits in the birth-date field flow back here. The field's current text string is
        // passed to setDateOfBirthAsString on the model.
        @Override
        public void onChange() {
            // Inverse of driversLicense.dateOfBirthAsString
            //         is driversLicense.setDateOfBirthAsString((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(documentBirth);
            // localize variables for thread safety
            DriversLicense driversLicense = mDriversLicense;


            // driversLicense != null
            boolean driversLicenseJavaLangObjectNull = false;



            // Reading mDriversLicense into a local once means a model swapped in at the same
            // moment cannot be null-checked and then dereferenced as a different object. With no
            // model set, the edit is simply not stored.
            driversLicenseJavaLangObjectNull = (driversLicense) != (null);
            if (driversLicenseJavaLangObjectNull) {




                // The model receives the raw text string, so any parsing of the date string
                // happens in the setter.
                driversLicense.setDateOfBirthAsString(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener documentColorPickerselectedColorAttrChanged = new InverseBindingListener() {
        // When the color picker's selection changes, getSelectedColor is copied into the model's
        // hex color.
        @Override
        public void onChange() {
            // Inverse of driversLicense.hexColor
            //         is driversLicense.setHexColor((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = documentColorPicker.getSelectedColor();
            // localize variables for thread safety
            DriversLicense driversLicense = mDriversLicense;


            // driversLicense != null
            boolean driversLicenseJavaLangObjectNull = false;



            // Same null guard: with no license set, the picked color is discarded.
            driversLicenseJavaLangObjectNull = (driversLicense) != (null);
            if (driversLicenseJavaLangObjectNull) {




                driversLicense.setHexColor(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener documentCountrycurrentValueAttrChanged = new InverseBindingListener() {
        // When the country spinner changes, its current value is written to the model's country.
        @Override
        public void onChange() {
            // Inverse of driversLicense.country
            //         is driversLicense.setCountry((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = documentCountry.getCurrentValue();
            // localize variables for thread safety
            DriversLicense driversLicense = mDriversLicense;


            // driversLicense != null
            boolean driversLicenseJavaLangObjectNull = false;



            // A null model means the spinner change is ignored.
            driversLicenseJavaLangObjectNull = (driversLicense) != (null);
            if (driversLicenseJavaLangObjectNull) {




                driversLicense.setCountry(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener documentExpiryDateandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the expiry-date field's text into setExpiryDateAsString.
        @Override
        public void onChange() {
            // Inverse of driversLicense.expiryDateAsString
            //         is driversLicense.setExpiryDateAsString((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(documentExpiryDate);
            // localize variables for thread safety
            DriversLicense driversLicense = mDriversLicense;


            // driversLicense != null
            boolean driversLicenseJavaLangObjectNull = false;



            // With no model set, the edit is dropped.
            driversLicenseJavaLangObjectNull = (driversLicense) != (null);
            if (driversLicenseJavaLangObjectNull) {




                driversLicense.setExpiryDateAsString(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener documentGendercurrentValueAttrChanged = new InverseBindingListener() {
        // When the gender spinner changes, its current value is written to the model's gender.
        @Override
        public void onChange() {
            // Inverse of driversLicense.gender
            //         is driversLicense.setGender((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = documentGender.getCurrentValue();
            // localize variables for thread safety
            DriversLicense driversLicense = mDriversLicense;


            // driversLicense != null
            boolean driversLicenseJavaLangObjectNull = false;



            // With no model set, the selection is dropped.
            driversLicenseJavaLangObjectNull = (driversLicense) != (null);
            if (driversLicenseJavaLangObjectNull) {




                driversLicense.setGender(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener documentIssueDateandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the issue-date field's text into setIssueDateAsString.
        @Override
        public void onChange() {
            // Inverse of driversLicense.issueDateAsString
            //         is driversLicense.setIssueDateAsString((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(documentIssueDate);
            // localize variables for thread safety
            DriversLicense driversLicense = mDriversLicense;


            // driversLicense != null
            boolean driversLicenseJavaLangObjectNull = false;



            // The edit is dropped when no license has been set.
            driversLicenseJavaLangObjectNull = (driversLicense) != (null);
            if (driversLicenseJavaLangObjectNull) {




                driversLicense.setIssueDateAsString(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener documentTitleandroidTextAttrChanged = new InverseBindingListener() {
        // The title is set through the LocalDocument type, which a DriversLicense can be assigned
        // to. That means setTitle is resolved on that supertype.
        @Override
        public void onChange() {
            // Inverse of driversLicense.title
            //         is driversLicense.setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(documentTitle);
            // localize variables for thread safety
            com.evvibex.api.v0.models.local.documents.LocalDocument driversLicense = mDriversLicense;


            // driversLicense != null
            boolean driversLicenseJavaLangObjectNull = false;



            // The title edit is dropped when no license has been set.
            driversLicenseJavaLangObjectNull = (driversLicense) != (null);
            if (driversLicenseJavaLangObjectNull) {




                driversLicense.setTitle(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener driversLicenseFirstNameandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the first-name field's text into the model.
        @Override
        public void onChange() {
            // Inverse of driversLicense.firstName
            //         is driversLicense.setFirstName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(driversLicenseFirstName);
            // localize variables for thread safety
            DriversLicense driversLicense = mDriversLicense;


            // driversLicense != null
            boolean driversLicenseJavaLangObjectNull = false;



            // With no model set, the edit is dropped.
            driversLicenseJavaLangObjectNull = (driversLicense) != (null);
            if (driversLicenseJavaLangObjectNull) {




                driversLicense.setFirstName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener driversLicenseLastNameandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the last-name field's text into the model.
        @Override
        public void onChange() {
            // Inverse of driversLicense.lastName
            //         is driversLicense.setLastName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(driversLicenseLastName);
            // localize variables for thread safety
            DriversLicense driversLicense = mDriversLicense;


            // driversLicense != null
            boolean driversLicenseJavaLangObjectNull = false;



            // With no model set, the edit is dropped.
            driversLicenseJavaLangObjectNull = (driversLicense) != (null);
            if (driversLicenseJavaLangObjectNull) {




                driversLicense.setLastName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener driversLicenseNoteandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the note field's text into the model.
        @Override
        public void onChange() {
            // Inverse of driversLicense.note
            //         is driversLicense.setNote((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(driversLicenseNote);
            // localize variables for thread safety
            DriversLicense driversLicense = mDriversLicense;


            // driversLicense != null
            boolean driversLicenseJavaLangObjectNull = false;



            // With no model set, the edit is dropped.
            driversLicenseJavaLangObjectNull = (driversLicense) != (null);
            if (driversLicenseJavaLangObjectNull) {




                driversLicense.setNote(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener driversLicenseNumberandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the license-number field's text into the model.
        @Override
        public void onChange() {
            // Inverse of driversLicense.number
            //         is driversLicense.setNumber((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(driversLicenseNumber);
            // localize variables for thread safety
            DriversLicense driversLicense = mDriversLicense;


            // driversLicense != null
            boolean driversLicenseJavaLangObjectNull = false;



            // With no model set, the edit is dropped.
            driversLicenseJavaLangObjectNull = (driversLicense) != (null);
            if (driversLicenseJavaLangObjectNull) {




                driversLicense.setNumber(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener driversLicenseStateandroidTextAttrChanged = new InverseBindingListener() {
        // Copies the state field's text into the model.
        @Override
        public void onChange() {
            // Inverse of driversLicense.state
            //         is driversLicense.setState((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(driversLicenseState);
            // localize variables for thread safety
            DriversLicense driversLicense = mDriversLicense;


            // driversLicense != null
            boolean driversLicenseJavaLangObjectNull = false;



            // With no model set, the edit is dropped.
            driversLicenseJavaLangObjectNull = (driversLicense) != (null);
            if (driversLicenseJavaLangObjectNull) {




                driversLicense.setState(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Bit 0 (0x1) means the license changed and bit 1 (0x2) means full invalidation; see the
     * mapping at the end. The starting value -1 has every bit set, but the constructor's
     * invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the root's view tree and returns an array of 26 slots. Tagged views fill
     * slots 0 to 12 and the id-mapped views fill 13 to 25.
     */
    public ScreenDetailDriversLicenseBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * The 1 passed to super is the local observable field count: slot 0, the license. Each cast
     * picks a view by its bindings index; for example, slot 7 is the birth-date field and slot 12
     * is the color picker.
     */
    private ScreenDetailDriversLicenseBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[20]
            , (com.evvibex.documents.DocumentColorPickerLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[24]
            , (com.evvibex.intel.ui.views.EvviBexTextView) bindings[25]
            , (com.evvibex.intel.ui.views.HintSpinner) bindings[9]
            , (android.view.View) bindings[23]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.evvibex.intel.ui.views.HintSpinner) bindings[8]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[1]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[18]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[22]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ScrollView) bindings[13]
            );
        // Clearing the tags that were used to locate the views during mapping frees them for other
        // use.
        this.documentBirth.setTag(null);
        this.documentColorPicker.setTag(null);
        this.documentCountry.setTag(null);
        this.documentExpiryDate.setTag(null);
        this.documentGender.setTag(null);
        this.documentIssueDate.setTag(null);
        this.documentTitle.setTag(null);
        this.driversLicenseFirstName.setTag(null);
        this.driversLicenseLastName.setTag(null);
        this.driversLicenseNote.setTag(null);
        this.driversLicenseNumber.setTag(null);
        this.driversLicenseState.setTag(null);
        this.walletContainer.setTag(null);
        // Stores this binding on the root view so that a later bind call on the same root can find
        // it.
        setRootTag(root);
        // Makes sure the first executeBindings both fills the views and attaches the listeners.
        invalidateAll();
    }

    /**
     * Assigning rather than OR-ing is enough here, because 0x2 passes both the 0x3 mask (values)
     * and the 0x2 mask (listeners) in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Asks the base class to schedule executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit, including a bit set while no rebind has yet run, reports work pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets generic code set the variable by numeric id. Only id 3, which is also the id passed to
     * notifyPropertyChanged in the setter, is accepted. Any other id leaves the binding unchanged
     * and returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setDriversLicense((DriversLicense) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration(0, ...) ties listener slot 0 to the new object, so field changes on it
     * reach onFieldChange. The previous object is released from that slot.
     */
    public void setDriversLicense(@Nullable DriversLicense DriversLicense) {
        updateRegistration(0, DriversLicense);
        // The field is assigned after registration. Because the listeners read it at event time,
        // they write to the new model from now on.
        this.mDriversLicense = DriversLicense;
        synchronized(this) {
            // OR-ing keeps any pending full-invalidation bit. For example, 0x2 becomes 0x3, so the
            // listeners still get attached on the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that property 3 changed, then schedules the rebind
        // that pushes the new values into the views.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Only slot 0 is registered, so any other localFieldId yields false and no rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDriversLicense((DriversLicense) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the binding dirty and returns true. Any other fieldId returns false, so
     * a change reported for a single property id does not refresh the views.
     */
    private boolean onChangeDriversLicense(DriversLicense DriversLicense, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * The views are refreshed from the bits captured at the start of the call.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A setter that runs during this pass
        // sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every value starts as null, so a null license clears all twelve views instead of leaving
        // stale text behind.
        java.lang.String driversLicenseLastName = null;
        java.lang.String driversLicenseNumber = null;
        java.lang.String driversLicenseState = null;
        java.lang.String driversLicenseFirstName = null;
        java.lang.String driversLicenseDateOfBirthAsString = null;
        java.lang.String driversLicenseNote = null;
        java.lang.String driversLicenseIssueDateAsString = null;
        java.lang.String driversLicenseGender = null;
        java.lang.String driversLicenseExpiryDateAsString = null;
        java.lang.String driversLicenseHexColor = null;
        java.lang.String driversLicenseTitle = null;
        java.lang.String driversLicenseCountry = null;
        DriversLicense driversLicense = mDriversLicense;

        // Runs if the license changed (0x1) or everything was invalidated (0x2). For example,
        // after setDriversLicense, 0x1 & 0x3 = 0x1, which is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {



                // Each getter is read once into a local so that the view updates below use a
                // consistent snapshot.
                if (driversLicense != null) {
                    // read driversLicense.lastName
                    driversLicenseLastName = driversLicense.getLastName();
                    // read driversLicense.number
                    driversLicenseNumber = driversLicense.getNumber();
                    // read driversLicense.state
                    driversLicenseState = driversLicense.getState();
                    // read driversLicense.firstName
                    driversLicenseFirstName = driversLicense.getFirstName();
                    // read driversLicense.dateOfBirthAsString
                    driversLicenseDateOfBirthAsString = driversLicense.getDateOfBirthAsString();
                    // read driversLicense.note
                    driversLicenseNote = driversLicense.getNote();
                    // read driversLicense.issueDateAsString
                    driversLicenseIssueDateAsString = driversLicense.getIssueDateAsString();
                    // read driversLicense.gender
                    driversLicenseGender = driversLicense.getGender();
                    // read driversLicense.expiryDateAsString
                    driversLicenseExpiryDateAsString = driversLicense.getExpiryDateAsString();
                    // read driversLicense.hexColor
                    driversLicenseHexColor = driversLicense.getHexColor();
                    // read driversLicense.title
                    driversLicenseTitle = driversLicense.getTitle();
                    // read driversLicense.country
                    driversLicenseCountry = driversLicense.getCountry();
                }
        }
        // The values are pushed before the watchers are attached further down. On the first pass,
        // filling the text fields therefore does not call back into the model's setters.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.documentBirth, driversLicenseDateOfBirthAsString);
            this.documentColorPicker.setSelectedColor(driversLicenseHexColor);
            this.documentCountry.setCurrentValue(driversLicenseCountry);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.documentExpiryDate, driversLicenseExpiryDateAsString);
            this.documentGender.setCurrentValue(driversLicenseGender);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.documentIssueDate, driversLicenseIssueDateAsString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.documentTitle, driversLicenseTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.driversLicenseFirstName, driversLicenseFirstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.driversLicenseLastName, driversLicenseLastName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.driversLicenseNote, driversLicenseNote);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.driversLicenseNumber, driversLicenseNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.driversLicenseState, driversLicenseState);
        }
        // The listeners are attached only on a full invalidation. For example, after
        // setDriversLicense the flags are 0x1, and 0x1 & 0x2 = 0, so this block is skipped. That
        // is fine because the listeners already read mDriversLicense on each event.
        if ((dirtyFlags & 0x2L) != 0) {

            // Only the after-change listener slot is filled. It passes the edited text to the
            // inverse listener, while the before-change and on-change callbacks stay null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.documentBirth, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, documentBirthandroidTextAttrChanged);
            com.evvibex.documents.DocumentColorPickerLayout.setSelectedColorListener(this.documentColorPicker, documentColorPickerselectedColorAttrChanged);
            com.evvibex.intel.ui.views.HintSpinner.setCurrentValueListener(this.documentCountry, documentCountrycurrentValueAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.documentExpiryDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, documentExpiryDateandroidTextAttrChanged);
            com.evvibex.intel.ui.views.HintSpinner.setCurrentValueListener(this.documentGender, documentGendercurrentValueAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.documentIssueDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, documentIssueDateandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.documentTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, documentTitleandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.driversLicenseFirstName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, driversLicenseFirstNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.driversLicenseLastName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, driversLicenseLastNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.driversLicenseNote, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, driversLicenseNoteandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.driversLicenseNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, driversLicenseNumberandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.driversLicenseState, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, driversLicenseStateandroidTextAttrChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): driversLicense
        flag 1 (0x2L): null
    flag mapping end*/
}
