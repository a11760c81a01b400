// Stand-in for an AppLovin SDK internal (com.applovin.impl.sdk.c_2) with its value a_2 and listener
// b_2, which the merged class app.billing.CallbackDispatcher implements.
package com.applovin.impl.sdk;

public class c_2 {
    public static class a_2 {
    }

    public interface b_2 {
        void a(a_2 value);
    }
}
