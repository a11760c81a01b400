// Stand-in for BidMachine's GAM ad (io.bidmachine.ads.networks.gam_dynamic.InternalAd), reached by a branch of the merged class consent.impl.MultiAdapterCallback, which nothing here creates, and of com.lorrafen.wrappers.MultiCallback that the program never runs; gives nothing.
package io.bidmachine.ads.networks.gam_dynamic;

public class InternalAd {
    public static Object c(InternalAd target) {
        return null;
    }

    public static Object d(InternalAd target, io.bidmachine.protobuf.Waterfall.Result.EstimatedPrice price) {
        return null;
    }
}
