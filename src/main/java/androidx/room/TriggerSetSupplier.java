package androidx.room;

import functions.a_2;

/**
 * Stateless supplier. Every invoke call forwards to the tracker, with nothing cached here.
 */
public final class TriggerSetSupplier implements a_2 {
    @Override
    public final Object invoke() {
        return TriggerBasedInvalidationTracker.d();
    }
}
