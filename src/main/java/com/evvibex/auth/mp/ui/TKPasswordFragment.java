/*
 * Shows the master password sign-in form inside AuthenticationActivity and turns password
 * responses from the UI bus into field errors, toasts or dialogs. onViewCreated looks up the
 * views, builds the view model and wires the listeners. onResume subscribes to the bus response
 * stream under one key and reads connectivity from the activity; onPause pushes a NONE response
 * and clears the subscriptions. A sign-in click chooses between an online login, a cached offline
 * login or an alert, based on connectivityState and the cached-user state. The view model decides
 * when the sign-in button is enabled and performs the login, and resetPasswordForm re-enables the
 * form after each failure.
 */
package com.evvibex.auth.mp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evvibex.android.R;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.auth.TKAuthFragment;
import com.evvibex.auth.mp.PasswordFactorManagerResponse;
import com.evvibex.auth.mp.TKPasswordUIBus;
import com.evvibex.auth.mp.ViewModelPasswordSignIn;
import com.evvibex.bus.SubscriptionManager;
import com.evvibex.intel.services.managers.ConnectivityState;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.intel.ui.authentication.SignUpActivity;
import com.evvibex.reset.mp.MasterPasswordResetActivity;

import java.util.Locale;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Fragment that displays the master password sign-in form.
 * <p/>
 * This fragment is used with the {@link com.evvibex.auth.AuthenticationActivity}
 */
public class TKPasswordFragment extends TKAuthFragment implements View.OnClickListener, AuthenticationActivity.AuthConnectivityListener {
    /**
     * Key under which the response subscription is stored, so clearSubscriptions in onPause can
     * end it.
     */
    private static final String AUTHENTICATION_SUBSCRIPTION = "authentication_subscription";
    private static final String ARG_EMAIL = "arg_email";
    /**
     * Taps needed before the customer alert appears: five taps raise the counter from 0 to 5, and
     * the sixth tap sees 5 >= 5, shows the alert and resets the counter.
     */
    private static final int MIN_CLICKABLE_ATTEMPTS = 5;
    /**
     * Cleared in onResume and after each alert, so the taps have to happen within one resumed
     * session.
     */
    private int customerMessageCounter = 0;
    private TextInputEditText editTextEmail;
    private Button signInButton;

    private View loadingSection;
    private TextView loadingTitle;
    private TextInputEditText editTextPassword;
    private TextInputLayout editTextEmailContainer;
    private TextInputLayout editTextPasswordContainer;
    private View offlineIndicatorView;
    @Inject
    SubscriptionManager subscriptionManager;
    @Inject
    TKPasswordUIBus uiActions;
    /**
     * Created in onViewCreated, which the fragment lifecycle runs before onResume and before any
     * listener can fire.
     */
    protected ViewModelPasswordSignIn vm;
    /**
     * Starting value until onResume reads the activity's state or onConnectivityChange reports a
     * new one.
     */
    private ConnectivityState connectivityState = ConnectivityState.CONNECTED_OTHER;


