/*
 * One function class whose invoke does a different job per kind. Each job casts target and the
 * argument to the types it needs and returns Unit, the input, or an Rx source for the caller to
 * subscribe to. Branches 0 and 7 build reactive chains whose consume and send work only starts
 * once subscribed; CallbackBridge casts such results to CompletableSource or SingleSource. The
 * other branches act at once on state held by the target: subjects receive values, configuration
 * is pushed to components, and rewarded ads are loaded or torn down.
 */
package app.billing

import consent.impl.ConsentManager2
import app.consent3.ConsentController
import ads.config2.AdsConfig
import ads.config2.AdsConfigManager
import analytics.device.DeviceInfoCollector
import analytics3.AnalyticsModule
import app.analytics.controller.AnalyticsControllerImpl2
import batch.BatchEventRepository
import batch.BatchEventTask
import batterystate.BatteryStateProvider
import com.android.billingclient.api.Purchase
import lanvitec.LanviTecRewarded
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import power.BatteryLog
import rewarded.RewardedAd
import rewarded.RewardedAdController
import java.util.logging.Level
import org.reactivestreams.Publisher

/** Shared function implementation; [kind] selects which behaviour [invoke] performs. */
 class WorkHandler(
  val target: Any,
  val kind: Int,
) : (Any) -> Any {
    override fun invoke(p1: Any): Any = when (kind) {
        0 -> {
            val purchase = p1 as Purchase
            val repository = target as EventStreamRepository

            val consumeTask = ConsumeTask(purchase.purchaseToken)

            val source1 = Flowable.just(consumeTask)
            // Each task is mapped to a Publisher of String through ConsentTaskDispatcher, and only
            // the first emission is kept.
            val source2 = source1.flatMap { ForwardingAdapter(ConsentTaskDispatcher(repository, 0), 0).apply(it) as Publisher<String> }
            // An empty stream becomes a NoSuchElementException here, which reaches the error
            // callback like any other failure.
            val source3 = source2.firstOrError()
            val source4 = source3.doOnError { PurchaseEventCallback(0, repository, purchase).invoke(it) }
            val source5 = source4.doOnSuccess { EventLambda(0, repository, purchase).invoke(it) }

            // Dropping the value gives the caller a Completable, which fits the CompletableSource
            // cast in CallbackBridge kind 0.
            source5.ignoreElement()
        }
        1 -> {
            // Signals init completion on the subject and returns the flag unchanged, so this
            // branch can sit in a map step.
            val ready = p1 as Boolean
            (target as ConsentManager2).initCompletedSubject.onNext(Unit)
            ready
        }
        2 -> {
            val info = p1 as AdvertisingIdClient.Info
            (target as DeviceInfoCollector).limitedAdTracking = info.isLimitAdTrackingEnabled
            Unit
        }
        3 -> {
            val config = p1 as AdsConfig
            val manager = target as AdsConfigManager
            // Every component gets the same config in list order; an empty list makes this a
            // no-op.
            for (component in manager.components) {
                component.applyConfig(config)
            }
            Unit
        }
        // Returns the consent state stream itself rather than Unit, and nothing is subscribed
        // here.
        4 -> {
            (target as ConsentController).consentSettings.state.asObservable()
        }
        5 -> {
            val canWarmUp = p1 as Boolean
            val controller = target as RewardedAdController
            // True starts a load. False interrupts any load in progress and releases cached ads
            // that are not currently showing.
            if (canWarmUp) {
                controller.loadAd()
            } else {
                // Any failure of interruptLoad is swallowed so the ad cleanup below still runs.
                runCatching {
                    controller.interruptLoad(true)
                }
                val mediatorAd: RewardedAd? = controller.mediatorAd
                var destroyMediatorAd = false
                // An ad that is showing is kept, and a null ad leaves the flag false.
                if (mediatorAd != null) {
                    destroyMediatorAd = !mediatorAd.isShowing
                }
                if (destroyMediatorAd) {
                    mediatorAd?.destroy()
                    // After destroying the ad, the mediator cache is cleared with setOnHold(null,
                    // false).
                    controller.mediatorCache.setOnHold(null, false)
                }
                val ad: LanviTecRewarded? = controller.lanviTecAd
                var destroyLanviTec = false
                if (ad != null) {
                    destroyLanviTec = !ad.isShowing
                }
                if (destroyLanviTec) {
                    controller.setLanviTecAd(null)
                }
            }
            Unit
        }
        6 -> {
            val error = p1 as Throwable
            val log = AnalyticsModule.log
            if (log.enabled) {
                log.logger.log(Level.SEVERE, "Unable to initialize modules-analytics", error)
            }
            // The error is passed to the controller's events through onError whether or not
            // logging is enabled.
            val controller = target as AnalyticsControllerImpl2
            controller.events.onError(error)
            Unit
        }
        7 -> {
            val eventId = p1 as Long
            val repository = target as BatchEventRepository

            val task = BatchEventTask(repository, eventId)
            // fromCallable defers the BatchEventTask until subscription, and subscribeOn runs it
            // on the io scheduler.
            val source1 = Single.fromCallable(task).subscribeOn(Schedulers.io())
            // A failed send is logged for its id; its code 3 is none that the callback below logs.
            val source2 = source1.onErrorReturn { error ->
                repository.logger.e(error) { "[IMM] Immediate event send failed, id: $eventId" }
                3
            }
            // The callback sees either the task's result or the fallback 3, and the returned
            // Single still needs a subscriber.
            source2.doOnSuccess { PurchaseEventCallback(1, repository, eventId).invoke(it) }
        }
        else -> {
            // The charging flag is logged at INFO only when logging is enabled, but is always
            // pushed to chargingSubject.
            val detail = p1 as Boolean
            val log = BatteryLog.log
            if (log.enabled) {
                log.logger.log(Level.INFO, "Battery isCharging: $detail")
            }
            (target as BatteryStateProvider).chargingSubject.onNext(detail)
            Unit
        }
    }
}
