// Stand-in for the Adjust SDK's ActivityState (com.adjust.sdk.ActivityState): the session count,
// the time spent in milliseconds and the adid, the device's Adjust id, which the activity handler
// gives it.
package com.adjust.sdk;

public class ActivityState {
    public int sessionCount;
    public long timeSpent;
    public String adid;
}
