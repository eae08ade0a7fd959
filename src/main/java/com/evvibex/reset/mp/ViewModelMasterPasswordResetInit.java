/*
 * Backs the enter-email screen: it validates the typed email to enable the button and passes the
 * check and initiate calls to the shared MasterPasswordResetManager. It also uses the email and
 * attempt count stored in that manager to show errors.
 */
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
        // The email is trimmed before validation, so surrounding spaces do not disable the button.
        return StringUtils.isValidEmail(emailField.getText().toString().trim());
    }


    /**
     * Refills the field with the email the manager holds and shows the error dialog with the
     * remaining attempts, unless that dialog is already the visible fragment.
     */
    public void setupForError(Context context, TextInputEditText emailField, MasterPasswordResetError error) {
        emailField.setText(resetManager.getCurrentUserEmail());
        //checking to make sure the error page dialog isn't already being shown
        if (!(FragmentUtils.getVisibleFragment(context) instanceof MasterPasswordResetErrorDialogFragment)) {
            FragmentUtils.displayFragment(context, MasterPasswordResetErrorDialogFragment.create(error.getErrorCode(), resetManager.getRemainingAttempts()));
        }
    }


    public void switchToReady(String email, TextInputLayout emailField, TextView topText, ImageView messagePic, TextView messageBtn, View view) {
        // Only the email and the view's context are used; the outcome arrives as a READY state on
        // the manager's publisher or as a fragment the manager shows.
        resetManager.initializeMasterPasswordReset(email, view.getContext());
    }

}
