/*
 * Event carrying a preference key; the no-argument form leaves key null.
 */
package com.evvibex.intel.ui.generator;

public class PreferenceSettingEvent {
    public String key;
    public PreferenceSettingEvent(){}
    public PreferenceSettingEvent(String key){
        this.key = key;
    }
}
