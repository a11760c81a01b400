package consentlog

import core.Logger

object ConsentLogging : Logger("Consent", "com.lorrafen.consent")
