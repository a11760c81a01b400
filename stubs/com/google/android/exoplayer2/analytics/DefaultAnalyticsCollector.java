// Stand-in for an internal class of the ExoPlayer (not available here), with only the members that DispatchListener and com.lorrafen.wrappers.MultiCallback call; they do nothing.
package com.google.android.exoplayer2.analytics;

public class DefaultAnalyticsCollector {
    public static void k(AnalyticsListener.EventTime target, com.google.android.exoplayer2.MediaMetadata argument, AnalyticsListener listener) {
    }

    public static void E(AnalyticsListener.EventTime target, com.google.android.exoplayer2.source.MediaLoadData argument, AnalyticsListener listener) {
    }

    public static void B(AnalyticsListener.EventTime target, AnalyticsListener listener) {
    }

    public static void c0(AnalyticsListener.EventTime target, com.google.android.exoplayer2.text.CueGroup argument, AnalyticsListener listener) {
    }
}
