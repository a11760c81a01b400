package androidx.room;

import functions.a_2;

/**
 * Stateless supplier. Every invoke call delegates straight to the tracker.
 */
public final class TriggerTableSupplier implements a_2 {
    @Override
    public final Object invoke() {
        return TriggerBasedInvalidationTracker.a();
    }
}
