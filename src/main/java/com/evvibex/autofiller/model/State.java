/*
 * Contract for one step of the instant log-in state machine: evaluateNodeInfo judges an
 * accessibility event against the session, and runUiActions performs that step's UI work.
 */
package com.evvibex.autofiller.model;

import android.content.Context;

import com.evvibex.autofiller.TkNodeInfo;
import com.evvibex.intel.tools.SharedPreferencesHelper;

public interface State {
    public boolean evaluateNodeInfo(InstantLogInState context, TkNodeInfo nodeInfo,
                                    DeviceIliStatus status);

    public void runUiActions(Context context, SharedPreferencesHelper helper,
                             InstantLogInState state, DeviceIliStatus status,
                             TkNodeInfo nodeInfo);
}
