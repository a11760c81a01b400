package adcontroller

/**
 * Common type of the ad controllers (rewarded, interstitial).
 */
interface AdController
