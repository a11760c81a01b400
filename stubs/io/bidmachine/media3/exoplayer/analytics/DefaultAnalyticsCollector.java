// Stand-in for BidMachine's bundled media3 DefaultAnalyticsCollector
// (io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector), reached by branches of the
// merged classes com.lorrafen.unity.ZendeskRequestConfigurer, app.billing2.DelegateAdapter and
// ResultDispatcher and com.lorrafen.wrappers.MultiCallback that the program never runs; does nothing.
package io.bidmachine.media3.exoplayer.analytics;

import io.bidmachine.media3.common.DeviceInfo;
import io.bidmachine.media3.common.Player;

public class DefaultAnalyticsCollector {
    public static void n(AnalyticsListener.EventTime eventTime, DeviceInfo deviceInfo, AnalyticsListener listener) {
    }

    public static void k(AnalyticsListener.EventTime eventTime, Player.Commands commands, AnalyticsListener listener) {
    }

    public static void P(AnalyticsListener.EventTime eventTime, AnalyticsListener listener) {
    }

    public static void a(AnalyticsListener.EventTime eventTime, io.bidmachine.media3.exoplayer.source.MediaLoadData data, AnalyticsListener listener) {
    }

    public static void T(AnalyticsListener.EventTime eventTime, AnalyticsListener listener) {
    }

    public static void j(AnalyticsListener.EventTime eventTime, AnalyticsListener listener) {
    }

    public static void I(AnalyticsListener.EventTime eventTime, Exception error, AnalyticsListener listener) {
    }
}
