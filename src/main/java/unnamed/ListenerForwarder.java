/*
 * Relays RemoteServiceClient connection callbacks to a ConnectionHandler, passing the suspension
 * code and the possibly null bundle through unchanged.
 */
package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

public final class ListenerForwarder implements RemoteServiceClient.ConnectionListener {
    public final ConnectionHandler target;

    public ListenerForwarder(ConnectionHandler target) {
        this.target = target;
    }

    @Override
    public final void onSuspended(int i) {
        this.target.onSuspended(i);
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        this.target.onConnected(bundle);
    }
}
