/*
 * RxJava predicate that casts each item to Integer and leaves the decision to
 * AmazonAdMarketplaceMediationAdapter.InterstitialListener.b.
 */
package com.applovin.mediation.adapters;

public final class InterstitialIdFilter implements io.reactivex.functions.Predicate {

    @Override
    public final boolean test(Object obj) {
        return AmazonAdMarketplaceMediationAdapter.InterstitialListener.b(
                (Integer) obj);
    }
}
