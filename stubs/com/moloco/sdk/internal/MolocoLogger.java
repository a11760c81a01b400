// Stand-in for Moloco's MolocoLogger (com.moloco.sdk.internal.MolocoLogger), with the switch
// MolocoFragment sets; it keeps it.
package com.moloco.sdk.internal;

public class MolocoLogger {
    private static boolean logEnabled;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
