/*
 * Concrete binding that keeps the membership form two-way in step with a Membership model. Model
 * to view: setMembership, or a whole-object change notice from the model, sets a dirty bit and
 * schedules executeBindings, which reads every getter once and pushes the values into the views.
 * View to model: thirteen InverseBindingListener fields, attached on the first pass, copy the
 * current text or color back through the matching setter whenever the user edits. mDirtyFlags is
 * the state these paths share; it is changed under the instance lock, and it decides which blocks
 * of executeBindings run.
 */
package com.evvibex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.documents.AbstractWallet;
import com.evvibex.api.v0.models.local.documents.LocalDocument;
import com.evvibex.api.v0.models.local.documents.Membership;

/**
 * Uses one local observable slot, index 0, for the membership, and has no included layouts.
 */
public class ScreenDetailMembershipBindingImpl extends ScreenDetailMembershipBinding {
  /**
   * Called by the color picker when its selection changes; copies the picker's value into the
   * model. The local is typed AbstractWallet because setHexColor is reached through that
   * supertype. With no model set, the pick stays only in the view.
   */
  private InverseBindingListener documentColorPickerselectedColorAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of membership.hexColor
      String membershipHexColor = documentColorPicker.getSelectedColor();
      AbstractWallet membership = mMembership;
      // if membership variable is not null
      if (membership != null) {
        // set the membership value
        membership.setHexColor(membershipHexColor);
      }
    }
  };
  /**
   * Attached to the expiry date field by setTextWatcher and run after each text change; the text
   * goes to setExpiryDateAsString exactly as typed, with no date parsing here, so any conversion
   * or rejection happens in that setter.
   */
  private InverseBindingListener documentExpiryDateandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of membership.expiryDateAsString
      String membershipExpiryDateAsStringJavaLangStringNull = TextViewBindingAdapter.getTextString(documentExpiryDate);
      Membership membership = mMembership;
      // if membership variable is not null
      if (membership != null) {
        // set the membership value
        membership.setExpiryDateAsString(membershipExpiryDateAsStringJavaLangStringNull);
      }
    }
  };
  /**
   * Same as the expiry listener, but for the issue date field and setIssueDateAsString; partly
   * typed text is passed on each keystroke.
   */
  private InverseBindingListener documentIssueDateandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of membership.issueDateAsString
      String membershipIssueDateAsStringJavaLangStringNull = TextViewBindingAdapter.getTextString(documentIssueDate);
      Membership membership = mMembership;
      // if membership variable is not null
      if (membership != null) {
        // set the membership value
        membership.setIssueDateAsString(membershipIssueDateAsStringJavaLangStringNull);
      }
    }
  };
  /**
   * The local is typed LocalDocument because setTitle is reached through that supertype; otherwise
   * it matches the other text listeners.
   */
  private InverseBindingListener documentTitleandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of membership.title
      String membershipTitleJavaLangStringNull = TextViewBindingAdapter.getTextString(documentTitle);
      LocalDocument membership = mMembership;
      // if membership variable is not null
      if (membership != null) {
        // set the membership value
        membership.setTitle(membershipTitleJavaLangStringNull);
      }
    }
  };
  /**
   * Each text listener takes the same steps: read the field's text as a String, copy mMembership
   * into a local once so the null check and the setter call use the same object even if
   * setMembership runs in between, then call the one setter for that field.
   */
  private InverseBindingListener membershipFirstNameandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of membership.firstName
      String membershipFirstNameJavaLangStringNull = TextViewBindingAdapter.getTextString(membershipFirstName);
      Membership membership = mMembership;
      // if membership variable is not null
      if (membership != null) {
        // set the membership value
        membership.setFirstName(membershipFirstNameJavaLangStringNull);
      }
    }
  };
  private InverseBindingListener membershipLastNameandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of membership.lastName
      String membershipLastNameJavaLangStringNull = TextViewBindingAdapter.getTextString(membershipLastName);
      Membership membership = mMembership;
      // if membership variable is not null
      if (membership != null) {
        // set the membership value
        membership.setLastName(membershipLastNameJavaLangStringNull);
      }
    }
  };
  private InverseBindingListener membershipMemberIdandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of membership.memberId
      String membershipMemberIdJavaLangStringNull = TextViewBindingAdapter.getTextString(membershipMemberId);
      Membership membership = mMembership;
      // if membership variable is not null
      if (membership != null) {
        // set the membership value
        membership.setMemberId(membershipMemberIdJavaLangStringNull);
      }
    }
  };
  private InverseBindingListener membershipNoteandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of membership.note
      String membershipNoteJavaLangStringNull = TextViewBindingAdapter.getTextString(membershipNote);
      Membership membership = mMembership;
      // if membership variable is not null
      if (membership != null) {
        // set the membership value
        membership.setNote(membershipNoteJavaLangStringNull);
      }
    }
  };
  /**
   * The phone field writes through setPhoneNumber; the text is passed unformatted.
   */
  private InverseBindingListener membershipPhoneandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of membership.phoneNumber
      String membershipPhoneNumberJavaLangStringNull = TextViewBindingAdapter.getTextString(membershipPhone);
      Membership membership = mMembership;
      // if membership variable is not null
      if (membership != null) {
        // set the membership value
        membership.setPhoneNumber(membershipPhoneNumberJavaLangStringNull);
      }
    }
  };
  /**
   * The street address field feeds setStreet, not a setter named after the field.
   */
  private InverseBindingListener membershipStreetAddressandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of membership.street
      String membershipStreetJavaLangStringNull = TextViewBindingAdapter.getTextString(membershipStreetAddress);
      Membership membership = mMembership;
      // if membership variable is not null
      if (membership != null) {
        // set the membership value
        membership.setStreet(membershipStreetJavaLangStringNull);
      }
    }
  };
  /**
   * The field is named membershipStreetCity but writes through setCity.
   */
  private InverseBindingListener membershipStreetCityandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of membership.city
      String membershipCityJavaLangStringNull = TextViewBindingAdapter.getTextString(membershipStreetCity);
      Membership membership = mMembership;
      // if membership variable is not null
      if (membership != null) {
        // set the membership value
        membership.setCity(membershipCityJavaLangStringNull);
      }
    }
  };
  private InverseBindingListener membershipStreetNumberandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of membership.streetNumber
      String membershipStreetNumberJavaLangStringNull = TextViewBindingAdapter.getTextString(membershipStreetNumber);
      Membership membership = mMembership;
      // if membership variable is not null
      if (membership != null) {
        // set the membership value
        membership.setStreetNumber(membershipStreetNumberJavaLangStringNull);
      }
    }
  };
  /**
   * The field is named membershipStreetZipcode but writes through setZipCode.
   */
  private InverseBindingListener membershipStreetZipcodeandroidTextAttrChanged = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of membership.zipCode
      String membershipZipCodeJavaLangStringNull = TextViewBindingAdapter.getTextString(membershipStreetZipcode);
      Membership membership = mMembership;
      // if membership variable is not null
      if (membership != null) {
        // set the membership value
        membership.setZipCode(membershipZipCodeJavaLangStringNull);
      }
    }
  };

  /**
   * The layout has no included layouts, so mapBindings gets null for them.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps the ids of views that carry no binding expression to slots 14 to 29 of the bindings
    // array, after slots 0 to 13 that the layout's binding tags claim; the constructor reads these
    // same indices back, so the numbers here and there must match.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.wallet_form, 14);
    sViewsWithIds.put(R.id.membership_title_layout, 15);
    sViewsWithIds.put(R.id.membership_member_id_layout, 16);
    sViewsWithIds.put(R.id.document_issue_date_layout, 17);
    sViewsWithIds.put(R.id.document_expiry_date_layout, 18);
    sViewsWithIds.put(R.id.membership_first_name_layout, 19);
    sViewsWithIds.put(R.id.membership_last_name_layout, 20);
    sViewsWithIds.put(R.id.membership_street_number_layout, 21);
    sViewsWithIds.put(R.id.membership_street_address_layout, 22);
    sViewsWithIds.put(R.id.membership_street_city_layout, 23);
    sViewsWithIds.put(R.id.membership_street_zipcode_layout, 24);
    sViewsWithIds.put(R.id.membership_phone_layout, 25);
    sViewsWithIds.put(R.id.membership_note_layout, 26);
    sViewsWithIds.put(R.id.document_divider, 27);
    sViewsWithIds.put(R.id.document_color_picker_container, 28);
    sViewsWithIds.put(R.id.document_color_picker_title, 29);
  }
  // dirty flags: 0x1L = membership, 0x2L = listeners
  private long mDirtyFlags = -1L;

  /**
   * mapBindings walks the inflated tree and fills an array of 30 slots, enough for indices 0
   * through 29 used below.
   */
  public ScreenDetailMembershipBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
  }
  /**
   * Private so the array only comes from mapBindings; each cast must match the view type found at
   * that slot, or construction fails with a ClassCastException.
   */
  private ScreenDetailMembershipBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the local field count: one observable slot, index 0, which setMembership and
    // onFieldChange both use. Slot 0 is the root LinearLayout, slot 13 the color picker and slot
    // 14 the scroll view.
    super(bindingComponent, root, 1
      , (com.evvibex.documents.DocumentColorPickerLayout) bindings[13]
      , (android.widget.LinearLayout) bindings[28]
      , (com.evvibex.intel.ui.views.EvviBexTextView) bindings[29]
      , (android.view.View) bindings[27]
      , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[4]
      , (com.google.android.material.textfield.TextInputLayout) bindings[18]
      , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[3]
      , (com.google.android.material.textfield.TextInputLayout) bindings[17]
      , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[1]
      , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[5]
      , (com.google.android.material.textfield.TextInputLayout) bindings[19]
      , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[6]
      , (com.google.android.material.textfield.TextInputLayout) bindings[20]
      , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[2]
      , (com.google.android.material.textfield.TextInputLayout) bindings[16]
      , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[12]
      , (com.google.android.material.textfield.TextInputLayout) bindings[26]
      , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[11]
      , (com.google.android.material.textfield.TextInputLayout) bindings[25]
      , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[8]
      , (com.google.android.material.textfield.TextInputLayout) bindings[22]
      , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[9]
      , (com.google.android.material.textfield.TextInputLayout) bindings[23]
      , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[7]
      , (com.google.android.material.textfield.TextInputLayout) bindings[21]
      , (com.evvibex.intel.ui.views.EvviBexTextInputEditText) bindings[10]
      , (com.google.android.material.textfield.TextInputLayout) bindings[24]
      , (com.google.android.material.textfield.TextInputLayout) bindings[15]
      , (android.widget.LinearLayout) bindings[0]
      , (android.widget.ScrollView) bindings[14]
      );
    // Clears the binding tags on the fourteen views that hold expressions (slots 0 to 13) now that
    // they have been found.
    this.documentColorPicker.setTag(null);
    this.documentExpiryDate.setTag(null);
    this.documentIssueDate.setTag(null);
    this.documentTitle.setTag(null);
    this.membershipFirstName.setTag(null);
    this.membershipLastName.setTag(null);
    this.membershipMemberId.setTag(null);
    this.membershipNote.setTag(null);
    this.membershipPhone.setTag(null);
    this.membershipStreetAddress.setTag(null);
    this.membershipStreetCity.setTag(null);
    this.membershipStreetNumber.setTag(null);
    this.membershipStreetZipcode.setTag(null);
    this.walletContainer.setTag(null);
    // Stores this binding on the root view so DataBindingUtil.getBinding can return it later.
    setRootTag(root);
    // Queues the first pass; in it, both the value block and the listener block of executeBindings
    // run.
    invalidateAll();
  }

  /**
   * Sets the flags to 0x2 rather than OR-ing: 0x2 alone passes both the 0x3 value test and the 0x2
   * listener test in executeBindings, so one pass refreshes every view and reattaches every
   * listener.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * True from construction until the first executeBindings, and again after each change until the
   * next pass clears the flags.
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
   * Only id 4 is handled and goes to setMembership, so a non-Membership object there throws
   * ClassCastException; any other id returns false so the caller knows nothing was set.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (4 == variableId) {
      setMembership((Membership) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setMembership(@Nullable Membership Membership) {
    updateRegistration(0, Membership);
    this.mMembership = Membership;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Tells anyone observing this binding itself that the membership variable changed.
    notifyPropertyChanged(4);
    // Bit 0x1 runs only the value block, so the listeners attached on the first pass stay in
    // place.
    super.requestRebind();
  }

  /**
   * Routes change notices by local slot; slot 0 is the only one registered, so any other slot
   * returns false and causes no rebind.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeMembership((Membership) object, fieldId);
    }
    return false;
  }
  /**
   * Only fieldId 0, the whole-object notice, marks the form dirty; a notice for a single property
   * id returns false and the views keep their old values. Returning true lets the base class
   * request a rebind.
   */
  private boolean onChangeMembership(Membership Membership, int fieldId) {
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
    long dirtyFlags = 0;
    // Takes the flags and clears them in one locked step, so a change that arrives while the views
    // are being updated sets a fresh bit and gets its own pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String membershipHexColor = null;
    java.lang.String membershipExpiryDateAsString = null;
    java.lang.String membershipTitle = null;
    java.lang.String membershipFirstName = null;
    // Copied into a local once, so every getter below reads the same model even if setMembership
    // runs meanwhile.
    com.evvibex.api.v0.models.local.documents.Membership membership = mMembership;
    java.lang.String membershipStreetNumber = null;
    java.lang.String membershipZipCode = null;
    java.lang.String membershipPhoneNumber = null;
    java.lang.String membershipIssueDateAsString = null;
    java.lang.String membershipStreet = null;
    java.lang.String membershipMemberId = null;
    java.lang.String membershipNote = null;
    java.lang.String membershipLastName = null;
    java.lang.String membershipCity = null;

    // Example: after setMembership(m) the flags are 0x1; 0x1 & 0x3 = 1, so m is read here and the
    // views are written below, while 0x1 & 0x2 = 0 skips the listener block. With a null model
    // every local stays null.
    if ((dirtyFlags & 0x3L) != 0) {



        // All thirteen getters are read before any view is touched, so the views receive values
        // taken from the model at one point in time.
        if (membership != null) {
          // read membership.hexColor
          membershipHexColor = membership.getHexColor();
          // read membership.expiryDateAsString
          membershipExpiryDateAsString = membership.getExpiryDateAsString();
          // read membership.title
          membershipTitle = membership.getTitle();
          // read membership.firstName
          membershipFirstName = membership.getFirstName();
          // read membership.streetNumber
          membershipStreetNumber = membership.getStreetNumber();
          // read membership.zipCode
          membershipZipCode = membership.getZipCode();
          // read membership.phoneNumber
          membershipPhoneNumber = membership.getPhoneNumber();
          // read membership.issueDateAsString
          membershipIssueDateAsString = membership.getIssueDateAsString();
          // read membership.street
          membershipStreet = membership.getStreet();
          // read membership.memberId
          membershipMemberId = membership.getMemberId();
          // read membership.note
          membershipNote = membership.getNote();
          // read membership.lastName
          membershipLastName = membership.getLastName();
          // read membership.city
          membershipCity = membership.getCity();
        }
    }
    // Same test as above, so whatever was read is written; with a null model this writes null to
    // each view, which empties the text fields.
    if ((dirtyFlags & 0x3L) != 0) {

      this.documentColorPicker.setSelectedColor(membershipHexColor);
      // The text adapter compares the new value with the current text and skips an equal one, so
      // if a model write from an inverse listener leads to a rebind, the unchanged text is left
      // alone and the cursor does not jump.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.documentExpiryDate, membershipExpiryDateAsString);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.documentIssueDate, membershipIssueDateAsString);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.documentTitle, membershipTitle);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.membershipFirstName, membershipFirstName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.membershipLastName, membershipLastName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.membershipMemberId, membershipMemberId);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.membershipNote, membershipNote);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.membershipPhone, membershipPhoneNumber);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.membershipStreetAddress, membershipStreet);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.membershipStreetCity, membershipCity);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.membershipStreetNumber, membershipStreetNumber);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.membershipStreetZipcode, membershipZipCode);
    }
    // Runs only when 0x2 is set, on the first pass and after invalidateAll. The listeners are
    // fields, so reattaching installs the same instances again.
    if ((dirtyFlags & 0x2L) != 0) {

      // The picker gets its change callback through a static method of its own class; this call
      // passes the color listener declared above.
      com.evvibex.documents.DocumentColorPickerLayout.setSelectedColorListener(this.documentColorPicker, documentColorPickerselectedColorAttrChanged);
      // The null before, on and after callbacks leave only the inverse listener, which the adapter
      // calls after each edit. setTextWatcher removes a watcher it installed earlier before adding
      // the new one, so repeated passes do not stack watchers.
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.documentExpiryDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, documentExpiryDateandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.documentIssueDate, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, documentIssueDateandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.documentTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, documentTitleandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.membershipFirstName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, membershipFirstNameandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.membershipLastName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, membershipLastNameandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.membershipMemberId, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, membershipMemberIdandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.membershipNote, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, membershipNoteandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.membershipPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, membershipPhoneandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.membershipStreetAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, membershipStreetAddressandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.membershipStreetCity, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, membershipStreetCityandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.membershipStreetNumber, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, membershipStreetNumberandroidTextAttrChanged);
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.membershipStreetZipcode, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, membershipStreetZipcodeandroidTextAttrChanged);
    }
  }
}
