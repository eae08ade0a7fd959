/*
 * Carries one URL, fixed at construction, from whoever posts it to the browser that listens.
 */
package com.evvibex.intel.event;

/**
 * Asks the in-app browser to load a URL in the current tab.
 */
public class LoadUrlEvent {

    private final String url;

    public LoadUrlEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
