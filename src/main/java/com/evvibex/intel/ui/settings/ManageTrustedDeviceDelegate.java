/*
 * Callbacks for picking a trusted device or trusting the current one.
 */
package com.evvibex.intel.ui.settings;

import unnamed.TrustedDevice;

public interface ManageTrustedDeviceDelegate {
    void deviceSelected(TrustedDevice item);

    void trustCurrentDevice();
}
