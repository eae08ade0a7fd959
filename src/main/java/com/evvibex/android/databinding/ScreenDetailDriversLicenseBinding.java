/*
 * Connects the driver's-license detail layout to a DriversLicense model. The class holds a final,
 * non-null reference to each view in R.layout.screen_detail_drivers_license and the bindable
 * mDriversLicense variable. Its static inflate and bind methods delegate to ViewDataBinding, which
 * builds the concrete subclass that fills these fields. Callers then hand the model to
 * setDriversLicense, which the subclass implements to schedule the view updates. getDriversLicense
 * reads back whatever was last set.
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
import com.evvibex.api.v0.models.local.documents.DriversLicense;
import com.evvibex.documents.DocumentColorPickerLayout;
import com.evvibex.intel.ui.views.HintSpinner;
import com.evvibex.intel.ui.views.EvviBexTextInputEditText;
import com.evvibex.intel.ui.views.EvviBexTextView;

/**
 * Abstract so that the data binding runtime can return the concrete implementation. Callers depend
 * only on these public view fields and on the variable accessors.
 */
public abstract class ScreenDetailDriversLicenseBinding extends ViewDataBinding {
  /**
   * Every view field is assigned once in the constructor from the views found in the inflated
   * layout, so it is never reassigned afterwards.
   */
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
   * Typed as a plain View because it only separates sections and has no text or value to bind.
   */
  @NonNull
  public final View documentDivider;

  @NonNull
  public final EvviBexTextInputEditText documentExpiryDate;

  @NonNull
  public final TextInputLayout documentExpiryDateLayout;

  @NonNull
  public final HintSpinner documentGender;

  @NonNull
  public final EvviBexTextInputEditText documentIssueDate;

  @NonNull
  public final TextInputLayout documentIssueDateLayout;

  @NonNull
  public final EvviBexTextInputEditText documentTitle;

  @NonNull
  public final EvviBexTextInputEditText driversLicenseFirstName;

  @NonNull
  public final TextInputLayout driversLicenseFirstNameLayout;

  @NonNull
  public final EvviBexTextInputEditText driversLicenseLastName;

  @NonNull
  public final TextInputLayout driversLicenseLastNameLayout;

  @NonNull
  public final EvviBexTextInputEditText driversLicenseNote;

  @NonNull
  public final TextInputLayout driversLicenseNoteLayout;

  @NonNull
  public final EvviBexTextInputEditText driversLicenseNumber;

  @NonNull
  public final TextInputLayout driversLicenseNumberLayout;

  @NonNull
  public final EvviBexTextInputEditText driversLicenseState;

  @NonNull
  public final TextInputLayout driversLicenseStateLayout;

  @NonNull
  public final TextInputLayout driversLicenseTitleLayout;

  /**
   * Root container of the layout; the subclass passes it as bindings[0].
   */
  @NonNull
  public final LinearLayout walletContainer;

  @NonNull
  public final ScrollView walletForm;

  /**
   * The current model, or null before the first set. The concrete setter writes it, and both the
   * getter and the subclass's change listeners read it.
   */
  @Bindable
  protected DriversLicense mDriversLicense;

