/*
 * Runnable whose type chooses one of nine deferred actions on a stored target and argument. Two
 * cases wrap another Runnable. Type 0 runs it and then has a TransactionExecutor schedule its next
 * task. The default case runs it and, on failure, records the exception on a worker's result
 * before rethrowing. The other cases forward to static helpers, pass a message pair to the Unity
 * handler when one is set, or clear a named flag.
 */
package androidx.room;

import android.webkit.WebView;

import com.applovin.impl.adview.a_2;
import com.applovin.impl.v3_2;
import com.lorrafen.unity.JavaMessageHandler;
import com.lorrafen.unity.UnityMessaging;
import com.google.android.gms.ads.LoadAdError;
import com.inmobi.media.p1_2;
import com.inmobi.media.rc_2;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$2;
import com.vungle.ads.VungleError;

import concurrent.CompletableResult;

import settings.FlagStore;

public final class ActionRunnable implements Runnable {
    public final int type;
    public final Object target;

    public ActionRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Declared after the constructor but still a final field assigned there; its type depends on
     * the case selected.
     */
    public final Object argument;

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                TransactionExecutor transactionExecutor = (TransactionExecutor) this.argument;
                try {
                    ((Runnable) this.target).run();
                } finally {
                    // In finally, so the next task is scheduled whether the wrapped task returns
                    // or throws.
                    transactionExecutor.scheduleNext();
                }
                return;
            case 1:
                a_2.t((a_2) this.target, (WebView) this.argument);
                return;
            case 2:
                v3_2.f((v3_2) this.target, (String) this.argument);
                return;
            case 3:
                // The static handler is read once into a local, so the null check and the call use
                // the same reference; with no handler, the target and argument strings are
                // dropped.
                JavaMessageHandler javaMessageHandler = UnityMessaging.messageHandler;
                if (javaMessageHandler != null) {
                    javaMessageHandler.onMessage((String) this.target, (String) this.argument);
                    return;
                }
                return;
            case 4:
                BaseFullscreenAd$play$2.b((BaseFullscreenAd) this.target, (VungleError) this.argument);
                return;
            // Stores a boxed false under the flag name held in argument.
            case 5:
                ((FlagStore) this.target).setFlag((String) this.argument, Boolean.FALSE);
                return;
            case 6:
                io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2.b_2.b(
                        (io.bidmachine.ads.networks.gam_dynamic.versions.v21_0_0.c_2.b_2) this.target,
                        (LoadAdError) this.argument);
                return;
            case 7:
                rc_2.a((rc_2) this.target, (p1_2) this.argument);
                return;
            default:
                // Any type above 7 or below 0 ends here; target must be a Runnable and argument a
                // CompletableResult.Worker.
                Runnable task = (Runnable) this.target;
                try {
                    task.run();
                    return;
                } catch (Exception e) {
                    // Report the failure to the owning future before rethrowing
                    ((CompletableResult.Worker) this.argument).this$0.setException(e);
                    // Rethrown after reporting, so the caller of run still sees the failure; only
                    // Exception is caught, so an Error skips the report.
                    throw e;
                }
        }
    }
}
