package com.lorrafen.edm;

import com.facebook.appevents.UserDataStore;
import com.inmobi.media.h2_2;

public final class ActionRunnable implements Runnable {
    public final int action;

    public ActionRunnable(int i) {
        this.action = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 and 1 have their own cases; every other value runs the default branch.
        switch (this.action) {
            case 0:
                CrashlyticsUtils.simulateTouches();
                return;
            case 1:
                UserDataStore.c();
                return;
            default:
                h2_2.a();
                return;
        }
    }
}
