// Stand-in for ironSource's Pangle adapter (com.ironsource.adapters.pangle.PangleAdapter), reached by
// a branch of the merged class app.billing2.ProductMapper that the program never runs; does nothing.
package com.ironsource.adapters.pangle;

import com.ironsource.mediationsdk.bidding.BiddingDataCallback;

public class PangleAdapter {
    public static void b(BiddingDataCallback callback, String token) {
    }
}
