/*
 * Declares the typed view handle for the membership detail form: one final field per view in the
 * screen_detail_membership layout, plus a bindable Membership model slot. Every static inflate and
 * bind overload ends in the data binding library, which builds the concrete subclass and hands
 * each located view to the constructor. Callers then pass a Membership to setMembership and reach
 * the views through the fields. The fields are set once in the constructor and never reassigned,
 * so a reference taken from them stays valid for the life of the binding.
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
import com.evvibex.api.v0.models.local.documents.Membership;
import com.evvibex.documents.DocumentColorPickerLayout;
import com.evvibex.intel.ui.views.EvviBexTextInputEditText;
import com.evvibex.intel.ui.views.EvviBexTextView;

/**
 * Abstract so that the subclass supplies setMembership and all binding logic; this type only holds
 * the view references and the factories, so callers can depend on it without knowing the subclass.
 */
public abstract class ScreenDetailMembershipBinding extends ViewDataBinding {
  /**
   * The subclass keeps this picker's selected color in step with the model's hex color in both
   * directions; the container and title after it carry no binding and are only held for layout
   * access.
   */
  @NonNull
  public final DocumentColorPickerLayout documentColorPicker;

  @NonNull
  public final LinearLayout documentColorPickerContainer;

  @NonNull
  public final EvviBexTextView documentColorPickerTitle;

  @NonNull
  public final View documentDivider;

  /**
   * Date fields are plain text inputs; each is followed by the TextInputLayout field that wraps it
   * for hint and error display, and only the inner text field is bound to the model.
   */
  @NonNull
  public final EvviBexTextInputEditText documentExpiryDate;

  @NonNull
  public final TextInputLayout documentExpiryDateLayout;

  @NonNull
  public final EvviBexTextInputEditText documentIssueDate;

  @NonNull
  public final TextInputLayout documentIssueDateLayout;

  @NonNull
  public final EvviBexTextInputEditText documentTitle;

  @NonNull
  public final EvviBexTextInputEditText membershipFirstName;

  @NonNull
  public final TextInputLayout membershipFirstNameLayout;

  @NonNull
  public final EvviBexTextInputEditText membershipLastName;

  @NonNull
  public final TextInputLayout membershipLastNameLayout;

  @NonNull
  public final EvviBexTextInputEditText membershipMemberId;

  @NonNull
  public final TextInputLayout membershipMemberIdLayout;

  @NonNull
  public final EvviBexTextInputEditText membershipNote;

  @NonNull
  public final TextInputLayout membershipNoteLayout;

  @NonNull
  public final EvviBexTextInputEditText membershipPhone;

  @NonNull
  public final TextInputLayout membershipPhoneLayout;

  @NonNull
  public final EvviBexTextInputEditText membershipStreetAddress;

  @NonNull
  public final TextInputLayout membershipStreetAddressLayout;

  @NonNull
  public final EvviBexTextInputEditText membershipStreetCity;

  @NonNull
  public final TextInputLayout membershipStreetCityLayout;

  @NonNull
  public final EvviBexTextInputEditText membershipStreetNumber;

  @NonNull
  public final TextInputLayout membershipStreetNumberLayout;

  @NonNull
  public final EvviBexTextInputEditText membershipStreetZipcode;

  @NonNull
  public final TextInputLayout membershipStreetZipcodeLayout;

  @NonNull
  public final TextInputLayout membershipTitleLayout;

  /**
   * Root view of the layout; the subclass takes it from binding slot 0, the slot the data binding
   * library reserves for the root.
   */
  @NonNull
  public final LinearLayout walletContainer;

  /**
   * Held for layout access only; no value or listener is bound to it.
   */
  @NonNull
  public final ScrollView walletForm;

  /**
   * Model currently bound, written only by the subclass's setMembership and read by its inverse
   * listeners, so an edit made while this is null never reaches any model.
   */
  @Bindable
  protected Membership mMembership;

