// Stand-in for BidMachine's GAM adapter ad (io.bidmachine.ads.networks.gam.InternalGAMAd), reached by
// branches of the merged classes consent.impl.MultiDispatcher and app.billing.CallbackDispatcher that the
// program never runs; gives nothing.
package io.bidmachine.ads.networks.gam;

public class InternalGAMAd {
    public static Object e(InternalGAMAd target) {
        return null;
    }
}
