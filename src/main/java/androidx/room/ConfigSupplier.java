/*
 * Supplier chosen by type: 0 returns a static TriggerBasedInvalidationTracker helper's result, and
 * every other type returns the Config held by ConfigProvider's shared holder.
 */
package androidx.room;

import kotlin.jvm.functions.Function0;

import config.Config;
import config.ConfigProvider;

public final class ConfigSupplier implements Function0<Object> {
    public final int type;

    public ConfigSupplier(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return TriggerBasedInvalidationTracker.e();
            default:
                return (Config) ConfigProvider.holder.getInstance();
        }
    }
}
