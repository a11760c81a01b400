// Stand-in for Pangle's BiddingTokenCallback (com.bytedance.sdk.openadsdk.api.init), which the merged
// class app.billing2.ProductMapper implements.
package com.bytedance.sdk.openadsdk.api.init;

public interface BiddingTokenCallback {
    void onBiddingTokenCollected(String token);
}
