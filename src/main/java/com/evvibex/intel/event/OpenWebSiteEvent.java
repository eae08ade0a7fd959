package com.evvibex.intel.event;

/**
 * Event class that indicates that a website needs to be opened.
 */
public class OpenWebSiteEvent {

    private String websiteAddress;

    /**
     * Stores the address as given, without parsing or validating it.
     */
    public OpenWebSiteEvent(String websiteAddress) {
        this.websiteAddress = websiteAddress;
    }

    public String getWebsiteAddress() {
        return websiteAddress;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + websiteAddress + "}";
    }
}