  /**
   * _localFieldCount tells the ViewDataBinding base how many observable slots to track; the
   * subclass passes 1, for the license itself.
   */
  public ScreenDetailDriversLicenseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EvviBexTextInputEditText documentBirth,
      TextInputLayout documentBirthLayout, DocumentColorPickerLayout documentColorPicker,
      LinearLayout documentColorPickerContainer, EvviBexTextView documentColorPickerTitle,
      HintSpinner documentCountry, View documentDivider, EvviBexTextInputEditText documentExpiryDate,
      TextInputLayout documentExpiryDateLayout, HintSpinner documentGender,
      EvviBexTextInputEditText documentIssueDate, TextInputLayout documentIssueDateLayout,
      EvviBexTextInputEditText documentTitle, EvviBexTextInputEditText driversLicenseFirstName,
      TextInputLayout driversLicenseFirstNameLayout, EvviBexTextInputEditText driversLicenseLastName,
      TextInputLayout driversLicenseLastNameLayout, EvviBexTextInputEditText driversLicenseNote,
      TextInputLayout driversLicenseNoteLayout, EvviBexTextInputEditText driversLicenseNumber,
      TextInputLayout driversLicenseNumberLayout, EvviBexTextInputEditText driversLicenseState,
      TextInputLayout driversLicenseStateLayout, TextInputLayout driversLicenseTitleLayout,
      LinearLayout walletContainer, ScrollView walletForm) {
    // The base constructor must run before the view fields are assigned, as Java requires. It
    // records the root and the component used by later rebinds.
    super(_bindingComponent, _root, _localFieldCount);
    this.documentBirth = documentBirth;
    this.documentBirthLayout = documentBirthLayout;
    this.documentColorPicker = documentColorPicker;
    this.documentColorPickerContainer = documentColorPickerContainer;
    this.documentColorPickerTitle = documentColorPickerTitle;
    this.documentCountry = documentCountry;
    this.documentDivider = documentDivider;
    this.documentExpiryDate = documentExpiryDate;
    this.documentExpiryDateLayout = documentExpiryDateLayout;
    this.documentGender = documentGender;
    this.documentIssueDate = documentIssueDate;
    this.documentIssueDateLayout = documentIssueDateLayout;
    this.documentTitle = documentTitle;
    this.driversLicenseFirstName = driversLicenseFirstName;
    this.driversLicenseFirstNameLayout = driversLicenseFirstNameLayout;
    this.driversLicenseLastName = driversLicenseLastName;
    this.driversLicenseLastNameLayout = driversLicenseLastNameLayout;
    this.driversLicenseNote = driversLicenseNote;
    this.driversLicenseNoteLayout = driversLicenseNoteLayout;
    this.driversLicenseNumber = driversLicenseNumber;
    this.driversLicenseNumberLayout = driversLicenseNumberLayout;
    this.driversLicenseState = driversLicenseState;
    this.driversLicenseStateLayout = driversLicenseStateLayout;
    this.driversLicenseTitleLayout = driversLicenseTitleLayout;
    this.walletContainer = walletContainer;
    this.walletForm = walletForm;
  }

  /**
   * Abstract because registering for change events and marking the bindings dirty depend on the
   * subclass's own flag bits.
   */
  public abstract void setDriversLicense(@Nullable DriversLicense driversLicense);

  @Nullable
  public DriversLicense getDriversLicense() {
    return mDriversLicense;
  }

  /**
   * Uses the process-wide default component, so callers need not pass one. With attachToRoot true
   * the inflated tree is added to root.
   */
  @NonNull
  public static ScreenDetailDriversLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so layout params from a parent are not applied until the caller adds
   * the root view somewhere.
   */
  @NonNull
  public static ScreenDetailDriversLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScreenDetailDriversLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed layout resource and returns the binding it creates, cast
    // to this type by the explicit type argument.
    return ViewDataBinding.<ScreenDetailDriversLicenseBinding>inflateInternal(inflater, R.layout.screen_detail_drivers_license, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ScreenDetailDriversLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null root and false for attach gives a detached view tree.
    return ViewDataBinding.<ScreenDetailDriversLicenseBinding>inflateInternal(inflater, R.layout.screen_detail_drivers_license, null, false, component);
  }

  /**
   * The view must be the root of an already inflated screen_detail_drivers_license layout for the
   * base bind to match it.
   */
  public static ScreenDetailDriversLicenseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenDetailDriversLicenseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding keyed by the layout id, so a cast is needed
    // here.
    return (ScreenDetailDriversLicenseBinding)bind(component, view, R.layout.screen_detail_drivers_license);
  }
}
