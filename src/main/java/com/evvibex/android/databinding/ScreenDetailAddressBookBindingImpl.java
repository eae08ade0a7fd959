/*
 * Connects one AddressBook object to an address-book detail form: the constructor fills a 38-slot
 * array of views from the inflated layout, and executeBindings copies eighteen AddressBook
 * properties into eighteen of those views. Edits flow back through one InverseBindingListener per
 * edited view, which reads the view's current value and hands it to the matching AddressBook
 * setter when an AddressBook is bound. mAddressBook and the bit set mDirtyFlags are shared by
 * these paths: setAddressBook, invalidateAll and onFieldChange set bits, and executeBindings takes
 * and clears them under the object's lock. Bit 0x1 asks for values to be pushed again, while bit
 * 0x2, set only by invalidateAll, also makes executeBindings attach the listeners.
 */
package com.evvibex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;
import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.documents.AbstractWallet;
import com.evvibex.api.v0.models.local.documents.AddressBook;
import com.evvibex.api.v0.models.local.documents.LocalDocument;
import com.evvibex.documents.DocumentColorPickerLayout;
import com.evvibex.intel.ui.views.HintSpinner;
import com.evvibex.intel.ui.views.EvviBexTextInputEditText;
import com.evvibex.intel.ui.views.EvviBexTextView;

/**
 * Exposes a single bindable variable, addressBook, whose state lives in the inherited mAddressBook
 * field and in the view fields the base constructor receives.
 */
public class ScreenDetailAddressBookBindingImpl extends ScreenDetailAddressBookBinding  {

