// Stand-in for DT Exchange's InneractiveAdManager
// (com.fyber.inneractive.sdk.external.InneractiveAdManager), with the consent and log settings
// InneractiveFragment calls; it keeps them.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdManager {
    private static boolean gdprConsent;
    private static String gdprConsentString;
    private static String usPrivacyString;
    private static int logLevel;

    public static void setGdprConsent(boolean consent) {
        gdprConsent = consent;
    }

    public static void setGdprConsentString(String consent) {
        gdprConsentString = consent;
    }

    public static void setUSPrivacyString(String privacy) {
        usPrivacyString = privacy;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
