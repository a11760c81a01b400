// Stand-in for an internal class of the ExoPlayer (not available here), with only the members that DispatchListener calls; they do nothing.
package com.google.android.exoplayer2.analytics;

public interface AnalyticsListener {
    class EventTime {
    }
}
