// Stand-in for BidMachine's protobuf ContextualData message (io.bidmachine.protobuf.sdk), whose
// builders branches of the merged classes of app.billing2 that no job here runs fill; keeps nothing.
package io.bidmachine.protobuf.sdk;

public class ContextualData {
    public static class ImpressionData {
        public static class Builder {
            public Builder setImwp(float value) {
                return this;
            }

            public Builder setImimd(int value) {
                return this;
            }
        }
    }
}
