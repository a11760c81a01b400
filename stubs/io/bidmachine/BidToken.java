// Stand-in for BidMachine's BidToken (io.bidmachine.BidToken), reached by a branch of the merged class
// app.billing.CallbackBridge that no job here runs.
package io.bidmachine;

public class BidToken {
}
