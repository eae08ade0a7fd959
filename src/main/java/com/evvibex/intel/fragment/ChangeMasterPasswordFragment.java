/*
 * Runs the screen for changing the master password. Leaving the current-password field starts an
 * asynchronous check against IDVault. On a match, that field stays disabled and the change button
 * is enabled. The new password and its re-entry are validated as the user types, and errors appear
 * on their TextInputLayouts. A submit goes through only when the current password is verified and
 * no field shows an error. The outcome arrives later as Otto bus events, which either reset the
 * form or replace the screen with a confirmation. The enabled flags of the current-password field,
 * the two new-password fields and the button act as the shared state that ties these steps
 * together.
 */
package com.evvibex.intel.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.event.MasterPasswordChangedEvent;
import com.evvibex.intel.event.ServiceProgressIndicatorEvent;
import com.evvibex.intel.event.UiUpdateEvent;
import com.evvibex.intel.services.managers.ConnectivityState;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.intel.ui.generator.PasswordStrengthView;
import com.evvibex.intel.ui.views.EvviBexClearableEditTextExtended;
import com.evvibex.tools.GeneralContextTools;
import com.evvibex.utils.StringUtils;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

public class ChangeMasterPasswordFragment extends EvviBexFragment implements View.OnClickListener, TextView.OnEditorActionListener,
                                                                             View.OnFocusChangeListener
{
    /**
     * Verifies the current password, submits the change, refreshes profile data and supplies the
     * email for the strength meter; the inject adapter sets it.
     */
    @Inject
    protected IDVault idVault;

    /**
     * Supplies the customer name and email that the weak-password check compares against.
     */
    @Inject
    protected AccountState accountState;

    /**
     * While disabled, this field means a check is pending or the password has been verified. Both
     * changeMasterPassword and onResume read that state.
     */
    private EvviBexClearableEditTextExtended originalPassword;
    private EditText newPassword;
    private EditText reEnterNewPassword;
    private TextInputLayout originalPasswordContainer;
    private TextInputLayout newPasswordContainer;
    private TextInputLayout reEnterNewPasswordContainer;
    private View                 enterButton;
    private PasswordStrengthView passwordStrengthView;
    private ProgressDialog       progressDialog;
    /**
     * Holds the pending current-password check so onPause can cancel it.
     */
    private Subscription         subscription;

    @Override
    public int getTitleId()
    {
        return R.string.change_master_password;
    }

    /**
     * Re-runs both new-password validations first so the error checks below reflect the current
     * text. A submit happens only when the current-password field is disabled and the button is
     * enabled, a pair only set by a successful check, and all three containers are free of errors.
     * It shares the fragment lock with onFocusChange. No result is returned; the outcome comes
     * back as a MasterPasswordChangedEvent.
     */
    private synchronized void changeMasterPassword(final Context context)
    {
        validateReEnterNewPassword();
        validateNewPassword();
        if (!originalPassword.isEnabled()
            && enterButton.isEnabled()
            && StringUtils.isEmpty(originalPasswordContainer.getError())
            && StringUtils.isEmpty(reEnterNewPasswordContainer.getError())
            && StringUtils.isEmpty(newPasswordContainer.getError()))
        {
            GeneralContextTools.hideKeyboard(context);
            // Locks the inputs while the request is in flight; resetState unlocks them if the
            // change is rejected or fails.
            newPassword.setEnabled(false);
            reEnterNewPassword.setEnabled(false);
            enterButton.setEnabled(false);
            idVault.changeMasterPassword(originalPassword.getText().toString(), newPassword.getText().toString());
        }
    }

    @Subscribe
    public void handleMasterPasswordChangedEvent(final MasterPasswordChangedEvent event)
    {
        if (event.getState() == MasterPasswordChangedEvent.State.SAME_PWD)
        {
            if (isAdded())
            {
                resetState();
                AlertMessage.displayErrorMessage(getActivity(), getString(R.string.change_mp_same_password));
            }
        }
        else if (event.getState() == MasterPasswordChangedEvent.State.FAIL)
        {
            if (isAdded())
            {
                resetState();
                Toast.makeText(getActivity(), R.string.an_error_occured_please_try_again, Toast.LENGTH_SHORT).show();
            }
        }
        else if (event.getState() == MasterPasswordChangedEvent.State.SUCCEED)
        {
            StatService.postSimpleSignal(getContext(), "Modified master password");
        }
    }

    @Subscribe
    public void handleServiceProgressIndicatorEvent(final ServiceProgressIndicatorEvent event)
    {
        if (event.getState() == ServiceProgressIndicatorEvent.State.FINISHED
            && event.getType() == ServiceProgressIndicatorEvent.Type.CHANGING_MASTER_PASSWORD)
        {
            if (isVisible())
            {
                // Pops this screen first so the back stack does not return to it from the
                // confirmation screen.
                FragmentUtils.popBackStack(getActivity());
                FragmentUtils.displayFragment(getActivity(), new ConfirmChangeMasterPasswordFragment());
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Taps on views other than the privacy notice and the change button are ignored.
        switch (v.getId())
        {
            case R.id.txt_privacy_notice:
            {
                GeneralContextTools.redirectToUrl(v.getContext(), getString(R.string.privacy_notice_url));
                break;
            }
            case R.id.btn_change_password:
            {
                changeMasterPassword(v.getContext());
                break;
            }
        }
    }

    @Override
    public void onConnectivityStateChanged(final ConnectivityState state)
    {
        super.onConnectivityStateChanged(state);
        // Going offline sends the user home through the event bus. Coming back online refreshes
        // profile data on the IO scheduler, and both the result and any error are discarded.
        if (!state.isConnected())
        {
            eventBus.post(new UiUpdateEvent(UiUpdateEvent.UpdateAction.GO_HOME));
        }
        else
        {
            idVault.refreshProfileData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Actions.empty(), Actions.empty());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View view = inflater.inflate(R.layout.screen_change_master_password, container, false);
        return view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // GO from the soft keyboard, or IME_NULL as sent for an Enter key, on the re-entry field
        // submits and consumes the event. Every other case returns false so default handling
        // continues.
        if (v.getId() == R.id.mp_new_password_re_enter)
        {
            if (actionId == EditorInfo.IME_ACTION_GO
                || actionId == EditorInfo.IME_NULL)
            {
                changeMasterPassword(v.getContext());
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void onFocusChange(View v, boolean hasFocus)
    {
        switch (v.getId())
        {
            case R.id.mp_original_password:
            {
                // A check starts only when the field loses focus while still enabled and
                // non-empty. That stops a second check while one is pending or after a match. Any
                // other focus change clears the current-password error.
                if (!hasFocus && originalPassword.isEnabled()
                    && !StringUtils.isEmpty(originalPassword.getText().toString()))
                {
                    // verify the current master password before the change button is enabled
                    originalPassword.setEnabled(false);

                    progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setIndeterminate(true);
                    progressDialog.setMessage(getString(R.string.please_wait));
                    progressDialog.show();
                    // The check runs on a new thread, but results are observed on the main thread
                    // because both callbacks touch views.
                    subscription = idVault
                            .checkMasterPasswordAsync(originalPassword.getText().toString())
                            .subscribeOn(Schedulers.newThread())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Boolean>()
                            {
                                @Override
                                public void call(final Boolean matches)
                                {
                                    if (progressDialog != null)
                                    {
                                        progressDialog.dismiss();
                                    }
                                    // A match keeps the field disabled and enables the button, the
                                    // exact pair changeMasterPassword requires. A mismatch
                                    // re-enables the field for another try, and the error text is
                                    // set only while attached because getString needs an activity.
                                    if (matches)
                                    {
                                        originalPassword.setIsValid(true);
                                        originalPasswordContainer.setError(null);
                                        originalPasswordContainer.setErrorEnabled(false);
                                        enterButton.setEnabled(true);
                                    }
                                    else
                                    {
                                        originalPassword.setIsValid(false);
                                        originalPassword.setEnabled(true);
                                        if (isAdded())
                                        {
                                            originalPasswordContainer.setError(getString(R.string.you_entered_a_wrong_password_please_try_again));
                                            originalPasswordContainer.setErrorEnabled(true);
                                        }
                                    }
                                }
                            }, new Action1<Throwable>()
                               {
                                   @Override
                                   public void call(Throwable throwable)
                                   {
                                       // On an error the field is re-enabled without a message,
                                       // and the button keeps whatever state it had.
                                       if (progressDialog != null)
                                       {
                                           progressDialog.dismiss();
                                       }
                                       originalPassword.setEnabled(true);
                                   }
                               }
                            );
                }
                else
                {
                    originalPasswordContainer.setError(null);
                    originalPasswordContainer.setErrorEnabled(false);
                }
                break;
            }
            case R.id.mp_new_password:
            {
                if (!hasFocus)
                {
                    validateNewPassword();
                }
                break;
            }
            case R.id.mp_new_password_re_enter:
            {
                if (!hasFocus)
                {
                    validateReEnterNewPassword();
                }
                break;
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Dismisses the dialog and cancels a pending check so no callback reaches the views while
        // the fragment is paused.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
        }
        if (subscription != null && !subscription.isUnsubscribed())
        {
            subscription.unsubscribe();
            subscription = null;
        }

        GeneralContextTools.hideKeyboard(getActivity());
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Cancelling in onPause can leave the current-password field disabled with no result. New
        // fields enabled plus button disabled means no submit is in flight and nothing was
        // verified, so the field is reopened and focused. Example: the user leaves during a check,
        // the field stays disabled and the button off, and on return the field is re-enabled.
        if (newPassword.isEnabled() && reEnterNewPassword.isEnabled() && !enterButton.isEnabled())
        {
            originalPassword.setEnabled(true);
            originalPassword.setIsValid(false);
            originalPassword.requestFocus();
        }
        StatService.postSimpleSignal(getContext(), "Viewed screen", new Props("view_context", "change_master_password"));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        originalPassword = (EvviBexClearableEditTextExtended) view.findViewById(R.id.mp_original_password);
        newPassword = (EditText) view.findViewById(R.id.mp_new_password);
        reEnterNewPassword = (EditText) view.findViewById(R.id.mp_new_password_re_enter);
        originalPasswordContainer = (TextInputLayout) view.findViewById(R.id.mp_original_password_container);
        newPasswordContainer = (TextInputLayout) view.findViewById(R.id.mp_new_password_container);
        reEnterNewPasswordContainer = (TextInputLayout) view.findViewById(R.id.mp_new_password_re_enter_container);
        enterButton = view.findViewById(R.id.btn_change_password);
        enterButton.setOnClickListener(this);
        view.findViewById(R.id.txt_privacy_notice).setOnClickListener(this);
        passwordStrengthView = (PasswordStrengthView) view.findViewById(R.id.password_strength_view);
        // The strength meter stays hidden until the new password has text.
        passwordStrengthView.setVisibility(View.INVISIBLE);

        originalPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        originalPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        originalPassword.setOnFocusChangeListener(this);

        newPassword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        newPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPassword.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Non-empty text re-validates both fields, since the re-entry compares against
                // this one, then shows the meter scored against the current customer email.
                // Emptying the field clears only its own error and hides the meter; any re-entry
                // error remains.
                if (!StringUtils.isEmpty(s))
                {
                    validateNewPassword();
                    validateReEnterNewPassword();
                    passwordStrengthView.setVisibility(View.VISIBLE);
                    passwordStrengthView.evaluatePassword(idVault.getCurrentCustomerEmail(), s.toString());
                }
                else
                {
                    newPasswordContainer.setError(null);
                    newPasswordContainer.setErrorEnabled(false);
                    passwordStrengthView.setVisibility(View.INVISIBLE);
                }
            }
        });

        reEnterNewPassword.setImeOptions(EditorInfo.IME_ACTION_GO);
        reEnterNewPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        reEnterNewPassword.setOnEditorActionListener(this);
        reEnterNewPassword.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // An empty re-entry clears its error rather than reporting a mismatch while the
                // user is still typing.
                if (!StringUtils.isEmpty(s.toString()))
                {
                    validateReEnterNewPassword();
                }
                else
                {
                    reEnterNewPasswordContainer.setError(null);
                    reEnterNewPasswordContainer.setErrorEnabled(false);
                }
            }
        });

        // disable copy and paste
        originalPassword.setLongClickable(false);
        originalPassword.setTextIsSelectable(false);
        newPassword.setLongClickable(false);
        newPassword.setTextIsSelectable(false);
        reEnterNewPassword.setLongClickable(false);
        reEnterNewPassword.setTextIsSelectable(false);
    }

    /**
     * Checks run in this order: too short or otherwise invalid, then weak relative to the customer
     * name and email, then equal to the current-password text. Only a fully valid password returns
     * early. Every error path falls through and clears the strength meter. When called from the
     * new-password watcher, the meter is evaluated again right afterwards. Example: "abc" fails
     * the first check, shows the minimum-length message and clears the meter.
     */
    private void validateNewPassword()
    {
        if (StringUtils.isInvalidPassword(newPassword.getText().toString()))
        {
            newPasswordContainer.setError(getString(R.string.signup_minimum_field_length, Integer.valueOf(8)));
            newPasswordContainer.setErrorEnabled(true);
        }
        else if (StringUtils.isWeakPassword(newPassword.getText().toString(), accountState.getCustomerFullName(), accountState.getCustomerEmail()))
        {
            newPasswordContainer.setError(getString(R.string.error_in_password));
            newPasswordContainer.setErrorEnabled(true);
        }
        else
        {
            // Compares against the live text of the current-password field, which resetState
            // empties, so this error can disappear after a reset.
            if (!newPassword.getText().toString().equals(originalPassword.getText().toString()))
            {
                newPasswordContainer.setError(null);
                newPasswordContainer.setErrorEnabled(false);
                return;
            }
            else
            {
                newPasswordContainer.setError(getString(R.string.change_mp_same_password));
                newPasswordContainer.setErrorEnabled(true);
            }
        }
        passwordStrengthView.clearPasswordStrengthUI(getResources().getDrawable(R.drawable.bg_transparent));
    }

    private void validateReEnterNewPassword()
    {
        // Plain string equality: both fields empty counts as a match and clears the error.
        if (!reEnterNewPassword.getText().toString().equals(newPassword.getText().toString()))
        {
            reEnterNewPasswordContainer.setError(getString(R.string.new_password_doesnt_match));
            reEnterNewPasswordContainer.setErrorEnabled(true);
        }
        else
        {
            reEnterNewPasswordContainer.setError(null);
            reEnterNewPasswordContainer.setErrorEnabled(false);
        }
    }

    /**
     * Returns the form to its starting point: the current password is empty, enabled and
     * unverified, the new-password fields are editable with their text kept, and the button is
     * disabled until another check succeeds.
     */
    public void resetState()
    {
        originalPassword.setText("");
        originalPassword.setEnabled(true);
        originalPassword.setIsValid(false);

        originalPasswordContainer.setError(null);
        originalPasswordContainer.setErrorEnabled(false);

        newPassword.setEnabled(true);
        reEnterNewPassword.setEnabled(true);

        // Re-validation runs after the current password is cleared. Example: a new password that
        // equalled the old one no longer triggers the same-password error unless it fails another
        // check.
        validateNewPassword();
        validateReEnterNewPassword();

        enterButton.setEnabled(false);
    }
}
