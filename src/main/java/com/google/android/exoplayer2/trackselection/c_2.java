/*
 * Comparator picked by kind. Kinds 0 and 1 order Integers through the exoplayer2 and media3
 * DefaultTrackSelector static methods, and any other kind orders WebvttCueParser.b_2 objects. Each
 * branch casts its own arguments, so element types must match the kind.
 */
package com.google.android.exoplayer2.trackselection;

import io.bidmachine.media3.extractor.text.webvtt.WebvttCueParser;

import java.util.Comparator;

public final class c_2 implements Comparator {
    public final int kind;

    public c_2(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return DefaultTrackSelector.c((Integer) obj, (Integer) obj2);
            case 1:
                return io.bidmachine.media3.exoplayer.trackselection.DefaultTrackSelector.a((Integer) obj, (Integer) obj2);
            default:
                return WebvttCueParser.b_2.a((WebvttCueParser.b_2) obj, (WebvttCueParser.b_2) obj2);
        }
    }
}
