package com.evvibex.intel.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LocalContextToolsTest {

    /**
     * A copied password is in the clipboard and its removal is scheduled; clearing empties it.
     */
    @Test
    public void copiedCredentialIsScheduledForRemoval() {
        Context context = RuntimeEnvironment.getApplication();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        LocalContextTools.copyCredential(new View(context), "s3cret", 2);
        assertEquals("s3cret", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals("com.evvibex.intel.action.CLEAR_CLIPBOARD",
                shadowOf(alarm.operation).getSavedIntent().getAction());

        LocalContextTools.clearClipboardImmediate(context);
        assertFalse(clipboard.hasPrimaryClip());
    }
}
