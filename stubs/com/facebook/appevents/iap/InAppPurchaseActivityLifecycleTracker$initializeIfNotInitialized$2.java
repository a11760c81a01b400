// Stand-in for a Facebook SDK internal
// (com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2),
// reached by branches of the merged classes com.lorrafen.unity.NavBarColorRunnable and
// WindowFlagsRunnable that the program never runs; does nothing.
package com.facebook.appevents.iap;

public class InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2 {
    public static void a() {
    }

    public static void b() {
    }
}
