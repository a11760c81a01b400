// Stand-in for BidMachine's AdProcessCallback (io.bidmachine.AdProcessCallback), reached by a branch
// of the merged class app.billing.CallbackDispatcher that no job here runs.
package io.bidmachine;

public interface AdProcessCallback {
}
