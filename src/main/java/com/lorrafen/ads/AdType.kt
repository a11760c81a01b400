package com.lorrafen.ads

/**
 * Kind of ad; apiName is the string form written to and read back from stored records.
 */
enum class AdType(val apiName: String) {
    BANNER("banner"),
    INTERSTITIAL("interstitial"),
    REWARDED("rewarded")
}