  public ScreenDetailMembershipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DocumentColorPickerLayout documentColorPicker, LinearLayout documentColorPickerContainer,
      EvviBexTextView documentColorPickerTitle, View documentDivider,
      EvviBexTextInputEditText documentExpiryDate, TextInputLayout documentExpiryDateLayout,
      EvviBexTextInputEditText documentIssueDate, TextInputLayout documentIssueDateLayout,
      EvviBexTextInputEditText documentTitle, EvviBexTextInputEditText membershipFirstName,
      TextInputLayout membershipFirstNameLayout, EvviBexTextInputEditText membershipLastName,
      TextInputLayout membershipLastNameLayout, EvviBexTextInputEditText membershipMemberId,
      TextInputLayout membershipMemberIdLayout, EvviBexTextInputEditText membershipNote,
      TextInputLayout membershipNoteLayout, EvviBexTextInputEditText membershipPhone,
      TextInputLayout membershipPhoneLayout, EvviBexTextInputEditText membershipStreetAddress,
      TextInputLayout membershipStreetAddressLayout, EvviBexTextInputEditText membershipStreetCity,
      TextInputLayout membershipStreetCityLayout, EvviBexTextInputEditText membershipStreetNumber,
      TextInputLayout membershipStreetNumberLayout,
      EvviBexTextInputEditText membershipStreetZipcode,
      TextInputLayout membershipStreetZipcodeLayout, TextInputLayout membershipTitleLayout,
      LinearLayout walletContainer, ScrollView walletForm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.documentColorPicker = documentColorPicker;
    this.documentColorPickerContainer = documentColorPickerContainer;
    this.documentColorPickerTitle = documentColorPickerTitle;
    this.documentDivider = documentDivider;
    this.documentExpiryDate = documentExpiryDate;
    this.documentExpiryDateLayout = documentExpiryDateLayout;
    this.documentIssueDate = documentIssueDate;
    this.documentIssueDateLayout = documentIssueDateLayout;
    this.documentTitle = documentTitle;
    this.membershipFirstName = membershipFirstName;
    this.membershipFirstNameLayout = membershipFirstNameLayout;
    this.membershipLastName = membershipLastName;
    this.membershipLastNameLayout = membershipLastNameLayout;
    this.membershipMemberId = membershipMemberId;
    this.membershipMemberIdLayout = membershipMemberIdLayout;
    this.membershipNote = membershipNote;
    this.membershipNoteLayout = membershipNoteLayout;
    this.membershipPhone = membershipPhone;
    this.membershipPhoneLayout = membershipPhoneLayout;
    this.membershipStreetAddress = membershipStreetAddress;
    this.membershipStreetAddressLayout = membershipStreetAddressLayout;
    this.membershipStreetCity = membershipStreetCity;
    this.membershipStreetCityLayout = membershipStreetCityLayout;
    this.membershipStreetNumber = membershipStreetNumber;
    this.membershipStreetNumberLayout = membershipStreetNumberLayout;
    this.membershipStreetZipcode = membershipStreetZipcode;
    this.membershipStreetZipcodeLayout = membershipStreetZipcodeLayout;
    this.membershipTitleLayout = membershipTitleLayout;
    this.walletContainer = walletContainer;
    this.walletForm = walletForm;
  }

  /**
   * The subclass stores the model, watches it for change notices and schedules a rebind; null is
   * accepted and empties the form on the next pass.
   */
  public abstract void setMembership(@Nullable Membership membership);

  /**
   * Returns whatever setMembership last stored, or null if it was never called.
   */
  @Nullable
  public Membership getMembership() {
    return mMembership;
  }

  /**
   * Uses the default binding component; with attachToRoot false the root only supplies layout
   * params and the caller must add the returned view itself.
   */
  @NonNull
  public static ScreenDetailMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent at all, so the returned root is not attached and its layout params are
   * left for whoever adds it.
   */
  @NonNull
  public static ScreenDetailMembershipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * For callers that supply their own binding component; a null root with false means nothing is
   * attached.
   */
  @Deprecated
  @NonNull
  public static ScreenDetailMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (ScreenDetailMembershipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.screen_detail_membership, null, false, bindingComponent);
  }

  /**
   * Shared by the non-deprecated three-argument overload; the cast holds because the library
   * creates the binding registered for R.layout.screen_detail_membership.
   */
  @Deprecated
  @NonNull
  public static ScreenDetailMembershipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ScreenDetailMembershipBinding) ViewDataBinding.inflateInternal(inflater, R.layout.screen_detail_membership, root, attachToRoot, bindingComponent);
  }

  /**
   * Wraps a view tree already inflated from screen_detail_membership without data binding, for
   * example by a plain LayoutInflater; the view passed must be that layout's root.
   */
  public static ScreenDetailMembershipBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The library looks up the binding for this layout id and builds it over the existing views; the
   * result is cast to this type.
   */
  @Deprecated
  public static ScreenDetailMembershipBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (ScreenDetailMembershipBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.screen_detail_membership);
  }
}
