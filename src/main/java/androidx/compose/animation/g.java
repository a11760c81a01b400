/*
 * Provides small arithmetic and logging helpers with callbacks for report parameters, HLS
 * extractor creation, filling ad processes, bundle restoring and extension constructor lookup.
 * Only fromBundle_2 reads the variant: 2 restores media metadata and any other value restores
 * track selector parameters.
 */
package androidx.compose.animation;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.gms.internal.ads.zzdo;
import com.smaato.sdk.core.errorreport.Report;
import com.smaato.sdk.core.remoteconfig.publisher.Param;
import com.smaato.sdk.core.util.fi.Function;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;
import io.bidmachine.media3.common.Format;
import io.bidmachine.media3.common.util.TimestampAdjuster;
import io.bidmachine.media3.exoplayer.analytics.PlayerId;
import io.bidmachine.media3.exoplayer.hls.HlsExtractorFactory;
import io.bidmachine.media3.exoplayer.hls.HlsMediaChunkExtractor;
import io.bidmachine.media3.exoplayer.hls.MediaParserHlsMediaChunkExtractor;
import io.bidmachine.media3.extractor.ExtractorInput;

import java.lang.reflect.Constructor;
import java.util.List;
import java.util.Map;

public final class g implements com.google.android.exoplayer2.Bundleable.Creator, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, Function, Executable, HlsExtractorFactory {
    // Selects which variant the shared callbacks run.
    public final int a;

    public g(int variant) {
        this.a = variant;
    }

    public static int a(float value, int offset, int multiplier) {
        // Float.hashCode returns the float's bit pattern, so 0f hashes to 0 and a(0f, 3, 31) is
        // 93. -0f hashes differently because its bits differ.
        return (Float.hashCode(value) + offset) * multiplier;
    }

    public static int b(int value, int numerator, int denominator, int offset) {
        // Integer division truncates before the offset is added, so b(7, 3, 2, 1) is 21 / 2 + 1 =
        // 11. A zero denominator throws ArithmeticException.
        return (value * numerator) / denominator + offset;
    }

    public static void c(String value, String prefix, String tag) {
        // String.valueOf turns a null value into "null" before concatenation, so the logged text
        // is never null.
        zzdo.zzf(tag, prefix.concat(String.valueOf(value)));
    }

    @Override // com.smaato.sdk.core.util.fi.Function
    public Object apply(Object obj) {
        return Report.a((Param) obj);
    }

    @Override // io.bidmachine.media3.exoplayer.hls.HlsExtractorFactory
    public HlsMediaChunkExtractor createExtractor(Uri uri, Format format, List muxedCaptionFormats, TimestampAdjuster timestampAdjuster, Map responseHeaders, ExtractorInput extractorInput, PlayerId playerId) {
        // Forwards all seven arguments unchanged to MediaParserHlsMediaChunkExtractor.a.
        return MediaParserHlsMediaChunkExtractor.a(uri, format, muxedCaptionFormats, timestampAdjuster, responseHeaders, extractorInput, playerId);
    }

    @Override // io.bidmachine.Executable
    public void execute(Object obj) {
        ((AdProcessCallback) obj).processFillAd();
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle_2(Bundle bundle) {
        // Variant 2 builds MediaMetadata, and every other variant builds
        // DefaultTrackSelector.Parameters.
        switch (this.a) {
            case 2:
                return MediaMetadata.a(bundle);
            default:
                return DefaultTrackSelector.Parameters.a(bundle);
        }
    }

    @Override // com.google.android.exoplayer2.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public Constructor getConstructor() {
        return DefaultExtractorsFactory.b();
    }
}
