package com.evvibex.utils;

import unnamed.k90;

public class TimberStorage extends k90 {

    /**
     * Every message is dropped, whatever its priority, tag or throwable.
     */
    @Override public void log(int priority, String tag, String message, Throwable t) {
        // Discards all log output
    }
}
