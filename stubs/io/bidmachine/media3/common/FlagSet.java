// Stand-in for media3's FlagSet (io.bidmachine.media3.common, BidMachine's copy), reached by a branch of
// the merged class app.billing.CallbackBridge that the program never runs.
package io.bidmachine.media3.common;

public final class FlagSet {
}
