/*
 * Abstract bus contract for a face welcome screen, exposing the current operation and an email.
 */
package com.evvibex.auth.face;

import com.evvibex.auth.UIActionDispatcher;
import com.evvibex.auth.UIBus;
import com.evvibex.intel.model.Operation;

public abstract class BasicFaceWelcomeUIBus<UAD extends UIActionDispatcher> extends UIBus<UAD> {
    public abstract Operation getCurrentOperation();

    public abstract String getEmail();
}
