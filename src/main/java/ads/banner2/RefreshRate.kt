package ads.banner2

import com.lorrafen.ads.AdNetwork

/**
 * How long a banner shows before the swap and how long the next load waits, once [barrier]
 * banners have loaded in the session; a network may have its own show time.
 */
data class RefreshRate(
    val barrier: Int,
    val showTimeMillis: Long,
    val precacheTimeoutMillis: Long,
    val networkShowTimeMillis: Map<AdNetwork, Long> = emptyMap()
) {
    fun showTimeMillis(network: AdNetwork?): Long = network?.let { networkShowTimeMillis[it] } ?: showTimeMillis

    fun precacheTimeoutMillis(): Long = precacheTimeoutMillis
}
