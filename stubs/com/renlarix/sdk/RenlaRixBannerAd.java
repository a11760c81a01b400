// Stand-in for an internal class of the RenlaRix ad SDK (not available here), with only the member
// that MultiActionSupplier calls; it does nothing.
package com.renlarix.sdk;

public class RenlaRixBannerAd {
    public static Object c(RenlaRixBannerAd target) {
        return null;
    }
}
