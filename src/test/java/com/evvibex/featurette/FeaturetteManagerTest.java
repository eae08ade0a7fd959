package com.evvibex.featurette;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evvibex.intel.TKApplication;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class FeaturetteManagerTest {

    @Test
    public void bucketsFromTheServerAreStored() throws Exception {
        StandInServer.startForApp().reset();
        SharedPreferencesHelper prefs = ((TKApplication) RuntimeEnvironment.getApplication()).getApplicationGraph()
                .get(SharedPreferencesHelper.class);
        new FeaturetteModule().provideFeaturetteManager(prefs).setSharedPrefWithFeaturetteData("distinct-1", 10000);

        long begin = System.currentTimeMillis();
        while (prefs.getFeaturettes().buckets == null && System.currentTimeMillis() - begin < 10000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // the server runs no experiment: the user is in no bucket
        assertNotNull(prefs.getFeaturettes().buckets);
        assertFalse(prefs.getFeaturettes().hasFeaturette("premium_upsell"));
    }
}
