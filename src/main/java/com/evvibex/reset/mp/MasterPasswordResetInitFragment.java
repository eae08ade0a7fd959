/*
 * Shows the first step of a master password reset: the user enters an email, which is forced to
 * lower case and validated, and a valid address makes the view model switch the screen to its
 * ready state. onCreateView picks one of two layouts and sets isAppAlive, and onViewCreated,
 * onResume and refreshViews depend on that choice, so the flag must be set before the view is
 * bound. Arguments carry a prefilled email and an optional error that decides which error message
 * appears. For a user who has logged in before, the fragment also asks for the phone state
 * permission; once it is granted, it records the permission and salt migration flags in
 * SharedPreferencesHelper and constructs a SecurePreferences store.
 */
package com.evvibex.reset.mp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evvibex.android.R;
import com.evvibex.intel.SplashActivity;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.intel.ui.views.EvviBexButton;
import com.evvibex.tools.GeneralContextTools;
import com.evvibex.utils.StringUtils;

import java.util.Locale;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

import com.securepreferences.SecurePreferences;

/**
 * Acts as its own click listener and editor action listener, so onClick tells the continue button
 * and the error button apart by view id.
 */
public class MasterPasswordResetInitFragment extends EvviBexFragment implements View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * onRequestPermissionsResult only acts on results that carry this request code.
     */
    private static final int REQUEST_PHONE_STATE = 1;
    private String TAG = getClass().getSimpleName();
    protected CompositeSubscription compositeSubscription;
    // Argument keys
    public static final String ARG_EMAIL = "args_mpr_email";
    public static final String ARG_MPR_ERROR = "args_mpr_error";
    /**
     * True when the reset form layout is inflated and false when the link-failed layout is. It is
     * set in onCreateView, cleared in onDestroy, and decides which views onViewCreated looks up.
     */
    public boolean isAppAlive = false;

    /**
     * Stores only the email, so onCreateView shows the form unless the activity was opened by an
     * ACTION_VIEW intent.
     */
    public static MasterPasswordResetInitFragment create(String email) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_EMAIL, email);
        MasterPasswordResetInitFragment fragment = new MasterPasswordResetInitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A non-null error always makes onCreateView show the form. "EMAIL_NOT_EXIST" marks the email
     * field, and "error" (in any case) shows no message.
     */
    public static Fragment createBackableFragment(String email, String error) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_EMAIL, email);
        args.putSerializable(ARG_MPR_ERROR, error);
        Fragment frag = new MasterPasswordResetInitFragment();
        frag.setArguments(args);
        return frag;
    }

    /**
     * Passes the error object itself, which onViewCreated hands to vm.setupForError unless its
     * string form is "EMAIL_NOT_EXIST" or "error".
     */
    public static MasterPasswordResetInitFragment createFailure(MasterPasswordResetError masterPasswordResetError) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MPR_ERROR, masterPasswordResetError);
        MasterPasswordResetInitFragment fragment = new MasterPasswordResetInitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Inject
    ViewModelMasterPasswordResetInit vm;
    @Inject
    protected SharedPreferencesHelper sharedPrefHelper;


    protected FrameLayout loadingFrame;
    protected TextView initTitle, allowText;
    protected TextView readyContent;
    protected ImageView readyImage;
    protected Button continueButton;
    protected EvviBexButton cancelButton;

    protected TextInputLayout emailFieldContainer;
    protected TextInputEditText emailField;
    protected LinearLayout container;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The form views exist only in the screen layout; the link-failed layout only contains the
        // error button.
        if (isAppAlive) {
            initTitle = (TextView) view.findViewById(R.id.change_mp_title);
            emailFieldContainer = (TextInputLayout) view.findViewById(R.id.change_mp_email_container);
            emailField = (TextInputEditText) view.findViewById(R.id.change_mp_email);
            emailField.setImeOptions(EditorInfo.IME_ACTION_GO);
            emailField.setOnEditorActionListener(this);

            if (getArguments() != null) {
                if (getArguments().getSerializable(ARG_EMAIL) != null) {
                    emailField.setText(getArguments().getSerializable(ARG_EMAIL).toString());
                }
            }

            loadingFrame = (FrameLayout) view.findViewById(R.id.loading_section);
            readyContent = (TextView) view.findViewById(R.id.change_mp_ready_content);
            readyImage = (ImageView) view.findViewById(R.id.change_mp_ready_image);
            continueButton = (Button) view.findViewById(R.id.change_mp_continue);
            continueButton.setOnClickListener(this);
            allowText = (TextView) view.findViewById(R.id.txt_allow);
            allowText.setVisibility(View.GONE);
            container = (LinearLayout) view.findViewById(R.id.change_mp_upper_container);

            // An activity intent extra equal to "error", ignoring case, skips every argument-based
            // error display.
            String arg = getActivity().getIntent().getStringExtra(ARG_MPR_ERROR);
            if (arg == null || !arg.equalsIgnoreCase("error")) {
                if (getArguments() != null && getArguments().getSerializable(ARG_MPR_ERROR) != null) {
                    String errorString = getArguments().getSerializable(ARG_MPR_ERROR).toString();
                    if (errorString.equalsIgnoreCase("EMAIL_NOT_EXIST")) {
                        emailFieldContainer.setError(getString(R.string.mp_reset_email_not_exists));
                    } else if (!errorString.equalsIgnoreCase("error")) {
                        vm.setupForError(getActivity(), emailField, (MasterPasswordResetError) getArguments().getSerializable(ARG_MPR_ERROR));
                    }
                }
            }

            // Sets the continue button's state for a prefilled email before the user types
            // anything.
            vm.checkLoginButtonState(emailField, continueButton);
            emailField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Uses the root locale, so the result does not depend on the device language.
                    // The setText call retriggers this watcher, but the second pass finds the text
                    // already lower case and stops. For example, typing "A" becomes "a" with the
                    // cursor moved to the end.
                    final String lastEmailVal = s.toString().toLowerCase(Locale.ROOT);
                    if (!s.toString().equals(lastEmailVal.toString())) {
                        emailField.setText(lastEmailVal);
                        emailField.setSelection(lastEmailVal.length());
                    }
                    // only enable login button if all fields are valid
                    vm.checkLoginButtonState(emailField, continueButton);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any edit clears an error shown on the email field.
                    emailFieldContainer.setErrorEnabled(false);
                }
            });

            // Without the permission the user is prompted; with it, the flags are recorded here in
            // the same way as in onRequestPermissionsResult.
            if (sharedPrefHelper.hasLoggedInOnceFlag()) {
                if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    requestPhoneStatePermission();
                } else {
                    // Once both flags are set, this condition fails, so the block runs at most
                    // once while the helper keeps those values.
                    if (sharedPrefHelper.getPermissionStatus() == false && !sharedPrefHelper.isUserMigratedToNewSalt()) {
                        sharedPrefHelper.setPermissionStatus(true);
                        // The instance is not kept; it is only constructed, and this happens
                        // before the migration flag is set.
                        new SecurePreferences(getActivity(), (String) null, "PasswordBoxedPreferences");
                        sharedPrefHelper.setUserMigratedToNewSalt(true);
                    }
                }
            }
        } else {
            // In the link-failed layout, only the error button is wired up.
            cancelButton = (EvviBexButton) view.findViewById(R.id.mp_reset_error_button);
            cancelButton.setOnClickListener(this);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.change_mp_continue:
                validateEmail(view.getContext());
                break;

            case R.id.mp_reset_error_button:
                Intent intentReset = new Intent(getContext(), SplashActivity.class);
                // NEW_TASK together with CLEAR_TOP restarts the flow at SplashActivity, and finish
                // closes this activity.
                intentReset.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intentReset);
                getActivity().finish();
                break;
        }
    }

    private void validateEmail(Context context) {
        GeneralContextTools.hideKeyboard(context);
        // Trimmed so that surrounding spaces do not fail validation; the watcher has already
        // lower-cased the text.
        String email = emailField.getText().toString().trim();
        if (StringUtils.isValidEmail(email)) {
            // The loading frame is shown before vm.switchToReady updates the views it is given to
            // the ready state.
            loadingFrame.setVisibility(View.VISIBLE);
            vm.switchToReady(email, emailFieldContainer, initTitle, readyImage, readyContent, continueButton);
        } else {
            // An invalid address shows an error on the field and leaves the screen in its entry
            // state.
            emailFieldContainer.setError(getString(R.string.email_not_exist));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshViews(newConfig.orientation);
    }

    /**
     * get in the inject adapter calls this constructor, and Android needs a public no-argument
     * constructor to recreate fragments.
     */
    public MasterPasswordResetInitFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compositeSubscription = new CompositeSubscription();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();

        // getArguments is dereferenced directly, so the fragment must be created with arguments,
        // as all three factory methods do.
        if (getArguments().getSerializable(ARG_MPR_ERROR) != null) {
            isAppAlive = true;
            return inflater.inflate(R.layout.screen_mp_reset_init, container, false);
        } else if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            isAppAlive = false;
            Uri link = intent.getData();
            if (link != null) {
                link.getQueryParameter("s");
            }
            return inflater.inflate(R.layout.dialog_mp_reset_link_failed, container, false);
        } else {
            isAppAlive = true;
            return inflater.inflate(R.layout.screen_mp_reset_init, container, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only the form layout has readyContent and readyImage.
        if (isAppAlive) {
            refreshViews(getActivity().getResources().getConfiguration().orientation);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreateView sets the flag again when a new view is created.
        isAppAlive = false;
    }

    public void refreshViews(int orientation) {
        // On tablets the image is left unchanged. On phones, once the ready content is visible,
        // landscape hides the image and portrait shows it.
        if (!LocalContextTools.isTablet(getActivity())) {
            if (readyContent.getVisibility() == View.VISIBLE) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    readyImage.setVisibility(View.GONE);
                } else {
                    readyImage.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void requestPhoneStatePermission() {
        // The prompt appears only before the permission and the salt migration are recorded.
        // Tapping allow hides the form and shows the allow text until the permission result
        // arrives.
        if (sharedPrefHelper.getPermissionStatus() == false && !sharedPrefHelper.isUserMigratedToNewSalt()) {
            AlertMessage.displayAllowPrompt(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    allowText.setVisibility(View.VISIBLE);
                    container.setVisibility(View.GONE);
                    continueButton.setVisibility(View.GONE);
                    String[] permissions = {Manifest.permission.READ_PHONE_STATE};
                    requestPermissions(permissions, REQUEST_PHONE_STATE);
                }
            });
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (i) {
            case EditorInfo.IME_ACTION_UNSPECIFIED:
            // IME_ACTION_UNSPECIFIED has value 0, the same as the IME_NULL reported for an enter
            // key, so pressing enter also submits.
            case EditorInfo.IME_ACTION_GO:
                validateEmail(textView.getContext());
                break;
        }
        // Returning false lets the default editor handling run as well.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PHONE_STATE:
                // Only a single-result response is handled. An empty result array, as returned for
                // a cancelled request, falls through to restoring the form.
                if (grantResults.length == 1) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        sharedPrefHelper.setPermissionStatus(true);
                        new SecurePreferences(getActivity(), (String) null, "PasswordBoxedPreferences");
                        sharedPrefHelper.setUserMigratedToNewSalt(true);
                    } else {
                        // A rationale is still offered when the user denied without choosing not
                        // to be asked again; in that case the status is stored as false and the
                        // activity closes. Otherwise the app details settings page opens so the
                        // user can grant the permission there.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                            sharedPrefHelper.setPermissionStatus(false);
                            getActivity().finish();
                        } else {
                            Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:com.evvibex.android"));
                            startActivity(settingsIntent);
                            getActivity().finish();
                        }
                    }
                }
        }
        // Runs for every request code and undoes what the allow prompt hid.
        allowText.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        continueButton.setVisibility(View.VISIBLE);
    }
}
