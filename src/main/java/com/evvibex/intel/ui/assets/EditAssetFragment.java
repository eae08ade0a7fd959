/*
 * Shows a screen for creating or editing one stored login, with its title, URL, username,
 * password, memo, reprompt flag and favorite flag, and sends the result to AssetService. Builder
 * packs the LocalAsset and optional instant-login info into the arguments. updateModel builds a
 * ViewModelEdit from them, and that model fills the views. onClick, onEditorAction and
 * onCheckedChanged route user actions to save, delete, copy, preview, favorite and password
 * generation. The outcome of a save or delete reaches this class as an AssetCrudEvent on the Otto
 * bus, which closes the screen or re-enables saving. A SessionModelUpdatedEvent compares the
 * edited asset with the stored copy and shows a notice when the stored one is newer.
 */
package com.evvibex.intel.ui.assets;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.api.v0.exceptions.AccountLoginRequiredException;
import com.evvibex.api.v0.models.local.LocalAsset;
import com.evvibex.api.v0.models.remote.Asset;
import com.evvibex.api.v0.models.remote.AssetSettings;
import com.evvibex.auth.fingerprint.TKFingerprintManager;
import com.evvibex.auth.fingerprint.UpgradeFingerprintFactorFragment;
import com.evvibex.autofiller.InstantLoginLauncher;
import com.evvibex.autofiller.InstantLoginProcessingService;
import com.evvibex.autofiller.RedirectToInstantLoginFragment;
import com.evvibex.autofiller.model.ExtraInstantLogInInformation;
import com.evvibex.core.IDVault;
import com.evvibex.intel.analytics.MetricComposer;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.event.AssetCrudEvent;
import com.evvibex.intel.event.SessionModelUpdatedEvent;
import com.evvibex.intel.fragment.EvviBexFragment;
import com.evvibex.intel.services.AssetService;
import com.evvibex.intel.services.local.UsageTracker;
import com.evvibex.intel.services.managers.ConnectivityState;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.DomainValidator;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.AlertMessage;
import com.evvibex.intel.ui.generator.PasswordFragment;
import com.evvibex.intel.ui.image.AssetIconContainer;
import com.evvibex.intel.ui.views.ComposedEditText;
import com.evvibex.intel.ui.views.NavigationTab;
import com.evvibex.tools.GeneralContextTools;
import com.evvibex.tracker.BehaviourTracker;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import javax.inject.Inject;

import org.spongycastle.crypto.CryptoException;

import unnamed.DashboardInformation;

/**
 * Implements its own listener interfaces, so one instance handles clicks, focus changes, editor
 * actions, favorite toggling and tab toggling, and onClick dispatches on the view id.
 */
