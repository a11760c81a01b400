/*
 * Holds Compose, path, map and logging helpers along with callbacks for number mapping and bundle
 * restoring. The constructor's variant chooses the branch in apply (5) and in fromBundle_2 (2),
 * while fromBundle ignores it.
 */
package androidx.compose.animation;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.PathBuilder;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.video.ColorInfo;
import com.ironsource.mediationsdk.logger.IronLog;
import com.smaato.sdk.core.util.UIUtils;
import com.smaato.sdk.core.util.fi.Function;
import com.smaato.sdk.video.fi.CheckedFunction;

import io.bidmachine.media3.exoplayer.ExoPlaybackException;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class e implements com.google.android.exoplayer2.Bundleable.Creator, Function, io.bidmachine.media3.common.Bundleable.Creator, CheckedFunction {
    // Selects which variant the shared callbacks run.
    public final int a;

    public e(int variant) {
        this.a = variant;
    }

    public static Object a(int outerKey, Composer composer, int innerKey) {
        // Opens two nested replaceable groups and ends neither. The caller must close both, inner
        // first, to keep the composer's groups balanced.
        composer.startReplaceableGroup(outerKey);
        composer.startReplaceableGroup(innerKey);
        return composer.rememberedValue();
    }

    public static List b(PathBuilder pathBuilder, float dx1, float dy1, float dx2, float dy2) {
        // The path is closed after the relative curve, so the returned node list ends with a close
        // node.
        pathBuilder.reflectiveCurveToRelative(dx1, dy1, dx2, dy2);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static Map c() {
        // Each call creates a new, separate map. Access goes through the synchronized wrapper.
        return Collections.synchronizedMap(new HashMap());
    }

    public static void d(StringBuilder sb, String first, String second, IronLog ironLog) {
        sb.append(first);
        sb.append(second);
        ironLog.verbose(sb.toString());
    }

    @Override // com.smaato.sdk.core.util.fi.Function
    public Object apply(Object obj) {
        // Variant 5 passes DisplayMetrics to UIUtils.b. Other variants parse the string as a
        // decimal int, and text such as "12a" throws NumberFormatException.
        switch (this.a) {
            case 5:
                return UIUtils.b((DisplayMetrics) obj);
            default:
                return Integer.parseInt((String) obj);
        }
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle_2(Bundle bundle) {
        // Variant 2 restores a clipping configuration, and every other variant restores ColorInfo.
        switch (this.a) {
            case 2:
                return MediaItem.ClippingConfiguration.a(bundle);
            default:
                return ColorInfo.a(bundle);
        }
    }

    @Override // io.bidmachine.media3.common.Bundleable.Creator
    public io.bidmachine.media3.common.Bundleable fromBundle(Bundle bundle) {
        return ExoPlaybackException.a(bundle);
    }
}
