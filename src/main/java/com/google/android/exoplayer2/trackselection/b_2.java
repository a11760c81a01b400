/*
 * Orders Integer values with one of two DefaultTrackSelector static methods: kind 0 uses the
 * exoplayer2 one, and any other kind uses the media3 one.
 */
package com.google.android.exoplayer2.trackselection;

import java.util.Comparator;

public final class b_2 implements Comparator {
    public final int kind;

    public b_2(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        int i = this.kind;
        // Both casts happen before the switch, so a non-Integer argument fails with
        // ClassCastException whatever the kind.
        Integer num = (Integer) obj;
        Integer num2 = (Integer) obj2;
        switch (i) {
            case 0:
                return DefaultTrackSelector.d(num, num2);
            default:
                return io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.b(num, num2);
        }
    }
}
