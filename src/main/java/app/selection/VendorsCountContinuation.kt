/*
 * Suspends until the provider's vendor count is completed, by the embedded asset or a save, then
 * returns it.
 */
package app.selection

import kotlinx.coroutines.CoroutineScope

internal class VendorsCountContinuation(
    private val vendorListProviderImpl: VendorListProviderImpl
) : suspend (CoroutineScope) -> Int {
    override suspend fun invoke(scope: CoroutineScope): Int {
        return vendorListProviderImpl.vendorsCountState.await()
    }
}
