package com.evvibex.intel.event;

/**
 * Enumeration of different actions that requires security to be evaluated.
 */
public enum SecurityFactorAction {

    /**
     * Same four requests as the first four SecurityFactorConfirmedEvent.Action values, but a
     * separate type.
     */
    OpenBrowser, // request the launch of the browser

    CopyPassword, // request to copy password asset

    EditAsset, // request to edit an asset

    OpenBrowserFavorite // request to launch the browser with a favorite

}
