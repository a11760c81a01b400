// Stand-in for ironSource's (LevelPlay) IronSource (com.ironsource.mediationsdk.IronSource), with the
// consent, metadata and adapter-debug settings IronSourceFragment calls; it keeps them.
package com.ironsource.mediationsdk;

import java.util.HashMap;
import java.util.Map;

public class IronSource {
    private static boolean consent;
    private static boolean adaptersDebug;
    private static final Map<String, String> metaData = new HashMap<>();

    public static void setConsent(boolean consentGiven) {
        consent = consentGiven;
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static void setAdaptersDebug(boolean enabled) {
        adaptersDebug = enabled;
    }
}
