/*
 * Runs the launcher once under Robolectric with native graphics and reports where the app ended
 * up, as text on standard output and as a PNG under target/start. The qualifiers fix a 360 by 640
 * dp screen at xhdpi, which is 720 by 1280 pixels.
 */
package com.evvibex.intel;

import android.app.Activity;

import com.evvibex.stub.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start (README "## Start"): runs the launcher under Robolectric, follows the app to the
 * screen it routes to, prints that screen's activity and texts and saves it as
 * target/start/<activity>.png, with the stand-in server of stubs/ up. Not a test: the name keeps it out of a plain "mvn test".
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        // The server is started here but not reset, so the launch works on whatever data it
        // already holds.
        StandInServer.startForApp();
        Activity screen = new StartRunner().launch();

        System.out.println();
        System.out.println("Reached: " + screen.getClass().getName());
        for (String text : StartRunner.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        // The file takes the reached activity's simple name, so each screen overwrites only its
        // own image.
        File png = StartRunner.savePng(screen, new File("target/start/" + screen.getClass().getSimpleName() + ".png"));
        System.out.println("Screen saved to " + png.getPath());
    }
}
