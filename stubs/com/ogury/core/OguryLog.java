// Stand-in for Ogury's OguryLog (com.ogury.core.OguryLog), with the level OguryFragment sets; it
// keeps it.
package com.ogury.core;

public class OguryLog {
    public enum Level { DEBUG, ERROR }

    private static Level level = Level.ERROR;

    public static void enable(Level value) {
        level = value;
    }
}
