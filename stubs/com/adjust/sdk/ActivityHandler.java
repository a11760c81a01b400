// Stand-in for the Adjust SDK's ActivityHandler (com.adjust.sdk.ActivityHandler). Keeps the
// activity state as the SDK counts it: updateActivityStateI starts a new session at its first call
// and whenever more than the SDK's session interval (30 minutes) has passed since the last one;
// otherwise it adds the time since the last update to the time spent. It goes by Android's clock
// (SystemClock.elapsedRealtime), not the wall-clock time its caller passes.
package com.adjust.sdk;

import android.os.SystemClock;

public class ActivityHandler {
    private static final long SESSION_INTERVAL = 30 * 60 * 1000L;
    private final ActivityState activityState = new ActivityState();
    private long lastUpdate;

    public ActivityState getActivityState() {
        return activityState;
    }

    private void updateActivityStateI(long now) {
        long clock = SystemClock.elapsedRealtime();
        if (activityState.sessionCount == 0 || clock - lastUpdate > SESSION_INTERVAL) {
            activityState.sessionCount++;
        } else {
            activityState.timeSpent += clock - lastUpdate;
        }
        lastUpdate = clock;
    }
}
