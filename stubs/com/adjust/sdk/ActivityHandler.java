// Stand-in for the Adjust SDK's ActivityHandler (com.adjust.sdk.ActivityHandler). Keeps the
// activity state as the SDK counts it: updateActivityStateI starts a new session at its first call
// and whenever more than the SDK's session interval (30 minutes) has passed since the last one;
// otherwise it adds the time since the last update to the time spent. It goes by Android's clock
// (SystemClock.elapsedRealtime), not the wall-clock time its caller passes. The adid, 32 hex digits,
// is made once for the install and kept in the app's preferences, as the SDK keeps its state in the
// app's files.
package com.adjust.sdk;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import java.util.UUID;

public class ActivityHandler {
    private static final long SESSION_INTERVAL = 30 * 60 * 1000L;
    private final ActivityState activityState = new ActivityState();
    private long lastUpdate;

    public ActivityHandler() {
        SharedPreferences prefs = ActivityThread.currentApplication().getSharedPreferences("adjust", Context.MODE_PRIVATE);
        activityState.adid = prefs.getString("adid", null);
        if (activityState.adid == null) {
            activityState.adid = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("adid", activityState.adid).apply();
        }
    }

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
