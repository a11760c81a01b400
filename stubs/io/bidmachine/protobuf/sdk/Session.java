// Stand-in for BidMachine's protobuf Session message (io.bidmachine.protobuf.sdk.Session), whose builder
// a branch of the merged class app.billing.ForwardingAdapter that the program never runs fills; keeps
// nothing.
package io.bidmachine.protobuf.sdk;

public class Session {
    public static class Builder {
        public Builder setContext(Context.Builder value) {
            return this;
        }
    }

    public static class Context {
        public static class Builder {
        }
    }
}
