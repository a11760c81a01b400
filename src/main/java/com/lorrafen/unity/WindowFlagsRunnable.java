/*
 * A Runnable that, for kind 0, clears two window flags on UnityUtils.activity; any other kind
 * calls the static a() of the imported tracker class. It must run after UnityUtils.initialize has
 * set the activity.
 */
package com.lorrafen.unity;

import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2;

public final class WindowFlagsRunnable implements Runnable {

    public final int kind;

    public WindowFlagsRunnable(int i) {
        this.kind = i;
    }

    public final void run() {
        int i = this.kind;
        if (i == 0) {
            UnityUtils.activity.getWindow().clearFlags(524288);
            UnityUtils.activity.getWindow().clearFlags(4194304);
        } else {
            InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.a();
        }
    }
}
