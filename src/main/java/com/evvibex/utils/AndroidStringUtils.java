/*
 * Swaps each URLSpan in a Spannable for a CleanClickableSpan with the same URL, plus a
 * ForegroundColorSpan in the given colour, over the same range.
 */
package com.evvibex.utils;

import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import com.evvibex.autofiller.CleanClickableSpan;

public class AndroidStringUtils {

    /**
     * Shows the links of the text without underline, in the given colour; they stay clickable.
     */
    public static void removeUrlUnderline(Spannable text, int color) {
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            // Start, end and flags are read before the span is removed, because a removed span has
            // no position; both new spans reuse them so they cover the same text.
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            int flags = text.getSpanFlags(span);
            text.removeSpan(span);
            text.setSpan(new CleanClickableSpan(span.getURL()), start, end, flags);
            text.setSpan(new ForegroundColorSpan(color), start, end, flags);
        }
    }
}
