/*
 * Reads the bundled vendor list for vendorListLazy: first the embedded vendor count, which
 * completes the provider's vendorsCountState, then the embedded JSON text, which is returned.
 */
package app.selection

import vendorlist.asString
import consentlog.ConsentLog
import java.util.concurrent.Callable
import java.util.logging.Level

internal class EmbeddedVendorListLoader(
    private val vendorListProviderImpl: VendorListProviderImpl
) : Callable<String> {
    override fun call(): String {
        // A missing or non-numeric count asset is only logged, so the JSON is still read.
        runCatching {
            val vendorsCount = vendorListProviderImpl.context.assets.open("embedded_vendor_list_count")
                .asString()
                .toInt()

            // Zero or negative counts leave the deferred uncompleted for a later save to fill.
            if (vendorsCount > 0) {
                val logger = ConsentLog.logger
                if (logger.isEnabled) {
                    logger.javaLogger.log(Level.FINE, "[VendorList] vendors count loaded: $vendorsCount")
                }

                vendorListProviderImpl.vendorsCountState.complete(vendorsCount)
            }
        }.onFailure {
            val logger = ConsentLog.logger
            if (logger.isEnabled) {
                logger.javaLogger.log(Level.SEVERE, "[VendorList] failed to read embedded vendors count", it)
            }
        }

        val logger = ConsentLog.logger
        if (logger.isEnabled) {
            logger.javaLogger.log(Level.FINE, "[VendorList] Loading stored vendor list from assets")
        }
        val filename = "embedded_vendor_list.json"
        // Unlike the count, a failure opening this asset escapes call and fails the Single.
        return vendorListProviderImpl.context.assets.open(filename)
            .asString()
    }
}
