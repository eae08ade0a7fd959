/*
 * Shows the account email from the starting intent next to a sign-in button. Creating the screen
 * records it as seen, and each resume logs a view event. Tapping the button logs a click, opens
 * AuthenticationActivity with the same email and closes this screen.
 */
package com.evvibex.intel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvibex.android.R;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.intel.analytics.Props;

/**
 * Shown once to a returning user after the app was updated: the session was closed, and the user
 * signs in again with the account's email filled in.
 */
public class UpdateDetailActivity extends SimpleEvviBexActivity implements View.OnClickListener {

    private static final String EXTRA_EMAIL = "UpdateDetailActivity.EXTRA_EMAIL";

    public static void startActivity(Context context, String email) {
        Intent intent = new Intent(context, UpdateDetailActivity.class);
        intent.putExtra(EXTRA_EMAIL, email);
        // NEW_TASK lets a caller that has only a non-activity Context, such as a service, start
        // this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.screen_update_detail);

        ((TextView) findViewById(R.id.update_detail_email)).setText(getEmail());
        findViewById(R.id.update_detail_sign_in).setOnClickListener(this);

        // The screen is shown once; from now on the user goes straight to sign in.
        sharedPrefHelper.setHasSeenUpdatedScreenFlag(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        statHelper.postSimpleSignal("Viewed screen", new Props("view_context", "product_update_detail"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.update_detail_sign_in) {
            statHelper.postSimpleSignal("Clicked button", new Props("view_context", "product_update_detail", "button_intent", "sign_in"));
            AuthenticationActivity.startActivity(this, getEmail());
            // Finishing takes this screen off the back stack, so pressing back from sign in does
            // not come back here.
            finish();
        }
    }

    private String getEmail() {
        // A missing extra gives null, which setText shows as empty text.
        return getIntent() == null ? null : getIntent().getStringExtra(EXTRA_EMAIL);
    }
}
