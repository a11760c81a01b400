// Stand-in for RenlaRix's internal MRAID renderer (com.renlarix.sdk.mraid.MraidAdRenderer), reached
// by branches of the merged classes ForceKillEventHandler, StabilityLazyProvider and
// app.billing.ConsentTaskDispatcher that the program never runs. Does nothing.
package com.renlarix.sdk.mraid;

public class MraidAdRenderer {
    public static void e(MraidAdRenderer renderer, Boolean enabled) {
    }

    public static void g(MraidAdRenderer renderer, Throwable error) {
    }

    public static Object k(MraidAdRenderer renderer) {
        return null;
    }
}
