// Stand-in for a class of the AppLovin MAX SDK (not available here), named by ExtraArgRunnable.
package com.applovin.impl.mediation;

public class MaxErrorImpl {
}
