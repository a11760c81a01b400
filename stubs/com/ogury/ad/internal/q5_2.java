// Stand-in for an internal class of the Ogury ads SDK (com.ogury.ad.internal.q5_2), reached by a branch of
// the merged class consent.handlers.ConsentCallbacks that the program never runs; does nothing.
package com.ogury.ad.internal;

public class q5_2 {
    public static Object a(c_2 target) {
        return null;
    }
}
