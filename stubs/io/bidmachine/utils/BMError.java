// Stand-in for BidMachine's BMError (io.bidmachine.utils.BMError), reached by a branch of the merged
// class app.billing.CallbackDispatcher that the program never runs.
package io.bidmachine.utils;

public class BMError {
}
