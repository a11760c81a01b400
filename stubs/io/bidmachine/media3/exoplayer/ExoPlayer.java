// Stand-in for media3's ExoPlayer (io.bidmachine.media3.exoplayer, BidMachine's copy), whose builder
// a branch of the merged class app.billing2.ArgAdapter that the program never runs reaches; gives the
// collector back.
package io.bidmachine.media3.exoplayer;

import io.bidmachine.media3.common.util.Clock;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsCollector;

public interface ExoPlayer {
    final class Builder {
        public static AnalyticsCollector p(AnalyticsCollector collector, Clock clock) {
            return collector;
        }
    }
}
