/*
 * Loads the full partner list from the bundled CSV asset through the provider's parser, and
 * records its size and the app version in settings so later starts can reuse the count; any
 * failure is logged and rethrown.
 */
package app.agap

import consentlog.ConsentLogs
import utils.AppInfo
import java.util.logging.Level

class AgapListLoader(
    val provider : AgapListProvider
) {
    fun load(): ArrayList<AgapPartner> {
        try {
            if (ConsentLogs.isEnabled) {
                ConsentLogs.logger.log(Level.FINE, "Loading AGAP list from assets")
            }
            val stream = provider.context.assets.open("agap_vendors.csv")
            val partners = provider.parser.parse(stream)
            // Both values must be written for isCacheValid to succeed the next time a provider is
            // constructed.
            provider.settings.partnersCountStore.set(partners.size)
            provider.settings.cachedVersion.set(AppInfo.getVersionName(provider.context))

            if (ConsentLogs.isEnabled) {
                ConsentLogs.logger.log(Level.FINE, "AGAP partner list was successfully parsed")
            }
            return partners
        } catch (e: Throwable) {
            if (ConsentLogs.isEnabled) {
                ConsentLogs.logger.log(Level.SEVERE, "Error parsing AGAP partner list", e)
            }
            throw e
        }
    }
}
