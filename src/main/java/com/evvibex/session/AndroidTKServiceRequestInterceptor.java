/*
 * Android interceptor that forwards each post callback as the matching CommunicationResponse event
 * on a BusTerminal. setBusTerminal has to be called first; until then each post method drops its
 * event silently.
 */
package com.evvibex.session;

import com.evvibex.api.CommunicationResponse;
import com.evvibex.api.v0.ManagerBehavior;
import com.evvibex.api.v0.network.TKServiceRequestInterceptor;
import com.evvibex.bus.BusTerminal;

public class AndroidTKServiceRequestInterceptor extends TKServiceRequestInterceptor {

    private BusTerminal busTerminal;

    public AndroidTKServiceRequestInterceptor(ManagerBehavior managerBehavior, String version, String locale) {
        // The fixed "TK-API-1.1" string goes to the superclass alongside the caller's version and
        // locale.
        super(managerBehavior, version, locale, "TK-API-1.1");
    }

    public void setBusTerminal(BusTerminal busTerminal) {
        this.busTerminal = busTerminal;
    }

    @Override
    public void postUnauthorizedRequest() {
        // Without a terminal the event is discarded, not queued.
        if (busTerminal != null) {
            busTerminal.dispatch(CommunicationResponse.UNAUTHORIZED_ACCESS);
        }
    }

    @Override
    public void postKillSwitchEngagedEvent() {
        if (busTerminal != null) {
            busTerminal.dispatch(CommunicationResponse.KILL_SWITCH_TRIGGERED);
        }
    }

    @Override
    public void postLocalDataOutOfSyncEvent() {
        if (busTerminal != null) {
            busTerminal.dispatch(CommunicationResponse.LOCAL_DATA_OUT_OF_SYNC);
        }
    }

    @Override
    public void postNeedCryptoNormalization() {
        if (busTerminal != null) {
            busTerminal.dispatch(CommunicationResponse.NEED_CRYPTO_NORMALIZATION);
        }
    }
}
