/*
 * Combines two boolean lookups over states 1 to 4, some string, logging and reporting helpers, and
 * callbacks whose variant picks the target of apply. Variant 2 differs from all other values
 * there, while onCompleted ignores the variant entirely.
 */
package androidx.compose.animation;

import androidx.arch.core.util.Function;

import com.applovin.impl.u2_2;
import com.applovin.impl.y4_2;
import com.applovin.mediation.adapters.ByteDanceMediationAdapter;
import com.facebook.appevents.AppEventsManager$start$1;
import com.facebook.internal.FeatureManager;

import functions.MappingFunction;

import io.bidmachine.media3.extractor.mp4.Mp4Extractor;
import io.bidmachine.media3.extractor.mp4.Track;

import net.pubnative.lite.sdk.analytics.ReportingEvent;
import net.pubnative.lite.sdk.models.Ad;

public final class a_2 implements Function, FeatureManager.Callback, MappingFunction {
    // Selects which variant the shared callbacks run.
    public final int a;

    public a_2(int variant) {
        this.a = variant;
    }

    /**
     * States 1 and 2 map to true, and 3 and 4 map to false. Any other value reaches throw null,
     * which raises NullPointerException.
     */
    public static boolean a(int state) {
        if (state == 1 || state == 2) {
            return true;
        }
        if (state == 3) {
            return false;
        }
        if (state == 4) {
            return false;
        }
        throw null;
    }

    /**
     * Unlike a, this maps 1 and 3 to true and 2 and 4 to false. Every other state also throws
     * NullPointerException.
     */
    public static boolean b(int state) {
        if (state == 1) {
            return true;
        }
        if (state == 2) {
            return false;
        }
        if (state == 3) {
            return true;
        }
        if (state == 4) {
            return false;
        }
        throw null;
    }

    public static String c(int value, String str) {
        // Plain concatenation, so c(5, "px") is "5px".
        return value + str;
    }

    public static String d(StringBuilder sb, float value, char suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static void e(StringBuilder sb, String message, ByteDanceMediationAdapter byteDanceMediationAdapter) {
        // The message is appended before logging, so the logged line includes sb's earlier
        // content, and sb keeps the change.
        sb.append(message);
        byteDanceMediationAdapter.log(sb.toString());
    }

    public static void f(Ad ad, ReportingEvent reportingEvent) {
        // The ad's session ID becomes the event's impression ID, followed by its campaign and
        // config IDs.
        reportingEvent.setImpId(ad.getSessionId());
        reportingEvent.setCampaignId(ad.getCampaignId());
        reportingEvent.setConfigId(ad.getConfigId());
    }

    @Override // androidx.arch.core.util.Function
    public Object apply(Object obj) {
        // Variant 2 sends a y4_2 to u2_2.z, and every other variant sends a Track to
        // Mp4Extractor.b.
        switch (this.a) {
            case 2:
                return u2_2.z((y4_2) obj);
            default:
                return Mp4Extractor.b((Track) obj);
        }
    }

    @Override // com.facebook.internal.FeatureManager.Callback
    public void onCompleted(boolean enabled) {
        AppEventsManager$start$1.o(enabled);
    }
}
