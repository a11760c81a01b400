/*
 * Routes one argument to one of eleven bodies, picked by caseId, and each body casts target and
 * the argument to the types it expects, so a wrong pairing fails with ClassCastException. The
 * bodies are unrelated: a billing client flow, consent and region settings, an analytics-list
 * consent migration, handling of batch-send result codes, and parsing of a consent_ads HTTP
 * response. ForwardingAdapter casts results of this class to Publisher, ObservableSource or Map.
 * Case 0 must therefore yield a Flowable and the final branch a Map.
 */
package app.billing

import consumers.SessionStatsEnricher
import app.analytics2.withLegIntPurposes
import app.analytics2.withPurposes
import androidx.fragment.app.Fragment
import rb.BatchSendController
import ads.playable.CampaignInfo
import ccpa.CcpaConsentStore
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import com.renlarix.sdk.mraid.MraidAdRenderer
import com.ogury.ad.internal.j4_2
import consent.impl.ConsentManager2
import consent.impl.RegionConsent
import cyviza.CyviZaViewModelFactory
import consentlog.ConsentLog
import app.consent.ui.ConsentFragmentFactory
import io.reactivex.Flowable
import java.util.logging.Level
import kotlin.jvm.internal.Ref
import app.consent3.ConsentController
import consentlog.ConsentLoggerImpl
import okhttp3.Response
import org.json.JSONObject
import analytics.AnalyticsService
import region.Region

/**
 * Shared single-argument callback; [caseId] selects which body runs against [target].
 */
