// Stand-in for a media3 player internal (io.bidmachine.media3.exoplayer.z_2, BidMachine's copy),
// reached by branches of the merged classes consent.impl.MultiDispatcher, app.billing2.DelegateAdapter and
// app.billing's CallbackDispatcher, CallbackBridge and ForwardingAdapter that the program never runs; does nothing.
package io.bidmachine.media3.exoplayer;

import io.bidmachine.media3.common.Player;

public class z_2 {
    public static void z(k0_2 target, Player.Listener listener) {
    }

    public static void A(z_2 target, Player.Listener listener) {
    }

    public static void B(z_2 target, Player.Listener listener, io.bidmachine.media3.common.FlagSet flags) {
    }

    public static void h(k0_2 target, Player.Listener listener) {
    }

    public static void g(z_2 target, Player.Listener listener) {
    }

    public static class c_2 {
        public static void c(io.bidmachine.media3.common.text.CueGroup target, Player.Listener listener) {
        }
    }
}
