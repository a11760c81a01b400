/*
 * Fetches the advertising id by blocking on the tracker's request. Any failure is logged as a
 * warning and turned into a null result instead of being thrown.
 */
package app.lanvitec.controller

import java.util.logging.Level
import logging.CrossPromoLog

class AdvertisingIdFetchCoroutine(private val holder: AdvertisingIdProviderHolder) {

    suspend fun fetch(): String? {
        return runCatching {
            holder.provider.advertisingIdRequest().blockingGet()
        }
            .onFailure { e ->
                val logger = CrossPromoLog.logger
                // The warning text is built only when logging is enabled.
                if (logger.isEnabled) {
                    logger.delegate.log(Level.WARNING, "Unable to fetch advertisingId: ${e.message}")
                }
            }
            .getOrNull()
    }
}
