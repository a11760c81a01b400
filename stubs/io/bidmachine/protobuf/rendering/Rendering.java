// Stand-in for BidMachine's protobuf Rendering message (io.bidmachine.protobuf.rendering.Rendering) and its
// CacheType, reached by a branch of the merged class consent.impl.MultiAdapterCallback, which nothing here creates.
package io.bidmachine.protobuf.rendering;

public class Rendering {
    public static class CacheType {
    }
}
