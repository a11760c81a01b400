// Stand-in for an internal class of the AppLovin MAX SDK (com.applovin.impl.mediation.e), reached by a branch of the merged class consent.impl.MultiAdapterCallback, which nothing here creates;
// does nothing.
package com.applovin.impl.mediation;

import com.applovin.mediation.adapter.MaxAdapter;

public class e {
    public static void b(com.applovin.impl.j4_2 target, MaxAdapter.InitializationStatus status, String message) {
    }
}
