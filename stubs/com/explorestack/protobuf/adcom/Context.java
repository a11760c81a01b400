// Stand-in for Explorestack's protobuf AdCOM Context message (com.explorestack.protobuf.adcom.Context,
// BidMachine's), whose device builder a branch of the merged class app.billing.ForwardingAdapter that
// the program never runs fills; keeps nothing.
package com.explorestack.protobuf.adcom;

public class Context {
    public static class Device {
        public static class Builder {
            public Builder setUa(String value) {
                return this;
            }

            public Builder setCarrier(String value) {
                return this;
            }
        }
    }
}
