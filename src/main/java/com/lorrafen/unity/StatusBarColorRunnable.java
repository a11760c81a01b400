/*
 * A Runnable that, for kind 0, puts UnityUtils.activity's status bar back to the color saved by
 * UnityUtils.initialize; any other kind calls the static a() of the imported class.
 */
package com.lorrafen.unity;

import android.view.Window;

import com.ogury.ad.internal.m4_2;

public final class StatusBarColorRunnable implements Runnable {

    public final int kind;

    public StatusBarColorRunnable(int i) {
        this.kind = i;
    }

    public final void run() {
        int i = this.kind;
        if (i == 0) {
            // Needs initialize to have set activity first, otherwise this throws
            // NullPointerException on the UI thread.
            Window window = UnityUtils.activity.getWindow();
            int i2 = UnityUtils.statusBarDefaultColor;
            window.setStatusBarColor(i2);
            return;
        }
        m4_2.a();
    }
}
