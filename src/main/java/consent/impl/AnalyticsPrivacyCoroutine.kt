package consent.impl

/** Reduces the connectivity and region info of the consent manager. */
public class AnalyticsPrivacyCoroutine(private val consentManager: ConsentManager) {

    suspend operator fun invoke(): Any? {
        // Connectivity is the first element of the pair passed to reduceConsent.
        return (consentManager.connectivity to consentManager.regionProvider).reduceConsent()
    }
}
