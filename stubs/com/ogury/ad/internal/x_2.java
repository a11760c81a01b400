// Stand-in for an internal class of the Ogury ads SDK (not available here), reached only by
// branch 5 of consent.impl.GuardedFunction and the last branches of DispatchingFunction and
// consent.impl.ConsentMigrationFunction, and the last branch of app.callbacks.MultiActionLambda, which the
// program never runs; does nothing.
package com.ogury.ad.internal;

public class x_2 {
    public static Object a(x_2 target, d9_2 value) {
        return null;
    }

    public static Object a(x_2 target, z7_2 value) {
        return null;
    }

    public static Object b(x_2 target, d9_2 value) {
        return null;
    }

    public static Object b(x_2 target, l_2 value) {
        return null;
    }
}
