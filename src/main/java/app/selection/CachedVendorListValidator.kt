/*
 * Version gate applied to the stored vendor list after mapping in loadVendorList: it returns the
 * data unchanged or, when checks are on and the data is too old, logs a warning and throws, which
 * fails that Single.
 */
package app.selection

import consentlog.ConsentLog
import java.util.logging.Level

internal class CachedVendorListValidator(
    private val vendorListProviderImpl: VendorListProviderImpl,
    private val forceCurrentVendorListEnabled: Boolean
) : (Any?) -> Any? {
    override fun invoke(vendorListData: Any?): Any? {
        vendorListData as VendorListData
        val currentVersion = vendorListProviderImpl.regionProvider.currentVersion()
        val forcedVersion = vendorListProviderImpl.regionProvider.minVersion.get()

        return vendorListData.apply {
            // Both must be low to fail: with minVersion 3 and current version 50, specVersion 2
            // with version 40 fails, but specVersion 3 with version 40 passes.
            if (!forceCurrentVendorListEnabled && specVersion < forcedVersion && version < currentVersion) {
                val logger = ConsentLog.logger
                if (logger.isEnabled) {
                    logger.javaLogger.log(Level.WARNING, "[VendorList] error on loadCachedVendorList: incompatible versions")
                }
                throw Exception("[VendorList] couldn't load vendor list, loaded version < server")
            }
        }
    }
}
