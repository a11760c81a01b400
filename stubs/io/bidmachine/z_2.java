// Stand-in for a BidMachine internal (io.bidmachine.z_2 and its b_2), reached by a branch of the merged
// class app.billing.CallbackBridge that the program never runs; gives nothing.
package io.bidmachine;

public class z_2 {
    public static class b_2 {
        public static Object a(BidToken token) {
            return null;
        }
    }
}
