/*
 * Orders two lists by delegating entirely to DefaultTrackSelector.AudioTrackInfo.compareSelections
 * after casting both arguments to List.
 */
package com.google.android.exoplayer2.trackselection;

import java.util.Comparator;
import java.util.List;

public final class g implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return DefaultTrackSelector.AudioTrackInfo.compareSelections((List) obj, (List) obj2);
    }
}
