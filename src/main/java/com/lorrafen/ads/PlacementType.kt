package com.lorrafen.ads

/**
 * Ad placements that keep their own state in AdsManager.
 */
enum class PlacementType {
    REWARDED,
    INTERSTITIAL,
    PROMO_MAIN,
    BANNER
}
