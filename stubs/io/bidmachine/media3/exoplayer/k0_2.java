// Stand-in for a media3 player internal (io.bidmachine.media3.exoplayer.k0_2, BidMachine's copy),
// reached by branches of the merged classes consent.impl.MultiDispatcher and app.billing.CallbackDispatcher
// that the program never runs.
package io.bidmachine.media3.exoplayer;

public class k0_2 {
}
