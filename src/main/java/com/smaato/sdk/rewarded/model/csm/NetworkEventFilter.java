/*
 * Wraps one cache key so it can act as a lazy value, resolved through VisibilityTrackerImpl.e, and
 * as a predicate that picks SMARewardedNetworkEvent items through
 * RewardedCsmAdLoader.matchesNetworkEvent.
 */
package com.smaato.sdk.rewarded.model.csm;

import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.rewarded.csm.SMARewardedNetworkEvent;

import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl;
import io.bidmachine.utils.lazy.LazyValue;

public final class NetworkEventFilter implements Predicate<SMARewardedNetworkEvent>, LazyValue {

    public final String cacheKey;

    public NetworkEventFilter(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    @Override
    public Object get() {
        return VisibilityTrackerImpl.e(cacheKey);
    }

    @Override
    public boolean test(SMARewardedNetworkEvent event) {
        return RewardedCsmAdLoader.matchesNetworkEvent(cacheKey, event);
    }

}
