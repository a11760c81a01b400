// Stand-in for media3's AnalyticsCollector (io.bidmachine.media3.exoplayer.analytics, BidMachine's
// copy), reached by a branch of the merged class app.billing2.ArgAdapter that the program never runs.
package io.bidmachine.media3.exoplayer.analytics;

public interface AnalyticsCollector {
}
