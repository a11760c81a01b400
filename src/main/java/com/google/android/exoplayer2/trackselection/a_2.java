/*
 * Picks one of five orderings by kind, each delegating to an existing comparison, except kind 1,
 * which orders TrackGroupSet entries by the natural order of their keys. Values outside 0 to 3 all
 * fall to the media3 SlowMotionData segment comparison. Every branch casts both arguments, so the
 * elements must match the kind.
 */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.Format;

import tracks.TrackGroupSet;

import io.bidmachine.media3.extractor.metadata.mp4.SlowMotionData;
import io.bidmachine.media3.extractor.text.cea.Cea708Decoder;

import java.util.Comparator;
import java.util.List;

public final class a_2 implements Comparator {
    public final int kind;

    public a_2(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return BaseTrackSelection.a((Format) obj, (Format) obj2);
            case 1:
                // A null key on the first entry throws NullPointerException here.
                return ((TrackGroupSet.Entry) obj).key().compareTo(((TrackGroupSet.Entry) obj2).key());
            case 2:
                return io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.f.compareSelections((List) obj, (List) obj2);
            case 3:
                return Cea708Decoder.a_2.a((Cea708Decoder.a_2) obj, (Cea708Decoder.a_2) obj2);
            default:
                return SlowMotionData.Segment.b((SlowMotionData.Segment) obj, (SlowMotionData.Segment) obj2);
        }
    }
}
