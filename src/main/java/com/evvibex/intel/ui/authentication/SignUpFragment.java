/*
 * Sign-up form that collects a full name and an email, checks both, and when the device is online
 * and both pass, shows SignUpConfirmationFragment with the name and the trimmed email. Fields are
 * checked when they lose focus and on submit, and any edit clears the shown error. The email is
 * forced to lower case as it is typed. Arguments from newInstance can prefill the fields, stop the
 * keyboard from opening and clear the fields once on start. onCreateView reads the prefill,
 * onViewCreated binds the views and applies it, and onStart handles focus, auto-submit and
 * clearing.
 */
package com.evvibex.intel.ui.authentication;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evvibex.android.R;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.tools.GeneralContextTools;
import com.evvibex.utils.AndroidStringUtils;
import com.evvibex.utils.StringUtils;

import java.util.Locale;

import dagger.Lazy;

import javax.inject.Inject;

public class SignUpFragment extends EvviBexFragment implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Argument that lets onStart focus the name field and open the keyboard. When the argument is
     * missing it defaults to true.
     */
    public static final String ARG_OPEN_KEYBOARD = "openKeyboard";
    /**
     * Argument that makes onStart empty both fields once.
     */
    public static final String ARG_CLEAR_ON_START = "clearOnStart";
    static final String SIGN_UP_USER_NAME = "userName";
    static final String SIGN_UP_USER_EMAIL = "userEmail";
    private TextInputLayout editTextEmailContainer;
    private TextInputLayout editTextFullNameContainer;
    private TextInputEditText editTextEmail;
    private TextInputEditText editTextFullName;
    private Button buttonCreateFreeAccount;
    /**
     * Read from the arguments in onViewCreated and reset to false after onStart uses it, so the
     * fields are cleared at most once.
     */
    private boolean clearOnStart;
    private String userName;
    private String userEmail;
    @Inject
    Lazy<StatHelper> statHelperLazy;
    @Inject
    ConnectivityBus connectivityBus;

    /**
     * Posts the click signal on every attempt, even when offline. When connected, both validators
     * run first so each field shows its error. isReadyForRegistration then checks the same two
     * rules before the screen moves on.
     */
    private void createAccount() {
        statHelperLazy.get().postSimpleSignal("Clicked to create account");
        if (connectivityBus.getCurrentConnectivityState(getActivity()).isConnected()) {
            validateEmailField();
            validateFullNameField();

            if (isReadyForRegistration()) {
                // The name is passed untrimmed but the email is trimmed, the same way the
                // validators check them.
                FragmentUtils.displayFragment(getActivity(), SignUpConfirmationFragment.newInstance(
                        editTextFullName.getText().toString(),
                        editTextEmail.getText().toString().trim()));
            }
        } else {
            AlertMessage.displayAlert(getActivity(),
                    R.string.sorry_not_connected,
                    R.drawable.ic_offline_large,
                    R.string.signup_offline_advanced_setting_not_available_desc
            );
        }
    }

    private void goToSignIn(View view) {
        AuthenticationActivity.startActivity(view.getContext());
    }

    /**
     * The email is trimmed before validation, so leading or trailing spaces do not cause an error.
     */
    private void validateEmailField() {
        if (!StringUtils.isValidEmail(editTextEmail.getText().toString().trim())) {
            editTextEmailContainer.setError(getString(R.string.error_in_the_email_please_try_again_));
            editTextEmailContainer.setErrorEnabled(true);
        } else {
            editTextEmailContainer.setError(null);
            editTextEmailContainer.setErrorEnabled(false);
        }
    }

    private void validateFullNameField() {
        // Checks the length of the untrimmed text, so "Al" (2 characters) fails while "Ann" or
        // even "  A" (3 characters) passes.
        if (editTextFullName.getText().toString().length() < 3) {
            editTextFullNameContainer.setError(getString(R.string.signup_minimum_field_length, 3));
            editTextFullNameContainer.setErrorEnabled(true);
        } else {
            editTextFullNameContainer.setError(null);
            editTextFullNameContainer.setErrorEnabled(false);
        }
    }

    /**
     * Must apply the same rules as validateEmailField and validateFullNameField. Otherwise a form
     * showing no errors could still be rejected, or the other way round.
     */
    private boolean isReadyForRegistration() {
        return editTextFullName.getText().toString().length() >= 3 &&
                StringUtils.isValidEmail(editTextEmail.getText().toString().trim());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_create_free_account) {
            createAccount();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        setActionBarTitle(R.string.tk_sign_up_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The prefill applies only when both keys hold non-null strings. A value that is blank
            // after trimming becomes null, and setText(null) later shows an empty field.
            if (getArguments().getString(SIGN_UP_USER_EMAIL) != null && getArguments().getString(SIGN_UP_USER_NAME) != null) {
                userName = getArguments().getString(SIGN_UP_USER_NAME);
                userEmail = getArguments().getString(SIGN_UP_USER_EMAIL);
                if (userName.trim().equals("")) {
                    userName = null;
                }

                if (userEmail.trim().equals("")) {
                    userEmail = null;
                }
            }
        }
        return inflater.inflate(R.layout.screen_sign_up, container, false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the email field uses this listener. When the form is not ready, false is returned
        // so the normal editor action, such as moving focus, still takes place.
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_NEXT) {
            if (isReadyForRegistration()) {
                createAccount();
                return true;
            }
        }

        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Arguments from newInstance turn this off. A fragment built with no arguments focuses the
        // name field and opens the keyboard.
        if (isOpenKeyboard() && editTextFullName.getVisibility() == View.VISIBLE) {
            editTextFullName.requestFocus();
            GeneralContextTools.showKeyboard(editTextFullName);
        }

        // When the layout hides both input fields there is nothing to enter, so the account
        // creation runs right away.
        if (editTextFullName.getVisibility() == View.GONE &&
                editTextEmail.getVisibility() == View.GONE) {
            createAccount();
        }

        // The flag is reset before the fields are cleared, so a later onStart, such as after
        // returning from another screen, keeps what the user typed.
        if (clearOnStart) {
            clearOnStart = false;
            editTextEmail.setText("");
            editTextFullName.setText("");
        }
    }

    private boolean isOpenKeyboard() {
        return getArguments() == null || getArguments().getBoolean(ARG_OPEN_KEYBOARD, true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        buttonCreateFreeAccount = (Button) view.findViewById(R.id.btn_create_free_account);
        TextView textTermsOfService = (TextView) view.findViewById(R.id.txt_terms_of_service);

        editTextEmailContainer = (TextInputLayout) view.findViewById(R.id.sign_up_email);
        editTextFullNameContainer = (TextInputLayout) view.findViewById(R.id.sign_up_full_name);
        editTextEmail = (TextInputEditText) view.findViewById(R.id.sign_up_email_edt);
        editTextFullName = (TextInputEditText) view.findViewById(R.id.sign_up_full_name_edt);

        // Both fields use the NEXT action, so the keyboard moves focus forward. For the email
        // field, onEditorAction may submit instead.
        editTextFullName.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editTextFullName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        editTextEmail.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        editTextEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        Button signinButton = (Button) view.findViewById(R.id.btn_go_to_login);
        signinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToSignIn(v);
            }
        });

        editTextEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateEmailField();
                }
            }
        });

        editTextFullName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateFullNameField();
                }
            }
        });


        editTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit hides the earlier email error until the next check.
                editTextEmailContainer.setError(null);
                editTextEmailContainer.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is disabled when an edit at position 0 inserts nothing, as when the
                // whole field is cleared. Any other edit enables it.
                if (start == 0 && count == 0) {
                    buttonCreateFreeAccount.setTextColor(ContextCompat.getColor(getActivity(), R.color.tk_slate));
                    buttonCreateFreeAccount.setEnabled(false);
                } else {
                    buttonCreateFreeAccount.setTextColor(Color.WHITE);
                    buttonCreateFreeAccount.setEnabled(true);
                }

                // Locale.ROOT avoids case rules that depend on the language, such as the Turkish
                // dotted i. The nested setText runs this watcher again, but the text is then
                // already lower case, so it stops there. The cursor is then moved to the end.
                String lowerCaseString = s.toString().toLowerCase(Locale.ROOT);
                if (!s.toString().equals(lowerCaseString.toString())) {
                    editTextEmail.setText(lowerCaseString);
                    editTextEmail.setSelection(lowerCaseString.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextFullName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                editTextFullNameContainer.setError(null);
                editTextFullNameContainer.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTextEmail.setOnEditorActionListener(this);

        // The terms text is optional in the layout, so it is set up only when found.
        if (textTermsOfService != null) {
            textTermsOfService.setLinkTextColor(getResources().getColorStateList(R.color.tk_clickable_sky_white));
            textTermsOfService.setMovementMethod(LinkMovementMethod.getInstance());
            textTermsOfService.setLinksClickable(true);
            // The Spannable cast relies on setMovementMethod having been called first, because
            // that makes the TextView keep its text as a Spannable.
            textTermsOfService.setText(Html.fromHtml(getString(R.string.by_clicking_this_button_you_are_agreeing_our_terms_of_service)));
            AndroidStringUtils.removeUrlUnderline((Spannable) textTermsOfService.getText(),
                    getResources().getColor(R.color.tk_clickable_sky_primary_blue));
        }

        // The button starts disabled. The prefill below runs after this and after the email
        // watcher is added, so a non-empty prefilled email enables it again.
        buttonCreateFreeAccount.setEnabled(false);
        buttonCreateFreeAccount.setOnClickListener(this);

        editTextEmail.setText(userEmail);
        editTextFullName.setText(userName);

        // Without arguments clearOnStart keeps its default of false.
        if (getArguments() != null) {
            clearOnStart = getArguments().getBoolean(ARG_CLEAR_ON_START, false);
        }
    }

    /**
     * Builds a prefilled form that does not open the keyboard and does not clear on start. Null or
     * blank values leave the fields empty.
     */
    public static SignUpFragment newInstance(String userName, String userEmail) {
        SignUpFragment fragment = new SignUpFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_OPEN_KEYBOARD, false);
        args.putBoolean(ARG_CLEAR_ON_START, false);
        args.putString(SIGN_UP_USER_EMAIL, userEmail);
        args.putString(SIGN_UP_USER_NAME, userName);
        fragment.setArguments(args);
        return fragment;
    }
}
