/*
 * Drives WelcomeActivity under Robolectric and checks which activity each exit starts and that the
 * welcome screen then finishes. The helpers read the class name of the next started activity from
 * the shadow and jump the pager to its last page. Each scenario builds a fresh activity, because
 * the previous one has already finished.
 */
package com.evvibex.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import com.evvibex.android.R;
import com.evvibex.auth.AuthenticationActivity;
import com.evvibex.intel.ui.authentication.SignUpActivity;
import com.valvidor.sparklemotion.SparkleViewPagerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The welcome screen's buttons leave for the screens the code names.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static String next(WelcomeActivity welcome) {
        // getNextStartedActivity removes the intent it returns, so a second call for the same
        // start gives null and then throws a NullPointerException.
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    private static void swipeToLastPage(ViewPager pager) {
        // Jumps without a smooth scroll, then idles the main looper so pending layout runs before
        // a button on the last page is looked up.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signUpOnTheLastPageAndSignInInTheHeaderLeaveForTheirScreens() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        SparkleViewPagerLayout animation = welcome.findViewById(R.id.animation_container);
        swipeToLastPage(animation.getViewPager());
        welcome.findViewById(R.id.welcome_button_6).performClick();
        assertEquals(SignUpActivity.class.getName(), next(welcome));
        assertTrue(welcome.isFinishing());

        // A new activity is needed here, since the first one is finishing and next has already
        // used up its started intent.
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.findViewById(R.id.header_sign_in).performClick();
        assertEquals(AuthenticationActivity.class.getName(), next(welcome));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void memoryPressure() {
        // the animated pager gives up under memory pressure and goes to sign-in
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.onLowMemory();
        assertEquals(AuthenticationActivity.class.getName(), next(welcome));
        assertTrue(welcome.isFinishing());

        // a low-RAM device gets the static pager, whose last page signs up as well
        ActivityManager activityManager = (ActivityManager) welcome.getSystemService(Context.ACTIVITY_SERVICE);
        // The low-RAM flag goes on the shared ActivityManager shadow before the next activity is
        // built, so that activity sees it from creation. Its pager is found under view_pager, not
        // animation_container.
        shadowOf(activityManager).setIsLowRamDevice(true);
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        swipeToLastPage(welcome.findViewById(R.id.view_pager));
        welcome.findViewById(R.id.welcome_button_6).performClick();
        assertEquals(SignUpActivity.class.getName(), next(welcome));
    }
}