public class EditAssetFragment extends EvviBexFragment implements
        View.OnClickListener,
        View.OnFocusChangeListener,
        ComposedEditText.ComposedEditTextListener,
        TextView.OnEditorActionListener,
        CompoundButton.OnCheckedChangeListener,
        NavigationTab.OnTabToggledCallback {

    /**
     * Request code set when PasswordFragment targets this fragment; onActivityResult reads the
     * generated password under it.
     */
    public static final int REQUEST_CODE_GENERATE_PASSWORD = 47617;
    /**
     * Request code set on ConfirmAssetActionFragment; a RESULT_OK result under it deletes the
     * asset.
     */
    private static final int REQUEST_CODE_DELETE = 0x20;

    /**
     * Bundle key shared by Builder.with(LocalAsset) and the argument reads in onCreateView and
     * onViewCreated.
     */
    private static final String EXTRA_ARG_LOCAL_ASSET = "extra_arg_local_asset";

    /**
     * Fingerprint enrollment is considered when the created-asset count is a multiple of this
     * value, for example at the 3rd, 6th and 9th creation.
     */
    private static final int ASSET_EDITION_INTERVAL = 3;


    // region View components

    private ImageButton generatePwd;

    /**
     * Reprompt toggle, read when saving and refreshed whenever connectivity changes.
     */
    private CompoundButton repromptMasterPassword;
    private CompoundButton addToFavorite;

    private TextView addToFavoriteTitle;


    private ImageButton buttonPreviewPwd;
    private ImageButton buttonCopyUsername;
    private ImageButton buttonCopyPassword;

    private EditText editTextTitle;
    private EditText editTextUrl;
    private EditText editTextUsername;
    private EditText editTextPassword;
    private EditText editTextMemo;
    private AssetIconContainer assetIconContainer;

    private ComposedEditText usernameOptions, passwordOptions;

    /**
     * Asset being edited. isNew chooses between create and update in saveAsset, and a null asset
     * id hides the delete action.
     */
    private LocalAsset localAsset;
    private View layoutLogo;

    /**
     * Save button from the custom action bar, kept so handleAssetCrudEvent can re-register its
     * click listener after a failed save.
     */
    private View btnSave;

    private NavigationTab navigationTab;
    private View detailsSection;
    private View advancedSection;

    // endregion

    // region Controller members

    private ViewModelEdit viewModelEdit;
    /**
     * Password returned by the generator. Once set, it stops onViewCreated from rebuilding the
     * model, and it is written back into the password field on each resume.
     */
    private String generatedPassword;

    /**
     * Set when the screen was opened from instant login; a non-null type makes save and discard
     * return to that flow.
     */
    private ExtraInstantLogInInformation extraInstantLogInInformation;
    /**
     * Host activity captured in onViewCreated and used for validation and the instant-login save.
     */
    private Context context;

    // endregion


    // region Injected members


    @Inject
    protected AssetService assetService;

    @Inject
    protected SharedPreferencesHelper sharedPrefHelper;

    @Inject
    protected BehaviourTracker behaviourTracker;

    @Inject
    protected IDVault idVault;

    @Inject
    protected DomainValidator urlHelper;

    /**
     * Wrapped in Lazy, so UsageTracker is only obtained when the favorite toggle first fires.
     */
    @Inject
    protected Lazy<UsageTracker> usageTrackerLazy;
    // endregion


    public static class Builder {

        /**
         * Collects the arguments; each with call overwrites any earlier value stored under the
         * same key.
         */
        private Bundle bundle;


        public Builder() {
            bundle = new Bundle();
        }

        public Builder with(LocalAsset localAsset) {
            bundle.putSerializable(EXTRA_ARG_LOCAL_ASSET, localAsset);
            return this;
        }

        public Builder with(ExtraInstantLogInInformation extraInstantLogInInformation) {
            // Same key that onViewCreated reads the instant-login info back from.
            bundle.putSerializable("SplashActivity.EXTRA_INSTANT_LOG_IN_INFO", extraInstantLogInInformation);
            return this;
        }

        public EditAssetFragment build() {
            EditAssetFragment fragment = new EditAssetFragment();
            // Arguments are set before the fragment is attached, so the system can recreate it
            // later with the same bundle.
            fragment.setArguments(bundle);
            return fragment;
        }
    }


    //region Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflate the view
        View view = inflater.inflate(R.layout.screen_edit_asset, container, false);

        // View Components
        generatePwd = (ImageButton) view.findViewById(R.id.btn_generate_password);
        repromptMasterPassword = (CompoundButton) view.findViewById(R.id.toggle_reprompt_master);
        addToFavorite = (CompoundButton) view.findViewById(R.id.add_to_favorite);
        addToFavoriteTitle = (TextView) view.findViewById(R.id.add_to_favorite_title);
        buttonPreviewPwd = (ImageButton) view.findViewById(R.id.btn_preview);
        buttonCopyUsername = (ImageButton) view.findViewById(R.id.btn_username_copy);
        buttonCopyPassword = (ImageButton) view.findViewById(R.id.btn_password_copy);
        layoutLogo = view.findViewById(R.id.lyt_logo);
        assetIconContainer = (AssetIconContainer) view.findViewById(R.id.asset_logo);
        editTextPassword = (EditText) view.findViewById(R.id.edt_password);
        // The password field listens for keyboard actions, so Done on that field can save.
        editTextPassword.setOnEditorActionListener(this);
        editTextUsername = (EditText) view.findViewById(R.id.edt_username);
        editTextUrl = (EditText) view.findViewById(R.id.asset_url);
        editTextTitle = (EditText) view.findViewById(R.id.asset_title);
        editTextPassword.setTypeface(Typeface.DEFAULT);
        editTextMemo = (EditText) view.findViewById(R.id.edt_memo);
        usernameOptions = (ComposedEditText) view.findViewById(R.id.username_main_section);
        passwordOptions = (ComposedEditText) view.findViewById(R.id.password_main_section);

        navigationTab = (NavigationTab) view.findViewById(R.id.navigation_tab);
        detailsSection = view.findViewById(R.id.edit_asset_details_container);
        advancedSection = view.findViewById(R.id.edit_asset_advanced_container);

        // Retrieves asset from the starting context
        Bundle arguments = getArguments();

        StringBuilder strB = new StringBuilder();
        strB.append("onCreateView: getArguments() != null")
                .append(arguments != null);

        if (arguments != null) {
            // Reads the asset early; onViewCreated reads it again together with the instant-login
            // info.
            localAsset = (LocalAsset) arguments.getSerializable(EXTRA_ARG_LOCAL_ASSET);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            localAsset = (LocalAsset) arguments.getSerializable(EXTRA_ARG_LOCAL_ASSET);
            extraInstantLogInInformation = (ExtraInstantLogInInformation) arguments.getSerializable("SplashActivity.EXTRA_INSTANT_LOG_IN_INFO");
        }

        // Pre-populate fragment with tab content
        navigationTab.addContent(detailsSection, advancedSection);

        context = getActivity();
        buttonPreviewPwd.setOnClickListener(this);
        buttonCopyUsername.setOnClickListener(this);
        buttonCopyPassword.setOnClickListener(this);
        generatePwd.setOnClickListener(this);

        editTextTitle.setOnFocusChangeListener(this);
        editTextUrl.setOnFocusChangeListener(this);
        usernameOptions.setListener(this);
        passwordOptions.setListener(this);
        editTextMemo.setOnFocusChangeListener(this);

        // The model is built here only while no password has been generated, so returning from the
        // generator does not refill the fields with the stored values.
        if (generatedPassword == null) {
            updateModel();
        }
        // Registered after updateModel, so filling the favorite toggle from the asset does not
        // trigger onCheckedChanged.
        addToFavorite.setOnCheckedChangeListener(this);

        // Resets the change flag after the fields are filled, so the freshly loaded values count
        // as unchanged.
        viewModelEdit.setAssetChanged(false);

        if (LocalContextTools.isTablet(getActivity())) {
            navigationTab.toggleSections();
            navigationTab.toggleSections();
        }

        // When coming from instant login, the keyboard opens on the username field.
        if (extraInstantLogInInformation != null) {
            GeneralContextTools.showKeyboard(editTextUsername);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the text fields and the reprompt toggle from the model. The password field is
        // left out here, so a typed or generated password is not replaced.
        if (viewModelEdit != null) {
            viewModelEdit.updateEditTextTitle(editTextTitle);
            viewModelEdit.updateEditTextUrl(editTextUrl);
            viewModelEdit.updateEditTextUsername(editTextUsername);
            viewModelEdit.updateEditTextMemo(editTextMemo);
            viewModelEdit.updateRepromptMasterPassword(repromptMasterPassword);
        }

        // Restores the generated password, including any edits kept by onPause, over whatever the
        // field holds.
        if (generatedPassword != null && generatedPassword.length() > 0) {
            editTextPassword.setText(generatedPassword);
        }

        StatService.postSimpleSignal(getActivity(),
                "Viewed screen",
                new Props("view_context", "passwords_edit"));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keeps later manual edits of a generated password for the next onResume.
        if (generatedPassword != null) {
            generatedPassword = editTextPassword.getText().toString();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closes the keyboard when the screen stops, so it does not stay open over the next
        // screen.
        GeneralContextTools.hideKeyboard(getActivity());
    }

    // endregion


    // region Connectivity

    @Override
    public void onConnectivityStateChanged(ConnectivityState connectivityState) {
        super.onConnectivityStateChanged(connectivityState);

        if (viewModelEdit != null) {
            // Keeps the model's connectivity flag current and refreshes the reprompt toggle with
            // it.
            viewModelEdit.isConnected = connectivityState.isConnected();
            viewModelEdit.updateRepromptMasterPassword(repromptMasterPassword);
        }
    }

    // endregion


    // region Actions

    //these actions are linked to the action bar edition layout
    private void initActionListeners(View parent) {

        View imageViewDiscard = parent.findViewById(R.id.img_discard_item);
        imageViewDiscard.setOnClickListener(this); //Discard any changes

        View imageViewDelete = parent.findViewById(R.id.img_delete_item);
        // Delete is hidden for an asset without a stored id, because there is nothing on the
        // service to delete.
        if (localAsset == null || localAsset.getAsset() == null ||
                localAsset.getAsset().getId() == null) {
            imageViewDelete.setVisibility(View.GONE);
        } else {
            imageViewDelete.setOnClickListener(this); //Opens the confirmation fragment
        }
        btnSave = parent.findViewById(R.id.img_save_item);
        btnSave.setOnClickListener(this); //Saves changes (one button to create or edit)
    }

    private void deleteAsset() {
        // A new asset has nothing stored, so no delete request is sent for it.
        if (!localAsset.isNew()) {
            assetService.deleteAsset(localAsset.getAsset());
        }
    }

    private void discard() {
        // Both branches close the screen; when an instant-login type is set, instant login is
        // relaunched first.
        if (extraInstantLogInInformation != null && extraInstantLogInInformation.type != null) {
            InstantLoginLauncher.goBackToInstantLogin(getActivity(), extraInstantLogInInformation);
            closeThisFragment();
        } else {
            closeThisFragment();
        }
    }

    /**
     * Saves the asset; in instant login mode, redirects back to instant login
     *
     * @param btn save asset button
     */
    private void triggerSaveAsset(final View btn) {
        // The listener is cleared after a successful call, so repeated taps cannot submit twice.
        // handleAssetCrudEvent puts it back if the create or update fails.
        if (saveAsset()) {
            btn.setOnClickListener(null);
            if (extraInstantLogInInformation != null && extraInstantLogInInformation.type != null) {
                String enteredUrl = editTextUrl.getText().toString();
                // Only the base domain of the typed URL is saved with the instant-login info.
                final String baseDomain = urlHelper.getBaseDomain(enteredUrl);

                InstantLoginProcessingService.saveUserScreenInfo(context, baseDomain, extraInstantLogInInformation);

                // Then shows the screen that sends the user back to instant login, built from the
                // same info.
                FragmentUtils.displayFragment(getActivity(),
                        RedirectToInstantLoginFragment.create(extraInstantLogInInformation));
            }
        }
    }

    /**
     * Returns false on failed validation or a crypto error and true otherwise. It also returns
     * true after a login-required error that times the session out. The result of the request
     * itself arrives later as an AssetCrudEvent.
     */
    private boolean saveAsset() {
        String strEditTextUrl = editTextUrl.getText().toString();
        String strEditTextTitle = editTextTitle.getText().toString();
        String strEditTextUsername = editTextUsername.getText().toString();
        String strEditTextPassword = editTextPassword.getText().toString();
        String strEditTextMemo = editTextMemo.getText().toString();

        // Only the URL, title and username views are passed to validation; the password and memo
        // are not checked here.
        if (viewModelEdit.validateInputsForStorage(context,
                editTextUrl, editTextTitle, editTextUsername)) {

            if (localAsset.isNew()) {
                try {
                    assetService.createAsset(
                            AssetService.CreationMode.MANUAL,
                            strEditTextTitle,
                            strEditTextUrl,
                            strEditTextUsername,
                            strEditTextPassword,
                            strEditTextMemo,
                            repromptMasterPassword.isChecked(),
                            addToFavorite.isChecked()
                    );
                } catch (CryptoException e) {
                    // The error is logged and shown, and false leaves the save listener attached
                    // so the user can retry.
                    CrashlyticsHelper.logException(e);
                    AlertMessage.displayErrorMessage(getActivity(), getString(R.string.tk_asset_crypto_exception));
                    return false;
                } catch (AccountLoginRequiredException e) {
                    // After a login-required error the session is timed out and the method still
                    // returns true, so the caller proceeds as after a save.
                    idVault.sessionTimeout();
                }
            } else {
                try {
                    // check if URL was modified
                    Asset asset = localAsset.getAsset();
                    // For a partner asset, the custom-partner setting is cleared when the stored
                    // domain does not contain the new base domain. For example, stored domain
                    // example.com with a new URL on other.org clears it, while login.example.com,
                    // whose base is example.com, keeps it.
                    if (asset.isPartnerAsset() &&
                            !asset.getDomain().contains(urlHelper.getBaseDomain(strEditTextUrl))) {
                        AssetSettings assetSettings = asset.getSettings();
                        assetSettings.setCustomPartnerAsset(false);
                        asset.setAssetSettings(assetSettings);
                    }
                    asset.setName(strEditTextTitle);
                    asset.setUrl(StringUtils.addHttpIfNeeded(strEditTextUrl));
                    asset.setLogin(strEditTextUsername);
                    // Password and memo are stored encrypted on the asset; a CryptoException from
                    // either stops the update and returns false.
                    assetService.encryptPassword(asset,strEditTextPassword);
                    assetService.encryptMemo(asset,strEditTextMemo);

                    // XOR is true only when the stored reprompt flag and the toggle differ, so a
                    // setting change is reported only when it really changes. The check runs
                    // before setProtectedWithPassword below overwrites the stored flag.
                    if (asset.requiresPasswordReprompt() ^ repromptMasterPassword.isChecked()) {
                        StatService.postSimpleSignal(getActivity(),
                                "Modified asset setting",
                                new Props("setting_name", "lockWithMasterPassword",
                                        "setting_change_initial_value", localAsset.getAsset().requiresPasswordReprompt(),
                                        "setting_change_new_value", repromptMasterPassword.isChecked(),
                                        "website_url", localAsset.getAsset().getUrl(),
                                        "asset_title", localAsset.getAsset().getName())
                        );
                    }
                    asset.setProtectedWithPassword(repromptMasterPassword.isChecked());

                    // Update is requested in MANUAL mode, the same mode used for creation above.
                    assetService.updateAsset(asset, AssetService.CreationMode.MANUAL);
                } catch (CryptoException e) {
                    CrashlyticsHelper.logException(e);
                    AlertMessage.displayErrorMessage(getActivity(), getString(R.string.tk_asset_crypto_exception));
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    // endregion

    @Override
    public void onEditTextFocusChanged(View v, boolean hasFocus) {
        // Any focus change in a composed field hides the logo layout; only updateModel shows it
        // again.
        viewModelEdit.updateLayoutLogo(layoutLogo, View.GONE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        viewModelEdit.updateLayoutLogo(layoutLogo, View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //action bar
            case R.id.img_discard_item:
                discard();
                break;
            case R.id.img_delete_item:
                // Delete is refused with a toast while offline.
                if (!connectivityBus.getCurrentConnectivityState(getActivity()).isConnected()) {
                    Toast.makeText(getActivity(), R.string.offline_message, Toast.LENGTH_SHORT).show();
                } else {
                    // The confirmation reports back through onActivityResult under
                    // REQUEST_CODE_DELETE. A null return means nothing was shown, so no target is
                    // set.
                    Fragment confirmFragment = FragmentUtils.displayFragment(getActivity(), new ConfirmAssetActionFragment());
                    if (confirmFragment != null) {
                        confirmFragment.setTargetFragment(EditAssetFragment.this, REQUEST_CODE_DELETE);
                    }
                }
                break;
            case R.id.img_save_item:
                // Save is refused the same way while offline.
                if (!connectivityBus.getCurrentConnectivityState(getActivity()).isConnected()) {
                    Toast.makeText(getActivity(), R.string.offline_message, Toast.LENGTH_SHORT).show();
                } else {
                    triggerSaveAsset(v);
                }
                break;

            //username layout
            case R.id.btn_username_copy:
                copyUsernameToClipboard();
                // A successful copy counts as a successful action for the behaviour tracker.
                behaviourTracker.trackSuccessfulActionForReview();
                break;

            //password layout
            case R.id.btn_password_copy:
                copyPasswordToClipboard();
                behaviourTracker.trackSuccessfulActionForReview();
                break;
            case R.id.btn_preview:
                // Previewing the password is reported with the asset's URL and favorite state.
                viewModelEdit.togglePasswordPreview(editTextPassword);
                // The preview event reads the URL from localAsset's asset, not from the URL field.
                StatService.postSimpleSignal(getActivity(),
                        "Viewed clear password",
                        new Props("view_context", "passwords_edit",
                                "website_url", localAsset.getAsset().getUrl(),
                                "is_asset_favorited", localAsset.isFavorite())
                );
                break;
            case R.id.btn_generate_password:
                // The generator receives the current URL and title, and its result comes back
                // under REQUEST_CODE_GENERATE_PASSWORD.
                Fragment fragment = PasswordFragment.newInstance(true,
                        editTextUrl.getText().toString(),
                        editTextTitle.getText().toString());
                fragment = FragmentUtils.displayFragment(getActivity(), fragment);
                // Setting the target is what routes the generator's result to onActivityResult
                // here.
                fragment.setTargetFragment(this, REQUEST_CODE_GENERATE_PASSWORD);

                break;

            // Reloads the stored asset by id and rebuilds the model, so every field, password
            // included, shows the stored values. Any failure is only logged.
            case R.id.btn_ok:
                try {
                    Asset asset = assetService.getAssetById(localAsset.getAsset().getId());
                    localAsset.setAsset(asset);
                    updateModel();
                } catch (Exception ex) {
                    CrashlyticsHelper.logException(ex);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The usage tracker's toggle is called regardless of isChecked; the local favorite flag is
        // then set, and the favorite views are refreshed from the model.
        usageTrackerLazy.get().toggleFavorite(localAsset.getAsset());
        localAsset.withFavorite(isChecked);
        viewModelEdit.updateAddToFavorites(addToFavorite, addToFavoriteTitle);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Handles Done, or an Enter key that reports no action, on the password field. Returning
        // false lets the default handling continue.
        if (v.getId() == R.id.edt_password && (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL)) {
            if (!connectivityBus.getCurrentConnectivityState(getActivity()).isConnected()) {
                Toast.makeText(getActivity(), R.string.offline_message, Toast.LENGTH_SHORT).show();
            } else {
                triggerSaveAsset(v);
            }
        }
        return false;
    }

    private void copyUsernameToClipboard() {
        String usernameToCopy = editTextUsername.getText().toString();
        LocalContextTools.copyCredential(editTextUsername, usernameToCopy, 1);

        FragmentActivity activity = getActivity();
        // Favorite and asset id fall back to false and null when no asset, or no stored asset, is
        // loaded.
        StatService.postSimpleSignal(activity,
                "Copied to clipboard",
                MetricComposer.getTriggerViewWebsitePropsObject(
                        "passwords_edit",
                        editTextUrl.getText().toString(),
                        editTextUsername.getText().toString(),
                        localAsset != null && localAsset.isFavorite(),
                        localAsset == null || localAsset.getAsset() == null ? null : localAsset.getAsset().getId(),
                        "login_username")
        );

    }

    private void copyPasswordToClipboard() {
        FragmentActivity activity = getActivity();
        // Same event as the username copy, with login_password as the copied field.
        StatService.postSimpleSignal(activity,
                "Copied to clipboard",
                MetricComposer.getTriggerViewWebsitePropsObject(
                        "passwords_edit",
                        editTextUrl.getText().toString(),
                        editTextUsername.getText().toString(),
                        localAsset != null && localAsset.isFavorite(),
                        localAsset == null || localAsset.getAsset() == null ? null : localAsset.getAsset().getId(),
                        "login_password")
        );

        String passwordToCopy = editTextPassword.getText().toString();
        LocalContextTools.copyCredential(editTextPassword, passwordToCopy, 2);
    }

    // region Data Updates


    private void updateModel() {
        // Builds a new ViewModelEdit from the current localAsset and connectivity on every call,
        // pushes every value including the password into the views, and shows the logo again.
        viewModelEdit = new ViewModelEdit(getActivity(), assetService, sharedPrefHelper, localAsset,
                connectivityBus.getCurrentConnectivityState(getActivity()).isConnected());

        viewModelEdit.updateEditTextTitle(editTextTitle);
        viewModelEdit.updateEditTextUrl(editTextUrl);
        viewModelEdit.updateEditTextUsername(editTextUsername);
        viewModelEdit.updateEditPassword(editTextPassword);
        viewModelEdit.updateEditTextMemo(editTextMemo);
        viewModelEdit.updateRepromptMasterPassword(repromptMasterPassword);
        viewModelEdit.updateAddToFavorites(addToFavorite, addToFavoriteTitle);
        viewModelEdit.updateImageViewLogo(assetIconContainer);
        viewModelEdit.updateLayoutLogo(layoutLogo, View.VISIBLE);
    }

    // region Analytics/SessionEvents


    @SuppressWarnings("unused")
    @Subscribe
    public void handleAssetCrudEvent(AssetCrudEvent assetCrudEvent) {
        // actions: 0 = create, 1 = update, 2 = delete
        if (assetCrudEvent.getAction() == AssetCrudEvent.CREATED) {
            // On successful creation, the screen closes first, and then the created-asset counter
            // is incremented and checked.
            if (assetCrudEvent.getState() == AssetCrudEvent.State.SUCCESS) {
                closeThisFragment();

                sharedPrefHelper.increaseCreatedAssetCount();

                // Every ASSET_EDITION_INTERVAL created assets, offer fingerprint enrollment
                DashboardInformation dashboardInformation = idVault.getDashboardInformation();
                if (dashboardInformation != null) {
                    // The check uses the count after the increment: counts 3, 6 and 9 give
                    // remainder 0 and go on to the checks below, while a count of 4 gives 1 and
                    // skips them.
                    boolean isAssetEdition = sharedPrefHelper.getCreatedAssetCount() % ASSET_EDITION_INTERVAL == 0;
                    if (isAssetEdition) {
                        // Fingerprint enrollment is shown only when fingerprint is not enrolled,
                        // shouldDisplayFpForEdition is false and the hardware is available.
                        // Otherwise, if no face is enrolled and the face page is not yet marked,
                        // the page is only marked as displayed.
                        if (!dashboardInformation.getFingerprintFactor().isEnrolled() &&
                                !sharedPrefHelper.shouldDisplayFpForEdition() &&
                                TKFingerprintManager.isFingerprintHwAvailable(getActivity())) {
                            FragmentUtils.displayFragment(getActivity(), UpgradeFingerprintFactorFragment.newInstance(
                                    2, "from_edit_asset"));
                        } else if (!dashboardInformation.hasEnrolledFace() &&
                                !sharedPrefHelper.isPageFaceEnrollmentDisplayed()) {
                            sharedPrefHelper.setPageFaceEnrollmentAsDisplayed();
                        }
                    }
                }

            } else {
                // Any non-success state restores the save listener below, but the toast appears
                // only for FAILURE.
                if (assetCrudEvent.getState() == AssetCrudEvent.State.FAILURE) {
                    Toast.makeText(getActivity(), R.string.save_password_error, Toast.LENGTH_LONG).show();
                }

                // Hide keyboard
                InputMethodManager imm = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                // getCurrentFocus may be null when no view has focus, in which case the keyboard
                // is left as it is.
                View focusedView = getActivity().getCurrentFocus();
                if (focusedView != null) {
                    imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);

                }

                // Register to listener again
                btnSave.setOnClickListener(EditAssetFragment.this);

            }
        } else if (assetCrudEvent.getAction() == AssetCrudEvent.UPDATED) {
            // An update success shows a toast before closing, which creation does not.
            if (assetCrudEvent.getState() == AssetCrudEvent.State.SUCCESS) {
                Toast.makeText(getActivity(), R.string.password_saved, Toast.LENGTH_SHORT).show();

                closeThisFragment();
            } else {
                Toast.makeText(getActivity(), R.string.save_password_error, Toast.LENGTH_LONG).show();

                // Hide keyboard
                InputMethodManager imm = (InputMethodManager)
                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Unlike the creation branch, the keyboard is hidden here only while the fragment
                // is visible.
                if (isVisible()) {
                    View focusedView = getActivity().getCurrentFocus();
                    if (focusedView != null) {
                        imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                    }
                }

                // Register to listener again
                btnSave.setOnClickListener(EditAssetFragment.this);
            }
        } else if (assetCrudEvent.getAction() == AssetCrudEvent.DELETED) {
            // there is no feedback on the user for delete
            closeThisFragment();

        }
    }

    /**
     * Runs on every session model update; an asset that was never saved has a null id and is
     * skipped.
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void handleSessionModelUpdatedEvent(SessionModelUpdatedEvent sessionModelUpdatedEvent) {
        // check if there is differences between the current asset before editing
        // and a new asset and if there is, display an alert

        Asset prevAsset = localAsset.getAsset();

        // check if the asset was previously saved, if not, return
        if (prevAsset.getId() == null) {
            return;
        }

        // A later last-update date on the stored copy means the asset changed elsewhere during
        // editing. The notice is given this fragment as its listener.
        Asset newAsset = assetService.getAssetById(prevAsset.getId());
        if (newAsset != null) {
            newAsset.getLastUpdateDate();
            prevAsset.getLastUpdateDate();

            // check if the stored asset is more recent than the edited asset
            if (newAsset.getLastUpdateDate().after(prevAsset.getLastUpdateDate())) {
                // The notice uses this fragment as its listener, so its buttons reach onClick.
                AlertMessage.displayNotice(getActivity(),
                        R.string.asset_updated_title, R.string.asset_updated_description, this);
            }
        } else {
            // the asset no longer exists in the service
            localAsset.getAsset().setId(null);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Stores the generated password so onPause and onResume keep it, shows it in the field,
        // and posts an analytics event.
        if (requestCode == REQUEST_CODE_GENERATE_PASSWORD) {
            generatedPassword = data.getStringExtra("resultGeneratedPassword");
            StringBuilder strB2 = new StringBuilder();
            strB2.append("Generated pwd ").append(generatedPassword);
            editTextPassword.setText(generatedPassword);
            StatService.postSimpleSignal(getActivity(),
                    "Inserted generated password",
                    new Props("website_url", editTextUrl.getText().toString(),
                            "asset_title", editTextTitle.getText().toString(),
                            "type", "manual-update"));
        } else if (requestCode == REQUEST_CODE_DELETE && resultCode == Activity.RESULT_OK) {
            // Only a confirmed RESULT_OK deletes; the screen then closes when the DELETED event
            // arrives.
            deleteAsset();
        }
    }


    // endregion


    private void closeThisFragment() {
        // Pops only while the fragment is visible, attached and not being removed, so a second
        // close request after the screen has left does nothing.
        if (isVisible() && !isRemoving() && !isDetached()) {
            try {
                FragmentUtils.popBackStack(getActivity());
            } catch (IllegalStateException e) {
                // the fragment may not be on the back stack
            }
        }
    }

    @Override
    public boolean setupActionBar(Menu menu, MenuInflater inflater, ActionBar actionBar) {
        super.setupActionBar(menu, inflater, actionBar);

        ActionBar.LayoutParams actionBarParams = new ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER_VERTICAL | Gravity.LEFT);

        // Inflated with a null parent, so the layout params come from actionBarParams given to
        // setCustomView.
        View myActionBarSetup = LayoutInflater.from(getActivity()).inflate(R.layout.action_bar_item_edition, null);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setCustomView(myActionBarSetup, actionBarParams);
        actionBar.setDisplayShowCustomEnabled(true);
        // Listeners are attached here rather than in onViewCreated, because the discard, delete
        // and save buttons live in the custom action bar view.
        initActionListeners(myActionBarSetup);

        // Returns true after installing the custom action bar view.
        return true;
    }

    // endregion

    @Override
    public void onTabToggled(Context context, boolean shouldHideKeyboard) {
        // The keyboard is hidden only when the tab callback asks for it.
        if (shouldHideKeyboard) {
            GeneralContextTools.hideKeyboard(context);
        }
    }
}
