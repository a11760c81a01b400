// Stand-in for a media3 player internal (io.bidmachine.media3.exoplayer.z_2, BidMachine's copy),
// reached by a branch of the merged class app.billing2.DelegateAdapter that no job here runs; does
// nothing.
package io.bidmachine.media3.exoplayer;

import io.bidmachine.media3.common.Player;

public class z_2 {
    public static void g(z_2 target, Player.Listener listener) {
    }
}
