package ads.interstitial

import core.Logger

object InterstitialLogger : Logger("Interstitial", "com.lorrafen.ads")
