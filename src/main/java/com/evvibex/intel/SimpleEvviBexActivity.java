/*
 * Base activity that injects its statistics and preferences helpers from the application graph in
 * onCreate. It can mark the window secure, sets the recents task label, icon and color, and
 * provides action-bar titles drawn in a bundled font. Subclasses must call super.onCreate before
 * using the injected fields.
 */
package com.evvibex.intel;

import android.app.ActivityManager;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.evvibex.android.R;
import com.evvibex.intel.analytics.StatHelper;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.views.CustomTypefaceSpan;

import javax.inject.Inject;

public class SimpleEvviBexActivity extends AppCompatActivity {

    @Inject
    protected StatHelper statHelper;

    @Inject
    protected SharedPreferencesHelper sharedPrefHelper;

    /**
     * Does nothing when there is no action bar. Otherwise it loads the font from assets on each
     * call and spans it over the whole title.
     */
    public void setActionBarTitle(final String title) {
        if (getSupportActionBar() != null) {
            CustomTypefaceSpan customTypefaceSpan = new CustomTypefaceSpan(Typeface.
                    createFromAsset(getAssets(), "fonts/opensans_regular.ttf"));
            SpannableString spannableString = new SpannableString(title);
            spannableString.setSpan(customTypefaceSpan, 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            getSupportActionBar().setTitle(spannableString);
        }
    }

    public void setActionBarTitle(int resId) {
        setActionBarTitle(getResources().getString(resId));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TKApplication) getApplication()).getApplicationGraph().inject(this);
        // Injection happens after super.onCreate, so sharedPrefHelper is set only from this point
        // on.
        if (sharedPrefHelper.shouldSecureScreen()) {
            // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        setTaskDescription(new ActivityManager.TaskDescription(getString(R.string.tk_true_key),
                BitmapFactory.decodeResource(getResources(), R.drawable.notification_white),
                getResources().getColor(R.color.tk_primary)));
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
