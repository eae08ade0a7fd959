/*
 * Binds the views of the screen_detail_address_book layout to fields and holds one AddressBook
 * value for the layout's binding expressions. The constructor stores every view reference it is
 * given, and the static inflate and bind factories produce instances either by inflating that
 * layout or by attaching to a view that is already inflated. The overloads that take no component
 * fill in DataBindingUtil's default component and then hand off to the overloads marked
 * deprecated, so every path ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * the same layout id. Storing and reading the AddressBook is split: a subclass implements
 * setAddressBook, and getAddressBook here only reads the protected field.
 */
package com.evvibex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.documents.AddressBook;
import com.evvibex.documents.DocumentColorPickerLayout;
import com.evvibex.intel.ui.views.HintSpinner;
import com.evvibex.intel.ui.views.EvviBexTextInputEditText;
import com.evvibex.intel.ui.views.EvviBexTextView;

/**
 * The class is abstract, so callers never construct it directly. The static factories below return
 * whatever ViewDataBinding produces for this layout id, cast to this type.
 */
public abstract class ScreenDetailAddressBookBinding extends ViewDataBinding {
  /**
   * Each view field is final and is assigned exactly once in the constructor, so a binding keeps
   * pointing at the same view objects for its whole life.
   */
  @NonNull
  public final EvviBexTextInputEditText addressBookCompany;

  @NonNull
  public final TextInputLayout addressBookCompanyLayout;

  @NonNull
  public final TextInputLayout addressBookEmailLayout;

  @NonNull
  public final EvviBexTextInputEditText addressBookFirstName;

  @NonNull
  public final TextInputLayout addressBookFirstNameLayout;

  @NonNull
  public final EvviBexTextInputEditText addressBookLastName;

  @NonNull
  public final TextInputLayout addressBookLastNameLayout;

  @NonNull
  public final EvviBexTextInputEditText addressBookNote;

  @NonNull
  public final TextInputLayout addressBookNoteLayout;

  @NonNull
  public final EvviBexTextInputEditText addressBookOtherPhone;

  @NonNull
  public final TextInputLayout addressBookOtherPhoneLayout;

  @NonNull
  public final EvviBexTextInputEditText addressBookPhone;

  @NonNull
  public final TextInputLayout addressBookPhoneLayout;

  @NonNull
  public final EvviBexTextInputEditText addressBookState;

  @NonNull
  public final TextInputLayout addressBookStateLayout;

  @NonNull
  public final EvviBexTextInputEditText addressBookStreetAddress;

  @NonNull
  public final TextInputLayout addressBookStreetAddressLayout;

  @NonNull
  public final EvviBexTextInputEditText addressBookStreetCity;

  @NonNull
  public final TextInputLayout addressBookStreetCityLayout;

  @NonNull
  public final EvviBexTextInputEditText addressBookStreetNumber;

  @NonNull
  public final TextInputLayout addressBookStreetNumberLayout;

  @NonNull
  public final EvviBexTextInputEditText addressBookStreetZipcode;

  @NonNull
  public final TextInputLayout addressBookStreetZipcodeLayout;

  @NonNull
  public final TextInputLayout addressBookTitleLayout;

  @NonNull
  public final EvviBexTextInputEditText addressBookWebsite;

  @NonNull
  public final TextInputLayout addressBookWebsiteLayout;

  /**
   * This edit text pairs with addressBookEmailLayout above, but it does not share the addressBook
   * prefix its siblings use, so search for it by this name.
   */
  @NonNull
  public final EvviBexTextInputEditText addressEmail;

  @NonNull
  public final EvviBexTextInputEditText documentBirth;

  @NonNull
  public final TextInputLayout documentBirthLayout;

  @NonNull
  public final DocumentColorPickerLayout documentColorPicker;

  @NonNull
  public final LinearLayout documentColorPickerContainer;

  @NonNull
  public final EvviBexTextView documentColorPickerTitle;

  @NonNull
  public final HintSpinner documentCountry;

  /**
   * This field is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View documentDivider;

  @NonNull
  public final HintSpinner documentGender;

  @NonNull
  public final EvviBexTextInputEditText documentTitle;

  /**
   * walletContainer and walletForm are plain LinearLayout and ScrollView references. Their names
   * do not follow the address-book naming of the other fields, so search for them by these names.
   */
  @NonNull
  public final LinearLayout walletContainer;

  @NonNull
  public final ScrollView walletForm;

  @Bindable
  protected AddressBook mAddressBook;

