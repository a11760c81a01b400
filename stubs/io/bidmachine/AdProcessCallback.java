// Stand-in for BidMachine's AdProcessCallback (io.bidmachine.AdProcessCallback), reached by a branch
// of the merged class app.billing.CallbackDispatcher that the program never runs.
package io.bidmachine;

public interface AdProcessCallback {
}
