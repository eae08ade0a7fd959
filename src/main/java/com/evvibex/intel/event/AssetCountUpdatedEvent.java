/*
 * Wraps one asset count integer for listeners; toString prints it, so a count of 5 gives
 * AssetCountUpdatedEvent{5}.
 */
package com.evvibex.intel.event;

/**
 * Event carrying the updated asset count.
 */
public class AssetCountUpdatedEvent {

    private int assetCount;

    public AssetCountUpdatedEvent(int assetCount) {
        this.assetCount = assetCount;
    }

    public int getAssetCount() {
        return assetCount;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + assetCount + "}";
    }
}
