// Stand-in for an internal class of the Ogury ads SDK (com.ogury.ad.internal.d8_2), reached only by
// branch 2 of the merged class consent.partners.ScreenSizeSupplier, which nothing here creates;
// does nothing.
package com.ogury.ad.internal;

public class d8_2 {
    public static Object r(d8_2 target) {
        return null;
    }
}
