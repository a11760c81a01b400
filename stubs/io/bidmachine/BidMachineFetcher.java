// Stand-in for BidMachine's io.bidmachine.BidMachineFetcher, reached by a branch of the merged class
// consent.impl.MultiDispatcher that the program never runs; does nothing.
package io.bidmachine;

public class BidMachineFetcher {
    public static Object c(String target) {
        return null;
    }
}
