package app.selection

import java.io.File
import java.util.concurrent.Callable

/**
 * The stored vendor list JSON; the list embedded in the app while none was stored.
 */
internal class CachedVendorListLoader(
    private val vendorListProviderImpl: VendorListProviderImpl
) : Callable<String> {
    override fun call(): String {
        val file = File(vendorListProviderImpl.context.filesDir, "vendor_list.json")
        return if (file.exists()) file.readText() else vendorListProviderImpl.vendorListLazy.value.blockingGet()
    }
}
