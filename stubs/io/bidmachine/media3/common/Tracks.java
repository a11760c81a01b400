// Stand-in for media3's Tracks (io.bidmachine.media3.common, BidMachine's copy), reached by a branch of
// the merged class app.billing.CallbackDispatcher that the program never runs.
package io.bidmachine.media3.common;

public class Tracks {
}
