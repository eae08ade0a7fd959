/*
 * Throwable that wraps a cause; its message is derived from that cause's toString.
 */
package com.evvibex.intel.exception;

public class SearchException extends Throwable {
    public SearchException(Throwable e) {
        super(e);
    }
}
