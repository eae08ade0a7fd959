/*
 * Holds the views of the credit-card detail form (layout screen_detail_creditcard) as final
 * fields, together with the CreditCard the form shows. The static inflate and bind methods build
 * an instance through ViewDataBinding, always passing that same layout resource. A subclass
 * supplies setCreditCard, which moves the card's values into the views. Callers first obtain an
 * instance with inflate or bind and then call setCreditCard. Until that call, getCreditCard
 * returns null.
 */
package com.evvibex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.documents.CreditCard;
import com.evvibex.documents.DocumentColorPickerLayout;
import com.evvibex.intel.ui.views.HintSpinner;
import com.evvibex.intel.ui.views.EvviBexTextInputEditText;
import com.evvibex.intel.ui.views.EvviBexTextView;

/**
 * Abstract because the value-binding logic lives in the subclass. The constructor fills each view
 * field once and never reassigns it, so an instance stays tied to one view tree.
 */
public abstract class ScreenDetailCreditcardBinding extends ViewDataBinding {
  @NonNull
  public final ImageView copyIcon;

  @NonNull
  public final LinearLayout creditCardContainer;

  @NonNull
  public final TextView creditCardCustomHint;

  @NonNull
  public final View creditCardFocusDivider;

  @NonNull
  public final EvviBexTextInputEditText creditCardHolder;

  @NonNull
  public final TextInputLayout creditCardIssueHolderLayout;

  @NonNull
  public final EvviBexTextInputEditText creditCardNote;

  @NonNull
  public final TextInputLayout creditCardNoteLayout;

  @NonNull
  public final EvviBexTextInputEditText creditCardNumber;

  @NonNull
  public final RelativeLayout creditCardNumberLayout;

  @NonNull
  public final TextInputLayout creditCardTitleLayout;

  @NonNull
  public final HintSpinner creditCardType;

  @NonNull
  public final ImageView creditCardTypeIcon;

  @NonNull
  public final DocumentColorPickerLayout documentColorPicker;

  @NonNull
  public final LinearLayout documentColorPickerContainer;

  @NonNull
  public final EvviBexTextView documentColorPickerTitle;

  @NonNull
  public final View documentDivider;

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
  public final ImageView scanCcIcon;

  @NonNull
  public final LinearLayout walletContainer;

  @NonNull
  public final ScrollView walletForm;

  @Bindable
  protected CreditCard mCreditCard;

  /**
   * Takes the views in the order the fields are declared, so a swapped argument puts the wrong
   * view in a field of the same type. _localFieldCount is how many observed objects
   * ViewDataBinding tracks for this binding.
   */
  public ScreenDetailCreditcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView copyIcon, LinearLayout creditCardContainer, TextView creditCardCustomHint,
      View creditCardFocusDivider, EvviBexTextInputEditText creditCardHolder,
      TextInputLayout creditCardIssueHolderLayout, EvviBexTextInputEditText creditCardNote,
      TextInputLayout creditCardNoteLayout, EvviBexTextInputEditText creditCardNumber,
      RelativeLayout creditCardNumberLayout, TextInputLayout creditCardTitleLayout,
      HintSpinner creditCardType, ImageView creditCardTypeIcon,
      DocumentColorPickerLayout documentColorPicker, LinearLayout documentColorPickerContainer,
      EvviBexTextView documentColorPickerTitle, View documentDivider,
      EvviBexTextInputEditText documentExpiryDate, TextInputLayout documentExpiryDateLayout,
      EvviBexTextInputEditText documentIssueDate, TextInputLayout documentIssueDateLayout,
      EvviBexTextInputEditText documentTitle, ImageView scanCcIcon, LinearLayout walletContainer,
      ScrollView walletForm) {
    super(_bindingComponent, _root, _localFieldCount);
    this.copyIcon = copyIcon;
    this.creditCardContainer = creditCardContainer;
    this.creditCardCustomHint = creditCardCustomHint;
    this.creditCardFocusDivider = creditCardFocusDivider;
    this.creditCardHolder = creditCardHolder;
    this.creditCardIssueHolderLayout = creditCardIssueHolderLayout;
    this.creditCardNote = creditCardNote;
    this.creditCardNoteLayout = creditCardNoteLayout;
    this.creditCardNumber = creditCardNumber;
    this.creditCardNumberLayout = creditCardNumberLayout;
    this.creditCardTitleLayout = creditCardTitleLayout;
    this.creditCardType = creditCardType;
    this.creditCardTypeIcon = creditCardTypeIcon;
    this.documentColorPicker = documentColorPicker;
    this.documentColorPickerContainer = documentColorPickerContainer;
    this.documentColorPickerTitle = documentColorPickerTitle;
    this.documentDivider = documentDivider;
    this.documentExpiryDate = documentExpiryDate;
    this.documentExpiryDateLayout = documentExpiryDateLayout;
    this.documentIssueDate = documentIssueDate;
    this.documentIssueDateLayout = documentIssueDateLayout;
    this.documentTitle = documentTitle;
    this.scanCcIcon = scanCcIcon;
    this.walletContainer = walletContainer;
    this.walletForm = walletForm;
  }

  /**
   * An implementation must also store the card in mCreditCard, or getCreditCard will not see it.
   * Null is accepted and passes null values to every bound view.
   */
  public abstract void setCreditCard(@Nullable CreditCard creditCard);

  /**
   * Returns the last card given to setCreditCard, or null if none has been set.
   */
  @Nullable
  public CreditCard getCreditCard() {
    return mCreditCard;
  }

  /**
   * Uses the process-wide default binding component. When attachToRoot is true, the new view tree
   * is added to root.
   */
  @NonNull
  public static ScreenDetailCreditcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScreenDetailCreditcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout resource and returns the binding object tied to the new root view.
    return ViewDataBinding.<ScreenDetailCreditcardBinding>inflateInternal(inflater, R.layout.screen_detail_creditcard, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the caller must attach the returned root view itself.
   */
  @NonNull
  public static ScreenDetailCreditcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ScreenDetailCreditcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScreenDetailCreditcardBinding>inflateInternal(inflater, R.layout.screen_detail_creditcard, null, false, component);
  }

  /**
   * Binds a view that is already inflated instead of inflating a new one. The view should be the
   * root of screen_detail_creditcard.
   */
  public static ScreenDetailCreditcardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ScreenDetailCreditcardBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id so the binding made for the view belongs to this screen. The result is
    // cast to this class.
    return (ScreenDetailCreditcardBinding)bind(component, view, R.layout.screen_detail_creditcard);
  }
}
