// Stand-in for an Ogury SDK internal (com.ogury.ad.internal.d4_2), reached by the last branch of the
// merged class app.billing.PurchaseEventCallback that the program never runs; does nothing.
package com.ogury.ad.internal;

import java.util.List;

public class d4_2 {
    public static void a(d4_2 target, List<?> items, Throwable error) {
    }
}
