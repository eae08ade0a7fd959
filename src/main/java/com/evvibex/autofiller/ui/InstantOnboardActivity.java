/*
 * Onboarding screen that guides the user through granting instant log-in permissions. onCreate
 * resolves which package handles the system settings action and passes it to a ViewModelOnboard.
 * On each resume the model updates the title, action, comment, FAQ and pending views for its
 * current state. Clicking the action hands control to the model and then enables instant log-in if
 * the permissions are now granted.
 */
package com.evvibex.autofiller.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.intel.SimpleEvviBexActivity;
import com.evvibex.intel.analytics.Props;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.tools.SettingsUtils;
import com.evvibex.tools.GeneralContextTools;
import com.evvibex.utils.StringUtils;

import java.util.List;

public class InstantOnboardActivity extends SimpleEvviBexActivity implements View.OnClickListener {

    private TextView title, faq, action, comment;

    public ViewModelOnboard model;

    private ImageView pendingView;

    private String settingsPackageName;

    private void initViews() {
        title = (TextView) findViewById(R.id.onboard_title);
        action = (TextView) findViewById(R.id.onboard_action);
        comment = (TextView) findViewById(R.id.onboard_comment);
        faq = (TextView) findViewById(R.id.onboard_faq);

        pendingView = (ImageView) findViewById(R.id.pending_view);

        faq.setOnClickListener(this);
        action.setOnClickListener(this);

        model = new ViewModelOnboard();
        // Only a non-empty resolved name is handed to the model; otherwise the model keeps its own
        // default.
        if(!StringUtils.isEmpty(settingsPackageName)) {
            model.setSettingsPackageName(settingsPackageName);
        }
    }

    public static void startActivity(Context context) {
        Intent startActivity = new Intent(context, InstantOnboardActivity.class);
        // NEW_TASK lets callers start this from a non-activity context, such as the settings
        // switch's context; CLEAR_TOP removes any activities above an existing instance.
        startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(startActivity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.onboard_action:
                model.handleActionClick(this);
                if(SettingsUtils.areInstantLogInPermissionsEnabled(v.getContext())) {
                    // The flag is written only after the permission check passes, so it is never
                    // set while permissions are still missing.
                    sharedPrefHelper.setInstantLogInEnabled(true);
                }
                break;
            case R.id.onboard_faq:
                StatService.postSimpleSignal(
                        this, "Clicked button", new Props(
                                "view_context", model.getContextForState()
                        )
                );
                GeneralContextTools.redirectToUrl(v.getContext(), sharedPrefHelper.getCustomerSupportURL(getResources()));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_onboard_instant_log_in);
        settingsPackageName = "com.android.settings";
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_SETTINGS);
        // the last activity resolving the settings action wins
        List<ResolveInfo> resolveInfos = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // With several matches, the package of the last entry replaces the default; with none,
        // com.android.settings is kept.
        for (ResolveInfo resolveInfo : resolveInfos) {
            settingsPackageName = resolveInfo.activityInfo.packageName;
        }
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The model is unsubscribed before it redraws the views for its current state.
        model.unsubscribe();
        model.updateCurrentState(this, title, action, comment, faq, pendingView);
        statHelper.postSimpleSignal(
                "Viewed screen", new Props(
                        "view_context", model.getContextForState()
                )
        );
        // When the model is in state 4 after the refresh, the action is run without waiting for a
        // click.
        if(model.state == 4) {
            model.handleActionClick(this);
        }
    }

}
