package analytics

import analytics2.Analytics
import app.consent.sync.SyncEventCallbacks
import app.consent.sync.SyncManager
import com.lorrafen.analytics.event.Event
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsListStateInfo
import gpp.GppState
import io.reactivex.functions.Consumer
import synclog.SyncLogger
import java.util.logging.Level

/**
 * The consent sync's answer handler that SyncRequestSender makes (kind 6): it sends
 * gdpr_consent_sent with the analytics partners' state and stores the answer's IAB GPP strings.
 * This is the last branch of analytics2.ActionHandler, which the build leaves out (see README).
 */
internal class SyncResultHandlers(private val syncManager: SyncManager, kind: Int) : Consumer<Any> {

    override fun accept(arg: Any) {
        val response = arg as Map<String, *>
        if (SyncLogger.isEnabled) {
            SyncLogger.logger.log(Level.INFO, "[Sync] sync request success, response=$response")
        }
        val consent = syncManager.gdprConsentSettings
        val stateInfo = AnalyticsListStateInfo(consent.analyticsListPurposes.get(), consent.analyticsListLegIntPurposes.get())
        val builder = Event.Builder("gdpr_consent_sent")
        syncManager.eventLog.paramsProvider.addTo(builder)
        // Per-item states are joined with no separator, so each position in the string is one
        // analytics entry.
        builder.param(
            AnalyticsData.analyticsList.joinToString("") { if (stateInfo.effectiveConsent[it] == true) "1" else "0" },
            "consent_analytics_state"
        )
        Analytics.track(builder.build())

        val gppState = syncManager.gppState
        val onError = SyncEventCallbacks(syncManager)
        val section = gppState.currentSection()
        // The current section is cleared before parsing, so a failed parse leaves it cleared.
        if (section != null) {
            gppState.clearSection(section)
        }
        // A missing key becomes an empty string after trim rather than null.
        val gppString = response["IABGPP_HDR_GppString"]?.toString()?.trim() ?: ""
        val sectionIds = response["IABGPP_GppSID"]?.toString()?.trim() ?: ""
        runCatching { GppState.parseGppString(gppString, sectionIds) }
            .onSuccess { sections ->
                gppState.storage.saveAll(response)
                for ((key, value) in sections) {
                    val mappedKey = gppState.sectionKeys[key]
                    if (mappedKey != null) {
                        gppState.putString(mappedKey, value)
                    }
                    // Every section is also stored under IABGPP_<key>_String, whether or not
                    // it has a mapped key.
                    gppState.putString("IABGPP_${key}_String", value)
                }
                // One flush after all puts.
                gppState.flush()
            }
            .onFailure { error ->
                if (SyncLogger.isEnabled) {
                    SyncLogger.logger.log(
                        Level.INFO,
                        "${gppState.logPrefix} Error processing GPP string: CODE: ${error.message}"
                    )
                }
                // Parse errors go to the sync error handler after logging.
                onError.invoke(error)
            }
    }
}
