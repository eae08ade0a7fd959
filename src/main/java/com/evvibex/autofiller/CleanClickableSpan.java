package com.evvibex.autofiller;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * Removes underline from clickable span
 */

public class CleanClickableSpan extends URLSpan {

    public CleanClickableSpan(final String url) {
        super(url);
    }

    /**
     * Leaving this empty skips URLSpan's default styling, so neither the underline nor the link
     * colour is applied.
     */
    @Override
    public void updateDrawState(final TextPaint ds) {
        // do nothing: remove underline
    }

}
