/*
 * Shows the second sign-up step, where the user enters and confirms a master password for the full
 * name and email passed in as arguments. Focus and text listeners validate the two fields and
 * update the strength meter. The GO key or the create button calls createAccount, which checks
 * validity, connectivity and a kill-switch preference before startRegistration calls
 * evvibexManager.createUser and subscribes to the registration result publisher. The
 * signUpInProgress flag is saved in instance state, blocks repeat submits and back navigation, and
 * lets onResume resubscribe, since onPause clears every subscription. handleRegistrationResult
 * sends each result on to the main screen, migration, login or an error message.
 */
package com.evvibex.intel.ui.authentication;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.google.android.material.textfield.TextInputLayout;
import com.evvibex.android.R;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.auth.MigrationActivity;
import com.evvibex.auth.RegistrationResult;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.core.ExtraInfoProvider;
import com.evvibex.intel.MainActivity;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.event.SessionAccessMode;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.ThreadUtil;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.intel.ui.BackableFragment;
import com.evvibex.intel.ui.generator.PasswordStrengthView;
import com.evvibex.intel.ui.views.EvviBexClearableEditText;
import com.evvibex.intel.ui.views.EvviBexClearableEditTextExtended;
import com.evvibex.session.EvviBexManager;
import com.evvibex.tools.GeneralContextTools;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import javax.inject.Inject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SignUpConfirmationFragment extends EvviBexFragment implements
        View.OnClickListener, BackableFragment, TextView.OnEditorActionListener,
        EvviBexClearableEditTextExtended.AltDrawableListener {
    /**
     * Bundle keys for the arguments written by newInstance and read back in onViewCreated.
     */
    private static final String ARG_FULL_NAME = "full_name";
    private static final String ARG_EMAIL = "email";
    /**
     * Key under which onSaveInstanceState stores signUpInProgress and onViewCreated restores it.
     */
    private static final String SIGN_UP_IN_PROGRESS = "can_sign_up";
    /**
     * Name given to subscriptionManager.addSubscription by both startRegistration and onResume, so
     * every registration result subscriber is registered under this one name.
     */
    private static final String REGISTRATION_RESULT_SUBSCRIPTION =
            "registration_result_subscription";
    /**
     * Both delays are measured from the moment scheduleDisplayMessages posts them, so step 2 text
     * appears after 2 s and step 3 text 4 s after that.
     */
    private static final long FIRST_ANIM_IN_MILLIS = 2000L;
    private static final long SECOND_ANIM_IN_MILLIS = 6000L;
    private LinearLayout linearLayoutLoading;
    private TextView txtLoading;
    private String fullName;
    private String email;
    /**
     * Copy of the master password taken when the loading messages start; it is handed to
     * AuthenticationActivity when the result carries error code "TKM100".
     */
    private String password;

    private PasswordStrengthView passwordStrengthView;

    private TextInputLayout confirmMasterPasswordContainer;
    private TextInputLayout masterpasswordContainer;
    private EvviBexClearableEditText confirmMasterPassword;
    private EvviBexClearableEditTextExtended masterPassword;

    /**
     * Becomes true in startRegistration and is reset by cancelRegistration or
     * handleRegisterUserError; it guards createAccount against double submission, decides
     * onBackPressed and is carried through recreation by the saved state.
     */
    private boolean signUpInProgress;

    /**
     * Filled by the inject adapter's injectMembers; StatHelper is wrapped in Lazy so it is only
     * obtained when a signal is posted.
     */
    @Inject protected EvviBexManager evvibexManager;
    @Inject protected Lazy<StatHelper> statHelperLazy;
    @Inject protected ConnectivityBus connectivityBus;
    @Inject protected ExtraInfoProvider extraInfoProvider;
    @Inject protected SubscriptionManager subscriptionManager;

    /**
     * Stores both values as fragment arguments so they survive recreation; onViewCreated copies
     * them into fullName and email. Null values are stored as given.
     */
    public static SignUpConfirmationFragment newInstance(String fullName, String email) {
        SignUpConfirmationFragment fragment = new SignUpConfirmationFragment();
        Bundle args = new Bundle();
        args.putString(ARG_FULL_NAME, fullName);
        args.putString(ARG_EMAIL, email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.screen_sign_up_confirmation, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View createAccountButton = view.findViewById(R.id.btn_create_free_account);
        linearLayoutLoading = (LinearLayout) view.findViewById(R.id.lyt_loading);
        txtLoading = (TextView) view.findViewById(R.id.lyt_loading_text);

        confirmMasterPasswordContainer =
                (TextInputLayout) view.findViewById(R.id.confirm_master_password_container);
        masterpasswordContainer =
                (TextInputLayout) view.findViewById(R.id.sign_up_password_container);

        confirmMasterPassword =
                (EvviBexClearableEditText) view.findViewById(R.id.confirm_master_password);
        masterPassword = (EvviBexClearableEditTextExtended) view.findViewById(R.id.sign_up_password);
        // The master field's keyboard action is NEXT, while the confirm field uses GO, the only
        // action that onEditorAction turns into a submit.
        masterPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        masterPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                InputType.TYPE_CLASS_TEXT);
        passwordStrengthView = (PasswordStrengthView) view.findViewById(R.id.password_strength_view);

        // The right-side info icon calls onDrawableClicked on this fragment, which explains the
        // master password in an alert.
        masterPassword.setAlternativeDrawableRight(getResources().getDrawable(R
                .drawable.info_mp_clickable), this);

        // Any edit of the confirm field clears its error first, so an error set by
        // validateConfirmPasswordField lasts only until the user types again.
        confirmMasterPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                confirmMasterPasswordContainer.setError(null);
                confirmMasterPasswordContainer.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        masterPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                masterpasswordContainer.setError(null);
                masterpasswordContainer.setErrorEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text is scored against the email for the strength meter; when the
                // field becomes empty the info icon is shown again instead.
                if (!StringUtils.isEmpty(editable)) {
                    passwordStrengthView.evaluatePassword(email, editable.toString());
                } else {
                    masterPassword.showAltDrawable();
                }
            }
        });

        // Leaving the master field validates it and restores the info icon; entering it while
        // empty also shows the icon.
        masterPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validatePasswordField();
                    ((EvviBexClearableEditTextExtended) v).showAltDrawable();
                } else {
                    EditText editText = ((EditText) v);
                    if (editText.getText().length() == 0) {
                        ((EvviBexClearableEditTextExtended) v).showAltDrawable();
                    }
                }
            }
        });

        // The confirm field is checked only when it loses focus, so a mismatch appears after the
        // user moves away, not on each keystroke.
        confirmMasterPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    validateConfirmPasswordField();
                }
            }
        });

        // Both fields share onEditorAction, but the master field's NEXT action returns false
        // there, leaving the default move to the next field.
        masterPassword.setOnEditorActionListener(this);

        // Without arguments fullName and email stay null and are passed on as null to the strength
        // and weakness checks and to createUser.
        if (getArguments() != null) {
            this.fullName = getArguments().getString(ARG_FULL_NAME);
            this.email = getArguments().getString(ARG_EMAIL);
        }

        confirmMasterPassword.setImeOptions(EditorInfo.IME_ACTION_GO);
        confirmMasterPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD |
                InputType.TYPE_CLASS_TEXT);
        confirmMasterPassword.setOnEditorActionListener(this);

        createAccountButton.setOnClickListener(this);
        view.findViewById(R.id.tk_privacy_notice).setOnClickListener(this);

        // A fresh start leaves the flag false; a recreated fragment restores it, and onResume uses
        // it to reattach to the registration result.
        signUpInProgress = savedInstanceState != null
                && savedInstanceState.getBoolean(SIGN_UP_IN_PROGRESS, false);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Focus goes to the master field, while the runnable posted here shows the keyboard on the
        // confirm field 300 ms later, skipped if that field is null.
        masterPassword.requestFocus();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (confirmMasterPassword != null) {
                    GeneralContextTools.showKeyboard(confirmMasterPassword);
                }
            }
        }, 300);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reattach path: the loading layout is shown again and a new subscriber joins the
        // publisher, because onPause dropped the previous one. If the publisher is null or any
        // step throws, cancelRegistration resets the flag and the stored registration preference
        // so the form can be used again.
        if (signUpInProgress) {
            linearLayoutLoading.setVisibility(View.VISIBLE);
            try {
                if (evvibexManager.getRegistrationResultPublisher() != null) {
                    subscriptionManager.addSubscription(
                            REGISTRATION_RESULT_SUBSCRIPTION,
                            evvibexManager.getRegistrationResultPublisher()
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(handleRegistrationResult()));
                }
                else {
                    cancelRegistration();
                }
            }
            catch (Exception ex) {
                CrashlyticsHelper.log("Error resuming registration, might be invalid sign up progress flag");
                CrashlyticsHelper.logException(ex);
                cancelRegistration();
            }
        }
        else {
            GeneralContextTools.showKeyboard(masterPassword);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag is written before the super call; onViewCreated reads it back from the same
        // bundle.
        outState.putBoolean(SIGN_UP_IN_PROGRESS, signUpInProgress);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the registration result subscriber while paused; onResume attaches a new one when
        // signUpInProgress is still true.
        subscriptionManager.clearSubscriptions();
    }

    /**
     * Hides the loading layout and resets both the local flag and the stored registration
     * preference; used on publisher errors, on failed resumes and before opening migration.
     */
    private void cancelRegistration() {
        linearLayoutLoading.setVisibility(View.GONE);
        signUpInProgress = false;
        sharedPreferencesHelper.setIsRegistration(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes every item, including any the super call added, leaving only the title set
        // below.
        menu.clear();
        setActionBarTitle(R.string.create_master_password);
    }

    @Override
    public int getTitleId() {
        return R.string.confirm_master_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Posted on each creation of this fragment, recreations included.
        StatService.postSimpleSignal(getActivity(), "Viewed master password confirmation form");
    }

    /**
     * Returns false while no sign-up runs, so back handling is left to the caller.
     */
    @Override
    public boolean onBackPressed() {
        // disable going back by back button
        return signUpInProgress;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Once the fragment is detached, editor actions are ignored, because createAccount needs
        // the activity and resources.
        if (!isAdded()) {
            return false;
        }

        // Returning true consumes the GO action; every other action returns false and keeps its
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_GO) {  // ImeOptions - GO button
            createAccount(textView.getContext());
            return true;
        }
        return false;
    }

    @Override
    public void onDrawableClicked(final View tv) {
        // The keyboard is hidden before the info alert is shown.
        GeneralContextTools.hideKeyboard(tv.getContext());
        AlertMessage.displayAlert(tv.getContext(),
                R.string.info_mp_title, R.string.info_mp_description);
    }

    /**
     * Both parts must hold: the confirm text is non-empty and equals the master text, and the
     * master text is neither invalid nor weak for the user's name and email.
     */
    private boolean isReadyForRegistration() {
        return confirmPasswordValid() && passwordValid();
    }

    /**
     * Step 1 text is set at once and steps 2 and 3 are posted with their delays; the password copy
     * is taken here, just before createUser reads the same field.
     */
    private void scheduleDisplayMessages() {
        txtLoading.setText(R.string.sign_up_loading_step_1);
        password = masterPassword.getText().toString();
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (txtLoading != null) {
                    txtLoading.setText(R.string.sign_up_loading_step_2);
                }
            }
        }, FIRST_ANIM_IN_MILLIS);

        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (txtLoading != null) {
                    txtLoading.setText(R.string.create_account_loading_step3);
                }
            }
        }, SECOND_ANIM_IN_MILLIS);
    }

    /**
     * Only reached from createAccount after the validity, connectivity and kill-switch checks. The
     * loading UI and flag are set before createUser runs, and the result subscriber is attached to
     * the publisher afterwards.
     */
    private void startRegistration() {
        GeneralContextTools.hideKeyboard(linearLayoutLoading.getContext());
        linearLayoutLoading.setVisibility(View.VISIBLE);
        scheduleDisplayMessages();
        signUpInProgress = true;
        evvibexManager.createUser(fullName, email, masterPassword.getText().toString(),
                LocalContextTools.getApplicationLocale(getActivity()));
        subscriptionManager.addSubscription(
                REGISTRATION_RESULT_SUBSCRIPTION,
                evvibexManager.getRegistrationResultPublisher()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(handleRegistrationResult()));
    }

    /**
     * Example: with a 5-character master such as "abc12" passwordValid fails and the length is
     * under 8, so the too-small message with 8 is shown; a longer master rejected by the
     * StringUtils checks gets the wrong-value message; a valid master with a different confirm
     * text gets the no-match message.
     */
    private void createAccount(Context context) {
        if (signUpInProgress) {
            return; // prevent double-click on create account
        }

        if (isReadyForRegistration()) {
            // Connectivity is checked only once the form is valid; when offline an alert is shown
            // and signUpInProgress stays false, so the user can submit again.
            if (connectivityBus.getCurrentConnectivityState(getActivity()).isConnected()) {
                // When the kill-switch preference is set, KillSwitchActivity opens and no
                // registration starts.
                if (sharedPreferencesHelper.isKillSwitchActivated()) {
                    KillSwitchActivity.startActivity(context);
                } else {
                    startRegistration();
                }
            } else {
                AlertMessage.displayAlert(getActivity(),
                        R.string.sorry_not_connected,
                        R.drawable.ic_offline_large,
                        R.string.signup_offline_advanced_setting_not_available_desc);
            }
        } else {
            if (!passwordValid()) {  // check if it is size or mixed value
                if (masterPassword.getText() != null
                        &&  masterPassword.getText().toString().length() < 8) {
                    // it is size problem
                    AlertMessage.displayErrorMessage(context,
                            getString(R.string.seems_that_the_password_you_entered_too_small_please_try_again,
                            8));
                } else {
                    // another problem (mixed group of symbols and etc.)
                    AlertMessage.displayErrorMessage(context,
                            getString(R.string.seems_that_the_password_you_entered_wrong_value_try_again));
                }
            } else {
                // not match
                AlertMessage.displayErrorMessage(context,
                        getString(
                                R.string.seems_that_the_password_you_entered_doesn_t_match_please_try_again));
            }
        }
    }

    /**
     * A new subscriber is built on each call, one for each addSubscription in startRegistration
     * and onResume.
     */
    private Subscriber<RegistrationResult> handleRegistrationResult() {
        return new Subscriber<RegistrationResult>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(final Throwable throwable) {
                // A publisher error only resets the loading state and flags; no message is shown.
                cancelRegistration();
            }

            @Override
            public void onNext(final RegistrationResult registrationResult) {
                registrationResult.succeeded();
                registrationResult.getErrorCode();
                // On success the launch mode follows the session access mode:
                // ACTIVATION_CODE_INVALID gives SIGN_UP_INVALID_ACTIVATION_CODE, DISPLAY_GIFT
                // gives SIGN_UP_COBRANDING, and otherwise SIGN_UP_MODE_WITH_EXTRA_INFO when extra
                // instant-login info exists, else SIGN_UP_MODE.
                if (registrationResult.succeeded()) {
                    if (registrationResult.getSessionAccessMode() ==
                            SessionAccessMode.ACTIVATION_CODE_INVALID) {
                        MainActivity.startMainActivity(getActivity(),
                                MainActivity.LaunchMode.SIGN_UP_INVALID_ACTIVATION_CODE);
                    } else if (registrationResult.getSessionAccessMode() ==
                            SessionAccessMode.DISPLAY_GIFT) {
                        MainActivity.startMainActivity(getActivity(),
                                MainActivity.LaunchMode.SIGN_UP_COBRANDING);
                    } else {
                        if (extraInfoProvider.isExtraInstantLoginInfoAvailable()) {
                            MainActivity.startMainActivity(getActivity(),
                                    MainActivity.LaunchMode.SIGN_UP_MODE_WITH_EXTRA_INFO);
                        } else {
                            MainActivity.startMainActivity(getActivity(),
                                    MainActivity.LaunchMode.SIGN_UP_MODE);
                        }
                    }
                    // has_partner_asset is true only when the default asset list is non-null and
                    // has at least one entry; the stored enroll source is sent alongside it.
                    statHelperLazy.get().postSimpleSignal("Signed up",
                            new Props("has_partner_asset",
                                    sharedPreferencesHelper.getPartnerAssetSettings().getDefaultAssetList() != null
                                            && sharedPreferencesHelper.getPartnerAssetSettings().getDefaultAssetList().size() > 0,
                                    "enroll_source", sharedPreferencesHelper.getAttributionProperties().getEnrollSource()));
                    AppsFlyerLib.getInstance().trackEvent(getActivity(), "registration01", null);
                    // After success the subscriptions are cleared, the registration and new-salt
                    // preferences are set to true, and the hosting activity is finished.
                    subscriptionManager.clearSubscriptions();
                    sharedPreferencesHelper.setIsRegistration(true);
                    sharedPreferencesHelper.setUserMigratedToNewSalt(true);
                    getActivity().finish();

                } else if (registrationResult.requiresMigration()) {
                    // The state is reset first, then MigrationActivity opens with a flag that is
                    // true only for REQUIRES_MIGRATION_ROCKED, plus the cohort properties.
                    cancelRegistration();
                    MigrationActivity.startActivity(getActivity(),
                            registrationResult.getSessionAccessMode() ==
                                    SessionAccessMode.REQUIRES_MIGRATION_ROCKED,
                            registrationResult.getCohortAsProps());
                } else if ("TKM100".equals(registrationResult.getErrorCode())) {
                    // Send the user to the login flow.
                    AuthenticationActivity.startActivity(getActivity(),
                            email, password);
                    // This branch posts the failure signal and finishes the activity without
                    // calling cancelRegistration.
                    statHelperLazy.get().postSimpleSignal("Failed signed up",
                            new Props("error_message", registrationResult.getErrorCode()));
                    getActivity().finish();
                } else {
                    // Every other failed result, without migration and without code "TKM100", goes
                    // to handleRegisterUserError.
                    handleRegisterUserError(registrationResult);
                }
            }
        };
    }

    /**
     * The four codes "TKA107", "E3000", "P1010" and "TK103" open SignUpIncorrectEmailFragment with
     * the code and email. "E1101" shows the invalid email message. Any other code shows a toast
     * and is logged as an IllegalArgumentException.
     */
    private void handleRegisterUserError(RegistrationResult registrationResult) {
        registrationResult.getErrorCode();
        if ("TKA107".equals(registrationResult.getErrorCode()) ||
                "E3000".equals(registrationResult.getErrorCode()) ||
                "P1010".equals(registrationResult.getErrorCode()) ||
                "TK103".equals(registrationResult.getErrorCode())) {
            FragmentUtils.displayFragment(getActivity(),
                    SignUpIncorrectEmailFragment.newInstance(registrationResult.getErrorCode(),
                            email));
        } else if ("E1101".equals(registrationResult.getErrorCode())) {
            // this is response when email address does not meet validation requirements
            AlertMessage.displayErrorMessage(getActivity(),
                    getString(R.string.registration_invalid_email));
            linearLayoutLoading.setVisibility(View.GONE);
        } else {
            Toast.makeText(getActivity(), R.string.an_error_occured_please_try_again,
                    Toast.LENGTH_LONG).show();
            linearLayoutLoading.setVisibility(View.GONE);
            Exception exception = new IllegalArgumentException(
                    registrationResult.getErrorCode());
            // Code "TKA125" still gets the toast and the failure signal but is not passed to
            // CrashlyticsHelper.
            if (!"TKA125".equals(registrationResult.getErrorCode())) {
                CrashlyticsHelper.logException(exception);
            }
        }
        // Runs after every branch above, so the user can submit again and a failure signal is
        // posted with the error code.
        signUpInProgress = false;
        sharedPreferencesHelper.setIsRegistration(false);
        statHelperLazy.get().postSimpleSignal("Failed signed up",
                new Props("error_message", registrationResult.getErrorCode()));
    }

    @Override
    public void onClick(View view) {
        // Handles the two views registered in onViewCreated: the create button submits just like
        // the GO action, and the privacy notice opens the URL kept in resources.
        switch (view.getId()) {
            case R.id.btn_create_free_account:
                createAccount(view.getContext());
                break;
            case R.id.tk_privacy_notice:
                GeneralContextTools.redirectToUrl(view.getContext(),
                        getString(R.string.privacy_notice_url));
                break;
        }
    }

    /**
     * Examples: confirm text "" is false even when the master is also ""; confirm "Abc" against
     * master "abc" is false, since equals is case-sensitive.
     */
    private boolean confirmPasswordValid() {
        return !StringUtils.isEmpty(confirmMasterPassword.getText().toString())
                && confirmMasterPassword.getText().toString().equals(
                masterPassword.getText().toString());
    }

    /**
     * Both StringUtils checks must pass; the weakness check also receives fullName and email,
     * which are null when no arguments were set.
     */
    private boolean passwordValid() {
        return !StringUtils.isInvalidPassword(masterPassword.getText().toString())
                && !StringUtils.isWeakPassword(masterPassword.getText().toString(), fullName, email);
    }

    private void validateConfirmPasswordField() {
        if (!confirmPasswordValid()) {
            confirmMasterPasswordContainer.setError(getString(R.string.signup_mp_doesnt_match));
            confirmMasterPasswordContainer.setErrorEnabled(true);
        } else {
            confirmMasterPasswordContainer.setError(null);
            confirmMasterPasswordContainer.setErrorEnabled(false);
        }
    }

    /**
     * The invalid check runs before the weakness check, so a password failing both shows the
     * minimum-length error. Either error also clears the strength meter; a valid password clears
     * the error and leaves the meter as afterTextChanged set it.
     */
    private void validatePasswordField() {
        if (StringUtils.isInvalidPassword(masterPassword.getText().toString())) {
            masterpasswordContainer.setError(
                    getString(R.string.signup_minimum_field_length, 8));
            masterpasswordContainer.setErrorEnabled(true);
            passwordStrengthView.clearPasswordStrengthUI(getResources().getDrawable(R.drawable.bg_transparent));
        } else if (StringUtils.isWeakPassword(masterPassword.getText().toString(), fullName, email)) {
            masterpasswordContainer.setError(getString(R.string.error_in_password));
            masterpasswordContainer.setErrorEnabled(true);
            passwordStrengthView.clearPasswordStrengthUI(getResources().getDrawable(R.drawable.bg_transparent));
        } else {
            masterpasswordContainer.setError(null);
            masterpasswordContainer.setErrorEnabled(false);
        }
    }

}
