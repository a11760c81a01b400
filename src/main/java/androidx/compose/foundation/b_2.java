/*
 * Bundles small static helpers with one class whose instances act as one-method callbacks for
 * several unrelated interfaces, each override forwarding straight to a static method elsewhere.
 * The int tag given to the constructor is read only by fromBundle_2, where 2 picks the DeviceInfo
 * restorer and any other value the Player.Commands one; every other override ignores it. Callers
 * pick the interface they need and invoke its single method, so the immutable tag is the only
 * state an instance carries.
 */
package androidx.compose.foundation;

import android.os.Bundle;
import android.util.Pair;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.ViewConfiguration;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.Player;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.fi.CheckedFunctionUtils;

import io.bidmachine.AdRequest;
import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.drm.DrmSessionEventListener;
import io.bidmachine.utils.lazy.LazyValue;

import java.io.File;
import java.util.ArrayList;

import components.DependencyContainer;
import components.InstanceFactory;

public final class b_2 implements Bundleable.Creator, LazyValue, io.bidmachine.media3.common.Bundleable.Creator, Consumer, InstanceFactory, CheckedFunction {
    /**
     * Set once in the constructor and never changed, so an instance behaves the same for its whole
     * lifetime.
     */
    public final int a;

    public b_2(int i) {
        this.a = i;
    }

    /**
     * Applies the view configuration to composer through the companion's setter, then wraps
     * composer2, not composer, as the returned SkippableUpdater; with two different composers the
     * update lands on the first and the wrapper on the second.
     */
    public static SkippableUpdater a(ComposeUiNode.Companion companion, Composer composer, ViewConfiguration viewConfiguration, Composer composer2) {
        Updater.set_impl_2(composer, viewConfiguration, companion.getSetViewConfiguration());
        return SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer2));
    }

    public static String b(File file, String str) {
        // Puts str before the file's text: prefix "x/" and file "a.txt" give "x/a.txt"; a null
        // file appends "null".
        return new StringBuilder(str).append(file).toString();
    }

    public static void d(String str, String str2, ArrayList arrayList) {
        // Appends one (str, str2) pair at the end of the caller's list, so a repeated key is kept
        // as a separate entry in call order.
        arrayList.add(new Pair(str, str2));
    }

    @Override // io.bidmachine.utils.lazy.LazyValue
    public final Object get() {
        return AdRequest.e();
    }

    @Override // com.smaato.sdk.video.fi.CheckedFunction
    public final Object apply(Object obj) {
        return CheckedFunctionUtils.c(obj);
    }

    /**
     * Casts without a check, so any argument that is not an EventDispatcher throws
     * ClassCastException.
     */
    @Override // io.bidmachine.media3.common.util.Consumer
    public final void accept(Object obj) {
        ((DrmSessionEventListener.EventDispatcher) obj).drmKeysRemoved();
    }

    @Override // io.bidmachine.media3.common.Bundleable.Creator
    public final io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
        return io.bidmachine.media3.common.DeviceInfo.a(bundle);
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle_2(Bundle bundle) {
        // Tag 2 restores a DeviceInfo; every other tag, including 0 or negatives, restores
        // Player.Commands.
        switch (this.a) {
            case 2:
                return DeviceInfo.a(bundle);
            default:
                return Player.Commands.a(bundle);
        }
    }

    @Override // components.InstanceFactory
    public final Object c(DependencyContainer container) {
        return FirebaseSessionsRegistrar.a(container);
    }
}
