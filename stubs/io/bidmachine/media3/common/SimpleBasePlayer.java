// Stand-in for BidMachine's bundled media3 SimpleBasePlayer (io.bidmachine.media3.common.SimpleBasePlayer)
// and its State, reached by branches of the merged classes app.runtime.DispatchingCallback and
// app.billing2.ArgAdapter that no job here runs; does nothing.
package io.bidmachine.media3.common;

public class SimpleBasePlayer {
    public static final class State {
    }

    public static void f0(State state, Player.Listener listener) {
    }

    public static void p(State state, Player.Listener listener) {
    }
}
