package interlog

import core.Logger

object InterstitialLog : Logger("Interstitial", "com.lorrafen.ads")
