// Stand-in for media3's SimpleBasePlayer (io.bidmachine.media3.common, BidMachine's copy), reached by a
// branch of the merged class app.billing2.ArgAdapter that no job here runs; does nothing.
package io.bidmachine.media3.common;

public class SimpleBasePlayer {
    public static final class State {
    }

    public static void p(State state, Player.Listener listener) {
    }
}
