// Stand-in for an AppLovin SDK internal (com.applovin.impl.sdk.d_2), reached by a branch of the merged
// class app.billing.CallbackDispatcher that the program never runs; does nothing.
package com.applovin.impl.sdk;

public class d_2 {
    public static void b(d_2 target, c_2.a_2 value) {
    }
}
