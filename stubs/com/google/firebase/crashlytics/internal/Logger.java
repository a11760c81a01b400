// Stand-in for Firebase Crashlytics' internal Logger (com.google.firebase.crashlytics.internal.Logger),
// used by a branch of the merged class consent.impl.MultiDispatcher; prints what it is given.
package com.google.firebase.crashlytics.internal;

public class Logger {
    private static final Logger LOGGER = new Logger();

    public static Logger getLogger() {
        return LOGGER;
    }

    public void d(String text) {
        System.out.println("Crashlytics: " + text);
    }

    public void w(String text, Throwable throwable) {
        System.out.println("Crashlytics: " + text + (throwable == null ? "" : ": " + throwable));
    }
}
