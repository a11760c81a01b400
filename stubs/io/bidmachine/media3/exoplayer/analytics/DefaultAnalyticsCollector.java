// Stand-in for BidMachine's bundled media3 DefaultAnalyticsCollector
// (io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector), reached by branches of the
// merged class com.lorrafen.unity.ZendeskRequestConfigurer that no job here runs; does nothing.
package io.bidmachine.media3.exoplayer.analytics;

import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.Player;

public class DefaultAnalyticsCollector {
    public static void n(AnalyticsListener.EventTime eventTime, DeviceInfo deviceInfo, AnalyticsListener listener) {
    }

    public static void k(AnalyticsListener.EventTime eventTime, Player.Commands commands, AnalyticsListener listener) {
    }
}
