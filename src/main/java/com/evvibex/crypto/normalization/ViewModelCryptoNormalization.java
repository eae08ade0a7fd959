/*
 * Holds the panel switching and background work behind the normalization screen.
 * switchToEnterPassword and switchToInProgress toggle views owned by the activity.
 * triggerNormalization builds a Single that checks the master password off the main thread,
 * updates the views, runs a CryptoNormalizationManager operation chosen by the intent action, and
 * delivers a Boolean on the main thread. Nothing runs until the returned Single is subscribed.
 */
package com.evvibex.crypto.normalization;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.evvibex.android.R;
import com.evvibex.bus.BusTerminal;
import com.evvibex.core.IDVault;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.SnackBarNotification;
import com.evvibex.tools.GeneralContextTools;

import java.util.concurrent.Callable;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ViewModelCryptoNormalization {
    protected IDVault idVault;
    protected BusTerminal busTerminus;
    protected SharedPreferencesHelper sharedPreferencesHelper;
    protected CryptoNormalizationManager cryptoNormalizationManager;

    public ViewModelCryptoNormalization(IDVault idVault, BusTerminal busTerminus,
                                        SharedPreferencesHelper sharedPreferencesHelper, CryptoNormalizationManager cryptoNormalizationManager
    ) {
        this.idVault = idVault;
        this.busTerminus = busTerminus;
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.cryptoNormalizationManager = cryptoNormalizationManager;
    }

    public void sendSuccessMessage() {
        // Sent as a bus event, so the snackbar is shown by whichever screen handles
        // SnackBarNotification.
        busTerminus.dispatch(new SnackBarNotification(R.string.crypto_success_message, Snackbar.LENGTH_SHORT));
    }

    public void switchToEnterPassword(
            RelativeLayout basicContainer,
            RelativeLayout enterPasswordContainer,
            ProgressBar progress,
            Button continueButton
    ) {
        // Progress is hidden and the continue button shown, so the password can be submitted.
        progress.setVisibility(View.GONE);
        continueButton.setVisibility(View.VISIBLE);
        basicContainer.setVisibility(View.GONE);
        enterPasswordContainer.setVisibility(View.VISIBLE);
    }

    public void switchToInProgress(
            RelativeLayout basicContainer,
            RelativeLayout enterPasswordContainer,
            ProgressBar progress,
            Button continueButton
    ) {
        // The keyboard is hidden before the password panel is replaced.
        GeneralContextTools.hideKeyboard(basicContainer.getContext());

        enterPasswordContainer.setVisibility(View.GONE);
        basicContainer.setVisibility(View.VISIBLE);

        ((TextView) basicContainer.findViewById(R.id.crypto_basic_title))
                .setText(R.string.crypto_pending_title);
        ((TextView) basicContainer.findViewById(R.id.crypto_basic_content))
                .setText(Html.fromHtml(basicContainer.getContext().getString(R.string.crypto_pending_subheading)));
        // The subheading is hidden here; switchToFailed makes it visible again.
        basicContainer.findViewById(R.id.crypto_basic_subheading).setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        continueButton.setVisibility(View.GONE);
    }

    public Single<Boolean> triggerNormalization(
            TextInputLayout passwordFieldContainer,
            EditText passwordField,
            RelativeLayout basicContainer,
            RelativeLayout enterPasswordContainer,
            ProgressBar progress,
            Button continueButton,
            Intent intent
    ) {
        // fromCallable defers the check, and the password text is read only when the Single is
        // subscribed.
        return Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return idVault.checkMasterPassword(
                        passwordField.getText().toString()
                );
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isPasswordOK) {
                        if (isPasswordOK) {
                            switchToInProgress(
                                    basicContainer,
                                    enterPasswordContainer,
                                    progress,
                                    continueButton
                            );
                        } else {
                            // On a wrong password the field shows an error; the false still
                            // continues down the chain and ends as a false result.
                            passwordFieldContainer.setError(passwordFieldContainer.getResources()
                                    .getString(R.string.you_entered_a_wrong_password_please_try_again));
                        }
                    }
                })
                .observeOn(Schedulers.computation())
                .flatMap(new Func1<Boolean, Single<Boolean>>() {
                    @Override
                    public Single<Boolean> call(Boolean isPasswordOK) {
                        // A wrong password or a null intent gives false without calling the
                        // manager.
                        if (isPasswordOK && intent != null) {
                            if (intent.getAction().equals("action_perform_crypto_normalization")) {
                                // The password is read from the field a second time to pass it to
                                // the manager.
                                return cryptoNormalizationManager.performCryptoNormalization(passwordField.getText().toString());
                            } else if (intent.getAction().equals("action_refresh_local_data")) {
                                return cryptoNormalizationManager.updateLocalCrypto(passwordField.getText().toString());
                            }
                        }

                        return Single.just(false);
                    }
                })
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        // Any error from the check, the view updates or the manager is logged and
                        // turned into false, so the subscriber receives onNext(false).
                        CrashlyticsHelper.log("Unexpected error occurred during crypto normalization");
                        CrashlyticsHelper.logException(new CryptoNormalizationException(throwable));
                        return false;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
