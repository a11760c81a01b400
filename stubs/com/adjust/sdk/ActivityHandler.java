// Stand-in for the Adjust SDK's ActivityHandler (com.adjust.sdk.ActivityHandler). Keeps the
// activity state; updateActivityStateI adds the time since the last update to the time spent.
package com.adjust.sdk;

public class ActivityHandler {
    private final ActivityState activityState = new ActivityState();
    private long lastUpdate = System.currentTimeMillis();

    public ActivityState getActivityState() {
        return activityState;
    }

    private void updateActivityStateI(long now) {
        activityState.timeSpent += now - lastUpdate;
        lastUpdate = now;
    }
}
