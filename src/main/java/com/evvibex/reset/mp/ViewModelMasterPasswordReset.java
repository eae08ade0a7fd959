/*
 * Holds the input logic for the new-password screen and passes the reset itself to
 * MasterPasswordResetManager. setup wires listeners to the two password fields: typing clears that
 * field's error, updates the strength meter and re-evaluates the continue button, while losing
 * focus runs the length, weakness and match checks that can set errors. evaluateButtonState is the
 * single rule for the button, so every listener ends by calling it. resetMasterPassword returns
 * the manager's Single unchanged, and the caller subscribes to it.
 */
package com.evvibex.reset.mp;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evvibex.android.R;
import com.evvibex.intel.model.RemoteUser;
import com.evvibex.intel.ui.generator.PasswordStrengthView;
import com.evvibex.utils.StringUtils;

import rx.Single;

/**
 * View model for the actual master password reset fragment.
 */
public class ViewModelMasterPasswordReset {

    private MasterPasswordResetManager masterPasswordResetManager;

    public ViewModelMasterPasswordReset(MasterPasswordResetManager resetManager) {
        this.masterPasswordResetManager = resetManager;
    }

    /**
     * Enables the button only when neither layout shows an error and the confirmation is non-empty
     * and equal to the new password. For example, new password and confirmation both "abcd1234"
     * with no errors enables it, while an empty confirmation or one that differs by a single
     * character disables it. Typing clears a field's error, so an error blocks the button only
     * until that field is edited again.
     */
    public void evaluateButtonState(TextInputLayout masterPasswordLayout, TextInputLayout confirmPasswordLayout, TextInputEditText masterPasswordField, TextInputEditText confirmPasswordField, Button continueBtn) {

        boolean enabled = !masterPasswordLayout.isErrorEnabled() &&                 // master password meets criteria
                !confirmPasswordLayout.isErrorEnabled() &&                          // confirm password meets criteria
                !StringUtils.isEmpty(confirmPasswordField.getText().toString()) &&  // confirm password field has to be non-empty
                confirmPasswordField.getText().toString().equals(masterPasswordField.getText().toString()); // confirm password needs to match new master password

        continueBtn.setEnabled(enabled);

    }

    public String getCurrentEmail() {
        return masterPasswordResetManager.getCurrentUserEmail();
    }

    /**
     * Clears the manager's whole reset state, including its state relay.
     */
    public void resetManager() {
        masterPasswordResetManager.reset();
    }


    public Single<Boolean> resetMasterPassword(final String newPassword) {
        return masterPasswordResetManager.resetMasterPassword(newPassword);
    }

    /**
     * Call once per view: each call adds another pair of text watchers and replaces both focus
     * listeners.
     */
    public void setup(final Resources resources, final FrameLayout passwordStrengthUIContainer, final TextInputLayout newPasswordLayout,
                      final TextInputLayout confirmPasswordLayout, final TextInputEditText newPasswordField,
                      final TextInputEditText confirmPasswordField, final PasswordStrengthView passwordStrengthView, final ImageView imageViewStrength, final TextView resultTextView, final Button continueBtn) {

        // hide password strength UI container
        passwordStrengthUIContainer.setVisibility(View.GONE);
        // Both password fields and the strength view are shown, while the strength image and
        // result text start hidden.
        newPasswordLayout.setVisibility(View.VISIBLE);
        confirmPasswordLayout.setVisibility(View.VISIBLE);
        passwordStrengthView.setVisibility(View.VISIBLE);

        imageViewStrength.setVisibility(View.GONE);
        resultTextView.setVisibility(View.GONE);

        newPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // Strength is judged against the current email; an empty field resets the
                    // meter to a transparent background instead.
                    passwordStrengthView.evaluatePassword(masterPasswordResetManager.getCurrentUserEmail(), s.toString());
                } else {
                    passwordStrengthView.clearPasswordStrengthUI((resources.getDrawable(R.drawable.bg_transparent)));
                }
                newPasswordLayout.setErrorEnabled(false);
                evaluateButtonState(newPasswordLayout, confirmPasswordLayout, newPasswordField, confirmPasswordField, continueBtn);
            }
        });

        confirmPasswordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                confirmPasswordLayout.setErrorEnabled(false);
                evaluateButtonState(newPasswordLayout, confirmPasswordLayout, newPasswordField, confirmPasswordField, continueBtn);
            }
        });

        // validate new password field value when focus changed
        newPasswordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Checks run only when the field loses focus. Length is checked first, and the
                // weakness check needs the local user record for the first name, so it is skipped
                // when there is none.
                if (!hasFocus) {
                    String newPasswordValue = newPasswordField.getText().toString();
                    RemoteUser currentUser = masterPasswordResetManager.getCurrentRemoteUser();

                    // validate password for length
                    if (StringUtils.isInvalidPassword(newPasswordValue)) {
                        // The message is filled with 8 as the minimum length.
                        newPasswordLayout.setError(resources.getString(R.string.signup_minimum_field_length, Integer.valueOf(8)));
                        passwordStrengthView.clearPasswordStrengthUI((resources.getDrawable(R.drawable.bg_transparent)));
                    }
                    /* validate password for weakness */
                    else if (null != currentUser && StringUtils.isWeakPassword(newPasswordValue, currentUser.getFirstName(), masterPasswordResetManager.getCurrentUserEmail())) {
                        newPasswordLayout.setError(resources.getString(R.string.error_in_password));
                        // clear any password strength UI image/text
                        passwordStrengthView.clearPasswordStrengthUI((resources.getDrawable(R.drawable.bg_transparent)));
                    } else {
                        confirmPasswordLayout.setErrorEnabled(false);
                    }
                    evaluateButtonState(newPasswordLayout, confirmPasswordLayout, newPasswordField, confirmPasswordField, continueBtn);
                }

            }

        });

        // validate confirm password field value when focus changed
        confirmPasswordField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    // An empty confirmation counts as a mismatch, so leaving the field blank shows
                    // the error.
                    if (!StringUtils.isEmpty(confirmPasswordField.getText()) && confirmPasswordField.getText().toString().equals(newPasswordField.getText().toString())) {
                        confirmPasswordLayout.setErrorEnabled(false);
                    } else {
                        confirmPasswordLayout.setError(resources.getString(R.string.signup_mp_doesnt_match));
                    }
                    evaluateButtonState(newPasswordLayout, confirmPasswordLayout, newPasswordField, confirmPasswordField, continueBtn);
                }

            }

        });

    }

}
