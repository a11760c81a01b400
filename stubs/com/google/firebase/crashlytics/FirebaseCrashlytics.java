// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics.FirebaseCrashlytics), whose
// package tree does not resolve here. It prints what would go into the crash reports: each log
// line, recorded exception and custom key.
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void log(String message) {
        System.out.println("Crashlytics log: " + message);
    }

    public void recordException(Throwable throwable) {
        System.out.println("Crashlytics exception: " + throwable);
    }

    public void setCustomKey(String key, String value) {
        System.out.println("Crashlytics key: " + key + " = " + value);
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        System.out.println("Crashlytics collection enabled: " + enabled);
    }

    public void setUserId(String id) {
        System.out.println("Crashlytics user id: " + id);
    }
}
