// Stand-in for Vungle's VunglePrivacySettings (com.vungle.ads.VunglePrivacySettings), with the GDPR and
// CCPA statuses VungleFragment sets; it keeps them.
package com.vungle.ads;

public class VunglePrivacySettings {
    private static boolean gdprStatus;
    private static boolean ccpaStatus;

    public static void setGDPRStatus(boolean optIn, String consentMessageVersion) {
        gdprStatus = optIn;
    }

    public static void setCCPAStatus(boolean optIn) {
        ccpaStatus = optIn;
    }
}
