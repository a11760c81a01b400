// Stand-in for Unity Ads' UnityAds (com.unity3d.ads.UnityAds), with the debug switch UnityFragment
// sets; it keeps it.
package com.unity3d.ads;

public class UnityAds {
    private static boolean debugMode;

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }
}
