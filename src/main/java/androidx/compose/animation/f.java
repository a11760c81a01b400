/*
 * Provides layout, string and logging helpers plus callbacks for bundle restoring, parameter
 * testing, closing ad processes and XML string parsing. The variant affects only apply, where 9
 * selects the companion-ads parser and every other value selects the registry parser. The other
 * overrides forward to a single target without reading it.
 */
package androidx.compose.animation;

import android.os.Bundle;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

import com.applovin.impl.sdk.n_2;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.adapters.GoogleMediationAdapter;
import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.smaato.sdk.core.errorreport.Report;
import com.smaato.sdk.core.remoteconfig.publisher.Param;
import com.smaato.sdk.core.util.fi.Predicate;
import com.smaato.sdk.video.fi.CheckedFunction;
import com.smaato.sdk.video.vast.parser.CompanionAdsParser;
import com.smaato.sdk.video.vast.parser.RegistryXmlParser;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.Executable;
import io.bidmachine.media3.common.util.Log;

public final class f implements Bundleable.Creator, Predicate, Executable, CheckedFunction {
    // Selects which variant the shared callbacks run.
    public final int a;

    public f(int variant) {
        this.a = variant;
    }

    /**
     * Maps codes 1 to 7 to fixed int values, so 4 returns 17. Zero, 8 or any other code reaches
     * throw null and raises NullPointerException.
     */
    public static int a(int alignment) {
        if (alignment == 1) {
            return 51;
        }
        if (alignment == 2) {
            return 49;
        }
        if (alignment == 3) {
            return 53;
        }
        if (alignment == 4) {
            return 17;
        }
        if (alignment == 5) {
            return 83;
        }
        if (alignment == 6) {
            return 81;
        }
        if (alignment == 7) {
            return 85;
        }
        throw null;
    }

    public static MeasurePolicy b(Alignment.Companion companion, boolean propagateMinConstraints, Composer composer, int changed, int groupKey) {
        // Remembers the box measure policy with top-start alignment first, then opens a
        // replaceable group keyed by groupKey. The policy lies outside that group, and the caller
        // must end the group.
        MeasurePolicy rememberBoxMeasurePolicy = BoxKt.rememberBoxMeasurePolicy(companion.getTopStart(), propagateMinConstraints, composer, changed);
        composer.startReplaceableGroup(groupKey);
        return rememberBoxMeasurePolicy;
    }

    public static String c(long value, String prefix, String suffix) {
        // The long goes between the two strings, so c(42, "n=", "ms") is "n=42ms".
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    public static String d(String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(fourth).toString();
    }

    public static void e(int code, String message, String tag) {
        // The code follows the message, so ("retry ", 7) logs "retry 7" at warning level under
        // tag.
        Log.w(tag, new StringBuilder(message).append(code).toString());
    }

    public static void f(StringBuilder sb, MaxAdListener maxAdListener, n_2 logger, String tag) {
        // The listener is appended through its toString before the whole builder content goes to
        // the logger under tag.
        sb.append(maxAdListener);
        logger.a(tag, sb.toString());
    }

    public static void g(StringBuilder sb, String message, GoogleMediationAdapter googleMediationAdapter) {
        sb.append(message);
        googleMediationAdapter.log(sb.toString());
    }

    @Override // com.smaato.sdk.video.fi.CheckedFunction
    public Object apply(Object obj) {
        String str = (String) obj;
        // The cast comes before the switch, so a non-String argument throws ClassCastException in
        // every variant.
        switch (this.a) {
            case 9:
                return CompanionAdsParser.c(str);
            default:
                return RegistryXmlParser.a(str);
        }
    }

    @Override // io.bidmachine.Executable
    public void execute(Object obj) {
        ((AdProcessCallback) obj).processClosed();
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public Bundleable fromBundle_2(Bundle bundle) {
        return MediaItem.LiveConfiguration.a(bundle);
    }

    @Override // com.smaato.sdk.core.util.fi.Predicate
    public boolean test(Object obj) {
        // Casts to Param, so other argument types throw ClassCastException before Report.b runs.
        return Report.b((Param) obj);
    }
}
