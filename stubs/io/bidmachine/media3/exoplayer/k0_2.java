// Stand-in for an internal class of BidMachine's bundled media3 player (io.bidmachine.media3.exoplayer.k0_2),
// reached by a branch of the merged class consent.impl.MultiDispatcher that no job here runs.
package io.bidmachine.media3.exoplayer;

public class k0_2 {
}
