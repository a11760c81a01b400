/*
 * Stateless supplier that returns a static TriggerBasedInvalidationTracker helper's result on
 * every call.
 */
package androidx.room;

import kotlin.jvm.functions.Function0;

public final class TriggerSetSupplier implements Function0<Object> {
    @Override
    public final Object invoke() {
        return TriggerBasedInvalidationTracker.d();
    }
}
