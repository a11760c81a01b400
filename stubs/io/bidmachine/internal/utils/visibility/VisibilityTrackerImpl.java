// Stand-in for BidMachine's VisibilityTrackerImpl (io.bidmachine.internal.utils.visibility), reached by
// branches of the merged classes consent.impl.MultiDispatcher, app.billing.CallbackDispatcher and
// CallbackBridge that the program never runs; gives nothing.
package io.bidmachine.internal.utils.visibility;

public class VisibilityTrackerImpl {
    public static Object h(android.view.View target) {
        return null;
    }

    public static Object f(String value) {
        return null;
    }

    public static Object c(String value) {
        return null;
    }
}
