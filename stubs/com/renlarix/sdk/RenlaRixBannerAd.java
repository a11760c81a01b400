// Stand-in for an internal class of the RenlaRix ad SDK (not available here), with only the members
// that MultiActionSupplier and the merged class app.billing.CallbackBridge call; it does nothing.
package com.renlarix.sdk;

public class RenlaRixBannerAd {
    public static void b(RenlaRixBannerAd target) {
    }

    public static Object c(RenlaRixBannerAd target) {
        return null;
    }
}
