/*
 * Shows a master-password prompt, checks the entered password against the vault and, on success,
 * marks the asset carried by an optional event as validated before closing. The event arrives as a
 * serializable intent extra under EVENT. When it is present, the icon for its asset's website is
 * shown; when it is absent, the icon is hidden and a correct password simply closes the screen.
 * The Access button and the keyboard Go action run the same check. A wrong password shows an error
 * under the field that clears on the next edit, and any check still active is cancelled on pause.
 */
package com.evvibex.intel;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.evvibex.android.R;
import com.evvibex.autofiller.model.InstantLogInState;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.event.SecurityFactorConfirmedEvent;
import com.evvibex.intel.model.meta.Website;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.services.local.UsageTracker;
import com.evvibex.intel.ui.image.AssetIconContainer;
import com.evvibex.intel.ui.image.ImageToolkit;

import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Single;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Activity used to reprompt the master password.
 */

public class RepromptMasterPasswordActivity extends SimpleEvviBexActivity implements View.OnClickListener, TextView.OnEditorActionListener {
    /**
     * Intent extra key under which callers supply the SecurityFactorConfirmedEvent that onCreate
     * reads.
     */
    public static final String EVENT = "security_factor_event";

    @Inject
    protected UsageTracker usageTracker;

    @Inject
    protected InstantLogInState instantLogInState;

    @Inject
    protected IDVault idVault;

    @Inject
    protected AssetService assetService;

    private transient EditText editPwd;
    private Button btnAccess;
    private Button btnCancel;

    protected Subscription decryptSubscription;

    private TextInputLayout passwordStepUpContainer;
    private SecurityFactorConfirmedEvent securityFactorConfirmedEvent;

    public RepromptMasterPasswordActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass performs the injection here, so fields such as assetService and idVault
        // are usable only after this call.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_confirm_master_password);
        AssetIconContainer iconContainer = (AssetIconContainer) findViewById(R.id.asset_icon_container);

        btnAccess = (Button) findViewById(R.id.btn_access);
        btnCancel = (Button) findViewById(R.id.btn_cancel);

        btnAccess.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        securityFactorConfirmedEvent = (SecurityFactorConfirmedEvent) getIntent().getSerializableExtra(EVENT);

        passwordStepUpContainer = (TextInputLayout) findViewById(R.id.reprompt_password_container);
        passwordStepUpContainer.setErrorEnabled(true);

        editPwd = (EditText) findViewById(R.id.reprompt_password);
        editPwd.setTypeface(Typeface.DEFAULT);
        editPwd.setImeOptions(EditorInfo.IME_ACTION_GO);

        // Plain text with the password variation masks the input.
        final int commonPasswordWithVisibilityToggleInputType = InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        editPwd.setInputType(commonPasswordWithVisibilityToggleInputType);
        // Setting a password input type switches the field to a monospace typeface, so the default
        // typeface is applied again afterwards.
        editPwd.setTypeface(Typeface.DEFAULT);

        editPwd.setOnEditorActionListener(this);
        editPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Clears the wrong-password message as soon as the user edits the field.
                passwordStepUpContainer.setError(null);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // We need to implement this method
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // We need to implement this method
            }
        });

        if (securityFactorConfirmedEvent != null) {
            // The website's image URL is copied onto the local asset before the icon is assigned
            // from that asset.
            Website website = assetService.lookupWebsite(this, securityFactorConfirmedEvent.getLocalAsset().getAsset());
            securityFactorConfirmedEvent.getLocalAsset().withImageURL(website.getImageURL());

            ImageToolkit.assignFromLocalAsset(iconContainer, securityFactorConfirmedEvent.getLocalAsset(), true);
        }
        else {
            iconContainer.setVisibility(View.GONE);
        }
    }

    private void checkMasterPassword() {
        // No scheduler is given, so the callable and the subscriber both run synchronously on the
        // calling UI thread, which lets them touch the views directly.
        decryptSubscription = Single.<Boolean>fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                passwordStepUpContainer.setError(null);
                return idVault.checkMasterPassword(
                        editPwd.getText().toString());
            }
        }).onErrorReturn(new Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable throwable) {
                // Any exception from the vault check is handled the same way as a wrong password.
                return Boolean.FALSE;
            }
        }).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean pass) {
                if (pass && securityFactorConfirmedEvent == null) {
                    // Without an event there is no asset to record, so the screen just closes.
                    finish();
                }
                else if (pass) {
                    // Marks the event as approved and updated before the analytics signal and the
                    // validated asset id are recorded.
                    securityFactorConfirmedEvent.setStatus(SecurityFactorConfirmedEvent.Status.PROCEED);
                    securityFactorConfirmedEvent.setUpdated(true);

                    // Reports the number of factors, the factor list, the asset's name and URL,
                    // and whether the asset is favorited, as key and value pairs.
                    statHelper.postSimpleSignal("Completed asset unlock", new Props(
                            "factor_count", securityFactorConfirmedEvent.getFactors().size(),
                            "factor_required", Props.toListString(securityFactorConfirmedEvent.getFactors()),
                            "asset_title", securityFactorConfirmedEvent.getLocalAsset().getAsset().getName(),
                            "website_url", securityFactorConfirmedEvent.getLocalAsset().getAsset().getUrl(),
                            "is_asset_favorited", usageTracker.getFavorite(securityFactorConfirmedEvent.getLocalAsset().getAsset())));

                    instantLogInState
                            .setValidatedAsset(securityFactorConfirmedEvent.getLocalAsset().getAsset().getId());
                    finish();
                }
                else {
                    if (passwordStepUpContainer != null) {
                        passwordStepUpContainer.setError(getString(R.string.you_entered_a_wrong_password_please_try_again));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_access) {
            checkMasterPassword();
        } else {
            finish();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL covers the Enter key from a hardware keyboard, which reports no editor action
        // id.
        if (v.getId() == R.id.reprompt_password && (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL)) {
            checkMasterPassword();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unsubscribes only a check that is still active.
        if (decryptSubscription != null && !decryptSubscription.isUnsubscribed()) {
            decryptSubscription.unsubscribe();
        }
    }
}
