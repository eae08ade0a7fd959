/*
 * Screen that asks for the master password and then runs crypto normalization. startActivity opens
 * it with the signal type as the intent action, and the view model later uses that action to pick
 * the operation. onCreate binds the views and, after a delay, swaps the intro panel for the
 * password panel. The continue button or the keyboard action starts vm.triggerNormalization, and
 * handleCryptoResult consumes the resulting Single: true leads to switchToDone, while false or an
 * error leads to switchToFailed. The normalizationPending flag is shared by these handlers and
 * blocks a second start while a check is running.
 */
package com.evvibex.crypto.normalization;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.evvibex.android.R;
import com.evvibex.intel.MainActivity;
import com.evvibex.intel.EvviBexActivity;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.IntelTypeface;
import com.evvibex.tools.GeneralContextTools;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PerformCryptoNormalizationActivity extends EvviBexActivity
        implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * 6 * 1000 = 6000 ms, so the password panel appears six seconds after onCreate.
     */
    protected static final long TIME_FOR_INIT_SCREEN = 6 * 1000;

    @Inject
    ViewModelCryptoNormalization vm;
    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    protected RelativeLayout basicContainer;
    protected RelativeLayout enterPasswordContainer;
    protected FrameLayout bottomSection;
    protected TextInputLayout passwordFieldContainer;
    protected EditText passwordField;
    protected Button continueButton;
    protected TextView basicTitle;
    protected TextView basicSubtitle;
    protected TextView basicContent;
    protected ImageView basicLogo;
    protected ProgressBar progress;
    protected RelativeLayout buttonContainer;
    /**
     * Set when a check starts and cleared only on a false result or an error. After success it
     * stays true, because the screen is finishing.
     */
    private boolean normalizationPending;

    // on phones the logo is only shown in portrait
    private void refreshContent(Configuration config) {
        // On tablets the logo keeps whatever visibility the layout gives it.
        if (!LocalContextTools.isTablet(this)) {
            basicLogo.setVisibility(config.orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
        }
    }

    public static void startActivity(Context context, CryptoNormalizationRequestSignal signal) {

        // The action is later compared with "action_perform_crypto_normalization" and
        // "action_refresh_local_data"; any other action makes the result false.
        Intent normalizationIntent = new Intent(context, PerformCryptoNormalizationActivity.class)
                                            .setAction(signal.getType());
        // NEW_TASK allows a non-activity context to start the screen, and CLEAR_TASK empties the
        // task so this screen becomes its only activity.
        normalizationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        normalizationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        normalizationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        normalizationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        context.startActivity(normalizationIntent);
    }

    @Override
    public void finish() {
        // After this point vm is null, so callers that still need the view model must copy it
        // first.
        passwordField = null;
        vm = null;
        super.finish();
    }

    public Subscriber<Boolean> handleCryptoResult() {
        return new Subscriber<Boolean>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                normalizationPending = false;
                // The basic panel is visible only while a normalization is in progress. After a
                // wrong password it is hidden, so the user stays on the password panel to retry
                // instead of seeing the failure screen.
                if (basicContainer.getVisibility() == View.VISIBLE) {
                    PerformCryptoNormalizationActivity.this.switchToFailed();
                }
            }

            @Override
            public void onNext(Boolean result) {
                // True only when the password matched and the manager operation also reported
                // success.
                if (result) {
                    PerformCryptoNormalizationActivity.this.switchToDone();
                } else {
                    normalizationPending = false;
                    // Example: a correct password with a manager result of false.
                    // switchToInProgress made basicContainer visible, so the failure screen is
                    // shown. A wrong password leaves basicContainer GONE, so nothing changes here.
                    if (basicContainer.getVisibility() == View.VISIBLE) {
                        PerformCryptoNormalizationActivity.this.switchToFailed();
                    }
                }
            }
        };
    }

    @Override
    public void onClick(View view) {
        // Same call as the keyboard action in onEditorAction. A press while a password check is
        // still pending is ignored.
        if (view.getId() == R.id.crypto_continue_button) {
            if (normalizationPending) {
                return;
            }
            // Set before the call, so a quick second tap is dropped.
            normalizationPending = true;
            // The views are passed in so the view model can toggle panels and set the field error
            // on the main thread.
            vm.triggerNormalization(
                    passwordFieldContainer,
                    passwordField,
                    basicContainer,
                    enterPasswordContainer,
                    progress,
                    continueButton,
                    this.getIntent()
            ).subscribe(handleCryptoResult());
        }
    }

    // re-apply the orientation-dependent layout
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The logo is updated before the base class handles the change.
        refreshContent(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_crypto_normalization);

        basicContainer = (RelativeLayout) findViewById(R.id.crypto_basic_container);
        enterPasswordContainer = (RelativeLayout) findViewById(R.id.crypto_enter_password_container);
        bottomSection = (FrameLayout) findViewById(R.id.crypto_bottom_section);

        passwordFieldContainer = (TextInputLayout) enterPasswordContainer
                .findViewById(R.id.crypto_enter_password_field_container);
        passwordField = (EditText) enterPasswordContainer.findViewById(R.id.crypto_enter_password_field);
        continueButton = (Button) bottomSection.findViewById(R.id.crypto_continue_button);

        basicTitle = (TextView) basicContainer.findViewById(R.id.crypto_basic_title);
        basicSubtitle = (TextView) basicContainer.findViewById(R.id.crypto_basic_subheading);
        basicContent = (TextView) basicContainer.findViewById(R.id.crypto_basic_content);
        basicLogo = (ImageView) basicContainer.findViewById(R.id.crypto_basic_image);
        progress = (ProgressBar) bottomSection.findViewById(R.id.crypto_pending_progress);
        buttonContainer = (RelativeLayout) bottomSection.findViewById(R.id.crypto_button_container);

        this.continueButton.setOnClickListener(this);
        this.passwordField.setTypeface(IntelTypeface.getIntelTypeface(this, Typeface.BOLD, 0));
        // The Next action makes the keyboard's action key report IME_ACTION_NEXT, which
        // onEditorAction accepts.
        this.passwordField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        this.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        this.passwordField.setOnEditorActionListener(this);
        // Long-press and text selection are turned off on the password field.
        this.passwordField.setLongClickable(false);
        this.passwordField.setTextIsSelectable(false);

        // show the initial screen for a while before asking for the password
        Observable.timer(TIME_FOR_INIT_SCREEN, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // finish() sets vm to null, so the panel swap is skipped once the screen
                        // is finishing.
                        if (!isFinishing()) {
                            vm.switchToEnterPassword(
                                    basicContainer,
                                    enterPasswordContainer,
                                    progress,
                                    continueButton
                            );
                        }
                    }
                });

        // Applies the orientation rule once at start, since onConfigurationChanged only covers
        // later changes.
        refreshContent(getResources().getConfiguration());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.setActionBarTitle(R.string.crypto_actionbar_title);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Starts the normalization when the keyboard's next or enter action is used.
     * @param v The view that is reporting the action.
     * @param actionId The id for the action type.
     * @param event The key event.
     * @return Always false, so the default behavior still happens.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL is what an enter key reports, so both the soft Next action and enter start
        // normalization.
        // A press while a password check is still pending is ignored, as in onClick.
        if ((actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) && !normalizationPending) {
            // Same guard and call as onClick, so keyboard and button share one pending check.
            normalizationPending = true;
            vm.triggerNormalization(
                    passwordFieldContainer,
                    passwordField,
                    basicContainer,
                    enterPasswordContainer,
                    progress,
                    continueButton,
                    this.getIntent()
            ).subscribe(handleCryptoResult());
        }

        return false;
    }

    public void switchToDone() {
        // Main is started before this screen finishes, then the success snackbar is sent.
        MainActivity.startMainActivity(this, MainActivity.LaunchMode.SIGN_IN_MODE);
        // finish() clears vm
        ViewModelCryptoNormalization viewModel = vm;
        this.finish();
        // The success message goes through the bus after finish(), using the copy of the view
        // model taken above.
        viewModel.sendSuccessMessage();
    }

    /**
     * Reuses the basic panel as an error screen: a red title, a subheading that links to support,
     * the content and progress hidden, and the button turned into a return to sign-in.
     */
    public void switchToFailed() {
        ((TextView) basicContainer.findViewById(R.id.crypto_basic_title))
                .setText(R.string.crypto_failed_title);
        ((TextView) basicContainer.findViewById(R.id.crypto_basic_title))
                .setTextColor(this.getResources().getColor(R.color.tk_red));
        ((TextView) basicContainer.findViewById(R.id.crypto_basic_subheading))
                .setText(Html.fromHtml(getString(R.string.crypto_failed_subheading)));
        // Tapping the subheading opens the customer support URL from the preferences helper.
        basicContainer.findViewById(R.id.crypto_basic_subheading)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        GeneralContextTools.redirectToUrl(PerformCryptoNormalizationActivity.this,
                                sharedPreferencesHelper.getCustomerSupportURL(getResources()));
                    }
                });
        basicContainer.findViewById(R.id.crypto_basic_subheading).setVisibility(View.VISIBLE);
        basicContainer.findViewById(R.id.crypto_basic_content).setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        continueButton.setVisibility(View.VISIBLE);
        continueButton.setText(R.string.crypto_failed_return_button);
        // This replaces the activity as the button's listener, so after a failure the button goes
        // back to Main instead of starting another check.
        continueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MainActivity.startMainActivity(PerformCryptoNormalizationActivity.this, MainActivity.LaunchMode.SIGN_IN_MODE);
                PerformCryptoNormalizationActivity.this.finish();
            }
        });
    }
}
