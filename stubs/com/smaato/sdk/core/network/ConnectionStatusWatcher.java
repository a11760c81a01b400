// Stand-in for Smaato's ConnectionStatusWatcher (com.smaato.sdk.core.network), whose callback the
// merged class app.billing.ForwardingAdapter implements.
package com.smaato.sdk.core.network;

public class ConnectionStatusWatcher {
    public interface Callback {
        void onConnectionStateChanged();
    }
}
