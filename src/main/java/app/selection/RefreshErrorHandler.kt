package app.selection

import consentlog.ConsentLog
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import java.util.logging.Level

/**
 * A failed or timed-out refresh is logged and ends the wait, so the stored or embedded list is
 * loaded instead.
 */
internal class RefreshErrorHandler(
    private val vendorListProviderImpl: VendorListProviderImpl,
    private val forceCurrentVendorList: Boolean
) : Function<Throwable, CompletableSource> {
    override fun apply(error: Throwable): CompletableSource {
        val logger = ConsentLog.logger
        if (logger.isEnabled) {
            logger.javaLogger.log(Level.WARNING, "[VendorList] refresh failed (forceCurrent=$forceCurrentVendorList): ${error.message}")
        }
        return Completable.complete()
    }
}
