/*
 * Walks a user through a multi-screen migration flow inside one layout, switching what is shown by
 * a State value instead of separate screens. The action button advances the state machine from
 * password confirmation through intro, EULA and migration to session activation. Each network step
 * runs as an Rx call off the main thread, and its result comes back on the main thread to
 * changeViewState. changeViewState is the one place that turns currentState into visibility,
 * texts, icon, menu and a metrics event. Back navigation first pops a visible FAQ fragment, then
 * steps back through the intro screens or leaves for the welcome screen.
 */
package com.evvibex.auth;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.textfield.TextInputLayout;
import com.evvibex.android.R;
import com.evvibex.api.v0.PmManager;
import com.evvibex.api.v0.modules.MigrationResult;
import com.evvibex.intel.MainActivity;
import com.evvibex.intel.SimpleEvviBexActivity;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.manager.MigrationManager;
import com.evvibex.intel.manager.RegistrationManager;
import com.evvibex.intel.tools.CrashlyticsHelper;
import com.evvibex.intel.tools.FragmentUtils;
import com.evvibex.migration.MigrationFaqFragment;
import com.evvibex.utils.StringUtils;
import com.evvibex.welcome.WelcomeActivity;

import java.util.Map;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MigrationActivity extends SimpleEvviBexActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, TextView.OnEditorActionListener{

    /**
     * Bundle key under which onSaveInstanceState stores the state name; quietValueOf can turn such
     * a name back into a State.
     */
    public static final String CURRENT_STATE = "CURRENT_STATE";

    /**
     * Intent extra keys read in onCreate; the cohort extra holds null when no sign-up cohort is
     * passed.
     */
    private static final String REGISTRATION_COHORT = "MigrationActivity.registration_cohort";
    private static final String SKIP_PWD_REPROMPT = "MigrationActivity.skip_pwd_reprompt";

    /**
     * Protected rather than private because the injection adapter assigns these fields directly.
     */
    @Inject
    protected PmManager pmManager;

    @Inject
    protected MigrationManager migrationManager;

    /**
     * True only when a cohort arrived in the launch intent; activateSession then also posts the
     * sign-up signal.
     */
    private boolean triggeredFromSignUp;

    /**
     * Overload with no registration cohort, which makes onCreate build one itself.
     */
    public static void startActivity(Context context, boolean skipPwdReprompt) {
        startActivity(context, skipPwdReprompt, null);
    }

    public static void startActivity(Context context, boolean skipPwdReprompt, Props registrationCohort) {

        Intent intent = new Intent(context, MigrationActivity.class);

        // Starting a new task and clearing the existing one leaves this activity as the only one
        // on the back stack, and NEW_TASK also allows launching from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(SKIP_PWD_REPROMPT, skipPwdReprompt);
        intent.putExtra(REGISTRATION_COHORT, registrationCohort);

        context.startActivity(intent);
    }

    /**
     * Constant order matters: changeViewState indexes the title, description and action string
     * arrays by ordinal, so CONFIRM_PB_PASSWORD reads element 0 and FAILURE element 5; reordering
     * constants or inserting one before FAILURE shifts those texts.
     */
    public enum State {
        CONFIRM_PB_PASSWORD,
        HI_THERE,
        MIGRATING_IS_EASY,
        EULA,
        SUCCESS,
        FAILURE,
        PLEASE_WAIT_MIGRATE,
        PLEASE_WAIT_LOGIN;

        /**
         * Case-insensitive lookup by name that does not throw: "eula" gives EULA, while an unknown
         * string or null gives CONFIRM_PB_PASSWORD.
         */
        public static State quietValueOf(String s) {
            for (State v : State.values()) {
                if (v.toString().equalsIgnoreCase(s)) {
                    return v;
                }
            }
            return CONFIRM_PB_PASSWORD;
        }
    };

    /**
     * Current screen of the flow; changeViewState is the usual writer, and setupContent sets it
     * once without updating the views.
     */
    private State currentState = State.CONFIRM_PB_PASSWORD;

    private View eulaLayout;
    private ImageView migrateFrom;
    private TextView title;
    private TextView description;
    private TextView warning1;
    private TextView warning2;
    private CheckBox checkBox;
    private TextView actionButton;
    private TextView faqLink;
    private LinearLayout pleaseWaitLayout;
    private TextView pleaseWaitMessage;
    private TextInputLayout confirmPasswordTextContainer;
    private EditText confirmPasswordText;

    /**
     * Loaded in setupContent from resource arrays and indexed by State ordinal.
     */
    private String[] titleStrings;
    private String[] descriptionStrings;
    private String[] actionStrings;

    private View portraitContainer;

    /**
     * Registration cohort properties passed to both the password check and the migration request.
     */
    private Map<String, Object> cohort;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing intent counts as no skip, so the user must confirm the password first.
        boolean skipReprompt = getIntent() != null && getIntent().getBooleanExtra(SKIP_PWD_REPROMPT, false);
        State state = skipReprompt ? State.HI_THERE : State.CONFIRM_PB_PASSWORD;

        Props registrationCohort = getIntent().getParcelableExtra(REGISTRATION_COHORT);

        // Without a cohort in the intent one is built locally, and the flow counts as not coming
        // from sign-up.
        if (registrationCohort == null) {
            cohort = RegistrationManager.createRegistrationCohort(statHelper, sharedPrefHelper);
            triggeredFromSignUp = false;
        } else {
            cohort = registrationCohort.getAsMap();
            triggeredFromSignUp = true;
        }

        // Only inflates and binds views; the chosen state is drawn when onResume calls
        // changeViewState.
        setupContent(state);
    }

    private void activateSession() {

        if (triggeredFromSignUp) {
            // has_partner_asset is true only when the default asset list exists and is non-empty.
            statHelper.postSimpleSignal("Signed up",
                    new Props(
                            "has_partner_asset", sharedPrefHelper.getPartnerAssetSettings().getDefaultAssetList()!=null && sharedPrefHelper.getPartnerAssetSettings().getDefaultAssetList().size()>0,
                            "enroll_source", sharedPrefHelper.getAttributionProperties().getEnrollSource()
                    ));
        }

        // Runs on a fresh thread and reports on the main thread, since the callbacks touch views.
        migrationManager.activateSession()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<MigrationResult>() {
                            @Override
                            public void call(MigrationResult migrationResult) {
                                int state = migrationResult.getState();

                                // Only a result state of 4 counts as success; any other value
                                // lands on the failure screen, as does an error.
                                if (state == 4) {
                                    /// On Activate Session SuccessFully, Go to Main Activity with transactionId
                                    MainActivity.startMainActivity(MigrationActivity.this, MainActivity.LaunchMode.SIGN_IN_MODE, migrationResult.getOauthTransactionId());
                                } else {
                                    changeViewState(State.FAILURE);
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                CrashlyticsHelper.logException(throwable);

                                changeViewState(State.FAILURE);
                            }
                        });
    }

    private void goBack () {

        // A visible fragment here is the FAQ added by onClickFaq; popping it returns to the
        // migration screen, and the action bar title is recomputed.
        if (FragmentUtils.getVisibleFragment(this) != null) {

            FragmentUtils.popBackStack(this);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(updateTitleId());
            }

        } else {

            handleLocalBackNav();

        }

    }

    /**
     * Sends the cohort to the migration request; a state 4 result shows SUCCESS, where the action
     * button then calls activateSession.
     */
    private void migrate(Map<String, Object> cohort) {

        migrationManager.migrate(cohort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new Action1<MigrationResult>() {
                            @Override
                            public void call(MigrationResult migrationResult) {
                                int state = migrationResult.getState();

                                if (state == 4) {
                                    changeViewState(State.SUCCESS);
                                } else {
                                    changeViewState(State.FAILURE);
                                }
                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                CrashlyticsHelper.logException(throwable);

                                changeViewState(State.FAILURE);
                            }
                        });
    }

    /**
     * Advances the flow one step per press; the two waiting states have no case, so presses while
     * a request runs do nothing.
     */
    private void onClickAction () {

        switch (currentState) {

            case CONFIRM_PB_PASSWORD:

                passwordValidation(confirmPasswordText.getText().toString(), cohort);
                break;

            case HI_THERE:

                changeViewState(State.MIGRATING_IS_EASY);
                break;

            case MIGRATING_IS_EASY:

                changeViewState(State.EULA);
                break;

            case EULA:

                // The wait overlay is shown before the request starts so it covers the screen for
                // the whole call.
                changeViewState(State.PLEASE_WAIT_MIGRATE);
                migrate(cohort);
                break;

            case SUCCESS:

                changeViewState(State.PLEASE_WAIT_LOGIN);
                activateSession();
                break;

            case FAILURE:

                // Failure offers only a way out to the welcome screen, finishing this activity.
                WelcomeActivity.startActivity(this);
                finish();
                break;
        }
    }

    /**
     * An empty password shows the inline error without any request. Otherwise the wait overlay
     * fades in and the check runs; a failed and blocked check ends on FAILURE, a plain failure
     * keeps the user here with the error, and success moves to HI_THERE.
     */
    private void passwordValidation(final String password, final Map<String, Object> cohorts) {

        if (StringUtils.isEmpty(password)) {
            setPasswordError();
        } else {

            // The overlay text was set to the validating message when changeViewState last drew
            // CONFIRM_PB_PASSWORD.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
            animation.setFillAfter(false);
            pleaseWaitLayout.startAnimation(animation);
            pleaseWaitLayout.setVisibility(View.VISIBLE);

            migrationManager.rockValidation(password, cohorts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Action1<MigrationResult>() {
                                @Override
                                public void call(MigrationResult migrationResult) {
                                    // The overlay is hidden on every result so the user can retry
                                    // or see the next screen.
                                    pleaseWaitLayout.setVisibility(View.GONE);
                                    pleaseWaitLayout.requestLayout();

                                    // check if migration failed or blocked
                                    if (migrationResult.failed()) {
                                        if (migrationResult.isMigrationBlocked()) {
                                            changeViewState(State.FAILURE);
                                        } else {
                                            setPasswordError();
                                        }
                                        // Only failed attempts are reported here, with the error
                                        // taken from the result.
                                        statHelper.postSimpleSignal("Attempted PasswordBox migration",
                                                new Props("migration_successful", false, "error_message", migrationResult.getError()));
                                    } else {
                                        changeViewState(State.HI_THERE);
                                    }
                                }
                            },
                            new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    CrashlyticsHelper.logException(throwable);

                                    changeViewState(State.FAILURE);
                                }
                            }
                    );
        }
    }

    /**
     * The portrait-only container is hidden in any other orientation, including square or
     * undefined.
     */
    private void refreshUI (Configuration newConfig) {
        portraitContainer.setVisibility(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
    }

    /**
     * Posts a screen-view signal for each shown screen; the two waiting states fall to default and
     * post nothing.
     */
    private void sendMetricsEvent(State stateToSend) {

        String viewContext;

        switch (stateToSend) {

            case CONFIRM_PB_PASSWORD:

                viewContext = "passwordbox_migration_confirm_password";
                break;

            case HI_THERE:

                viewContext = "passwordbox_migration_hi_there";
                break;

            case MIGRATING_IS_EASY:

                viewContext = "passwordbox_migration_ready";
                break;

            case EULA:

                viewContext = "passwordbox_migration_eula";
                break;

            case SUCCESS:

                viewContext = "passwordbox_migration_success";
                break;

            case FAILURE:

                viewContext = "passwordbox_migration_failed";
                break;

            default:

                return;
        }

        statHelper.postSimpleSignal("Viewed PasswordBox migration screen", new Props("view_context", viewContext));
    }

    private void setPasswordError() {
        confirmPasswordTextContainer.setError(getString(R.string.you_entered_a_wrong_password_please_try_again));
    }

    /**
     * Must run before changeViewState, since it looks up every view that changeViewState changes.
     * The warnings are parsed as HTML and given LinkMovementMethod so links inside them can be
     * tapped.
     */
    private void setupContent(State state) {
        setContentView(R.layout.migration);

        migrateFrom = (ImageView) findViewById(R.id.migrate_from);
        title = (TextView) findViewById(com.evvibex.android.R.id.title);
        description = (TextView) findViewById(R.id.description);
        eulaLayout = findViewById(R.id.eula);

        warning1 = (TextView) findViewById(R.id.first_warning);
        warning2 = (TextView) findViewById(R.id.second_warning);
        checkBox = (CheckBox) findViewById(R.id.check_box);
        actionButton = (TextView) findViewById(R.id.action_button);
        faqLink = (TextView) findViewById(R.id.faq_link);

        pleaseWaitLayout = (LinearLayout) findViewById(R.id.please_wait);
        pleaseWaitMessage = (TextView) findViewById(R.id.please_wait_message);

        confirmPasswordTextContainer = (TextInputLayout) findViewById(R.id.confirm_pb_password_container);
        confirmPasswordText = (EditText) findViewById(R.id.confirm_pb_password);
        // GO makes the keyboard action key submit through onEditorAction; the password variation
        // hides the typed characters.
        confirmPasswordText.setImeOptions(EditorInfo.IME_ACTION_GO);
        confirmPasswordText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        confirmPasswordText.setOnEditorActionListener(this);

        portraitContainer = findViewById(R.id.portrait_container);

        checkBox.setOnCheckedChangeListener(this);
        faqLink.setOnClickListener(this);
        actionButton.setOnClickListener(this);

        currentState = state;

        titleStrings = getResources().getStringArray(R.array.migrate_titles);
        descriptionStrings = getResources().getStringArray(R.array.migrate_descriptions);
        actionStrings = getResources().getStringArray(R.array.migrate_actions);

        description.setMovementMethod(LinkMovementMethod.getInstance());
        description.setLinksClickable(true);

        warning1.setText(Html.fromHtml(getResources().getString(R.string.migrate_warn_1)));
        warning1.setMovementMethod(LinkMovementMethod.getInstance());
        warning1.setLinksClickable(true);

        warning2.setText(Html.fromHtml(getResources().getString(R.string.migrate_warn_2)));
        warning2.setMovementMethod(LinkMovementMethod.getInstance());
        warning2.setLinksClickable(true);

        refreshUI(getResources().getConfiguration());
    }

    /**
     * Records the state and its metric, then invalidateOptionsMenu makes onCreateOptionsMenu run
     * again so the Later item and action bar title match the new state. Each switch below sets one
     * group of views on its own.
     */
    public void changeViewState(State state) {
        currentState = state;
        sendMetricsEvent(currentState);

        invalidateOptionsMenu();

        switch (currentState) {

            case PLEASE_WAIT_MIGRATE:
                pleaseWaitMessage.setText(R.string.migrate_wait);
                pleaseWaitLayout.setAlpha(1.0f);
                pleaseWaitLayout.setVisibility(View.VISIBLE);
                break;

            case PLEASE_WAIT_LOGIN:
                pleaseWaitMessage.setText(R.string.decrypting_data_on_your_phone);
                pleaseWaitLayout.setAlpha(1.0f);
                pleaseWaitLayout.setVisibility(View.VISIBLE);
                break;

            // Falls through to default: the message is preset for the overlay that
            // passwordValidation later shows, while the overlay itself stays hidden for now.
            case CONFIRM_PB_PASSWORD:
                pleaseWaitMessage.setText(R.string.validating_password);
            default:
                pleaseWaitLayout.setVisibility(View.GONE);
                break;
        }

        switch (currentState) {

            // The migration wait keeps the EULA content behind the overlay; the button's enabled
            // state follows the checkbox, so it stays disabled until the terms are accepted.
            case EULA:
            case PLEASE_WAIT_MIGRATE:

                eulaLayout.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                description.setVisibility(View.GONE);
                actionButton.setEnabled(checkBox.isChecked());
                break;

            default:

                eulaLayout.setVisibility(View.GONE);
                title.setVisibility(View.VISIBLE);
                description.setVisibility(View.VISIBLE);
                actionButton.setEnabled(true);
                break;

        }

        switch (currentState) {

            case FAILURE:

                migrateFrom.setImageResource(R.drawable.migrate_from_error);
                break;

            default:

                migrateFrom.setImageResource(R.drawable.migrate_from_pb);
                break;
        }

        switch (currentState) {

            case CONFIRM_PB_PASSWORD:
            case SUCCESS:
            case FAILURE:

                faqLink.setVisibility(View.GONE);
                break;

            default:

                faqLink.setVisibility(View.VISIBLE);
                break;
        }


        // The waiting states have no case here, so their screen keeps the texts of the state
        // before them, such as EULA's during PLEASE_WAIT_MIGRATE.
        switch (currentState) {

            case SUCCESS:
            case HI_THERE:
            case FAILURE:
            case EULA:
            case CONFIRM_PB_PASSWORD:
            case MIGRATING_IS_EASY:
                try {
                    title.setText(titleStrings[currentState.ordinal()]);
                    description.setText(Html.fromHtml(descriptionStrings[currentState.ordinal()]));
                    actionButton.setText(actionStrings[currentState.ordinal()]);
                } catch (ArrayIndexOutOfBoundsException e) {
                    // If a resource array has no element at the state's ordinal, the exception is
                    // logged and any texts set before the failing line stay.
                    CrashlyticsHelper.logException(e);
                }
                break;
        }


        // The password field shows only on the first screen.
        if (currentState == State.CONFIRM_PB_PASSWORD){
            confirmPasswordTextContainer.setVisibility(View.VISIBLE);
        }else{
            confirmPasswordTextContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Steps back one intro screen from MIGRATING_IS_EASY or EULA; from any other state, including
     * HI_THERE, the waiting states and the result screens, it leaves for the welcome screen and
     * finishes.
     */
    public void handleLocalBackNav() {
        switch (currentState) {
            case MIGRATING_IS_EASY:
                changeViewState(State.HI_THERE);
                break;
            case EULA:
                changeViewState(State.MIGRATING_IS_EASY);
                break;
            case CONFIRM_PB_PASSWORD:
            default:
                WelcomeActivity.startActivity(this);
                finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (currentState) {
            case EULA:

                statHelper.postSimpleSignal("Checked box",
                        new Props(
                                "view_context", "passwordbox_migration_eula",
                                "checkbox_checked", isChecked,
                                "checkbox_intent", "eula"));
                actionButton.setEnabled(checkBox.isChecked());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Click routing shared by the FAQ link and the action button, both registered in
        // setupContent.
        switch (v.getId()) {
            case R.id.faq_link:
                onClickFaq();
                break;
            case R.id.action_button:
                onClickAction();
                break;
        }
    }

    public void onClickFaq(){

        // Replacing the main container and adding to the back stack lets goBack pop the FAQ and
        // return here.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.lyt_main, MigrationFaqFragment.build())
                .addToBackStack("toMigrationFaqFragment")
                .commit();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Re-evaluates the portrait-only container for the new orientation and re-lays out the
        // overlay before the superclass handles the change.
        refreshUI(newConfig);

        pleaseWaitLayout.requestLayout();

        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(updateTitleId());
        }

        new MenuInflater(this).inflate(R.menu.ab_skip, menu);

        MenuItem menuItem = menu.findItem(R.id.actionLater);

        // The Later item is shown but disabled while a request runs, hidden on the result screens,
        // and usable otherwise.
        switch (currentState) {

            case PLEASE_WAIT_LOGIN:
            case PLEASE_WAIT_MIGRATE:

                menuItem.setVisible(true);
                menuItem.setEnabled(false);
                break;

            case SUCCESS:
            case FAILURE:

                menuItem.setVisible(false);
                break;

            default:
                menuItem.setVisible(true);
                menuItem.setEnabled(true);
                break;
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
        // IME_NULL covers the enter key of a hardware keyboard; returning true consumes the event.
        if ((actionID == EditorInfo.IME_ACTION_GO) || (actionID == EditorInfo.IME_NULL)) {
            passwordValidation(textView.getText().toString(), cohort);
            return true;
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            goBack();
            return true;
        }
        if (item.getItemId() == R.id.actionLater) {
            // Later is ignored while a request is running, but the click is still consumed.
            if (currentState != State.PLEASE_WAIT_LOGIN &&
                    currentState != State.PLEASE_WAIT_MIGRATE) {
                WelcomeActivity.startActivity(this);
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Redraws the current state, which also first renders the state chosen in onCreate and
        // posts a screen-view metric on every resume.
        changeViewState(currentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the state name is written, under CURRENT_STATE.
        outState.putString(CURRENT_STATE, currentState.name());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Returns a string resource id for the action bar: the FAQ title while the FAQ fragment is
     * visible, otherwise a title for success, failure or all other states.
     */
    public int updateTitleId() {
        if (FragmentUtils.getVisibleFragment(this) != null) {
            return R.string.migration_faq;
        }else {
            switch (currentState) {

                case SUCCESS:

                    return R.string.migrate_success;

                case FAILURE:

                    return R.string.migration_something_went_wrong;

                default:

                    return R.string.migrate_action_bar_title;

            }
        }
    }
}
