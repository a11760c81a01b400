/*
 * Packs many single-method callbacks into one class, together with static helpers for strings,
 * spans, bundles and offsets. Each interface method passes its argument straight to one static
 * method elsewhere, so one instance can serve as an interpolator, mapping function, feature
 * callback, bundle creator, executable, lazy value, listener event or ID3 frame predicate. The int
 * given to the constructor is read only by apply, which branches on 6, and by onCompleted, which
 * branches on 8. Every other value takes the default branches, and nothing changes after
 * construction.
 */
package android.support.v4.media;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import androidx.arch.core.util.Function;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntOffsetKt;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.u2_2;
import com.applovin.impl.y4_2;
import com.applovin.mediation.MaxAdFormat;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Tracks;
import com.google.android.gms.ads.internal.zzv;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;
import io.bidmachine.core.Utils;
import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.Rating;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.media3.extractor.metadata.id3.Id3Decoder;
import io.bidmachine.media3.extractor.mp3.Mp3Extractor;
import io.bidmachine.utils.lazy.LazyValue;

public final class e implements Interpolator, Function, FeatureManager.Callback, Bundleable.Creator, Executable, LazyValue, io.bidmachine.media3.common.Bundleable.Creator, ListenerSet.Event, ListenerSet.IterationFinishedEvent, Id3Decoder.FramePredicate {
    // Selects which variant the shared callbacks run.
    public final int a;

    /**
     * The variant is fixed for the object's lifetime, and any value outside the case labels falls
     * through to the default branches.
     */
    public e(int variant) {
        this.a = variant;
    }

    public static int a(int first, int second, int factor, int total) {
        // Subtracts (first + second) * factor from total, so total 100, first 3, second 2 and
        // factor 4 give 100 - 20 = 80. Java int arithmetic wraps silently if the product
        // overflows.
        return total - ((first + second) * factor);
    }

    public static long b(long offset, int deltaY, int x) {
        // The old x is dropped. The result packs the given x with the old y plus deltaY, so an
        // offset at (9, 10) with deltaY 5 and x 3 becomes (3, 15).
        return IntOffsetKt.IntOffset(x, IntOffset.getY_impl(offset) + deltaY);
    }

    public static String c(StringBuilder sb, long value, char suffix) {
        // Appends to the caller's builder, so the returned string also holds whatever sb held
        // before: "w=" with 12 and 'x' gives "w=12x".
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder d(String str, String suffix) {
        // Returns the builder rather than a string so the caller can keep appending.
        return new StringBuilder().append(str).append(suffix);
    }

    public static void e(int style, SpannableStringBuilder spannableStringBuilder, int start, int end, int flags) {
        // Creates a new StyleSpan on each call, and start, end and flags go unchanged to setSpan.
        spannableStringBuilder.setSpan(new StyleSpan(style), start, end, flags);
    }

    public static void f(Bundle bundle, String key) {
        // Stores currentTimeMillis() of the object returned by zzv.zzC() under key, replacing any
        // earlier value for that key.
        bundle.putLong(key, zzv.zzC().currentTimeMillis());
    }

    public static void g(MaxAdFormat maxAdFormat, StringBuilder sb, String suffix) {
        // Returns nothing, so the caller reads the label and suffix back from sb.
        sb.append(maxAdFormat.getLabel());
        sb.append(suffix);
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        // Variant 6 goes to AppLovinNativeAdImpl.u and every other variant to u2_2.t. Both paths
        // cast to y4_2, so an argument of another type throws ClassCastException.
        switch (this.a) {
            case 6:
                return AppLovinNativeAdImpl.u((y4_2) obj);
            default:
                return u2_2.t((y4_2) obj);
        }
    }

    @Override // io.bidmachine.media3.extractor.metadata.id3.Id3Decoder.FramePredicate
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        return Mp3Extractor.b(majorVersion, id0, id1, id2, id3);
    }

    @Override // io.bidmachine.Executable
    public void execute(Object obj) {
        ((AdProcessCallback) obj).processDestroy();
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle_2(Bundle bundle) {
        return Tracks.a(bundle);
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public Object get() {
        return Utils.a();
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public float getInterpolation(float fraction) {
        return Transition.g(fraction);
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        ((Player.Listener) obj).onRenderedFirstFrame();
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public void onCompleted(boolean enabled) {
        // Variant 8 reports the flag to AppEventsManager$start$1.d, and every other variant to
        // InstrumentManager.a.
        switch (this.a) {
            case 8:
                AppEventsManager$start$1.d(enabled);
                return;
            default:
                InstrumentManager.a(enabled);
                return;
        }
    }

    @Override // io.bidmachine.media3.common.Bundleable.Creator
    public io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
        return Rating.a(bundle);
    }

    @Override // io.bidmachine.media3.common.util.ListenerSet.IterationFinishedEvent
    public void invoke(Object obj, FlagSet flagSet) {
        // The cast means a listener that is not an AnalyticsListener throws ClassCastException
        // before the collector is reached.
        DefaultAnalyticsCollector.h((AnalyticsListener) obj, flagSet);
    }
}
