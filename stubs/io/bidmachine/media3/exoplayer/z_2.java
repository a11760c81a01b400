// Stand-in for an internal class of BidMachine's bundled media3 player (io.bidmachine.media3.exoplayer.z_2),
// reached by a branch of the merged class consent.impl.MultiDispatcher that no job here runs; does nothing.
package io.bidmachine.media3.exoplayer;

public class z_2 {
    public static void z(k0_2 target, io.bidmachine.media3.common.Player.Listener listener) {
    }

    public static class c_2 {
        public static void c(io.bidmachine.media3.common.text.CueGroup target, io.bidmachine.media3.common.Player.Listener listener) {
        }
    }
}
