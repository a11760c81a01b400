// Stand-in for BidMachine's GAM adapter loader (io.bidmachine.ads.networks.gam.GAMLoader), reached by
// a branch of the merged class consent.impl.MultiDispatcher that the program never runs; does nothing.
package io.bidmachine.ads.networks.gam;

public class GAMLoader {
    public static Object c(InternalGAMAd target) {
        return null;
    }
}