    /**
     * Stays null because the layout includes no other binding layouts, and mapBindings receives it
     * unchanged.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Lists the views that carry an id but no binding expression, so mapBindings can still place
     * them in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 0 to 18 belong to the bound views, so the id-only views take slots 19 to 37; a new
        // entry must use slot 38 or higher, and the count passed to mapBindings must grow with it.
        sViewsWithIds = new SparseIntArray();
        // Slot 19 is cast to ScrollView and passed as the last argument of the base constructor.
        sViewsWithIds.put(R.id.wallet_form, 19);
        sViewsWithIds.put(R.id.address_book_title_layout, 20);
        sViewsWithIds.put(R.id.address_book_first_name_layout, 21);
        sViewsWithIds.put(R.id.address_book_last_name_layout, 22);
        sViewsWithIds.put(R.id.document_birth_layout, 23);
        sViewsWithIds.put(R.id.address_book_company_layout, 24);
        sViewsWithIds.put(R.id.address_book_street_number_layout, 25);
        sViewsWithIds.put(R.id.address_book_street_address_layout, 26);
        sViewsWithIds.put(R.id.address_book_street_city_layout, 27);
        sViewsWithIds.put(R.id.address_book_street_zipcode_layout, 28);
        sViewsWithIds.put(R.id.address_book_state_layout, 29);
        sViewsWithIds.put(R.id.address_book_phone_layout, 30);
        sViewsWithIds.put(R.id.address_book_other_phone_layout, 31);
        sViewsWithIds.put(R.id.address_book_email_layout, 32);
        sViewsWithIds.put(R.id.address_book_website_layout, 33);
        sViewsWithIds.put(R.id.address_book_note_layout, 34);
        // Slot 35 is passed as a plain View, so any view type may sit behind this id.
        sViewsWithIds.put(R.id.document_divider, 35);
        // Slots 36 and 37 become the LinearLayout container and the EvviBexTextView title of the
        // colour picker section.
        sViewsWithIds.put(R.id.document_color_picker_container, 36);
        sViewsWithIds.put(R.id.document_color_picker_title, 37);
    }
    // Inverse Binding Event Handlers

    private InverseBindingListener addressBookCompanyandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on every text change of the company field, once executeBindings has attached
            // this listener under flag 0x2; getTextString turns the field's current text into a
            // String.
            String addressBookCompanyTextValue = TextViewBindingAdapter.getTextString(addressBookCompany);
            boolean mAddressBookJavaLangObjectNull = false;
            // The bound object is read when the change happens, not when the listener is created,
            // so after setAddressBook the same listener writes into the new object.
            AddressBook mAddressBook = ScreenDetailAddressBookBindingImpl.this.mAddressBook;

            mAddressBookJavaLangObjectNull = (mAddressBook) != (null);
            // When no AddressBook is bound, the typed text is not written anywhere; it stays only
            // in the view until a bound object's value overwrites it.
            if (mAddressBookJavaLangObjectNull) {
                mAddressBook.setCompany(((String) (addressBookCompanyTextValue)));
            }
        }
    };
    private InverseBindingListener addressBookFirstNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same pattern as the company listener: the current text of the first-name field goes
            // to setFirstName on the bound object.
            String addressBookFirstNameTextValue = TextViewBindingAdapter.getTextString(addressBookFirstName);
            boolean mAddressBookJavaLangObjectNull = false;
            AddressBook mAddressBook = ScreenDetailAddressBookBindingImpl.this.mAddressBook;

            mAddressBookJavaLangObjectNull = (mAddressBook) != (null);
            if (mAddressBookJavaLangObjectNull) {
                mAddressBook.setFirstName(((String) (addressBookFirstNameTextValue)));
            }
        }
    };
    private InverseBindingListener addressBookLastNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The last-name field writes through setLastName, guarded by the same null check.
            String addressBookLastNameTextValue = TextViewBindingAdapter.getTextString(addressBookLastName);
            boolean mAddressBookJavaLangObjectNull = false;
            AddressBook mAddressBook = ScreenDetailAddressBookBindingImpl.this.mAddressBook;

            mAddressBookJavaLangObjectNull = (mAddressBook) != (null);
            if (mAddressBookJavaLangObjectNull) {
                mAddressBook.setLastName(((String) (addressBookLastNameTextValue)));
            }
        }
    };
    private InverseBindingListener addressBookNoteandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The note field's full text, line breaks included, goes to setNote unchanged.
            String addressBookNoteTextValue = TextViewBindingAdapter.getTextString(addressBookNote);
            boolean mAddressBookJavaLangObjectNull = false;
            AddressBook mAddressBook = ScreenDetailAddressBookBindingImpl.this.mAddressBook;

            mAddressBookJavaLangObjectNull = (mAddressBook) != (null);
            if (mAddressBookJavaLangObjectNull) {
                mAddressBook.setNote(((String) (addressBookNoteTextValue)));
            }
        }
    };
    private InverseBindingListener addressBookOtherPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The field named other phone writes into the cellular property, matching
            // executeBindings, which fills this field from getCellular.
            String addressBookOtherPhoneTextValue = TextViewBindingAdapter.getTextString(addressBookOtherPhone);
            boolean mAddressBookJavaLangObjectNull = false;
            AddressBook mAddressBook = ScreenDetailAddressBookBindingImpl.this.mAddressBook;

            mAddressBookJavaLangObjectNull = (mAddressBook) != (null);
            if (mAddressBookJavaLangObjectNull) {
                mAddressBook.setCellular(((String) (addressBookOtherPhoneTextValue)));
            }
        }
    };
    private InverseBindingListener addressBookPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The phone field writes into the telephone property, the counterpart of the
            // getTelephone read in executeBindings.
            String addressBookPhoneTextValue = TextViewBindingAdapter.getTextString(addressBookPhone);
            boolean mAddressBookJavaLangObjectNull = false;
            AddressBook mAddressBook = ScreenDetailAddressBookBindingImpl.this.mAddressBook;

            mAddressBookJavaLangObjectNull = (mAddressBook) != (null);
            if (mAddressBookJavaLangObjectNull) {
                mAddressBook.setTelephone(((String) (addressBookPhoneTextValue)));
            }
        }
    };
    private InverseBindingListener addressBookStateandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The state text goes straight to setState; no list of allowed values is checked here.
            String addressBookStateTextValue = TextViewBindingAdapter.getTextString(addressBookState);
            boolean mAddressBookJavaLangObjectNull = false;
            AddressBook mAddressBook = ScreenDetailAddressBookBindingImpl.this.mAddressBook;

            mAddressBookJavaLangObjectNull = (mAddressBook) != (null);
            if (mAddressBookJavaLangObjectNull) {
                mAddressBook.setState(((String) (addressBookStateTextValue)));
            }
        }
    };
    private InverseBindingListener addressBookStreetAddressandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The street-address field maps to the street property, read back with getStreet.
            String addressBookStreetAddressTextValue = TextViewBindingAdapter.getTextString(addressBookStreetAddress);
            boolean mAddressBookJavaLangObjectNull = false;
            AddressBook mAddressBook = ScreenDetailAddressBookBindingImpl.this.mAddressBook;

            mAddressBookJavaLangObjectNull = (mAddressBook) != (null);
            if (mAddressBookJavaLangObjectNull) {
                mAddressBook.setStreet(((String) (addressBookStreetAddressTextValue)));
            }
        }
    };
    private InverseBindingListener addressBookStreetCityandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The city field maps to the city property, read back with getCity.
            String addressBookStreetCityTextValue = TextViewBindingAdapter.getTextString(addressBookStreetCity);
            boolean mAddressBookJavaLangObjectNull = false;
            AddressBook mAddressBook = ScreenDetailAddressBookBindingImpl.this.mAddressBook;

            mAddressBookJavaLangObjectNull = (mAddressBook) != (null);
            if (mAddressBookJavaLangObjectNull) {
                mAddressBook.setCity(((String) (addressBookStreetCityTextValue)));
            }
        }
    };
    private InverseBindingListener addressBookStreetNumberandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The street number is kept as a String, so any characters typed reach setStreetNumber
            // unchanged.
            String addressBookStreetNumberTextValue = TextViewBindingAdapter.getTextString(addressBookStreetNumber);
            boolean mAddressBookJavaLangObjectNull = false;
            AddressBook mAddressBook = ScreenDetailAddressBookBindingImpl.this.mAddressBook;

            mAddressBookJavaLangObjectNull = (mAddressBook) != (null);
            if (mAddressBookJavaLangObjectNull) {
                mAddressBook.setStreetNumber(((String) (addressBookStreetNumberTextValue)));
            }
        }
    };
    private InverseBindingListener addressBookStreetZipcodeandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The zip-code field maps to setZipCode and is read back with getZipCode.
            String addressBookStreetZipcodeTextValue = TextViewBindingAdapter.getTextString(addressBookStreetZipcode);
            boolean mAddressBookJavaLangObjectNull = false;
            AddressBook mAddressBook = ScreenDetailAddressBookBindingImpl.this.mAddressBook;

            mAddressBookJavaLangObjectNull = (mAddressBook) != (null);
            if (mAddressBookJavaLangObjectNull) {
                mAddressBook.setZipCode(((String) (addressBookStreetZipcodeTextValue)));
            }
        }
    };
    private InverseBindingListener addressBookWebsiteandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The website text goes to setWebsite exactly as typed.
            String addressBookWebsiteTextValue = TextViewBindingAdapter.getTextString(addressBookWebsite);
            boolean mAddressBookJavaLangObjectNull = false;
            AddressBook mAddressBook = ScreenDetailAddressBookBindingImpl.this.mAddressBook;

            mAddressBookJavaLangObjectNull = (mAddressBook) != (null);
            if (mAddressBookJavaLangObjectNull) {
                mAddressBook.setWebsite(((String) (addressBookWebsiteTextValue)));
            }
        }
    };
    private InverseBindingListener addressEmailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The view is named addressEmail, without the address-book prefix of its neighbours,
            // and writes into the email property.
            String addressEmailTextValue = TextViewBindingAdapter.getTextString(addressEmail);
            boolean mAddressBookJavaLangObjectNull = false;
            AddressBook mAddressBook = ScreenDetailAddressBookBindingImpl.this.mAddressBook;

            mAddressBookJavaLangObjectNull = (mAddressBook) != (null);
            if (mAddressBookJavaLangObjectNull) {
                mAddressBook.setEmail(((String) (addressEmailTextValue)));
            }
        }
    };
    private InverseBindingListener documentBirthandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The birth field's raw text is passed to setDateOfBirthAsString with no conversion in
            // this class, so a partly typed date also reaches the setter.
            String documentBirthTextValue = TextViewBindingAdapter.getTextString(documentBirth);
            boolean mAddressBookJavaLangObjectNull = false;
            AddressBook mAddressBook = ScreenDetailAddressBookBindingImpl.this.mAddressBook;

            mAddressBookJavaLangObjectNull = (mAddressBook) != (null);
            if (mAddressBookJavaLangObjectNull) {
                mAddressBook.setDateOfBirthAsString(((String) (documentBirthTextValue)));
            }
        }
    };
    private InverseBindingListener documentColorPickerselectedColorAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Reads the picker's current colour as a String; the picker calls this listener
            // through the hook that DocumentColorPickerLayout.setSelectedColorListener installs.
            String documentColorPickerSelectedColorValue = documentColorPicker.getSelectedColor();
            boolean mAddressBookJavaLangObjectNull = false;
            // Held as AbstractWallet, so setHexColor is reached through that type; the assignment
            // compiles only because AddressBook is an AbstractWallet.
            AbstractWallet mAddressBook = ScreenDetailAddressBookBindingImpl.this.mAddressBook;

            mAddressBookJavaLangObjectNull = (mAddressBook) != (null);
            if (mAddressBookJavaLangObjectNull) {
                mAddressBook.setHexColor(((String) (documentColorPickerSelectedColorValue)));
            }
        }
    };
    private InverseBindingListener documentCountrycurrentValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // The country spinner reports its choice as a String through getCurrentValue, which
            // goes to setCountry.
            String documentCountryCurrentValueValue = documentCountry.getCurrentValue();
            boolean mAddressBookJavaLangObjectNull = false;
            AddressBook mAddressBook = ScreenDetailAddressBookBindingImpl.this.mAddressBook;

            mAddressBookJavaLangObjectNull = (mAddressBook) != (null);
            if (mAddressBookJavaLangObjectNull) {
                mAddressBook.setCountry(((String) (documentCountryCurrentValueValue)));
            }
        }
    };
    private InverseBindingListener documentGendercurrentValueAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same as the country listener, but for the gender spinner and setGender.
            String documentGenderCurrentValueValue = documentGender.getCurrentValue();
            boolean mAddressBookJavaLangObjectNull = false;
            AddressBook mAddressBook = ScreenDetailAddressBookBindingImpl.this.mAddressBook;

            mAddressBookJavaLangObjectNull = (mAddressBook) != (null);
            if (mAddressBookJavaLangObjectNull) {
                mAddressBook.setGender(((String) (documentGenderCurrentValueValue)));
            }
        }
    };
    private InverseBindingListener documentTitleandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String documentTitleTextValue = TextViewBindingAdapter.getTextString(documentTitle);
            boolean mAddressBookJavaLangObjectNull = false;
            // Held as LocalDocument, which AddressBook must extend for this assignment to compile,
            // so setTitle is reached through that type.
            LocalDocument mAddressBook = ScreenDetailAddressBookBindingImpl.this.mAddressBook;

            mAddressBookJavaLangObjectNull = (mAddressBook) != (null);
            if (mAddressBookJavaLangObjectNull) {
                mAddressBook.setTitle(((String) (documentTitleTextValue)));
            }
        }
    };
    /**
     * Bit 0x1 marks a changed addressBook and bit 0x2 a full rebind. The all-ones start value
     * marks everything dirty until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * Public entry point: mapBindings walks the inflated root and fills a 38-element array, one
     * slot per bound or id-carrying view.
     */
    public ScreenDetailAddressBookBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array and hands each slot, cast to its view type, to the base class in
     * the order its constructor declares.
     */
    private ScreenDetailAddressBookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable local fields, here only addressBook at local field id
        // 0, as used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 1
            , (EvviBexTextInputEditText) bindings[6]
            , (TextInputLayout) bindings[24]
            , (TextInputLayout) bindings[32]
            , (EvviBexTextInputEditText) bindings[2]
            , (TextInputLayout) bindings[21]
            , (EvviBexTextInputEditText) bindings[3]
            , (TextInputLayout) bindings[22]
            , (EvviBexTextInputEditText) bindings[17]
            , (TextInputLayout) bindings[34]
            , (EvviBexTextInputEditText) bindings[14]
            , (TextInputLayout) bindings[31]
            , (EvviBexTextInputEditText) bindings[13]
            , (TextInputLayout) bindings[30]
            , (EvviBexTextInputEditText) bindings[12]
            , (TextInputLayout) bindings[29]
            , (EvviBexTextInputEditText) bindings[8]
            , (TextInputLayout) bindings[26]
            , (EvviBexTextInputEditText) bindings[9]
            , (TextInputLayout) bindings[27]
            , (EvviBexTextInputEditText) bindings[7]
            , (TextInputLayout) bindings[25]
            , (EvviBexTextInputEditText) bindings[10]
            , (TextInputLayout) bindings[28]
            , (TextInputLayout) bindings[20]
            , (EvviBexTextInputEditText) bindings[16]
            , (TextInputLayout) bindings[33]
            , (EvviBexTextInputEditText) bindings[15]
            , (EvviBexTextInputEditText) bindings[4]
            , (TextInputLayout) bindings[23]
            , (DocumentColorPickerLayout) bindings[18]
            , (LinearLayout) bindings[36]
            , (EvviBexTextView) bindings[37]
            , (HintSpinner) bindings[11]
            , (View) bindings[35]
            , (HintSpinner) bindings[5]
            , (EvviBexTextInputEditText) bindings[1]
            , (LinearLayout) bindings[0]
            , (ScrollView) bindings[19]
            );
        // mapBindings finds bound views by their tags; once they are stored in fields the tags are
        // cleared so they can be used for other purposes.
        this.addressBookCompany.setTag(null);
        this.addressBookFirstName.setTag(null);
        this.addressBookLastName.setTag(null);
        this.addressBookNote.setTag(null);
        this.addressBookOtherPhone.setTag(null);
        this.addressBookPhone.setTag(null);
        this.addressBookState.setTag(null);
        this.addressBookStreetAddress.setTag(null);
        this.addressBookStreetCity.setTag(null);
        this.addressBookStreetNumber.setTag(null);
        this.addressBookStreetZipcode.setTag(null);
        this.addressBookWebsite.setTag(null);
        this.addressEmail.setTag(null);
        this.documentBirth.setTag(null);
        this.documentColorPicker.setTag(null);
        this.documentCountry.setTag(null);
        this.documentGender.setTag(null);
        this.documentTitle.setTag(null);
        this.walletContainer.setTag(null);
        // Stores this binding on the root view, so the binding can later be looked up from the
        // root.
        setRootTag(root);
        // Marks the binding fully dirty, so the first executeBindings both fills the views and
        // attaches every listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 instead of OR-ing it in; any pending 0x1 is covered anyway, because
                // 0x2 & 0x3 = 0x2, which is non-zero, so the value block in executeBindings runs
                // too.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do; reading under the lock
            // matches the writers, which also hold it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the addressBook variable, the same id passed to notifyPropertyChanged. An
        // object of another type with this id fails the cast with ClassCastException, while any
        // other id returns false and stores nothing.
        if (1 == variableId) {
            setAddressBook((AddressBook) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAddressBook(@Nullable AddressBook AddressBook) {
        // Moves observation from the previous AddressBook to the new one at local field 0, so
        // change notifications follow the current object; passing null only drops the old
        // registration.
        updateRegistration(0, AddressBook);
        this.mAddressBook = AddressBook;
        synchronized(this) {
            // Only bit 0x1 is set, so the next pass refreshes view values but does not attach the
            // listeners again.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 1, the addressBook variable, has changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, so any other id returns false and leaves the
        // dirty flags alone.
        switch (localFieldId) {
            case 0 :
                return onChangeAddressBook((AddressBook) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAddressBook(AddressBook AddressBook, int fieldId) {
        // Only field id 0, the catch-all id, marks the binding dirty; a notification for any
        // single property id returns false and causes no refresh.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies the flags and clears them inside one lock, so a change that arrives during this
        // pass sets fresh bits and leads to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String addressBookCity = null;
        java.lang.String addressBookCountry = null;
        java.lang.String addressBookNote = null;
        java.lang.String addressBookGender = null;
        // The bound object is read once, so every value in this pass comes from the same
        // AddressBook.
        AddressBook addressBook = mAddressBook;
        java.lang.String addressBookHexColor = null;
        java.lang.String addressBookCompany = null;
        java.lang.String addressBookFirstName = null;
        java.lang.String addressBookTitle = null;
        java.lang.String addressBookWebsite = null;
        java.lang.String addressBookTelephone = null;
        java.lang.String addressBookZipCode = null;
        java.lang.String addressBookStreet = null;
        java.lang.String addressBookState = null;
        java.lang.String addressBookEmail = null;
        java.lang.String addressBookLastName = null;
        java.lang.String addressBookCellular = null;
        java.lang.String addressBookDateOfBirthAsString = null;
        java.lang.String addressBookStreetNumber = null;

        // 0x3 covers both bits. For example, after setAddressBook the flags are 0x1, and 0x1 & 0x3
        // = 0x1, so the getters are read.
        if ((dirtyFlags & 0x3L) != 0) {

                // With no AddressBook bound, every local stays null and each view below receives
                // null.
                if (addressBook != null) {
                    // read addressBook.city
                    addressBookCity = addressBook.getCity();
                    // read addressBook.country
                    addressBookCountry = addressBook.getCountry();
                    // read addressBook.gender
                    addressBookGender = addressBook.getGender();
                    // read addressBook.hexColor
                    addressBookHexColor = addressBook.getHexColor();
                    // read addressBook.note
                    addressBookNote = addressBook.getNote();
                    // read addressBook.website
                    addressBookWebsite = addressBook.getWebsite();
                    // read addressBook.firstName
                    addressBookFirstName = addressBook.getFirstName();
                    // read addressBook.cellular
                    addressBookCellular = addressBook.getCellular();
                    // read addressBook.title
                    addressBookTitle = addressBook.getTitle();
                    // read addressBook.zipCode
                    addressBookZipCode = addressBook.getZipCode();
                    // read addressBook.dateOfBirthAsString
                    addressBookDateOfBirthAsString = addressBook.getDateOfBirthAsString();
                    // read addressBook.telephone
                    addressBookTelephone = addressBook.getTelephone();
                    // read addressBook.email
                    addressBookEmail = addressBook.getEmail();
                    // read addressBook.streetNumber
                    addressBookStreetNumber = addressBook.getStreetNumber();
                    // read addressBook.street
                    addressBookStreet = addressBook.getStreet();
                    // read addressBook.state
                    addressBookState = addressBook.getState();
                    // read addressBook.company
                    addressBookCompany = addressBook.getCompany();
                    // read addressBook.lastName
                    addressBookLastName = addressBook.getLastName();
                }
        }
        // Same test as above: the views are filled whenever the getters were read, including the
        // first pass, where the flags hold 0x2.
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText returns early when the text is unchanged, so pushing
            // back a value the user just typed does not reset the field.
            TextViewBindingAdapter.setText(this.addressBookCompany, addressBookCompany);
            TextViewBindingAdapter.setText(this.addressBookFirstName, addressBookFirstName);
            TextViewBindingAdapter.setText(this.addressBookLastName, addressBookLastName);
            TextViewBindingAdapter.setText(this.addressBookNote, addressBookNote);
            // The other-phone field shows the cellular property, and the phone field below shows
            // the telephone property.
            TextViewBindingAdapter.setText(this.addressBookOtherPhone, addressBookCellular);
            TextViewBindingAdapter.setText(this.addressBookPhone, addressBookTelephone);
            TextViewBindingAdapter.setText(this.addressBookState, addressBookState);
            TextViewBindingAdapter.setText(this.addressBookStreetAddress, addressBookStreet);
            TextViewBindingAdapter.setText(this.addressBookStreetCity, addressBookCity);
            TextViewBindingAdapter.setText(this.addressBookStreetNumber, addressBookStreetNumber);
            TextViewBindingAdapter.setText(this.addressBookStreetZipcode, addressBookZipCode);
            TextViewBindingAdapter.setText(this.addressBookWebsite, addressBookWebsite);
            TextViewBindingAdapter.setText(this.addressEmail, addressBookEmail);
            TextViewBindingAdapter.setText(this.documentBirth, addressBookDateOfBirthAsString);
            // The picker and both spinners are set through their own setters instead of text
            // adapters.
            this.documentColorPicker.setSelectedColor(addressBookHexColor);
            this.documentCountry.setCurrentValue(addressBookCountry);
            this.documentGender.setCurrentValue(addressBookGender);
            TextViewBindingAdapter.setText(this.documentTitle, addressBookTitle);
        }
        // Only invalidateAll sets 0x2, so after construction the listeners are attached once and
        // are not attached again by later setAddressBook calls, which set 0x1.
        if ((dirtyFlags & 0x2L) != 0) {

            // The three null callbacks leave only the inverse listener, which carries each text
            // change back into the AddressBook.
            TextViewBindingAdapter.setTextWatcher(this.addressBookCompany, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, addressBookCompanyandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.addressBookFirstName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, addressBookFirstNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.addressBookLastName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, addressBookLastNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.addressBookNote, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, addressBookNoteandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.addressBookOtherPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, addressBookOtherPhoneandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.addressBookPhone, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, addressBookPhoneandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.addressBookState, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, addressBookStateandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.addressBookStreetAddress, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, addressBookStreetAddressandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.addressBookStreetCity, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, addressBookStreetCityandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.addressBookStreetNumber, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, addressBookStreetNumberandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.addressBookStreetZipcode, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, addressBookStreetZipcodeandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.addressBookWebsite, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, addressBookWebsiteandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.addressEmail, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, addressEmailandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.documentBirth, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, documentBirthandroidTextAttrChanged);
            // The colour picker and both spinners take their listeners through static methods on
            // their own view classes.
            DocumentColorPickerLayout.setSelectedColorListener(this.documentColorPicker, documentColorPickerselectedColorAttrChanged);
            HintSpinner.setCurrentValueListener(this.documentCountry, documentCountrycurrentValueAttrChanged);
            HintSpinner.setCurrentValueListener(this.documentGender, documentGendercurrentValueAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.documentTitle, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, documentTitleandroidTextAttrChanged);
        }
    }
    /* flag mapping
        flag 0 (0x1L): addressBook
        flag 1 (0x2L): null
    flag mapping end*/
}
