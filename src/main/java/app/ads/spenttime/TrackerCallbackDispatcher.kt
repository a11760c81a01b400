/*
 * Dispatches one-argument callbacks for several unrelated owners. The arity picks a branch, which
 * casts the target and the argument to the types it needs and returns Unit or a computed value.
 * Branch 0 checks spent-time seconds for analytics milestones, and branches 1 to 3 update consent,
 * device and web-client state. Branches 4 to 6 compute a lookup or a comparison, and any other
 * arity runs a billing action. A target or argument of the wrong type for the chosen arity fails
 * with ClassCastException.
 */
package app.ads.spenttime

import analytics2.Analytics
import android.os.Bundle
import app.billing5.AcknowledgeHolder
import actions.BillingAction
import com.lorrafen.analytics.event.EventImpl
import consent.impl.ConsentManager2
import app.consent3.ConsentController
import app.consent3.GdprConsentState
import analytics.device.DeviceInfoCollector
import etsclient.EtsWebClient
import zalvatec.ZalvaTec
import etslog.EtsLog
import analytics.ets.EventSender
import core.Logger
import ads.config2.AdsConfig
import ads.config2.MediatorNetworkHolder
import java.util.logging.Level

class TrackerCallbackDispatcher(
    val target: Any,
    val arity: Int
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        return when (arity) {
            0 -> {
                val time: Long = p1 as Long
                val tracker: SpentTimeTracker = target as SpentTimeTracker
                // The milestones overlap: 3600 seconds fires the 30 and 60-minute events, 7200
                // fires all three, and 5400 fires only the 30-minute one.
                if (time % 1800L == 0L) {
                    tracker.config
                    Analytics.track(EventImpl("ad_spent30mins", Bundle()))
                }
                if (time % 3600L == 0L) {
                    tracker.config
                    Analytics.track(EventImpl("ad_spent60mins", Bundle()))
                }
                if (time % 7200L == 0L) {
                    tracker.config
                    Analytics.track(EventImpl("ad_spent120mins", Bundle()))
                }
                Unit
            }
            1 -> {
                p1 as Unit
                (target as ConsentManager2).updateIdentificationIds()
                Unit
            }
            2 -> {
                val attributionToken: String? = p1 as String?
                (target as DeviceInfoCollector).attributionToken = attributionToken
                Unit
            }
            3 -> {
                val zalvaTec: ZalvaTec? = p1 as ZalvaTec?
                val etsWebClient: EtsWebClient = target as EtsWebClient
                // The config is assigned before the non-null assertion below, so a null argument
                // stays stored and then throws NullPointerException.
                etsWebClient.config = zalvaTec
                var level: Level = Level.INFO
                val sender: EventSender?
                if (zalvaTec!!.isEnabled) {
                    val etsLogger: Logger = EtsLog.logger
                    if (etsLogger.enabled) {
                        etsLogger.javaLogger.log(level, "EtsWebClient created")
                    }
                    // Only an enabled config gets an EventSender; otherwise the sender is set to
                    // null.
                    sender = EventSender(etsWebClient.appId, etsWebClient.connectionManager)
                } else {
                    sender = null
                }
                etsWebClient.sender = sender
                level = Level.CONFIG
                val clientLogger: Logger = etsWebClient.logger
                if (clientLogger.enabled) {
                    clientLogger.javaLogger.log(level, "Reset server availability timer")
                }
                // Whatever the config, the availability timer is cleared, availability is
                // signalled as true and the server state is set to 1.
                etsWebClient.availabilityTimer.set(null)
                etsWebClient.availableSubject.onNext(true)
                etsWebClient.serverState.set(1)
                Unit
            }
            4 -> {
                // Returns the group at that index from the collection, not Unit.
                val groupIndex: Int = p1 as Int
                (target as MatchGroupCollection)[groupIndex]
            }
            5 -> {
                p1 as Unit
                (target as ConsentController).consentSettings.getState() == GdprConsentState.ACCEPTED
            }
            6 -> {
                val adsConfig: AdsConfig = p1 as AdsConfig
                // True when the incoming config names the same mediator network as the holder.
                adsConfig.mediatorNetwork == (target as MediatorNetworkHolder).mediatorNetwork
            }
            else -> {
                // Every arity outside 0 to 6 lands here and returns the holder's delegate
                // flat-mapped through the action's executeOn.
                val action: BillingAction<*> = p1 as BillingAction<*>
                (target as AcknowledgeHolder).delegate.flatMap(action::executeOn)
            }
        }
    }
}
