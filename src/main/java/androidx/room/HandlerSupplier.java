/*
 * Supplier chosen by type: 0 returns a static TriggerBasedInvalidationTracker helper's result, and
 * any other type returns a new Handler.
 */
package androidx.room;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

public final class HandlerSupplier implements Function0<Object> {
    public final int type;

    public HandlerSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return TriggerBasedInvalidationTracker.f();
            default:
                // A fresh Handler on the main looper is built per call, so work posted to it runs
                // on the main thread.
                final Handler handler = new Handler(Looper.getMainLooper());
                return handler;
        }
    }
}
