/*
 * Suspends until the provider's count is completed, and returns at once if it came from the cache.
 */
package app.agap

class PartnersCountFetcher(
    val provider: AgapListProvider,
) {
    suspend fun fetch(): Int = provider.partnersCount.await()
}
