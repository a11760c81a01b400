// Stand-in for Verve's HyBid SDK entry (net.pubnative.lite.sdk.HyBid), with the test-mode switch
// that PubnativeFragment and branch 4 of the merged class app.billing4.PredicateFunction set; it
// keeps it.
package net.pubnative.lite.sdk;

public class HyBid {
    private static boolean testMode;

    public static void setTestMode(boolean enabled) {
        testMode = enabled;
    }
}