    /**
     * The hint is stored in the arguments, and onViewCreated copies it into the email field.
     */
    public static TKPasswordFragment create(String emailHint) {
        final Bundle args = new Bundle();
        args.putString(ARG_EMAIL, emailHint);
        TKPasswordFragment fragment = new TKPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Results are observed on the main thread because the handler changes views; the subscription
     * is kept under AUTHENTICATION_SUBSCRIPTION and lasts from onResume to onPause.
     */
    private void subscribeToAuthenticator() {
        uiActions.getFactorManagerResponsePublisher();
        subscriptionManager.addSubscription(AUTHENTICATION_SUBSCRIPTION,
                uiActions.getFactorManagerResponsePublisher()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<PasswordFactorManagerResponse>() {
                            @Override
                            public void call(PasswordFactorManagerResponse passwordFactorManagerResponse) {
                                // Only MP_FAILED_SERVER sets an id, so it is the only response
                                // type that ends in a toast.
                                Integer messageId = null;
                                String msg = "PasswordAuthenticatorMessage:" + passwordFactorManagerResponse.getType().name();
                                switch (passwordFactorManagerResponse.getType()) {
                                    // Each failure re-enables the form first, then shows its error
                                    // on the matching input layout instead of in a dialog.
                                    case MP_FAILED_ONLINE_INVALID_USERNAME:
                                        resetPasswordForm();
                                        editTextEmailContainer.setError(getString(R.string.invalid_email));
                                        editTextEmailContainer.setErrorEnabled(true);
                                        break;
                                    case MP_FAILED_OFFLINE_UNKNOWN_USERNAME:
                                        resetPasswordForm();
                                        editTextEmailContainer.setError(getString(R.string.unknown_email));
                                        editTextEmailContainer.setErrorEnabled(true);
                                        break;
                                    case MP_FAILED_INVALID_PASSWORD:
                                        resetPasswordForm();
                                        editTextPasswordContainer.setError(getString(R.string.invalid_password));
                                        editTextPasswordContainer.setErrorEnabled(true);
                                        break;
                                    case MP_FAILED_SERVER:
                                        resetPasswordForm();
                                        messageId = R.string.error_server_login_failed;
                                        break;
                                    // NONE is what onPause publishes, so it leaves the form
                                    // exactly as it is.
                                    case NONE:
                                        break;
                                    // Uses the same dialog layout and texts as the offline sign-in
                                    // click for a user who has logged in before.
                                    case MP_CONNECTIVITY_PROBLEM:
                                        resetPasswordForm();
                                        View dialogView = View.inflate(getActivity(), R.layout.dialog_alert_local_connection_unavailable, null);
                                        ((TextView) dialogView.findViewById(R.id.local_connection_unavailable_subtitle))
                                                .setText(R.string.local_connection_alert_unavailable_subtitle_not_trusted);
                                        ((TextView) dialogView.findViewById(R.id.local_connection_unavailable_reason))
                                                .setText(R.string.local_connection_alert_unavailable_content_not_trusted);
                                        AlertMessage.displayView(getActivity(), dialogView,null,null);
                                        break;
                                    // Any other response type only re-enables the form.
                                    default:
                                        resetPasswordForm();
                                        break;
                                }
                                // Skipped when the fragment is detached, because a toast needs a
                                // context.
                                if (getActivity() != null && messageId != null) {
                                    Toast.makeText(getActivity(), messageId, Toast.LENGTH_LONG).show();
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Errors are only logged; once a stream reports an error the
                                // subscription ends, so further responses are missed until the
                                // next onResume subscribes again.
                                CrashlyticsHelper.logException(throwable);
                            }
                        }));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.customer_clickable_text:
                // A tap on the customer text only counts until the limit is reached; the alert
                // shows the bus's distinct and affiliate ids.
                if (customerMessageCounter >= MIN_CLICKABLE_ATTEMPTS) {
                    customerMessageCounter = 0;
                    AlertMessage.displayCustomerAlert(v.getContext(),uiActions.getDistinctId(),uiActions.getAffiliateId());
                } else {
                    customerMessageCounter++;
                }
                break;
            case R.id.sign_in_forgot_mp: {
                // A password reset needs a connection; when offline the form is re-enabled and an
                // offline alert is shown instead.
                if (!connectivityState.isConnected()) {
                    resetPasswordForm();
                    AlertMessage.displayAlert(getActivity(),
                            R.string.sorry_not_connected,
                            R.drawable.ic_offline_large,
                            R.string.mp_reset_offline_advanced_setting_not_available_desc);

                } else {
                    Intent intent = new Intent(getActivity(), MasterPasswordResetActivity.class);
                    // The current email text is passed under the same ARG_EMAIL key that is used
                    // for this fragment's arguments.
                    intent.putExtra(ARG_EMAIL, editTextEmail.getText().toString());
                    startActivity(intent);
                }
            }
            break;
            case R.id.btn_go_to_sign_up:
                // Sign-up also needs a connection; when online, the attempt is tracked as a
                // create_account attempt before the sign-up screen opens.
                if (!connectivityState.isConnected()) {
                    resetPasswordForm();
                    AlertMessage.displayAlert(getActivity(),
                            R.string.sorry_not_connected,
                            R.drawable.ic_offline_large,
                            R.string.signup_offline_advanced_setting_not_available_desc);
                } else {
                    uiActions.trackAttemptedLogin(false, "create_account");
                    SignUpActivity.startActivity(v.getContext());
                }
                break;
            case R.id.btn_sign_in: {
                // The remote user is refreshed with the trimmed email before any branch runs, so
                // this happens even when offline.
                uiActions.refreshRemoteUser((editTextEmail.getText().toString().trim()));
                // Online goes straight to tryLogin; offline with a cached user logs in unless that
                // user is cached in advanced mode; offline with no cached user re-enables the form
                // and shows the dialog if the user has logged in before, or the offline message if
                // not.
                if (connectivityState.isConnected()) {
                    tryLogin();
                } else if (uiActions.userIsCached()) {
                    if (uiActions.isUserCachedInAdvancedMode()) {
                        resetPasswordForm();
                        AlertMessage.displayAlert(getActivity(),
                                R.string.for_your_own_good,
                                R.drawable.ic_offline_large,
                                R.string.signin_offline_advanced_setting_not_available_desc);
                    } else {
                        tryLogin();
                    }
                } else { //user isn't cached
                    resetPasswordForm();
                    if (uiActions.hasUserLoggedInOnce()) {
                        View dialogView = View.inflate(getActivity(), R.layout.dialog_alert_local_connection_unavailable, null);
                        ((TextView) dialogView.findViewById(R.id.local_connection_unavailable_subtitle))
                                .setText(R.string.local_connection_alert_unavailable_subtitle_not_trusted);
                        ((TextView) dialogView.findViewById(R.id.local_connection_unavailable_reason))
                                .setText(R.string.local_connection_alert_unavailable_content_not_trusted);
                        AlertMessage.displayView(getActivity(), dialogView,null,null);
                    }else {
                        AlertMessage.displayErrorMessage(getActivity(),getString(R.string.offline_message));
                    }
                }
            }break;
        }
    }

