package com.evvibex.intel.ui;

/**
 * Marker interface for dialogs that show only part of the screen.
 *
 */
public interface IPartialDialog {

}
