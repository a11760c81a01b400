// Stand-in for an internal class of the AppLovin MAX SDK (com.applovin.impl.sdk.ad.b_2), reached by a
// branch of the merged classes consent.impl.MultiDispatcher and app.runtime.DispatchingCallback that the program never runs; does nothing.
package com.applovin.impl.sdk.ad;

public class b_2 {
    public static Object G(b_2 target, com.applovin.impl.y4_2 argument) {
        return null;
    }

    public static Object c(b_2 target, com.applovin.impl.y4_2 argument) {
        return null;
    }

    public static Object F(b_2 target, com.applovin.impl.y4_2 argument) {
        return null;
    }

    public static Object C(b_2 target, com.applovin.impl.y4_2 argument) {
        return null;
    }
}
