/*
 * Holds static helpers plus a class whose instances act as one-method callbacks for several
 * interfaces, each override forwarding to a static method elsewhere. The int tag chosen at
 * construction steers two of them: apply maps tag 1 to the WorkSpec conversion of a List and any
 * other tag to TrackingParser on a String, and fromBundle_2 maps tag 3 to ExoPlaybackException and
 * any other to Player.PositionInfo. The remaining overrides ignore the tag.
 */
package androidx.compose.foundation;

import android.os.Bundle;
import android.util.JsonReader;

import androidx.arch.core.util.Function;
import androidx.compose.ui.unit.Dp;
import androidx.work.impl.model.WorkSpec;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.mbridge.msdk.foundation.tools.o0;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.parser.TrackingParser;

import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;

import java.util.Date;
import java.util.List;

import components.DependencyContainer;
import components.InstanceFactory;
import reportjson.ReportJsonParser;

public final class c_2 implements Function, Bundleable.Creator, TrackSelector.InvalidationListener, ReportJsonParser.ObjectParser, io.bidmachine.media3.common.Bundleable.Creator, Consumer, InstanceFactory, CheckedFunction {
    /**
     * Immutable branch selector read independently by apply and fromBundle_2, so tag 1 gives
     * PositionInfo in fromBundle_2 and tag 3 gives TrackingParser in apply.
     */
    public final int a;

    public c_2(int i) {
        this.a = i;
    }

    public static int b(float f, int i, int i2) {
        // Folds a Dp into a running hash as (hash of f + i) * i2, with int overflow wrapping
        // silently.
        return (Dp.hashCode_impl(f) + i) * i2;
    }

    public static long d() {
        // Current wall-clock time in milliseconds since the epoch, read from a new Date on each
        // call.
        return new Date().getTime();
    }

    public static void e(String str, String str2, String str3) {
        // The joined text is the second argument and str3 the first; a null str throws from the
        // StringBuilder constructor before o0.b runs.
        o0.b(str3, new StringBuilder(str).append(str2).toString());
    }

    // Serves both androidx.arch.core.util.Function and com.smaato.sdk.video.fi.CheckedFunction
    @Override
    public final Object apply(Object obj) {
        // Tag 1 casts the argument to List and any other tag casts it to String, so an argument of
        // the wrong type for the tag throws ClassCastException.
        switch (this.a) {
            case 1:
                return WorkSpec.a((List) obj);
            default:
                return TrackingParser.a((String) obj);
        }
    }

    @Override // io.bidmachine.media3.common.Bundleable.Creator
    public final io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
        return Format.a(bundle);
    }

    @Override // io.bidmachine.media3.common.util.Consumer
    public final void accept(Object obj) {
        ((DrmSessionEventListener.EventDispatcher) obj).drmKeysLoaded();
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle_2(Bundle bundle) {
        // Tag 3 restores an ExoPlaybackException; all other tags, including 1, restore a
        // Player.PositionInfo.
        switch (this.a) {
            case 3:
                return ExoPlaybackException.a(bundle);
            default:
                return Player.PositionInfo.a(bundle);
        }
    }

    @Override // reportjson.ReportJsonParser.ObjectParser
    public final Object a(JsonReader jsonReader) {
        return ReportJsonParser.parse(jsonReader);
    }

    @Override // com.google.android.exoplayer2.trackselection.TrackSelector.InvalidationListener
    public final void onTrackSelectionsInvalidated() {
        DownloadHelper.d();
    }

    @Override // components.InstanceFactory
    public final Object c(DependencyContainer container) {
        return FirebaseSessionsRegistrar.b(container);
    }
}
