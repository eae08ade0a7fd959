package com.evvibex.reset.mp;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.utils.StringUtils;

import rx.Single;
import rx.functions.Action1;

/**
 * View Model for the Enter Email screen.
 */
public class ViewModelMasterPasswordResetInit {

    private MasterPasswordResetManager resetManager;

    public ViewModelMasterPasswordResetInit(MasterPasswordResetManager masterPasswordResetManager) {
        this.resetManager = masterPasswordResetManager;
    }

    public void checkLoginButtonState(TextInputEditText emailField, Button loginBtn) {
        boolean buttonState = isValidEmailEntered(emailField);
        loginBtn.setEnabled(buttonState);
    }

    public Single<CheckMasterPasswordResetResult> checkMasterPasswordReset(String email) {
        return resetManager.checkMasterPasswordReset(email);
    }

    public boolean isValidEmailEntered(TextInputEditText emailField) {
        // Surrounding whitespace is trimmed only for this validity check. checkMasterPasswordReset
        // receives the email exactly as the caller passes it.
        return StringUtils.isValidEmail(emailField.getText().toString().trim());
    }


    public void setupForError(Context context, TextInputEditText emailField, MasterPasswordResetError error) {
        emailField.setText(resetManager.getCurrentUserEmail());
        //checking to make sure the error page dialog isn't already being shown
        if (!(FragmentUtils.getVisibleFragment(context) instanceof MasterPasswordResetErrorDialogFragment)) {
            FragmentUtils.displayFragment(context, MasterPasswordResetErrorDialogFragment.create(error.getErrorCode(), resetManager.getRemainingAttempts()));
        }
    }


    public void switchToReady(String email, TextInputLayout emailField, TextView topText, ImageView messagePic, TextView messageBtn, View view) {
        // Only the email and the view's context are used. Success is reported through the
        // manager's READY state, and failures open a screen directly.
        // The check keeps the account's local record for the verification (its profile id names
        // the fingerprint key); the initiation reports any refusal itself.
        final Context context = view.getContext();
        resetManager.checkMasterPasswordReset(email).subscribe(new Action1<CheckMasterPasswordResetResult>() {
            @Override
            public void call(CheckMasterPasswordResetResult result) {
                resetManager.initializeMasterPasswordReset(email, context);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                resetManager.initializeMasterPasswordReset(email, context);
            }
        });
    }

}
