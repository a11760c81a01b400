// Stand-in for BidMachine's protobuf Waterfall (io.bidmachine.protobuf.Waterfall) and its
// Result.EstimatedPrice, named by a branch of the merged class com.lorrafen.wrappers.MultiCallback
// that the program never runs.
package io.bidmachine.protobuf;

public class Waterfall {
    public static class Result {
        public static class EstimatedPrice {
        }
    }
}
