// Stand-in for BidMachine's protobuf ContextualData message (io.bidmachine.protobuf.sdk), whose
// builders branches of the merged classes of app.billing2 that the program never runs fill; keeps nothing.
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

            public Builder setWp(float value) {
                return this;
            }
        }
    }
}
