/*
 * Completes the provider's partner count from a precomputed number in an asset. If that read or
 * its integer conversion fails, it parses the full list instead, and if that also fails it
 * completes with 0, so callers that are waiting still receive a value.
 */
package app.agap

import consentlog.ConsentLogs
import utils.AssetReader
import java.util.logging.Level

class EmbeddedCountLoader(
    val provider: AgapListProvider,
) {
    suspend fun load() {
        val count = runCatching {
            AssetReader.readText(
                provider.context.assets.open("embedded_agap_vendors_count")
            ).toInt()
        }.getOrElse { error ->
            if (ConsentLogs.isEnabled) {
                ConsentLogs.logger.log(Level.SEVERE, "failed to read embedded AGAP count", error)
            }
            // fall back to parsing the full list
            runCatching {
                provider.getAgapList().size
            }.getOrDefault(0)
        }

        if (ConsentLogs.isEnabled) {
            ConsentLogs.logger.log(Level.FINE, "AGAP partners count loaded: $count")
        }

        provider.partnersCount.complete(count)
    }
}
