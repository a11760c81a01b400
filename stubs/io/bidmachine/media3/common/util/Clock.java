// Stand-in for media3's Clock (io.bidmachine.media3.common.util, BidMachine's copy), reached by a
// branch of the merged class app.billing2.ArgAdapter that the program never runs.
package io.bidmachine.media3.common.util;

public interface Clock {
}
