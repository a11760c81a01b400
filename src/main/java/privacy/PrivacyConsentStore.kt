package privacy

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import consent4.PrefFactory
import eprivacy.EPrivacyState
import eprivacy.EPrivacyStateProvider
import io.reactivex.Observable
import region.Region

/**
 * Keeps the e-privacy consent in its prefix of the consent preferences: the answer, whether it
 * is asked for, and the analytics partners it allows (a JSON map by partner name).
 */
class PrivacyConsentStore(private val prefs: PrefFactory, private val gson: Gson) : EPrivacyStateProvider {

    private val state = prefs.prefs.stringValue(prefs.buildKey("state"), EPrivacyState.UNKNOWN.name)

    private val required = prefs.prefs.booleanValue(prefs.buildKey("required"))

    private val analyticsConsent = prefs.prefs.stringValue(prefs.buildKey("analyticsConsent"), "{}")

    override val updates: Observable<Unit> =
        Observable.merge(state.asObservable().skip(1), required.asObservable().skip(1), analyticsConsent.asObservable().skip(1))
            .map { }

    override fun currentState(): EPrivacyState = EPrivacyState.valueOf(state.get())

    override fun isRequired(): Boolean = required.get()

    override fun isAnalyticsAllowed(data: AnalyticsData): Boolean {
        val consents: Map<String, Boolean> =
            gson.fromJson(analyticsConsent.get(), object : TypeToken<Map<String, Boolean>>() {}.type)
        return consents[data.name] == true
    }

    /**
     * Stores the user's answer: ACCEPTED when any analytics partner is allowed, with each one's
     * consent.
     */
    fun saveAnswer(analytics: Map<AnalyticsData, Boolean>) {
        analyticsConsent.set(gson.toJson(analytics.mapKeys { it.key.name }))
        state.set((if (analytics.containsValue(true)) EPrivacyState.ACCEPTED else EPrivacyState.REJECTED).name)
    }

    fun onRegionChanged(region: Region) {
        required.set(region == Region.EU || region == Region.FAST_EU)
    }
}
