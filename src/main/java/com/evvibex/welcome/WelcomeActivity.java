/*
 * Shows the onboarding pager and sends the user on to sign-in or sign-up. onCreate picks one of
 * two modes from GeneralContextTools.isLowMemoryCandidate: a static ViewPager fed by
 * WelcomePageAdapter, or an animated layout set up through ViewModelWelcomeAnimated. In static
 * mode, orientation changes are applied in place by refreshOrientation. In animated mode, the
 * activity relaunches itself with the current page index in the pager_position extra, which
 * onCreate reads back. Every click handled here ends the activity.
 */
package com.evvibex.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valvidor.sparklemotion.SparkleViewPagerLayout;
import com.evvibex.android.R;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.intel.SharedTestPreferences;
import com.evvibex.intel.SimpleEvviBexActivity;
import com.evvibex.intel.analytics.StatService;
import com.evvibex.intel.ui.NotLockableActivity;
import com.evvibex.intel.ui.authentication.SignUpActivity;
import com.evvibex.tools.GeneralContextTools;

import javax.inject.Inject;

import unnamed.PagerAnimation;

public class WelcomeActivity extends SimpleEvviBexActivity implements View.OnClickListener, NotLockableActivity {


    @Inject
    protected SharedTestPreferences testPreferences;
    /**
     * Intent extra key for the page to open on; when it is absent, onCreate starts at page 0.
     */
    private static final String POSITION = "pager_position";
    /**
     * Fixed in onCreate and decides which view set exists, so in practice only
     * staticViewPager/basicPageAdapter or animationLayout is non-null.
     */
    private boolean lowMemory;
    private ViewPager staticViewPager;
    private WelcomePageAdapter basicPageAdapter;
    private SparkleViewPagerLayout animationLayout;

    public static void startActivity(Context context, final int position)
    {
        Intent intent = new Intent(context, WelcomeActivity.class);
        // CLEAR_TOP drops activities above an existing WelcomeActivity, so a relaunch from
        // onConfigurationChanged does not stack copies.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(POSITION, position);
        context.startActivity(intent);
    }

    public static void startActivity(Context context)
    {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private void refreshOrientation(int orientation) {
        if (null != this.staticViewPager) {
            // Re-setting the adapter makes the pager rebuild its pages, and getView then sets each
            // page's orientation anew. The listener is set first so that page 6's button receives
            // it. The saved index is restored because swapping the adapter resets the position.
            basicPageAdapter.setOnClickListener(this);
            int currentItem = staticViewPager.getCurrentItem();
            staticViewPager.setAdapter(basicPageAdapter);
            staticViewPager.setCurrentItem(currentItem);
        }

        LinearLayout layout = findViewById(R.id.welcome_screen_container);

        if (null != layout) {
            if(Configuration.ORIENTATION_LANDSCAPE == orientation)
                layout.setOrientation(LinearLayout.HORIZONTAL);
            else
                layout.setOrientation(LinearLayout.VERTICAL);
            layout.requestLayout();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_sign_in:
                AuthenticationActivity.startActivity(this);
                break;
            case R.id.welcome_button_6:
                SignUpActivity.startActivity(this);
                break;
        }
        // Runs for every click, so both the sign-in header and the last page's button leave
        // onboarding; any other id just closes it.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.lowMemory && null != this.basicPageAdapter) {
            refreshOrientation(newConfig.orientation);
        } else {
            if(null!=animationLayout){
                // Animated mode does not adapt in place. It relaunches on the current page, e.g.
                // page 3, so onCreate starts the animation at 3 in the new orientation.
                startActivity(this, animationLayout.getViewPager().getCurrentItem());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatService.postSimpleSignal(this, "Initiated onboarding");
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        lowMemory = GeneralContextTools.isLowMemoryCandidate(this);
        if (lowMemory) {
            setContentView(R.layout.screen_welcome_low_memory);
            staticViewPager = findViewById(R.id.view_pager);
            basicPageAdapter = new WelcomePageAdapter();
            basicPageAdapter.setOnClickListener(this);
            staticViewPager.setAdapter(basicPageAdapter);
        } else {
            setContentView(R.layout.screen_welcome);
            animationLayout = findViewById(R.id.animation_container);
            PagerAnimation pagerHelper = PagerAnimation.from(animationLayout);
            ViewModelWelcomeAnimated viewModel = new ViewModelWelcomeAnimated(sharedPrefHelper);
            viewModel.initAnimation(
                    getResources().getConfiguration().orientation,
                    animationLayout,
                    pagerHelper,
                    this,
                    getIntent().getIntExtra(POSITION, 0));
        }

        findViewById(R.id.header_sign_in).setOnClickListener(this);

        TextView title = findViewById(R.id.header_title);

        title.setText(Html.fromHtml(getString(R.string.welcome_screen_header_title)));
    }

    @Override
    public void onLowMemory() {
        // Only animated mode bails out here, skipping straight to authentication; static mode
        // stays as it is.
        super.onLowMemory();
        if (!lowMemory) {
            AuthenticationActivity.startActivity(this);
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies any rotation that happened while the activity was paused.
        if (lowMemory && null != basicPageAdapter)
            refreshOrientation(getResources().getConfiguration().orientation);
    }
}
