package adslog

import core.Logger

object AdsLog : Logger("Ads", "com.lorrafen.ads") {
    val instance: AdsLog get() = this
}
