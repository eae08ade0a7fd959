/*
 * Tracks internet connectivity and republishes changes on a relay that subscribers observe.
 * Reading the state from a context goes through publishConnectivityState, which stores the new
 * state and emits only when it differs. Local mode forces every reading to DISCONNECTED.
 */
package com.evvibex.bus;

import android.content.Context;

import com.jakewharton.rxrelay.PublishRelay;
import com.squareup.otto.Bus;
import com.evvibex.intel.services.managers.ConnectivityMonitor;
import com.evvibex.intel.services.managers.ConnectivityState;

import rx.Observable;

/**
 * This class will keep internet connectivity states and intermediate
 * events comming from the underlying system.
 */
public class ConnectivityBus {
  /**
   * PublishRelay emits only to current subscribers and keeps no last value, so late subscribers
   * should read the state directly.
   */
  private PublishRelay<ConnectivityState> connectivityPublisher = PublishRelay.create();

  private ConnectivityState connectivityState;
  protected boolean localMode = false;

  public ConnectivityBus(Context context, Bus eventBus) {
    // localMode is still false and the stored state is null here, so a non-null first reading is
    // emitted.
    this.connectivityState = getCurrentConnectivityState(context);

    eventBus.register(this);
  }

  public Observable<ConnectivityState> getConnectivityPublisher() {
    return connectivityPublisher;
  }

  public ConnectivityState getCurrentConnectivityState(Context context) {
    if (localMode) {
      ConnectivityState state = ConnectivityState.DISCONNECTED;
      publishConnectivityState(state);
      return state;
    }

    if (context == null) {
      return connectivityState;
    }
    ConnectivityState connectivityState = ConnectivityMonitor.getConnectionType(context);
    publishConnectivityState(connectivityState);
    return this.connectivityState;
  }

  public boolean isLocalMode() {
    return localMode;
  }

  public void publishConnectivityState(ConnectivityState connectivityState) {
    if(localMode) {
      connectivityState = ConnectivityState.DISCONNECTED;
    }

    // Publishing DISCONNECTED twice in a row emits only once.
    if (this.connectivityState != connectivityState) {
      connectivityState.name();
      connectivityPublisher.call(connectivityState);
    }
    this.connectivityState = connectivityState;
  }

  public void setLocalMode(boolean localMode) {
    this.localMode = localMode;
  }
}
