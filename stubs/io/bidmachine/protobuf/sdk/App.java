// Stand-in for BidMachine's protobuf App message (io.bidmachine.protobuf.sdk.App), reached by a branch of the merged class app.runtime.DispatchingCallback that the program never runs; its builder keeps nothing.
package io.bidmachine.protobuf.sdk;

public class App {
    public static class Builder {
        public Builder setFmwname(String value) {
            return this;
        }
    }
}
