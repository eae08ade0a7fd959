/*
 * Checks under Robolectric that the welcome animation fades the first page's title and holds it in
 * place while the pager is dragged. A SparkleViewPagerLayout is shown in a bare activity and
 * initAnimation is called on it. The main looper is drained, and then the pager is fake-dragged by
 * half a page.
 */
package com.evvibex.welcome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evvibex.android.R;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.valvidor.sparklemotion.SparkleViewPagerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PagerAnimation;

@RunWith(RobolectricTestRunner.class)
public class ViewModelWelcomeAnimatedTest {

    @Test
    public void pageTitleFadesInPlaceAsThePagerScrolls() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SparkleViewPagerLayout layout = new SparkleViewPagerLayout(activity);
        activity.setContentView(layout);
        new ViewModelWelcomeAnimated(new SharedPreferencesHelper(activity)).initAnimation(
                Configuration.ORIENTATION_PORTRAIT, layout, PagerAnimation.from(layout), null, 1);
        // Runs the work queued on the main looper before the checks, because under Robolectric's
        // paused looper, posted work runs only when the looper is idled.
        shadowOf(Looper.getMainLooper()).idle();

        ViewPager pager = layout.getViewPager();
        View title = pager.findViewById(R.id.welcome_title_1);
        assertEquals(1f, title.getAlpha(), 0.01f);
        assertEquals(0f, title.getTranslationX(), 0.5f);

        // Half way from page 1 to page 2 the title is half faded and held where it was.
        int width = pager.getWidth();
        pager.beginFakeDrag();
        // A negative delta scrolls toward the next page, so half the width lands halfway to page
        // 2. For example, a width of 480 gives a drag of -240, which should give an alpha of 0.5
        // (within 0.05) and a translationX of 240 (within 24).
        pager.fakeDragBy(-width / 2f);
        assertEquals(0.5f, title.getAlpha(), 0.05f);
        assertEquals(width / 2f, title.getTranslationX(), width * 0.05f);
    }
}
