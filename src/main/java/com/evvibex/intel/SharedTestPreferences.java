/*
 * Contract to query a low-memory test flag and turn it on.
 */
package com.evvibex.intel;

public interface SharedTestPreferences {

    boolean isTestLowMemoryActive();

    void setTestLowMemoryOn();
}
