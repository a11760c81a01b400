package consentlog

import core.Logger

object ConsentLogs : Logger("Consent", "com.lorrafen.consent") {
    val instance: ConsentLogs get() = this
}
