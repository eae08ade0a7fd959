/*
 * Collects contact and mailing details for an account deletion request and sends it through the
 * injected IDVault. onViewCreated binds the views, prefills the e-mail from the vault, and
 * registers focus, text and checkbox listeners that each end by recomputing the submit button. A
 * submit click builds a DeleteRequest and shows a confirmation dialog. Only the dialog's listener
 * subscribes to the deletion call, which runs on a new thread and reports on the main thread. A
 * non-empty result logs out and opens authentication, while an empty result or an error shows a
 * toast. The subscription is kept in a field so onDestroyView can cancel it.
 */
package com.evvibex.intel.ui.settings;

import android.os.Bundle;
import android.text.Editable;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.evvibex.android.R;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.core.IDVault;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.network.request.DeleteRequest;
import com.evvibex.intel.network.response.DeleteResponse;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.utils.DeleteAccountUtility;
import com.evvibex.widget.cv.MFETextWatcher;
import com.evvibex.widget.cv.TextInputLayoutExtended;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Handles the Deletion of account.
 */
public class DeleteAccountFragment extends EvviBexFragment {

    private CheckBox checkAge, checkTerms;
    private EditText edtAddress, edtCity, edtCmp, edtCountry, edtFullName, edtMail, edtMobile,
            edtState, edtZipCode;
    private View loadingSection;
    private RadioGroup rbMailingPrefs;
    /**
     * Mailing preference label. It is read in onViewCreated and again when submit is clicked, from
     * whichever radio button is checked at that moment.
     */
    private String selectedMailingPref;
    /**
     * Layouts wrapping the validated inputs. The listeners for each field set that layout's valid
     * flag, error and hint colour.
     */
    private TextInputLayoutExtended fullNameTIL, phoneTIL, companyNameTIL, streetAddressTIL,
            cityTIL, stateTIL, countryTIL, zipcodeTIL;
    private Button btnSubmit;

    /**
     * Read directly in onViewCreated to prefill the e-mail, so the inject adapter must have set it
     * before the view is created.
     */
    @Inject
    protected IDVault idVault;

    /**
     * Stays null until the user confirms the dialog. Each confirmation assigns the newest
     * subscription here.
     */
    private Subscription deleteSubscription;

