// Stand-in for BidMachine's bundled media3 SimpleBasePlayer (io.bidmachine.media3.common.SimpleBasePlayer)
// and its State, reached by a branch of the merged class app.runtime.DispatchingCallback that no job here runs; does nothing.
package io.bidmachine.media3.common;

public class SimpleBasePlayer {
    public static final class State {
    }

    public static void f0(State state, Player.Listener listener) {
    }
}
