package com.evvibex.intel.event;

/**
 * Empty marker event to show the drawer tutorial.
 */
public class ShowDrawerTutorialEvent {

    /**
     * No fields, so every instance is interchangeable.
     */
    public ShowDrawerTutorialEvent() {
    }


}
