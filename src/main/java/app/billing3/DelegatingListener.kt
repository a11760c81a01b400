/*
 * Forwards callbacks from many unrelated interfaces to one target object, which each override
 * casts to the type it needs before calling it. The methods that several interfaces share (apply,
 * execute, invoke and test) switch on kind to pick the target type and the call, and the other
 * methods ignore kind. A kind that does not match its target fails with ClassCastException on the
 * first call, so every instance must pair the two exactly.
 */
package app.billing3

import androidx.arch.core.util.Function
import app.predicates.PredicateLambda
import app.rewarded.RewardedAdHandler
import app.unityplugin.PluginLambda
import com.android.billingclient.api.BillingClient
import com.applovin.impl.y4_2
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.analytics.PlayerId
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor
import com.google.android.exoplayer2.extractor.mp4.Track
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.ironsource.e9_2
import com.ironsource.qe_2
import com.ironsource.sdk.controller.v_2
import com.renlarix.sdk.MuteChangedListener
import com.renlarix.sdk.vast.VastAdRenderer
import com.smaato.sdk.core.ub.AdMarkup
import com.smaato.sdk.core.ub.UbCache
import com.smaato.sdk.core.ub.UbId
import com.smaato.sdk.core.util.fi.Predicate
import io.bidmachine.Executable
import io.bidmachine.NetworkAdUnit
import io.bidmachine.ads.networks.gam_dynamic.l_2
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.common.SimpleBasePlayer
import io.bidmachine.protobuf.sdk.App
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.utils.lazy.LazyValue
import org.reactivestreams.Publisher

/**
 * Forwards many listener and function callbacks to [target]; [kind] selects the behaviour
 * where one interface serves several callbacks.
 */
class DelegatingListener(val target: Any?, val kind: Int) :
    io.reactivex.functions.Function<Any, Any?>, Function<Any, Any?>, ListenerSet.Event<Any?>, mm.e, ProgressiveMediaExtractor.Factory,
    e9_2.d_2, MuteChangedListener, Predicate<Any>, OnUserEarnedRewardListener, Executable<Any?>,
    LazyValue<Any?>, io.bidmachine.media3.common.util.ListenerSet.Event<Any?>, io.reactivex.functions.Predicate<Any> {

    /**
     * Passes the target and the value straight to v_2.j, without consulting kind.
     */
    override fun a(value: qe_2) {
        v_2.j(target as v_2, value)
    }

    /**
     * Kinds 0, 1, 3, 9 and 15 have their own cases, and every other kind treats the target as a
     * PredicateLambda whose result must be a Boolean or null.
     */
    override fun apply(input: Any): Any? {
        val target = this.target
        return when (kind) {
            // For example, apply(client) with kind 0 returns the Publisher from executeOn(client)
            // on the wrapped LaunchBillingFlow, and a result that is not a Publisher fails the
            // cast.
            0 -> (target as BillingClientFunctionReference).invoke(input as BillingClient) as Publisher<*>
            1 -> com.applovin.impl.sdk.ad.b_2.M(target as com.applovin.impl.sdk.ad.b_2, input as y4_2)
            // Returns the track as modified by the FragmentedMp4Extractor target.
            3 -> (target as FragmentedMp4Extractor).modifyTrack(input as Track)
            // Kinds 9 and 15 both call the PluginLambda, and its result must be a String or null.
            9 -> (target as PluginLambda).invoke(input) as String?
            15 -> (target as PluginLambda).invoke(input) as String?
            else -> (target as PredicateLambda).invoke(input) as Boolean?
        }
    }

    /**
     * Builds an extractor for the player from the ExtractorsFactory target through
     * ProgressiveMediaSource.Factory.a.
     */
    override fun createProgressiveMediaExtractor(playerId: PlayerId): ProgressiveMediaExtractor {
        return ProgressiveMediaSource.Factory.a(target as ExtractorsFactory, playerId)
    }

    /**
     * Kind 10 writes the value as the Device builder's headset name, and any other kind writes it
     * as the App builder's store category; a value that is not a String fails the cast.
     */
    override fun execute(value: Any?) {
        when (kind) {
            10 -> {
                (target as Device.Builder).setHeadsetname(value as String?)
                return
            }
            else -> {
                (target as App.Builder).setStorecat(value as String?)
                return
            }
        }
    }

    /**
     * Returns l_2.b applied to the NetworkAdUnit target.
     */
    override fun get(): Any? {
        return l_2.b(target as NetworkAdUnit)
    }

    /**
     * Kind 2 delivers the event to an AnalyticsListener using the EventTime target, and any other
     * kind delivers the SimpleBasePlayer.State target to a Player.Listener.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            2 -> {
                DefaultAnalyticsCollector.k0(target as AnalyticsListener.EventTime, listener as AnalyticsListener)
                return
            }
            else -> {
                SimpleBasePlayer.i0(target as SimpleBasePlayer.State, listener as Player.Listener)
                return
            }
        }
    }

    /**
     * Passes the renderer target and the new mute flag to VastAdRenderer.c.
     */
    override fun onMutedChanged(muted: Boolean) {
        VastAdRenderer.c(target as VastAdRenderer, muted)
    }

    /**
     * The reward item is ignored, and only the handler's state changes.
     */
    override fun onUserEarnedReward(reward: RewardItem) {
        (target as RewardedAdHandler).setState(6)
    }

    /**
     * Kind 7 checks the AdMarkup against the UbId target with UbCache.b, while kind 14 and all
     * other kinds return the PluginLambda result, where a null or non-Boolean result fails the
     * cast.
     */
    override fun test(value: Any): Boolean {
        return when (kind) {
            7 -> UbCache.b(target as UbId, value as AdMarkup)
            14 -> (target as PluginLambda).invoke(value) as Boolean
            else -> (target as PluginLambda).invoke(value) as Boolean
        }
    }
}
