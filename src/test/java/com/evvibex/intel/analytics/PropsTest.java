package com.evvibex.intel.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Parcel;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PropsTest {

    /**
     * Properties go to the StatService as a Parcelable intent extra and come back as a JSONObject.
     */
    @Test
    public void propsSurviveTheIntentToTheStatService() {
        Props props = new Props("view_context", "asset_options", "factor_count", 2, "is_successful", false,
                "factor_required", Props.toListString(Arrays.asList("master_password", "fingerprint")));
        Intent intent = new Intent();
        intent.putExtra("props", props);

        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        received.setExtrasClassLoader(Props.class.getClassLoader());

        JSONObject read = received.getParcelableExtra("props");
        assertTrue(read instanceof Props);
        assertEquals("asset_options", read.optString("view_context"));
        assertEquals(2, read.optInt("factor_count"));
        assertEquals(false, read.optBoolean("is_successful", true));
        assertEquals("master_password,fingerprint", read.optString("factor_required"));
    }

    /**
     * The registration cohort travels as Props to the migration screen and is used there as a map.
     */
    @Test
    public void cohortMapRoundTrips() {
        Map<String, Object> cohort = new HashMap<>();
        cohort.put("subscription_type", "activation_code");
        cohort.put("af_status", "Organic");
        assertEquals(cohort, new Props(cohort).getAsMap());
        assertEquals(0, new Props((Map<String, Object>) null).length());
    }
}
