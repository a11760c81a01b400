// Stand-in for an internal class of BidMachine's bundled media3 player (io.bidmachine.media3.exoplayer.z_2),
// reached by branches of the merged classes consent.impl.MultiDispatcher and app.billing2.DelegateAdapter
// that no job here runs; does nothing.
package io.bidmachine.media3.exoplayer;

import io.bidmachine.media3.common.Player;

public class z_2 {
    public static void z(k0_2 target, Player.Listener listener) {
    }

    public static void g(z_2 target, Player.Listener listener) {
    }

    public static class c_2 {
        public static void c(io.bidmachine.media3.common.text.CueGroup target, Player.Listener listener) {
        }
    }
}
