/*
 * Orders VideoTrackInfo objects by delegating to its static a method, rather than the b method
 * that p_2 uses.
 */
package com.google.android.exoplayer2.trackselection;

import java.util.Comparator;

public final class q_2 implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return DefaultTrackSelector.VideoTrackInfo.a((DefaultTrackSelector.VideoTrackInfo) obj, (DefaultTrackSelector.VideoTrackInfo) obj2);
    }
}
