package com.evvibex.intel.network.response;

import com.evvibex.intel.network.request.GenericOobDevice;

import java.util.List;

/**
 * Read-only view of next-step details. It lets callers read email and devices without knowing the
 * concrete response class.
 */
public interface GenericNexStepData {
    String getBcaResyncToken();

    String getEmail();

    List<? extends GenericOobDevice> getOobDevices();
}
