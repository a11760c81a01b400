// Stand-in for an internal class of the AppLovin MAX SDK (not available here), with only the members that ExtraArgRunnable calls; they do nothing.
package com.applovin.impl;

public class x5_2 {
    public static void m(x5_2 target, com.applovin.impl.mediation.MaxErrorImpl argument) {
    }
}
