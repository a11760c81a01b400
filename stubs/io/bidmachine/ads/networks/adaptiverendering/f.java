// Stand-in for a BidMachine internal (io.bidmachine.ads.networks.adaptiverendering.f), reached by a branch of the merged class consent.impl.MultiAdapterCallback, which nothing here creates; gives nothing.
package io.bidmachine.ads.networks.adaptiverendering;

public class f {
    public static Object f(io.bidmachine.protobuf.rendering.Rendering.CacheType cacheType) {
        return null;
    }
}
