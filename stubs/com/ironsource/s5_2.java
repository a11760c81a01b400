// Stand-in for an ironSource SDK internal (com.ironsource.s5_2), reached by the k6_2 method of the
// merged class consent.impl.ActionAdapter, which nothing here creates; does nothing.
package com.ironsource;

public class s5_2 {
    public static i6_2 b(s5_2 target, boolean z) {
        return null;
    }
}
