// Stand-in for BidMachine's GAM ad (io.bidmachine.ads.networks.gam_dynamic.InternalAd), reached by a branch of the merged class consent.impl.MultiAdapterCallback, which nothing here creates; gives nothing.
package io.bidmachine.ads.networks.gam_dynamic;

public class InternalAd {
    public static Object c(InternalAd target) {
        return null;
    }
}
