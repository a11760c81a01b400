// Stand-in for ironSource's BiddingDataCallback (com.ironsource.mediationsdk.bidding), reached by a
// branch of the merged class app.billing2.ProductMapper that the program never runs.
package com.ironsource.mediationsdk.bidding;

public interface BiddingDataCallback {
}
