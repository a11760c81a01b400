// Stand-in for media3's SimpleBasePlayer (io.bidmachine.media3.common, BidMachine's copy) and its State,
// reached by branches of the merged classes app.runtime.DispatchingCallback, app.billing2.ArgAdapter,
// app.billing.CallbackDispatcher and consent.impl.ActionAdapter that the program never runs; does nothing.
package io.bidmachine.media3.common;

public class SimpleBasePlayer {
    public static final class State {
    }

    public static void f0(State state, Player.Listener listener) {
    }

    public static void D(Tracks tracks, Player.Listener listener) {
    }

    public static void p(State state, Player.Listener listener) {
    }

    public static void j(State state, Player.Listener listener) {
    }

    public static void Z(State state, Player.Listener listener) {
    }
}
