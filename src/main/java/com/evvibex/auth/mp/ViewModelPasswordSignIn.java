/*
 * Holds no state and implements the password form's rules. The login button is enabled only for a
 * non-blank password and a trimmed email that StringUtils accepts. enableLoginForm switches
 * between the editable form and the progress state. onClickLogin hides the keyboard and hands the
 * credentials to the activity and then to the bus, which starts sign-in.
 */
package com.evvibex.auth.mp;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.evvibex.android.R;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.utils.StringUtils;

public class ViewModelPasswordSignIn {

    /**
     * Checks the login button state given the input content of the email and password.
     *
     * @param email           The given email input
     * @param password        The password input
     * @param loginButtonView The login button
     */
    public void checkLoginButtonState(
            final TextInputEditText email,
            final TextInputEditText password,
            Button loginButtonView) {
        final boolean emailIsValid = isValidEmailEntered(email, password);
        loginButtonView.setEnabled(emailIsValid);
    }

    public boolean isValidEmailEntered(
            final TextInputEditText email,
            final TextInputEditText password) {
        // The password is trimmed only for this check. For example, "   " keeps the button
        // disabled, but " pw " is sent with its spaces.
        return password.getText().toString().trim().length() > 0 && StringUtils.isValidEmail(email.getText().toString().trim());
    }

    public boolean enableLoginForm(
            View progressBar,
            TextInputEditText emailInput,
            TextInputEditText passwordInput,
            Button loginButton,
            TextView loadingText,
            boolean enable,
            boolean animate
    ) {

        // The progress bar's visibility marks the current state. Asking to enable while it is
        // GONE, or to disable while it is VISIBLE, returns false with no change. Any other
        // visibility, such as INVISIBLE, falls through and applies the change.
        if (enable && progressBar.getVisibility() == View.GONE ||
                !enable && progressBar.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (enable) {
            progressBar.setVisibility(View.GONE);
            emailInput.setEnabled(true);
            passwordInput.setEnabled(true);
            // With animate, the password is cleared and the button is left as it was. Without it,
            // the button is re-enabled and the password is kept.
            if( animate ) {
                passwordInput.setText("");
            }
            else{
                loginButton.setEnabled(true);
            }

        } else {
            loadingText.setText(R.string.decrypting_data_on_your_phone);
            progressBar.setVisibility(View.VISIBLE);
            emailInput.setEnabled(false);
            passwordInput.setEnabled(false);
            loginButton.setEnabled(false);
        }

        return true;

    }

    public void onClickLogin(
            Activity ctx,
            InputMethodManager inputManager,
            TextInputEditText email,
            TextInputEditText password,
            BasicPasswordUIBus passwordUIBus) {
        inputManager.hideSoftInputFromWindow(email.getWindowToken(), 0);
        inputManager.hideSoftInputFromWindow(password.getWindowToken(), 0);

        String emailToAuth = email.getText().toString().trim();
        // Only the email is trimmed, so leading or trailing spaces in the password are part of the
        // credential.
        String passwordToAuth = password.getText().toString();

        // The credentials are stored on the activity only when it is an AuthenticationActivity.
        // Sign-in starts in either case.
        if (ctx instanceof AuthenticationActivity) {
            ((AuthenticationActivity) ctx).setCredentials(emailToAuth, passwordToAuth);
        }

        passwordUIBus.startSignIn(emailToAuth, passwordToAuth);
    }

}
