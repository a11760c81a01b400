// Stand-in for an Ogury SDK internal (com.ogury.ad.internal.j4_2), reached by branch 9 of the merged
// class app.billing.ConsentTaskDispatcher that the program never runs; does nothing.
package com.ogury.ad.internal;

public class j4_2 {
    public static void a(j4_2 target, h value) {
    }
}
