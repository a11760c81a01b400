// Stand-in for an internal class of the Ogury ads SDK (com.ogury.ad.internal.j2_2), reached by the
// other branch of the merged supplier app.consent.ui.AnimationHelperSupplier, which the program never
// runs. Does nothing.
package com.ogury.ad.internal;

public class j2_2 {
    public static Object a(j2_2 target) {
        return null;
    }
}