class ConsentTaskDispatcher(
    val target: Any?,
    val caseId: Int
) : (Any?) -> Any? {
    override operator fun invoke(p1: Any?): Any? {
        // Any caseId outside 0 to 9 falls to the HTTP response parser rather than to an error.
        return when (caseId) {
            0 -> {
                val action = p1 as ConsumeTask
                val repository = target as EventStreamRepository
                // The reference is bound to this ConsumeTask, so each BillingClient emitted below
                // is passed to that task's executeOn.
                val executeOn = ExecuteOnReference(
                    1, action, ConsumeTask::class.java, "executeOn",
                    "executeOn(Lcom/android/billingclient/api/BillingClient;)Lio/reactivex/Flowable;", 0
                )
                // Each client emitted by scheduler yields an inner Flowable from executeOn, and
                // flatMap merges them. A later client emission starts another execution without
                // cancelling the earlier one.
                repository.scheduler.flatMap { executeOn(it) as Flowable<Any?> }
            }
            1 -> {
                (target as ConsentManager2).getAnalyticsRepository().load()
            }
            2 -> {
                MraidAdRenderer.g(target as MraidAdRenderer, p1 as Throwable?)
            }
            3 -> {
                val enricher = target as SessionStatsEnricher
                val adjustConsent = (p1 as RegionConsent).partnerConsents[AnalyticsService.ADJUST]
                // A missing Adjust entry in partnerConsents counts as no consent.
                enricher.statsAttached = adjustConsent ?: false
                Unit
            }
            4 -> {
                val region = p1 as Region
                // The flag is true only for the exact US_CA region and false for every other
                // region.
                val isUsCa = region == Region.US_CA
                val manager = target as CcpaConsentStore
                // The flag is written before refresh() is called, so the refresh runs after the
                // new value is stored.
                manager.settings.usCaRegion().set(isUsCa)
                manager.refresh()
                Unit
            }
            5 -> {
                @Suppress("UNCHECKED_CAST")
                val list = p1 as List<AnalyticsData>
                val controller = target as ConsentController
                val consentSettings = controller.consentSettings
                val state = consentSettings.getState()
                val stateInfo = consentSettings.getAnalyticsListStateInfo()
                // This is null when the store has no consent data, and null selects the first
                // branch below.
                val consentPurposes = controller.store.getConsentData()?.purposes
                val logger = ConsentLog.logger
                if (logger.enabled) {
                    logger.delegate.log(
                        Level.CONFIG,
                        "[ConsentMigrate] AnalyticsList change detected, state=$state, analyticsListStateInfo=$stateInfo, purposes=$consentPurposes, analyticsListStateInfo=$stateInfo"
                    )
                }
                val purposeFilter = controller.purposeFilter
                // Branches follow the ordinals of the consent state
                val newStateInfo: AnalyticsListStateInfo? = if (consentPurposes == null) {
                    // Without stored purposes, ordinals 0 and 3 produce no state, so nothing is
                    // saved. Ordinal 2 builds the state from both filtered lists with the last
                    // flag false.
                    when (state.ordinal) {
                        0 -> null
                        1 -> purposeFilter.stateFor(list)
                        2 -> purposeFilter.buildStateInfo(list.withPurposes(), list.withLegIntPurposes(), false)
                        3 -> null
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    // Items outside purposeData get false in purposeConsents, and items outside
                    // legIntData get false in legIntConsents, whatever the state.
                    val purposeData = list.withPurposes()
                    val legIntData = list.withLegIntPurposes()
                    val purposeConsents = list.associateWith { data ->
                        if (purposeData.contains(data)) {
                            when (state.ordinal) {
                                0 -> false
                                1 -> true
                                2 -> false
                                // For ordinal 3, an earlier explicit false is kept, while a true
                                // or missing entry is recomputed as true only if every purpose of
                                // the item is granted. Example: purposes [1, 2] with only 1
                                // granted gives false. An item with no purposes gives true,
                                // because all over an empty list is true.
                                3 -> if (stateInfo.purposesConsent[data] == false) {
                                    false
                                } else {
                                    data.purposes.all { consentPurposes.get(it) }
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                        } else {
                            false
                        }
                    }
                    val legIntConsents = list.associateWith { data ->
                        if (legIntData.contains(data)) {
                            when (state.ordinal) {
                                0 -> false
                                1 -> true
                                2 -> false
                                // The same rule as above applies here, using legIntPurposes and
                                // the stored legIntConsent map.
                                3 -> if (stateInfo.legIntConsent[data] == false) {
                                    false
                                } else {
                                    data.legIntPurposes.all { consentPurposes.get(it) }
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                        } else {
                            false
                        }
                    }
                    AnalyticsListStateInfo(purposeConsents, legIntConsents)
                }
                // A null result leaves the saved analytics-list state untouched.
                if (newStateInfo != null) {
                    consentSettings.saveAnalyticsListState(state, newStateInfo)
                }
                Unit
            }
            6 -> {
                val campaign = p1 as CampaignInfo
                val hasWeight = target as Ref.BooleanRef
                // This is a sticky OR: once any campaign has a non-null weight, the flag stays
                // true on later calls.
                hasWeight.element = hasWeight.element || campaign.weight != null
                Unit
            }
            7 -> {
                val fragment = p1 as Fragment
                val factory = target as ConsentFragmentFactory
                val consent = factory.consent
                // Each call builds a fresh factory and a fresh ConsentLoggerImpl for the given
                // fragment.
                CyviZaViewModelFactory(
                    fragment,
                    consent.consentNavigator,
                    consent.component.consentManager2,
                    ConsentLoggerImpl(consent.regionCode, factory.ticker),
                    consent.component.resources
                )
            }
            8 -> {
                val result = p1 as Int?
                val controller = target as BatchSendController
                // The flag is cleared for every result, including null and unlisted codes such as
                // 3, which then fall through with no log and no restart.
                controller.isStarted.set(false)
                val logger = controller.logger
                // Only 0 restarts unconditionally. Code 5 restarts only while isReady is false, 4
                // restarts only when the server is reported available, and 1, 2 and 6 just log and
                // wait.
                when (result) {
                    0 -> {
                        if (logger.enabled) {
                            logger.delegate.log(Level.INFO, "[BATCH] Batch sent successfully, start next iteration")
                        }
                        controller.start()
                    }
                    5 -> {
                        if (logger.enabled) {
                            logger.delegate.log(Level.INFO, "[BATCH] Batch send is skipped, no more events to send")
                        }
                        if (!controller.isReady.get()) {
                            controller.start()
                        }
                    }
                    2 -> {
                        if (logger.enabled) {
                            logger.delegate.log(Level.INFO, "[BATCH] Batch send is skipped, connection not available")
                        }
                    }
                    4 -> {
                        if (controller.remoteConfig.isServerAvailable()) {
                            if (logger.enabled) {
                                logger.delegate.log(
                                    Level.INFO,
                                    "[BATCH] Error on batch send, server error, but server already available, start next iteration"
                                )
                            }
                            controller.start()
                        } else {
                            if (logger.enabled) {
                                logger.delegate.log(Level.INFO, "[BATCH] Error on batch send, server error, waiting")
                            }
                        }
                    }
                    1 -> {
                        if (logger.enabled) {
                            logger.delegate.log(Level.SEVERE, "[BATCH] Batch send is skipped, AdId is missing, waiting")
                        }
                    }
                    6 -> {
                        if (logger.enabled) {
                            logger.delegate.log(Level.WARNING, "[BATCH] Batch send is skipped, disabled")
                        }
                    }
                }
                Unit
            }
            9 -> {
                j4_2.a(target as j4_2, p1 as com.ogury.ad.internal.h?)
            }
            else -> {
                val response = p1 as Response
                // A non-2xx response is closed before throwing, and the exception message carries
                // the HTTP code and message.
                if (!response.isSuccessful) {
                    response.close()
                    throw Exception("Response{code=${response.code}, message=${response.message}}")
                }
                // A missing body becomes an empty string, which then fails JSON parsing and is
                // reported as invalid JSON.
                val body = response.body?.string() ?: ""
                try {
                    // Any failure from here on, including a missing consent_ads object, is
                    // rethrown with the raw body text in the message.
                    val cyviZa = JSONObject(body).getJSONObject("consent_ads")
                    // LinkedHashMap keeps the order in which keys() yields the keys. Values are
                    // stored exactly as get returns them, so nested objects remain JSONObject.
                    val result = LinkedHashMap<String, Any>()
                    val keys = cyviZa.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        result[key] = cyviZa.get(key)
                    }
                    result
                } catch (exception: Exception) {
                    throw Exception("Response (Invalid JSON): $body")
                }
            }
        }
    }
}
