// Stand-in for the Adjust SDK's AdjustInstance (com.adjust.sdk.AdjustInstance). Holds its activity
// handler in the private field the SDK gives it.
package com.adjust.sdk;

public class AdjustInstance {
    private ActivityHandler activityHandler = new ActivityHandler();

    ActivityHandler getActivityHandler() {
        return activityHandler;
    }
}
