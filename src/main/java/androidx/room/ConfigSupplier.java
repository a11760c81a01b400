package androidx.room;

import functions.a_2;

import config.Config;
import config.ConfigProvider;

/**
 * Type 0 delegates to the tracker. Any other value returns the shared Config instance from its
 * holder.
 */
public final class ConfigSupplier implements a_2 {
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
