// Stand-in for Unity Ads' SDK entry (com.unity3d.ads.UnityAds), which no reachable registry serves:
// the debug (test) mode switch, which does nothing here.
package com.unity3d.ads;

public final class UnityAds {
    private UnityAds() {
    }

    public static void setDebugMode(boolean debugMode) {
    }
}
