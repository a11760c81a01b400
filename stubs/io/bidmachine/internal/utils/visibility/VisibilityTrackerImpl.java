// Stand-in for BidMachine's io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl, reached by a
// branch of the merged class consent.impl.MultiDispatcher that no job here runs; does nothing.
package io.bidmachine.internal.utils.visibility;

public class VisibilityTrackerImpl {
    public static Object h(android.view.View target) {
        return null;
    }
}
