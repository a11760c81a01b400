package ads.common

import core.Logger

object Loggers : Logger("Ads", "com.lorrafen.ads") {
    val dalvaVel = Logger("DalvaVel", "com.lorrafen.ads")
}
