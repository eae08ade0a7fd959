/*
 * Ties one SocialSecurityNumber to the detail form in both directions. The constructor maps the
 * layout's views into a 15-slot array and hands them to the base class, and a dirty-bit word then
 * drives updates: setSsn and whole-object change notifications set bit 0x1, invalidateAll sets bit
 * 0x2, and executeBindings takes and clears the word. When either bit is set, executeBindings
 * copies color, title, names, note and number from the model into the views; bit 0x2 also attaches
 * six inverse listeners that write each edited view value back into the current model. mDirtyFlags
 * is only read and changed under the instance lock.
 */
package com.evvibex.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evvibex.android.R;

public class ScreenDetailSsnBindingImpl extends ScreenDetailSsnBinding {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that executeBindings never writes to slots 7 to 14 of the bindings
     * array; slots 0 to 6 are found by their binding tags instead.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wallet_form, 7);
        sViewsWithIds.put(R.id.ssn_number_layout, 8);
        sViewsWithIds.put(R.id.ssn_first_name_layout, 9);
        sViewsWithIds.put(R.id.ssn_last_name_layout, 10);
        sViewsWithIds.put(R.id.ssn_note_layout, 11);
        sViewsWithIds.put(R.id.document_divider, 12);
        sViewsWithIds.put(R.id.document_color_picker_container, 13);
        sViewsWithIds.put(R.id.document_color_picker_title, 14);
    }

    public ScreenDetailSsnBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 15 slots, 0 to 14; for example R.id.wallet_form lands in slot 7 and is
        // cast to ScrollView below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ScreenDetailSsnBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count because the model, registered at local field 0 by
        // setSsn, is the only observed object; the casts decide which slot becomes which public
        // field.
        super(bindingComponent, root, 1
            , (com.evvibex.documents.DocumentColorPickerLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[13]
            , (com.evvibex.intel.ui.views.EvviBexTextView) bindings[14]
            , (com.evvibex.intel.ui.views.HintSpinner) bindings[1]
            , (android.view.View) bindings[12]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ScrollView) bindings[7]
            );
        // Clears the binding tags on the views from slots 0 to 6 once they are mapped; setRootTag
        // then records this binding on the root view so later bind calls find it.
        this.documentColorPicker.setTag(null);
        this.documentCountry.setTag(null);
        this.ssnFirstName.setTag(null);
        this.ssnLastName.setTag(null);
        this.ssnNote.setTag(null);
        this.ssnNumber.setTag(null);
        this.walletContainer.setTag(null);
        setRootTag(root);
        // Schedules the first pass, which both fills the views and attaches the write-back
        // listeners.
        invalidateAll();
    }

    /**
     * Replaces rather than ORs the dirty word with the listener-setup bit; since 0x2 also passes
     * the 0x3 test in executeBindings, one pass after this refreshes every view from mSsn and
     * reattaches all six listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * True from a setter or invalidateAll until the next executeBindings clears the word.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets generic code set variables by id; any other id leaves the binding untouched and returns
     * false so the caller can tell the variable is not part of this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the binding id of the "ssn" variable
        if (6 == variableId) {
            setSsn((com.evvibex.api.v0.models.local.documents.SocialSecurityNumber) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new model at local field 0 before storing it, so its notifications reach
     * onFieldChange; then sets bit 0x1, tells observers of this binding that property 6 changed
     * and asks for a rebind. With null, the next pass pushes null into every bound view.
     */
    @Override
    public void setSsn(@Nullable com.evvibex.api.v0.models.local.documents.SocialSecurityNumber Ssn) {
        updateRegistration(0, Ssn);
        this.mSsn = Ssn;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    /**
     * Local field 0 is the only one in use; a true result makes the base class schedule a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSsn((com.evvibex.api.v0.models.local.documents.SocialSecurityNumber) object, fieldId);
        }
        return false;
    }
    /**
     * Any other fieldId, such as a notification for a single property, returns false, so no rebind
     * follows and the views keep their current values.
     */
    private boolean onChangeSsn(com.evvibex.api.v0.models.local.documents.SocialSecurityNumber Ssn, int fieldId) {
        // 0 means the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: after setSsn alone the word is 0x1, so views are refreshed but listeners are not
     * reattached; after invalidateAll it is 0x2, which still passes the 0x3 test, so views are
     * refreshed and listeners attached.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the word in one locked step means a bit set by a setter during this
        // pass stays for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ssnFirstName = null;
        java.lang.String ssnHexColor = null;
        java.lang.String ssnTitle = null;
        java.lang.String ssnLastName = null;
        java.lang.String ssnNote = null;
        java.lang.String ssnNumber = null;
        // Reads mSsn once so every getter in this pass works on the same object even if setSsn
        // runs meanwhile.
        com.evvibex.api.v0.models.local.documents.SocialSecurityNumber ssn = mSsn;

        if ((dirtyFlags & 0x3L) != 0) {
                // With a null model every local stays null, so the step below pushes null into the
                // color picker, the spinner and all four text fields.
                if (ssn != null) {
                    // read ssn.firstName
                    ssnFirstName = ssn.getFirstName();
                    // read ssn.hexColor
                    ssnHexColor = ssn.getHexColor();
                    // read ssn.title
                    ssnTitle = ssn.getTitle();
                    // read ssn.lastName
                    ssnLastName = ssn.getLastName();
                    // read ssn.note
                    ssnNote = ssn.getNote();
                    // read ssn.number
                    ssnNumber = ssn.getNumber();
                }
        }
        // TextViewBindingAdapter.setText leaves a field alone when its text already matches, so
        // unchanged fields do not fire their watchers again.
        if ((dirtyFlags & 0x3L) != 0) {
            this.documentColorPicker.setSelectedColor(ssnHexColor);
            this.documentCountry.setCurrentValue(ssnTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ssnFirstName, ssnFirstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ssnLastName, ssnLastName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ssnNote, ssnNote);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ssnNumber, ssnNumber);
        }
        // Listeners are attached only on the 0x2 pass; each text field gets a watcher whose
        // before, on and after callbacks are null, leaving only the inverse listener that copies
        // the text into the model.
        if ((dirtyFlags & 0x2L) != 0) {
            com.evvibex.documents.DocumentColorPickerLayout.setSelectedColorListener(this.documentColorPicker, documentColorPickerselectedColorAttrChanged);
            com.evvibex.intel.ui.views.HintSpinner.setCurrentValueListener(this.documentCountry, documentCountrycurrentValueAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ssnFirstName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ssnFirstNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ssnLastName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ssnLastNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ssnNote, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ssnNoteandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.ssnNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, ssnNumberandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    private androidx.databinding.InverseBindingListener ssnFirstNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the first-name text into the current model; when mSsn is null the typed text is
        // dropped, which also holds for the other five listeners.
        @Override
        public void onChange() {
            // Inverse of ssn.firstName
            //         is ssn.setFirstName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ssnFirstName);
            com.evvibex.api.v0.models.local.documents.SocialSecurityNumber ssn = mSsn;
            boolean ssnJavaLangObjectNull = false;
            ssnJavaLangObjectNull = (ssn) != (null);
            if (ssnJavaLangObjectNull) {
                ssn.setFirstName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the last-name text into the model through setLastName.
     */
    private androidx.databinding.InverseBindingListener ssnLastNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ssn.lastName
            //         is ssn.setLastName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ssnLastName);
            com.evvibex.api.v0.models.local.documents.SocialSecurityNumber ssn = mSsn;
            boolean ssnJavaLangObjectNull = false;
            ssnJavaLangObjectNull = (ssn) != (null);
            if (ssnJavaLangObjectNull) {
                ssn.setLastName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the note text into the model through setNote.
     */
    private androidx.databinding.InverseBindingListener ssnNoteandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ssn.note
            //         is ssn.setNote((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ssnNote);
            com.evvibex.api.v0.models.local.documents.SocialSecurityNumber ssn = mSsn;
            boolean ssnJavaLangObjectNull = false;
            ssnJavaLangObjectNull = (ssn) != (null);
            if (ssnJavaLangObjectNull) {
                ssn.setNote(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the number text into the model through setNumber, as the same string the field shows.
     */
    private androidx.databinding.InverseBindingListener ssnNumberandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ssn.number
            //         is ssn.setNumber((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ssnNumber);
            com.evvibex.api.v0.models.local.documents.SocialSecurityNumber ssn = mSsn;
            boolean ssnJavaLangObjectNull = false;
            ssnJavaLangObjectNull = (ssn) != (null);
            if (ssnJavaLangObjectNull) {
                ssn.setNumber(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Stores the picker's selected color string as the model's hexColor, the value executeBindings
     * later feeds back through setSelectedColor.
     */
    private androidx.databinding.InverseBindingListener documentColorPickerselectedColorAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ssn.hexColor
            //         is ssn.setHexColor((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = documentColorPicker.getSelectedColor();
            boolean ssnJavaLangObjectNull = false;
            com.evvibex.api.v0.models.local.documents.SocialSecurityNumber ssn = mSsn;
            ssnJavaLangObjectNull = (ssn) != (null);
            if (ssnJavaLangObjectNull) {
                ssn.setHexColor(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Stores the spinner's current value as the model's title, which executeBindings feeds back
     * through setCurrentValue; both directions use strings.
     */
    private androidx.databinding.InverseBindingListener documentCountrycurrentValueAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of ssn.title
            //         is ssn.setTitle((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = documentCountry.getCurrentValue();
            boolean ssnJavaLangObjectNull = false;
            com.evvibex.api.v0.models.local.documents.SocialSecurityNumber ssn = mSsn;
            ssnJavaLangObjectNull = (ssn) != (null);
            if (ssnJavaLangObjectNull) {
                ssn.setTitle(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ssn
        flag 1 (0x2L): listener setup
    flag mapping end*/
}
