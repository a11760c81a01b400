package privacylog

import core.Logger

object PrivacyLog : Logger("Privacy", "com.lorrafen.ads") {
    val LOG: PrivacyLog get() = this
}
