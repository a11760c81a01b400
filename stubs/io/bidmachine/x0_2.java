// Stand-in for a BidMachine internal (io.bidmachine.x0_2), reached by a branch of the merged class
// app.billing2.ArgAdapter that the program never runs; does nothing.
package io.bidmachine;

import io.bidmachine.protobuf.sdk.ContextualData;

public class x0_2 {
    public static void c(ContextualData.ImpressionData.Builder builder, Object value) {
    }
}
