package adslog

import core.Logger

object AdsLogger : Logger("Ads", "com.lorrafen.ads")
