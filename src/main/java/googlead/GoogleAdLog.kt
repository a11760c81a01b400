package googlead

import core.Logger

object GoogleAdLog : Logger("GoogleAd", "com.lorrafen.consent") {
    val channel: GoogleAdLog get() = this
}
