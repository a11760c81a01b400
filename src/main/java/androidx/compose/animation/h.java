/*
 * Combines arithmetic, encoded-size and string helpers with stateless callback implementations.
 * There is no variant field, so every instance behaves the same. Each override passes its argument
 * to one static method or constructor elsewhere, covering extension constructor lookup,
 * progressive extractor creation, bundle restoring, text length counting and session setup from a
 * Context.
 */
package androidx.compose.animation;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;

import androidx.datastore.preferences.protobuf.CodedOutputStream;

import com.bytedance.sdk.component.adexpress.dynamic.eqN.Kg;
import com.explorestack.protobuf.StringValue;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.MediaParserExtractorAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.gms.internal.play_billing.zzbi;
import com.google.android.material.textfield.TextInputLayout;

import io.bidmachine.Executable;
import io.bidmachine.SessionManager;
import io.bidmachine.media3.common.AdPlaybackState;

import java.lang.reflect.Constructor;

public final class h implements DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, ProgressiveMediaExtractor.Factory, com.google.android.exoplayer2.Bundleable.Creator, TextInputLayout.LengthCounter, Executable, io.bidmachine.media3.common.Bundleable.Creator {
    public static float a(float value, float scale, float offset, float factor) {
        // Scales, offsets and then multiplies, so a(2, 3, 1, 0.5) is (6 + 1) * 0.5 = 3.5.
        return (value * scale + offset) * factor;
    }

    public static int b(int value, int first, int second) {
        // Adds first and second to whatever zzbi.zzx returns for value.
        return zzbi.zzx(value) + first + second;
    }

    public static int c(int value, int first, int second, int third) {
        // computeUInt32SizeNoTag gives the byte length of value's varint encoding, which is 1
        // below 128. So c(100, 1, 2, 3) is 1 + 6 = 7.
        return CodedOutputStream.computeUInt32SizeNoTag(value) + first + second + third;
    }

    public static StringValue d(StringValue stringValue, StringValue other) {
        // Copies stringValue, merges other over it so fields set in other win, and builds without
        // the initialization check.
        return StringValue.newBuilder(stringValue).mergeFrom(other).buildPartial();
    }

    public static StringBuilder e(String str) {
        return new StringBuilder().append(str);
    }

    public static boolean f(Kg kg, String str) {
        // TextUtils.equals treats two nulls as equal, so a null str matches a null IL() result.
        return TextUtils.equals(kg.eo().IL(), str);
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public int countLength(Editable editable) {
        return TextInputLayout.a(editable);
    }

    @Override // com.google.android.exoplayer2.extractor.DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier
    public Constructor getConstructor() {
        return DefaultExtractorsFactory.c();
    }

    @Override // com.google.android.exoplayer2.source.ProgressiveMediaExtractor.Factory
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // Returns a new adapter for each call, bound to the given player ID.
        return new MediaParserExtractorAdapter(playerId);
    }

    @Override // io.bidmachine.Executable
    public void execute(Object obj) {
        // The argument must be a Context, or the cast throws before SessionManager.b runs.
        SessionManager.b((Context) obj);
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle_2(Bundle bundle) {
        return DefaultTrackSelector.SelectionOverride.a(bundle);
    }

    @Override // io.bidmachine.media3.common.Bundleable.Creator
    public io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
        // Restores an AdPlaybackState from the bundle through AdPlaybackState.a.
        return AdPlaybackState.a(bundle);
    }
}
