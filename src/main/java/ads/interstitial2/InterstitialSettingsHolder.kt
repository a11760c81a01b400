package ads.interstitial2

import ads.interstitial.InterstitialConfig

/**
 * The interstitial limits in force, which the level-attempt and user-action limiters read; each
 * applied config replaces them.
 */
class InterstitialSettingsHolder(@Volatile var settings: InterstitialConfig.Settings)
