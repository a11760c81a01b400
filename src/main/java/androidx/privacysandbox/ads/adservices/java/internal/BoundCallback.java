/*
 * Adapts one object to five callback interfaces, each of which forwards to a static helper with
 * the two stored values cast to the types that helper expects. Which interface a caller goes
 * through decides which casts run, so an instance only works through the path whose types match
 * source and extra. A mismatched non-null value fails with ClassCastException. The two invoke
 * overloads come from the listener-set event interfaces: one receives only the listener, and the
 * other also receives the flag set.
 */
package androidx.privacysandbox.ads.adservices.java.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.applovin.mediation.adapter.listeners.MaxSignalCollectionListener;
import com.applovin.mediation.adapters.MolocoMediationAdapter;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoBidTokenListener;

import io.bidmachine.BidMachine;
import io.bidmachine.media3.common.FlagSet;
import io.bidmachine.media3.common.PlaybackException;
import io.bidmachine.media3.common.Player;
import io.bidmachine.media3.common.util.ListenerSet;
import io.bidmachine.media3.exoplayer.analytics.AnalyticsListener;
import io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import io.bidmachine.utils.lazy.LazyValue;

import java.util.List;

import kotlinx.coroutines.Deferred;

public final class BoundCallback implements CallbackToFutureAdapter.Resolver, MolocoBidTokenListener, LazyValue,
        ListenerSet.IterationFinishedEvent, ListenerSet.Event {

    /**
     * First argument of the forwarded call; its required type depends on the method used:
     * Deferred, String, event time, adapter or collector.
     */
    public final Object source;
    /**
     * Second argument, also cast per method: the value passed with the completer, a list, a
     * playback exception, a signal listener or a player.
     */
    public final Object extra;

    public BoundCallback(Object source, Object extra) {
        this.source = source;
        this.extra = extra;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // The source must be a Deferred; the completer handed in by CallbackToFutureAdapter is
        // passed along with extra.
        return CoroutineAdapterKt.a(
            (Deferred) source,
            extra,
            completer
        );
    }

    @Override
    public Object get() {
        return BidMachine.b(
            (String) source,
            (List) extra
        );
    }

    @Override
    public void invoke(Object listener) {
        // The listener comes from the listener set at dispatch time, while the event time and
        // exception were fixed at construction.
        DefaultAnalyticsCollector.i(
            (AnalyticsListener.EventTime) source,
            (PlaybackException) extra,
            (AnalyticsListener) listener
        );
    }

    @Override
    public void onBidTokenResult(String token, MolocoAdError.ErrorType error) {
        MolocoMediationAdapter.h(
            (MolocoMediationAdapter) source,
            (MaxSignalCollectionListener) extra,
            token,
            error
        );
    }

    @Override
    public void invoke(Object listener, FlagSet flags) {
        DefaultAnalyticsCollector.Z(
            (DefaultAnalyticsCollector) source,
            (Player) extra,
            (AnalyticsListener) listener,
            flags
        );
    }
}
