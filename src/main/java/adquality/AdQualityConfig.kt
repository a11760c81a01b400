package adquality

import com.lorrafen.ads.AdNetwork

data class AdQualityConfig(
    val threshold: Int,
    val networks: Set<AdNetwork>,
)
