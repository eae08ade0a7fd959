/*
 * Saves, deletes and reloads tab preview images. saveWebViewSnapshot renders the web view into a
 * bitmap and writes it as a JPEG under the cache folder. It returns the path that callers later
 * pass to decodeSnapshotFromFile and removeTabSnapshot, and that path is the only link between the
 * three.
 */
package com.evvibex.intel.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

/**
 * Preview images of the browser tabs, kept as files in the app's cache.
 */
public class WebViewSnapshotHelper {

    private static final String SNAPSHOT_DIR = "tab_snapshots";

    /**
     * Draws the web view into a bitmap and saves it.
     *
     * @return the path of the saved image, or null when the view has no size yet or saving failed
     */
    public static String saveWebViewSnapshot(WebView webView) {
        if (webView == null || webView.getWidth() <= 0 || webView.getHeight() <= 0) {
            return null;
        }
        // RGB_565 uses two bytes per pixel and keeps no alpha, which is enough for an opaque page
        // preview.
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webView.getHeight(), Bitmap.Config.RGB_565);
        webView.draw(new Canvas(bitmap));

        File dir = new File(webView.getContext().getCacheDir(), SNAPSHOT_DIR);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        // Each snapshot gets a random name, so saving never overwrites an earlier file.
        File file = new File(dir, UUID.randomUUID().toString() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            // The bitmap is recycled in every case, after compress has finished with it.
            bitmap.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    public static void removeTabSnapshot(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }

    /**
     * Decodes a saved snapshot scaled down to at least the requested size.
     */
    public static Bitmap decodeSnapshotFromFile(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        // The sample size doubles while both sides stay at or above the request. A 1080×1920 image
        // asked for at 270×480 goes 1, then 2, then 4; 8 would give only 135 wide, so 4 is used
        // and about 270×480 is decoded.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
