/*
 * Combines small static helpers for protobuf writing, layout params and string building with a
 * class whose instances act as single-method callbacks for several SDK interfaces. Each callback
 * forwards to a static method elsewhere. Only the two fromBundle methods read the int tag, so one
 * tag value can select different restorers in each. The instance holds no other state.
 */
package androidx.compose.ui.graphics;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.explorestack.protobuf.CodedOutputStream;
import com.explorestack.protobuf.GeneratedMessageV3;
import com.explorestack.protobuf.LazyStringList;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.util.Consumer;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import io.bidmachine.media3.common.MediaItem;
import io.bidmachine.media3.common.TrackSelectionOverride;
import io.bidmachine.media3.exoplayer.drm.DrmSessionManager;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import components.DependencyContainer;
import components.InstanceFactory;

public final class b0_2 implements FeatureManager.Callback, Bundleable.Creator, Consumer, io.bidmachine.media3.common.Bundleable.Creator, DrmSessionManager.DrmSessionReference, InstanceFactory {
    /**
     * Immutable tag: 10 picks SubtitleConfiguration in fromBundle and 6 picks StarRating in
     * fromBundle_2; any other value falls to each method's default.
     */
    public final int a;

    public b0_2(int i) {
        this.a = i;
    }

    // Accepts only 1 to 4 and returns the same value; anything else throws.
    public static int b(int i) {
        int i2 = 1;
        if (i != 1) {
            i2 = 2;
            if (i != 2) {
                i2 = 3;
                if (i != 3) {
                    if (i != 4) {
                        // throw null raises a NullPointerException, so 0, 5 or negative input
                        // shows up as an NPE, not as an IllegalArgumentException.
                        throw null;
                    }
                    return 4;
                }
            }
        }
        return i2;
    }

    public static int d(LazyStringList lazyStringList, int i, CodedOutputStream codedOutputStream, int i2, int i3, int i4) throws IOException {
        // Writes list element i in its raw stored form under field number i2, then returns i3 + i4
        // so the caller can keep a running total; the sum does not depend on the write.
        GeneratedMessageV3.writeString(codedOutputStream, i2, lazyStringList.getRaw(i));
        return i3 + i4;
    }

    public static RelativeLayout.LayoutParams e(int i, int i2, int i3) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(i, i2);
        // Adds one rule with no anchor view; width i and height i2 may be pixel sizes or the
        // MATCH_PARENT and WRAP_CONTENT constants.
        layoutParams.addRule(i3);
        return layoutParams;
    }

    public static String f(StringBuilder sb, List list, char c) {
        // Appends the list's toString, such as [a, b], then c, and returns all of the builder's
        // text, including anything sb already held.
        sb.append(list);
        sb.append(c);
        return sb.toString();
    }

    public static StringBuilder g(String str, String str2, String str3, String str4, String str5) {
        // Starts a new builder from five pieces and returns it unfinished, so the caller can keep
        // appending.
        return new StringBuilder(str).append(str2).append(str3).append(str4).append(str5);
    }

    public static void h(StringBuilder sb, int i, String str, int i2, String str2) {
        // Appends int, text, int, text in that order: 3, " of ", 5, "." gives "3 of 5.".
        sb.append(i);
        sb.append(str);
        sb.append(i2);
        sb.append(str2);
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public final void onCompleted(boolean z) {
        AppEventsManager$start$1.i(z);
    }

    @Override // io.bidmachine.media3.exoplayer.drm.DrmSessionManager.DrmSessionReference
    public final void release() {
        // Ignores the tag, so every instance releases the same way.
        DrmSessionManager.DrmSessionReference.a();
    }

    /**
     * Casts to the exoplayer2 EventDispatcher, not the media3 one, so passing a dispatcher from
     * the other player stack throws ClassCastException.
     */
    @Override // com.google.android.exoplayer2.util.Consumer
    public final void accept(Object obj) {
        ((DrmSessionEventListener.EventDispatcher) obj).drmKeysRestored();
    }

    @Override // io.bidmachine.media3.common.Bundleable.Creator
    public final io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
        switch (this.a) {
            case 10:
                return MediaItem.SubtitleConfiguration.a(bundle);
            default:
                return TrackSelectionOverride.a(bundle);
        }
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle_2(Bundle bundle) {
        switch (this.a) {
            case 6:
                return StarRating.b(bundle);
            default:
                return AdPlaybackState.a(bundle);
        }
    }

    @Override // components.InstanceFactory
    public final Object c(DependencyContainer container) {
        // Casts the supplier's result to ScheduledExecutorService; the container argument is not
        // used.
        return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
    }
}
