/*
 * Runnable that defers one of eight calls on a stored target and argument, with type choosing the
 * call and what both objects are cast to. Types 0 through 6 pass the pair to a static helper for
 * the target's class. Every other type treats target as a map entry whose key is an event listener
 * and delivers the argument to it as an event. Because the casts depend on type, the constructor's
 * values must match the chosen case.
 */
package androidx.profileinstaller;

import android.app.ApplicationExitInfo;
import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.inmobi.media.E0;
import com.inmobi.media.O0;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.VungleInitializer;

import io.bidmachine.ads.networks.gam_dynamic.versions.v23_0_0.c_2;
import io.bidmachine.media3.exoplayer.ExoPlayerImplInternal;
import io.bidmachine.media3.exoplayer.PlayerMessage;

import java.util.Map;

import org.json.JSONObject;

import listeners.Event;
import listeners.EventListener;

public final class MultiRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object argument;

    public MultiRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Each case returns right after its call, so exactly one branch runs per execution.
        switch (type) {
            case 0:
                ProfileInstallerInitializer.a((ProfileInstallerInitializer) target, (Context) argument);
                return;
            case 1:
                VungleInitializer.c((VungleInitializer) target, (VungleError) argument);
                return;
            case 2:
                c_2.c_3.a((c_2.c_3) target, (AdValue) argument);
                return;
            case 3:
                ExoPlayerImplInternal.b((ExoPlayerImplInternal) target, (PlayerMessage) argument);
                return;
            case 4:
                LevelPlayNativeAd.d((LevelPlayNativeAd) target, (AdInfo) argument);
                return;
            case 5:
                E0.a((E0) target, (JSONObject) argument);
                return;
            case 6:
                O0.a((O0) target, (ApplicationExitInfo) argument);
                return;
            // Reached for any type outside 0 to 6, negatives included; target must be a Map.Entry
            // with an EventListener key, and the entry's value is never read.
            default:
                ((EventListener) ((Map.Entry) target).getKey()).onEvent((Event) argument);
                return;
        }
    }
}
