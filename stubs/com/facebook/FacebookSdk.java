// Stand-in for the Facebook SDK's entry (com.facebook.FacebookSdk), whose package tree does not
// resolve here. It records the switches the app sets and calls back at once on initialization.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static boolean initialized;
    public static boolean advertiserIdCollectionEnabled;
    public static boolean autoLogAppEventsEnabled;

    public interface InitializeCallback {
        void onInitialized();
    }

    public static synchronized void sdkInitialize(Context context, InitializeCallback callback) {
        initialized = true;
        if (callback != null) callback.onInitialized();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        advertiserIdCollectionEnabled = enabled;
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }
}
