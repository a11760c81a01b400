// Stand-in for the Adjust SDK's ActivityState (com.adjust.sdk.ActivityState): the session count
// and the time spent in milliseconds.
package com.adjust.sdk;

public class ActivityState {
    public int sessionCount;
    public long timeSpent;
}
