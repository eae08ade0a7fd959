/*
 * Shows a dialog that makes the user re-enter the master password before face enrollment is
 * restarted. A button tap or the keyboard's action key starts validatePassword. It checks the
 * password through IDVault.checkMasterPasswordAsync on a new thread and shows an indeterminate
 * progress dialog while it waits. A valid result closes the dialog, shows SettingsFragment as the
 * root fragment and posts a RE_ENROLL FaceEnrollmentAttemptEvent on the bus. The
 * validatingPassword flag is shared by validatePassword, both result callbacks, onPause and
 * onResume, and it keeps checks from overlapping.
 */
package com.evvibex.intel.ui.settings;

import android.app.ProgressDialog;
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

import com.google.android.material.textfield.TextInputLayout;
import com.squareup.otto.Bus;
import com.evvibex.android.R;
import com.evvibex.core.IDVault;
import com.evvibex.intel.event.FaceEnrollmentAttemptEvent;
import com.evvibex.intel.fragment.EvviBexDialogFragment;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.ui.IPartialDialog;
import com.evvibex.tools.GeneralContextTools;

import javax.inject.Inject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ReEnrollFaceDialogFragment extends EvviBexDialogFragment implements View.OnClickListener,
        TextView.OnEditorActionListener, TextWatcher, View.OnFocusChangeListener, IPartialDialog {
    private TextInputLayout validatePasswordContainer;
    private EditText        validatePassword;

    /**
     * A new dialog is built for each check, and both the result callbacks and onPause dismiss it.
     */
    protected ProgressDialog progressDialog;
    /**
     * Holds the pending password check so onPause can unsubscribe; after that, neither result
     * callback runs against the paused fragment's views.
     */
    private   Subscription   subscription;
    /**
     * True from the start of a check until a callback, onPause or onResume clears it;
     * validatePassword ignores any request made while it is true.
     */
    private   boolean        validatingPassword;
    /**
     * Filled, together with eventBus, by the inject adapter's injectMembers.
     */
    @Inject
    IDVault     profileDataProvider;
    @Inject
    Bus         eventBus;
    private View btnCheckPwd;

    public ReEnrollFaceDialogFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.EvviBexDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The view is inflated with attachToRoot false because the DialogFragment places the
        // returned view itself.
        View view = inflater.inflate(R.layout.screen_verify_mp, container, false);

        this.validatePasswordContainer = (TextInputLayout) view.findViewById(R.id.password_container);
        this.validatePassword = (EditText) view.findViewById(R.id.password);
        this.btnCheckPwd = view.findViewById(R.id.btn_check_pwd);

        return view;
    }

    @Override
    public int getTitleId() {
        return R.string.face_title;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The password variation masks the typed characters.
        validatePassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        validatePassword.setOnEditorActionListener(this);
        validatePassword.addTextChangedListener(this);
        validatePassword.setOnFocusChangeListener(this);
        btnCheckPwd.setOnClickListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_ACTION_UNSPECIFIED is 0, the value also reported for a plain Enter key, so both
        // Enter and Go submit; returning true consumes the event.
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            validatePassword();
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_check_pwd) {
            validatePassword();
        }
    }

    @Override
    public void onPause() {
        // Cancels the pending check so its callbacks cannot reach a paused fragment.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Cleared here because cancelling the subscription means no callback will clear it, and
        // otherwise the user could not retry after coming back.
        validatingPassword = false;
        super.onPause();
        GeneralContextTools.hideKeyboard(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Focusing the field fires onFocusChange, which opens the soft keyboard.
        validatePassword.requestFocus();
        validatingPassword = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Any edit clears a wrong-password message before the new text lands.
        validatePasswordContainer.setError(null);
        validatePasswordContainer.setErrorEnabled(false);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * synchronized together with the flag means two quick taps start only one check: the first
     * sets validatingPassword, and the second sees true and returns.
     */
    public synchronized void validatePassword() {
        if (!validatingPassword) {
            validatingPassword = true;
            final String pwd = validatePassword.getText().toString();

            // Without the vault, no dialog or check is started.
            if (profileDataProvider != null) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setIndeterminate(true);
                progressDialog.setTitle(R.string.please_wait);
                progressDialog.show();

                // subscribeOn moves the password check off the main thread, and observeOn brings
                // both callbacks back to it so they can update views.
                subscription = profileDataProvider.checkMasterPasswordAsync(pwd).subscribeOn(Schedulers.newThread())
                                                  .observeOn(AndroidSchedulers.mainThread())
                                                  .subscribe(new Action1<Boolean>() {
                                                      @Override
                                                      public void call(Boolean isValid) {
                                                          // The flag is cleared first so a retry is possible
                                                          // whatever happens next.
                                                          validatingPassword = false;
                                                          if (progressDialog != null) {
                                                              progressDialog.dismiss();
                                                          }
                                                          if (isValid) {
                                                              validatePasswordContainer.setError(null);
                                                              validatePasswordContainer.setErrorEnabled(false);
                                                              GeneralContextTools.hideKeyboard(
                                                                      validatePassword.getContext());
                                                              proceedToFaceReEnroll();
                                                          } else if (getActivity() != null) {
                                                              validatePasswordContainer
                                                                      .setError(getString(R.string.you_entered_a_wrong_password_please_try_again));
                                                          }
                                                      }
                                                  }, new Action1<Throwable>() {
                                                      @Override
                                                      public void call(Throwable throwable) {
                                                          // A failed check only ends the wait; the field shows
                                                          // no error message.
                                                          validatingPassword = false;
                                                          if (progressDialog != null) {
                                                              progressDialog.dismiss();
                                                          }
                                                      }
                                                  });
            }
        }
    }

    /**
     * The dialog is closed and settings is shown as the root before the event is posted, so
     * anything that handles the event starts from the settings screen.
     */
    private void proceedToFaceReEnroll() {
        closeThisFragment();
        FragmentUtils.displayRootFragment(getFragmentManager(), new SettingsFragment());
        eventBus.post(new FaceEnrollmentAttemptEvent(FaceEnrollmentAttemptEvent.Source.RE_ENROLL));
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            GeneralContextTools.showKeyboard(v);
        }
    }
}
