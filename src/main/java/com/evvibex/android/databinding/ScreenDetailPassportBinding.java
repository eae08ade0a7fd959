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
import com.evvibex.api.v0.models.local.documents.Passport;
import com.evvibex.documents.DocumentColorPickerLayout;
import com.evvibex.intel.ui.views.HintSpinner;
import com.evvibex.intel.ui.views.EvviBexTextInputEditText;
import com.evvibex.intel.ui.views.EvviBexTextView;

/**
 * The `ScreenDetailPassportBinding` class represents the data binding for the
 * `screen_detail_passport` layout. It binds together the views of the layout and
 * the passport shown in them.
 */
public abstract class ScreenDetailPassportBinding extends ViewDataBinding {
    /**
     * @param bindingComponent The binding component.
     * @param view The view.
     * @param localFieldCount The count of local fields.
     * @param documentBirth The editable text field for the document's birth date.
     * @param documentBirthLayout The layout for the birth date document field.
     * @param documentColorPicker The document color picker layout.
     * @param documentColorPickerContainer The container for the document color picker.
     * @param documentColorPickerTitle The title for the document color picker.
     * @param documentCountry The spinner for selecting the document country.
     * @param documentDivider The divider for the document fields.
     * @param documentExpiryDate The editable text field for the document's expiry date.
     * @param documentExpiryDateLayout The layout for the expiry date document field.
     * @param documentGender The spinner for selecting the document's gender.
     * @param documentIssueDate The editable text field for the document's issue date.
     * @param documentIssueDateLayout The layout for the issue date document field.
     * @param documentTitle The editable text field for the document's title.
     * @param passportDeliveryPlace The editable text field for the passport's delivery place.
     * @param passportDeliveryPlaceLayout The layout for the passport's delivery place field.
     * @param passportFirstName The editable text field for the passport's first name.
     * @param passportFirstNameLayout The layout for the passport's first name field.
     * @param passportLastName The editable text field for the passport's last name.
     * @param passportLastNameLayout The layout for the passport's last name field.
     * @param passportNote The note field for the passport.
     * @param passportNoteLayout The layout for the passport's note field.
     * @param passportNumber The editable text field for the passport's number.
     * @param passportNumberLayout The layout for the passport's number field.
     * @param passportTitleLayout The layout for the title field.
     * @param walletContainer The container for the wallet contents.
     * @param walletForm The form for the wallet contents.
     */
    public ScreenDetailPassportBinding(Object bindingComponent, View view, int localFieldCount, EvviBexTextInputEditText documentBirth, TextInputLayout documentBirthLayout, DocumentColorPickerLayout documentColorPicker, LinearLayout documentColorPickerContainer, EvviBexTextView documentColorPickerTitle, HintSpinner documentCountry, View documentDivider, EvviBexTextInputEditText documentExpiryDate, TextInputLayout documentExpiryDateLayout, HintSpinner documentGender, EvviBexTextInputEditText documentIssueDate, TextInputLayout documentIssueDateLayout, EvviBexTextInputEditText documentTitle, EvviBexTextInputEditText passportDeliveryPlace, TextInputLayout passportDeliveryPlaceLayout, EvviBexTextInputEditText passportFirstName, TextInputLayout passportFirstNameLayout, EvviBexTextInputEditText passportLastName, TextInputLayout passportLastNameLayout, EvviBexTextInputEditText passportNote, TextInputLayout passportNoteLayout, EvviBexTextInputEditText passportNumber, TextInputLayout passportNumberLayout, TextInputLayout passportTitleLayout, LinearLayout walletContainer, ScrollView walletForm) {
        // localFieldCount sizes the base class's table of observed objects; the implementation
        // passes 1, with the bound passport registered in slot 0.
        super(bindingComponent, view, localFieldCount);
        // Each view argument must be the one whose position the implementation reads from its
        // bindings array; swapping two arguments of the same type, such as two
        // EvviBexTextInputEditText fields, still compiles but binds values into the wrong field.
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
        // The fields are final and set once here, so a binding always refers to the views it was
        // created with; binding a different view needs a new binding object.
        this.documentTitle = documentTitle;
        this.passportDeliveryPlace = passportDeliveryPlace;
        this.passportDeliveryPlaceLayout = passportDeliveryPlaceLayout;
        this.passportFirstName = passportFirstName;
        this.passportFirstNameLayout = passportFirstNameLayout;
        this.passportLastName = passportLastName;
        this.passportLastNameLayout = passportLastNameLayout;
        this.passportNote = passportNote;
        this.passportNoteLayout = passportNoteLayout;
        this.passportNumber = passportNumber;
        this.passportNumberLayout = passportNumberLayout;
        // The layout wrappers, the divider, the colour picker title and container and the scroll
        // view take part in no binding expression; they are kept only so callers can reach them
        // without a view lookup.
        this.passportTitleLayout = passportTitleLayout;
        // walletContainer is the root view, slot 0 of the bindings array, which setRootTag later
        // marks as belonging to this binding.
        this.walletContainer = walletContainer;
        this.walletForm = walletForm;
    }

