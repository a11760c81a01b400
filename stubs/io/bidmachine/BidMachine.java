// Stand-in for BidMachine's io.bidmachine.BidMachine, reached by a branch of the merged class app.runtime.DispatchingCallback that no job here runs; does nothing.
package io.bidmachine;

public class BidMachine {
    public static Object a(String target) {
        return null;
    }
}
