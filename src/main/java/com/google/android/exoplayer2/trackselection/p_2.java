/*
 * Orders VideoTrackInfo objects by delegating to its static b method, while q_2 delegates to a
 * instead.
 */
package com.google.android.exoplayer2.trackselection;

import java.util.Comparator;

public final class p_2 implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return DefaultTrackSelector.VideoTrackInfo.b((DefaultTrackSelector.VideoTrackInfo) obj, (DefaultTrackSelector.VideoTrackInfo) obj2);
    }
}
