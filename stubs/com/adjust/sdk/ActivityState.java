// Stand-in for the Adjust SDK's ActivityState (com.adjust.sdk.ActivityState): the session count,
// the time spent in milliseconds and the adid, the device's Adjust id: 32 hex digits, made once
// for the install (the stand-in keeps it for the process).
package com.adjust.sdk;

import java.util.UUID;

public class ActivityState {
    public int sessionCount;
    public long timeSpent;
    public String adid = UUID.randomUUID().toString().replace("-", "");
}
