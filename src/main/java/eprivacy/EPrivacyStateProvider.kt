package eprivacy

import com.lorrafen.consent2.agreement.gdpr.analyticslist.AnalyticsData
import io.reactivex.Observable

/**
 * The e-privacy consent: whether it is asked for, the user's answer and what it allows.
 */
interface EPrivacyStateProvider {
    val updates: Observable<Unit>

    fun currentState(): EPrivacyState

    fun isRequired(): Boolean

    fun isAnalyticsAllowed(data: AnalyticsData): Boolean
}
