/*
 * Gathers string-building and map-filling helpers with callback implementations that each pass
 * their arguments to one static method elsewhere. One instance can therefore serve as an
 * interpolator, mapping function, feature callback, bundle creator, chunk extractor factory, lazy
 * value or ID3 frame predicate. The constructor's variant is read only by apply, which branches on
 * 5, and by onCompleted, which branches on 6. Other values use the default branches, and the
 * remaining overrides ignore the variant.
 */
package android.support.v4.media;

import android.os.Bundle;

import androidx.arch.core.util.Function;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.fragment.app.Fragment;

import com.applovin.impl.u2_2;
import com.applovin.impl.y4_2;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor;
import com.google.android.exoplayer2.source.chunk.ChunkExtractor;
import com.smaato.sdk.core.datacollector.GoogleAdvertisingClientInfo;

import io.bidmachine.core.Utils;
import io.bidmachine.media3.extractor.metadata.id3.Id3Decoder;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.HashMap;
import java.util.List;

public final class f implements Interpolator, Function, FeatureManager.Callback, Bundleable.Creator, ChunkExtractor.Factory, com.smaato.sdk.core.util.fi.Function, LazyValue, Id3Decoder.FramePredicate {
    // Selects which variant the shared callbacks run.
    public final int a;

    public f(int variant) {
        this.a = variant;
    }

    public static String a(String prefix, Fragment fragment, String suffix) {
        // The fragment is appended through its toString, so a null fragment appears as "null". A
        // null prefix throws, because the StringBuilder(String) constructor rejects null.
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String b(String first, String second, String third) {
        // first must be non-null for the StringBuilder constructor. A null second or third is
        // appended as the text "null".
        return new StringBuilder(first).append(second).append(third).toString();
    }

    public static String c(String prefix, boolean value) {
        // Yields the prefix followed by "true" or "false", so c("on=", true) is "on=true".
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String d(StringBuilder sb, String suffix, float value) {
        // The float is written with Float.toString, so 1.5f appends "1.5". sb is changed in place
        // and its earlier content is part of the result.
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder e(String prefix, int first, String separator, int second, String suffix) {
        // e("(", 3, ",", 4, ")") yields a builder holding "(3,4)", still open for more appends.
        return new StringBuilder(prefix).append(first).append(separator).append(second).append(suffix);
    }

    public static void f(int firstValue, HashMap hashMap, String firstKey, int secondValue, String secondKey) {
        // The first pair is put before the second, so when both keys are equal the second value
        // wins: keys "w" and "w" with 1 and 2 leave w=2.
        hashMap.put(firstKey, Integer.valueOf(firstValue));
        hashMap.put(secondKey, Integer.valueOf(secondValue));
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        // Variant 5 passes a y4_2 to u2_2.w. Every other variant treats the argument as
        // GoogleAdvertisingClientInfo and returns its advertising ID.
        switch (this.a) {
            case 5:
                return u2_2.w((y4_2) obj);
            default:
                return ((GoogleAdvertisingClientInfo) obj).getAdvertisingId();
        }
    }

    @Override // com.google.android.exoplayer2.source.chunk.ChunkExtractor.Factory
    public ChunkExtractor createProgressiveMediaExtractor(int trackType, Format format, boolean enableEventMessageTrack, List closedCaptionFormats, TrackOutput trackOutput, PlayerId playerId) {
        // All six arguments are passed through unchanged, so this object adds no behaviour of its
        // own.
        return BundledChunkExtractor.a(trackType, format, enableEventMessageTrack, closedCaptionFormats, trackOutput, playerId);
    }

    @Override // io.bidmachine.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        return Id3Decoder.a(majorVersion, id0, id1, id2, id3);
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle_2(Bundle bundle) {
        return Tracks.Group.a(bundle);
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public Object get() {
        return Utils.b();
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public float getInterpolation(float fraction) {
        return Transition.b(fraction);
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public void onCompleted(boolean enabled) {
        // Variant 6 goes to AppEventsManager$start$1.b and every other variant to
        // InstrumentManager.c.
        switch (this.a) {
            case 6:
                AppEventsManager$start$1.b(enabled);
                return;
            default:
                InstrumentManager.c(enabled);
                return;
        }
    }
}
