/*
 * Comparator whose ordering is picked by kind. Kind 0 compares SlowMotionData segments through
 * Segment.b, and any other value compares InternalAd objects through c_2.e; mismatched element
 * types throw ClassCastException.
 */
package com.google.android.exoplayer2.metadata.mp4;

import io.bidmachine.ads.networks.gam_dynamic.InternalAd;
import io.bidmachine.ads.networks.gam_dynamic.c_2;

import java.util.Comparator;

public final class a_2 implements Comparator {
    public final int kind;

    public a_2(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return SlowMotionData.Segment.b((SlowMotionData.Segment) obj, (SlowMotionData.Segment) obj2);
            default:
                return c_2.e((InternalAd) obj, (InternalAd) obj2);
        }
    }
}
