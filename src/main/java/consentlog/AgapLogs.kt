package consentlog

import core.Logger

object AgapLogs {
    val consent = Logger("AgapConsent", "com.lorrafen.consent")
}
