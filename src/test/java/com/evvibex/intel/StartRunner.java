/*
 * Plays the system's part in a launch under Robolectric: launch resolves the launcher or a given
 * intent and starts it, then loops over the main looper, taking each activity the app starts and
 * building it in turn, until the app goes quiet. The controller of the activity on top is the only
 * state, replaced by each start. visibleTexts and savePng read whatever activity launch returned.
 */
package com.evvibex.intel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evvibex.intel.install.TestPlayStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part of a launch under Robolectric: it starts the activity of the manifest's launcher
 * intent, runs the main looper (virtual time) while the app's own threads work, and starts every
 * activity the app asks for, as the system would, with the device's Play Store (TestPlayStore) in
 * place. It decides nothing: the app's classes route.
 */
final class StartRunner {

    private static final long STEP_MS = 100;
    /** The app counts as settled after this much virtual and real time without a new screen. */
    private static final long QUIET_VIRTUAL_MS = 12000;
    private static final long QUIET_REAL_MS = 3000;
    /**
     * A hard cap on real time, so a launch that never settles still returns the top activity after
     * two minutes.
     */
    private static final long MAX_REAL_MS = 120000;

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<? extends Activity> current;

    /**
     * Starts the launcher activity and follows the app until it settles; returns the activity on
     * screen then.
     */
    Activity launch() throws InterruptedException {
        TestPlayStore.install(app);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // A null intent means the package manager found no launcher entry for this package.
        if (launcher == null) {
            throw new IllegalStateException("the manifest declares no launcher activity");
        }
        return launch(launcher);
    }

    /**
     * Starts the activity the intent resolves to, as the system does for another app's share, and
     * follows the app until it settles; returns the activity on screen then.
     */
    Activity launch(Intent intent) throws InterruptedException {
        if (!start(intent)) {
            throw new IllegalStateException("no activity of this app takes " + intent);
        }

        final long begin = System.currentTimeMillis();
        long lastStart = begin;
        long quietVirtual = 0;
        while (System.currentTimeMillis() - begin < MAX_REAL_MS) {
            // Each round runs 100 ms of virtual looper time and then sleeps 10 ms of real time, so
            // timers fire and the app's own threads get real time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            Thread.sleep(10);
            // Only one started intent is taken per round; any others are taken in later rounds,
            // and each one that starts an activity resets the quiet count.
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent for another app makes start return false, so that round counts as quiet.
            if (next != null && start(next)) {
                lastStart = System.currentTimeMillis();
                quietVirtual = 0;
            } else {
                quietVirtual += STEP_MS;
                // Both limits must be met: with nothing started, 120 rounds make 12000 virtual ms,
                // yet the loop goes on until 3000 real ms have passed since the last start, so a
                // run of fast rounds cannot end it early.
                if (quietVirtual >= QUIET_VIRTUAL_MS && System.currentTimeMillis() - lastStart >= QUIET_REAL_MS) {
                    break;
                }
            }
        }
        // The activity returned is always the last one built, whether or not it is finishing.
        return current.get();
    }

    /**
     * Starts an activity of this app; the one it covers is paused and stopped, or destroyed when
     * it has finished. Intents for other apps are only reported.
     */
    private boolean start(Intent intent) {
        ComponentName component = intent.getComponent();
        // An implicit intent is resolved to a component through the package manager; if nothing
        // matches, the component stays null and the intent is only reported.
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null) {
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
        }
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            System.out.println("[start] not in this app: " + intent);
            return false;
        }

        Class<? extends Activity> type;
        try {
            // asSubclass throws ClassCastException for a class that is not an Activity; only a
            // missing class becomes an IllegalStateException.
            type = Class.forName(component.getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity class " + component.getClassName(), e);
        }

        ActivityController<? extends Activity> previous = current;
        System.out.println("[start] " + type.getName());
        // The new activity is set up, through create, start and resume, before the one it covers
        // is paused and stopped.
        current = Robolectric.buildActivity(type, intent).setup();
        if (previous != null) {
            previous.pause().stop();
            // Only a finishing activity is destroyed; any other stays stopped and is no longer
            // referenced here.
            if (previous.get().isFinishing()) {
                previous.destroy();
            }
        }
        return true;
    }

    /**
     * The texts the user can see: shown text views with something on screen, hints of empty
     * fields in brackets.
     */
    static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view, or one with no visible rectangle, is skipped together with all its
        // children, because the return comes before the recursion.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            // Text of only whitespace counts as empty; an empty EditText with the hint "Email"
            // adds "[Email]", while an empty plain TextView adds nothing.
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            } else if (view instanceof EditText && textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Draws the window's decor view into a bitmap and writes it as PNG.
     */
    static File savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A view not yet laid out has size 0, and createBitmap rejects a zero size, so each side
        // is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
