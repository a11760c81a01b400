/*
 * Supplier that, by type, forwards to an InvalidationTracker helper or a
 * ByteDanceMediationAdapterS helper, or formats the screen size obtained from a DeviceInfo's
 * context.
 */
package androidx.room;

import android.graphics.Point;

import kotlin.jvm.functions.Function0;

import com.applovin.mediation.adapters.ByteDanceMediationAdapterS;

import analytics.device.DeviceInfo;

import display.DisplayUtils;

public final class MultiSupplier implements Function0<Object> {
    public final int type;
    public final Object target;

    public MultiSupplier(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return InvalidationTracker.a((InvalidationTracker) this.target);
            case 1:
                return ByteDanceMediationAdapterS.q((ByteDanceMediationAdapterS) this.target);
            default:
                final String string;
                // Screen size formatted as "WIDTHxHEIGHT"
                final Point point = DisplayUtils.getDisplaySize(((DeviceInfo) this.target).context);
                // With no size available the result is "unknown"; a point of 1080 by 2400 gives
                // "1080x2400", width first.
                if (point != null) {
                    string = point.x + "x" + point.y;
                    if (string != null) {
                        return string;
                    }
                }
                return "unknown";
        }
    }
}
