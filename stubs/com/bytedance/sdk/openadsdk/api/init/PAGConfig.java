// Stand-in for Pangle's PAGConfig (com.bytedance.sdk.openadsdk.api.init.PAGConfig), keeping the
// GDPR and do-not-sell values TikTokFragment sets.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {
    private static int gdprConsent = -1;
    private static int doNotSell = -1;

    public static void setGDPRConsent(int value) {
        gdprConsent = value;
    }

    public static void setDoNotSell(int value) {
        doNotSell = value;
    }
}
