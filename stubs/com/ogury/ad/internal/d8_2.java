// Stand-in for an internal class of the Ogury ads SDK (not available here), named by branches of
// the merged classes app.ads.spenttime.TrackerTaskDispatcher and consent.partners.ScreenSizeSupplier
// that the program never runs. Does nothing.
package com.ogury.ad.internal;

public class d8_2 {
    public static Object p(d8_2 target) {
        return null;
    }

    public static Object r(d8_2 target) {
        return null;
    }
}
