/*
 * Tests push messaging against StandInServer. setUp registers an account, passes the Firebase
 * token through RegistrationIntentService and waits until it is stored. Each sign-in test then has
 * OtherDevice start a sign-in, so the server queues a push for that token. deliverPushes turns the
 * queued push into a messaging intent for TKGcmListener, and the tests act on the notification or
 * screen it produces and read the other device's sign-in state. ShadowPlayServicesPresent makes
 * the code under test see Play services as available.
 */
package com.evvibex.intel.services.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.evvibex.android.R;
import com.evvibex.auth.AppDriver;
import com.evvibex.intel.TKApplication;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.intel.ui.oob.NotificationReceivedActivity;
import com.evvibex.stub.server.OtherDevice;
import com.evvibex.stub.server.StandInServer;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import dagger.ObjectGraph;

/**
 * Push token registration and pushes delivered to the app's messaging service as the push service
 * would, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlayServicesPresent.class)
public class PushTest {

    private static final String EMAIL = "ann@example.com";

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer server;
    private ObjectGraph graph;
    private String pushToken;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.startForApp();
        // Reset so that only this test's sign-in push is queued, since deliverPushes expects
        // exactly one.
        server.reset();
        graph = ((TKApplication) app).getApplicationGraph();
        new AppDriver().register("Ann Example", EMAIL, "Correct horse 42!");
        // a new push token reaches RegistrationIntentService, which registers it with the server
        pushToken = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        shadowOf(app).clearStartedServices();
        RegistrationIntentService.startForTokenRefresh(app, pushToken, null);
        Intent registration = shadowOf(app).getNextStartedService();
        // Robolectric only records the started intent, so the service is built from it and
        // onHandleIntent is called directly to run the registration.
        Robolectric.buildService(RegistrationIntentService.class, registration).create().get().onHandleIntent(registration);
        // stored under the sender id the trusted-device screen and the notification manager read
        await(() -> pushToken.equals(graph.get(SharedPreferencesHelper.class).getGcmRegistration("YOUR_GCM_SENDER_ID")));
    }

    @Test
    public void signInRequestWithTheScreenOffIsANotificationWhoseAcceptLetsTheOtherSignInGoOn() throws Exception {
        // With the screen off, the request arrives as a notification instead of the screen that
        // the screen-on test opens.
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        OtherDevice tablet = new OtherDevice(server, EMAIL);
        deliverPushes();

        // Read under the id the app posts sign-in requests with; a missing notification fails the
        // next line.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(123);
        assertNotNull(notification);
        assertEquals(app.getString(R.string.notification_accept), notification.actions[0].title.toString());
        // The accept action's pending intent is sent as a broadcast, as a tap on the action would
        // send it.
        app.sendBroadcast(shadowOf(notification.actions[0].actionIntent).getSavedIntent());
        // The tablet's state leaves "waiting" once the server has the answer; the next line checks
        // which answer it was.
        await(() -> !"waiting".equals(tablet.signInState()));
        assertEquals("goes on", tablet.signInState());
    }

    @Test
    public void signInRequestWithTheScreenOnShowsTheScreenWhoseDenyStopsTheOtherSignIn() throws Exception {
        OtherDevice tablet = new OtherDevice(server, EMAIL);
        deliverPushes();

        Intent shown;
        // Other activities may have started first, so started intents are read until the sign-in
        // request screen appears. Running out fails the assertion instead of looping forever.
        do {
            shown = shadowOf(app).getNextStartedActivity();
            assertNotNull("no sign-in request screen", shown);
        } while (!NotificationReceivedActivity.class.getName().equals(shown.getComponent().getClassName()));
        NotificationReceivedActivity screen = Robolectric.buildActivity(NotificationReceivedActivity.class, shown).setup().get();
        // btn_cancel is the deny choice, and the tablet's sign-in then reads "stopped".
        screen.findViewById(R.id.btn_cancel).performClick();
        await(() -> !"waiting".equals(tablet.signInState()));
        assertEquals("stopped", tablet.signInState());
    }

    @Test
    public void campaignPushShowsItsNotification() {
        // A campaign push built directly with the title and message keys TKGcmListener reads; it
        // does not go through the server.
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setClass(app, TKGcmListener.class)
                .putExtra("from", "67186926579")
                .putExtra(TKGcmListener.MP_MESSAGE, "New: share your logins")
                .putExtra(TKGcmListener.MP_TITLE, "What's new");
        Robolectric.buildService(TKGcmListener.class, push).create().startCommand(0, 1);

        // Looked up under id 12, the id this campaign notification is posted with; both its title
        // and its text must match the push.
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(12);
        assertEquals("What's new", shadowOf(notification).getContentTitle().toString());
        assertEquals("New: share your logins", shadowOf(notification).getContentText().toString());
    }

    /** Hands what the server queued for this phone to the messaging service, as the push service would. */
    private void deliverPushes() {
        List<Map<String, String>> pushes = server.takePushes(pushToken);
        // Exactly one queued push is expected, the other device's request; anything else fails
        // here.
        assertEquals(1, pushes.size());
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setClass(app, TKGcmListener.class);
        // Each field of the push becomes an intent extra, the form in which the messaging service
        // receives data.
        for (Map.Entry<String, String> entry : pushes.get(0).entrySet()) {
            push.putExtra(entry.getKey(), entry.getValue());
        }
        Robolectric.buildService(TKGcmListener.class, push).create().startCommand(0, 1);
        // Idles the main looper so that work the listener posted, such as the notification or the
        // screen start, has run before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(AppDriver.Condition condition) throws Exception {
        // A new AppDriver used only for its polling await, labelled with a generic name.
        new AppDriver().await("the app", condition);
    }
}
