/*
 * Stands in for the native GIF decoder behind android.graphics.Movie under Robolectric.
 * decodeStream reads the whole stream and checks the GIF signature. It then makes a Movie whose
 * own constructor is emptied by __constructor__, and fills that movie's shadow with the logical
 * screen size and the total of all frame delays. width, height and duration return those fields,
 * while setTime, both draw overloads and finalize do nothing. The block walk uses colorTable,
 * skipSubBlocks and u16, and stops at the trailer or at any byte it does not recognise.
 */
package com.evvibex.intel.ui.views;

import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The host's part of android.graphics.Movie, whose GIF decoder is native: reads a GIF's logical
 * screen size and the sum of its frames' delays from the stream, so that the app's GIF views
 * play each animation for its length and then move on. Draws nothing. Registered only by the
 * tests that wait for the end of an animation.
 */
@Implements(Movie.class)
public class ShadowGifMovie {

    private int width;
    private int height;
    /**
     * Sum of every graphic control extension's delay, in milliseconds; it stays 0 for a GIF that
     * has none.
     */
    private int duration;

    @Implementation
    protected void __constructor__(long nativeMovie) {
    }

    @Implementation
    protected static Movie decodeStream(InputStream stream) {
        byte[] gif;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            gif = out.toByteArray();
        } catch (IOException e) {
            return null;
        }
        // Thirteen bytes are the signature, version and logical screen descriptor read below;
        // anything shorter, or not starting with GIF, gives null, as does a failed read.
        if (gif.length < 13 || gif[0] != 'G' || gif[1] != 'I' || gif[2] != 'F') {
            return null;
        }
        Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
        ShadowGifMovie shadow = Shadow.extract(movie);
        shadow.width = u16(gif, 6);
        shadow.height = u16(gif, 8);
        // The block walk starts past the header and past its global colour table, when the flag in
        // byte 10 says one follows.
        int at = 13 + colorTable(gif[10]);
        while (at < gif.length && gif[at] != 0x3B) {
            if (gif[at] == 0x21) {
                // extension; a graphic control extension carries the frame's delay in 1/100 s
                if ((gif[at + 1] & 0xFF) == 0xF9) {
                    // The delay sits after the introducer, label, block size and packed byte; a
                    // delay of 10 hundredths adds 100 ms.
                    shadow.duration += u16(gif, at + 4) * 10;
                }
                at = skipSubBlocks(gif, at + 2);
            } else if (gif[at] == 0x2C) {
                // image descriptor, local colour table, LZW code size, image data
                at = skipSubBlocks(gif, at + 10 + colorTable(gif[at + 9]) + 1);
            } else {
                break;
            }
        }
        return movie;
    }

    private static int colorTable(byte packed) {
        // The top bit flags a table of 2^(n+1) three-byte entries: packed 0x87 gives 3 << 8 = 768
        // bytes, and packed 0x07 gives 0.
        return (packed & 0x80) != 0 ? 3 << ((packed & 7) + 1) : 0;
    }

    private static int skipSubBlocks(byte[] gif, int at) {
        while (at < gif.length && gif[at] != 0) {
            // Each sub-block is a length byte plus that many bytes; lengths 3 then 0 move at
            // forward by 4 and return just past the zero terminator.
            at += (gif[at] & 0xFF) + 1;
        }
        return at + 1;
    }

    private static int u16(byte[] data, int at) {
        // Little-endian: the bytes 0x2C 0x01 read as 300.
        return (data[at] & 0xFF) | (data[at + 1] & 0xFF) << 8;
    }

    @Implementation
    protected int width() {
        return width;
    }

    @Implementation
    protected int height() {
        return height;
    }

    @Implementation
    protected int duration() {
        return duration;
    }

    @Implementation
    protected boolean setTime(int relativeMilliseconds) {
        return true;
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y, Paint paint) {
    }

    @Implementation
    protected void draw(Canvas canvas, float x, float y) {
    }

    @Implementation
    protected void finalize() {
    }
}
