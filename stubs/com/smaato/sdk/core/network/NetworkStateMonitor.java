// Stand-in for Smaato's NetworkStateMonitor (com.smaato.sdk.core.network), reached by a branch of the
// merged class app.billing.ForwardingAdapter that the program never runs; does nothing.
package com.smaato.sdk.core.network;

public class NetworkStateMonitor {
    public static void a(NetworkStateMonitor target) {
    }
}