    /**
     * The editable text field for the document's birth date.
     * This field allows the user to input or update the birth date of the document's owner.
     */
    @NonNull
    public final EvviBexTextInputEditText documentBirth;

    /**
     * The layout for the birth date document field.
     * This `TextInputLayout` wraps the `documentBirth` field.
     */
    @NonNull
    public final TextInputLayout documentBirthLayout;

    /**
     * The document color picker layout.
     * This `DocumentColorPickerLayout` provides a color picker for the document, allowing the user to select a color associated with the document.
     */
    @NonNull
    public final DocumentColorPickerLayout documentColorPicker;

    /**
     * The container for the document color picker.
     */
    @NonNull
    public final LinearLayout documentColorPickerContainer;

    /**
     * The title for the document color picker.
     * This `EvviBexTextView` displays the title or label for the document color picker.
     */
    @NonNull
    public final EvviBexTextView documentColorPickerTitle;

    /**
     * The spinner for selecting the document country.
     * This `HintSpinner` allows the user to select the country associated with the document.
     */
    @NonNull
    public final HintSpinner documentCountry;

    /**
     * The divider for the document fields.
     */
    @NonNull
    public final View documentDivider;

    /**
     * The editable text field for the document's expiry date.
     * This field allows the user to input or update the expiry date of the document.
     */
    @NonNull
    public final EvviBexTextInputEditText documentExpiryDate;

    /**
     * The layout for the expiry date document field.
     * This `TextInputLayout` wraps the `documentExpiryDate` field.
     */
    @NonNull
    public final TextInputLayout documentExpiryDateLayout;

    /**
     * The spinner for selecting the document's gender.
     * This `HintSpinner` allows the user to select the gender of the document's owner.
     */
    @NonNull
    public final HintSpinner documentGender;

    /**
     * The editable text field for the document's issue date.
     * This field allows the user to input or update the issue date of the document.
     */
    @NonNull
    public final EvviBexTextInputEditText documentIssueDate;

    /**
     * The layout for the issue date document field.
     * This `TextInputLayout` wraps the `documentIssueDate` field.
     */
    @NonNull
    public final TextInputLayout documentIssueDateLayout;

    /**
     * The editable text field for the document's title.
     * This field allows the user to input or update the title of the document.
     */
    @NonNull
    public final EvviBexTextInputEditText documentTitle;

    /**
     * The editable text field for the passport's delivery place.
     * This field allows the user to input or update the place of delivery for the passport.
     */
    @NonNull
    public final EvviBexTextInputEditText passportDeliveryPlace;

    /**
     * The layout for the passport's delivery place field.
     * This `TextInputLayout` wraps the `passportDeliveryPlace` field.
     */
    @NonNull
    public final TextInputLayout passportDeliveryPlaceLayout;

    /**
     * The editable text field for the passport's first name.
     * This field allows the user to input or update the first name of the passport owner.
     */
    @NonNull
    public final EvviBexTextInputEditText passportFirstName;

    /**
     * The layout for the passport's first name field.
     * This `TextInputLayout` wraps the `passportFirstName` field.
     */
    @NonNull
    public final TextInputLayout passportFirstNameLayout;

    /**
     * The editable text field for the passport's last name.
     * This field allows the user to input or update the last name of the passport owner.
     */
    @NonNull
    public final EvviBexTextInputEditText passportLastName;

