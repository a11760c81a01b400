// Stand-in for InMobi's InMobiSdk (com.inmobi.sdk.InMobiSdk), with the log level InMobiFragment
// sets; it keeps it.
package com.inmobi.sdk;

public class InMobiSdk {
    public enum LogLevel { NONE, ERROR, DEBUG }

    private static LogLevel logLevel = LogLevel.NONE;

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }
}
