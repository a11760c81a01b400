// Stand-in for an ironSource SDK internal interface (com.ironsource.k6_2), which the merged class
// consent.impl.ActionAdapter implements.
package com.ironsource;

public interface k6_2 {
    i6_2 a(boolean z);
}