  /**
   * Arguments are assigned to the fields one to one, in the order listed. Many of them share a
   * type (TextInputLayout, EvviBexTextInputEditText, HintSpinner), so a caller that swaps two of
   * them still compiles but wires each field to the wrong view.
   */
  public ScreenDetailAddressBookBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EvviBexTextInputEditText addressBookCompany,
      TextInputLayout addressBookCompanyLayout, TextInputLayout addressBookEmailLayout,
      EvviBexTextInputEditText addressBookFirstName, TextInputLayout addressBookFirstNameLayout,
      EvviBexTextInputEditText addressBookLastName, TextInputLayout addressBookLastNameLayout,
      EvviBexTextInputEditText addressBookNote, TextInputLayout addressBookNoteLayout,
      EvviBexTextInputEditText addressBookOtherPhone,
      TextInputLayout addressBookOtherPhoneLayout, EvviBexTextInputEditText addressBookPhone,
      TextInputLayout addressBookPhoneLayout, EvviBexTextInputEditText addressBookState,
      TextInputLayout addressBookStateLayout, EvviBexTextInputEditText addressBookStreetAddress,
      TextInputLayout addressBookStreetAddressLayout,
      EvviBexTextInputEditText addressBookStreetCity,
      TextInputLayout addressBookStreetCityLayout, EvviBexTextInputEditText addressBookStreetNumber,
      TextInputLayout addressBookStreetNumberLayout,
      EvviBexTextInputEditText addressBookStreetZipcode,
      TextInputLayout addressBookStreetZipcodeLayout,
      TextInputLayout addressBookTitleLayout, EvviBexTextInputEditText addressBookWebsite,
      TextInputLayout addressBookWebsiteLayout, EvviBexTextInputEditText addressEmail,
      EvviBexTextInputEditText documentBirth, TextInputLayout documentBirthLayout,
      DocumentColorPickerLayout documentColorPicker, LinearLayout documentColorPickerContainer,
      EvviBexTextView documentColorPickerTitle, HintSpinner documentCountry, View documentDivider,
      HintSpinner documentGender, EvviBexTextInputEditText documentTitle,
      LinearLayout walletContainer, ScrollView walletForm) {
    // The super call must come first. It hands the binding component, root view and local field
    // count to ViewDataBinding before any view field is stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressBookCompany = addressBookCompany;
    this.addressBookCompanyLayout = addressBookCompanyLayout;
    this.addressBookEmailLayout = addressBookEmailLayout;
    this.addressBookFirstName = addressBookFirstName;
    this.addressBookFirstNameLayout = addressBookFirstNameLayout;
    this.addressBookLastName = addressBookLastName;
    this.addressBookLastNameLayout = addressBookLastNameLayout;
    this.addressBookNote = addressBookNote;
    this.addressBookNoteLayout = addressBookNoteLayout;
    this.addressBookOtherPhone = addressBookOtherPhone;
    this.addressBookOtherPhoneLayout = addressBookOtherPhoneLayout;
    this.addressBookPhone = addressBookPhone;
    this.addressBookPhoneLayout = addressBookPhoneLayout;
    this.addressBookState = addressBookState;
    this.addressBookStateLayout = addressBookStateLayout;
    this.addressBookStreetAddress = addressBookStreetAddress;
    this.addressBookStreetAddressLayout = addressBookStreetAddressLayout;
    this.addressBookStreetCity = addressBookStreetCity;
    this.addressBookStreetCityLayout = addressBookStreetCityLayout;
    this.addressBookStreetNumber = addressBookStreetNumber;
    this.addressBookStreetNumberLayout = addressBookStreetNumberLayout;
    this.addressBookStreetZipcode = addressBookStreetZipcode;
    this.addressBookStreetZipcodeLayout = addressBookStreetZipcodeLayout;
    this.addressBookTitleLayout = addressBookTitleLayout;
    this.addressBookWebsite = addressBookWebsite;
    this.addressBookWebsiteLayout = addressBookWebsiteLayout;
    this.addressEmail = addressEmail;
    this.documentBirth = documentBirth;
    this.documentBirthLayout = documentBirthLayout;
    this.documentColorPicker = documentColorPicker;
    this.documentColorPickerContainer = documentColorPickerContainer;
    this.documentColorPickerTitle = documentColorPickerTitle;
    this.documentCountry = documentCountry;
    this.documentDivider = documentDivider;
    this.documentGender = documentGender;
    this.documentTitle = documentTitle;
    this.walletContainer = walletContainer;
    this.walletForm = walletForm;
  }

  public abstract void setAddressBook(@Nullable AddressBook addressBook);

  @Nullable
  public AddressBook getAddressBook() {
    // This returns whatever was last stored in mAddressBook, which may be null. It does not read
    // anything back from the views.
    return mAddressBook;
  }

  @NonNull
  public static ScreenDetailAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This delegates to the four-argument overload and fills in DataBindingUtil's default
    // component, so most callers never have to pick a component themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ScreenDetailAddressBookBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so this path reaches the two-argument overload and ends in
    // inflateInternal with a null root and attachToRoot set to false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScreenDetailAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to screen_detail_address_book. Following LayoutInflater rules, the
    // inflated tree is added to root only when attachToRoot is true and root is non-null.
    return ViewDataBinding.<ScreenDetailAddressBookBinding>inflateInternal(inflater, R.layout.screen_detail_address_book, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ScreenDetailAddressBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root means the layout parameters written on the layout's top element are not
    // resolved against any parent. The caller then has to supply parameters when adding the view.
    return ViewDataBinding.<ScreenDetailAddressBookBinding>inflateInternal(inflater, R.layout.screen_detail_address_book, null, false, component);
  }

  public static ScreenDetailAddressBookBinding bind(@NonNull View view) {
    // Use this when the layout was already inflated elsewhere. It wraps the existing view with the
    // default component instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenDetailAddressBookBinding bind(@NonNull View view, @Nullable Object component) {
    // The generic ViewDataBinding.bind returns the base type for the given layout id, so the
    // result is cast down to this class before it is returned.
    return (ScreenDetailAddressBookBinding)bind(component, view, R.layout.screen_detail_address_book);
  }
}
