package app.mediation.rewarded

import android.app.Activity
import app.init.AppStart
import app.init.awaitMain
import clock.Clock
import com.applovin.mediation.ads.MaxRewardedAd
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.Price
import adresult.AdLoadResult
import impression.ImpressionId
import interruption.InterruptResult
import kotlinx.coroutines.Deferred
import rewarded.RewardedAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import logger.LoggerDi
import logging.AttemptLogger
import maxconfig.MaxBiddingConfig
import maxconfig.MaxConfig
import maxsdk.MaxWrapper
import mediation.MediatorResult
import mediator.MediatorParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rewardedlog.RewardedLog

/**
 * The MAX bidding floors: tried from the first, the first fill is the result and stays alive.
 */
@RunWith(RobolectricTestRunner::class)
class MaxRewardedMediatorTest {

    private fun start(floors: List<Double>): Pair<Deferred<AdLoadResult<RewardedAd>>, MaxRewardedMediator> {
        val params = AppStart.components().params
        Robolectric.buildActivity(Activity::class.java).setup()
        val mediator = MaxRewardedMediator(
            RuntimeEnvironment.getApplication(), params.activityTracker, MaxWrapper(RewardedLog), MaxConfig(emptyMap()),
            MaxBiddingConfig(true, "R", floors.map { Price(it) }), MediatorParams(false, 0L), Clock(),
            params.sessionTracker, LoggerDi(RewardedLog), AttemptLogger(RewardedLog), params.applicationTracker
        )
        return CoroutineScope(Dispatchers.Default).async { mediator.load(ImpressionId()) } to mediator
    }

    private fun load(floors: List<Double>): Pair<MediatorResult<*>, MaxRewardedMediator> {
        val (result, mediator) = start(floors)
        awaitMain { result.isCompleted }
        return result.getCompleted() as MediatorResult<*> to mediator
    }

    @Test
    fun theFirstFloorThatFillsWinsNoFillFailsAndAnInterruptEndsTheLoad() {
        // The stand-in fills at a CPM of 5.
        MaxRewardedAd.fillRevenue = 0.005
        val (result, mediator) = load(listOf(10.0, 5.0, 1.0))
        result as MediatorResult.Success
        val ad = result.ad as MaxRewardedAdWrapper
        assertEquals(Price(5.0), result.revenue)
        assertEquals(AdNetwork.Applovin, ad.impressionData.network)
        assertEquals(Price(5.0), mediator.controllerAttemptTracker.finished.getValue(AdNetwork.ApplovinMax).bidResult?.price)
        // The result posted after the win (finishLoad's failure) neither replaces nor destroys it.
        Robolectric.buildActivity(Activity::class.java).setup().get().let { assertTrue(ad.show(it, "p")) }

        val (none, _) = load(listOf(10.0, 6.0))
        assertTrue(none is MediatorResult.Failure)

        // Interrupted while MAX is loading, the cycle ends with a failure and the load returns.
        val (pending, mediator2) = start(listOf(1.0))
        Thread.sleep(300)
        val interrupted = mediator2.interrupt(false) as InterruptResult.Loaded
        assertTrue(interrupted.result is MediatorResult.Failure)
        awaitMain { pending.isCompleted }
        MaxRewardedAd.fillRevenue = 0.02
    }
}
