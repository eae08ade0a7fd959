/*
 * Dagger module that supplies one shared Otto Bus, a ConnectivityBus built on that Bus, and a
 * BusTerminal, all as singletons. complete = false lets the Context come from another module, and
 * library = true keeps unused bindings from being flagged.
 */
package com.evvibex.intel.dagger;

import android.content.Context;

import com.squareup.otto.Bus;
import com.evvibex.api.CommunicationResponse;
import com.evvibex.bus.BusTerminal;
import com.evvibex.bus.ConnectivityBus;
import com.evvibex.crypto.normalization.CryptoNormalizationRequestSignal;
import com.evvibex.intel.MainActivity;
import com.evvibex.intel.tools.DrawerOptionSelectedEvent;
import com.evvibex.intel.ui.SnackBarNotification;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(library = true, injects = {ConnectivityBus.class}, complete = false)
public class BusModule
{

    @Provides
    @Singleton
    public Bus provideBus()
    {
        return new Bus();
    }

    /**
     * provides the connectivity bus for passing connectivity messages.
     * @param context context the bus is created with
     * @param bus event bus
     * @return the connectivity bus
     */
    @Provides
    @Singleton
    public ConnectivityBus providesConnectivityBus(Context context, Bus bus)
    {
        // Receives the same singleton Bus that provideBus returns.
        return new ConnectivityBus(context, bus);
    }

    @Provides
    @Singleton
    public BusTerminal providesUIBusTerminal()
    {
        // Each addBus call registers one event class with the terminal, so any new event type
        // needs its own call here.
        BusTerminal busTerminal = new BusTerminal();
        busTerminal.addBus(CommunicationResponse.class);
        busTerminal.addBus(SnackBarNotification.class);
        busTerminal.addBus(CryptoNormalizationRequestSignal.class);
        busTerminal.addBus(MainActivity.SessionUIState.class);
        busTerminal.addBus(DrawerOptionSelectedEvent.class);
        return busTerminal;
    }


}
