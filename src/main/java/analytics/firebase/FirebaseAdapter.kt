/*
 * Sends app events to Firebase Analytics. Plain events are logged with their bundle capped at 25
 * parameters. Revenue events pass only when they are DAILY_REVENUE, with currency and value added.
 * A RegionConsent sets one status for all four Firebase consent types and the collection switch,
 * and the switch is mirrored into the EventTracker settings. The FirebaseAnalytics instance is
 * created lazily, on first use of firebaseAnalytics.value.
 */
package analytics.firebase

import android.content.Context
import android.os.Bundle
import analytics.AnalyticsService
import analytics2.AnalyticsAdapter
import com.lorrafen.analytics.event.Event
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.installations.FirebaseInstallations
import consent.impl.RegionConsent
import event.EventInfo
import eventdata.RevenueEvent
import firebaselog.FirebaseLog
import kotlinx.coroutines.tasks.await
import tracking.EventTracker
import java.util.EnumMap

class FirebaseAdapter(
    context: Context,
    val config: EventTracker
) : AnalyticsAdapter(AnalyticsService.FIREBASE, true) {

    val firebaseAnalytics = lazy {
        FirebaseAnalytics.getInstance(context)
    }

    override suspend fun deleteAnalyticsData(context: Context) {
        FirebaseLog.logger.d { "$adapterName: deleteAnalyticsData" }
        // Uses getInstance with the passed context instead of the lazy field. It then suspends
        // until the Firebase installation has been deleted.
        FirebaseAnalytics.getInstance(context).resetAnalyticsData()
        FirebaseInstallations.getInstance()
            .delete()
            .await()
    }

    override fun clearData() {
        super.clearData()
        // Consent and collection are switched off before the reset, and EventTracker settings are
        // disabled too.
        setConsent(isEnabled = false, isPersonalized = false)
        firebaseAnalytics.value.resetAnalyticsData()
    }

    override fun initialize() {
        FirebaseLog.logger.d { "Initialize $adapterName" }
        // Completes initSubject without touching Firebase; the instance is only created on first
        // send or consent update.
        initSubject.onSuccess(Unit)
    }

    override fun sendEvent(event: Event, eventInfo: EventInfo) {
        FirebaseLog.logger.d { "$adapterName: sendEvent" }
        // The event bundle is passed through as it is when it has 25 or fewer entries.
        val bundle = event.data
        firebaseAnalytics.value.logEvent(
            event.name,
            bundle.limitParams(event.name)
        )
    }

    override fun sendRevenueEvent(event: RevenueEvent, eventInfo: EventInfo) {
        FirebaseLog.logger.d { "$adapterName: sendRevenueEvent" }
        if (event.type != RevenueEvent.Type.DAILY_REVENUE) {
            return
        }

        /**
         * Only DAILY_REVENUE events are sent to Firebase.
         */
        val eventData = Bundle().apply {
            // Currency and value are put after putAll, so they overwrite any keys of the same name
            // from event.data.
            putAll(event.data)
            putString(FirebaseAnalytics.Param.CURRENCY, event.currency)
            putDouble(FirebaseAnalytics.Param.VALUE, event.revenue)
        }
        firebaseAnalytics.value.logEvent(
            event.name,
            eventData.limitParams(event.name)
        )
    }

    override fun updateConsent(appliedConsent: RegionConsent) {
        appliedConsent.also {
            // A missing or null partner entry counts as disabled; personalization comes separately
            // from hasPartnerConsent.
            val isEnabled = it.partnerConsents[adapter] == true
            setConsent(isEnabled, it.hasPartnerConsent(adapter))
        }
    }

    fun Bundle.limitParams(eventName: String): Bundle {
        // Above 25 entries, a new Bundle keeps the first 25 keys in keySet iteration order. Types
        // not matched below fall to toString, so an Int 3 is stored as the String "3", and a null
        // value as a null String.
        if (this.size() <= 25) {
            return this
        }
        val trimmed = Bundle()
        this.keySet().take(25).forEach { key ->
            when (val value: Any? = this[key]) {
                is String -> trimmed.putString(key, value)
                is Double -> trimmed.putDouble(key, value)
                is Float -> trimmed.putFloat(key, value)
                is Short -> trimmed.putShort(key, value)
                is Boolean -> trimmed.putBoolean(key, value)
                is Long -> trimmed.putLong(key, value)

                else -> trimmed.putString(key, value?.toString())
            }

        }
        FirebaseLog.logger.i {
            "$adapterName Event $eventName contains ${this.size()} params, trimming to 25: $trimmed"
        }
        return trimmed
    }

    /**
     * Set Firebase consent state.
     */
    fun setConsent(isEnabled: Boolean, isPersonalized: Boolean) {
        FirebaseLog.logger.config {
            "$adapterName updating consent. enabled=$isEnabled, personalized=$isPersonalized"
        }
        // One status covers all four consent types, while isEnabled only controls collection.
        val status = if (isPersonalized) {
            FirebaseAnalytics.ConsentStatus.GRANTED
        } else {
            FirebaseAnalytics.ConsentStatus.DENIED
        }
        val consentMap = EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>(
            FirebaseAnalytics.ConsentType::class.java
        ).apply {
            this[FirebaseAnalytics.ConsentType.AD_STORAGE] = status
            this[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] = status
            this[FirebaseAnalytics.ConsentType.AD_USER_DATA] = status
            this[FirebaseAnalytics.ConsentType.AD_PERSONALIZATION] = status
        }
        firebaseAnalytics.value.setConsent(consentMap)
        firebaseAnalytics.value.setAnalyticsCollectionEnabled(isEnabled)
        // Mirrors the collection switch into the EventTracker settings, so both stay in step.
        config.settings.setEnabled(isEnabled)
    }

}