    /**
     * Returns R.string.delete_my_account
     *
     * @return R.string.delete_my_account
     */
    @Override
    public int getTitleId() {
        return R.string.delete_my_account;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // attachToRoot is false, so the inflater returns the view without adding it to the
        // container.
        return inflater.inflate(R.layout.delete_account_form, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All lookups finish before any listener is registered, because the listeners and
        // refreshDeleteAccountBtn read several of these fields together.
        loadingSection = view.findViewById(R.id.lyt_loading);
        edtFullName = view.findViewById(R.id.edt_full_name);
        edtMobile = view.findViewById(R.id.edt_mob_no);
        edtMail = view.findViewById(R.id.edt_mail);
        edtCmp = view.findViewById(R.id.edt_cmp);
        edtAddress = view.findViewById(R.id.edt_address);
        edtCity = view.findViewById(R.id.edt_city);
        edtZipCode = view.findViewById(R.id.edt_zip_code);
        rbMailingPrefs = view.findViewById(R.id.rb_mailing_prefs);
        // Evaluated here and again when submit is clicked.
        selectedMailingPref = rbMailingPrefs.getCheckedRadioButtonId() == R.id.rb_business ?
                getResources().getString(R.string.delete_business) : getResources().getString(R.string.delete_home);
        edtCountry = view.findViewById(R.id.edt_country);
        edtState = view.findViewById(R.id.edt_state);
        checkAge = view.findViewById(R.id.chk_age);
        checkTerms = view.findViewById(R.id.chk_terms);
        fullNameTIL = view.findViewById(R.id.full_name_input);
        phoneTIL = view.findViewById(R.id.mob_input);
        companyNameTIL = view.findViewById(R.id.cmp_input);
        streetAddressTIL = view.findViewById(R.id.address_input);
        cityTIL = view.findViewById(R.id.city_input);
        stateTIL = view.findViewById(R.id.state_input);
        countryTIL = view.findViewById(R.id.country_input);
        zipcodeTIL = view.findViewById(R.id.zip_input);
        btnSubmit = view.findViewById(R.id.btnOK);

        // Prefilled from the vault before any watcher exists. The e-mail field has no validator of
        // its own and is sent as whatever text it holds at submit time.
        edtMail.setText(idVault.getCurrentCustomerEmail());


        // Validation happens only when focus leaves the field. An invalid name turns the hint red,
        // while a valid one sets the layout valid and turns the hint green. Gaining focus changes
        // no colour but still recomputes the button.
        edtFullName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                boolean isUserNameValid = DeleteAccountUtility.isUserNameValid(edtFullName.getText().toString());
                if (!isFocused && !isUserNameValid) {
                    setFieldHintTextColor(fullNameTIL, false);
                } else if (!isFocused && isUserNameValid) {
                    fullNameTIL.setValid(true);
                    setFieldHintTextColor(fullNameTIL, true);
                }
                refreshDeleteAccountBtn();
            }
        });


        // The platform Patterns.PHONE matcher must match the whole text, not just part of it. The
        // same test is used by the text watcher and by refreshDeleteAccountBtn, so all three agree
        // on validity.
        edtMobile.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                boolean isPhoneNoValid = Patterns.PHONE.matcher(edtMobile.getText().toString()).matches();
                if (!isFocused && !isPhoneNoValid) {
                    setFieldHintTextColor(phoneTIL, false);
                } else if (!isFocused && isPhoneNoValid) {
                    phoneTIL.setValid(true);
                    setFieldHintTextColor(phoneTIL, true);
                }
                refreshDeleteAccountBtn();
            }
        });


        // Company, street address, city, state and country all use
        // DeleteAccountUtility.isNameValid, while the zip field uses isZIPValid.
        edtCmp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                boolean isCompanyNameValid = DeleteAccountUtility.isNameValid(edtCmp.getText().toString());
                if (!isFocused && !isCompanyNameValid) {
                    setFieldHintTextColor(companyNameTIL, false);
                } else if (!isFocused && isCompanyNameValid) {
                    companyNameTIL.setValid(true);
                    setFieldHintTextColor(companyNameTIL, true);
                }
                refreshDeleteAccountBtn();
            }
        });


        // The address result drives only the hint colour here. refreshDeleteAccountBtn does not
        // consult the address, state or country fields.
        edtAddress.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                boolean isAddressValid = DeleteAccountUtility.isNameValid(edtAddress.getText().toString());
                if (!isFocused && !isAddressValid) {
                    setFieldHintTextColor(streetAddressTIL, false);
                } else if (!isFocused && isAddressValid) {
                    streetAddressTIL.setValid(true);
                    setFieldHintTextColor(streetAddressTIL, true);
                }
                refreshDeleteAccountBtn();
            }
        });


        edtCity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                boolean isCityNameValid = DeleteAccountUtility.isNameValid(edtCity.getText().toString());
                if (!isFocused && !isCityNameValid) {
                    setFieldHintTextColor(cityTIL, false);
                } else if (!isFocused && isCityNameValid) {
                    cityTIL.setValid(true);
                    setFieldHintTextColor(cityTIL, true);
                }
                refreshDeleteAccountBtn();
            }
        });


        edtCountry.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                boolean isCountryNameValid = DeleteAccountUtility.isNameValid(edtCountry.getText().toString());
                if (!isFocused && !isCountryNameValid) {
                    setFieldHintTextColor(countryTIL, false);
                } else if (!isFocused && isCountryNameValid) {
                    countryTIL.setValid(true);
                    setFieldHintTextColor(countryTIL, true);
                }
                refreshDeleteAccountBtn();
            }
        });


        // Same leave-focus pattern with isZIPValid. The zip result is also one of the terms in the
        // button's enable condition.
        edtZipCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                boolean isZipCodeValid = DeleteAccountUtility.isZIPValid(edtZipCode.getText().toString());
                if (!isFocused && !isZipCodeValid) {
                    setFieldHintTextColor(zipcodeTIL, false);
                } else if (!isFocused && isZipCodeValid) {
                    zipcodeTIL.setValid(true);
                    setFieldHintTextColor(zipcodeTIL, true);
                }
                refreshDeleteAccountBtn();
            }
        });


        edtState.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocused) {
                boolean isStateValid = DeleteAccountUtility.isNameValid(edtState.getText().toString());
                if (!isFocused && !isStateValid) {
                    setFieldHintTextColor(stateTIL, false);
                } else if (!isFocused && isStateValid) {
                    stateTIL.setValid(true);
                    setFieldHintTextColor(stateTIL, true);
                }
                refreshDeleteAccountBtn();
            }
        });


        // After each edit, the layout is first reset with setValid(true). If the new text fails
        // validation, it is then flagged with an empty error string. The button is recomputed in
        // both cases.
        edtFullName.addTextChangedListener(new MFETextWatcher(edtFullName, new MFETextWatcher.IMFETextWatcher() {
            @Override
            public void afterTextChanged(View view, Editable editable) {
                fullNameTIL.setValid(true);
                if (!DeleteAccountUtility.isUserNameValid(editable.toString())) {
                    fullNameTIL.setError("");
                }
                refreshDeleteAccountBtn();
            }
        }));


        // Reads the phone text from edtMobile itself rather than from the editable argument. It
        // applies the same Patterns.PHONE test as the focus listener.
        edtMobile.addTextChangedListener(new MFETextWatcher(edtMobile, new MFETextWatcher.IMFETextWatcher() {
            @Override
            public void afterTextChanged(View view, Editable editable) {
                phoneTIL.setValid(true);
                if (!Patterns.PHONE.matcher(edtMobile.getText().toString()).matches()) {
                    phoneTIL.setError("");
                }
                refreshDeleteAccountBtn();
            }
        }));


        edtCmp.addTextChangedListener(new MFETextWatcher(edtCmp, new MFETextWatcher.IMFETextWatcher() {
            @Override
            public void afterTextChanged(View view, Editable editable) {
                companyNameTIL.setValid(true);
                if (!DeleteAccountUtility.isNameValid(editable.toString())) {
                    companyNameTIL.setError("");
                }
                refreshDeleteAccountBtn();
            }
        }));

        edtAddress.addTextChangedListener(new MFETextWatcher(edtAddress, new MFETextWatcher.IMFETextWatcher() {
            @Override
            public void afterTextChanged(View view, Editable editable) {
                streetAddressTIL.setValid(true);
                if (!DeleteAccountUtility.isNameValid(editable.toString())) {
                    streetAddressTIL.setError("");
                }
                refreshDeleteAccountBtn();
            }
        }));


        edtCity.addTextChangedListener(new MFETextWatcher(edtCity, new MFETextWatcher.IMFETextWatcher() {
            @Override
            public void afterTextChanged(View view, Editable editable) {
                cityTIL.setValid(true);
                if (!DeleteAccountUtility.isNameValid(editable.toString())) {
                    cityTIL.setError("");
                }
                refreshDeleteAccountBtn();
            }
        }));


        // The zip watcher follows the same reset-then-flag order, using isZIPValid on the edited
        // text.
        edtZipCode.addTextChangedListener(new MFETextWatcher(edtZipCode, new MFETextWatcher.IMFETextWatcher() {
            @Override
            public void afterTextChanged(View view, Editable editable) {
                zipcodeTIL.setValid(true);
                if (!DeleteAccountUtility.isZIPValid(editable.toString())) {
                    zipcodeTIL.setError("");
                }
                refreshDeleteAccountBtn();
            }
        }));


        edtState.addTextChangedListener(new MFETextWatcher(edtState, new MFETextWatcher.IMFETextWatcher() {
            @Override
            public void afterTextChanged(View view, Editable editable) {
                stateTIL.setValid(true);
                if (!DeleteAccountUtility.isNameValid(editable.toString())) {
                    stateTIL.setError("");
                }
                refreshDeleteAccountBtn();
            }
        }));

        edtCountry.addTextChangedListener(new MFETextWatcher(edtCountry, new MFETextWatcher.IMFETextWatcher() {
            @Override
            public void afterTextChanged(View view, Editable editable) {
                countryTIL.setValid(true);
                if (!DeleteAccountUtility.isNameValid(editable.toString())) {
                    countryTIL.setError("");
                }
                refreshDeleteAccountBtn();
            }
        }));

        // Ticking or unticking either checkbox recomputes the button, because both boxes are part
        // of its enable condition.
        checkAge.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                refreshDeleteAccountBtn();
            }
        });

        checkTerms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                refreshDeleteAccountBtn();
            }
        });


        // Starts grey. refreshDeleteAccountBtn sets the primary colour only when the button ends
        // up enabled and otherwise leaves the background as it is.
        btnSubmit.setBackgroundColor(getResources().getColor(R.color.grey, null));
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both boxes are tested here regardless of the button's enabled state. If either
                // is unticked, a long toast is shown and no request is built.
                if (checkAge.isChecked() && checkTerms.isChecked()) {
                    // Declared final so the dialog listener can capture it. The request is filled
                    // at this click, so text edited while the dialog is open is not sent.
                    final DeleteRequest deleteAccountRequest = new DeleteRequest();

                    deleteAccountRequest.setContactFullName(edtFullName.getText().toString());
                    deleteAccountRequest.setContactPhone(edtMobile.getText().toString());
                    deleteAccountRequest.setContactMail(edtMail.getText().toString());
                    // Any checked id other than the business button maps to the home label. This
                    // includes -1, which RadioGroup returns when nothing is checked.
                    selectedMailingPref = rbMailingPrefs.getCheckedRadioButtonId() == R.id.rb_business ?
                            getResources().getString(R.string.delete_business) : getResources().getString(R.string.delete_home);
                    deleteAccountRequest.setMailingType(selectedMailingPref);
                    deleteAccountRequest.setMailingCompany(edtCmp.getText().toString());
                    deleteAccountRequest.setMailingAddress(edtAddress.getText().toString());
                    deleteAccountRequest.setMailingCity(edtCity.getText().toString());
                    deleteAccountRequest.setMailingZip(edtZipCode.getText().toString());
                    deleteAccountRequest.setMailingCountry(edtCountry.getText().toString());
                    deleteAccountRequest.setMailingState(edtState.getText().toString());
                    // These three values are fixed strings. Only the fields set above come from
                    // the form.
                    deleteAccountRequest.setTypeOfProduct("Evvibex");
                    deleteAccountRequest.setTypeOfRequest("Deletion or erasure of personal data (Android)");
                    deleteAccountRequest.setRelationShipWithMcAfee("customer");

                    // The deletion call is made inside the listener handed to
                    // displayDeleteAccountDialog, not here, so it happens only when that listener
                    // is invoked.
                    AlertMessage.displayDeleteAccountDialog(getContext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The loading overlay is shown before subscribing, and each of the two
                            // callbacks hides it again.
                            loadingSection.setVisibility(View.VISIBLE);
                            // The call runs on a fresh thread from Schedulers.newThread. Both
                            // callbacks are delivered on the Android main thread so they can touch
                            // views and show toasts.
                            deleteSubscription = idVault.deleteAccount(deleteAccountRequest)
                                    .subscribeOn(Schedulers.newThread())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1<DeleteResponse>() {
                                        @Override
                                        public void call(DeleteResponse deleteResponse) {
                                            loadingSection.setVisibility(View.GONE);
                                            // Success is judged by the size of the result
                                            // collection. For example, one entry logs out and
                                            // opens authentication, while zero entries gives the
                                            // generic error toast.
                                            if (deleteResponse.getResult().size() > 0) {
                                                idVault.manualLogout(false);
                                                // Logout is requested first, then the authentication
                                                // activity is started from this fragment's activity.
                                                AuthenticationActivity.startActivity(getActivity());
                                            } else {
                                                Toast.makeText(getContext(), getResources().getString(R.string.tk_something_went_wrong), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {
                                            // Any error emitted by the deletion observable ends
                                            // here. It hides the overlay and shows the same
                                            // generic toast as an empty result.
                                            loadingSection.setVisibility(View.GONE);
                                            Toast.makeText(getContext(), getResources().getString(R.string.tk_something_went_wrong), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    });

                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.delete_error_check_box), Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Cancelling the subscription when the view is torn down stops the callbacks from reaching
        // views and context that are gone. The field is still null if the user never confirmed.
        if (deleteSubscription != null) {
            deleteSubscription.unsubscribe();
        }
        super.onDestroyView();
    }

    private void refreshDeleteAccountBtn() {
        // The button is enabled only when full name, phone, company, city and zip all validate and
        // both boxes are ticked. For example, a fully valid form with checkTerms unticked
        // evaluates to false.
        btnSubmit.setEnabled(DeleteAccountUtility.isUserNameValid(edtFullName.getText().toString()) &&
                Patterns.PHONE.matcher(edtMobile.getText().toString()).matches() &&
                DeleteAccountUtility.isNameValid(edtCmp.getText().toString()) &&
                DeleteAccountUtility.isNameValid(edtCity.getText().toString()) &&
                DeleteAccountUtility.isZIPValid(edtZipCode.getText().toString()) &&
                checkAge.isChecked() && checkTerms.isChecked());

        // Only the enabled case recolours the background. A disabled result leaves the current
        // colour unchanged.
        if (btnSubmit.isEnabled()) {
            btnSubmit.setBackgroundColor(getResources().getColor(R.color.primary_btn_bg_color, null));
        }
    }

    /**
     * isSuccess true gives the dark green hint colours and false the red error ones. Both are
     * resolved against the hosting activity's theme, so getActivity must return non-null when this
     * runs.
     */
    private void setFieldHintTextColor(TextInputLayoutExtended textInputLayoutExtended, boolean isSuccess) {
        if (isSuccess) {
            textInputLayoutExtended.setDefaultHintTextColor(getResources().getColorStateList(R.color.greenDark_MapProtected, getActivity().getTheme()));
        } else {
            textInputLayoutExtended.setDefaultHintTextColor(getResources().getColorStateList(R.color.red_error_text_color, getActivity().getTheme()));
        }

    }

}
