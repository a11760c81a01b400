// Stand-in for media3's SimpleBasePlayer (io.bidmachine.media3.common, BidMachine's copy), reached by
// branches of the merged classes app.billing2.ArgAdapter and app.billing.CallbackDispatcher that no job
// here runs; does nothing.
package io.bidmachine.media3.common;

public class SimpleBasePlayer {
    public static final class State {
    }

    public static void D(Tracks tracks, Player.Listener listener) {
    }

    public static void p(State state, Player.Listener listener) {
    }
}
