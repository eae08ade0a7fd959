/*
 * Shows a preference screen that generates passwords. It offers four character-class toggles and a
 * length slider, and every change goes through onChange. onChange waits 400 ms for changes to
 * stop, then posts a PreferenceSettingEvent on the bus, which this fragment receives while resumed
 * and answers by regenerating through the GeneratorPreference. The fragment is also the
 * generator's callback for the stored choices and its listener for new passwords. Each new
 * non-empty password is copied to the clipboard, then encrypted with the account's content key and
 * stored on an IO thread. Injection happens in onCreatePreferences, and onViewCreated wires the
 * preferences.
 */
package com.evvibex.intel.ui.generator;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.evvibex.android.R;
import com.evvibex.api.v0.crypto.SimpleCryptoUtils;
import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.core.IDVault;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.event.UpdateDrawerEvent;
import com.evvibex.intel.tools.DrawerHandler;
import com.evvibex.intel.tools.LocalContextTools;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.GeneratorPreference;
import com.evvibex.intel.ui.PasswordLengthPreference;
import com.evvibex.intel.ui.preference.IntelTwoStatesPreference;
import com.evvibex.intel.ui.views.CustomTypefaceSpan;
import com.evvibex.storage.PmDataSource;
import com.evvibex.utils.StringUtils;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Single;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PasswordGeneratorPrefFragment extends PreferenceFragmentCompat implements
        IntelTwoStatesPreference.Listener, View.OnClickListener,
        PasswordGeneratorView.PasswordGeneratorListener, PasswordGeneratorView.PasswordGeneratorCallback {

    /**
     * These keys must match the keys in the preferences XML, because setPreferenceDependency casts
     * each lookup and calls it without a null check.
     */
    private static final String PREF_KEY_LETTERS = "pwd_pref_gen_letters";
    private static final String PREF_KEY_DIGITS = "pwd_pref_gen_digits";
    private static final String PREF_KEY_SYMBOLS = "pwd_pref_gen_symbols";
    private static final String PREF_KEY_CAPITALS = "pwd_pref_gen_capitals";

    public static final String BUNDLE_FROM_DRAWER = "fromDrawer";
    public static final String BUNDLE_EXPECT_RESULT = "expectResult";
    public static final String BUNDLE_WEBSITE_URL = "websiteURL";
    public static final String BUNDLE_ASSET_TITLE = "assetTitle";
    public static final int MAX_PWD_LENGTH = 30;
    public static final int MIN_PWD_LENGTH = 8;
    /**
     * Sent as the result code to the parent fragment in onOptionsItemSelected, with the password
     * under RESULT_GENERATED_PASSWORD.
     */
    public static final int RESULT_OK = 1;
    public static final String RESULT_GENERATED_PASSWORD = "resultGeneratedPassword";

    private static final String PWD_GENERATOR = "pwd_generator";
    private static final String PWD_GENERATOR_CONTENT = "password_generation_content";
    /**
     * Minimum gap in milliseconds between clipboard alerts: with passwords at 0, 2000 and 4000 ms,
     * the first and third alert and the second copies silently.
     */
    private static final long LONG_DELAY = 3500;
    private static final String[] ALL_PREFERENCE_KEYS;
    /**
     * Matched to ALL_PREFERENCE_KEYS by index in sendStats, so reordering one array without the
     * other mislabels the reported setting.
     */
    private static final String[] ALL_PREF_METRICS;

    static {
        ALL_PREFERENCE_KEYS = new String[] {PREF_KEY_LETTERS, PREF_KEY_DIGITS, PREF_KEY_SYMBOLS, PREF_KEY_CAPITALS};
        ALL_PREF_METRICS = new String[] {"passgenLetters", "passgenDigits", "passgenSymbols", "passgenCapitals"};
    }

    private GeneratorPreference passwordGenerator;
    @Inject
    protected PmDataSource pmDataSource;
    @Inject
    protected AccountState accountState;
    @Inject
    protected SharedPreferencesHelper sharedPreferencesHelper;
    @Inject
    protected IDVault idVault;
    @Inject
    protected Bus eventBus;
    @Inject
    protected Lazy<StatHelper> statHelperLazy;

    /**
     * Set in onViewCreated and sent with every analytics signal from this screen.
     */
    private String triggerContext;
    /**
     * Created in the constructor, so it posts to the looper of the thread that built the fragment;
     * runnableMessage holds the one pending delayed event.
     */
    private Handler handlerMessage;
    private Runnable runnableMessage;
    /**
     * Keys of the currently checked toggles. When it holds exactly one key, that toggle is
     * disabled so at least one class always stays selected.
     */
    private ArrayList<String> checkedPrefKeys;

    /**
     * Starting at zero makes the first password always show the alert, since the current time
     * minus 0 exceeds LONG_DELAY.
     */
    private long lastAlert;

    /**
     * Instantiates a new instance of the PasswordGeneratorPrefFragment fragment.
     *
     * @return PasswordGeneratorPrefFragment
     */
    public static PasswordGeneratorPrefFragment newInstance(boolean isFromDrawer) {
        PasswordGeneratorPrefFragment newFragment = new PasswordGeneratorPrefFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_FROM_DRAWER, isFromDrawer);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Always sets the drawer flag to false, so this variant gets the done button in the action
     * bar.
     */
    public static PasswordGeneratorPrefFragment newInstance(boolean expectResult, String websiteUrl, String assetTitle) {
        PasswordGeneratorPrefFragment newFragment = new PasswordGeneratorPrefFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(BUNDLE_EXPECT_RESULT, expectResult);
        bundle.putBoolean(BUNDLE_FROM_DRAWER, false);
        bundle.putString(BUNDLE_WEBSITE_URL, websiteUrl);
        bundle.putString(BUNDLE_ASSET_TITLE, assetTitle);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    public PasswordGeneratorPrefFragment() {
        checkedPrefKeys = new ArrayList<>();
        handlerMessage = new Handler();
        runnableMessage = null;
        lastAlert = 0;

        // Retaining the instance keeps checkedPrefKeys, the handler and lastAlert across
        // configuration changes.
        setRetainInstance(true);
    }

    private void generateNewPassword() {
        // Needs injection and onViewCreated to have run, since idVault and passwordGenerator are
        // null before that.
        passwordGenerator.generateAndLoadPwd(idVault.getCurrentCustomerEmail());
    }

    private void onChange(final Preference pref) {
        // removed the handler if there is a runnable to execute
        if (runnableMessage != null) {
            // Cancelling the pending runnable debounces changes: changes at 0, 150 and 300 ms
            // yield one event at 700 ms, carrying the last preference's key.
            handlerMessage.removeCallbacks(runnableMessage);
        }

        runnableMessage = new Runnable() {
            @Override
            public void run() {
                // Going through the bus means regeneration happens only while the fragment is
                // registered, between onResume and onPause.
                eventBus.post(new PreferenceSettingEvent(pref.getKey()));
            }
        };

        handlerMessage.postDelayed(runnableMessage, 400);
    }

    private void sendStats(Preference preference, boolean isChecked) {
        String preferenceKey = preference.getKey();
        // the keys are not sorted, so a binary search cannot be used here
        int indexOfKey = Arrays.asList(ALL_PREFERENCE_KEYS).indexOf(preferenceKey);

        if (indexOfKey >=0) {
            // The initial value is recorded as the opposite of the new one, since a two-state
            // toggle can only flip.
            statHelperLazy.get().postSimpleSignal("Modified setting",
                    new Props("setting_name", ALL_PREF_METRICS[indexOfKey],
                            "setting_change_initial_value", !isChecked,
                            "setting_change_new_value", isChecked));
        }
    }

    private void setPreferenceDependency() {
        // registering listeners for preference changes and preparing dependency
        // if only one is checked, it is disabled so that it cannot be unchecked
        checkedPrefKeys.clear();
        // Rebuilds the list from the widgets' actual state, and registers this fragment as
        // listener on each toggle.
        for (String key : PasswordGeneratorPrefFragment.ALL_PREFERENCE_KEYS) {
            IntelTwoStatesPreference pref = (IntelTwoStatesPreference) findPreference(key);
            pref.setListener(this);
            if (pref.isChecked()) {
                checkedPrefKeys.add(key);
            }
        }

        // For example, with only digits checked the digits toggle is disabled; with nothing
        // checked no toggle is disabled.
        if (checkedPrefKeys.size() == 1) {
            findPreference(checkedPrefKeys.get(0)).setEnabled(false);
        }
    }

    private void storePassword(final String customerUid, final String clearPassword) {

        // Encrypts and stores off the main thread. onErrorReturn turns any failure into false, and
        // subscribe has no observer, so neither result reaches the caller.
        Single.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Reads the account's content encryption key on the IO thread, so the key material
                // must be loaded by then.
                final String encryptedPassword = SimpleCryptoUtils.encryptData(clearPassword,
                        accountState.getKeyMaterial().getContentEncryptionKey());
                pmDataSource.storePassword(customerUid, encryptedPassword );
                return true;
            }
        })
        .onErrorReturn(new Func1<Throwable, Boolean>() {
            @Override
            public Boolean call(Throwable throwable) {
                return false;
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(Schedulers.newThread())
        .subscribe();
    }


///////////////////////////////////////////////////////////////////////////
// Activity Interface Implementation
//////////////////////////////////////////////////////////////////////////

    @Override
    public boolean getPreferredPwdIncludeCapitals() {
        // The generator reads the saved choices through these five callback methods, each of which
        // passes through to SharedPreferencesHelper.
        return sharedPreferencesHelper.getPreferredPwdIncludeCapitals();
    }

    @Override
    public boolean getPreferredPwdIncludeDigits() {
        return sharedPreferencesHelper.getPreferredPwdIncludeDigits();
    }

    @Override
    public boolean getPreferredPwdIncludeLetters() {
        return sharedPreferencesHelper.getPreferredPwdIncludeLetters();
    }

    @Override
    public boolean getPreferredPwdIncludeSymbols() {
        return sharedPreferencesHelper.getPreferredPwdIncludeSymbols();
    }

    @Override
    public int getPreferredPwdLength() {
        return sharedPreferencesHelper.getPreferredPwdLength();
    }

    @Subscribe
    public void handlePreferenceSettingEvent(PreferenceSettingEvent preferenceSettingEvent) {
        // Otto delivers on the posting thread, which for onChange is the handler's thread.
        generateNewPassword();
    }

    @Override
    public void onCheckedChanged(Preference preference, boolean isChecked) {

        sendStats(preference, isChecked);

        // Trace: with only letters checked, letters is disabled. Checking digits re-enables
        // letters and makes the size 2. Unchecking letters then leaves only digits, which gets
        // disabled.
        if (isChecked) {
            // case 1: we already have one and this is the new one
            if (checkedPrefKeys.size() == 1) {
                findPreference(checkedPrefKeys.get(0)).setEnabled(true);
            }

            // case 2: prevent dups
            if (!checkedPrefKeys.contains(preference.getKey())) {
                checkedPrefKeys.add(preference.getKey());
            }
        } else {
            checkedPrefKeys.remove(preference.getKey());
        }

        // case 3: if the user unchecks one more, we go back to the first case
        if (checkedPrefKeys.size() == 1) {
            findPreference(checkedPrefKeys.get(0)).setEnabled(false);
        }

        // notify the change
        onChange(preference);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.password_generator_copy_to_clipboard:
                // Copies the generator's current password, then reports the button click with the
                // trigger context.
                LocalContextTools.copyCredential(view, passwordGenerator.getGeneratedPassword(), 2);

                statHelperLazy.get().postSimpleSignal("Clicked button",
                        new Props("trigger_context", triggerContext,
                                "view_context", "password_generator_create",
                                "button_intent", "copy_generated_password"));
                break;
            case R.id.password_generator_generated_password:
                // Clicking the password text itself toggles that text view through the generator.
                passwordGenerator.toggleTextView((TextView) view);
                break;
            case R.id.password_generator_password_button:
                generateNewPassword();

                statHelperLazy.get().postSimpleSignal("Clicked button",
                        new Props("trigger_context", triggerContext,
                                "view_context", "password_generator_create",
                                "button_intent", "generate_password"));
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The cast needs the host to be an AppCompatActivity.
        final ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (getActivity() != null && actionBar != null) {
            // disabling custom title
            actionBar.setDisplayShowCustomEnabled(false);
            // On tablets the up arrow setting is left as it is.
            if (!LocalContextTools.isTablet(getActivity())) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }

            // setting the custom local title font
            SpannableString title = new SpannableString(getString(R.string.password_generator));
            // The font is loaded from assets each time the menu is created.
            Typeface customTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "fonts/opensans_regular.ttf");
            title.setSpan (new CustomTypefaceSpan(customTypeFace), 0, title.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            actionBar.setTitle(title);

            // This call runs only when an action bar exists.
            actionBar.setElevation(0);
        }

        if (menu != null) {
            // Clearing removes items added by other menus before the done button is inflated.
            menu.clear();
        }

        // The done button appears only when arguments exist and the fragment was not opened from
        // the drawer; newInstance(true) gets no button.
        if (getArguments() != null && !getArguments().getBoolean(BUNDLE_FROM_DRAWER)) {
            inflater.inflate(R.menu.action_bar_done_button, menu);
        }
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        // A null root key loads the whole preference hierarchy, and injection follows, so injected
        // fields are null during inflation.
        setPreferencesFromResource(R.xml.password_generator_preferences, null);
        setHasOptionsMenu(true);
        final TKApplication app = (TKApplication) getActivity().getApplicationContext();
        // Injection goes through the application graph, which fills the fields using the inject
        // adapter.
        app.getApplicationGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater context, ViewGroup container, Bundle savedInstanceState) {
        final View view = super.onCreateView(context, container, savedInstanceState);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item ){
        // Reads the password from the generator view in this fragment's layout and hands it
        // directly to the parent fragment, which must be a PasswordFragment.
        if( item.getItemId() == R.id.action_done ) {
            final Intent intent = new Intent();

            final PasswordGeneratorView generator = (PasswordGeneratorView) this.getView().findViewById(R.id.screen_password_generator_activity_generator);
            intent.putExtra(RESULT_GENERATED_PASSWORD, generator.getGeneratedPassword());

            ((PasswordFragment) getParentFragment()).onActivityResult(this.getTargetRequestCode(), RESULT_OK, intent);
        }
        // Every item, including done, is still passed on to the superclass.
        return super.onOptionsItemSelected( item );
    }

    @Override
    public void onPasswordCreatedListener(final String newPassword) {
        // Empty passwords are neither copied nor stored.
        if (!StringUtils.isEmpty(newPassword)) {

            // copying to clipboard
            boolean showAlert;
            if (System.currentTimeMillis() - lastAlert > LONG_DELAY) {
                lastAlert = System.currentTimeMillis();
                showAlert = true;
            } else {
                showAlert = false;
            }
            // Copies the generator's current password rather than the newPassword argument, and
            // the alert shows only when the LONG_DELAY gap has passed.
            LocalContextTools.copyCredential(getView(), passwordGenerator.getGeneratedPassword(),
                    2, showAlert);

            // saving password
            storePassword(accountState.getProfileUid(), newPassword);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with register in onResume, so a debounced event that fires after pausing is not
        // delivered to this fragment.
        eventBus.unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        eventBus.register(this);

        // Reports the screen view with the trigger context set in onViewCreated.
        statHelperLazy.get().postSimpleSignal("Viewed screen",
                new Props("view_context", "password_generator_history",
                        "trigger_context", triggerContext));

        // Tells the drawer to mark the password generator section.
        eventBus.post(new UpdateDrawerEvent(DrawerHandler.Section.SECTION_PASSWORD_GENERATOR));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // regenerating the password when the length changes
        final PasswordLengthPreference pwdLengthPref = (PasswordLengthPreference) findPreference(
                "pwd_pref_gen_exact_length");
        // Slider changes share the same debounce path as the toggles.
        pwdLengthPref.listener = new PasswordLengthPreference.SeekBarListener() {
            @Override
            public void onNewValue(int newValue) {
                onChange(pwdLengthPref);
            }
        };

        // Runs before passwordGenerator is assigned; it only touches the four toggles.
        setPreferenceDependency();

        boolean fromDrawer = false;
        if (getArguments() != null) {
            // Defaults to true when the key is missing, but with no arguments at all fromDrawer
            // stays false and the asset trigger context is used.
            fromDrawer = getArguments().getBoolean(BUNDLE_FROM_DRAWER, true);
        }

        // passwordGenerator is assigned only here, so clicks and generation need this method to
        // have run.
        this.passwordGenerator = (GeneratorPreference) findPreference(PWD_GENERATOR_CONTENT);
        this.passwordGenerator.setGeneratorCallback(this);
        this.passwordGenerator.setGeneratorListener(this);

        if (fromDrawer) {
            triggerContext = "passwords_generator";
        } else {
            triggerContext = "passwords_generator_from_asset";
        }
    }
}
