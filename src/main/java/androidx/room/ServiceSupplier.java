/*
 * Supplier chosen by type: 0 returns a static TriggerBasedInvalidationTracker helper's result, and
 * every other type returns the EventTracker held by its shared holder.
 */
package androidx.room;

import kotlin.jvm.functions.Function0;

import tracking.EventTracker;

public final class ServiceSupplier implements Function0<Object> {
    public final int type;

    public ServiceSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return TriggerBasedInvalidationTracker.b();
            default:
                return (EventTracker) EventTracker.holder.getInstance();
        }
    }
}
