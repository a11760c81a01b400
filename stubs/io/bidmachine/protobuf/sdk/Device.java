// Stand-in for BidMachine's protobuf Device message (io.bidmachine.protobuf.sdk.Device), whose builder
// branches of the merged classes app.runtime.DispatchingCallback and those of app.billing2 that the program
// never runs fill; keeps nothing.
package io.bidmachine.protobuf.sdk;

public class Device {
    public static class Builder {
        public Builder setTimezone(String value) {
            return this;
        }

        public Builder setAirplane(boolean value) {
            return this;
        }

        public Builder setHeadset(boolean value) {
            return this;
        }

        public Builder setGpuvendor(String value) {
            return this;
        }

        public Builder setBatterysaver(boolean value) {
            return this;
        }
    }
}
