/*
 * A Runnable that, for kind 0, sets UnityUtils.activity's navigation bar back to the color saved
 * by UnityUtils.initialize; any other kind calls the static b() of the imported tracker class
 * instead.
 */
package com.lorrafen.unity;

import android.view.Window;

import com.facebook.appevents.iap.InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2;

public final class NavBarColorRunnable implements Runnable {

    public final int kind;

    public NavBarColorRunnable(int i) {
        this.kind = i;
    }

    public final void run() {
        int i = this.kind;
        if (i == 0) {
            // Reads the static fields when it runs, so initialize must have set activity and the
            // saved color first, or this throws NullPointerException.
            Window window = UnityUtils.activity.getWindow();
            int i2 = UnityUtils.navBarDefaultColor;
            window.setNavigationBarColor(i2);
            return;
        }
        InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2.b();
    }
}
