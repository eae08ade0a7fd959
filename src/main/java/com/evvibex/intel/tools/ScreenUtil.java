/*
 * Reports the display's full size in pixels as an immutable Dimensions pair. The Context form
 * looks up the default display and hands it to the Display form.
 */
package com.evvibex.intel.tools;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * Real size of the screen in pixels.
 */
public class ScreenUtil {

    public static class Dimensions {
        private final int width;
        private final int height;

        public Dimensions(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    public static Dimensions getScreenDimensions(Display display) {
        Point size = new Point();
        // getRealSize counts the whole display, including the areas taken by system bars, unlike
        // getSize.
        display.getRealSize(size);
        return new Dimensions(size.x, size.y);
    }

    public static Dimensions getScreenDimensions(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return getScreenDimensions(windowManager.getDefaultDisplay());
    }
}
