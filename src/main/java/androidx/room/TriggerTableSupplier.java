/*
 * Stateless supplier that returns another static TriggerBasedInvalidationTracker helper's result
 * each time.
 */
package androidx.room;

import kotlin.jvm.functions.Function0;

public final class TriggerTableSupplier implements Function0<Object> {
    @Override
    public final Object invoke() {
        return TriggerBasedInvalidationTracker.a();
    }
}