    /**
     * The layout for the passport's last name field.
     * This `TextInputLayout` wraps the `passportLastName` field.
     */
    @NonNull
    public final TextInputLayout passportLastNameLayout;

    /**
     * The note field for the passport.
     * This field allows the user to input or update any additional notes or comments related to the passport.
     */
    @NonNull
    public final EvviBexTextInputEditText passportNote;

    /**
     * The layout for the passport's note field.
     * This `TextInputLayout` wraps the `passportNote` field.
     */
    @NonNull
    public final TextInputLayout passportNoteLayout;

    /**
     * The editable text field for the passport's number.
     * This field allows the user to input or update the number associated with the passport.
     */
    @NonNull
    public final EvviBexTextInputEditText passportNumber;

    /**
     * The layout for the passport's number field.
     * This `TextInputLayout` wraps the `passportNumber` field.
     */
    @NonNull
    public final TextInputLayout passportNumberLayout;

    /**
     * The layout for the title field.
     * This `TextInputLayout` wraps the title field.
     */
    @NonNull
    public final TextInputLayout passportTitleLayout;

    /**
     * The container for the wallet contents.
     * This `LinearLayout` is the root view of the layout.
     */
    @NonNull
    public final LinearLayout walletContainer;

    /**
     * The form for the wallet contents.
     */
    @NonNull
    public final ScrollView walletForm;
    /** The passport object bound to this binding. */
    @Bindable
      protected Passport mPassport;

    /**
     * Binds the given view using the provided binding component.
     *
     * @param view The view to bind.
     * @param bindingComponent The binding component.
     * @return The binding object.
     */
    @Deprecated
    public static ScreenDetailPassportBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells the base class which binding to create for the view; the cast holds
        // only while that layout maps to a subclass of this type. The component is passed through
        // unchanged and may be null.
        return (ScreenDetailPassportBinding)bind(bindingComponent, view, com.evvibex.android.R.layout.screen_detail_passport);
    }

    /**
     * Binds the given view using the default binding component.
     *
     * @param view The view to bind.
     * @return The binding object.
     */
    public static ScreenDetailPassportBinding bind(@NonNull View view) {
        // Uses whatever component DataBindingUtil holds as default, which is null unless one was
        // set; the implementation's constructor accepts a null component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout using the specified layout inflater.
     *
     * @param inflater The layout inflater.
     * @param root The parent view for the binding.
     * @param attachToRoot Whether to attach the binding to the root.
     * @return The inflated binding object.
     */
    @NonNull
    public static ScreenDetailPassportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated LinearLayout is added to root; with root null
        // nothing is attached and the root gets no layout parameters from a parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout using the specified layout inflater and binding component.
     *
     * @param inflater The layout inflater.
     * @param root The parent view for the binding.
     * @param attachToRoot Whether to attach the binding to the root.
     * @param bindingComponent The binding component.
     * @return The inflated binding object.
     */
    @Deprecated
    @NonNull
    public static ScreenDetailPassportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Same layout id as bind, so both paths produce the same binding class for this screen.
        return (ScreenDetailPassportBinding)inflateInternal(inflater, com.evvibex.android.R.layout.screen_detail_passport, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates the layout using the specified layout inflater and the default binding component.
     *
     * @param inflater The layout inflater.
     * @return The inflated binding object.
     */
    @NonNull
    public static ScreenDetailPassportBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, so the caller must add getRoot() to a
        // view hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the layout using the specified layout inflater and binding component.
     *
     * @param inflater The layout inflater.
     * @param bindingComponent The binding component.
     * @return The inflated binding object.
     */
    @Deprecated
    @NonNull
    public static ScreenDetailPassportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with attachToRoot false means the root's layout attributes are not turned
        // into layout parameters until it is added to a parent.
        return (ScreenDetailPassportBinding)inflateInternal(inflater, com.evvibex.android.R.layout.screen_detail_passport, null, false, bindingComponent);
    }

    /**
     * Sets the passport object for binding.
     *
     * @param Passport The passport object to set for binding.
     */
    public abstract void setPassport(@Nullable Passport Passport);

    /**
     * Retrieves the passport object.
     *
     * @return The passport object bound to this binding, or {@code null} if there is no bound object.
     */
    @Nullable
    public Passport getPassport() { return mPassport; }
}
