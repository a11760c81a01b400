// Stand-in for an Ogury SDK internal (com.ogury.ad.internal.m4_2), reached by a branch of the merged
// class com.lorrafen.unity.StatusBarColorRunnable that the program never runs; does nothing.
package com.ogury.ad.internal;

public class m4_2 {
    public static void a() {
    }
}
