/*
 * Function0 that runs one of five actions on a stored target, chosen by type: reading a shared
 * statement, returning a monitor's settings, disposing an analytics subscription, triggering a
 * consent action, or building a Handler. The action cases return Unit.INSTANCE so that every
 * branch fits the Object-returning invoke.
 */
package androidx.room;

import android.os.Handler;
import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;

import com.lorrafen.consent2.ui.consent.ConsentActivity;

import kotlin.Unit;

import rx.single.b_2;

import anr.AnrKiller;

import analytics.facebook.FacebookAnalytics;

import app.analytics.stability.StabilityMonitor;

import io.reactivex.internal.disposables.DisposableHelper;

public final class DispatchSupplier implements Function0<Object> {
    public final int type;
    public final Object target;

    public DispatchSupplier(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (type) {
            case 0:
                return SharedSQLiteStatement.a((SharedSQLiteStatement) target);
            case 1:
                return ((StabilityMonitor) target).settings;
            case 2:
                b_2 subscription = ((FacebookAnalytics) this.target).subscription;
                // Disposes only when a subscription exists and is still live, so a later call
                // after disposal does nothing.
                if (subscription != null && !subscription.isDisposed()) {
                    DisposableHelper.dispose(subscription);
                }

                return Unit.INSTANCE;
            case 3:
                int showBackground = ConsentActivity.showBackground;
                ((ConsentActivity) this.target).onConsentAction();
                return Unit.INSTANCE;

            default:
                // Builds a new Handler on each call, bound to the looper of the AnrKiller's lazily
                // obtained handler thread, so anything posted to it runs on that thread.
                return new Handler(((HandlerThread) ((AnrKiller) this.target).handlerThread.getValue()).getLooper());
        }
    }
}
