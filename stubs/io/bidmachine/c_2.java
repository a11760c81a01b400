// Stand-in for a BidMachine internal (io.bidmachine.c_2 and its d_2), reached by branches of the
// merged classes com.lorrafen.unity.ZendeskRequestConfigurer and app.billing.CallbackDispatcher that the
// program never runs; does nothing.
package io.bidmachine;

public class c_2 {
    public static Object a(c_2 target) {
        return null;
    }

    public static class d_2 {
        public static Object g(d_2 target, c_2 extras) {
            return null;
        }

        public static void k(io.bidmachine.utils.BMError error, AdProcessCallback callback) {
        }
    }
}
