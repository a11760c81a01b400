// Stand-in for an internal class of the AppLovin MAX SDK (com.applovin.impl.u2_2), reached by a branch
// of the merged class consent.impl.MultiDispatcher that the program never runs; does nothing.
package com.applovin.impl;

public class u2_2 {
    public static Object y(u2_2 target, y4_2 argument) {
        return null;
    }
}
