/*
 * Yields true only when both config and consent are true.
 */
package rb

internal class ConfigAndConsentCombiner : (Boolean, Boolean) -> Boolean {
            override fun invoke(config: Boolean, hasConsent: Boolean): Boolean {
                return config && hasConsent
            }
        }
