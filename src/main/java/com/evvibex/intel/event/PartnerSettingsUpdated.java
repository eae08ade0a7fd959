package com.evvibex.intel.event;

/**
 * Event telling whether a partner's settings have been updated and whether this is the first launch.
 */
public class PartnerSettingsUpdated {

    /**
     * Public and mutable, unlike firstLaunch, which is private and read only through
     * isFirstLaunch.
     */
    public boolean updated;

    private boolean firstLaunch;

    public PartnerSettingsUpdated(boolean updated, boolean firstLaunch) {
        this.updated = updated;
        this.firstLaunch = firstLaunch;
    }

    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    @Override
    public String toString() {
        return "{" + PartnerSettingsUpdated.class.getSimpleName()
                + ", updated: " + updated +
                ", firstLaunch: " + firstLaunch + "}";
    }
}
