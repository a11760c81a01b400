/*
 * Loads the vendor list and partners for a PurposesViewModel, builds its list items, and then
 * publishes them or an error state. Selection and vendor lists share one 10-second timeout,
 * partners are fetched on the IO dispatcher, and list generation runs on Default. After that, the
 * loading flags are updated and refresh is called.
 */
package app.callbacks

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import java.util.logging.Level

internal suspend fun PurposesViewModel.fetchVendorList() {
    try {
        val (selection, vendorListSource, vendorListGdpr) = withTimeout(10000L) {
            val selectionSingle = SelectionSource.create(
                dependencies.vendorListSource.config,
                3000L,
                8
            )
            val selectionResult = selectionSingle.await()
            val pair = dependencies.vendorListSource.vendorLists().await()
            // The pair from vendorLists is regrouped into a Triple, so its first element becomes
            // vendorListSource and its second becomes vendorListGdpr.
            Triple(selectionResult, pair.first, pair.second)
        }
        val adsPartners = withContext(Dispatchers.IO) {
            dependencies.agapConsentManager.consentSource.fetchPartners()
        }
        val list = withContext(Dispatchers.Default) {
            val cmpState = dependencies.agapConsentManager.loadStateInfo()
            val consentStringProvider = ConsentStringProvider(
                dependencies.settings.createConsentStrings()
            )
            generateListData(
                selection!!,
                vendorListGdpr,
                vendorListSource,
                adsPartners,
                cmpState,
                consentStringProvider,
                router
            )
        }
        this@fetchVendorList.listItems = list
        delay(300L)
        this@fetchVendorList.vendorListReady.value = true
        this@fetchVendorList.isLoading.value = false
        this@fetchVendorList.refresh()
    } catch (e: Throwable) {
        // A timeout is treated like any other failure and shows the error state, while other
        // cancellations are rethrown so the coroutine still cancels normally.
        if (e is CancellationException && e !is TimeoutCancellationException) throw e
        val logLevel = Level.WARNING
        if (logger.isEnabled) {
            logger.logger.log(logLevel, "Error retrieving vendor list: ${e.message}")
        }
        this@fetchVendorList.viewState.value = PurposesViewState.Error
    }
}
