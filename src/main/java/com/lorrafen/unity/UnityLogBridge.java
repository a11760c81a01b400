/*
 * Sets up, once when the class loads, the "com.lorrafen.unity" java.util.logging logger so that
 * its records are written to Android's logcat under the "UnityModule" tag. The logger accepts
 * every level and doesn't pass records to parent handlers, so the handler's own level decides what
 * gets written. The handler turns each java.util.logging level into an Android log priority and
 * adds the stack trace when a record has one.
 */
package com.lorrafen.unity;

import android.util.Log;

import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.LogManager;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public final class UnityLogBridge {
    public static final UnityLogHandler logHandler;

    static {
        Logger localLogger = Logger.getLogger("com.lorrafen.unity");
        logHandler = new UnityLogHandler();
        // Without this, records would also reach the root logger's handlers and be printed twice.
        localLogger.setUseParentHandlers(false);
        localLogger.setLevel(Level.ALL);
        // Starts at OFF, so publish's isLoggable check rejects every record until the handler's
        // level is raised.
        logHandler.setLevel(Level.OFF);
        LogManager.getLogManager().addLogger(localLogger);
        // Checks for the same handler before adding it, so the logger doesn't get it twice.
        boolean hasHandler = false;
        for (java.util.logging.Handler handler : localLogger.getHandlers()) {
            if (handler.equals(logHandler)) {
                hasHandler = true;
                break;
            }
        }
        if (!hasHandler) {
            localLogger.addHandler(logHandler);
        }
    }

    public static final class UnityLogHandler extends java.util.logging.Handler {
        /**
         * Maps levels to android.util.Log priorities: FINEST, FINER and FINE go to VERBOSE (2),
         * CONFIG to DEBUG (3), INFO to INFO (4), WARNING to WARN (5) and SEVERE to ERROR (6).
         */
        public static final HashMap levelMap = new HashMap(7);

        public UnityLogHandler() {
        }

        static {
            Level level = Level.FINEST;
            levelMap.put(level, 2);
            level = Level.FINER;
            levelMap.put(level, 2);
            level = Level.FINE;
            levelMap.put(level, 2);
            level = Level.CONFIG;
            levelMap.put(level, 3);
            level = Level.INFO;
            levelMap.put(level, 4);
            level = Level.WARNING;
            levelMap.put(level, 5);
            levelMap.put(Level.SEVERE, 6);
        }

        public final void publish(LogRecord logRecord) {
            if (isLoggable(logRecord)) {
                // Levels that are not in the map, such as custom Level subclasses, fall back to
                // VERBOSE.
                int level = 2;
                if (levelMap.containsKey(logRecord.getLevel())) {
                    level = ((Integer)levelMap.get(logRecord.getLevel())).intValue();
                }
                // Uses the raw message, so {0}-style parameters are not filled in; a record with
                // no message prints as "null".
                String message = logRecord.getMessage() + "\n";
                Throwable exception = logRecord.getThrown();
                if (exception != null) {
                    message = message + Log.getStackTraceString(exception);
                }
                Log.println(level, "UnityModule", message);
            }
        }

        public final void close() {
        }

        public final void flush() {
        }
    }
}
