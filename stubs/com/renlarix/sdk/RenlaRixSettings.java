// Stand-in for the RenlaRix ad SDK's settings (com.renlarix.sdk.RenlaRixSettings), keeping the test
// mode and clickthrough behaviour RenlaRixFragment sets.
package com.renlarix.sdk;

import com.renlarix.sdk.video.ClickthroughBehaviour;

public class RenlaRixSettings {
    private static boolean testMode;
    private static ClickthroughBehaviour videoClickthroughBehaviour;

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }

    public static void setVideoClickthroughBehaviour(ClickthroughBehaviour behaviour) {
        videoClickthroughBehaviour = behaviour;
    }
}
