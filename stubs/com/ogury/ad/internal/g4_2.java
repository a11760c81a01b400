// Stand-in for an internal class of the Ogury ads SDK (not available here), reached only by
// consent.impl.AdMediaTypeMapper's oguryMapper, which the program never runs; does nothing.
package com.ogury.ad.internal;

public class g4_2 {
    public static Object a(d9_2 value) {
        return null;
    }
}
