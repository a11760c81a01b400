/*
 * Defers a call that needs a target and two more arguments by storing them with a kind number and
 * dispatching in run. Each of the four branches casts the target and the two extra values to the
 * types its static helper expects. A mismatch shows up as ClassCastException only when the task
 * runs.
 */
package com.amazon.device.ads;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapperV5V7;
import com.facebook.appevents.iap.InAppPurchaseUtils;
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose;
import com.inmobi.media.E0;
import com.inmobi.media.N7;
import com.inmobi.media.T7;

// Runs the action selected by the kind on three captured arguments.
public final class a0_2 implements Runnable {
    /**
     * 0, 1 and 2 have their own cases; any other value runs the default branch.
     */
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public a0_2(Object target, Object second, Object third, int kind) {
        this.a = kind;
        this.b = target;
        this.c = second;
        this.d = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = this.b;
        switch (this.a) {
            case 0:
                // The view from c and the obstruction purpose from d are passed after the session
                // manager target.
                DtbOmSdkSessionManager.c((DtbOmSdkSessionManager) obj, (View) this.c, (FriendlyObstructionPurpose) this.d);
                return;
            case 1:
                InAppPurchaseUtils.IAPProductType iAPProductType = (InAppPurchaseUtils.IAPProductType) this.c;
                Runnable runnable = (Runnable) this.d;
                // c holds the product type and d a Runnable, passed in that order after the
                // billing wrapper.
                InAppPurchaseBillingClientWrapperV5V7.a((InAppPurchaseBillingClientWrapperV5V7) obj, iAPProductType, runnable);
                return;
            case 2:
                Function0 function0 = (Function0) this.c;
                Function1 function1 = (Function1) this.d;
                E0.a((E0) obj, function0, function1);
                return;
            // The default expects c to hold a T7 and d the ViewGroup passed with it.
            default:
                T7 t7 = (T7) this.c;
                ViewGroup viewGroup = (ViewGroup) this.d;
                N7.a((N7) obj, t7, viewGroup);
                return;
        }
    }
}
