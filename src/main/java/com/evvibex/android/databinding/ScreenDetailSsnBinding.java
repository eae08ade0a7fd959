/*
 * Declares the typed view holder for the screen_detail_ssn layout: one final field for each view
 * with an id in that layout, plus a bindable SocialSecurityNumber variable. The static inflate and
 * bind factories either inflate R.layout.screen_detail_ssn or wrap a view that already exists.
 * Each of them ends in ViewDataBinding's internal inflate or bind, using the default component
 * when none is passed. Pushing model values into the views is left to the concrete subclass
 * through the abstract setSsn; getSsn only returns the stored field.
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
import com.evvibex.api.v0.models.local.documents.SocialSecurityNumber;
import com.evvibex.documents.DocumentColorPickerLayout;
import com.evvibex.intel.ui.views.HintSpinner;
import com.evvibex.intel.ui.views.EvviBexTextInputEditText;
import com.evvibex.intel.ui.views.EvviBexTextView;

/**
 * Holds the view references and the model slot; the subclass owns the dirty flags, executeBindings
 * and the write-back listeners that keep the views and mSsn in step.
 */
public abstract class ScreenDetailSsnBinding extends ViewDataBinding {
  @NonNull
  public final DocumentColorPickerLayout documentColorPicker;

  @NonNull
  public final LinearLayout documentColorPickerContainer;

  @NonNull
  public final EvviBexTextView documentColorPickerTitle;

  @NonNull
  public final HintSpinner documentCountry;

  @NonNull
  public final View documentDivider;

  @NonNull
  public final EvviBexTextInputEditText ssnFirstName;

  @NonNull
  public final TextInputLayout ssnFirstNameLayout;

  @NonNull
  public final EvviBexTextInputEditText ssnLastName;

  @NonNull
  public final TextInputLayout ssnLastNameLayout;

  @NonNull
  public final EvviBexTextInputEditText ssnNote;

  @NonNull
  public final TextInputLayout ssnNoteLayout;

  @NonNull
  public final EvviBexTextInputEditText ssnNumber;

  @NonNull
  public final TextInputLayout ssnNumberLayout;

  @NonNull
  public final LinearLayout walletContainer;

  @NonNull
  public final ScrollView walletForm;

  /**
   * Current model shown by the form, or null; it is written only by the subclass's setSsn, and the
   * inverse listeners write edits into whatever object it holds at that moment.
   */
  @Bindable
  protected SocialSecurityNumber mSsn;

  /**
   * Receives views already located and cast by the subclass, which passes them in the order listed
   * here; _localFieldCount is the number of observed objects the base class tracks.
   */
  public ScreenDetailSsnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DocumentColorPickerLayout documentColorPicker, LinearLayout documentColorPickerContainer,
      EvviBexTextView documentColorPickerTitle, HintSpinner documentCountry, View documentDivider,
      EvviBexTextInputEditText ssnFirstName, TextInputLayout ssnFirstNameLayout,
      EvviBexTextInputEditText ssnLastName, TextInputLayout ssnLastNameLayout,
      EvviBexTextInputEditText ssnNote, TextInputLayout ssnNoteLayout,
      EvviBexTextInputEditText ssnNumber, TextInputLayout ssnNumberLayout,
      LinearLayout walletContainer, ScrollView walletForm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.documentColorPicker = documentColorPicker;
    this.documentColorPickerContainer = documentColorPickerContainer;
    this.documentColorPickerTitle = documentColorPickerTitle;
    this.documentCountry = documentCountry;
    this.documentDivider = documentDivider;
    this.ssnFirstName = ssnFirstName;
    this.ssnFirstNameLayout = ssnFirstNameLayout;
    this.ssnLastName = ssnLastName;
    this.ssnLastNameLayout = ssnLastNameLayout;
    this.ssnNote = ssnNote;
    this.ssnNoteLayout = ssnNoteLayout;
    this.ssnNumber = ssnNumber;
    this.ssnNumberLayout = ssnNumberLayout;
    this.walletContainer = walletContainer;
    this.walletForm = walletForm;
  }

  /**
   * Concrete classes must store the model, register for its change notifications and schedule a
   * rebind.
   */
  public abstract void setSsn(@Nullable SocialSecurityNumber ssn);

  /**
   * Returns the last value given to setSsn without reading the views, so it reflects edits only
   * through what the inverse listeners wrote into that object.
   */
  @Nullable
  public SocialSecurityNumber getSsn() {
    return mSsn;
  }

  /**
   * Inflates with the default component; it is the same as the four-argument overload below with
   * DataBindingUtil.getDefaultComponent().
   */
  @NonNull
  public static ScreenDetailSsnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the root is not attached anywhere and the layout parameters of
   * no parent are applied.
   */
  @NonNull
  public static ScreenDetailSsnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that already shows screen_detail_ssn, such as one inflated by other code, instead
   * of inflating a new one.
   */
  @NonNull
  public static ScreenDetailSsnBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Hands the layout id to ViewDataBinding.inflateInternal, which inflates and builds the concrete
   * binding for that layout.
   */
  @Deprecated
  @NonNull
  public static ScreenDetailSsnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScreenDetailSsnBinding>inflateInternal(inflater, R.layout.screen_detail_ssn, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ScreenDetailSsnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScreenDetailSsnBinding>inflateInternal(inflater, R.layout.screen_detail_ssn, null, false, component);
  }

  /**
   * The cast relies on the view having been inflated from R.layout.screen_detail_ssn, the layout
   * id passed along.
   */
  @Deprecated
  @NonNull
  public static ScreenDetailSsnBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScreenDetailSsnBinding) ViewDataBinding.bind(component, view, R.layout.screen_detail_ssn);
  }
}