    @Override
    public void onConnectivityChange(ConnectivityState state) {
        // Stored so that later clicks branch on the latest state; the offline indicator is shown
        // exactly when the state is not connected.
        connectivityState = state;
        if (!connectivityState.isConnected()) {
            offlineIndicatorView.setVisibility(View.VISIBLE);
        } else {
            offlineIndicatorView.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.screen_sign_in_tk, container, false);
        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        // A NONE response is pushed while this fragment is still subscribed, which the handler
        // treats as a no-op; the subscriptions are cleared afterwards.
        uiActions.getFactorManagerResponsePublisher().call(PasswordFactorManagerResponse.create(PasswordFactorManagerResponse.Type.NONE));
        subscriptionManager.clearSubscriptions();
    }

    @Override
    public void onResume() {
        super.onResume();
        customerMessageCounter = 0;
        subscribeToAuthenticator();
        // Connectivity is read only when the host is an AuthenticationActivity and the view
        // exists; otherwise the last stored state is kept.
        if (getActivity() != null &&
                getActivity() instanceof AuthenticationActivity &&
                offlineIndicatorView != null) {
            connectivityState = ((AuthenticationActivity) getActivity()).getConnectivityState();
            offlineIndicatorView.setVisibility(connectivityState.isConnected() ? View.GONE : View.VISIBLE);
        }
        uiActions.trackViewedScreen();
        // Recomputes the button state from whatever text the fields hold on return.
        vm.checkLoginButtonState(editTextEmail, editTextPassword, signInButton);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        vm = new ViewModelPasswordSignIn();
        loadingTitle = (TextView) view.findViewById(R.id.lyt_loading_text);
        loadingSection = view.findViewById(R.id.loading_section);
        signInButton = ((Button) view.findViewById(R.id.btn_sign_in));
        editTextEmailContainer = ((TextInputLayout) view.findViewById(R.id.sign_in_email_container));
        editTextPasswordContainer = ((TextInputLayout) view.findViewById(R.id.sign_in_password_container));
        editTextPassword = ((TextInputEditText) view.findViewById(R.id.sign_in_password));
        editTextEmail = ((TextInputEditText) view.findViewById(R.id.sign_in_email));

        // Prefills the email from the arguments, which either the factory or an earlier editor
        // action may have written.
        if (getArguments() != null) {
            String emailArg = getArguments().getString(ARG_EMAIL);
            editTextEmail.setText(emailArg);
        }

        view.findViewById(R.id.btn_go_to_sign_up).setOnClickListener(this);
        editTextEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        signInButton.setOnClickListener(this);
        // The GO action on the password keyboard triggers the editor listener below.
        editTextPassword.setImeOptions(EditorInfo.IME_ACTION_GO);
        editTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        editTextPassword.setTypeface(Typeface.DEFAULT);
        editTextPassword.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        editTextPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The flags false, true are the reverse of resetPasswordForm's, and the login runs
                // only if this call returns true. Unlike the sign-in button, this path skips
                // tryLogin's email check and the connectivity branches.
                if (vm.enableLoginForm(loadingSection, editTextEmail, editTextPassword, signInButton, loadingTitle, false, true)) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The trimmed email is written back into the arguments, so a recreated view
                    // prefills the same address.
                    getArguments().putString(ARG_EMAIL, editTextEmail.getText().toString().trim());
                    vm.onClickLogin(getActivity(), imm, editTextEmail, editTextPassword, uiActions);
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });

        // Together with the callback below, this keeps the password from being selected, copied or
        // pasted through the selection menu.
        editTextPassword.setLongClickable(false);
        editTextPassword.setTextIsSelectable(false);
        // Blocks the copy/paste selection menu on the password field
        editTextPassword.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            // Returning false stops the action mode from starting, so the other callbacks are not
            // reached in normal use.
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                // Do nothing.
                return false;
            }

            public void onDestroyActionMode(ActionMode mode) {}
        });

        editTextPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A change that inserts nothing at offset 0, such as clearing the field (start 0,
                // before 5, count 0), sets the slate colour; any other change sets opaque white.
                if (start == 0 && count == 0) {
                    signInButton.setTextColor(ContextCompat.getColor(getActivity(), R.color.tk_slate));
                } else {
                    signInButton.setTextColor(0xffffffff);
                }

                // Runs after the colour change, so the view model has the final say over the
                // button's enabled state.
                vm.checkLoginButtonState(editTextEmail, editTextPassword, signInButton);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editTextEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Forces the email to lowercase using the root locale. setText calls this
                // watcher again, but the second pass finds the text unchanged and stops. The
                // cursor is moved to the end.
                String lowerStr = s.toString().toLowerCase(Locale.ROOT);
                // For example, typing A after user@ gives user@A, which differs from user@a, so
                // the lowercase text replaces it.
                if (!s.toString().equals(lowerStr.toString())) {
                    editTextEmail.setText(lowerStr);
                    editTextEmail.setSelection(lowerStr.length());
                }

                // Runs on both passes of the rewrite, and the second pass sees the lowercase text.
                vm.checkLoginButtonState(editTextEmail, editTextPassword, signInButton);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        view.findViewById(R.id.customer_clickable_text).setOnClickListener(this);
        // onConnectivityChange and onResume both change this indicator's visibility.
        offlineIndicatorView = view.findViewById(R.id.layout_indicator_offline);

        view.findViewById(R.id.sign_in_forgot_mp).setOnClickListener(this);

    }

    /**
     * The flags true, false are the reverse of those used before a login; every failure branch
     * calls this so the user can edit and retry.
     */
    public void resetPasswordForm() {
        vm.enableLoginForm(loadingSection, editTextEmail, editTextPassword, signInButton, loadingTitle, true, false);

    }

    public void tryLogin() {
        // When the email check fails, nothing else happens here.
        if (vm.isValidEmailEntered(editTextEmail, editTextPassword)) {
            if (vm.enableLoginForm(loadingSection, editTextEmail, editTextPassword, signInButton, loadingTitle, false, true)) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                vm.onClickLogin(getActivity(), imm, editTextEmail, editTextPassword, uiActions);
            } else {
                // A valid email with a form that could not be enabled is logged as an illegal
                // state and shown to the user as a server login failure.
                CrashlyticsHelper.logException(new IllegalStateException("Unable to enable form with valid email"));
                Toast.makeText(getActivity(), R.string.error_server_login_failed, Toast.LENGTH_LONG).show();
            }
        }
    }

}
