/*
 * Shows a dialog that asks the user to re-enter the master password before an action on a
 * LocalAsset goes ahead. newInstance packs the asset and an optional SecurityFactorConfirmedEvent
 * into the arguments, and onViewCreated reads them back, wires the buttons and the password field,
 * and shows the asset icon. Tapping the access button or submitting from the keyboard runs
 * checkMasterPassword, which asks the injected IDVault to verify the typed text. On success it
 * marks the event to proceed and posts it on eventBus; on failure it shows an error under the
 * field. The event field is set in onViewCreated and read later by the result handler.
 */
package com.evvibex.intel.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.evvibex.android.R;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.event.SecurityFactorConfirmedEvent;
import com.evvibex.intel.ui.image.AssetIconContainer;
import com.evvibex.intel.ui.image.ImageToolkit;

import java.io.Serializable;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Single;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

@SuppressLint("ValidFragment")
public class DialogConfirmMasterPasswordFragment extends EvviBexDialogFragment implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Both argument values travel as Serializable entries in the fragment's Bundle.
     */
    private static final String ARGS_ASSET = "asset";
    private static final String ARGS_EVENT = "event";//SecurityFactorConfirmedEvent
    private EditText masterPasswordEditText;
    private TextInputLayout passwordStepUpContainer;

    @Inject
    IDVault profileDataProvider;

    @Inject
    StatHelper statHelper;

    /**
     * Holds the subscription of the latest password check so onPause can unsubscribe it, and each
     * check replaces the earlier reference.
     */
    protected Subscription decryptSubscription;

    /**
     * Kept as Serializable and cast back to SecurityFactorConfirmedEvent only when it is updated
     * and posted; it stays null when no event was passed.
     */
    private Serializable event;

    /**
     * The event may be null, and then a correct password just closes the dialog without posting
     * anything.
     */
    public static DialogConfirmMasterPasswordFragment newInstance(LocalAsset asset, SecurityFactorConfirmedEvent event) {
        DialogConfirmMasterPasswordFragment fragment = new DialogConfirmMasterPasswordFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARGS_ASSET, asset);
        args.putSerializable(ARGS_EVENT, event);
        fragment.setArguments(args);
        return fragment;
    }

    @Override

    public boolean requiresDialogHeader() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // Views other than the two buttons match no case and do nothing.
        switch (view.getId()) {

            case R.id.btn_cancel:
                dismiss();
                break;

            case R.id.btn_access:
                checkMasterPassword();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the platform title bar and applies the app's dialog theme.
        setStyle(STYLE_NO_TITLE, R.style.EvviBexDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass result is ignored, and only the inflated layout is returned.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.dialog_confirm_master_password, container, false);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (v.getId()) {
            case R.id.reprompt_password:
                // Go on the soft keyboard and the Enter key, reported as IME_NULL, both submit the
                // password.
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_NULL) {
                    checkMasterPassword();
                }
                break;
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        closeThisFragment();
        // The guard skips a subscription that is null because no check ran, or that is already
        // finished.
        if (decryptSubscription != null && !decryptSubscription.isUnsubscribed())
            decryptSubscription.unsubscribe();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AssetIconContainer assetContainer = (AssetIconContainer) view.findViewById(R.id.asset_icon_container);
        view.findViewById(R.id.btn_access).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        passwordStepUpContainer = (TextInputLayout) view.findViewById(R.id.reprompt_password_container);
        masterPasswordEditText = (EditText) view.findViewById(R.id.reprompt_password);
        masterPasswordEditText.setOnEditorActionListener(this);
        LocalAsset asset = null;

        // Without arguments, asset stays null and event keeps its earlier value, and the dialog is
        // not dismissed.
        if (getArguments() != null) {

            asset = (LocalAsset) getArguments().get(ARGS_ASSET);
            event = (Serializable) getArguments().getSerializable(ARGS_EVENT);
            // A missing asset dismisses the dialog and returns early, after the button listeners
            // are attached but before the text watcher and keyboard focus are set up.
            if (asset == null) {
                if (getDialog() != null)
                    getDialog().dismiss();
                return;
            }
        }

        // The icon is drawn only when both the container and an event exist; with no event the
        // container is hidden instead.
        if (assetContainer != null && event != null) {
            ImageToolkit.assignFromLocalAsset(assetContainer, asset, true);
        } else if (assetContainer != null) {
            assetContainer.setVisibility(View.GONE);
        }
        masterPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit clears the error from a failed check, so the message goes away as soon
                // as the user types again.
                passwordStepUpContainer.setError(null);
                passwordStepUpContainer.setErrorEnabled(false);
            }
        });

        // Focusing the field and asking for the soft keyboard to be visible lets the user type
        // right away.
        masterPasswordEditText.requestFocus();
        getDialog().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }


    private void checkMasterPassword() {
        // No scheduler is set, so the callable, the error mapping and the result handler all run
        // on the calling thread before subscribe returns.
        decryptSubscription = Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Clears any earlier error before the new check.
                passwordStepUpContainer.setError(null);
                passwordStepUpContainer.setErrorEnabled(false);

                boolean success = profileDataProvider.checkMasterPassword(masterPasswordEditText.getText().toString());
                return success;
            }
        }).onErrorReturn(new Func1<Throwable, Boolean>() {
            // Any exception thrown by the check counts as a wrong password, so the subscriber only
            // ever receives true or false.
            @Override
            public Boolean call(Throwable throwable) {
                return false;
            }
        })
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean isPasswordValid) {
                        // On success the dialog closes first, and only then is the event, if any,
                        // updated and posted.
                        if (isPasswordValid) {
                            closeThisFragment();
                            if (event != null) {
                                ((SecurityFactorConfirmedEvent) event).setStatus(SecurityFactorConfirmedEvent.Status.PROCEED);
                                ((SecurityFactorConfirmedEvent) event).setUpdated(true);
                                eventBus.post(event);
                            }
                        } else if (passwordStepUpContainer != null) {
                            // The error is set only while the layout reference exists, and the
                            // text watcher clears it again on the next edit.
                            passwordStepUpContainer.setError(getString(R.string.you_entered_a_wrong_password_please_try_again));
                        }
                    }
                });
    }
}
