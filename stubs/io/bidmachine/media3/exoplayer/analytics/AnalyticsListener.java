// Stand-in for BidMachine's bundled media3 AnalyticsListener
// (io.bidmachine.media3.exoplayer.analytics.AnalyticsListener) and its EventTime, reached by a
// branch of the merged class com.lorrafen.unity.ZendeskRequestConfigurer that the program never runs.
package io.bidmachine.media3.exoplayer.analytics;

public interface AnalyticsListener {
    final class EventTime {
    }
}
