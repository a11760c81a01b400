/*
 * Defers one action on a target object, picked by an opcode fixed at construction; run() casts the
 * target to that branch's type and performs the call. Most branches forward to a single method,
 * but case 9 does its own work. It joins a PrefStringList's values into one string and commits it
 * to SharedPreferences under the list's key while holding the lock on the values collection. A
 * target whose type does not match the opcode fails with a ClassCastException only when run()
 * executes.
 */
package com.amazon.device.ads;

import android.content.Context;
import android.content.SharedPreferences;

import com.applovin.impl.b4_2;
import com.applovin.impl.sdk.d_2;
import com.inmobi.media.Ca;
import com.inmobi.media.K9;
import com.inmobi.media.rc_2;
import com.ironsource.adapters.verve.banner.VerveBannerAdapter;
import com.ironsource.adapters.vungle.interstitial.VungleInterstitialAdapter;
import com.ironsource.or_2;
import com.ironsource.tr_2;
import com.renlarix.sdk.AdmCacheMonitor;
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler$a;
import com.smaato.sdk.core.dnsbasedresource.ExpirationBasedDnsResourceCache;
import com.smaato.sdk.rewarded.model.csm.RewardedCsmAdLoader;
import com.vungle.ads.BaseAd;
import com.vungle.ads.InterstitialAd;

import eo.PrefStringList;

import java.util.Iterator;

public final class ObjectTaskRunnable implements Runnable {
    public final int opcode;
    public final Object target;

    public ObjectTaskRunnable(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.opcode) {
            case 0:
                DTBAdMRAIDInterstitialController.i((DTBAdMRAIDInterstitialController) this.target);
                return;
            case 1:
                b4_2.n((b4_2) this.target);
                return;
            case 2:
                d_2.d((d_2) this.target);
                return;
            case 3:
                tr_2.e((or_2) this.target);
                return;
            case 4:
                AdmCacheMonitor.a((AdmCacheMonitor) this.target);
                return;
            case 5:
                ExpirationBasedDnsResourceCache.c((ExpirationBasedDnsResourceCache) this.target);
                return;
            case 6:
                ((RewardedCsmAdLoader) this.target).loadAd();
                return;
            case 7:
                BaseAd.b((BaseAd) this.target);
                return;
            case 8:
                ((AppBackgroundAwareHandler$a) this.target).this$0.pauseAction();
                return;
            case 9:
                // Case 9 locks values for the whole serialization, so other code synchronizing on
                // the same collection cannot change it during the iteration.
                PrefStringList prefStringList = (PrefStringList) this.target;
                synchronized (prefStringList.values) {
                    SharedPreferences.Editor edit = prefStringList.prefs.edit();
                    String key = prefStringList.key;
                    StringBuilder sb = new StringBuilder();
                    Iterator it = prefStringList.values.iterator();
                    // Each value is followed by the separator, the last one included: values "a"
                    // and "b" with separator "," are stored as "a,b,", and an empty collection
                    // stores a zero-length string.
                    while (it.hasNext()) {
                        sb.append((String) it.next());
                        sb.append(prefStringList.separator);
                    }
                    // commit() writes synchronously rather than in the background, and the write
                    // happens while the lock on values is still held.
                    edit.putString(key, sb.toString()).commit();
                }
                return;
            case 10:
                VerveBannerAdapter.a((VerveBannerAdapter) this.target);
                return;
            case 11:
                VungleInterstitialAdapter.a((InterstitialAd) this.target);
                return;
            case 12:
                Ca.a((Ca) this.target);
                return;
            case 13:
                // Case 13 casts the target only to Context, so any Context subclass is accepted.
                K9.a((Context) this.target);
                return;
            // Opcodes other than 0 to 13 reach this branch and need an rc_2 target.
            default:
                rc_2.c((rc_2) this.target);
                return;
        }
    }
}
