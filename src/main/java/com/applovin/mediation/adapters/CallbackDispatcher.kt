/*
 * Implements seven callback interfaces with one class holding two stored values. Each callback
 * casts first and second to the types that path expects. Only invoke reads kind, to choose between
 * two analytics collectors. The other callbacks ignore kind, so whoever builds the object must
 * pair first and second with the interface it will be used through, or a ClassCastException
 * follows on the first call. Revenue reporting converts the ad value from micros to whole currency
 * units before passing it to the listener.
 */
package com.applovin.mediation.adapters

import com.lorrafen.ads.AdNetwork
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.smaato.sdk.video.fi.NonNullConsumer
import com.smaato.sdk.video.vast.model.Creative
import com.smaato.sdk.video.vast.parser.CreativeParser
import com.smaato.sdk.video.vast.parser.ParseResult
import hu.o_2
import kw.a1_2
import kw.h
import kw.m0
import kw.p1_2
import qv.i
import revenue.AdRevenue
import revenue.AdRevenueListener
import rw.e
import rw.j
import vu.d_2

// Dispatches callbacks of several listener types to the two stored values.
class CallbackDispatcher(val kind: Int, val first: Any, val second: Any) :
    OnUserEarnedRewardListener,
    SynchronizationGuard.CriticalSection<Any?>,
    ListenerSet.Event<Any>,
    io.bidmachine.media3.common.util.ListenerSet.Event<Any>,
    NonNullConsumer<Any>,
    o_2,
    OnPaidEventListener {

    /**
     * Requires first to be a qv.i, which is combined with a1_2.b through plus. Requires second to
     * be an nw.i, which goes with the emitter into j. The result of h.b is wrapped by e and
     * handed, with the emitter, to nu.c_2.d.
     */
    override fun a(emitter: d_2.a_2) {
        val job = h.b(
            p1_2.a,
            a1_2.b.plus(first as i),
            m0.ATOMIC,
            j(second as nw.i, emitter, null)
        )
        val cancellable = e(job)

        nu.c_2.d(emitter, nu.a_2(cancellable))
    }

    override fun accept(o: Any) {
        // The parse result is forwarded together with the stored builder and list; this callback
        // never reads kind.
        val result = o as ParseResult<*>
        CreativeParser.d(first as Creative.Builder, second as List<*>, result)
    }

    /**
     * Delegates straight to Uploader.e, with first as the uploader and second as the iterable, and
     * returns its result unchanged.
     */
    override fun execute(): Any? = Uploader.e(first as Uploader, second as Iterable<*>)

    override fun invoke(o: Any) {
        when (kind) {
            // Kind 2 uses the exoplayer2 collector with a PlaybackException. Every other kind uses
            // the media3 collector and only needs an Exception.
            2 -> {
                val listener = o as AnalyticsListener
                DefaultAnalyticsCollector.h(first as AnalyticsListener.EventTime, second as PlaybackException, listener)
            }
            else -> {
                val listener = o as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener
                io.bidmachine.media3.exoplayer.analytics.DefaultAnalyticsCollector.O(
                    first as io.bidmachine.media3.exoplayer.analytics.AnalyticsListener.EventTime,
                    second as Exception,
                    listener
                )
            }
        }
    }

    /**
     * Reports nothing when the response has no loaded adapter info, because let is skipped on
     * null.
     */
    override fun onPaidEvent(adValue: AdValue) {
        (first as InterstitialAd)
            .responseInfo
            .loadedAdapterResponseInfo
            ?.let {
                // valueMicros is divided by 1,000,000 to get currency units, so 2,500,000 micros
                // becomes 2.5.
                val revenue = AdRevenue(
                    AdNetwork.AdMobMediation,
                    adValue.valueMicros / 1000000.0,
                    it.adSourceName,
                    it.adSourceInstanceId
                )

                val listener = second as AdRevenueListener

                listener.onAdRevenue(revenue)
            }
    }

    /**
     * Forwards the reward item with the adapter in first and the string in second.
     */
    override fun onUserEarnedReward(item: RewardItem) =
        GoogleMediationAdapter.a(
            first as GoogleMediationAdapter,
            second as String,
            item
        )
}
