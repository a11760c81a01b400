// Stand-in for BidMachine's BidToken (io.bidmachine.BidToken), reached by a branch of the merged class
// app.billing.CallbackBridge that the program never runs.
package io.bidmachine;

public class BidToken {
}
