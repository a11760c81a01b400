// Stand-in for BidMachine's protobuf Device message (io.bidmachine.protobuf.sdk.Device), reached by a branch of the merged class app.runtime.DispatchingCallback that no job here runs; its builder keeps nothing.
package io.bidmachine.protobuf.sdk;

public class Device {
    public static class Builder {
        public Builder setTimezone(String value) {
            return this;
        }
    }
}
